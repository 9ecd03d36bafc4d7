/*
 * Holds the icon, name, description and option text for one home list item; the fields stay null
 * or 0 until their setters run.
 */
package com.eldatix.clean.fragment.home;

public class HomeItemInfo {
    private int itemIcon;
    private String itemName;
    private String itemDescribe;
    private String itemOption;

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemDescribe() {
        return itemDescribe;
    }

    public void setItemDescribe(String itemDescribe) {
        this.itemDescribe = itemDescribe;
    }

    public String getItemOption() {
        return itemOption;
    }

    public void setItemOption(String itemOption) {
        this.itemOption = itemOption;
    }
}
