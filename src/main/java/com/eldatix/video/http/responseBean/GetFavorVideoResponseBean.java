/*
 * Response for a list of favored videos: a total count and a list of VideoListBean items. Each
 * item holds the video's ids, text, sizes, counters, media info and a like flag. Both values sit
 * in this class's own fields, with BaseResponse used as a raw type. Every nested bean implements
 * Serializable, so a VideoListBean together with its images and media can go through Java
 * serialization as a whole.
 */
package com.eldatix.video.http.responseBean;

import com.eldatix.video.http.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class GetFavorVideoResponseBean extends BaseResponse {
    /**
     * Kept as received; nothing here ties it to videoList.size(), so the two need not match.
     */
    private int total;
    /**
     * Stays null until set, so callers should check it before iterating.
     */
    private List<VideoListBean> videoList;

    public int getTotal() {
        return total;
    }

    public List<VideoListBean> getVideoList() {
        return videoList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setVideoList(List<VideoListBean> videoList) {
        this.videoList = videoList;
    }

    /**
     * Plain getters and setters over snake_case fields; no accessor changes or checks a value.
     */
    public static class VideoListBean implements Serializable {

        private String video_id;
        private String title;
        private String tags;
        private int channel_id;
        private String h5_url;
        /**
         * video_w and video_h default to 0 when absent, so a ratio computed from them must guard
         * against dividing by 0.
         */
        private int video_w;
        private int video_h;
        /**
         * Held as int, so file_size and duration range up to 2147483647.
         */
        private int file_size;
        private int duration;
        private String video_cover;
        private ImagesBean images;
        private MediaBean media;
        /**
         * play_num, like_num and share_num are plain counts that default to 0; the setters store
         * any value unchecked, negatives included.
         */
        private int play_num;
        private int like_num;
        private int share_num;
        private String extend_data;
        /**
         * Like state stored as an int; getLike returns the raw number and isLike turns it into a
         * boolean.
         */
        private int like;
        /**
         * Kept as a String and never parsed here.
         */
        private String publish_date;
        private String log_id;
        private String referpage;

        public int getChannel_id() {
            return channel_id;
        }

        public int getDuration() {
            return duration;
        }

        public String getExtend_data() {
            return extend_data;
        }

        public int getFile_size() {
            return file_size;
        }

        public String getH5_url() {
            return h5_url;
        }

        public ImagesBean getImages() {
            return images;
        }

        public int getLike() {
            return like;
        }

        public int getLike_num() {
            return like_num;
        }

        public String getLog_id() {
            return log_id;
        }

        public MediaBean getMedia() {
            return media;
        }

        public int getPlay_num() {
            return play_num;
        }

        public String getPublish_date() {
            return publish_date;
        }

        public String getReferpage() {
            return referpage;
        }

        public int getShare_num() {
            return share_num;
        }

        public String getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public int getVideo_h() {
            return video_h;
        }

        public String getVideo_id() {
            return video_id;
        }

        public int getVideo_w() {
            return video_w;
        }

        /**
         * True only for 1; 0, 2 or a negative value all read as not liked.
         */
        public boolean isLike() {
            return like==1;
        }

        public void setChannel_id(int channel_id) {
            this.channel_id = channel_id;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setExtend_data(String extend_data) {
            this.extend_data = extend_data;
        }

        public void setFile_size(int file_size) {
            this.file_size = file_size;
        }

        public void setH5_url(String h5_url) {
            this.h5_url = h5_url;
        }

        public void setImages(ImagesBean images) {
            this.images = images;
        }

        public void setLike(int like) {
            this.like = like;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public void setLog_id(String log_id) {
            this.log_id = log_id;
        }

        public void setMedia(MediaBean media) {
            this.media = media;
        }

        public void setPlay_num(int play_num) {
            this.play_num = play_num;
        }

        public void setPublish_date(String publish_date) {
            this.publish_date = publish_date;
        }

        public void setReferpage(String referpage) {
            this.referpage = referpage;
        }

        public void setShare_num(int share_num) {
            this.share_num = share_num;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public void setVideo_h(int video_h) {
            this.video_h = video_h;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setVideo_w(int video_w) {
            this.video_w = video_w;
        }

        /**
         * Declares no fields, so an instance carries no image data; getImages only shows whether
         * one was set.
         */
        public static class ImagesBean implements Serializable{
        }

        /**
         * Holds id, name and avatar strings, all null until set.
         */
        public static class MediaBean implements Serializable{

            private String id;
            private String name;
            private String avatar;

            public String getAvatar() {
                return avatar;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
