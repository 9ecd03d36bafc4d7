package com.syrolia.market.list.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import io.reactivex.disposables.Disposable;
import java.util.List;

/**
 * A page of a top list.
 */
public class TotalListBean extends BaseResponseData<TotalListBean.ApkListBean> {

    /** One app of the top list. */
    public static class ApkListBean {
        /** The row's download-status subscription. */
        public Disposable disposable;

        private String appName;
        private String packName;
        private String icon;
        private double size;
        private String downUrl;
        private int downCount;
        private float grade;
        private String content;
        private String classCode;
        private String source;
        private String apkMd5;
        private String verName;
        private String verCode;
        private int costId;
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

        public boolean isInstalled() {
            return installed;
        }

        public void setInstalled(boolean installed) {
            this.installed = installed;
        }
    }
}
