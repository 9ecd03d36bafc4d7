package com.eldatix.clean.onback;

/**
 * One function offered when leaving the home page (1 junk, 2 speed-up, 3 WeChat, 4 short video,
 * 5 antivirus): its texts and icon, whether it was done today; posted on EventBus when tapped.
 */
public class BackEvent {
    public int type;
    public int iconId;
    public int title;
    public int desc;
    public int btnDesc;
    public boolean finished;
    public boolean highlight;

    public int getIconId() {
        return iconId;
    }

    public int getTitle() {
        return title;
    }

    public int getDesc() {
        return desc;
    }

    public int getBtnDesc() {
        return btnDesc;
    }
}
