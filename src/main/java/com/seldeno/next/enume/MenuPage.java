package com.seldeno.next.enume;

/** The pages of the news home's bottom menu. */
public enum MenuPage {
    PAGE_NEWS, PAGE_VIDEO, PAGE_MINE
}
