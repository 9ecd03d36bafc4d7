// Stand-in for the Pangle novel SDK (com.bytedance.novel): data.NovelInfo, one novel.
package com.bytedance.novel.pangolin.data;

import java.util.List;

public class NovelInfo {
    private String id;
    private String name;
    private String imageUrl;
    private String recommendTxt;
    private String channelID;
    private List<Category> categoryList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRecommendTxt() {
        return recommendTxt;
    }

    public String getChannelID() {
        return channelID;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }
}
