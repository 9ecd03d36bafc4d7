// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): argument checks.
package com.bytedance.sdk.component.image.core;

final class Preconditions {
    private Preconditions() {
    }

    static <T> T checkNotNull(T value) {
        return checkNotNull(value, null);
    }

    static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
