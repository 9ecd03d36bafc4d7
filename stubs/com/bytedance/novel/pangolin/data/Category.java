// Stand-in for the Pangle novel SDK (com.bytedance.novel): data.Category, a novel's category.
package com.bytedance.novel.pangolin.data;

public class Category {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
