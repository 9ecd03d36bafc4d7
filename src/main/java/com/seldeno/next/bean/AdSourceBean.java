package com.seldeno.next.bean;

/** One ad source of an ad place: the SDK (type 1 GDT, 2 Baidu), its app and place ids. */
public class AdSourceBean {
    private String placeID;
    private String appID;
    private int type;
    private int requestCount;

    public String getPlaceID() {
        return placeID;
    }

    public String getAppID() {
        return appID;
    }

    public int getType() {
        return type;
    }

    /** How many ads one request asks for. */
    public int getRequestCount() {
        return requestCount;
    }

    /** Sources are the same when their type and place match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdSourceBean)) {
            return false;
        }
        AdSourceBean other = (AdSourceBean) o;
        return type == other.type && (placeID == null ? other.placeID == null : placeID.equals(other.placeID));
    }

    @Override
    public int hashCode() {
        return type * 31 + (placeID == null ? 0 : placeID.hashCode());
    }
}
