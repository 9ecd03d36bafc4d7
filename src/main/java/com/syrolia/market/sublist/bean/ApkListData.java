package com.syrolia.market.sublist.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.syrolia.market.main.bean.MainListBannerBean;
import io.reactivex.disposables.Disposable;
import java.util.List;

/**
 * A page of apps from the market server.
 */
public class ApkListData extends BaseResponseData<ApkListData.ApkListBean> {

    /** One app of a list. type -999 marks a row that carries a page's ad banners in adsList. */
    public static class ApkListBean {
        /** The row's download-status subscription, disposed when the row is rebound or the list goes. */
        public Disposable disposable;

        private String appName;
        private String packName;
        private String icon;
        private double size;
        private String downUrl;
        private int downCount;
        private float grade;
        private String content;
        private String className;
        private String classCode;
        private String source;
        private String apkMd5;
        private String verName;
        private String verCode;
        private int costId;
        private int type;
        private List<MainListBannerBean> adsList;
        private boolean installed;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getPackName() {
            return packName;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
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

        public int getDownCount() {
            return downCount;
        }

        public void setDownCount(int downCount) {
            this.downCount = downCount;
        }

        public float getGrade() {
            return grade;
        }

        public void setGrade(float grade) {
            this.grade = grade;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getClassCode() {
            return classCode;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getApkMd5() {
            return apkMd5;
        }

        public void setApkMd5(String apkMd5) {
            this.apkMd5 = apkMd5;
        }

        public String getVerName() {
            return verName;
        }

        public void setVerName(String verName) {
            this.verName = verName;
        }

        public String getVerCode() {
            return verCode;
        }

        public void setVerCode(String verCode) {
            this.verCode = verCode;
        }

        public int getCostId() {
            return costId;
        }

        public void setCostId(int costId) {
            this.costId = costId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<MainListBannerBean> getAdsList() {
            return adsList;
        }

        public void setAdsList(List<MainListBannerBean> adsList) {
            this.adsList = adsList;
        }

        public boolean isInstalled() {
            return installed;
        }

        public void setInstalled(boolean installed) {
            this.installed = installed;
        }
    }
}
