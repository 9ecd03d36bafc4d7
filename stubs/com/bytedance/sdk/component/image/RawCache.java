// Stand-in for the Pangle SDK's image loader (com.bytedance.sdk.component.image): raw cache (the code calls none of its members).
package com.bytedance.sdk.component.image;

public interface RawCache {
}
