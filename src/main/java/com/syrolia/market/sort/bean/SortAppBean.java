package com.syrolia.market.sort.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import java.util.List;

/**
 * The categories of the sort page: type 1 head entries, 2 app categories, 3 game categories.
 */
public class SortAppBean extends BaseResponseData<SortAppBean.ApkListBean> {

    /** A category, or a section title row when isHeader is set. */
    public static class ApkListBean {
        public boolean isHeader;
        public String header;

        public ApkListBean() {
        }

        public ApkListBean(boolean isHeader, String header) {
            this.isHeader = isHeader;
            this.header = header;
        }

        private String className;
        private String classCode;
        private String iconUrl;
        private int type;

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

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
