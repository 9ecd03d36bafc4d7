/*
 * Pairs a header item id with a used flag; HomeHeaderController keeps a list of these, marks items
 * used and persists the list.
 */
package com.eldatix.clean.fragment.home;

public class HomeHeaderControlInfo {
    private int itemId;
    /**
     * Starts false, so newly built items count as unused until setHasUsed is called.
     */
    private boolean hasUsed;

    public HomeHeaderControlInfo(int itemId) {
        this.itemId = itemId;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public boolean isHasUsed() {
        return hasUsed;
    }

    public void setHasUsed(boolean hasUsed) {
        this.hasUsed = hasUsed;
    }

    @Override
    public String toString() {
        return "HomeHeaderControlInfo{" +
                "itemId=" + itemId +
                ", hasUsed=" + hasUsed +
                '}';
    }
}
