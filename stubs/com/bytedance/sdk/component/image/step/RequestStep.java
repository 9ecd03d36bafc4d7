// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): one step of a request's chain.
package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.core.ImageRequest;

public interface RequestStep {
    String getName();

    void process(ImageRequest request) throws Exception;
}
