// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the step that reports a failure to the request's listener.
package com.bytedance.sdk.component.image.step;

import com.bytedance.sdk.component.image.core.ImageRequest;

public class FailureStep implements RequestStep {
    private final int code;
    private final String message;
    private final Throwable throwable;

    public FailureStep(int code, String message, Throwable throwable) {
        this.code = code;
        this.message = message;
        this.throwable = throwable;
    }

    @Override
    public String getName() {
        return "failure";
    }

    @Override
    public void process(ImageRequest request) {
        request.getListener().onFailed(code, message, throwable);
    }
}
