package com.eldatix.clean.entity;

import java.util.List;

/**
 * The saved answer of the Sohu ad api: its ads, and the url lists to call when an ad is loaded (vapi), shown
 * (avapi) and clicked (capi).
 */
public class CleanGDTApiInfo {

    private List<DataBean> data;
    private List<String> vapi;
    private List<String> avapi;
    private List<String> capi;

    public List<DataBean> getData() {
        return data;
    }

    public List<String> getVapi() {
        return vapi;
    }

    public List<String> getAvapi() {
        return avapi;
    }

    public List<String> getCapi() {
        return capi;
    }

    /** One ad: resource holds the picture and its click url, resource1 the text. */
    public static class DataBean {
        private ResourceBean resource;
        private ResourceBean resource1;

        public ResourceBean getResource() {
            return resource;
        }

        public ResourceBean getResource1() {
            return resource1;
        }

        public static class ResourceBean {
            private String file;
            private String click;
            private String text;

            public String getFile() {
                return file;
            }

            public String getClick() {
                return click;
            }

            public String getText() {
                return text;
            }
        }
    }
}
