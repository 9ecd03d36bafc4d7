/*
 * Album record with its announcer and last uploaded track as nested objects. Getters expose
 * camelCase names over snake_case fields, but most fields have neither a getter nor a setter, so
 * they can only be read or filled from outside by reflection. Only id, kind and isReport have
 * setters. Since the class is Serializable, the nested classes are too. Java serialization fails
 * if quality_tags or metadatas holds a value that is not Serializable.
 */
package com.eldatix.clean.ximalaya.entity;

import java.io.Serializable;

public class AlbumsBean implements Serializable {

    private long id;
    private String kind;
    private String album_title;
    private String album_tags;
    private int category_id;//categoryId
    private AnnouncerBean announcer;
    private String cover_url;
    private String cover_url_middle;
    private String cover_url_large;
    private String cover_url_small;
    private long play_count;
    private long created_at;
    private long updated_at;
    private long include_track_count;
    private int is_finished;
    private String album_intro;
    private String short_rich_intro;
    private String meta;
    private String quality_score;
    private String recommend_reason;
    private Boolean can_download;
    private Boolean tracks_natural_ordered;
    private int copyright_source;
    private Object quality_tags;
    private long favorite_count;
    private String share_count;
    private Object metadatas;
    private LastUptrackBean last_uptrack;

    /**
     * Not part of the album fields above; it has its own getter and setter and is false until set.
     */
    private boolean isReport;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getAlbumTitle() {
        return album_title;
    }

    public String getAlbumIntro() {
        return album_intro;
    }

    public String getCoverUrlLarge() {
        return cover_url_large;
    }

    public AnnouncerBean getAnnouncer() {
        return announcer;
    }

    public long getPlayCount() {
        return play_count;
    }

    public long getIncludeTrackCount() {
        return include_track_count;
    }

    public String getCoverUrlMiddle() {
        return cover_url_middle;
    }

    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    /**
     * Has no accessors, so shown code can neither read nor write its fields.
     */
    public static class LastUptrackBean implements Serializable {
        private long track_id;
        private String track_title;
        private long duration;
        private long created_at;
        private long updated_at;
    }
    /**
     * Only nickname and avatar_url are reachable; id, is_verified and verify_type have no
     * accessors.
     */
    public static class AnnouncerBean implements Serializable {

        private long id;
        private String nickname;
        private String avatar_url;
        private Boolean is_verified;
        private Object verify_type;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatarUrl() {
            return avatar_url;
        }

        public void setAvatarUrl(String avatar_url) {
            this.avatar_url = avatar_url;
        }
    }

}
