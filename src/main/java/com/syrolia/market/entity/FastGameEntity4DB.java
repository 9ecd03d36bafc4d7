package com.syrolia.market.entity;

/**
 * A quick game the user played, stored in the FAST_GAME_ENTITY4_DB table.
 */
public class FastGameEntity4DB {
    private Long _id;
    private String name;
    private String description;
    private long count;
    private String icon;
    private String detailUrl;
    private String classCode;

    public FastGameEntity4DB() {
    }

    public FastGameEntity4DB(Long _id, String name, String description, long count, String icon, String detailUrl,
                             String classCode) {
        this._id = _id;
        this.name = name;
        this.description = description;
        this.count = count;
        this.icon = icon;
        this.detailUrl = detailUrl;
        this.classCode = classCode;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }
}
