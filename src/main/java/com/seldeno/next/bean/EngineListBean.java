package com.seldeno.next.bean;

import java.util.List;

/** The search engines the server offers. */
public class EngineListBean {
    private List<EngineBean> group;

    public List<EngineBean> getGroup() {
        return group;
    }

    public static class EngineBean {
        private String name;
        /** Search URL; the key word is appended to it. */
        private String url;
        private String icoUrl;
        private int sort;
        private String updateDT;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getIcoUrl() {
            return icoUrl;
        }

        public int getSort() {
            return sort;
        }

        public String getUpdateDT() {
            return updateDT;
        }
    }
}
