/*
 * Holds a status code and text plus a list of nested ApkListBean records, each carrying ids, an
 * image URL, a link URL, ordering and view numbers and its own list of strings. The outer and
 * nested objects are plain holders with getters, setters and no logic. Lists are kept by
 * reference, and toString on the outer object nests the string form of every bean.
 */
package cn.hi321.browser.model;

import java.util.List;

public class SplashInfo {


    private String statusText;
    private int status;
    /**
     * Shares its name with the nested bean's apkList field, but holds ApkListBean records rather
     * than strings.
     */
    private List<ApkListBean> apkList;

    public List<ApkListBean> getApkList() {
        return apkList;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public void setApkList(List<ApkListBean> apkList) {
        this.apkList = apkList;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    @Override
    public String toString() {
        return "SplashInfo [statusText=" + statusText + ", status=" + status + ", apkList=" + apkList + "]";
    }

    /**
     * Static nested, so instances need no enclosing SplashInfo and can be created on their own.
     */
    public static class ApkListBean {

        private int id;
        private String imgUrl;
        private int type;
        private String url;
        private String classCode;
        private int appId;
        /**
         * Stored as given; nothing here sorts or validates by this number.
         */
        private int orderNum;
        private int viewNum;
        /**
         * A list of strings for each bean, separate from the outer list of beans, and null unless
         * set.
         */
        private List<String> apkList;

        public List<String> getApkList() {
            return apkList;
        }

        public int getAppId() {
            return appId;
        }

        public String getClassCode() {
            return classCode;
        }

        public int getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setApkList(List<String> apkList) {
            this.apkList = apkList;
        }

        public void setAppId(int appId) {
            this.appId = appId;
        }

        public void setClassCode(String classCode) {
            this.classCode = classCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        @Override
        public String toString() {
            // Prints the inner string list through its own toString, so a null list shows as null.
            return "ApkListBean [id=" + id + ", imgUrl=" + imgUrl + ", type=" + type + ", url=" + url + ", classCode="
                    + classCode + ", appId=" + appId + ", orderNum=" + orderNum + ", viewNum=" + viewNum + ", apkList="
                    + apkList + "]";
        }

    }

}
