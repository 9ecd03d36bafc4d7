package com.eldatix.clean.headlinenews.bean;

/**
 * One channel of the Baidu headline tab: its tab name and the channel id passed to the page.
 */
public class NewsChannel {

    private String name;
    private int id;

    public NewsChannel(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }
}
