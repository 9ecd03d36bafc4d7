// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the default network fetcher.
package com.bytedance.sdk.component.image.net;

import com.bytedance.sdk.component.image.ImageProcessor;

public final class HttpClients {
    private static final ImageProcessor DEFAULT = new ImageProcessor() {
    };

    private HttpClients() {
    }

    public static ImageProcessor getDefault() {
        return DEFAULT;
    }
}
