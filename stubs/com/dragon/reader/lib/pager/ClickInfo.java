// Stand-in for the novel SDK's reader library (com.dragon.reader.lib): pager.ClickInfo, where a tap on the pages fell.
package com.dragon.reader.lib.pager;

import android.graphics.PointF;

public class ClickInfo {
    private final FramePager target;
    private PointF touchPoint;

    public ClickInfo(FramePager target) {
        this.target = target;
    }

    public FramePager getTarget() {
        return target;
    }

    public PointF getTouchPoint() {
        return touchPoint;
    }

    public void setTouchPoint(PointF touchPoint) {
        this.touchPoint = touchPoint;
    }
}
