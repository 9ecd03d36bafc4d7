package com.seldeno.next.common.commonwidget.indicator;

/**
 * Grouping of all possible gravities for positioning an indicator in respect to the target view.
 */
public enum BadgeAnchor {
    /**
     * Anchors a view object relative to its left bound.
     */
    LEFT,
    /**
     * Anchors a view object relative to its top bound.
     */
    TOP,
    /**
     * Anchors a view object relative to its right bound.
     */
    RIGHT,
    /**
     * Anchors a view object relative to its bottom bound.
     */
    BOTTOM,

    /**
     * Anchors a view object relative to its left bound considering only the content bounds (without any _applied padding).
     */
    CONTENT_LEFT,
    /**
     * Anchors a view object relative to its top bound considering only the content bounds (without any _applied padding).
     */
    CONTENT_TOP,

    /**
     * Anchors a view object relative to its right bound considering only the content bounds (without any _applied padding).
     */
    CONTENT_RIGHT,
    /**
     * Anchors a view object relative to its bottom bound considering only the content bounds
     * (without any applied padding).
     */
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y,
    LEFT_EDGE_CENTER_X,
    TOP_EDGE_CENTER_Y,
    RIGHT_EDGE_CENTER_X,
    BOTTOM_EDGE_CENTER_Y
}
