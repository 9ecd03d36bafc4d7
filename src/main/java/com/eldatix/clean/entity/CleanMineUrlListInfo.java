/*
 * Holds a list response with a record count and a list of ApkListBean entries, and each entry may
 * carry mini-program data in WeChatAppletBean. Each entry implements the adapter library's
 * MultiItemEntity, so a multi-type adapter asks getItemType which layout to use, and GRIDTYPE and
 * LISTTYPE are the two named values. The outer class, the entries and the mini-program bean all
 * implement Serializable, so they can go through Java serialization. Unlike the other two response
 * classes, this one carries no @HttpResponse parser annotation.
 */
package com.eldatix.clean.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.toutiao.pojo.BaseResponseData;

import java.io.Serializable;
import java.util.List;

/**
 * <pre>
 *     desc   : 清理实体类-用于接收我的列表list
 * </pre>
 */
public class CleanMineUrlListInfo extends BaseResponseData<CleanMineUrlListInfo.ApkListBean> implements Serializable {

    /**
     * recordCount is declared below its accessors and is 0 until set; nothing here ties it to
     * apkList.size().
     */
    public int getRecordCount() {
        return recordCount;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    private int recordCount;

    /**
     * Null until setApkList is called; this class only stores the reference and never builds or
     * copies the list.
     */
    private List<ApkListBean> apkList;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    /**
     * Serializable together with WeChatAppletBean, because serializing an entry also writes its
     * WeChatApplet; if that bean lost Serializable, an entry with a non-null WeChatApplet would
     * throw NotSerializableException. Neither class declares serialVersionUID, so the JVM computes
     * one from the class shape, and any field change stops older serialized copies from being
     * read.
     */
    public static class ApkListBean implements MultiItemEntity,Serializable {
        /**
         * The two values meant for itemType; an entry whose itemType was never set holds 0, which
         * matches neither.
         */
        public static final int GRIDTYPE = 1;
        public static final int LISTTYPE = 2;

        private String Tips;
        private WeChatAppletBean WeChatApplet;
        private int linkId;
        private String siteName;
        private String siteCode;
        private String siteUrl;
        private String imgUrl;
        /**
         * An int flag, 0 until set.
         */
        private int IsRedDot;
        private String classCode;
        private int linkType;
        private int itemType;
        private String BigImgUrl;
        private int IsTips;
        /**
         * desc and IsTips have getters only, so no code outside the class can change them through
         * a method.
         */
        private String desc;

        /** 1 when the Tips text is shown as a red-point badge. */
        public int getIsTips() {
            return IsTips;
        }

        public String getDesc() {
            return desc;
        }

        public String getBigImgUrl() {
            return BigImgUrl;
        }

        public void setBigImgUrl(String bigImgUrl) {
            BigImgUrl = bigImgUrl;
        }

        public int getLinkId() {
            return linkId;
        }

        public void setLinkId(int linkId) {
            this.linkId = linkId;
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

        public void setSiteCode(String siteCode) {
            this.siteCode = siteCode;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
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

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public int getIsRedDot() {
            return IsRedDot;
        }

        public void setIsRedDot(int IsRedDot) {
            this.IsRedDot = IsRedDot;
        }

        public String getTips() {
            return Tips;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public WeChatAppletBean getWeChatApplet() {
            return WeChatApplet;
        }

        public void setWeChatApplet(WeChatAppletBean WeChatApplet) {
            this.WeChatApplet = WeChatApplet;
        }


        /**
         * Returns the stored itemType unchecked: after setItemType(GRIDTYPE) it returns 1, after
         * setItemType(LISTTYPE) it returns 2, and a fresh entry returns 0.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * Separate from ADFloatInfo's bean of the same name: here UniqueID and StyleType are ints and
     * a deeplink field is added.
     */
    public static class WeChatAppletBean implements Serializable{

        private String Name;
        private String Icon;
        private String Images;
        private String Title;
        private String RawID;
        /**
         * An int that is 0 until set, whereas the String UniqueID in ADFloatInfo's bean starts as
         * null.
         */
        private int UniqueID;
        private String AppID;
        private int StyleType;
        private String CallbackExtra;
        /**
         * Only a getter exists for deeplink; no method in this class writes it.
         */
        private String deeplink;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }



        public String getAppID() {
            return AppID;
        }

        public void setAppID(String appID) {
            AppID = appID;
        }

        public String getRawID() {
            return RawID;
        }

        public void setRawID(String RawID) {
            this.RawID = RawID;
        }

        public int getUniqueID() {
            return UniqueID;
        }

        public void setUniqueID(int UniqueID) {
            this.UniqueID = UniqueID;
        }

        public String getImages() {
            return Images;
        }

        public void setImages(String images) {
            Images = images;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public int getStyleType() {
            return StyleType;
        }

        public void setStyleType(int styleType) {
            StyleType = styleType;
        }
        public String getDeeplink() {
            return deeplink;
        }

        public String getCallbackExtra() {
            return CallbackExtra;
        }

        public void setCallbackExtra(String CallbackExtra) {
            this.CallbackExtra = CallbackExtra;
        }
    }
}
