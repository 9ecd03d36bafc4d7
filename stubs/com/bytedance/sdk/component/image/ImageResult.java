// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the result of an image request (a Bitmap for ResultType.BITMAP).
package com.bytedance.sdk.component.image;

public class ImageResult {
    private final Object result;

    public ImageResult(Object result) {
        this.result = result;
    }

    public Object getResult() {
        return result;
    }
}
