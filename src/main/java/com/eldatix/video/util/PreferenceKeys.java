package com.eldatix.video.util;

/**
 * 视频模块的偏好键.
 */
public class PreferenceKeys {
    public static final String NEED_LIKE_GUIDE = "video_need_like_guide";
    public static final String SHOW_LIKE_GUIDE = "video_show_like_guide";
}
