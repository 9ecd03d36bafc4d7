/*
 * Models the video list response, whose data is a list of VideoBean. Each VideoBean mixes values
 * from the server, such as ids, text, sizes and counters, with ad settings and client-side state
 * like watched and read flags, list index and attached ad objects. isAD decides whether an item is
 * an ad by comparing type with TRIGGER_ON, while getItemType gives the multi-item adapter VIDEO
 * for every bean. clone makes a shallow copy and deepCopy a full copy through a Java serialization
 * round trip.
 */
package com.eldatix.video.http.responseBean;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.video.http.BaseResponse;

import com.seldeno.adlibrary.bean.AdBean;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 获取视频列表
 */
@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class GetVideoListResponseBean extends BaseResponse<List<GetVideoListResponseBean.VideoBean>> {

    // VIDEO and AD are item-type codes. The FULLAD to EMPTY group is a second code set that starts
    // again at 0, so FULLAD equals VIDEO and DRAWAD equals AD, and values from the two sets must
    // not be compared with each other.
    public static final int VIDEO = 0;
    public static final int AD = 1;
    public static final int FULLAD = 0;
    public static final int DRAWAD = 1;
    public static final int NATIVEAD = 2;
    public static final int NOAD = 3;
    public static final int EMPTY = 4;

    // Serializable so deepCopy works, Cloneable so clone does not throw
    // CloneNotSupportedException, and MultiItemEntity so the adapter library can call getItemType.
    public static class VideoBean implements Serializable, Cloneable, MultiItemEntity {

        private String video_id;
        private String title;
        private String tags;
        private String category;
        private int channel_id;
        private String h5_url;
        private String share_url;
        private int video_w;
        private int video_h;
        private int file_size;
        private int duration;
        private String video_cover;
        private ImagesBean images;
        private MediaBean media;
        private int play_num;
        private int like_num;
        private int share_num;
        private String publish_date;
        private String log_id;
        private String referpage;
        private String extend_data;
        private int like;
        /**
         * Compared with TRIGGER_ON in isAD: type 1 makes the item an ad, while 0, 2 or any other
         * value leaves it a video.
         */
        private int type;  // 广告判断条件 1

        /**
         * 试水广告数据
         */
        private int majorAds;
        /**
         * majorAds, firstAlternative and secondAlternative have getters but no setters here, so
         * nothing in this class assigns them and they read 0 unless filled from outside the
         * setters.
         */
        private int firstAlternative;
        private int secondAlternative;
        private int showType;
        private int adSource;

        /**
         * Has no setter; isShowAdCard reads it as true only for 1.
         */
        private int showAdCard;


        /**
         * Both flags default to false; their setters drop the is prefix, as in setWatched.
         */
        private boolean isCloseFrontPatch;
        private boolean isWatched;

        /**
         * Typed Object so any ad object can be attached; deepCopy serializes these too, so they
         * must be Serializable or the copy fails.
         */
        private Object mFullAD;
        private Object mDrawAD;
        private AdBean aggAd;

        private String adImgUrl;//广告的图片url
        /**
         * Printed by toString through Arrays.toString, which shows the elements, or null when
         * unset.
         */
        private String[] adImgRes;//广告的原生图片
        private boolean isAddToAdList;// 是否被添加到广告列表里 false没有
        private boolean isAdReportShow;// 是否上报过广告展现
        private boolean hasRead;
        /**
         * Position stored by callers through setIndex; nothing here computes it.
         */
        private int index;
        private int reportType;//视频上报事件
        private boolean hasRequestCache;

        public boolean isHasRequestCache() {
            return hasRequestCache;
        }

        public void setHasRequestCache(boolean hasRequestCache) {
            this.hasRequestCache = hasRequestCache;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public int getReportType() {
            return reportType;
        }

        public void setReportType(int reportType) {
            this.reportType = reportType;
        }

        public boolean isWatched() {
            return isWatched;
        }

        public void setWatched(boolean watched) {
            isWatched = watched;
        }

        public int getIndex() {
            return index;
        }

        public boolean isShowAdCard() {
            return showAdCard == 1;
        }

        public boolean isAdReportShow() {
            return isAdReportShow;
        }

        public void setAdReportShow(boolean adReportShow) {
            isAdReportShow = adReportShow;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        public boolean isAddToAdList() {
            return isAddToAdList;
        }

        public void setAddToAdList(boolean addToAdList) {
            isAddToAdList = addToAdList;
        }

        public int getAdSource() {
            return adSource;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public String[] getAdImgRes() {
            return adImgRes;
        }

        public void setAdImgRes(String[] adImgRes) {
            this.adImgRes = adImgRes;
        }

        public String getAdImgUrl() {
            return adImgUrl;
        }

        public void setAdImgUrl(String adImgUrl) {
            this.adImgUrl = adImgUrl;
        }


        /**
         * Static accessor for the private TRIGGER_ON, so outside code can compare it with getType
         * the same way isAD does.
         */
        public static int getTriggerOn() {
            return TRIGGER_ON;
        }

        public AdBean getAggAd() {
            return aggAd;
        }

        public void setAggAd(AdBean aggAd) {
            this.aggAd = aggAd;
        }

        public int getMajorAds() {
            return majorAds;
        }

        public int getFirstAlternative() {
            return firstAlternative;
        }

        public int getSecondAlternative() {
            return secondAlternative;
        }

        public int getShowType() {
            return showType;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        /**
         * The type value that marks an ad; it is 1, and changing it changes which items isAD
         * reports.
         */
        private static final int TRIGGER_ON = 1;

        public boolean isCloseFrontPatch() {
            return isCloseFrontPatch;
        }

        public void setCloseFrontPatch(boolean closeFrontPatch) {
            isCloseFrontPatch = closeFrontPatch;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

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

        public int getType() {
            return type;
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
         * True only when like is 1; 0 or any other number reads as not liked, while getLike
         * returns the raw value.
         */
        public boolean isLike() {
            return like == 1;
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

        public void setType(int type) {
            this.type = type;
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

        public Object getmFullAD() {
            return mFullAD;
        }

        public void setmFullAD(Object mFullAD) {
            this.mFullAD = mFullAD;
        }

        public Object getDrawAd() {
            return mDrawAD;
        }

        /**
         * getDrawAd and setDrawAd use the field mDrawAD, while the full-ad pair keeps the m in
         * getmFullAD; both store any Object without checks.
         */
        public void setDrawAd(Object drawAd) {
            mDrawAD = drawAd;
        }

        /**
         * Always VIDEO (0), even when isAD is true, so the adapter sees one item type for all
         * beans and ad items must be told apart with isAD.
         */
        @Override
        public int getItemType() {
            return VIDEO;
        }

        /**
         * Example: a bean with type 1 returns true; type 0 returns false.
         */
        public boolean isAD() {
            return type == TRIGGER_ON;
        }

        /**
         * Object.clone copies field values only, so the copy shares media, images, adImgRes, aggAd
         * and the ad objects with the original; changing one of those through either bean shows in
         * both.
         */
        @Override
        @NonNull
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }


        /**
         * Cloneable on its own, but VideoBean.clone does not call this, so a media object that
         * must be separate has to be cloned explicitly.
         */
        public static class MediaBean implements Serializable, Cloneable {
            @Override
            @NonNull
            public Object clone() throws CloneNotSupportedException {
                return super.clone();
            }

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

        /**
         * Declares no fields, so it holds no image data.
         */
        public static class ImagesBean implements Serializable {
        }

        /**
         * An ordinary instance field even though it sits after the nested classes; toString does
         * not include it.
         */
        private String contentSource;

        public String getContentSource() {
            return contentSource;
        }

        public void setContentSource(String contentSource) {
            this.contentSource = contentSource;
        }

        /**
         * Writes this bean into a byte array with ObjectOutputStream and reads it back, giving a
         * copy in which every reachable object is new. Every referenced object must be
         * Serializable; if any, such as an attached ad object, is not, writeObject throws an
         * IOException and the method returns null. Callers must check for null and cast the result
         * to VideoBean.
         */
        public Object deepCopy() {
            Object cloneObject = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(this);
                // Flushing and closing before toByteArray puts all buffered data in the array, so
                // the read side sees a complete stream.
                oos.flush();
                oos.close();
                ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
                ObjectInputStream ois = new ObjectInputStream(bais);
                // readObject builds new instances, so the result shares no instance fields with
                // this bean.
                cloneObject = ois.readObject();

            } catch (IOException e) {
                // On either exception the trace is only printed and cloneObject stays null, which
                // is what gets returned.
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return cloneObject;
        }

        @Override
        @NonNull
        public String toString() {
            // Lists every field except contentSource; adImgRes is expanded through Arrays.toString
            // and the ad objects print through their own toString.
            return "VideoBean{" +
                    "share_num=" + share_num +
                    ", video_id='" + video_id + '\'' +
                    ", title='" + title + '\'' +
                    ", tags='" + tags + '\'' +
                    ", category='" + category + '\'' +
                    ", channel_id=" + channel_id +
                    ", h5_url='" + h5_url + '\'' +
                    ", share_url='" + share_url + '\'' +
                    ", video_w=" + video_w +
                    ", video_h=" + video_h +
                    ", file_size=" + file_size +
                    ", duration=" + duration +
                    ", video_cover='" + video_cover + '\'' +
                    ", images=" + images +
                    ", media=" + media +
                    ", play_num=" + play_num +
                    ", like_num=" + like_num +
                    ", publish_date='" + publish_date + '\'' +
                    ", log_id='" + log_id + '\'' +
                    ", referpage='" + referpage + '\'' +
                    ", extend_data='" + extend_data + '\'' +
                    ", like=" + like +
                    ", type=" + type +
                    ", majorAds=" + majorAds +
                    ", firstAlternative=" + firstAlternative +
                    ", secondAlternative=" + secondAlternative +
                    ", showType=" + showType +
                    ", adSource=" + adSource +
                    ", adImgUrl='" + adImgUrl + '\'' +
                    ", adImgRes=" + Arrays.toString(adImgRes) +
                    ", isAddToAdList=" + isAddToAdList +
                    ", isAdReportShow=" + isAdReportShow +
                    ", hasRead=" + hasRead +
                    ", index=" + index +
                    ", showAdCard=" + showAdCard +
                    ", isWatched=" + isWatched +
                    ", isCloseFrontPatch=" + isCloseFrontPatch +
                    ", mFullAD=" + mFullAD +
                    ", mDrawAD=" + mDrawAD +
                    ", aggAd=" + aggAd +
                    '}';
        }
    }
}
