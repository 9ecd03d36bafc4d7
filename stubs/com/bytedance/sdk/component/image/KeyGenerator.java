// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): key generator (the code calls none of its members).
package com.bytedance.sdk.component.image;

public interface KeyGenerator {
}
