package com.eldatix.clean.entity;

import android.text.TextUtils;

import com.baidu.mobad.feeds.NativeResponse;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.JsonResponseParser;

import java.util.Arrays;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

@HttpResponse(parser = JsonResponseParser.class)
public class CleanMsgNewsInfo extends BaseResponseData {
    public static final int ITEM_ARTICLE = 0;
    public static final int ITEM_NEWS_BIG_ICON = 1;
    public static final int ITEM_PHOTO = 2;
    public static final int ITEM_NEWS_SMALL_ICON = 3;
    public static final int ITEM_NATIVE_AD = 4;
    public static final int ITEM_NATIVE_SMALL_AD = 5;
    public static final int ITEM_NEWS_VIDEO= 6;


    private boolean hasMore;
    private boolean state;
    private List<MsgListBean> data;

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

    public List<MsgListBean> getData() {
        return data;
    }

    public void setData(List<MsgListBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "CleanMsgNewsInfo{" +
                "hasMore=" + hasMore +
                ", state=" + state +
                ", data=" + data +
                '}';
    }

    public static class MsgListBean {

        private String description;
        private int diggCount;
        private int buryCount;
        private int commentCount;
        private boolean hasVideo;
        private int videoWatchCount;
        private int videoDuration;
        private boolean isAdvert;
        private String type;
        private String title;
        private String source;
        private String publistTime;
        private String imageUrl;
        private int imageType;
        private String imageList;
        private String detailUrl;
        private String callbackExtra;
        private NativeResponse mNativeAd;
        private long AdId;
        private String [] ImgRes;
        /** The ad or the app behind an ad row, and where the row came from. */
        private UrlAdInfo.ApkListBean adContent;
        private String adSourceItem;
        private String fromType;
        private com.qq.e.ads.nativ.NativeADDataRef mGDTAd;
        private boolean isGDTMediaAd;
        private com.bytedance.sdk.openadsdk.TTNativeAd touTiaoAd;
        private String adsCode;
        private String adsId;
        private boolean hasRead;
        private boolean showReported;
        private int id;
        private int adSource;
        private int resource;
        private boolean mediaAd;
        private int contentType;
        private int index;
        private boolean backUpAd;
        private String verticalScreenType;
        private int clickCount;
        private boolean selfAd;
        private int layoutType;
        private com.bytedance.novel.pangolin.data.NovelInfo toutiaoNovelInfo;
        private com.kwad.sdk.api.KsEntryElement ksEntryElement;
        private String keyword;

        public UrlAdInfo.ApkListBean getAdContent() {
            return adContent;
        }

        public String getAdSourceItem() {
            return adSourceItem;
        }

        public void setAdSourceItem(String adSourceItem) {
            this.adSourceItem = adSourceItem;
        }

        public String getFromType() {
            return fromType;
        }

        public void setFromType(String fromType) {
            this.fromType = fromType;
        }

        public com.qq.e.ads.nativ.NativeADDataRef getmGDTAd() {
            return mGDTAd;
        }

        public void setmGDTAd(com.qq.e.ads.nativ.NativeADDataRef mGDTAd) {
            this.mGDTAd = mGDTAd;
        }

        /** The row holds a GDT express (media) ad. */
        public boolean isGDTMediaAd() {
            return isGDTMediaAd;
        }

        public void setGDTMediaAd(boolean isGDTMediaAd) {
            this.isGDTMediaAd = isGDTMediaAd;
        }

        public com.bytedance.sdk.openadsdk.TTNativeAd getTouTiaoAd() {
            return touTiaoAd;
        }

        public void setTouTiaoAd(com.bytedance.sdk.openadsdk.TTNativeAd touTiaoAd) {
            this.touTiaoAd = touTiaoAd;
        }

        public String getAdsCode() {
            return adsCode;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public String getAdsId() {
            return adsId;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public boolean isHasRead() {
            return hasRead;
        }

        public void setHasRead(boolean hasRead) {
            this.hasRead = hasRead;
        }

        public boolean isShowReported() {
            return showReported;
        }

        public void setShowReported(boolean showReported) {
            this.showReported = showReported;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setAdSource(int adSource) {
            this.adSource = adSource;
        }

        public int getResource() {
            return resource;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public void setMediaAd(boolean mediaAd) {
            this.mediaAd = mediaAd;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setBackUpAd(boolean backUpAd) {
            this.backUpAd = backUpAd;
        }

        public String getVerticalScreenType() {
            return verticalScreenType;
        }

        public int getClickCount() {
            return clickCount;
        }

        /** 信息流里的聚合广告 (广告位生成的条目) */
        private transient com.seldeno.adlibrary.bean.AdBean aggAd;

        public com.seldeno.adlibrary.bean.AdBean getAggAd() {
            return aggAd;
        }

        public void setAggAd(com.seldeno.adlibrary.bean.AdBean aggAd) {
            this.aggAd = aggAd;
        }

        public boolean isSelfAd() {
            return selfAd;
        }

        public void setSelfAd(boolean selfAd) {
            this.selfAd = selfAd;
        }

        public int getLayoutType() {
            return layoutType;
        }

        public void setToutiaoNovelInfo(com.bytedance.novel.pangolin.data.NovelInfo toutiaoNovelInfo) {
            this.toutiaoNovelInfo = toutiaoNovelInfo;
        }

        public void setKsEntryElement(com.kwad.sdk.api.KsEntryElement ksEntryElement) {
            this.ksEntryElement = ksEntryElement;
        }

        public String getKeyword() {
            return keyword;
        }

        public String[] getImgRes() {
            return ImgRes;
        }

        public void setImgRes(String[] imgRes) {
            ImgRes = imgRes;
        }


        public long getAdId() {
            return AdId;
        }

        public void setAdId(long adId) {
            AdId = adId;
        }

        public NativeResponse getmNativeAd() {
            return mNativeAd;
        }

        public void setmNativeAd(NativeResponse mNativeAd) {
            this.mNativeAd = mNativeAd;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public int getVideoWatchCount() {
            return videoWatchCount;
        }

        public void setVideoWatchCount(int videoWatchCount) {
            this.videoWatchCount = videoWatchCount;
        }

        public int getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(int videoDuration) {
            this.videoDuration = videoDuration;
        }

        public boolean isAdvert() {
            return isAdvert;
        }

        /**
         * UC news rows and aggregated ads, whose exposure is reported when seen on screen.
         */
        public boolean isUcNewsAndAD() {
            return "uc".equalsIgnoreCase(type) || aggAd != null;
        }

        public void setAdvert(boolean advert) {
            isAdvert = advert;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public int getBeanType(){
            if(mNativeAd!=null){
                if(AdId==-2222){
                    return ITEM_NATIVE_SMALL_AD;
                }
                return ITEM_NATIVE_AD;
            }
           if(!TextUtils.isEmpty(imageUrl) &&TextUtils.isEmpty(imageList)){
               if(imageType==1){
                   if(hasVideo){
                       return ITEM_NEWS_VIDEO;
                   }
                   return ITEM_NEWS_BIG_ICON;
               }
               if(imageType==3){
                   if(hasVideo){
                       return ITEM_NEWS_VIDEO;
                   }
                   return ITEM_NEWS_SMALL_ICON;
               }
           }
            if(ImgRes==null&&!TextUtils.isEmpty(imageList)){
                ImgRes = imageList.split(";");
            }
            if(ImgRes!=null){
                if (ImgRes.length >= 3) {
                    return ITEM_PHOTO;
                } else if (ImgRes.length >=1) {
                    return ITEM_NEWS_BIG_ICON;
                }
            }

            return ITEM_ARTICLE;
        }
        @Override
        public String toString() {
            return "MsgListBean{" +
                    "description='" + description + '\'' +
                    ", diggCount=" + diggCount +
                    ", buryCount=" + buryCount +
                    ", commentCount=" + commentCount +
                    ", hasVideo=" + hasVideo +
                    ", videoWatchCount=" + videoWatchCount +
                    ", videoDuration=" + videoDuration +
                    ", isAdvert=" + isAdvert +
                    ", type='" + type + '\'' +
                    ", title='" + title + '\'' +
                    ", source='" + source + '\'' +
                    ", publistTime='" + publistTime + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", imageType=" + imageType +
                    ", imageList='" + imageList + '\'' +
                    ", detailUrl='" + detailUrl + '\'' +
                    ", callbackExtra='" + callbackExtra + '\'' +
                    ", mNativeAd=" + mNativeAd +
                    ", AdId=" + AdId +
                    ", ImgRes=" + Arrays.toString(ImgRes) +
                    '}';
        }
    }
}
