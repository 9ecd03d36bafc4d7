// Stand-in for the Pangle (Bytedance) ad SDK's DislikeInfo: the dislike reasons of an express ad.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();
}
