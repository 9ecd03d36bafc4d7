// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): the default cache key generator.
package com.bytedance.sdk.component.image.util;

import com.bytedance.sdk.component.image.KeyGenerator;

public final class KeyGenerators {
    private static final KeyGenerator DEFAULT = new KeyGenerator() {
    };

    private KeyGenerators() {
    }

    public static KeyGenerator getDefault() {
        return DEFAULT;
    }
}
