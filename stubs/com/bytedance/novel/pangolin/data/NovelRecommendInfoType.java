// Stand-in for the Pangle novel SDK (com.bytedance.novel): data.NovelRecommendInfoType, which recommendations to ask for.
package com.bytedance.novel.pangolin.data;

public enum NovelRecommendInfoType {
    RECENT
}
