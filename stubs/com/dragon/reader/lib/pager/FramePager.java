// Stand-in for the novel SDK's reader library (com.dragon.reader.lib): pager.FramePager, the view that shows and turns pages, with auto paging.
package com.dragon.reader.lib.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dragon.reader.lib.ReaderClient;

public class FramePager extends FrameLayout {
    private static final int AUTO_STOPPED = 0;
    private static final int AUTO_RUNNING = 1;
    private static final int AUTO_PAUSED = 2;

    private int pageTurnMode;
    private ReaderClient.FrameController controller;
    private PagerGestureListener gestureListener;
    private int autoPageState = AUTO_STOPPED;
    private int speedGear = 3;

    public FramePager(Context context) {
        super(context);
    }

    public FramePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPageTurnMode() {
        return pageTurnMode;
    }

    public void setPageTurnMode(int pageTurnMode) {
        this.pageTurnMode = pageTurnMode;
    }

    public void setController(ReaderClient.FrameController controller) {
        this.controller = controller;
    }

    public void setPagerGestureListener(PagerGestureListener gestureListener) {
        this.gestureListener = gestureListener;
    }

    public void setSpeedGear(int speedGear) {
        this.speedGear = speedGear;
    }

    public void startAutoPage() {
        autoPageState = AUTO_RUNNING;
    }

    public void pauseAutoPage() {
        if (autoPageState == AUTO_RUNNING) {
            autoPageState = AUTO_PAUSED;
        }
    }

    public void stopAutoPage() {
        autoPageState = AUTO_STOPPED;
    }

    public boolean isAutoPageRunning() {
        return autoPageState == AUTO_RUNNING;
    }

    public boolean isAutoPagePaused() {
        return autoPageState == AUTO_PAUSED;
    }

    public boolean isInSelection() {
        return false;
    }

    public void turnPrevious() {
        if (controller != null) {
            controller.turn(-1);
        }
    }

    public void turnNext() {
        if (controller != null) {
            controller.turn(1);
        }
    }
}
