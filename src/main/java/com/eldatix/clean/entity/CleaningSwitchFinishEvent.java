/*
 * Pairs an int page id with an optional Intent, both held in public mutable fields.
 */
package com.eldatix.clean.entity;

import android.content.Intent;

public class CleaningSwitchFinishEvent {
    /**
     * These are the known pageId values; the constructor takes any int and does not check it
     * against them.
     */
    public static final int FINISH_PAGE_ID_AD_STYLE_TWO = 1;
    public static final int FINISH_PAGE_ID_AD_INTERSTITIAL = 2;
    /**
     * 关闭的页面
     */
    public int pageId;

    /**
     * 跳转目的意图，正常不用传值
     */
    public Intent intent;

    public CleaningSwitchFinishEvent(int pageId, Intent intent) {
        this.pageId = pageId;
        this.intent = intent;
    }
}
