// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): a listener to each step of a request.
package com.bytedance.sdk.component.image;

public interface RequestTracker {
    void onStepStart(String step, ImageTask task);

    void onStepEnd(String step, ImageTask task);
}
