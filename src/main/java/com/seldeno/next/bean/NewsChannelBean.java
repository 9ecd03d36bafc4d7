package com.seldeno.next.bean;

import java.util.List;

/** The channel list the server returns for a scheme. */
public class NewsChannelBean {
    private List<ChannelBean> group;

    public List<ChannelBean> getGroup() {
        return group;
    }

    public static class ChannelBean {
        private String title;
        private String category;
        private String sourceUrl;
        private int lableID;
        private int isRedDot;
        private int scheme;
        /** 1: the user can't remove it from his channels. */
        private int fixed;
        /** 1: among the user's channels when first seen. */
        private int defaultSelect;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public int getLableID() {
            return lableID;
        }

        public void setLableID(int lableID) {
            this.lableID = lableID;
        }

        public int getIsRedDot() {
            return isRedDot;
        }

        public void setIsRedDot(int isRedDot) {
            this.isRedDot = isRedDot;
        }

        public int getScheme() {
            return scheme;
        }

        public void setScheme(int scheme) {
            this.scheme = scheme;
        }

        public int getFixed() {
            return fixed;
        }

        public void setFixed(int fixed) {
            this.fixed = fixed;
        }

        public int getDefaultSelect() {
            return defaultSelect;
        }

        public void setDefaultSelect(int defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

        /** A channel is the same channel when its category and title match. */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof ChannelBean)) {
                return false;
            }
            ChannelBean other = (ChannelBean) o;
            return equal(category, other.category) && equal(title, other.title);
        }

        private static boolean equal(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }

        @Override
        public int hashCode() {
            return (category == null ? 0 : category.hashCode()) * 31 + (title == null ? 0 : title.hashCode());
        }
    }
}
