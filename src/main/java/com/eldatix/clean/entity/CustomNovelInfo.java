package com.eldatix.clean.entity;

import com.bytedance.novel.pangolin.data.Category;

import java.io.Serializable;
import java.util.List;

public class CustomNovelInfo implements Serializable {

    private List<Category> categories;
    private String categoryList;
    private int channelID;
    private int channelId;
    private String desc;
    private String id;
    private String imageUrl;
    private int logID;
    private int logId;
    private String name;
    private String readerUrl;
    private String recommendTxt;
    private String title;
    private String url;
    private boolean SCReport;

    public List<Category> getCategories() {
        return categories;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public String getCategoryList() {
        return categoryList;
    }

    public int getChannelID() {
        return channelID;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getLogID() {
        return logID;
    }

    public int getLogId() {
        return logId;
    }

    public void setLogId(int logId) {
        this.logId = logId;
    }

    public String getName() {
        return name;
    }

    public String getReaderUrl() {
        return readerUrl;
    }

    public void setReaderUrl(String readerUrl) {
        this.readerUrl = readerUrl;
    }

    public String getRecommendTxt() {
        return recommendTxt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSCReport() {
        return SCReport;
    }

    public void setSCReport(boolean SCReport) {
        this.SCReport = SCReport;
    }
}
