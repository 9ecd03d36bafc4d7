/*
 * Models one page of a mixed news feed: paging flags, a row count kept as a String, an ad index
 * and a list of NewsMixedBean entries. Each entry is a story, a refresh marker or a wrapped ad.
 * The main logic is NewsMixedBean.getBeanType, which maps the entry's type string, ad object,
 * image type, image URL, image list and video flag onto a NewsType layout constant. For image type
 * 2 it splits imageList into imgRes on the first call and caches the result, so later calls give
 * the same layout unless imgRes is changed through setImgRes.
 */
package com.seldeno.next.bean;

import android.text.TextUtils;

import com.seldeno.next.bean.type.NewsType;
import com.baidu.mobad.feeds.NativeResponse;

import java.util.List;
import java.util.Random;

/**
 * description 新闻列表bean
 */

public class NewsMixedListBean {

    private boolean hasMore;
    private boolean state;
    private String maxrow;
    private List<NewsMixedBean> data;
    private int adindex;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getMaxrow() {
        return maxrow;
    }

    public void setMaxrow(String maxrow) {
        this.maxrow = maxrow;
    }

    public List<NewsMixedBean> getData() {
        return data;
    }

    public void setData(List<NewsMixedBean> data) {
        this.data = data;
    }

    public int getAdindex() {
        return adindex;
    }

    public void setAdindex(int adindex) {
        this.adindex = adindex;
    }

    /**
     * One feed entry. getBeanType reads type, mNativeAd, imageType, imageUrl, imageList, hasVideo
     * and isAdvert to choose its layout, and fills imgRes as a side effect.
     */
    public static class NewsMixedBean {

        private String title;                    //新闻标题
        private String source;                   //新闻来源
        private String publistTime;              //新闻发布时间
        private String description;             //新闻摘要
        private String imageUrl;                 //新闻图片封面地址
        private int imageType;                   //图片类型
        private String imageList;                //多幅图片集合，每幅图片以";"分隔
        private String detailUrl;                //新闻详情Url
        private String callbackExtra;            //回调附加信息
        private String type;                     //类型，为"REFRESH_FLAG"时表示刷新项

        private boolean isAdvert;                //判断是否是广告
        private boolean hasVideo;                //判断是否有视频
        private String videoWatchCount;          //视频观看次数
        private String videoDuration;            //视频时间
        private int commentCount;                //评论数
        private int diggCount;                   //顶的次数
        private int buryCount;                   //踩的次数

        private String[] imgRes;                 //新闻图片地址段
        /**
         * Typed as Object; getBeanType only tests it for null, so any non-null object sends the
         * entry down the ITEM_NATIVE_* ad branch.
         */
        private Object mNativeAd;                //百度或广点通广告
        private boolean hasReport = false;      //判断是否曝光过
        private String nid;                      //新闻id
        private int adSourceType;                //广告来源类型
        private String adLogoUrl;                //广告logo地址
        /**
         * Marked transient, so serializers that honour the modifier skip it.
         */
        private transient com.seldeno.adlibrary.bean.AdBean aggAd; //聚合广告
        private boolean hasRead;                 //是否已读
        private boolean lastRefreshData;         //是否为本次刷新的最后一条

        public void setLastRefreshData(boolean lastRefreshData) {
            this.lastRefreshData = lastRefreshData;
        }

        public com.seldeno.adlibrary.bean.AdBean getAggAd() {
            return aggAd;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        /**
         * Set only through the three-argument constructor; there is no setter.
         */
        private String readTime;                 //阅读时间(毫秒)

        public NewsMixedBean() {
        }

        /** A read news item as the history table keeps it. */
        public NewsMixedBean(String nid, String title, String readTime) {
            // All other fields keep their defaults (null, 0, false). On such an entry getBeanType
            // finds no matching rule and returns 0.
            this.nid = nid;
            this.title = title;
            this.readTime = readTime;
        }

        public String getNid() {
            return nid;
        }

        public String getReadTime() {
            return readTime;
        }

        public int getDiggCount() {
            return diggCount;
        }

        public void setDiggCount(int diggCount) {
            this.diggCount = diggCount;
        }

        public int getBuryCount() {
            return buryCount;
        }

        public void setBuryCount(int buryCount) {
            this.buryCount = buryCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public String getVideoWatchCount() {
            return videoWatchCount;
        }

        public void setVideoWatchCount(String videoWatchCount) {
            this.videoWatchCount = videoWatchCount;
        }

        public String getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(String videoDuration) {
            this.videoDuration = videoDuration;
        }

        public boolean isIsAdvert() {
            return isAdvert;
        }

        public void setIsAdvert(boolean isAdvert) {
            this.isAdvert = isAdvert;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getPublistTime() {
            return publistTime;
        }

        public void setPublistTime(String publistTime) {
            this.publistTime = publistTime;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getImageType() {
            return imageType;
        }

        public void setImageType(int imageType) {
            this.imageType = imageType;
        }

        public String getImageList() {
            return imageList;
        }

        public void setImageList(String imageList) {
            this.imageList = imageList;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public String getCallbackExtra() {
            return callbackExtra;
        }

        public void setCallbackExtra(String callbackExtra) {
            this.callbackExtra = callbackExtra;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String[] getImgRes() {
            return imgRes;
        }

        public void setImgRes(String[] imgRes) {
            this.imgRes = imgRes;
        }

        public Object getmNativeAd() {
            return mNativeAd;
        }

        public void setmNativeAd(Object mNativeAd) {
            this.mNativeAd = mNativeAd;
        }

        public int getAdSourceType() {
            return adSourceType;
        }

        public void setAdLogoUrl(String adLogoUrl) {
            this.adLogoUrl = adLogoUrl;
        }

        public boolean isHasReport() {
            return hasReport;
        }

        public void setHasReport(boolean hasReport) {
            this.hasReport = hasReport;
        }

        /**
         * Picks the NewsType layout constant, and the order of the checks matters. REFRESH_FLAG
         * wins over everything else, then any non-null mNativeAd, then the image rules for non-ad
         * entries. It returns 0 when no rule matches. It is not a pure getter, because it may
         * write imgRes.
         */
        public int getBeanType(){
            // 0 equals NewsType.ITEM_ARTICLE, the no-image layout, so any entry that no rule
            // matches gets that layout.
            int type = 0;      // 未定义的
            if ("REFRESH_FLAG".equals(this.getType())){     // 刷新
                return NewsType.ITEM_REFRESH;
            }else if (mNativeAd != null) {         // 当前为百度Ad
                if (this.getImageType() == 3){
                    type = NewsType.ITEM_NATIVE_SMALL_AD;        // 单图
                } else if (this.getImageType() == 1) {
                    type = NewsType.ITEM_NATIVE_POSTER_AD;       // 大图
                } else if (this.getImageType() == 2) {
                    type = NewsType.ITEM_NATIVE_PHOTO_AD;        // 小三图
                }else {
                    type = NewsType.ITEM_NATIVE_ARTICLE_AD;      // 无图
                }
            } else {
                // 当前为平台广告封装的bean
                if (!TextUtils.isEmpty(this.getImageUrl())) {          // 单图显示
                    if (this.getImageType() == 1) {
                        if (this.isHasVideo()) {
                            return NewsType.ITEM_VIDEO;
                        } else {
                            return NewsType.ITEM_POSTER;         // 显示大图
                        }
                    } else if (this.getImageType() == 3) {
                        return NewsType.ITEM_NEWS;          // 显示单图
                    }
                }

                // Only image type 2 with a non-empty imageList reaches the split. For example, an
                // empty imageUrl with imageType 1 skips both blocks and returns 0.
                if (this.getImageType() == 2 && !TextUtils.isEmpty(this.getImageList())) {
                    if (imgRes == null) {
                        // Example: "a.jpg;b.jpg;c.jpg" yields three entries. A string made only of
                        // separators, such as ";;", yields an empty array, which matches no count
                        // below and falls through to 0.
                        imgRes = this.getImageList().split(";");         //imgRes.length>0    即可显示图片
                        // Runs only when imgRes is first filled. A non-ad entry with exactly three
                        // images has an even chance of being cut to its first image, which then
                        // maps to ITEM_NEWS instead of ITEM_PHOTO. Ads keep all three.
                        if (imgRes.length == 3 && !this.isIsAdvert() && new Random().nextBoolean()){
                            imgRes = new String[]{imgRes[0]};
                        }
                    }
                    if (imgRes == null) return type;
                    // hasVideo takes precedence over the image count. After that, more than three
                    // images or one to two images give the single-image layout, and exactly three
                    // give the three-photo layout.
                    if (this.isHasVideo()) {
                        return NewsType.ITEM_VIDEO;
                    } else if (imgRes.length > 3) {
                        return NewsType.ITEM_NEWS;       // 显示单图
                    } else if (imgRes.length == 3) {
                        return NewsType.ITEM_PHOTO;      // 显示小三图
                    } else if (imgRes.length > 0) {
                        return NewsType.ITEM_NEWS;      // 显示单图
                    }
                }
                return type;
            }
            // Only the ad branch reaches this return, handing back the ad layout chosen above.
            return type;
        }

    }
}
