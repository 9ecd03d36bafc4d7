/*
 * Builds the main cleaning screen as a one-row list. The host calls getNumberAndAD to supply the
 * memory percentage and the two image-ad records, and that call triggers a redraw. getView
 * inflates the row or reuses it and calls MyViewHolder.update, which reads those adapter fields
 * along with preference flags to show or hide each section and to start a native banner-ad
 * request. Taps on the two image ads go through AdClick, which acts according to the first ad
 * entry's type and, for downloads, according to DownloadManager state. getBundle supplies extras
 * that are forwarded when the memory-clean entry is tapped.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBigFilesManagerActivity;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.CleanUninstallActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.activity.MemoryCleanedActivity;
import com.eldatix.clean.activity.MemoryClearActivity;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.SelfUrlReportInfo;
import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.StatisticsManager;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.toutiao.R;

import java.util.Calendar;
import java.util.List;

import org.xutils.ex.DbException;

public class MainFragmentAdapter extends BaseAdapter {
    /**
     * Set only by getNumberAndAD; update prints it unformatted after the label, so 63 appears as
     * "内存占用 63%".
     */
    private long mMemoryInfo;//内存占用百分比
    /**
     * Falls back to a fixed link when the looked-up record is missing or has an empty path URL;
     * the recommendation card opens it in CleanBrowserActivity.
     */
    private String mUrl3;//精品推荐的用户界面下载的链接
    private String mName3;//精品推荐的用户界面下载的app名称
    /**
     * Icon URL and description for the recommendation card; these can stay empty, and update then
     * leaves the layout's own image and text in place.
     */
    private String mPicUrl3;
    private String mDes3;
    private Context mContext;
    /**
     * Forwarded as extras to MemoryClearActivity. It starts as an empty Bundle, but getBundle can
     * replace it with null, which is why the click handler checks it.
     */
    private Bundle mBundle = new Bundle();
    private int mtotalIncrease=0;
    /**
     * Top and bottom image-ad records; only the first entry of each apk list is displayed and
     * acted on.
     */
    private com.eldatix.clean.entity.CleanAdInfo mInfo1 = new com.eldatix.clean.entity.CleanAdInfo();
    private com.eldatix.clean.entity.CleanAdInfo mInfo2 = new com.eldatix.clean.entity.CleanAdInfo();
    /**
     * Recommendation record looked up in getNumberAndAD; it may be null, and the card's tap then
     * does nothing.
     */
    private UrlAdInfo.ApkListBean mInfo3;
    /**
     * Most recently loaded native ad. The banner's click handler reads this field when tapped, so
     * a later load changes which ad receives clicks.
     */
    private NativeResponse mNrAd;
    /**
     * Held as a field across AdClick calls; every pass through the download branch for an app that
     * is not installed reassigns it before reading it.
     */
    DownloadState downloadState = DownloadState.NOEXIST;
    public MainFragmentAdapter(Context context)
    {
        mContext = context;
    }

    /**
     * Stores the new memory value and ad records, then resets all four recommendation strings
     * before refilling them, so values from an earlier call never survive a null lookup. An empty
     * URL or name is replaced with a default, while the picture and description may stay empty.
     * The method ends with notifyDataSetChanged, so the visible row runs update again with the new
     * data.
     */
    public void  getNumberAndAD(long info,com.eldatix.clean.entity.CleanAdInfo mAdInfo1,com.eldatix.clean.entity.CleanAdInfo mAdInfo2)
    {
        mMemoryInfo = info;
        mInfo1 = mAdInfo1;
        mInfo2 = mAdInfo2;
        mInfo3 = AppUtil.getUrl("6C84B603F86F4213427BCC9141D818E");
        mUrl3 = "";
        mName3 = "";
        mPicUrl3 = "";
        mDes3 = "";
        if (mInfo3 !=null){
            mUrl3 = mInfo3.getPathurl();
            mName3 =mInfo3.getWebName();
            mPicUrl3 = mInfo3.getIcon();
            mDes3 = mInfo3.getDes();
        }
        if (TextUtils.isEmpty(mUrl3)){
            mUrl3 = "https://cpu.baidu.com/1025/f0dd3047";
        }
        if (TextUtil.isEmpty(mName3)) {
            mName3 = mContext.getString(R.string.clean_main_have_fun);
        }

        notifyDataSetChanged();
    }

    /**
     * Stores the bundle rather than returning it; the accelerate entry's click handler reads it
     * later.
     */
    public void getBundle(Bundle bundle)
    {
        mBundle = bundle;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){

            convertView = View.inflate(mContext, R.layout.item_listview_main,null);

            MyViewHolder holder = new MyViewHolder(position);
            holder.injectView(convertView);
            holder.update();
            convertView.setTag(holder);

        }else {
            MyViewHolder holder = (MyViewHolder) convertView.getTag();
            // can update data here
            holder.update();
        }
        return convertView;
    }

    /**
     * Holds every widget in the row and binds them from the adapter's fields. onClick and refresh
     * are empty because injectView gives each widget its own anonymous listener.
     */
    public class MyViewHolder extends ViewHolder implements View.OnClickListener {
        private RelativeLayout mAdTop;
        private RelativeLayout mImgButtom;
        private ImageView mAdTopPic;
        private ImageView mAdTopClose;

        private ImageView baiduHint;

        private RelativeLayout mAccelerate;
        private TextView mAccelerateContent;
        private RelativeLayout mBigFile;
        private RelativeLayout mAppLock;
        private RelativeLayout mClean;

        private RelativeLayout mAdButtom;
        private ImageView mAdButtomPic;
        private ImageView mAdButtomClose;

        private RelativeLayout mFun;
        private ImageView mFunPic;
        private TextView mFunTitle;
        private TextView mFunDes;
        private TextView tv_main_bottom_text;
        private TextView news_banner_content_tv;

        private RelativeLayout mAppMarket;

        public MyViewHolder(int postion) {

        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Recomputes the row each time it runs. Each image ad is shown only when its close
         * timestamp plus 12 hours (43,200,000 ms) is in the past and its first entry has an image
         * URL. For example, an ad closed at time T stays hidden until T + 43,200,000. The method
         * then fills in the text, starts a native-ad lookup and sets the bottom caption.
         */
        public void update() {
            //顶部广告
            if (PrefsCleanUtil.getInstance().getLong("clean_main_ad1_time")+12*60*60*1000<System.currentTimeMillis()
                    &&mInfo1!=null&&mInfo1.getApkList()!=null&&!mInfo1.getApkList().isEmpty()&&mInfo1.getApkList().get(0)!=null
                    &&mInfo1.getApkList().get(0).getImgUrl()!=null){
                // The top ad's impression is reported with code 7 only while the static
                // firstLaunch flag is set, so rebinding after notifyDataSetChanged does not count
                // it again.
                if (FragmentViewPagerMainActivity.firstLaunch){
                    StatisticsManager.getInstance().statisticsAD(mInfo1,"clean_home01",7);
                    FragmentViewPagerMainActivity.firstLaunch = false;
                }
                ImageHelper.displayImageAD2(mAdTopPic, mInfo1.getApkList().get(0).getImgUrl(), R.drawable.clean_ad_ktt, mContext);
                mAdTop.setVisibility(View.VISIBLE);
            }else {
                mAdTop.setVisibility(View.GONE);
            }

            //底部广告
            if (PrefsCleanUtil.getInstance().getLong("clean_main_ad2_time")+12*60*60*1000<System.currentTimeMillis()
                    &&mInfo2!=null&&mInfo2.getApkList()!=null&&!mInfo2.getApkList().isEmpty()&&mInfo2.getApkList().get(0)!=null
                    &&mInfo2.getApkList().get(0).getImgUrl()!=null){
                // Unlike the top ad, the bottom ad sends no impression here; on the first visit it
                // only sets static flags on the activity.
                if (FragmentViewPagerMainActivity.firstVisit){
                    FragmentViewPagerMainActivity.adShown = true;
                    FragmentViewPagerMainActivity.firstVisit = false;
                }
                ImageHelper.displayImageAD2(mAdButtomPic, mInfo2.getApkList().get(0).getImgUrl(), R.drawable.clean_ad_ktt, mContext);
                mAdButtom.setVisibility(View.VISIBLE);
            }else {
                mAdButtom.setVisibility(View.GONE);
            }
            //卸载残留
            if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall",false)){
                // The uninstall-residue entry is shown when its switch is on. There is no else
                // branch, so when the switch is off the entry keeps the visibility from the layout
                // or an earlier bind.
                mClean.setVisibility(View.VISIBLE);
            }

            //精品推荐
            if (!PrefsCleanUtil.getInstance().getBoolean("clean_main_fun",false)){
                // The recommendation card is hidden when its switch is off but is not made visible
                // here when the switch is on, so in that case it depends on the layout's initial
                // state.
                mFun.setVisibility(View.GONE);
            }

            mAccelerateContent.setText("内存占用 "+mMemoryInfo + "%");
            // Image, title and description are overwritten only when non-empty, so the layout's
            // defaults remain otherwise.
            if (!TextUtil.isEmpty(mPicUrl3)){
                ImageHelper.displayImage(mFunPic, mPicUrl3, R.drawable.clean_main_fun, mContext);
            }
            if (!TextUtils.isEmpty(mName3)) {
                mFunTitle.setText(mName3);
            }
            if (!TextUtils.isEmpty(mDes3)) {
                mFunDes.setText(mDes3);
            }

            //应用市场
            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MAIN_APPMARKET_SWITCH,false)){
                // The app-market entry follows the same pattern: shown when its switch is on and
                // otherwise left unchanged.
                mAppMarket.setVisibility(View.VISIBLE);
            }
            // A new native-ad lookup is issued on every update, so each data refresh can load and
            // display another banner ad.
            initBaidu();
            getCurrentTime();
        }

        /**
         * Runs once per inflated view. It looks up the widgets and attaches listeners that read
         * the adapter fields at click time, so data from a later getNumberAndAD call is used
         * without rewiring. It also sets the bottom caption before the first update.
         */
        public void injectView(View view) {
            mAdTop = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_ad_top);
            mImgButtom = (RelativeLayout) view.findViewById(R.id.rl_buttom_img);
            mAdTopPic = (ImageView) view.findViewById(R.id.iv_item_main_pic_ad_top);
            mAdTopClose = (ImageView) view.findViewById(R.id.iv_item_main_goto_ad_top);
            mAccelerate = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_accelerate);
            mAccelerateContent = (TextView) view.findViewById(R.id.tv_item_main_content_accelerate);
            mBigFile = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_big);
            mAppLock = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_applock);
            mClean = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_clean);
            mAdButtom = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_ad_buttom);
            mAdButtomPic = (ImageView) view.findViewById(R.id.iv_item_main_pic_ad_buttom);
            mAdButtomClose = (ImageView) view.findViewById(R.id.iv_item_main_goto_ad_buttom);
            mFun = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_fun);
            mFunPic = (ImageView) view.findViewById(R.id.iv_item_main_pic_fun);
            mFunTitle = (TextView) view.findViewById(R.id.tv_item_main_title_fun);
            mFunDes = (TextView) view.findViewById(R.id.tv_item_main_content_fun);
            tv_main_bottom_text = (TextView) view.findViewById(R.id.tv_main_bottom_text);
            mAppMarket = (RelativeLayout) view.findViewById(R.id.rl_item_main_content_app);
            baiduHint = (ImageView) view.findViewById(R.id.baidu_hint_10dp);
            news_banner_content_tv = (TextView) view.findViewById(R.id.news_banner_content_tv);
            getCurrentTime();
            mAdTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(mContext, "c_ad01");
                    // AdClick performs the action for the ad, then the click is reported with code
                    // 5, the same code used for the bottom ad.
                    AdClick(mInfo1);
                    StatisticsManager.getInstance().statisticsAD(mInfo1,"clean_home01",5);
                }
            });
            mAdButtom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(mContext, "c_ad02");
                    AdClick(mInfo2);
                    StatisticsManager.getInstance().statisticsAD(mInfo2,"clean_home02",5);
                }
            });
            mAdTopClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(mContext, "c_adclose01");
                    // Closing stores the current time, which update compares against the 12-hour
                    // window, so the ad stays hidden across rebinds until the window passes.
                    PrefsCleanUtil.getInstance().putLong("clean_main_ad1_time",System.currentTimeMillis());
                    mAdTop.setVisibility(View.GONE);
                }
            });
            mAdButtomClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(mContext, "c_adclose02");
                    PrefsCleanUtil.getInstance().putLong("clean_main_ad2_time",System.currentTimeMillis());
                    mAdButtom.setVisibility(View.GONE);
                }
            });
            mAccelerate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(mContext, "c_speed");
                    // If memory was cleaned within the last 5000 ms, the tap opens the result
                    // screen instead of starting another clean. For example, a tap 3 s after
                    // cleaning goes to MemoryCleanedActivity, while a tap 6 s after goes to
                    // MemoryClearActivity.
                    if (System.currentTimeMillis()<PrefsCleanUtil.getInstance().getLong("memory_is_cleaned") + 5000) {
                        Intent skipIntent = new Intent(mContext, MemoryCleanedActivity.class);
                        skipIntent.putExtra("comefrom", "MemoryClearActivity");
                        mContext.startActivity(skipIntent);
                    }else {
                        Intent intent = new Intent(mContext, MemoryClearActivity.class);
                        // Needed because getBundle can store null in mBundle.
                        if (mBundle != null) {
                            intent.putExtras(mBundle);
                        }
                        mContext.startActivity(intent);
                    }
                }
            });
            mBigFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CleanBigFilesManagerActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelper.onEvent(mContext, "c_uninstall");
                    Intent intent = new Intent(mContext, CleanUninstallActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mFun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelfUrlReportInfo item =new SelfUrlReportInfo();
                    // Without a recommendation record the tap is ignored, even though mUrl3 holds
                    // a fallback link. With a record, the name, URL, a fixed class code and the
                    // source are reported with type 5 before mUrl3 opens in the in-app browser.
                    if (mInfo3 !=null){
                        item.setApkname(mInfo3.getWebName());
                        item.setDownurl(mInfo3.getPathurl());
                        item.setClasscode("6C84B603F86F4213427BCC9141D818E");
                        item.setSource(mInfo3.getSource());
                        HttpClientController.reportUrlNameAndUrl(item,5);
                        AnalyticsHelper.onEvent(mContext, "c_xiha");
                        Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                        intent.putExtra("webView", mUrl3);
                        mContext.startActivity(intent);
                    }
                }
            });
            mAppMarket.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The market entry hands everything to AppUtil.copyAssets with the adapter's
                    // context.
                    AppUtil.copyAssets(mContext);
                }
            });
        }

        @Override
        public void refresh() {

        }
        /**
         * Picks the bottom caption from the current date. For month 4 with a day of 28 or later,
         * or month 5 with a day of 4 or earlier, it uses clear_wuyi_day; other days in those two
         * months use clear_every_day; other months leave the text as it is. Calendar.MONTH counts
         * from zero, so month index 4 plus 1 gives "5".
         */
        private void getCurrentTime() {

            Calendar c = Calendar.getInstance();
            String month = c.get(Calendar.MONTH) + 1 + "";
            if (month.equals("4") || month.equals("5")) {
                if (month.equals("4")) {
                    if (c.get(Calendar.DATE) >= 28) {
                        tv_main_bottom_text.setText(mContext.getResources().getString(R.string.clear_wuyi_day));
                    } else {
                        tv_main_bottom_text.setText(mContext.getResources().getString(R.string.clear_every_day));
                    }
                } else {
                    if (month.equals("5")) {
                        if (c.get(Calendar.DATE) <= 4) {
                            tv_main_bottom_text.setText(mContext.getResources().getString(R.string.clear_wuyi_day));
                        } else {
                            tv_main_bottom_text.setText(mContext.getResources().getString(R.string.clear_every_day));
                        }
                    } else {
                        tv_main_bottom_text.setText(mContext.getResources().getString(R.string.clear_every_day));
                    }
                }
            }

        }

        /**
         * Asks AdManager whether the clean_cleanPageBottom_banner slot should show. Only when it
         * should, a detail exists, the resource is not 1 and the common-switch list is non-empty
         * does the first entry's ad id go to fetchAd. The other three callbacks do nothing.
         */
        private void initBaidu(){
            com.eldatix.clean.adhelper.AdManager.getInstance().isShowAd("clean_cleanPageBottom_banner", null, new AdViewCallback() {
                @Override
                public void ADonSuccessShowView(int request) {

                }

                @Override
                public void ADonFailedHideView(int request) {

                }

                @Override
                public void ADonDismissHideView(int request) {

                }

                @Override
                public void IsADShow(boolean isShow, AdControllerInfo bean) {
                    if (isShow && bean != null && bean.getDetail() != null&&bean.getDetail()!=null&&bean.getDetail().getResource()!=1) {
                        if (bean.getDetail().getCommonSwitch()!=null&&!bean.getDetail().getCommonSwitch().isEmpty()){
                            fetchAd(bean.getDetail().getCommonSwitch().get(0).getAdsId());
                        }

                    }
                }
            });
        }
        /**
         * Sends a native-ad request for the given id with downloadAppConfirmPolicy(1). Results
         * arrive asynchronously through the listener, which shows or hides baiduHint and the
         * banner text.
         */
        public  void  fetchAd(String id) {

            BaiduNative adFeed = new BaiduNative(mContext, id, new BaiduNative.BaiduNativeNetworkListener() {

                @Override
                public void onNativeFail(NativeErrorCode reason) {
                    // On failure only the ad image is hidden; the description text keeps whatever
                    // state it had.
                    baiduHint.setVisibility(View.GONE);
                    Log.d("nativead", "onNativeFail---MainFragmentAdapter onNativeFail-- reason:" + reason.name());
                }

                @Override
                public void onNativeLoad(List<NativeResponse> ads) {
                    Logger.d(Logger.TAG,"nativead","MyViewHolder onNativeLoad: ");
                    // The stored counter is incremented only on a load that happens while the
                    // static updateChecked flag is false. Setting the flag right after means later
                    // loads do not increase it.
                    if (!FragmentViewPagerMainActivity.updateChecked) {
                        PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanPageBottom_banner",PrefsCleanUtil.getInstance().getInt("guang_gaoclean_cleanPageBottom_banner") + 1);
                    }
                    FragmentViewPagerMainActivity.updateChecked = true;
                    if (ads != null && ads.size() > 0) {
                        // Only the first returned ad is used. Its impression is recorded against
                        // baiduHint before the image loads, and taps on that image are passed to
                        // handleClick on whatever mNrAd holds at that moment.
                        mNrAd = ads.get(0);
                        Log.d("nativead", "onNativeLoad---MainFragmentAdapter onNativeLoad-- reason:" + mNrAd.getMaterialType());
                        baiduHint.setVisibility(View.VISIBLE);
                        mNrAd.recordImpression(baiduHint);
                        ImageHelper.displayImage(baiduHint, mNrAd.getImageUrl(), R.drawable.agg_defalt_news_native_1_icon, mContext);
                        baiduHint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AnalyticsHelper.onEvent(mContext, "clean_main_bd_ad_click");
                                mNrAd.handleClick(v);
                            }
                        });
                        // The description is shown only when non-empty; otherwise the text view
                        // keeps its earlier content and visibility.
                        if (!TextUtils.isEmpty(mNrAd.getDesc())) {
                            news_banner_content_tv.setText(mNrAd.getDesc());
                            news_banner_content_tv.setVisibility(View.VISIBLE);
                        }

                    }
                }
            });
            adFeed.makeRequest(new RequestParameters.Builder().downloadAppConfirmPolicy(1).build());


        }
    }

    /**
     * Acts on the first apk entry's type: 0 opens a detail page, 1 and 2 both open the URL in the
     * in-app browser, 3 runs the download flow, and any other value does nothing. It returns early
     * when the record, its list, the first entry or that entry's image URL is null.
     */
    private void AdClick(com.eldatix.clean.entity.CleanAdInfo info)
    {
        DownloadTaskInfo downloadTask;
        if (info==null||info.getApkList()==null||info.getApkList().get(0)==null
                ||info.getApkList().get(0).getImgUrl()==null){
            return;
        }
        switch (info.getApkList().get(0).getType()){
            case 0:
                //应用详情
                Logger.d(Logger.TAG,"adclick","应用详情");
                Intent skipIntent = new Intent(mContext, CleanDetailActivity.class);
                skipIntent.putExtra("detailUrl", info.getApkList().get(0).getUrl());
                mContext.startActivity(skipIntent);
                break;
            case 1:
                Logger.d(Logger.TAG,"adclick","h5");
                Intent webV = new Intent(mContext, CleanBrowserActivity.class);
                webV.putExtra("webView", info.getApkList().get(0).getUrl());
                mContext.startActivity(webV);
                break;
            case 2:
                Logger.d(Logger.TAG,"adclick","h5");
                Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                intent.putExtra("webView", info.getApkList().get(0).getUrl());
                mContext.startActivity(intent);
                break;
            case 3:
                Logger.d(Logger.TAG,"adclick","应用下载");
                //应用下载
                DownloadTaskInfo downloadInfo = info.getApkList().get(0).getDownDetail();
                // If the app is already installed, the version, file and package name fields are
                // filled from verName, appName and packName before AppUtil.startApk is called.
                if (downloadInfo != null) {
                    boolean isInstall = AppUtil.hasInstalled(mContext,downloadInfo.getPackName());
                    if (isInstall) {
                        downloadInfo.setVersionName(downloadInfo.getVerName());
                        downloadInfo.setFileName(downloadInfo.getAppName());
                        downloadInfo.setPackageName(downloadInfo.getPackName());
                        AppUtil.startApk(downloadInfo);
                    } else {
                        // An existing DownloadManager task for the package takes precedence: that
                        // task replaces downloadInfo and supplies the state, so the calls that
                        // follow act on the tracked task. Otherwise the state is derived from the
                        // package name and the numeric version code.
                        downloadTask = DownloadManager.getInstance().getDownloadTask(downloadInfo.getPackName());
                        if (downloadTask != null) {
                            downloadInfo.setVersionName(downloadInfo.getVerName());
                            downloadInfo.setPackageName(downloadInfo.getPackName());
                            downloadInfo = downloadTask;
                            downloadState = downloadInfo.getState();
                        }else {
                            downloadState = AppUtil.getSate(mContext, downloadInfo, downloadInfo.getPackName(), Integer.valueOf(downloadInfo.getVerCode()));
                        }
                        // The state decides the action: SUCCESS installs, WAITING stops the queued
                        // download, FAILURE or CANCEL resumes it, INSTALLED does nothing and
                        // LOADING only shows a toast. Any other state except STARTED adds a new
                        // download and announces it; a NOEXIST state, for example, takes that
                        // path.
                        if (downloadState == DownloadState.SUCCESS) {
                            Logger.d(Logger.TAG,"adclick","SUCCESS");
                            AppUtil.installApk(CleanAppApplication.getInstance(), downloadInfo);
                        } else if (downloadState == DownloadState.WAITING) {
                            Logger.d(Logger.TAG,"adclick","WAITING   WAITING");
                            DownloadManager.getInstance().stopDownload(downloadInfo);
                        } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
                            // A database error is only printed, so the tap then has no visible
                            // effect.
                            try {
                                DownloadManager.getInstance().resumeDownload(downloadInfo);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        } else if (downloadState == DownloadState.INSTALLED) {
                            // nothing to do for an installed app
                        } else if (downloadState == DownloadState.LOADING) {
                            // The toast's app name comes from the ad record's download detail, not
                            // from downloadInfo, which may have been replaced by the tracked task.
                            Toast.makeText(mContext, info.getApkList().get(0).getDownDetail().getAppName() + "正在下载中", Toast.LENGTH_SHORT).show();
                        }else if (downloadState!=DownloadState.STARTED){
                            try {
                                DownloadManager.getInstance().addNewDownload(downloadInfo);
                                Toast.makeText(mContext,"开始下载"+info.getApkList().get(0).getDownDetail().getAppName(), Toast.LENGTH_SHORT).show();
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

}
