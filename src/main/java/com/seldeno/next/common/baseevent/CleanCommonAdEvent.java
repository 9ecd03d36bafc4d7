package com.seldeno.next.common.baseevent;

/**
 * EventBus event asking a page to show an ad: adCode names the ad place, toWhere the page that shows it.
 */
public class CleanCommonAdEvent {
    public String adCode;
    public int toWhere;

    public CleanCommonAdEvent(String adCode, int toWhere) {
        this.adCode = adCode;
        this.toWhere = toWhere;
    }
}
