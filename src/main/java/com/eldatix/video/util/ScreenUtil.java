package com.eldatix.video.util;

import android.app.Activity;
import android.graphics.Matrix;
import android.view.TextureView;
import android.view.WindowManager;

/**
 * 视频画面缩放, 屏幕常亮和计数文字.
 */
public class ScreenUtil {

    /**
     * 1 万以下原样, 以上记作 x.x万.
     */
    private static String countStr(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000f);
    }

    public static String getLikeNumStr(int count) {
        return count <= 0 ? "点赞" : countStr(count);
    }

    public static String getShareNumStr(int count) {
        return count <= 0 ? "分享" : countStr(count);
    }

    public static String getWatchingNumStr(int count) {
        return countStr(count) + "次播放";
    }

    public static void keepScreenLongLight(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * 保持比例, 整个视频放进 view 里居中.
     */
    public static void updateTextureViewSizeCenter(int videoWidth, int videoHeight, int viewWidth, int viewHeight, TextureView textureView) {
        scale(videoWidth, videoHeight, viewWidth, viewHeight, textureView, false);
    }

    /**
     * 保持比例, 铺满 view, 多出的部分裁掉.
     */
    public static void updateTextureViewSizeCrop(int videoWidth, int videoHeight, int viewWidth, int viewHeight, TextureView textureView) {
        scale(videoWidth, videoHeight, viewWidth, viewHeight, textureView, true);
    }

    private static void scale(int videoWidth, int videoHeight, int viewWidth, int viewHeight, TextureView textureView, boolean crop) {
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float sx = (float) viewWidth / videoWidth;
        float sy = (float) viewHeight / videoHeight;
        float s = crop ? Math.max(sx, sy) : Math.min(sx, sy);
        Matrix matrix = new Matrix();
        // TextureView 先把视频拉伸到自身大小, 再按比例还原并居中
        matrix.preTranslate((viewWidth - videoWidth * s) / 2f, (viewHeight - videoHeight * s) / 2f);
        matrix.preScale(videoWidth * s / viewWidth, videoHeight * s / viewHeight);
        textureView.setTransform(matrix);
        textureView.postInvalidate();
    }
}
