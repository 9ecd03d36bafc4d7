// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the handle of a started image request.
package com.bytedance.sdk.component.image;

public interface ImageTask {
    boolean cancelRequest();
}
