// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the result callback of an image request.
package com.bytedance.sdk.component.image;

public interface ImageListener {
    void onSuccess(ImageResult imageResult);

    void onFailed(int code, String message, Throwable throwable);
}
