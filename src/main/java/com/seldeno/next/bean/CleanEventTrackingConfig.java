/*
 * Holds a list of per-product event-tracking entries, plus a numeric status and a status text, all
 * reached only through plain getters and setters. Each entry stores its switches as ints. Its
 * boolean predicates read a switch through its getter and report open only when the value is
 * exactly 1, so the default 0, a 2 or a negative value all read as closed. Nothing is validated or
 * derived on set: callers fill the object through the setters and then query the predicates.
 */
package com.seldeno.next.bean;

import java.util.List;

/**
 * Until setEventTrackingConfig is called the list is null, so callers must check for null before
 * iterating it; status starts at 0 and statusText at null.
 */
public class CleanEventTrackingConfig {
    private List<EventTrackingConfigBean> eventTrackingConfig;

    private String statusText;
    private int status;
    public String getStatusText() {
        return statusText;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to that list show up in
     * this object, and the reverse.
     */
    public List<EventTrackingConfigBean> getEventTrackingConfig() {
        return eventTrackingConfig;
    }

    public void setEventTrackingConfig(List<EventTrackingConfigBean> eventTrackingConfig) {
        this.eventTrackingConfig = eventTrackingConfig;
    }

    /**
     * One configuration entry, static so it can be created without an enclosing
     * CleanEventTrackingConfig. Its int fields default to 0, which every is...Open predicate
     * treats as closed.
     */
    public static class EventTrackingConfigBean {

        /**
         * Entry-level status, separate from the outer object's status; no predicate reads it, and
         * none reads prodId or id.
         */
        private int status;
        private int floatEnter;
        private int customEnter;
        private int prodId;
        private int tabEnterNews;
        private int tabExitNews;
        private int pageEnterNews;
        private int pageExitNews;
        private int enterHotTab;
        private int enterMyTab;
        private int notificationEnter;
        private int pushEnter;
        private int mobileAcceleratorEnter;
        private int treasureBoxEnter;
        private int enterNovelTab;
        private int shortcutEnterNovelTab;
        /**
         * id, prodId and the two text fields are stored as given; no method here checks them for
         * uniqueness or range.
         */
        private int id;
        private String prodName;
        private String notes;
        /**
         * updateTime is kept as a long and is only handed back by its getter and printed by
         * toString; no unit is applied to it here.
         */
        private long updateTime;

        /**
         * Returns the int field widened to double; every int converts exactly, so a stored 1 comes
         * back as 1.0.
         */
        public double getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getFloatEnter() {
            return floatEnter;
        }

        public void setFloatEnter(int floatEnter) {
            this.floatEnter = floatEnter;
        }

        public int getCustomEnter() {
            return customEnter;
        }

        public void setCustomEnter(int customEnter) {
            this.customEnter = customEnter;
        }

        public int getProdId() {
            return prodId;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public int getTabEnterNews() {
            return tabEnterNews;
        }

        public void setTabEnterNews(int tabEnterNews) {
            this.tabEnterNews = tabEnterNews;
        }

        public int getTabExitNews() {
            return tabExitNews;
        }

        public void setTabExitNews(int tabExitNews) {
            this.tabExitNews = tabExitNews;
        }

        public int getPageEnterNews() {
            return pageEnterNews;
        }

        public void setPageEnterNews(int pageEnterNews) {
            this.pageEnterNews = pageEnterNews;
        }

        public int getPageExitNews() {
            return pageExitNews;
        }

        public void setPageExitNews(int pageExitNews) {
            this.pageExitNews = pageExitNews;
        }

        public int getEnterHotTab() {
            return enterHotTab;
        }

        public void setEnterHotTab(int enterHotTab) {
            this.enterHotTab = enterHotTab;
        }

        /**
         * Widened to double like getStatus, so isEnterMyTabOpen compares a double with 1; a stored
         * 1 gives 1.0 and still matches, while a stored 0 or 2 does not.
         */
        public double getEnterMyTab() {
            return enterMyTab;
        }

        public void setEnterMyTab(int enterMyTab) {
            this.enterMyTab = enterMyTab;
        }

        public int getNotificationEnter() {
            return notificationEnter;
        }

        public void setNotificationEnter(int notificationEnter) {
            this.notificationEnter = notificationEnter;
        }

        public int getPushEnter() {
            return pushEnter;
        }

        public void setPushEnter(int pushEnter) {
            this.pushEnter = pushEnter;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getNotes() {
            return notes;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public int getMobileAcceleratorEnter() {
            return mobileAcceleratorEnter;
        }

        public void setMobileAcceleratorEnter(int mobileAcceleratorEnter) {
            this.mobileAcceleratorEnter = mobileAcceleratorEnter;
        }

        public int getTreasureBoxEnter() {
            return treasureBoxEnter;
        }

        public void setTreasureBoxEnter(int treasureBoxEnter) {
            this.treasureBoxEnter = treasureBoxEnter;
        }

        public int getEnterNovelTab() {
            return enterNovelTab;
        }

        public void setEnterNovelTab(int enterNovelTab) {
            this.enterNovelTab = enterNovelTab;
        }

        public int getShortcutEnterNovelTab() {
            return shortcutEnterNovelTab;
        }

        /**
         * Prints every field in declaration order, with prodName and notes in single quotes; a
         * null string appears as the word null, e.g. prodName='null'.
         */
        @Override
        public String toString() {
            return "EventTrackingConfigBean{" +
                    "status=" + status +
                    ", floatEnter=" + floatEnter +
                    ", customEnter=" + customEnter +
                    ", prodId=" + prodId +
                    ", tabEnterNews=" + tabEnterNews +
                    ", tabExitNews=" + tabExitNews +
                    ", pageEnterNews=" + pageEnterNews +
                    ", pageExitNews=" + pageExitNews +
                    ", enterHotTab=" + enterHotTab +
                    ", enterMyTab=" + enterMyTab +
                    ", notificationEnter=" + notificationEnter +
                    ", pushEnter=" + pushEnter +
                    ", mobileAcceleratorEnter=" + mobileAcceleratorEnter +
                    ", treasureBoxEnter=" + treasureBoxEnter +
                    ", enterNovelTab=" + enterNovelTab +
                    ", shortcutEnterNovelTab=" + shortcutEnterNovelTab +
                    ", id=" + id +
                    ", prodName='" + prodName + '\'' +
                    ", notes='" + notes + '\'' +
                    ", updateTime=" + updateTime +
                    '}';
        }
        /**
         * Each predicate compares its getter's result with 1: enterHotTab 1 gives true, while 0 or
         * 2 gives false.
         */
        public boolean isEnterHotTabOpen() {
            return this.getEnterHotTab() == 1 ? true : false;
        }
        public boolean isCustomEnterOpen() {
            return this.getCustomEnter() == 1 ? true : false;
        }
        public boolean isEnterMyTabOpen() {
            return this.getEnterMyTab() == 1 ? true : false;
        }
        public boolean isFloatEnterOpen() {
            return this.getFloatEnter() == 1 ? true : false;
        }
        public boolean isNotificationEnterOpen() {
            return this.getNotificationEnter() == 1 ? true : false;
        }
        public boolean isPageEnterNewsOpen() {
            return this.getPageEnterNews() == 1 ? true : false;
        }
        public boolean isPageExitNewsOpen() {
            return this.getPageExitNews() == 1 ? true : false;
        }
        public boolean isPushEnterOpen() {
            return this.getPushEnter() == 1 ? true : false;
        }
        public boolean isTabEnterNewsOpen() {
            return this.getTabEnterNews() == 1 ? true : false;
        }
        public boolean isTabExitNewsOpen() {
            return this.getTabExitNews() == 1 ? true : false;
        }
        /**
         * Reads mobileAcceleratorEnter rather than a field of its own name, so
         * setMobileAcceleratorEnter(1) is what makes this predicate true.
         */
        public boolean isWidgetSplashAdOpen() {
            return this.getMobileAcceleratorEnter() == 1 ? true : false;
        }
        /**
         * Reads treasureBoxEnter, so setTreasureBoxEnter(1) makes it true.
         */
        public boolean isTreasureBoxEnterSplashAdOpen() {
            return this.getTreasureBoxEnter() == 1 ? true : false;
        }
        public boolean isEnterNovelTabOpen() {
            return this.getEnterNovelTab() == 1 ? true : false;
        }
        /**
         * Unlike the other predicates, this name has no Open suffix, but it follows the same rule:
         * shortcutEnterNovelTab equal to 1 returns true.
         */
        public boolean isShortcutEnterNovelTab() {
            return this.getShortcutEnterNovelTab() == 1 ? true : false;
        }

        /**
         * Placed after the predicates, this setter writes the field that isShortcutEnterNovelTab
         * and toString read.
         */
        public void setShortcutEnterNovelTab(int shortcutEnterNovelTab) {
            this.shortcutEnterNovelTab = shortcutEnterNovelTab;
        }
    }
}
