/*
 * Models one ad-slot configuration response as a tree of plain beans. The top-level class adds a
 * `detail` object and an update-time string to the status fields it inherits from its base
 * response type. `DetailBean` holds display, link, keyword-filter, click and bidding settings, and
 * it nests beans for download info, ad content, the slot's own bidding config, and a list of
 * switch entries that each carry their own bidding and waterfall configs. Most members only get
 * and set fields. The few with logic are `getAdsCode`, which trims; `isClickReload` and
 * `isUseBackupCode`, which map int flags to booleans; and `BiddingConfigBean.getPrice`, which
 * turns 0 into 1. Every type declared here implements `Serializable`, so a populated tree can be
 * passed or stored as one object.
 */
package com.zentetix.bidding.bean;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import com.eldatix.clean.http.JsonResponseParser;
import com.eldatix.toutiao.pojo.BaseResponseData;

import java.io.Serializable;
import java.util.List;

import org.xutils.http.annotation.HttpResponse;

/**
 * xUtils reads this annotation when this class is a request's result type: it hands the response
 * body to `JsonResponseParser` to build the instance instead of using a default parser.
 */
@HttpResponse(parser = JsonResponseParser.class)
public class AdConfigBaseInfo extends BaseResponseData implements Serializable {

    /**
     * This is null when the response carries no detail object, so callers must check it before
     * reaching any nested setting.
     */
    private DetailBean detail;
    /**
     * This is kept as the raw string from the response and is never parsed or validated here. With
     * no `SerializedName` annotation, Gson matches the key by this field name as written, capital
     * U included, unless a naming policy is configured.
     */
    private String UpdateTime;

    public DetailBean getDetail() {
        return detail;
    }

    /**
     * The getter and setter pairs for status and status text work directly on the `status` and
     * `statusText` fields inherited from `BaseResponseData`, so this class declares no storage of
     * its own for them.
     */
    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getStatusText() {
        return statusText;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setUpdateTime(String UpdateTime) {
        this.UpdateTime = UpdateTime;
    }

    /**
     * Only `detail` and `UpdateTime` are printed; status and status text are left out. String
     * concatenation prints a null detail as "detail=null" instead of throwing.
     */
    @Override
    @NonNull
    public String toString() {
        return "AdConfigBaseInfo{" +
                "detail=" + detail +
                ", UpdateTime='" + UpdateTime + '\'' +
                '}';
    }

    /**
     * Holds the settings for one ad slot. Every field here is changed through plain setters
     * without copying, so if one instance is shared between components, a change made by one is
     * seen by all of them.
     */
    public static class DetailBean implements Serializable {
        private int id;//广告号码 ID
        private String adName;//广告名称
        private String adsCode;//广告号码
        private int adType;//广告类型
        private int displayMode;//展示类型
        private int displayCount;//展示数量
        private String remark;//描述
        private int resource;//广告来源
        private String apkPackNames;//apk包名
        private String packName;//包名
        private DownloadDetailBean downloadDetail;//详情
        private String detailUrl;//详情的url
        private String source;//来源
        private int linkType;//跳转类型
        private String webUrl;//webview地址
        private String adsImg;//广告图片地址
        private String btnName;//按钮显示文字
        private AdsDetailBean adsDetail;//广告详情
        private String adsId;//广告id
        private int bdStyle;//banner模板Id
        private String Title;//多图文标题
        private String Desc;//多图文描述
        private String appPackage;//appPackage
        private int AdCount;//广告数量
        private String AdResources;//广告资源
        private boolean EnableStyleKeyword;//是否关键字过滤
        /**
         * The list reference is stored and returned as is. It is null when the key is absent, and
         * is not copied on get or set.
         */
        private List<CleanDoneKeywordBean> StyleKeywords;//过滤关键字
        private List<CommonSwitchBean> commonSwitch;//聚合的list
        private int browserType;//跳转浏览器之类型
        /**
         * These three counters and timers sit beside `displayCount` and `intervalTime`, but
         * nothing in this class compares them, so any display limit or pacing check is done by the
         * caller.
         */
        private int hasDisplayCount;//已展示的数量
        private long lastDisplayTime;//上一次展示的时间
        private int intervalTime;//间隔的时间
        private int ClickReload;//是否refreshAd
        /**
         * The annotation binds the JSON key with the same spelling. Because `DetailBean` has an
         * implicit no-arg constructor, Gson runs this initializer first and leaves the 1 in place
         * when the key is missing. As a result, `isUseBackupCode` is true unless the server
         * explicitly sends another number.
         */
        @SerializedName("IsEnableAlternativeLogic")
        private int IsEnableAlternativeLogic = 1;// 是否用备用广告配置
        private int enableHotZoneClick;//是否开启热区点击
        private int BiddingType;//竞价类型
        /**
         * The success and failure flags are two independent booleans. Setting one never clears the
         * other, so both can be true, or both false, at the same time.
         */
        private boolean isCacheSuccess;// 是否已经缓存成功
        private boolean isCacheFail;// 是否缓存失败
        /**
         * This holds the slot-level bidding setup, which is distinct from the per-switch
         * `CommonBiddingConfigBean` held in each `commonSwitch` entry.
         */
        private BiddingConfigBean biddingConfig;// 竞价配置

        public BiddingConfigBean getBiddingConfig() {
            return biddingConfig;
        }

        public void setBiddingConfig(BiddingConfigBean biddingConfig) {
            this.biddingConfig = biddingConfig;
        }

        public boolean isCacheFail() {
            return isCacheFail;
        }

        public void setCacheFail(boolean cacheFail) {
            isCacheFail = cacheFail;
        }

        public boolean isCacheSuccess() {
            return isCacheSuccess;
        }

        public void setCacheSuccess(boolean cacheSuccess) {
            isCacheSuccess = cacheSuccess;
        }

        /**
         * `TextUtils.isEmpty` is true for null and for "", and the code returns that value
         * unchanged, so null stays null. Anything else is trimmed: " 9527 " gives "9527", and a
         * spaces-only "   " gives "". Only the read path trims; the stored field and `toString`
         * keep the raw text.
         */
        public String getAdsCode() {
            return TextUtils.isEmpty(adsCode) ? adsCode : adsCode.trim();
        }

        public int getAdCount() {
            return AdCount;
        }

        public String getAdName() {
            return adName;
        }

        public String getAdResources() {
            return AdResources;
        }

        public int getAdType() {
            return adType;
        }

        public AdsDetailBean getAdsDetail() {
            return adsDetail;
        }

        public String getAdsId() {
            return adsId;
        }

        public String getAdsImg() {
            return adsImg;
        }

        /**
         * Although the field is a `String`, this getter's declared type is `Object`, so callers
         * must cast it or call `toString`. The setter and the field type together keep the runtime
         * value a `String` or null.
         */
        public Object getApkPackNames() {
            return apkPackNames;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public int getBdStyle() {
            return bdStyle;
        }

        public int getBiddingType() {
            return BiddingType;
        }

        public int getBrowserType() {
            return browserType;
        }

        public String getBtnName() {
            return btnName;
        }

        public int getClickReload() {
            return ClickReload;
        }

        public List<CommonSwitchBean> getCommonSwitch() {
            return commonSwitch;
        }

        public String getDesc() {
            return Desc;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public int getDisplayCount() {
            return displayCount;
        }

        public int getDisplayMode() {
            return displayMode;
        }

        public DownloadDetailBean getDownloadDetail() {
            return downloadDetail;
        }

        public int getEnableHotZoneClick() {
            return enableHotZoneClick;
        }

        public int getHasDisplayCount() {
            return hasDisplayCount;
        }

        public int getId() {
            return id;
        }

        public int getIntervalTime() {
            return intervalTime;
        }

        /**
         * This returns the raw int behind `isUseBackupCode`, so callers can tell a 0 apart from
         * other non-1 values that the boolean view merges together.
         */
        public int getIsEnableAlternativeLogic() {
            return IsEnableAlternativeLogic;
        }

        public long getLastDisplayTime() {
            return lastDisplayTime;
        }

        public int getLinkType() {
            return linkType;
        }

        /**
         * As with `getApkPackNames`, this exposes a `String` field under an `Object` return type,
         * so a cast is needed to use it as text.
         */
        public Object getPackName() {
            return packName;
        }

        public String getRemark() {
            return remark;
        }

        public int getResource() {
            return resource;
        }

        public String getSource() {
            return source;
        }

        public List<CleanDoneKeywordBean> getStyleKeywords() {
            return StyleKeywords;
        }

        public String getTitle() {
            return Title;
        }

        public String getWebUrl() {
            return webUrl;
        }

        /**
         * The check is true only for exactly 1: a stored 0, 2 or -1 all read as false.
         * `getClickReload` returns the raw number when the other values matter.
         */
        public boolean isClickReload() {
            return ClickReload == 1;
        }

        public boolean isEnableStyleKeyword() {
            return EnableStyleKeyword;
        }

        /**
         * This reads the same field as `getIsEnableAlternativeLogic`. Because that field defaults
         * to 1, a response without the key reads as true; 0 or any other number reads as false.
         */
        public boolean isUseBackupCode() {
            return IsEnableAlternativeLogic == 1;
        }

        public void setAdCount(int AdCount) {
            this.AdCount = AdCount;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public void setAdResources(String AdResources) {
            this.AdResources = AdResources;
        }

        public void setAdType(int adType) {
            this.adType = adType;
        }

        public void setAdsCode(String adsCode) {
            this.adsCode = adsCode;
        }

        public void setAdsDetail(AdsDetailBean adsDetail) {
            this.adsDetail = adsDetail;
        }

        public void setAdsId(String adsId) {
            this.adsId = adsId;
        }

        public void setAdsImg(String adsImg) {
            this.adsImg = adsImg;
        }

        /**
         * The setter accepts a `String` while the matching getter returns `Object`, so a round
         * trip through this bean loses the static type.
         */
        public void setApkPackNames(String apkPackNames) {
            this.apkPackNames = apkPackNames;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }

        public void setBdStyle(int bdStyle) {
            this.bdStyle = bdStyle;
        }

        public void setBiddingType(int biddingType) {
            BiddingType = biddingType;
        }

        public void setBrowserType(int browserType) {
            this.browserType = browserType;
        }

        public void setBtnName(String btnName) {
            this.btnName = btnName;
        }

        public void setClickReload(int ClickReload) {
            this.ClickReload = ClickReload;
        }

        public void setCommonSwitch(List<CommonSwitchBean> commonSwitch) {
            this.commonSwitch = commonSwitch;
        }

        public void setDesc(String Desc) {
            this.Desc = Desc;
        }

        public void setDetailUrl(String detailUrl) {
            this.detailUrl = detailUrl;
        }

        public void setDisplayCount(int displayCount) {
            this.displayCount = displayCount;
        }

        public void setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
        }

        public void setDownloadDetail(DownloadDetailBean downloadDetail) {
            this.downloadDetail = downloadDetail;
        }

        public void setEnableHotZoneClick(int enableHotZoneClick) {
            this.enableHotZoneClick = enableHotZoneClick;
        }

        public void setEnableStyleKeyword(boolean EnableStyleKeyword) {
            this.EnableStyleKeyword = EnableStyleKeyword;
        }

        public void setHasDisplayCount(int hasDisplayCount) {
            this.hasDisplayCount = hasDisplayCount;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIntervalTime(int intervalTime) {
            this.intervalTime = intervalTime;
        }

        public void setIsEnableAlternativeLogic(int IsEnableAlternativeLogic) {
            this.IsEnableAlternativeLogic = IsEnableAlternativeLogic;
        }

        public void setLastDisplayTime(long lastDisplayTime) {
            this.lastDisplayTime = lastDisplayTime;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setResource(int resource) {
            this.resource = resource;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setStyleKeywords(List<CleanDoneKeywordBean> StyleKeywords) {
            this.StyleKeywords = StyleKeywords;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setWebUrl(String webUrl) {
            this.webUrl = webUrl;
        }

        /**
         * The output prints `adsCode` untrimmed, and it leaves out `AdResources`, `BiddingType`,
         * `isCacheFail` and `biddingConfig`, so log lines built from it do not show those values.
         */
        @Override
        public String toString() {
            return "DetailBean{" +
                    "id=" + id +
                    ", adName='" + adName + '\'' +
                    ", adsCode='" + adsCode + '\'' +
                    ", adType=" + adType +
                    ", displayMode=" + displayMode +
                    ", displayCount=" + displayCount +
                    ", remark='" + remark + '\'' +
                    ", resource=" + resource +
                    ", apkPackNames='" + apkPackNames + '\'' +
                    ", packName='" + packName + '\'' +
                    ", downloadDetail=" + downloadDetail +
                    ", detailUrl='" + detailUrl + '\'' +
                    ", source='" + source + '\'' +
                    ", linkType=" + linkType +
                    ", webUrl='" + webUrl + '\'' +
                    ", adsImg='" + adsImg + '\'' +
                    ", btnName='" + btnName + '\'' +
                    ", adsDetail=" + adsDetail +
                    ", adsId='" + adsId + '\'' +
                    ", bdStyle=" + bdStyle +
                    ", Title='" + Title + '\'' +
                    ", Desc='" + Desc + '\'' +
                    ", appPackage='" + appPackage + '\'' +
                    ", AdCount=" + AdCount +
                    ", browserType=" + browserType +
                    ", hasDisplayCount=" + hasDisplayCount +
                    ", lastDisplayTime=" + lastDisplayTime +
                    ", intervalTime=" + intervalTime +
                    ", ClickReload=" + ClickReload +
                    ", IsEnableAlternativeLogic=" + IsEnableAlternativeLogic +
                    ", enableHotZoneClick=" + enableHotZoneClick +
                    ", isCacheSuccess=" + isCacheSuccess +
                    ", EnableStyleKeyword=" + EnableStyleKeyword +
                    ", StyleKeywords=" + StyleKeywords +
                    ", commonSwitch=" + commonSwitch +
                    '}';
        }

        /**
         * Unlike the other beans, this class has no no-arg constructor. Code that builds one
         * directly must go through the `Parcel` constructor, which makes this the one bean here
         * that cannot be created with a plain `new` and then filled in by setters.
         */
        public static class BiddingConfigBean implements Serializable {
            private String Id;
            private int Price;
            private String GroMoreAdsCode;// GroMore平台的广告代码位ID
            /**
             * The two bidding time limits are read only through their getters and setters. The
             * `Parcel` constructor never fills them, so an instance built from a `Parcel` has 0
             * for both.
             */
            private int FirstBiddingDuration;// 一次竞价的超时时间
            private int TotalBiddingDuration;// 总的竞价的超时时间

            /**
             * `Parcel` reads are positional. The parcel must have been written as a string, an int
             * and a string, in that order, or `Id`, `Price` and `GroMoreAdsCode` get shifted or
             * wrong values.
             */
            public BiddingConfigBean(Parcel in) {
                Id = in.readString();
                Price = in.readInt();
                GroMoreAdsCode = in.readString();
            }

            /**
             * The getter writes back to the field. A stored 0 is replaced with 1 both in the
             * return value and in the field, so `setPrice(0)` followed by `getPrice()` returns 1,
             * and later serialization also sees 1. Non-zero values, including negatives such as
             * -3, pass through unchanged.
             */
            public int getPrice() {
                if (Price == 0) {
                    Price = 1;
                }
                return Price;
            }

            public int getFirstBiddingDuration() {
                return FirstBiddingDuration;
            }

            public String getGroMoreAdsCode() {
                return GroMoreAdsCode;
            }

            public String getId() {
                return Id;
            }

            public int getTotalBiddingDuration() {
                return TotalBiddingDuration;
            }

            public void setFirstBiddingDuration(int firstBiddingDuration) {
                FirstBiddingDuration = firstBiddingDuration;
            }

            public void setGroMoreAdsCode(String groMoreAdsCode) {
                GroMoreAdsCode = groMoreAdsCode;
            }

            public void setId(String id) {
                Id = id;
            }

            public void setPrice(int price) {
                Price = price;
            }

            public void setTotalBiddingDuration(int totalBiddingDuration) {
                TotalBiddingDuration = totalBiddingDuration;
            }
        }

        /**
         * Describes the content of one ad as plain fields that are filled from the response and
         * not interpreted here. Several values that look numeric, such as the watch count,
         * duration, publish time and image list, are kept as strings exactly as received.
         */
        public static class AdsDetailBean implements Serializable {
            private String nid;
            private String description;
            /**
             * The count fields are `long` while `appSize` is an `int`, so the size is limited to
             * the int range and cannot go above 2,147,483,647.
             */
            private long diggCount;
            private long buryCount;
            private long commentCount;
            private boolean hasVideo;
            private String videoWatchCount;
            private String videoDuration;
            private boolean isAdvert;
            private String type;
            private String packName;
            private String appName;
            private int appSize;
            private int action;
            private String appIcon;
            private int googlyPaly;
            private String title;
            private String source;
            private String publistTime;
            private String imageUrl;
            private int imageType;
            /**
             * The image list is a single `String`, not a collection. Any splitting or parsing into
             * separate images has to be done by whoever reads it.
             */
            private String imageList;
            private String detailUrl;
            private String callbackExtra;

            public int getAction() {
                return action;
            }

            public String getAppIcon() {
                return appIcon;
            }

            public String getAppName() {
                return appName;
            }

            public int getAppSize() {
                return appSize;
            }

            public long getBuryCount() {
                return buryCount;
            }

            public String getCallbackExtra() {
                return callbackExtra;
            }

            public long getCommentCount() {
                return commentCount;
            }

            public String getDescription() {
                return description;
            }

            public String getDetailUrl() {
                return detailUrl;
            }

            public long getDiggCount() {
                return diggCount;
            }

            public int getGooglyPaly() {
                return googlyPaly;
            }

            public String getImageList() {
                return imageList;
            }

            public int getImageType() {
                return imageType;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getNid() {
                return nid;
            }

            public String getPackName() {
                return packName;
            }

            public String getPublistTime() {
                return publistTime;
            }

            public String getSource() {
                return source;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public String getVideoDuration() {
                return videoDuration;
            }

            public String getVideoWatchCount() {
                return videoWatchCount;
            }

            public boolean isAdvert() {
                return isAdvert;
            }

            public boolean isHasVideo() {
                return hasVideo;
            }

            public void setAction(int action) {
                this.action = action;
            }

            public void setAdvert(boolean advert) {
                isAdvert = advert;
            }

            public void setAppIcon(String appIcon) {
                this.appIcon = appIcon;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setAppSize(int appSize) {
                this.appSize = appSize;
            }

            public void setBuryCount(long buryCount) {
                this.buryCount = buryCount;
            }

            public void setCallbackExtra(String callbackExtra) {
                this.callbackExtra = callbackExtra;
            }

            public void setCommentCount(long commentCount) {
                this.commentCount = commentCount;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setDetailUrl(String detailUrl) {
                this.detailUrl = detailUrl;
            }

            public void setDiggCount(long diggCount) {
                this.diggCount = diggCount;
            }

            public void setGooglyPaly(int googlyPaly) {
                this.googlyPaly = googlyPaly;
            }

            public void setHasVideo(boolean hasVideo) {
                this.hasVideo = hasVideo;
            }

            public void setImageList(String imageList) {
                this.imageList = imageList;
            }

            public void setImageType(int imageType) {
                this.imageType = imageType;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setNid(String nid) {
                this.nid = nid;
            }

            public void setPackName(String packName) {
                this.packName = packName;
            }

            public void setPublistTime(String publistTime) {
                this.publistTime = publistTime;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setVideoDuration(String videoDuration) {
                this.videoDuration = videoDuration;
            }

            public void setVideoWatchCount(String videoWatchCount) {
                this.videoWatchCount = videoWatchCount;
            }

            /**
             * The output lists all 24 fields in declaration order, so it can be used for a
             * complete dump of this bean.
             */
            @Override
            public String toString() {
                return "AdsDetailBean{" +
                        "nid='" + nid + '\'' +
                        ", description='" + description + '\'' +
                        ", diggCount=" + diggCount +
                        ", buryCount=" + buryCount +
                        ", commentCount=" + commentCount +
                        ", hasVideo=" + hasVideo +
                        ", videoWatchCount='" + videoWatchCount + '\'' +
                        ", videoDuration='" + videoDuration + '\'' +
                        ", isAdvert=" + isAdvert +
                        ", type='" + type + '\'' +
                        ", packName='" + packName + '\'' +
                        ", appName='" + appName + '\'' +
                        ", appSize=" + appSize +
                        ", action=" + action +
                        ", appIcon='" + appIcon + '\'' +
                        ", googlyPaly=" + googlyPaly +
                        ", title='" + title + '\'' +
                        ", source='" + source + '\'' +
                        ", publistTime='" + publistTime + '\'' +
                        ", imageUrl='" + imageUrl + '\'' +
                        ", imageType=" + imageType +
                        ", imageList='" + imageList + '\'' +
                        ", detailUrl='" + detailUrl + '\'' +
                        ", callbackExtra='" + callbackExtra + '\'' +
                        '}';
            }
        }

        /**
         * Holds the data for one downloadable app. The `md5` value is kept as received, and
         * nothing in this class checks it against a downloaded file.
         */
        public static class DownloadDetailBean implements Serializable {
            private String appName;
            private String classCode;
            private String downUrl;
            private String icon;
            private String md5;
            private String packName;
            /**
             * The size is a `double`, so fractional values from the response are kept. No unit is
             * fixed by this class.
             */
            private double size;
            private String source;
            private String verCode;
            private String verName;

            public String getAppName() {
                return appName;
            }

            public String getClassCode() {
                return classCode;
            }

            public String getDownUrl() {
                return downUrl;
            }

            public String getIcon() {
                return icon;
            }

            public String getMd5() {
                return md5;
            }

            public String getPackName() {
                return packName;
            }

            public double getSize() {
                return size;
            }

            public String getSource() {
                return source;
            }

            public String getVerCode() {
                return verCode;
            }

            public String getVerName() {
                return verName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public void setClassCode(String classCode) {
                this.classCode = classCode;
            }

            public void setDownUrl(String downUrl) {
                this.downUrl = downUrl;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }

            public void setPackName(String packName) {
                this.packName = packName;
            }

            public void setSize(double size) {
                this.size = size;
            }

            public void setSource(String source) {
                this.source = source;
            }

            public void setVerCode(String verCode) {
                this.verCode = verCode;
            }

            public void setVerName(String verName) {
                this.verName = verName;
            }
        }

        /**
         * Holds the bidding data for one switch entry. Unlike `BiddingConfigBean.getPrice`, this
         * `getPrice` returns the stored value as is, so a price of 0 stays 0.
         */
        public static class CommonBiddingConfigBean implements Serializable {
            private String Id;
            private int Price;
            private String AdsId;
            /**
             * This field has type `Object` and is filled only through `setAdObject`. Java
             * serialization of this bean works only when the object held here is itself
             * serializable; otherwise writing the tree throws `NotSerializableException`.
             */
            private Object adObject;

            public Object getAdObject() {
                return adObject;
            }

            public String getAdsId() {
                return AdsId;
            }

            public String getId() {
                return Id;
            }

            public int getPrice() {
                return Price;
            }

            public void setAdObject(Object adObject) {
                this.adObject = adObject;
            }

            public void setAdsId(String AdsId) {
                this.AdsId = AdsId;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setPrice(int Price) {
                this.Price = Price;
            }

            /**
             * `adObject` is printed through its own `toString`, so the log text depends on
             * whatever type was stored there.
             */
            @Override
            public String toString() {
                return "CommonBiddingConfigBean{" +
                        "Id='" + Id + '\'' +
                        ", Price=" + Price +
                        ", AdsId='" + AdsId + '\'' +
                        ", adObject=" + adObject +
                        '}';
            }
        }

        /**
         * Holds waterfall settings for one switch entry: an id, price and ads id, plus links to
         * other code slots through `BiddingRelatedCodeBitId` and the `AssociatedCodeBitIds` list
         * of slot-and-price pairs. The list getter can return null when the key is absent.
         */
        public static class WaterfallsFlowConfig implements Serializable {
            private String Id;
            private int Price;
            private String AdsId;
            private String GroMoreAdsCode;// GroMore平台的广告代码位ID
            private String BiddingRelatedCodeBitId;//关联的竞价ID
            private int TotalRequests;//关联代码位的总请求数
            private List<AssociatedCodeBitId> AssociatedCodeBitIds;

            public String getAdsId() {
                return AdsId;
            }

            public List<AssociatedCodeBitId> getAssociatedCodeBitIds() {
                return AssociatedCodeBitIds;
            }

            public String getBiddingRelatedCodeBitId() {
                return BiddingRelatedCodeBitId;
            }

            public String getGroMoreAdsCode() {
                return GroMoreAdsCode;
            }

            public String getId() {
                return Id;
            }

            public int getPrice() {
                return Price;
            }

            public int getTotalRequests() {
                return TotalRequests;
            }

            public void setAdsId(String AdsId) {
                this.AdsId = AdsId;
            }

            /**
             * The setter stores the caller's list reference without copying it, so later changes
             * to that list show up through `getAssociatedCodeBitIds`.
             */
            public void setAssociatedCodeBitIds(List<AssociatedCodeBitId> associatedCodeBitIds) {
                AssociatedCodeBitIds = associatedCodeBitIds;
            }

            public void setBiddingRelatedCodeBitId(String BiddingRelatedCodeBitId) {
                this.BiddingRelatedCodeBitId = BiddingRelatedCodeBitId;
            }

            public void setGroMoreAdsCode(String GroMoreAdsCode) {
                this.GroMoreAdsCode = GroMoreAdsCode;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public void setPrice(int Price) {
                this.Price = Price;
            }

            public void setTotalRequests(int TotalRequests) {
                this.TotalRequests = TotalRequests;
            }

            /**
             * The list is printed under the lowercase key "associatedCodeBitIds", even though the
             * field name starts with a capital letter.
             */
            @Override
            public String toString() {
                return "WaterfallsFlowConfig{" +
                        "Id='" + Id + '\'' +
                        ", Price=" + Price +
                        ", AdsId='" + AdsId + '\'' +
                        ", GroMoreAdsCode='" + GroMoreAdsCode + '\'' +
                        ", BiddingRelatedCodeBitId='" + BiddingRelatedCodeBitId + '\'' +
                        ", TotalRequests=" + TotalRequests +
                        ", associatedCodeBitIds=" + AssociatedCodeBitIds +
                        '}';
            }

            /**
             * A single pair of a code slot id and its price, used only as elements of
             * `AssociatedCodeBitIds`. The price is stored and returned as is, so 0 is not
             * replaced.
             */
            public static class AssociatedCodeBitId implements Serializable {
                private String CodeBitId;
                private int Price;

                public String getCodeBitId() {
                    return CodeBitId;
                }

                public int getPrice() {
                    return Price;
                }

                public void setCodeBitId(String CodeBitId) {
                    this.CodeBitId = CodeBitId;
                }

                public void setPrice(int Price) {
                    this.Price = Price;
                }

                /**
                 * The printed label is plural, "AssociatedCodeBitIds", although the class name is
                 * singular; searches through logs should use the plural spelling.
                 */
                @Override
                public String toString() {
                    return "AssociatedCodeBitIds{" +
                            "CodeBitId='" + CodeBitId + '\'' +
                            ", Price=" + Price +
                            '}';
                }
            }
        }

        /**
         * One entry of `DetailBean.commonSwitch`. It carries both a `CommonBiddingConfigBean` and
         * a `WaterfallsFlowConfig`, and nothing in this class ties either of them to
         * `biddingConfigType`, so each may be null and callers must check before using them.
         */
        public static class CommonSwitchBean implements Serializable {
            private String switchName;
            private String switchCode;
            private String verName;
            /**
             * This class stores the `sort` value but never applies it. The `commonSwitch` list
             * keeps the order in which it was parsed or set, so any ordering by `sort` is done by
             * the caller.
             */
            private int sort;
            private String channel;
            private int status;
            private String adsId;
            private String appId;
            private int resource;
            private int biddingConfigType;// 竞价配置来源
            private CommonBiddingConfigBean biddingConfig;// 竞价配置
            private WaterfallsFlowConfig waterfallsFlowConfig;// Gromore瀑布流配置

            public String getAdsId() {
                return adsId;
            }

            public String getAppId() {
                return appId;
            }

            public CommonBiddingConfigBean getBiddingConfig() {
                return biddingConfig;
            }

            public int getBiddingConfigType() {
                return biddingConfigType;
            }

            public String getChannel() {
                return channel;
            }

            public int getResource() {
                return resource;
            }

            public int getSort() {
                return sort;
            }

            public int getStatus() {
                return status;
            }

            public String getSwitchCode() {
                return switchCode;
            }

            public String getSwitchName() {
                return switchName;
            }

            public String getVerName() {
                return verName;
            }

            public WaterfallsFlowConfig getWaterfallsFlowConfig() {
                return waterfallsFlowConfig;
            }

            public void setAdsId(String adsId) {
                this.adsId = adsId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public void setBiddingConfig(CommonBiddingConfigBean biddingConfig) {
                this.biddingConfig = biddingConfig;
            }

            public void setBiddingConfigType(int biddingConfigType) {
                this.biddingConfigType = biddingConfigType;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public void setResource(int resource) {
                this.resource = resource;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSwitchCode(String switchCode) {
                this.switchCode = switchCode;
            }

            public void setSwitchName(String switchName) {
                this.switchName = switchName;
            }

            public void setVerName(String verName) {
                this.verName = verName;
            }

            public void setWaterfallsFlowConfig(WaterfallsFlowConfig waterfallsFlowConfig) {
                this.waterfallsFlowConfig = waterfallsFlowConfig;
            }

            /**
             * `waterfallsFlowConfig` is not printed, so log output from this method does not show
             * the waterfall settings of a switch entry.
             */
            @Override
            public String toString() {
                return "CommonSwitchBean{" +
                        "switchName='" + switchName + '\'' +
                        ", switchCode='" + switchCode + '\'' +
                        ", verName='" + verName + '\'' +
                        ", sort=" + sort +
                        ", channel='" + channel + '\'' +
                        ", status=" + status +
                        ", adsId='" + adsId + '\'' +
                        ", appId='" + appId + '\'' +
                        ", resource=" + resource +
                        ", biddingConfigType=" + biddingConfigType +
                        ", biddingConfig=" + biddingConfig +
                        '}';
            }
        }
    }

    /**
     * Pairs two click-area constants with ints: `DEFAULT` is 0 and `ADDITION` is 1. Code that
     * compares stored ints against these constants relies on those numbers.
     */
    public enum ClickArea {
        DEFAULT(0), ADDITION(1);
        private int value;

        ClickArea(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Enum constants are single shared instances, so this setter changes the value for every
         * user in the process. After `ADDITION.setValue(5)`, every `ADDITION.getValue()` returns 5
         * until it is set again. Java serialization writes enum constants by name only, so a value
         * changed this way is not carried along.
         */
        public void setValue(int value) {
            this.value = value;
        }
    }
}
