// Stand-in for the Pangle (Bytedance) ad SDK's FilterWord: one reason a user may give for disliking an ad (no ad, so none is ever made).
package com.bytedance.sdk.openadsdk;

public interface FilterWord {
    String getName();
}
