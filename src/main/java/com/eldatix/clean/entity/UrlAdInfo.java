package com.eldatix.clean.entity;

import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.clean.http.JsonResponseParser;

import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class UrlAdInfo {
    public static final int ITEM_APP_ITEM_ARTICLE = 0;
    public static final int ITEM_APP_SMALL_PIC = 1;
    public static final int ITEM_APP_PIC_AND_BANNER = 2;
    public static final int ITEM_APP_BAIDU_AD = 3;

    private int status;
    private String statusText;
    private List<ApkListBean> apkList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    public static class ApkListBean {

        private int id;
        private String placeId;
        private String category;
        private String webName;
        private String prodId;
        private String placeName;
        private String verName;
        private String icon;
        private String pathurl;
        private String des;
        private int adType;
        private String groupName;
        private String btnName;
        private String classCode;
        private String packName;
        private String appName;
        private String source;
        private String searchKey;
        private String informationType;
        private String appVerCode;
        private String appVerName;
        private double size;
        private String downUrl;
        private String detailUrl;
        private String md5;
        private String appIcon;
        private int imgType;
        private String bigImg;
        private String bottomText;
        /** 1: open the link in an outside browser. */
        private int linkOpenType;
        private String infokey;
        public int getBeanType(){
            if(mNativeAd!=null){
               return ITEM_APP_BAIDU_AD;
            }else if(getImgType()==1){
               return     ITEM_APP_SMALL_PIC;
            } else if(getImgType()==2){
                return ITEM_APP_PIC_AND_BANNER;
            }
            return ITEM_APP_ITEM_ARTICLE;
        }
        private NativeResponse mNativeAd;
        private long AdId;

        public NativeResponse getmNativeAd() {
            return mNativeAd;
        }

        public void setmNativeAd(NativeResponse mNativeAd) {
            this.mNativeAd = mNativeAd;
        }

        private com.qq.e.ads.nativ.NativeUnifiedADData mGDTAd;
        private com.qq.e.ads.nativ.NativeADDataRef gdtAdRef;
        private String comeFrom;
        private AdControllerInfo clickInfo;
        private String companyFullName;
        private String companyShortName;
        private String companyTel;

        public com.qq.e.ads.nativ.NativeUnifiedADData getmGDTAd() {
            return mGDTAd;
        }

        public void setmGDTAd(com.qq.e.ads.nativ.NativeUnifiedADData mGDTAd) {
            this.mGDTAd = mGDTAd;
        }

        /** The older GDT native ad of an ad row. */
        public void setmGDTAd(com.qq.e.ads.nativ.NativeADDataRef gdtAdRef) {
            this.gdtAdRef = gdtAdRef;
        }

        public void setComeFrom(String comeFrom) {
            this.comeFrom = comeFrom;
        }

        public AdControllerInfo getClickInfo() {
            return clickInfo;
        }

        public void setClickInfo(AdControllerInfo clickInfo) {
            this.clickInfo = clickInfo;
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

        public long getAdId() {
            return AdId;
        }

        public void setAdId(long adId) {
            AdId = adId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPlaceId() {
            return placeId;
        }

        public void setPlaceId(String placeId) {
            this.placeId = placeId;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getWebName() {
            return webName;
        }

        public void setWebName(String webName) {
            this.webName = webName;
        }

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getPlaceName() {
            return placeName;
        }

        public void setPlaceName(String placeName) {
            this.placeName = placeName;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getPathurl() {
            return pathurl;
        }

        public void setPathurl(String pathurl) {
            this.pathurl = pathurl;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public int getAdType() {
            return adType;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getBtnName() {
            return btnName;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSearchKey() {
            return searchKey;
        }

        public void setSearchKey(String searchKey) {
            this.searchKey = searchKey;
        }

        public String getInformationType() {
            return informationType;
        }

        public void setInformationType(String informationType) {
            this.informationType = informationType;
        }

        public String getAppVerCode() {
            return appVerCode;
        }

        public void setAppVerCode(String appVerCode) {
            this.appVerCode = appVerCode;
        }

        public String getAppVerName() {
            return appVerName;
        }

        public void setAppVerName(String appVerName) {
            this.appVerName = appVerName;
        }

        public double getSize() {
            return size;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public void setDownUrl(String downUrl) {
            this.downUrl = downUrl;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getLinkOpenType() {
            return linkOpenType;
        }

        public String getInfokey() {
            return infokey;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public void setAppIcon(String appIcon) {
            this.appIcon = appIcon;
        }

        public int getImgType() {
            return imgType;
        }

        public void setImgType(int imgType) {
            this.imgType = imgType;
        }

        public String getBigImg() {
            return bigImg;
        }

        public void setBigImg(String bigImg) {
            this.bigImg = bigImg;
        }

        public String getBottomText() {
            return bottomText;
        }

        public void setBottomText(String bottomText) {
            this.bottomText = bottomText;
        }
    }
}
