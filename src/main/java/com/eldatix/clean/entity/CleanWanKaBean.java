package com.eldatix.clean.entity;

import java.util.List;

/** A WanKa ad answer: its items, each with texts, images, landing or download url and report urls. */
public class CleanWanKaBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String title;
        private String subTitle;
        private String packageName;
        private String url;
        private int interactionType;
        private int type;
        private List<String> imgUrl;
        private ReportBean report;

        public String getTitle() {
            return title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getUrl() {
            return url;
        }

        public int getInteractionType() {
            return interactionType;
        }

        public int getType() {
            return type;
        }

        public List<String> getImgUrl() {
            return imgUrl;
        }

        public ReportBean getReport() {
            return report;
        }

        /** The urls to call on show, click, download start and download success. */
        public static class ReportBean {
            private List<ExposureUrlBean> exposureUrl;
            private List<ClickUrlBean> clickUrl;
            private List<ClickUrlBean> downStartUrl;
            private List<DownSuccessUrlBean> downSuccessUrl;

            public List<ExposureUrlBean> getExposureUrl() {
                return exposureUrl;
            }

            public List<ClickUrlBean> getClickUrl() {
                return clickUrl;
            }

            public List<ClickUrlBean> getDownStartUrl() {
                return downStartUrl;
            }

            public List<DownSuccessUrlBean> getDownSuccessUrl() {
                return downSuccessUrl;
            }

            /** One report url: httpMethod 0 is a GET, 1 a POST of content. */
            public static class ClickUrlBean {
                private int httpMethod;
                private String content;
                private String url;

                public int getHttpMethod() {
                    return httpMethod;
                }

                public String getContent() {
                    return content;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class ExposureUrlBean extends ClickUrlBean {
            }

            public static class DownSuccessUrlBean extends ClickUrlBean {
            }
        }
    }
}
