/*
 * Groups the layout resource ids for auto-loaded ad views as constants on an annotation; with
 * SOURCE retention the annotation is dropped at compile time, while the constant ids stay usable.
 */
package com.eldatix.video.ad;

import androidx.annotation.LayoutRes;

import com.eldatix.toutiao.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AutoLoadAdLayout {

    @LayoutRes int AD_EXIT_NORMAL = R.layout.item_ad_exit_normal;
    @LayoutRes int AD_FRONT_PATCH = R.layout.view_ad_horizontal_front_patch;
    @LayoutRes int AD_VIDEO_NATIVE_LAYOUT = R.layout.ad_food_video_native;
    @LayoutRes int AD_VIDEO_NATIVE_LONG_LAYOUT = R.layout.ad_video_native_long;
    @LayoutRes int AD_VIDEO_PAUSE = R.layout.view_ad_horizontal_video_pause;

}
