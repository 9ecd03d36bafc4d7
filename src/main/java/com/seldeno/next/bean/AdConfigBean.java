package com.seldeno.next.bean;

import java.util.List;

/** A named ad configuration: its ad places, each with its sources. */
public class AdConfigBean {
    private String name;
    private List<AdPlaceInfo> list;

    public String getName() {
        return name;
    }

    public List<AdPlaceInfo> getList() {
        return list;
    }

    /** An ad place: shown after news item index, of kind stub; isClosed 1 switches it off. */
    public static class AdPlaceInfo {
        private int index;
        private int stub;
        private int isClosed;
        private List<AdSourceBean> list;

        public int getIndex() {
            return index;
        }

        public int getStub() {
            return stub;
        }

        public int getIsClosed() {
            return isClosed;
        }

        public List<AdSourceBean> getList() {
            return list;
        }
    }
}
