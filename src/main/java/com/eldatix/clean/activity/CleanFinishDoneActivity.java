/*
 * Shows the screen after a cleanup: a summary of the freed amount, then, after a short delay, a
 * news list whose header can promote one app for download. initViewAndData reads the intent
 * extras, registers with EventBus, binds the views, starts news loading through NewsController,
 * requests the recommended apps, and schedules the delayed switch to the list. The controller
 * answers through showNewsList, showMoreNewsList and showNewsErrorView. Scrolling to the end posts
 * to mHandler for another page. The promoted app is held in recommonApkInfo and downloadState,
 * which refreshDownloadButton keeps current and onClick reads to pick the button's action.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.R;
import com.eldatix.clean.adapter.NewsListAdapter;
import com.eldatix.clean.controler.NewsController;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.IClassNewsActivity;
import com.eldatix.clean.entity.NewsDataBean;
import com.eldatix.clean.entity.RecommondInfo;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UMengAgent;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ResourceUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class CleanFinishDoneActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener,
        IClassNewsActivity {

    RelativeLayout clean_finish_rlyt;
    private RelativeLayout clean_finish_animation_done_rlyt;
    RelativeLayout clean_finish_recommand_rlyt;
    private ImageView cleanapp_iv_back;
    private ImageView clean_finish_plane_img;
    private Button clean_finish_done_btn, clean_finish_recommand_btn;
    private TextView clean_finish_tv;
    private TextView clean_finish_garbe_tv;
    private TextView clean_finish_animation_done_garbe_tv;
    private TextView clean_finish_animation_done_tv;
    ImageView clean_finish_recommand_img;
    TextView clean_finish_recommand_tv1, clean_finish_recommand_tv2;
    /**
     * Amount text taken from the intent; it is formatted into the summary strings when the amount
     * is not empty.
     */
    private String showAmount;

    /**
     * What values for the main-thread handler: SLEEP_TIME reveals the list, and NONET keeps the
     * done button visible.
     */
    private static final int SLEEP_TIME = 25;
    private static final int NONET = 24;// 没有网络

    private View moreView;
    private View headView;
    private List<NewsDataBean> mNewsDataList;
    private NewsListAdapter mNewsAdapter;
    private ListView listView;
    /**
     * True while a page request is in flight; set in onScrollStateChanged and cleared in
     * showMoreNewsList, so one scroll cannot start two loads.
     */
    private boolean isFresh = false;
    /**
     * Index of the last visible data row, computed in onScroll and compared to the adapter count
     * to detect the end of the list.
     */
    private int lastItem;
    NewsController mNewsController;
    private String garbageSize = null;
    private boolean isScanFinish = false;
    private boolean isNoGarbage = false;
    DownloadManager downloadManager;
    /**
     * The app shown in the header. It is either an existing download task or the server entry, and
     * is replaced by download events for the same package.
     */
    DownloadTaskInfo recommonApkInfo;
    /**
     * Set only when an app was actually chosen for the header; onClick ignores the button until
     * then.
     */
    boolean recomApkFlag = false;
    /**
     * Last state computed by refreshDownloadButton; onClick uses it to decide between stop,
     * resume, install, download and open.
     */
    DownloadState downloadState = DownloadState.NOEXIST;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_finish_done;
    }

    public String getShowAmount() {
        return showAmount;
    }

    /**
     * 主线程Handler
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The delayed message comes from a background task and can arrive after the user has left;
        // returning early avoids touching views of a finishing activity.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case SLEEP_TIME:
                // With a network, the done button is hidden and the news list slides in; without
                // one, the button stays so the user can still leave.
                clean_finish_done_btn.setVisibility(View.GONE);
                showPushInAnimation();
                break;
            case NONET:
                clean_finish_done_btn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void showAnimation() {
        // The 1500 ms sleep runs off the main thread so the summary stays on screen first. The
        // network check then picks which message the main-thread handler gets.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1500);
                    if (NetworkUtil.hasNetWork()) {
                        obtainMessage(SLEEP_TIME, "1").sendToTarget();
                    } else {
                        obtainMessage(NONET, "0").sendToTarget();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Handler used only for paging: message 0 comes from onScrollStateChanged, hides the summary
     * layout and asks the controller for more news, whose reply lands in showMoreNewsList.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    clean_finish_rlyt.setVisibility(View.GONE);
                    mNewsController.loadNews(true);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void initViewAndData() {
        // Without extras, the three fields keep their defaults (null size, not finished, not
        // empty) and no amount is stored.
        if (getIntent().getExtras() != null) {
            garbageSize = getIntent().getExtras().getString("garbageSize");
            isScanFinish = getIntent().getExtras().getBoolean("isScanFinish", false);
            isNoGarbage = getIntent().getExtras().getBoolean("isNoGarbage", false);
            setShowAmount(garbageSize);
        }
        // The preference defaults to true, so on the first visit the current time is saved and the
        // flag is cleared; later visits leave the saved time alone until the flag is set back
        // elsewhere.
        if (PrefsCleanUtil.getInstance().getBoolean(Constants.EXIT_TIME_DONE, true)) {
            PrefsCleanUtil.getInstance().putBoolean(Constants.EXIT_TIME_DONE, false);
            PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, System.currentTimeMillis());
        }

        // Order matters: isNoGarbage must be read before findViewById, which picks texts from it;
        // views must be bound before initData, whose callbacks write to them; and registration
        // comes first so early download events are not lost.
        EventBus.getDefault().register(this);
        findViewById();
        initData();
        showAnimation();
    }

    private void showFadeOutAnimation() {
        Animation myanimation = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        clean_finish_rlyt.startAnimation(myanimation);
    }

    /**
     * The list is made visible before the push-up animation starts; otherwise the animation would
     * run on a hidden view.
     */
    private void showPushInAnimation() {
        listView.setVisibility(View.VISIBLE);
        Animation myanimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
        listView.startAnimation(myanimation);// 开始动画
    }

    /**
     * Summary views come from the activity layout, but the header and recommendation views belong
     * to the inflated header layout and must be looked up on headView. Both the summary and the
     * header get the same text pair, chosen by isNoGarbage; when there is garbage, the amount is
     * formatted into the first string.
     */
    private void findViewById() {
        clean_finish_rlyt = (RelativeLayout) findViewById(R.id.clean_finish_rlyt);
        cleanapp_iv_back = (ImageView) findViewById(R.id.cleanapp_iv_back);
        clean_finish_plane_img = (ImageView) findViewById(R.id.clean_finish_plane_img);
        clean_finish_tv = (TextView) findViewById(R.id.clean_finish_tv);
        clean_finish_garbe_tv = (TextView) findViewById(R.id.clean_finish_garbe_tv);
        clean_finish_done_btn = (Button) findViewById(R.id.clean_finish_done_btn);
        listView = (ListView) findViewById(R.id.pull_listview);

        headView = View.inflate(this, R.layout.clean_finish_header, null);

        clean_finish_animation_done_rlyt = (RelativeLayout) headView
                .findViewById(R.id.clean_finish_animation_done_rlyt);

        clean_finish_recommand_rlyt = (RelativeLayout) headView.findViewById(R.id.clean_finish_recommand_rlyt);

        clean_finish_animation_done_garbe_tv = (TextView) headView
                .findViewById(R.id.clean_finish_animation_done_garbe_tv);

        clean_finish_animation_done_tv = (TextView) headView
                .findViewById(R.id.clean_finish_animation_done_tv);

        clean_finish_recommand_img = (ImageView) headView.findViewById(R.id.clean_finish_recommand_img);
        clean_finish_recommand_tv1 = (TextView) headView.findViewById(R.id.clean_finish_recommand_tv1);
        clean_finish_recommand_tv2 = (TextView) headView.findViewById(R.id.clean_finish_recommand_tv2);
        clean_finish_recommand_btn = (Button) headView.findViewById(R.id.clean_finish_recommand_btn);

        if (isNoGarbage) {
            clean_finish_tv.setText(getString(R.string.clean_finish_done));
            clean_finish_garbe_tv.setText(getString(R.string.clean_finish_no_garb));
            clean_finish_animation_done_tv.setText(getString(R.string.clean_finish_done));
            clean_finish_animation_done_garbe_tv.setText(getString(R.string.clean_finish_no_garb));
        } else {
            clean_finish_tv.setText(getString(R.string.clean_finish_garbe, getShowAmount()));
            clean_finish_garbe_tv.setText(getString(R.string.clean_finish_done3));
            clean_finish_animation_done_tv.setText(getString(R.string.clean_finish_garbe, getShowAmount()));
            clean_finish_animation_done_garbe_tv.setText(getString(R.string.clean_finish_done3));
        }

        moreView = getLayoutInflater().inflate(R.layout.load, null);

        // The header and footer are added before any adapter is set, which older Android versions
        // require. The footer is passed as not selectable, so the loading row cannot be clicked.
        listView.addHeaderView(headView);
        listView.addFooterView(moreView, null, false);
        listView.setOnScrollListener(this);
        cleanapp_iv_back.setOnClickListener(this);
        clean_finish_done_btn.setOnClickListener(this);
        clean_finish_recommand_btn.setOnClickListener(this);
    }

    private void initData() {
        // The controller gets this activity as its IClassNewsActivity, so its results come back
        // through the show* callbacks below.
        mNewsController = new NewsController(this, "http://api.cleaner.example/News/GetMixedNewsList");
        mNewsController.loadNews(true);
        downloadManager = DownloadManager.getInstance();
        getRecommonApk();
    }

    /**
     * Walks the returned apps in order and shows at most one. The first app that is not installed
     * wins. An installed app wins only if the server's version code is higher than the installed
     * one. Each chosen branch returns at once. A null result or a null list changes nothing, and
     * an empty list hides the header block.
     */
    private void getRecommonApk() {
        HttpClientController.getRecommondApkList(Constants.RECOMMOND_URL, "QLDS_QQ_TBZS", 10, 1,
                new HttpClientController.RequestResultListener() {
                    @Override
                    public <T extends BaseResponseData> void onSuccess(T result) {
                        if (result != null) {
                            RecommondInfo recommondInfo = (RecommondInfo) result;
                            if (recommondInfo.getApkList() != null) {
                                int apkSize = recommondInfo.getApkList().size();
                                if (apkSize > 0) {
                                    for (int i = 0; i < apkSize; i++) {
                                        if (!AppUtil.hasInstalled(CleanFinishDoneActivity.this,
                                                recommondInfo.getApkList().get(i).getPackName())) {
                                            recomApkFlag = true;
                                            // An existing download task for the package is
                                            // preferred, so that progress and state survive
                                            // between visits. The server entry is used when there
                                            // is no task or its package name is blank.
                                            recommonApkInfo = downloadManager.getDownloadTask(recommondInfo
                                                    .getApkList().get(i).getPackName());
                                            if (recommonApkInfo == null
                                                    || TextUtils.isEmpty(recommonApkInfo.getPackName())) {
                                                recommonApkInfo = recommondInfo.getApkList().get(i);
                                            }
                                            updateDownload(recommonApkInfo, false);

                                            // A random percentage is stored once per package, so
                                            // the same figure appears in the header on every later
                                            // visit.
                                            if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(recommonApkInfo
                                                    .getPackName() + "_rocomonName", null))) {
                                                PrefsCleanUtil.getInstance()
                                                        .putString(recommonApkInfo.getPackName() + "_rocomonName",
                                                                getRandom() + "");
                                            }
                                            clean_finish_recommand_rlyt.setVisibility(View.VISIBLE);
                                            changeTextColor(clean_finish_recommand_tv1, recommondInfo.getApkList()
                                                    .get(i).getAppName(), recommondInfo.getApkList().get(i)
                                                    .getPackName());

                                            clean_finish_recommand_tv2.setText(recommondInfo.getApkList().get(i)
                                                    .getContent());
                                            ImageHelper.displayImage(clean_finish_recommand_img, recommondInfo
                                                    .getApkList().get(i).getIcon(), R.drawable.default_icon);
                                            return;
                                        } else if (AppUtil.hasInstalled(CleanFinishDoneActivity.this,
                                                recommondInfo.getApkList().get(i).getPackName())) {
                                            // The block is hidden only when the last entry is
                                            // installed. Earlier installed entries do not hide it,
                                            // because a later one may still be shown; if the last
                                            // entry is outdated, the code below shows it again.
                                            if (i + 1 == apkSize) {
                                                clean_finish_recommand_rlyt.setVisibility(View.GONE);
                                            }
                                            // The server version code is parsed as an integer and
                                            // compared to the installed version; for example,
                                            // installed 5 against server "7" offers an update.
                                            if (!TextUtils.isEmpty(recommondInfo.getApkList().get(i).getVerCode())
                                                    && AppUtil.getInstalledAPkVersion(
                                                    CleanFinishDoneActivity.this, recommondInfo.getApkList()
                                                            .get(i).getPackName()) < Integer
                                                    .valueOf(recommondInfo.getApkList().get(i).getVerCode())) {
                                                recomApkFlag = true;
                                                recommonApkInfo = downloadManager.getDownloadTask(recommondInfo
                                                        .getApkList().get(i).getPackName());
                                                if (recommonApkInfo != null
                                                        && !TextUtils.isEmpty(recommonApkInfo.getPackName())) {
                                                    // With an existing task, the state comes from
                                                    // AppUtil. With no task yet, needUpdate=true forces
                                                    // the NEEDUPDATE label.
                                                    updateDownload(recommonApkInfo, false);
                                                } else {
                                                    recommonApkInfo = recommondInfo.getApkList().get(i);
                                                    updateDownload(recommonApkInfo, true);
                                                }

                                                if (TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString(recommonApkInfo
                                                        .getPackName() + "_rocomonName", null))) {
                                                    PrefsCleanUtil.getInstance()
                                                            .putString(recommonApkInfo.getPackName() + "_rocomonName",
                                                                    getRandom() + "");
                                                }
                                                clean_finish_recommand_rlyt.setVisibility(View.VISIBLE);
                                                changeTextColor(
                                                        clean_finish_recommand_tv1,
                                                        recommondInfo.getApkList().get(i).getAppName(),
                                                        recommondInfo.getApkList().get(i).getPackName());
                                                clean_finish_recommand_tv2.setText(recommondInfo.getApkList().get(i)
                                                        .getContent());
                                                ImageHelper.displayImage(clean_finish_recommand_img, recommondInfo
                                                        .getApkList().get(i).getIcon(), R.drawable.default_icon);
                                                return;
                                            }
                                        }

                                    }
                                } else {
                                    // An empty DownloadTaskInfo keeps recommonApkInfo non-null.
                                    // recomApkFlag stays false, so the button does nothing.
                                    recommonApkInfo = new DownloadTaskInfo();
                                    clean_finish_recommand_rlyt.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // On a failed request, the same empty placeholder is used, and the
                        // header's visibility is left unchanged.
                        recommonApkInfo = new DownloadTaskInfo();
                    }
                });

    }

    // 更新单个位置状态
    final void updateDownload(final DownloadTaskInfo info, boolean needUpdate) {
        // Only the package name of info is used as the key; refreshDownloadButton reads its data
        // from recommonApkInfo.
        refreshDownloadButton(info.getPackName(), needUpdate);
    }

    final String getRandom() {
        // Math.random() is in [0,1), so the value before truncation is in [80,91) and the result
        // is 80 to 90; for example, 0.5 gives 85.5, then 85, then "85%".
        int i = (int) (Math.random() * 11 + 80);
        return i + "%";
    }

    final void changeTextColor(TextView tv, String appName, String packageName) {
        SpannableStringBuilder ssb;
        ForegroundColorSpan fcsRed_dark, fcsRed_little_dark;
        // The text is the stored percentage, then the content string, then the app name. The first
        // 3 characters are orange, which covers a stored value such as "85%", since getRandom
        // always yields two digits and a sign. The rest is grey.
        String contentText = ResourceUtil.getStringFromResource(R.string.clean_finish_done_content) + appName;
        contentText = PrefsCleanUtil.getInstance().getString(packageName + "_rocomonName") + contentText;
        fcsRed_dark = new ForegroundColorSpan(ResourceUtil.getColorFromResource(R.color.color_ff7200));
        fcsRed_little_dark = new ForegroundColorSpan(ResourceUtil.getColorFromResource(R.color.clean_color_666666));
        ssb = new SpannableStringBuilder(contentText);
        ssb.setSpan(fcsRed_dark, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(fcsRed_little_dark, 3, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(ssb);
    }

    /**
     * EventBus delivers to this method on the main thread. Only events for the promoted package
     * are applied. The event object replaces recommonApkInfo, so progress and length stay current,
     * and it is passed to the news adapter before the button is redrawn. Any exception in this
     * handler is dropped.
     */
    public void onEventMainThread(DownloadTaskInfo downInfo) {
        try {
            if (recommonApkInfo != null && recommonApkInfo.getPackName().equals(downInfo.getPackageName())) {
                recommonApkInfo = downInfo;
                if (mNewsAdapter != null) {
                    mNewsAdapter.updateDownStatus(downInfo);
                }
                Logger.e("GGTag", "qj=---CleanFinishDoneActivity--onEventMainThread-getState-->" + downInfo.getState());
                refreshDownloadButton(downInfo.getPackageName(), false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless downKey matches the promoted package. When the server gave no version
     * code, 99999 is passed to AppUtil.getSate. needUpdate skips that lookup and forces
     * NEEDUPDATE.
     */
    private void refreshDownloadButton(final String downKey, boolean needUpdate) {
        if (recommonApkInfo != null && recommonApkInfo.getPackName().equals(downKey)) {
            int verCode = 99999;
            if (!TextUtils.isEmpty(recommonApkInfo.getVerCode())) {
                verCode = Integer.valueOf(recommonApkInfo.getVerCode());
            }
            if (needUpdate) {
                downloadState = DownloadState.NEEDUPDATE;
            } else {
                downloadState = AppUtil.getSate(this, recommonApkInfo, recommonApkInfo.getPackName(), verCode);
            }
            Logger.e("GGTag", "qj=---CleanFinishDoneActivity--refreshDownloadButton--downloadState->" + downloadState);
            // Each listed state sets a label and a background. There is no default branch, so any
            // other state leaves the button as it was.
            switch (downloadState) {
                case WAITING:
                    clean_finish_recommand_btn.setText(R.string.clean_waiting);
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case LOADING:
                    // The percent uses integer division, and the length check avoids dividing by
                    // zero; for example, progress 2500 of length 10000 shows "25%".
                    if (recommonApkInfo.getFileLength() > 0) {
                        clean_finish_recommand_btn.setText(recommonApkInfo.getProgress() * 100
                                / recommonApkInfo.getFileLength() + "%");
                    } else {
                        clean_finish_recommand_btn.setText("0%");
                    }
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.gray_rounded_rectangle_bg);
                    break;
                case SUCCESS:
                    clean_finish_recommand_btn.setText(R.string.clean_finish_install);
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.btn_yellow_bg);
                    break;
                case FAILURE:
                    clean_finish_recommand_btn.setText(R.string.clean_retry);
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case CANCEL:
                    clean_finish_recommand_btn.setText(R.string.clean_resume);
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.btn_yellow_bg);
                    break;
                case NOEXIST:
                    clean_finish_recommand_btn.setText(R.string.clean_finish_recommand_btn);
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case INSTALLED:
                    clean_finish_recommand_btn.setText(R.string.clean_finish_open);
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
                case NEEDUPDATE:
                    clean_finish_recommand_btn.setText(R.string.clean_update);
                    clean_finish_recommand_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens MainActivity before finishing this screen, so the done button and the
        // back icon lead there as well.
        startActivity(new Intent(this, MainActivity.class));
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_finish_done_btn:// 完成按钮
            case R.id.cleanapp_iv_back:// 返回按钮
                onBackPressed();
                break;
            case R.id.clean_finish_recommand_btn:// 推荐下载安装按钮
                // Clicks are ignored until getRecommonApk has chosen an app.
                if (recommonApkInfo == null || !recomApkFlag)
                    return;

                Logger.e("GGTag", "qj=---CleanFinishDoneActivity--onClick--downloadState->" + downloadState);
                // Acts on the last computed state. While waiting or loading, the download is
                // stopped; after success, the APK is installed. A failed or cancelled download is
                // resumed, and the label is refreshed. An update or a missing download logs an
                // analytics event and then starts a new download. An installed app is launched.
                switch (downloadState) {
                    case WAITING:
                    case LOADING:
                        if (recommonApkInfo != null) {
                            downloadManager.stopDownload(recommonApkInfo);
                        }
                        break;
                    case SUCCESS:
                        AppUtil.installApk(CleanFinishDoneActivity.this, recommonApkInfo);
                        break;
                    case FAILURE:
                    case CANCEL:
                        try {
                            if (recommonApkInfo != null) {
                                downloadManager.resumeDownload(recommonApkInfo);
                            }

                        } catch (DbException e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                        refreshDownloadButton(recommonApkInfo.getPackageName(), false);
                        break;
                    case NEEDUPDATE:
                    case NOEXIST:
                        try {
                            UMengAgent.onEvent(CleanFinishDoneActivity.this, "p_install");
                            downloadManager.addNewDownload(recommonApkInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        if (recommonApkInfo != null)
                            refreshDownloadButton(recommonApkInfo.getPackageName(), false);
                        break;
                    case INSTALLED:
                        AppUtil.startApk(recommonApkInfo);
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only a non-empty amount is persisted, so a null or empty value keeps the previously stored
     * amount.
     */
    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
        if (!TextUtils.isEmpty(showAmount)) {
            PrefsCleanUtil.getInstance().putString(Constants.CLEAN_FINISH_AMOUNT, showAmount);
        }
    }

    /**
     * 监听ListView中最后一个item, 如果等于加载item的index则触发加载操作
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // More news is loaded only when no load is running, the last visible data row equals the
        // adapter's count, and fewer items are held than the controller's total. The list stays
        // disabled until the next scroll callback or the reply re-enables it.
        if (!isFresh && lastItem == mNewsAdapter.getCount() && mNewsAdapter.getCount() < mNewsController.getTotalCount()) {
            isFresh = true;// 是否在刷新
            listView.setEnabled(false);
            moreView.setVisibility(View.VISIBLE);// 显示"正在加载"的view
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * firstVisibleItem//当前页面可以看到第一项的index visibleItemCount//当前页面可以看到的item的数量 totalItemCount//拥有的总item数
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        listView.setEnabled(true);
        // For example, with the header at index 0, the first visible item 0 and 10 items visible,
        // lastItem is 8; if the adapter holds 8 news items, the end of the data has been reached.
        lastItem = firstVisibleItem + visibleItemCount - 2;// 减去一个头view和一个footview
    }

    @Override
    public void showNewsList(List<NewsDataBean> mNewsDataList) {
        this.mNewsDataList = mNewsDataList;
        mNewsAdapter = new NewsListAdapter(this, this.mNewsDataList);
        listView.setAdapter(mNewsAdapter);
        if (mNewsController.isLastPage()) {
            listView.removeFooterView(moreView);
        }
    }

    @Override
    public void showMoreNewsList(List<NewsDataBean> newslist) {
        // Ends the loading state: the list is re-enabled, the footer is hidden or removed on the
        // last page, the new items are appended, and isFresh is cleared so the next page can be
        // requested.
        listView.setEnabled(true);
        moreView.setVisibility(View.GONE);
        if (mNewsController.isLastPage()) {
            if (listView != null) {
                listView.removeFooterView(moreView);
            }
        }
        if (mNewsDataList.contains(newslist)) {
            mNewsDataList.remove(newslist);
        }
        mNewsDataList.addAll(newslist);
        mNewsAdapter.notifyDataSetChanged();
        isFresh = false;
    }

    @Override
    public void showNewsErrorView() {
        // An empty adapter is still installed, so the list has an adapter and mNewsAdapter is
        // non-null for the scroll checks.
        mNewsDataList = new ArrayList<NewsDataBean>();
        mNewsAdapter = new NewsListAdapter(this, this.mNewsDataList);
        listView.setAdapter(mNewsAdapter);
        if (mNewsController.isLastPage()) {
            listView.removeFooterView(moreView);
        }
    }

    @Override
    public void showNetErrorView() {

    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initViewAndData, so download events stop reaching this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
