// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): how a request's bitmap is decoded.
package com.bytedance.sdk.component.image.core.decode;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class DecodeOptions {
    public static final ImageView.ScaleType DEFAULT_SCALE_TYPE = ImageView.ScaleType.CENTER_INSIDE;
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;

    private final int width;
    private final int height;
    private final ImageView.ScaleType scaleType;
    private final Bitmap.Config config;

    public DecodeOptions(int width, int height, ImageView.ScaleType scaleType, Bitmap.Config config) {
        this.width = width;
        this.height = height;
        this.scaleType = scaleType;
        this.config = config;
    }
}
