package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.baidu.mobads.AdView;
import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.adhelper.AdCallback;
import com.eldatix.clean.adhelper.AdLoadListener;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.statistics.StatisticsHelper;
import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.ADFloatInfo;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.entity.CleanWanKaBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.MaxHeightListView;
import com.eldatix.clean.view.RelativeLayoutForGridView;
import com.eldatix.toutiao.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen shown after a clean finishes: a news list under header views chosen by page type, plus
 * top-bar and bottom ads.
 */
public class CleanFinishDoneNewsListActivity extends BaseActivity implements View.OnClickListener, OnLoadMoreListener, OnRefreshListener, AdLoadListener, AdCallback, ActivityCallback, ICleanFinishNewsView, CleanCommenLoadingView.RefreshListener {
    private View appLineView;
    private View funcHeadView;
    private ViewStub funcViewStub;
    private LinearLayout actionLayout;
    private LinearLayout fun1WxLayout;
    private LinearLayout appLayout;
    private LinearLayout fun3Layout;
    private ImageView fun1Icon;
    private ImageView fun2Icon;
    private ImageView fun3Icon;
    private TextView fun1Title;
    private TextView fun1Value;
    private TextView fun2Title;
    private TextView fun2Size;
    private TextView fun3Title;
    private TextView fun3Size;
    private IRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private CleanFinishNewsListAdapter newsAdapter;
    private View appHeadView;
    private TextView titleTextView;
    private View rootView;
    private ViewStub adStub;
    private ViewStub gridViewStub;
    private ViewStub appStub;
    private ViewStub appGridViewStub;
    private MaxHeightListView appListView;
    private RelativeLayoutForGridView appGridView;
    private TextView descTextView;
    private TextView subTextView;
    private RelativeLayout appListLayout;

    private String comeFrom = "";
    private String mContent = "";
    int adShowType = 0;
    int adShowCount = 0;
    private List<CleanMsgNewsInfo.MsgListBean> msgList = new ArrayList<>();
    private int newsListType = 0;
    private String mPageType = null;


    /**
     * Sends the exposure reports for the first item of the bean and sets up click handling on the
     * given view.
     */
    private void bindWanKaAd(View view, CleanWanKaBean bean, AdControllerInfo info) {
        // Exposure reports fire as soon as the ad is bound, once for every URL in the list, and
        // only for the first item; an empty items list throws here.
        if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getReport().getExposureUrl() != null && bean.getItems().get(0).getReport().getExposureUrl().size() > 0) {
            for (CleanWanKaBean.ItemsBean.ReportBean.ExposureUrlBean exposureUrlBean : bean.getItems().get(0).getReport().getExposureUrl()) {
                int httpMethod = exposureUrlBean.getHttpMethod();
                String content = exposureUrlBean.getContent();
                String wankaUrl = exposureUrlBean.getUrl();
                wankaUrl = filterWankaUrl(view, wankaUrl);
                // httpMethod 0 sends a GET and 1 sends a POST with the content body; any other
                // value is skipped without a report.
                if (httpMethod == 0) {
                    HttpClientController.reportWanKaByGetMethod(wankaUrl);
                } else if (httpMethod == 1) {
                    HttpClientController.reportWanKaByPostMethod(wankaUrl, content);
                }
            }
        }

        // With a null view the exposure reports above are still sent, but no click handling is
        // attached.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getUrl() != null) {
                        int interactionType = bean.getItems().get(0).getInteractionType();
                        Logger.i(Logger.TAG, "wanka", "----interactionType-打开类型---" + interactionType);

                        // Type 1 opens the URL in the in-app browser and type 2 downloads it; any
                        // other type sends only the click reports below.
                        if (interactionType == 1) {
                            String landingPage = bean.getItems().get(0).getUrl();
                            Intent intent2 = new Intent(CleanFinishDoneNewsListActivity.this, CleanBrowserActivity.class);
                            intent2.putExtra("webView", landingPage);
                            intent2.putExtra(Constants.FROM_SPLASH, true);
                            startActivity(intent2);
                        } else if (interactionType == 2) {
                            String  downLoadUrl = bean.getItems().get(0).getUrl();
                            String  packageName = bean.getItems().get(0).getPackageName();
                            // 缓存该信息
                            packageToWanKaMap.put(packageName, bean);
                            startAdDownload(CleanFinishDoneNewsListActivity.this, downLoadUrl, null, null, packageName, null);
                            Logger.i(Logger.TAG, "wanka", "----toDownloadAd-interactionType---" + interactionType);

                            // Download-start reports are sent only for the download type (2),
                            // after the download has been started.
                            if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getReport().getDownStartUrl() != null && bean.getItems().get(0).getReport().getDownStartUrl().size() > 0) {
                                for (CleanWanKaBean.ItemsBean.ReportBean.ClickUrlBean clickUrlBean : bean.getItems().get(0).getReport().getDownStartUrl()) {
                                    int httpMethod = clickUrlBean.getHttpMethod();
                                    String content = clickUrlBean.getContent();
                                    String wankaUrl = clickUrlBean.getUrl();
                                    wankaUrl = filterWankaUrl(view, wankaUrl);
                                    if (httpMethod == 0) {
                                        HttpClientController.reportWanKaByGetMethod(wankaUrl);
                                    } else if (httpMethod == 1) {
                                        HttpClientController.reportWanKaByPostMethod(wankaUrl, content);
                                    }
                                }
                            }
                        }
                    }
                    // Click reports are sent on every click, even when the landing-page or
                    // download branch above was skipped because the URL was null.
                    if (bean.getItems().get(0).getReport() != null && bean.getItems().get(0).getReport().getClickUrl() != null && bean.getItems().get(0).getReport().getClickUrl().size() > 0) {
                        for (CleanWanKaBean.ItemsBean.ReportBean.ClickUrlBean clickUrlBean : bean.getItems().get(0).getReport().getClickUrl()) {
                            int httpMethod = clickUrlBean.getHttpMethod();
                            String content = clickUrlBean.getContent();
                            String wankaUrl = clickUrlBean.getUrl();
                            wankaUrl = filterWankaUrl(view, wankaUrl);
                            if (httpMethod == 0) {
                                HttpClientController.reportWanKaByGetMethod(wankaUrl);
                            } else if (httpMethod == 1) {
                                HttpClientController.reportWanKaByPostMethod(wankaUrl, content);
                            }
                        }
                    }
                    // The click statistic is sent last, after all click reports have been queued.
                    adStatisticsReport(info, 1);
                }
            });
        }

    }


    /**
     * Builds the WeChat-clean header with one to three function slots; num picks which stub layout
     * is inflated and how many slots are filled.
     */
    private void initFuncHead(int num, int wxImageCount, int wechatVoiceCount, long wxImageSize, long wechatVoiceSize) {
        if (num == 1) {
            funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_one_viewstub);
        } else if (num == 2) {
            funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_two_viewstub);
        } else if (num == 3) {
            funcViewStub = (ViewStub) funcHeadView.findViewById(R.id.clean_app_func_have_three_viewstub);
        }
        // Any num outside 1..3 keeps whatever stub the field already holds. A stub can only be
        // inflated once, so this must not run twice for the same stub.
        if (funcViewStub != null) {
            funcViewStub.inflate();
            // The order of this list matters. initFun2Head and initFun3Head index it with value -
            // 1, so 1 is the first title and 4 the last.
            List<String> listNumber = new ArrayList<>();
            listNumber.add("微信小视频");
            listNumber.add("微信图片");
            listNumber.add("聊天语音");
            listNumber.add("下载的文件");
            if (num == 1) {
                initFun1Head(1);
            } else if (num == 2) {
                initFun1Head(2);
                initFun2Head(listNumber, wxImageCount, wxImageSize);

            } else if (num == 3) {
                initFun1Head(3);
                initFun2Head(listNumber, wxImageCount, wxImageSize);
                initFun3Head(listNumber, wechatVoiceCount, wechatVoiceSize);
            }
        }
    }

    private void initFun1Head(int num) {
        actionLayout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun1_llyt);
        fun1Icon = (ImageView) funcHeadView.findViewById(R.id.clean_head_fun1_img);
        fun1Title = (TextView) funcHeadView.findViewById(R.id.clean_head_fun1_txt1);
        fun1Value = (TextView) funcHeadView.findViewById(R.id.clean_head_fun1_txt2);
        actionLayout.setOnClickListener(this);
        // The extra WeChat click area is wired only in the one-slot layout.
        if (num == 1) {
            fun1WxLayout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun1_wx_llyt);
            fun1WxLayout.setOnClickListener(this);
        }
        //内存占用超过60%则显示橙黄
        int memoryPercent = PrefsCleanUtil.getInstance().getInt("clean_memory_record");
        // This event is sent every time the first slot is built, whatever the memory value.
        StatisticsHelper.onEvent(this, "clean_wxclean_finish_jsclean_show");
        // The threshold is strict: 61% and above is shown in orange with the accelerate event, and
        // exactly 60% stays grey.
        if (memoryPercent > 60) {
            StatisticsHelper.onEvent(this, "clean_wxclean_finish_sjaccelerate_show");
            fun1Icon.setBackgroundResource(R.drawable.clean_speed_yellow_icon);
            fun1Value.setTextColor(getResources().getColor(R.color.color_ff9900));
        } else {
            fun1Icon.setBackgroundResource(R.drawable.clean_speed_icon);
            fun1Value.setTextColor(getResources().getColor(R.color.color_999999));
        }
        if (num == 1) {
            fun1Value.setText("内存" + memoryPercent + "%");
        } else {
            fun1Value.setText("内存" + memoryPercent + "%");
        }
    }

    /**
     * Fills the second function slot from the given type value and size.
     */
    private void initFun2Head(List<String> listNumber, int wxImageCount, long wxImageSize) {
        appLayout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun2_llyt);
        fun2Icon = (ImageView) funcHeadView.findViewById(R.id.clean_head_fun2_img);
        fun2Title = (TextView) funcHeadView.findViewById(R.id.clean_head_fun2_txt1);
        fun2Size = (TextView) funcHeadView.findViewById(R.id.clean_head_fun2_txt2);
        appLayout.setOnClickListener(this);
        StatisticsHelper.onEvent(this, "clean_wxclean_finish_secondfunctions_show");
        if (wxImageCount != 0) {
            // The value is used as a 1-based index into listNumber, so 1..4 pick its four titles
            // in order; 0 leaves the title unchanged, and anything outside 0..4 throws.
            fun2Title.setText(listNumber.get(wxImageCount - 1).toString());
        }
        if (wxImageCount == 1) {
            // 20 * 1048576 = 20,971,520 bytes (20 MB). Only a size strictly above this turns the
            // text and icon orange.
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_icon));
            }
        } else if (wxImageCount == 2) {
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_icon));
            }
        } else if (wxImageCount == 3) {
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_icon));
            }
        } else if (wxImageCount == 4) {
            if (wxImageSize > 20 * 1048576) {
                fun2Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_yellow_icon));
            } else {
                fun2Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun2Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_icon));
            }
        }
        // The size text is always set, even when the type matched none of the four branches and
        // the icon was left unchanged.
        fun2Size.setText(AppUtil.formetFileSize(wxImageSize, false));
    }

    /**
     * Fills the third function slot the same way as the second, using the voice values.
     */
    private void initFun3Head(List<String> listNumber, int wechatVoicePicCount, long wechatVoicePicSize) {
        fun3Layout = (LinearLayout) funcHeadView.findViewById(R.id.clean_done_head_fun3_llyt);
        fun3Icon = (ImageView) funcHeadView.findViewById(R.id.clean_head_fun3_img);
        fun3Title = (TextView) funcHeadView.findViewById(R.id.clean_head_fun3_txt1);
        fun3Size = (TextView) funcHeadView.findViewById(R.id.clean_head_fun3_txt2);
        fun3Layout.setOnClickListener(this);
        StatisticsHelper.onEvent(this, "clean_wxclean_finish_thirdfunctions_show");
        if (wechatVoicePicCount != 0) {
            // Same 1-based lookup as the second slot: 0 keeps the title and values above 4 throw.
            fun3Title.setText(listNumber.get(wechatVoicePicCount - 1).toString());
        }
        if (wechatVoicePicCount == 1) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_video_icon));
            }
        } else if (wechatVoicePicCount == 2) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_pic_icon));
            }
        } else if (wechatVoicePicCount == 3) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_yuyin_icon));
            }
        } else if (wechatVoicePicCount == 4) {
            if (wechatVoicePicSize > 20 * 1048576) {
                fun3Size.setTextColor(getResources().getColor(R.color.color_ff9900));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_yellow_icon));
            } else {
                fun3Size.setTextColor(getResources().getColor(R.color.color_999999));
                fun3Icon.setImageDrawable(getResources().getDrawable(R.drawable.clean_wx_down_icon));
            }
        }
        fun3Size.setText(AppUtil.formetFileSize(wechatVoicePicSize, false));
    }

    private void initAppListHead(int view) {
        Logger.i(Logger.TAG, "lord2", "initHeadAppView CLEAN_FINISH_SPEED_APP_SWITCH:" + PrefsCleanUtil.getInstance().getBoolean("clean_finish_speed_app_switch", false));
        Logger.i(Logger.TAG, "lord2", "initHeadAppView CLEAN_FINISH_SCAN_APP_SWITCH:" + PrefsCleanUtil.getInstance().getBoolean("clean_finish_scan_app_switch", false));

        // Type 0 shows the app list and type 1 the grid; each is gated by its own preference
        // switch, which defaults to off. Any other type inflates nothing.
        if (view == 0 && PrefsCleanUtil.getInstance().getBoolean("clean_finish_speed_app_switch", false)) {
            appStub = (ViewStub) appHeadView.findViewById(R.id.clean_app_listview_viewstub);
            // A stub that was already inflated is no longer found by this ID, so a repeat call
            // adds no second list.
            if (appStub != null) {
                appStub.inflate();
                appListView = (MaxHeightListView) appHeadView.findViewById(R.id.newslist_headapp_listview);
                appListLayout = (RelativeLayout) appHeadView.findViewById(R.id.clean_app_title_rlyt);
                appListLayout.setVisibility(View.VISIBLE);
                appLineView = (View) appHeadView.findViewById(R.id.hean_app_line_view);
                appLineView.setVisibility(View.VISIBLE);
                subTextView = (TextView) appHeadView.findViewById(R.id.clean_youlike_tv);
                subTextView.setText(getString(R.string.clean_done_you_like_app));
                descTextView = (TextView) appHeadView.findViewById(R.id.clean_dump_app_tv);
                descTextView.setOnClickListener(this);
                initAppData(0);
            }
        } else if (view == 1 && PrefsCleanUtil.getInstance().getBoolean("clean_finish_scan_app_switch", false)) {
            appGridViewStub = (ViewStub) appHeadView.findViewById(R.id.clean_app_gridview_viewstub);
            if (appGridViewStub != null) {
                appGridViewStub.inflate();
                appGridView = (RelativeLayoutForGridView) appHeadView.findViewById(R.id.newslist_headapp_gridview);
                appListLayout = (RelativeLayout) appHeadView.findViewById(R.id.clean_app_title_rlyt);
                appListLayout.setVisibility(View.VISIBLE);
                appLineView = (View) appHeadView.findViewById(R.id.hean_app_line_view);
                appLineView.setVisibility(View.VISIBLE);
                subTextView = (TextView) appHeadView.findViewById(R.id.clean_youlike_tv);
                subTextView.setText(getString(R.string.clean_done_you_like_gridview_app));
                descTextView = (TextView) appHeadView.findViewById(R.id.clean_dump_app_tv);
                descTextView.setOnClickListener(this);
                initAppData(1);
            }
        }
    }
    private void initBaidu() {
        // The app ID must be set before showFinishAds requests any ads.
        String baiduAppID = PrefsCleanUtil.getInstance().getString("baidu_appid_from_net", "YOUR_BAIDU_APP_ID");
        AdView.setAppSid(CleanAppApplication.getInstance(), baiduAppID);
        showFinishAds();
    }


    private void showFinishAds() {
        // The bottom ad is always requested; only the top-bar ad depends on page type and content
        // below.
        AdManager.getInstance().isShowAd("clean_finish_bottom_ad", null, this);
        Logger.i(Logger.TAG, "normal", "------initBaidu----mPageType----" + mPageType);
        Logger.i(Logger.TAG, "normal", "------initBaidu----mContent----" + mContent);
        Logger.i(Logger.TAG, "normal", "------initBaidu----comeFrom----" + comeFrom);
        // The page type is compared ignoring case, but mContent must match exactly. An empty page
        // type, or sjjs with other content, requests no top-bar ad.
        if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("sjjs")) {
            if ("clean_content_notifyClean".equals(mContent)) {
                // Every top-bar switch defaults to on when the preference has never been written.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_notify_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
            } else if ("clean_content_memoryClean".equals(mContent)) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_speed_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
            }
        } else if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("wxql")) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_wx_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
        } else if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("ljsm")) {
                if (PrefsCleanUtil.getInstance().getBoolean("clean_finish_topbar_ad_cleanmain_switch", true)) {
                    AdManager.getInstance().isShowAd("clean_finish_topbar_ad", null,this);
                }
        }
    }

    Handler handler ;
    List<ADFloatInfo.IconListBean> iconList;


    private void setupRecyclerView() {
        // Headers show in the order they are added, so rootView always sits above the app or
        // function header.
        recyclerView.addHeaderView(rootView);
        // A null or empty page type adds neither the app header nor the function header, only
        // rootView.
        if (!TextUtil.isEmpty(mPageType) && !mPageType.equalsIgnoreCase("wxql")) { //不是微信清理页面加应用列表头
            recyclerView.addHeaderView(appHeadView);
        } else if (!TextUtil.isEmpty(mPageType) && mPageType.equalsIgnoreCase("wxql")) { //微信清理页面加功能列表头
            recyclerView.addHeaderView(funcHeadView);
        }
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The list is emptied before the adapter is built, so the first load starts from no items.
        msgList.clear();
        newsAdapter = new CleanFinishNewsListAdapter(this, msgList, newsListType);
        recyclerView.setAdapter(newsAdapter);
        // Pull-to-refresh is turned off even though a refresh listener is set; only load-more is
        // active.
        recyclerView.setRefreshEnabled(false);
        recyclerView.setOnRefreshListener(this);
        recyclerView.setOnLoadMoreListener(this);
    }

    /**
     * The order is required. Intent data must be read first, because initBaidu and
     * setupRecyclerView both branch on mPageType and mContent. Loading runs last, once the adapter
     * is attached.
     */
    private void initViews2() {
        initIntentData();
        initBaidu();
        setupRecyclerView();
        ensureControllerAndLoad();
    }
    private HashMap<String, CleanWanKaBean> packageToWanKaMap;

}
