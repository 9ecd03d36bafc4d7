// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the thread a request's callback runs on.
package com.bytedance.sdk.component.image;

public enum ImageThread {
    MAIN
}
