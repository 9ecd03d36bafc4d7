package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.toutiao.pojo.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * The mine tab's list: the server's rows (apkList) and the rows the app builds itself (selfApkList,
 * shown first). itemType 1 is a banner row, 2 a list row, 3 a grid cell.
 */
public class CleanNewMineUrlListInfo extends BaseResponseData<CleanNewMineUrlListInfo.ApkListBean> implements Serializable {

    private List<ApkListBean> selfApkList;

    public void setStatus(int status) {
        this.status = status;
    }

    public List<ApkListBean> getSelfApkList() {
        return selfApkList;
    }

    public void setSelfApkList(List<ApkListBean> selfApkList) {
        this.selfApkList = selfApkList;
    }

    public static class ApkListBean implements MultiItemEntity, Serializable {
        private int linkId;
        private String siteName;
        private String siteCode;
        private String siteUrl;
        private String realUrl;
        private String imgUrl;
        private String bigImgUrl;
        private String classCode;
        private int linkType;
        private int iconType;
        private int isRedDot;
        private int isTips;
        private String tips;
        private String desc;
        private int btnType;
        private int isAppDownloadLink;
        private int isShare;
        private String shareTitle;
        private String shareDesc;
        private String shareImage;
        private String shareTip;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;
        private int enterAdClean;
        private int quitAdClean;
        private int adShowType;
        private int adShowTime;
        private int ECPlatform;
        private int ECChannel;
        private String ECCommonUrl;
        private AppInfoBean appInfo;
        private CleanMineUrlListInfo.WeChatAppletBean weChatApplet;
        private int itemType;
        private int imgUrlMember;
        private int lastClickDay;

        public int getLinkId() {
            return linkId;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public String getSiteCode() {
            return siteCode;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getRealUrl() {
            return realUrl;
        }

        public void setRealUrl(String realUrl) {
            this.realUrl = realUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getBigImgUrl() {
            return bigImgUrl;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public int getLinkType() {
            return linkType;
        }

        public int getIconType() {
            return iconType;
        }

        public int getIsRedDot() {
            return isRedDot;
        }

        public int getIsTips() {
            return isTips;
        }

        public String getTips() {
            return tips;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getBtnType() {
            return btnType;
        }

        public int getIsAppDownloadLink() {
            return isAppDownloadLink;
        }

        public int getIsShare() {
            return isShare;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public String getShareImage() {
            return shareImage;
        }

        public String getShareTip() {
            return shareTip;
        }

        public String getCompanyFullName() {
            return companyFullName;
        }

        public String getCompanyShortName() {
            return companyShortName;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public int getEnterAdClean() {
            return enterAdClean;
        }

        public int getQuitAdClean() {
            return quitAdClean;
        }

        public int getAdShowType() {
            return adShowType;
        }

        public int getAdShowTime() {
            return adShowTime;
        }

        public int getECPlatform() {
            return ECPlatform;
        }

        public int getECChannel() {
            return ECChannel;
        }

        public String getECCommonUrl() {
            return ECCommonUrl;
        }

        public AppInfoBean getAppInfo() {
            return appInfo;
        }

        public CleanMineUrlListInfo.WeChatAppletBean getWeChatApplet() {
            return weChatApplet;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getImgUrlMember() {
            return imgUrlMember;
        }

        public void setImgUrlMember(int imgUrlMember) {
            this.imgUrlMember = imgUrlMember;
        }

        public int getLastClickDay() {
            return lastClickDay;
        }

        public void setLastClickDay(int lastClickDay) {
            this.lastClickDay = lastClickDay;
        }

        /** Two rows are the same when everything the row shows and does is the same. */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ApkListBean)) {
                return false;
            }
            ApkListBean b = (ApkListBean) o;
            return linkId == b.linkId && itemType == b.itemType && isRedDot == b.isRedDot && isTips == b.isTips
                    && btnType == b.btnType && imgUrlMember == b.imgUrlMember && eq(siteName, b.siteName) && eq(desc, b.desc)
                    && eq(imgUrl, b.imgUrl) && eq(bigImgUrl, b.bigImgUrl) && eq(realUrl, b.realUrl) && eq(tips, b.tips);
        }

        @Override
        public int hashCode() {
            return linkId * 31 + itemType;
        }

        private static boolean eq(Object a, Object b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    /** The app behind a download row. */
    public static class AppInfoBean implements Serializable {
        private String appName;
        private String appIcon;
        private String appPackageName;
        private String appVersion;
        private String appSize;
        private String appDeveloper;
        private String appUpdateTime;
        private String appPrivacyUrl;
        private String appPermissions;
        private int havaSecondaryPage;
        private int isOpenAppMarket;
        private List<String> openAppMarketBrandList;
        private int secondConfirmDialog;

        public String getAppName() {
            return appName;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppPackageName() {
            return appPackageName;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getAppSize() {
            return appSize;
        }

        public String getAppDeveloper() {
            return appDeveloper;
        }

        public String getAppUpdateTime() {
            return appUpdateTime;
        }

        public String getAppPrivacyUrl() {
            return appPrivacyUrl;
        }

        public String getAppPermissions() {
            return appPermissions;
        }

        public int getHavaSecondaryPage() {
            return havaSecondaryPage;
        }

        public int getIsOpenAppMarket() {
            return isOpenAppMarket;
        }

        public List<String> getOpenAppMarketBrandList() {
            return openAppMarketBrandList;
        }

        public int getSecondConfirmDialog() {
            return secondConfirmDialog;
        }
    }
}
