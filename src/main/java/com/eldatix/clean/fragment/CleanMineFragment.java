/*
 * Builds the account page: a login header, settings rows, one promoted item, a game entry and a
 * list of web links. Data loads lazily the first time the page is visible with a network.
 * ActiveDataController then calls back through the MyAccountView methods showRemindFunc and
 * showMyAccountWebView. Exposure statistics are gated by reportSent, which is set when reports go
 * out and cleared on pause or hide. An EventBus "updateData" string reloads the cached user info.
 * Tapping the login area starts AppUtil.send2wx and shows a progress dialog that a delayed handler
 * message closes.
 */
package com.eldatix.clean.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanAppMarketActivity;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.activity.CleanSettingsActivity;
import com.eldatix.clean.activity.PersonalMessageActivity;
import com.eldatix.clean.adapter.MyAccountListAdaper;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.controler.ActiveDataController;
import com.eldatix.clean.controler.MyAccountView;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanActiveInfo;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.MyAccountWebViewBean;
import com.eldatix.clean.entity.ShowOrClickReportInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.MaxHeightListView;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class CleanMineFragment extends BaseFragment implements View.OnClickListener, MyAccountView {
    /**
     * Message code posted 5000 ms after a login attempt; handleInfoMessage uses it to close the
     * login progress dialog.
     */
    private static final int SHARE_LOGIN = 1;

    private RelativeLayout settingLayout;
    private ImageView accountIcon;
    private RelativeLayout loginGiftLayout;
    private TextView accountName, accountDesc;
    private ProgressDialog progressDialog;
    private IWXAPI wxApi;
    private WxUserInfo wxUserInfo;
    private CleanSelfUserInfo selfUserInfo;
    private RelativeLayout marketLayout;
    private ImageView marketIcon;
    /**
     * Set in getContentViewId and never cleared, so lazyLoad can only run once the layout id has
     * been requested.
     */
    private boolean contentReady;
    /**
     * Stays false until lazyLoad has run with a network, so each later visible lazyLoad without a
     * network retries the loading.
     */
    private boolean dataLoaded;
    private LinearLayout gameLayout;
    private ImageView gameRedDot;
    private DownloadState downloadState;
    private DialogWithTitle titleDialog;
    private MaxHeightListView listView;
    private ScrollView scrollView;
    private View feedbackLayout, upgradeLayout, aboutLayout;
    private ActiveDataController activeDataController;
    private View nativeView;
    private TextView versionText;
    /**
     * Only ever appended to, through showAccountWebViews; it is the data behind accountAdapter and
     * the source for reportInfos.
     */
    private List<MyAccountWebViewBean> accountWebViews = new ArrayList<>();
    private MyAccountListAdaper accountAdapter;
    /**
     * True while the current visible period has already sent its exposure reports; onPause and
     * onInvisible reset it.
     */
    private boolean reportSent=false;
    /**
     * Built once from accountWebViews in sendAccountStatistics, then sent again unchanged on later
     * exposures.
     */
    private List<ShowOrClickReportInfo> reportInfos = new ArrayList<>();

    @Override
    public void handleInfoMessage(Message msg) {
        switch (msg.what) {
            case SHARE_LOGIN:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                break;
        }
    }

    private CleanActiveInfo cleanActiveInfo;

    @Override
    public int getContentViewId() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            Logger.i(Logger.TAG, "devlog", "CleanMineFragment---getContentViewId  " + e.getMessage());
        }
        // lazyLoad does nothing until this is set.
        contentReady = true;
        return R.layout.fragment_clean_mine;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_setting:
                startActivity(new Intent(getActivity(), CleanSettingsActivity.class));
                break;

            case R.id.account_icon_iv:
            case R.id.account_name_tv:
                // When AppUtil.isFastClick returns true the click is dropped, and the same guard
                // is used on the gift, market and game rows.
                if (AppUtil.isFastClick())
                    return;

                // The user counts as logged in only when the WX union id, the self user detail and
                // its soleID are all non-null; any missing part sends the click into the login
                // flow.
                if (wxUserInfo == null || wxUserInfo.getUnionid() == null || selfUserInfo == null || selfUserInfo.getDetail() == null || selfUserInfo.getDetail().getSoleID() == null) {
                    AppUtil.send2wx(getActivity());
                    // send2wx is called in both cases, but the progress dialog is shown only when
                    // the package com.tencent.mm is installed; otherwise a failure toast appears.
                    if (AppUtil.hasInstalled(getActivity(), "com.tencent.mm")) {
                        progressDialog = ProgressDialog.show(getActivity(), null, getString(R.string.clean_getwx_login), true);
                        // The delayed SHARE_LOGIN closes the dialog after 5 seconds whatever the
                        // login outcome is; onStop may close it earlier.
                        handler.sendEmptyMessageDelayed(SHARE_LOGIN, 5000);
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.clean_getwx_login_fail), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    UmengReporter.onEvent(getActivity(), "clean_my_login_click");
                    startActivity(new Intent(getActivity(), PersonalMessageActivity.class));
                }
                break;
            case R.id.login_gift_rlyt:
                if (AppUtil.isFastClick())
                    return;
                Intent intent = new Intent(getActivity(), CleanBrowserActivity.class);
                intent.putExtra("do_not_show_ad", true);
                intent.putExtra("clean_is_get_gift", true);
                intent.putExtra("webView", "http://clean-app.example//sign/index.html");
                getActivity().startActivity(intent);
                break;
            case R.id.rl_market:
                // cleanActiveInfo is only set by showRemindFunc, so clicks on this row do nothing
                // until the promoted item has loaded.
                if (AppUtil.isFastClick() || cleanActiveInfo == null)
                    return;
                // Click report, type 5, whereas the exposure reports use 7. The name falls back to
                // getName when the apk name is empty, and the package falls back to the web URL.
                // For example, apkName "" and name "Foo" report "Foo".
                HttpClientController.sendStatistics("mine_top1", TextUtils.isEmpty(cleanActiveInfo.getApkName()) ? cleanActiveInfo.getName() : cleanActiveInfo.getApkName(),
                        TextUtils.isEmpty(cleanActiveInfo.getPackName()) ? cleanActiveInfo.getWebUrl() : cleanActiveInfo.getPackName(), cleanActiveInfo.getClassCode(), 5, cleanActiveInfo.getId() + "", 0);

                String linkType = cleanActiveInfo.getLinkType();
                String url = cleanActiveInfo.getWebUrl();

                UmengReporter.onEvent(getActivity(), "clean_my_top_ads_click");

                // Link type "1" opens the URL and "8" opens the app market. Any other type only
                // sends the click report and the analytics event.
                if (linkType.equals("1")) {
                    // Any open type other than 1 loads the URL in the in-app browser, with the
                    // item name as its title.
                    if (cleanActiveInfo.getLinkOpenType() != 1) {
                        Intent intent3 = new Intent(getActivity(), CleanBrowserActivity.class);
                        intent3.putExtra("webView", url);
                        intent3.putExtra("clean_browser_title", cleanActiveInfo.getName());
                        getActivity().startActivity(intent3);
                    } else {//调用系统浏览器
                        Intent intent1 = new Intent(Intent.ACTION_VIEW);
                        intent1.addCategory(Intent.CATEGORY_BROWSABLE);
                        // NEW_TASK lets the external browser start in its own task, apart from
                        // this app's back stack.
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Uri content_url = Uri.parse(url);
                        intent1.setData(content_url);
                        getActivity().startActivity(intent1);
                    }
                } else if (linkType.equals("8")) {
                    Intent intent2 = new Intent(getActivity(), CleanAppMarketActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().startActivity(intent2);
                }
                break;
            case R.id.item_game_Llyt:
                if (AppUtil.isFastClick())
                    return;
                // The red-dot preference defaults to true. The first click stores false and hides
                // the dot, and initView re-arms it when TimeUtil reports that the time limit has
                // passed.
                Boolean isFirstShow = PrefsCleanUtil.getInstance().getBoolean("clean_account_red_show", true);
                if (isFirstShow) {
                    PrefsCleanUtil.getInstance().putBoolean("clean_account_red_show", false);
                    gameRedDot.setVisibility(View.GONE);
                }

                UmengReporter.onEvent(getActivity(), "clean_my_game_click");
                Intent intent2 = new Intent(getActivity(), CleanAppMarketActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().startActivity(intent2);
                break;
            case R.id.setting_feedback_layout:
                startActivity(new Intent(getActivity(), CleanFeedBackActivity.class));
                break;
            case R.id.setting_upgrade_layout:
                // Compares the stored "has_big_version" with the installed version code; the
                // default 0 means no upgrade. For example, stored 120 against installed 118 shows
                // the update dialog, while stored 118 shows a toast and returns.
                int hasUpgrade = PrefsCleanUtil.getInstance().getInt("has_big_version", 0);
                if (hasUpgrade <= AppUtil.getAppVersionCode(getActivity())) {
                    ToastUitl.show("当前已是最新版本", 2000);
                    return;
                } else {
                    CleanUpdateDialog updateDialog = new CleanUpdateDialog(getActivity());
                    // The update dialog cannot be dismissed by tapping outside it.
                    updateDialog.setCanceledOnTouchOutside(false);
                    updateDialog.show();
                }
                break;
            case R.id.setting_about_layout:
                startActivity(new Intent(getActivity(), CleanAboutActivity.class));
                break;
        }
    }

    /**
     * Runs on a ThreadTaskUtil task. The first call with loaded web views builds one type-"7"
     * report per non-null bean. Later calls resend that cached list, even if accountWebViews has
     * since grown. With both lists empty nothing is sent and reportSent is left as it was.
     */
    private void sendAccountStatistics(){
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (reportInfos != null && reportInfos.size() > 0) {
                    reportSent=true;
                    HttpClientController.sendStatisticsList(reportInfos);
                }else{
                    if (accountWebViews != null && accountWebViews.size() > 0) {
                        if(reportInfos==null){
                            reportInfos=new ArrayList<>();
                        }
                        for (int i = 0; i < accountWebViews.size(); i++) {
                            if(accountWebViews.get(i)!=null) {
                                ShowOrClickReportInfo showOrClickReportInfo = new ShowOrClickReportInfo();
                                // The index is the position in accountWebViews, so skipped null
                                // entries leave gaps: a null at index 1 gives location_0 and then
                                // location_2.
                                showOrClickReportInfo.setReportName("location_" + i);
                                showOrClickReportInfo.setType("7");
                                showOrClickReportInfo.setApkName(accountWebViews.get(i).getSiteName());
                                showOrClickReportInfo.setPackName(accountWebViews.get(i).getSiteUrl());
                                showOrClickReportInfo.setClassCode(accountWebViews.get(i).getClassCode());
                                // Appending "" turns the link type into the string the report
                                // expects.
                                showOrClickReportInfo.setPackType(accountWebViews.get(i).getLinkType() + "");
                                reportInfos.add(showOrClickReportInfo);
                            }
                        }
                        reportSent=true;
                        HttpClientController.sendStatisticsList(reportInfos);
                    }
                }
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    @Override
    public void initView() {
        versionText = (TextView) obtainView(R.id.clean_current_vercode_tv);
        versionText.setText("V" + AppUtil.getAppVersionName(CleanMineFragment.this.getActivity()));

        nativeView = obtainView(R.id.native_view);

        feedbackLayout = obtainView(R.id.setting_feedback_layout);
        upgradeLayout = obtainView(R.id.setting_upgrade_layout);
        aboutLayout = obtainView(R.id.setting_about_layout);
        feedbackLayout.setOnClickListener(CleanMineFragment.this);
        upgradeLayout.setOnClickListener(CleanMineFragment.this);
        aboutLayout.setOnClickListener(CleanMineFragment.this);
        // The long press shows a toast naming the build type from Constants.IS_FORMAL. Returning
        // false leaves the long press unconsumed, so the normal click handling can still follow.
        aboutLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                if (Constants.IS_FORMAL) {
                    Toast.makeText(getActivity(), "normal", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "test", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });

        settingLayout = (RelativeLayout) obtainView(R.id.rl_setting);
        settingLayout.setOnClickListener(this);

        accountIcon = (ImageView) obtainView(R.id.account_icon_iv);
        accountName = (TextView) obtainView(R.id.account_name_tv);
        accountDesc = (TextView) obtainView(R.id.account_desc_tv);
        accountName.setOnClickListener(this);
        accountIcon.setOnClickListener(this);

        loginGiftLayout = (RelativeLayout) obtainView(R.id.login_gift_rlyt);
        loginGiftLayout.setOnClickListener(this);

        listView = (MaxHeightListView) obtainView(R.id.listview);
        scrollView = (ScrollView) obtainView(R.id.scrollViewId);

        // Keeping the list unfocusable and the scroll view at the top is repeated in onResume, so
        // each return to the page starts from the header.
        listView.setFocusable(false);
        scrollView.scrollTo(0, 0);

        marketLayout = (RelativeLayout) obtainView(R.id.rl_market);
        marketLayout.setVisibility(View.GONE);
        marketIcon = (ImageView) obtainView(R.id.cleanapp_iv_market);
        marketLayout.setOnClickListener(this);

        gameLayout = (LinearLayout) obtainView(R.id.item_game_Llyt);
        // The game entry is hidden unless this preference was stored as true; lazyLoad reads it
        // again once data loads.
        boolean mGameFlag = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MY_ACCOUNT_GAMEKEY, false);
        if (!mGameFlag) {
            gameLayout.setVisibility(View.GONE);
        }

        gameRedDot = (ImageView) obtainView(R.id.item_game_dot);
        // When TimeUtil reports that the limit has passed, the red dot preference is set back to
        // true, so the dot reappears after the user cleared it.
        boolean isReddot = TimeUtil.getShowTimeLimitDay(Constants.CLEAN_ACCOUNT_REDDOT_LIMIT_TIME, 1);
        if (isReddot) {
            PrefsCleanUtil.getInstance().putBoolean("clean_account_red_show", true);
        }
        Boolean isFirstShow = PrefsCleanUtil.getInstance().getBoolean("clean_account_red_show", true);
        if (isFirstShow) {
            gameRedDot.setVisibility(View.VISIBLE);
        }
        // A default avatar is shown until loadUserInfo sets the cached head image or the default
        // resource.
        accountIcon.setImageBitmap(AppUtil.readBitMap(getActivity(), R.drawable.clean_personnal_default_icon));//先设置一个默认头像

        gameLayout.setOnClickListener(CleanMineFragment.this);
    }

    @Override
    public void initData() {
    }

    /**
     * Reads both cached user objects from preferences. That refreshes the fields the login check
     * in onClick relies on, and it fills the header: the nickname or a hint, and the head image or
     * the default icon.
     */
    private void loadUserInfo() {
        wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        selfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
        // With no self user detail the header shows the not-logged-in name; accountDesc is hidden
        // only on the logged-in path.
        if (selfUserInfo == null || selfUserInfo.getDetail() == null) {
            accountIcon.setImageResource(R.drawable.clean_personnal_default_icon);
            accountName.setText(getString(R.string.clean_unlogin_name));
        } else {
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getHeadImg())) {
                ImageHelper.displayImageCircle(accountIcon, selfUserInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon, getActivity());
            } else {
                accountIcon.setImageResource(R.drawable.clean_personnal_default_icon);
            }
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getNickName())) {
                accountName.setText(selfUserInfo.getDetail().getNickName());
            } else {
                accountName.setText(getString(R.string.modify_nick_name_hint));
            }
            accountDesc.setVisibility(View.GONE);
        }

    }

    @Override
    protected void lazyLoad() {
        // contentReady is set in getContentViewId. dataLoaded becomes true only when a network is
        // present. User info is loaded either way.
        if (contentReady && isVisible && !dataLoaded) {
            if (NetworkUtil.hasNetWork()) {
                // The WX API is registered only on the path that has a network.
                registerWxApp();
                dataLoaded = true;
                nativeView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);

                // The game preference is read again here because it may have changed since
                // initView ran.
                boolean mGameFlag = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MY_ACCOUNT_GAMEKEY, false);
                if (!mGameFlag) {
                    gameLayout.setVisibility(View.GONE);
                } else {
                    gameLayout.setVisibility(View.VISIBLE);
                }

                // getActiveFunc leads to showRemindFunc. The web-link list is requested only when
                // "clean_mine_fragment_url_key" is stored as true, and its result arrives through
                // showMyAccountWebView or showEmptyWebView.
                activeDataController = new ActiveDataController();
                activeDataController.getActiveFunc(this);
                if (PrefsCleanUtil.getInstance().getBoolean("clean_mine_fragment_url_key",false)){
                    activeDataController.getMyAccountWebView(this);
                }
            } else {
                // Without a network the native view, the list and the game row are all hidden,
                // whatever the game preference says.
                nativeView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                gameLayout.setVisibility(View.GONE);
            }

            loadUserInfo();

        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Chooses an action from the download state. SUCCESS installs the apk, WAITING stops the
     * download, and FAILURE or CANCEL resumes it. LOADING only shows a toast, and INSTALLED or
     * STARTED do nothing. Any other value, null included, adds a new download. A DbException from
     * the download manager shows a failure toast, and preMsg prefixes each toast.
     */
    public void startDownload(DownloadState state, DownloadTaskInfo downloadInfo, String preMsg) {
        if (state == DownloadState.SUCCESS) {
            AppUtil.installApk(CleanAppApplication.getInstance(),downloadInfo);
        } else if (state == DownloadState.WAITING) {
            DownloadManager.getInstance().stopDownload(downloadInfo);
        } else if (state == DownloadState.FAILURE || state == DownloadState.CANCEL) {
            try {
                DownloadManager.getInstance().resumeDownload(downloadInfo);
                Toast.makeText(getActivity(), preMsg + "正在下载中", Toast.LENGTH_SHORT).show();
            } catch (DbException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), preMsg + "下载失败", Toast.LENGTH_SHORT).show();
            }

        } else if (state == DownloadState.INSTALLED) {
        } else if (state == DownloadState.LOADING) {
            Toast.makeText(getActivity(), preMsg + "正在下载中", Toast.LENGTH_SHORT).show();
        } else if (state == DownloadState.STARTED) {
        } else {
            try {
                DownloadManager.getInstance().addNewDownload(downloadInfo);
                Toast.makeText(getActivity(), "开始下载" + preMsg, Toast.LENGTH_SHORT).show();
            } catch (DbException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), preMsg + "下载失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void showMyAccountWebView(List<MyAccountWebViewBean> myWebViewInfo) {
        showAccountWebViews(myWebViewInfo);
    }

    @Override
    public void showEmptyWebView() {

        Logger.d(Logger.TAG, "devtrace", "-----showEmptyWebView-mGameLlyt.getVisibility()-->" + gameLayout.getVisibility());
    }

    @Override
    public void showRemindFunc(CleanActiveInfo cleanActiveInfo) {
        marketLayout.setVisibility(View.VISIBLE);
        ImageHelper.displayImage(marketIcon, cleanActiveInfo.getIconUrl(), R.drawable.clean_main_market_icon, getActivity());
        this.cleanActiveInfo = cleanActiveInfo;
        // Sending the exposure here also sets the flag, so the next onVisible or onResume
        // skips both reports until the page has been paused or hidden.
        reportSent=true;
        HttpClientController.sendStatistics("mine_top1", TextUtils.isEmpty(this.cleanActiveInfo.getApkName()) ? this.cleanActiveInfo.getName() : this.cleanActiveInfo.getApkName(),
                TextUtils.isEmpty(this.cleanActiveInfo.getPackName()) ? this.cleanActiveInfo.getWebUrl() : this.cleanActiveInfo.getPackName(), this.cleanActiveInfo.getClassCode(), 7, this.cleanActiveInfo.getId() + "", 0);

    }

    /**
     * Appends the new beans rather than replacing them, so a second callback lists both batches.
     * Each call builds a fresh adapter over the whole list and then triggers the exposure report.
     */
    private void showAccountWebViews(List<MyAccountWebViewBean> myWebViewInfo) {
        Logger.i(Logger.TAG, "devlog", "CleanMineFragment---setData ---- 1" );
        accountWebViews.addAll(myWebViewInfo);
        accountAdapter = new MyAccountListAdaper(getActivity(), accountWebViews);

        listView.setAdapter(accountAdapter);
        sendAccountStatistics();

    }

    /**
     * Under EventBus's onEventMainThread naming, this runs on the main thread for each String
     * event posted. Only "updateData" reloads the header from preferences.
     */
    public void onEventMainThread(String string) {
        if (string.equals("updateData")) {
            loadUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Skipped while the fragment is detached. It creates the WX API with signature checking on and
     * registers the app id with it.
     */
    private void registerWxApp() {
        if (getActivity() != null) {
            wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID", true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (!reportSent){
            reportSent=true;
            sendAccountStatistics();
            if (cleanActiveInfo != null) {
                HttpClientController.sendStatistics("mine_top1", TextUtils.isEmpty(this.cleanActiveInfo.getApkName()) ? this.cleanActiveInfo.getName() : this.cleanActiveInfo.getApkName(),
                        TextUtils.isEmpty(this.cleanActiveInfo.getPackName()) ? this.cleanActiveInfo.getWebUrl() : this.cleanActiveInfo.getPackName(), this.cleanActiveInfo.getClassCode(), 7, this.cleanActiveInfo.getId() + "", 0);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()){
            scrollView.scrollTo(0, 0);
            listView.setFocusable(false);
            if (!reportSent&&getUserVisibleHint()){
                reportSent=true;
                sendAccountStatistics();
                if (cleanActiveInfo != null) {
                    HttpClientController.sendStatistics("mine_top1", TextUtils.isEmpty(this.cleanActiveInfo.getApkName()) ? this.cleanActiveInfo.getName() : this.cleanActiveInfo.getApkName(),
                            TextUtils.isEmpty(this.cleanActiveInfo.getPackName()) ? this.cleanActiveInfo.getWebUrl() : this.cleanActiveInfo.getPackName(), this.cleanActiveInfo.getClassCode(), 7, this.cleanActiveInfo.getId() + "", 0);
                }
            }
        }

    }

    @Override
    protected void onInvisible() {
        // Clearing the flag whenever the page is hidden lets onVisible or onResume send the
        // exposure reports again on the next showing, so they go out once per visible period.
        reportSent=false;
        super.onInvisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag on pause means that coming back from another activity counts as a new
        // exposure in onResume.
        reportSent=false;
    }
}
