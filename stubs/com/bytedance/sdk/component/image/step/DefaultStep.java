// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the first step: fetches the request's URL and decodes it into a bitmap.
package com.bytedance.sdk.component.image.step;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.core.ImageRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DefaultStep implements RequestStep {

    @Override
    public String getName() {
        return "default";
    }

    @Override
    public void process(ImageRequest request) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (request.getConfig() != null) {
            options.inPreferredConfig = request.getConfig();
        }
        Bitmap bitmap;
        try (InputStream in = new URL(request.getUrl()).openStream()) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) {
            throw new IOException("not an image: " + request.getUrl());
        }
        request.getListener().onSuccess(new ImageResult(bitmap));
    }
}
