/*
 * Serializable holder for one hot search word: its title, open type, URL, description and icon
 * type, set and read through plain accessors. Being Serializable lets it travel as an Intent
 * extra, as SearchWidgetProvider does under "searchWordForService".
 */
package com.seldeno.next.bean;

import java.io.Serializable;

/**
 * description 组合搜索框的热门搜索展示bean
 */

public class HotSearchBean implements Serializable{

    private String Title;        //热门词汇标题
    private int Type;            //发现热点词打开方式
    private String Url;          //发现热点词打开对应网址
    private String Description;  //热点词汇描述
    /**
     * Icon type code, stored as received; nothing in this class checks its range.
     */
    private int IcoType;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String Url) {
        this.Url = Url;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public int getIcoType() {
        return IcoType;
    }

    public void setIcoType(int IcoType) {
        this.IcoType = IcoType;
    }
}
