package com.eldatix.clean.permissionrepair;

/**
 * One permission of the repair list: its type (1 float window, 2 background pop-up, 3 usage
 * access, 4 notification, 5 notification listener), texts, icon and state (1 granted).
 */
public class PermissionItem {
    public int type;
    public int state;
    public String title;
    public String desc;
    public int iconResId;
}
