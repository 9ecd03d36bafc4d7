// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the log the factory writes to.
package com.bytedance.sdk.component.image;

public interface Logger2 {
    void w(String message);

    void w(String key, String message);

    void e(String message);

    void e(String key, String message);
}
