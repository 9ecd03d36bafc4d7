// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the builder of an image request.
package com.bytedance.sdk.component.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImageBuilder {
    ImageBuilder from(String url);

    ImageBuilder key(String key);

    ImageBuilder scaleType(ImageView.ScaleType scaleType);

    ImageBuilder config(Bitmap.Config config);

    ImageBuilder width(int width);

    ImageBuilder height(int height);

    ImageBuilder type(ResultType resultType);

    ImageBuilder track(RequestTracker requestTracker);

    ImageBuilder headers(boolean useHeaders);

    ImageBuilder requestTime(boolean recordRequestTime);

    ImageBuilder cache(boolean cacheMemory, boolean cacheDisk);

    ImageBuilder cache(boolean cacheMemory);

    ImageTask to(ImageListener listener, ImageThread thread);

    ImageTask to(ImageListener listener);

    ImageTask to(ImageView target);
}
