/*
 * Screen that scans the target app's saved pictures and videos, shows their sizes, and lists guide
 * entries that open WechatAndroid11GuideActivity. initData builds the list and registers on
 * EventBus. Once storage permission is granted, it starts two background tasks: the WxCleanManager
 * scan, which answers through the WxScanListener callbacks, and a system cache query. Scan results
 * live in WxCleanManager's static info objects, shared with other screens. View work is routed
 * through WechatCleanHandler on the main looper, which stops the spinners, fills the size rows and
 * enables the finish button once both the picture and the video scans report finished.
 */
package com.eldatix.clean.wxclean.android11;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.wxclean.CleanWxContentActivity;
import com.eldatix.clean.wxclean.WxCleanManager;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WechatCleanAndroid11Activity extends BaseFragmentActivity implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener,
        WxCleanManager.WxScanListener {
    private static final String TAG = WechatCleanAndroid11Activity.class.getSimpleName();
    public static final String EXTRA_CLASSIFY = "classify";

    /**
     * Public codes for other classes; the handler below does not switch on
     * MSG_SCAN_FINISH_DELAYED.
     */
    public static final int MSG_SCAN_FINISH_DELAYED = 9;
    public static final int REQUEST_CODE = 11;
    /**
     * Private `what` codes that WechatCleanHandler switches on; they must stay distinct from each
     * other.
     */
    private final int msgChangeNum = 3;
    private final int msgEmptyCheck = 4;
    private final int msgStorageCheck = 5;
    private final int msgScanDone = 10;

    private final String notFoundText = "未发现";

    private ImageView backImage;
    private TextView titleText;
    private RecyclerView recyclerView;
    private View picturesLayout;
    private View videosLayout;
    private Button fastCleanButton;

    private WechatAndroid11Adapter adapter;
    private SuperChargeShimmerLayout shimmerLayout;

    private String cleanContent;

    private ImageView savePicIcon;
    private ImageView saveVideoIcon;
    private ImageView picArrow;
    private ImageView videoArrow;

    private TextView picSizeText;
    private TextView videoSizeText;

    private TextView buttonText;

    /**
     * lastScanTime and lastCleanTime are declared but never read or written in this class.
     */
    private long lastScanTime;
    private long lastCleanTime;
    /**
     * Set only by wxDeepScanFinish; onResume needs it before it will run the empty-result check.
     */
    private boolean deepScanFinished;
    /**
     * Filled by reportScanResult with the labels of the categories that had data, for the
     * scan-result report.
     */
    private final ArrayList<String> scannedItemNames = new ArrayList<>();
    /**
     * 扫描
     */
    private ImageView easyCacheImage, easyCacheImage2;
    private AnimationDrawable easyCacheDrawable, easyCacheDrawable2;
    /**
     * Byte counts rebuilt from WxCleanManager each time the views refresh. totalSize <= 0 is what
     * triggers the empty-result handling.
     */
    public  long     selectedSize = 0;
    public  long     totalSize = 0;

    public String comeFrom;
    private WechatCleanHandler messageHandler;
    /**
     * Assigned by the WechatCleanHandler constructor, so it is null until initData has run.
     */
    private WeakReference<WechatCleanAndroid11Activity> activityRef;
    /**
     * Set when the manager scan starts; reportScanResult subtracts it to get the scan duration in
     * milliseconds.
     */
    private long scanStartTime;

    @Override
    public void doSomeThingBeforeSetContentView() {
        // Both extras may be null. Later code falls back to "WxClearActivity" when comeFrom is
        // empty.
        cleanContent = getIntent().getStringExtra("clean_content");
        comeFrom = getIntent().getStringExtra("clean_comefrom");
    }

    @Override
    public int getContentViewId() {
        // isOlderMode comes from the base activity. initData picks the row layout with the same
        // flag, so the screen and its rows stay in the same mode.
        return isOlderMode ?
                R.layout.activity_wechat_clean_android11_older :
                R.layout.activity_wechat_clean_android11;
    }

    @Override
    public void initView() {
        backImage = (ImageView) obtainView(R.id.header_back_image);
        titleText = (TextView) obtainView(R.id.tv_title);
        recyclerView = (RecyclerView) obtainView(R.id.recyclerView);
        picturesLayout = obtainView(R.id.wechat_clean_pictures_layout);
        videosLayout = obtainView(R.id.wechat_clean_videos_layout);
        shimmerLayout = (SuperChargeShimmerLayout) obtainView(R.id.shimmer_view_container);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        savePicIcon = (ImageView) obtainView(R.id.iv_icon_save_pic);
        saveVideoIcon = (ImageView) obtainView(R.id.iv_icon_save_video);
        picArrow = (ImageView) obtainView(R.id.iv_arrow1);
        videoArrow = (ImageView) obtainView(R.id.iv_arrow2);
        picSizeText = (TextView) obtainView(R.id.tv_pic_size);
        videoSizeText = (TextView) obtainView(R.id.tv_video_size);

        easyCacheImage = findViewById(R.id.pb_clean_wx_easy_cache);
        easyCacheDrawable = (AnimationDrawable) easyCacheImage.getDrawable();
        // Both frame animations start as soon as the views exist. They keep running until
        // stopAnimations, which is called when the scan finishes or the screen is destroyed.
        easyCacheDrawable.start();

        easyCacheImage2 = findViewById(R.id.pb_clean_wx_easy_cache2);
        easyCacheDrawable2 = (AnimationDrawable) easyCacheImage2.getDrawable();
        easyCacheDrawable2.start();
    }

    @Override
    public void initData() {
        // The same hint advance runs again on the plain finish path in onClick.
        MainHintColorController.getInstance().nextHintItem(1);
        // Must be created before any path below sends messages, since startScan, onResume and
        // changeHomeNum all use messageHandler.
        messageHandler = new WechatCleanHandler(this);

        // Passing -1 hides no row, so each adapter position equals the index into the title,
        // description and drawable arrays.
        final List<WechatAndroid11Item> mData = WechatAndroid11Utils.getWechatAndroid11s(getActivity(), -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        adapter = new WechatAndroid11Adapter(isOlderMode ?
                R.layout.item_wechat_clean_android11_list_older :
                R.layout.item_wechat_clean_android11_list, mData);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // The guard matters because initData can run more than once: onEventMainThread calls it
        // again after permission is granted.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Resets the manager's shared finished flags, so results left from an earlier visit do not
        // enable the button before this scan reports.
        WxCleanManager.getInstance().setAllTypeUnFinish();

        if (PermissionChecker.isGrantedStoragePermission()) {
            // Posting to the decor view defers the scan start until the current main-thread work,
            // including first layout, is done.
            getWindow().getDecorView().post(() -> startScan());
        } else {
            // Without permission, no scan starts. The empty check fires after 500 ms and only
            // updates the button text and logs an event, unless permission has been granted by
            // then.
            messageHandler.sendEmptyMessageDelayed(msgEmptyCheck, 500);
        }
    }


    private void startScan() {
        // Both tasks run off the main thread. The scan result comes back through the
        // WxScanListener callbacks on this activity.
        ThreadTaskUtil.executeNormalTask("准备扫描微信", () -> {
            scanWxGarbage();
        });

        ThreadTaskUtil.executeNormalTask("-WechatCleanAndroid11Activity-run-184--", () -> {
            queryWxCacheAfterDelay();
        });

    }

    //扫描
    private void scanWxGarbage() {
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---initData----161--   = ");
        scanStartTime = System.currentTimeMillis();
        // Passing this registers the activity as listener, so wxEasyScanFinish and
        // wxDeepScanFinish are called when the stages complete.
        WxCleanManager.getInstance().startScanWxGarbage(comeFrom, this);
    }

    private void queryWxCacheAfterDelay() {
        // Blocks the worker thread, not the UI, so the system query starts about 200 ms after the
        // scan task is queued.
        SystemClock.sleep(200);
        queryWxCacheSize();
    }

    /**
     * 查系统,
     */
    private void queryWxCacheSize() {
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---getWxCacheInSystem----179--   = ");
        // Guards a call that arrives before initData has created the handler.
        if (messageHandler == null) {
            return;
        }
        QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
        // Asks the system for the cache size of the named package; the -1 argument is passed
        // through unchanged.
        Long cacheInSystem = queryFileUtil.getOneAppCache("com.tencent.mm", -1);
        Message msg = messageHandler.obtainMessage();
        msg.obj = cacheInSystem;
        // The message keeps the default `what` of 0 and carries the Long in obj.
        messageHandler.sendMessage(msg);
    }


    @Override
    protected void bindView() {
        super.bindView();
        backImage.setOnClickListener(this);
        titleText.setText("微信专清");
        picturesLayout.setOnClickListener(this);
        videosLayout.setOnClickListener(this);
        buttonText = findViewById(R.id.tv_btn_text);

        buttonText.setText("扫描中...");
        // The button stays disabled until updateScanResultView sees both picture and video scans
        // finished.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.header_back_image) {
            // A rapid repeat tap is dropped but still reported to the click tracker before
            // returning.
            if (AppUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // canGoBack returns true when it has already shown a popup or moved on to the
            // completion screen; only otherwise does this branch close the screen itself. It opens
            // the main activity first if that is not running.
            if (!canGoBack()) {
                if (!FragmentViewPagerMainActivity.isRunning) {
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(this, FragmentViewPagerMainActivity.class);
                    startActivity(mainIntent);
                }
                finish();
            }
        } else if (view.getId() == R.id.wechat_clean_pictures_layout) {
            if (AppUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            startActivity(new Intent(getActivity(), CleanWxContentActivity.class)
                    .putExtra("clean_content", "拍摄及保存的图片"));
        } else if (view.getId() == R.id.wechat_clean_videos_layout) {
            if (AppUtil.isFastClick()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            startActivity(new Intent(getActivity(), CleanWxContentActivity.class)
                    .putExtra("clean_content", "拍摄及保存的视频"));
        } else if (view.getId() == R.id.btn_fastclean) {
            // The activity itself only posts the "to_clean" event and cancels the pending
            // notification. It then either opens the completion screen or just finishes.
            EventBus.getDefault().post(new CleanEventBusEntity("to_clean"));
            NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);

            // The completion screen is used only when there is a network and the preference switch
            // is on; the preference defaults to false.
            if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                if (TextUtils.isEmpty(comeFrom)) {
                    intent.putExtra("clean_comefrom", "WxClearActivity");
                } else {
                    intent.putExtra("clean_comefrom", comeFrom);
                }
                intent.putExtra("clean_content", "clean_content_wxFinish");
                startActivity(intent);
                finish();
            } else {
                MainHintColorController.getInstance().nextHintItem(1);
                finish();
            }
        }

        // Runs for every click except the fast-click early returns, which track on their own.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---onResume----311--   = ");
        if ("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom) && Build.VERSION.SDK_INT < 26) {
            UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wx_defaultshortcut_success_clickicon");
        }
        // Without permission the views keep their scanning state. With it, each resume reloads
        // sizes from WxCleanManager, since the content screens opened from here may have changed
        // them.
        if (PermissionChecker.isGrantedStoragePermission()) {
            updateScanResultView();
            changeHomeNum();
        }
        // totalSize here is the value just recomputed by updateScanResultView, when permission is
        // granted. Note that this check reads wxGarbageInfo rather than easyCameraSaveMp4Info.
        if (deepScanFinished && WxCleanManager.easyCameraSaveInfo.isFinished() && WxCleanManager.wxGarbageInfo.isFinished() && totalSize <= 0) {
            messageHandler.sendEmptyMessage(msgEmptyCheck);
        }

    }

    @Override
    public void changeHomeNum() {
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---changeHomeNum----338--   = ");
        //重新计算微信的选中文件的大小
        selectedSize = WxCleanManager.easyCameraSaveInfo.getSelectSize() + WxCleanManager.easyCameraSaveMp4Info.getSelectSize();
        // Going through messageHandler lets this run from any thread, because the handler is bound
        // to the main looper and redoes the view update there.
        Message msg = messageHandler.obtainMessage();
        msg.what = msgChangeNum;
        msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        messageHandler.sendMessage(msg);
    }

    @Override
    public void wxEasyScanFinish() {
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---wxEasyScanFinish----369--   = ");

    }

    @Override
    public void wxDeepScanFinish() {
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---wxDeepScanFinish----378--   = ");

        // Both the onResume empty check and reportScanResult depend on this flag being set before
        // the done message is handled.
        deepScanFinished = true;

        // Stores the combined picture and video total in bytes for other screens to read.
        PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", WxCleanManager.easyCameraSaveInfo.getTotalSize() + WxCleanManager.easyCameraSaveMp4Info.getTotalSize());
        // The 100 ms delay lets the manager's finished flags settle before msgScanDone checks
        // them.
        messageHandler.sendEmptyMessageDelayed(msgScanDone, 100);

        ThreadTaskUtil.executeNormalTask("wx scan sc report",()->{
            reportScanResult();
        });
    }

    private void reportScanResult() {
        long junkSize = 0;
        // Only categories with a positive total are named and counted. For example, 5 MB of
        // pictures and 0 of videos gives one label and a junkSize of 5 MB, so the "lj_show" event
        // is sent.
        if (WxCleanManager.easyCameraSaveInfo.getTotalSize() > 0) {
            scannedItemNames.add("拍摄及保存的图片");
            junkSize += WxCleanManager.easyCameraSaveInfo.getTotalSize();
        }
        if (WxCleanManager.easyCameraSaveMp4Info.getTotalSize() > 0) {
            scannedItemNames.add("拍摄及保存的视频");
            junkSize += WxCleanManager.easyCameraSaveMp4Info.getTotalSize();
        }
        if (junkSize > 0) {
            UmengAnalytics.onEvent("clean_Android11_lj_show");
        } else {
            UmengAnalytics.onEvent("clean_Android11_nolj_show");
        }

        long costTime = System.currentTimeMillis() - scanStartTime;
        // Sends whether anything was found, the formatted size, the category labels and the
        // elapsed scan time.
        SCAgent.onEvent(SCAgent.GARBAGESCANRESULT,
                new SCEntity().put(SCConstant.feature_name, "微信专清")
                        .put(SCConstant.is_garbage, junkSize != 0)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(junkSize))
                        .put(SCConstant.scan_garbage_item, scannedItemNames)
                        .put(SCConstant.garbage_scan_duration, costTime));
    }

    private void updateScanResultView() {
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---showItemText----399-- CleanWxScanUtil.easyCameraSaveInfo.isFinished()  = " + WxCleanManager.easyCameraSaveInfo.isFinished());
        Logger.exi("liuyang", "WechatCleanAndroid11Activity---showItemText----399-- CleanWxScanUtil.easyCameraSaveMp4Info.isFinished()  = " + WxCleanManager.easyCameraSaveMp4Info.isFinished());
        totalSize = WxCleanManager.easyCameraSaveInfo.getTotalSize()
                + WxCleanManager.easyCameraSaveMp4Info.getTotalSize();
        selectedSize = WxCleanManager.easyCameraSaveInfo.getSelectSize() + WxCleanManager.easyCameraSaveMp4Info.getSelectSize();
        // Nothing changes until both categories are finished, so the rows keep their scanning
        // spinners until then.
        if (WxCleanManager.easyCameraSaveInfo.isFinished() && WxCleanManager.easyCameraSaveMp4Info.isFinished()) {
            //如果垃圾文件是0，则展示灰色图片
            if (WxCleanManager.easyCameraSaveInfo.isFinished()) {//图片
                // A positive size shows the yellow icon and the formatted size. Zero shows the
                // gray icon and the grey not-found text. For example, 3 MB of pictures and 0 of
                // videos gives a yellow picture row and a gray video row.
                if (WxCleanManager.easyCameraSaveInfo.getTotalSize() > 0) {
                    savePicIcon.setImageResource(R.drawable.clean_wxclean_save_pic_yellow);
                    picSizeText.setText(AppUtil.formetSizeThreeNumber(WxCleanManager.easyCameraSaveInfo.getTotalSize()));
                } else {
                    savePicIcon.setImageResource(R.drawable.clean_wxclean_save_pic_gray);
                    picSizeText.setText(notFoundText);
                    picSizeText.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
            if (WxCleanManager.easyCameraSaveMp4Info.isFinished()) {//视频
                if (WxCleanManager.easyCameraSaveMp4Info.getTotalSize() > 0) {
                    saveVideoIcon.setImageResource(R.drawable.clean_wxclean_save_video_yellow);
                    videoSizeText.setText(AppUtil.formetSizeThreeNumber(WxCleanManager.easyCameraSaveMp4Info.getTotalSize()));
                } else {
                    saveVideoIcon.setImageResource(R.drawable.clean_wxclean_save_video_gray);
                    videoSizeText.setText(notFoundText);
                    videoSizeText.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }

            // Because this block is reached only when both flags are set, this branch always
            // enables the button and starts the shimmer.
            if (isAllScanFinished()) {
                fastCleanButton.setEnabled(true);
                toggleShimmer(true);
                buttonText.setText(getString(R.string.clean_finish_button));
            } else {
                fastCleanButton.setEnabled(false);
                toggleShimmer(false);
                buttonText.setText(getString(R.string.clean_scaning2));
            }
        }
    }

    //图片和视频是否都已扫描完成
    private boolean isAllScanFinished() {
        return WxCleanManager.easyCameraSaveMp4Info.isFinished() && WxCleanManager.easyCameraSaveInfo.isFinished();

    }

    //列表条目点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        //点击进入教程界面
        Intent intent = new Intent(getActivity(), WechatAndroid11GuideActivity.class);
        // The row position is sent as "passage", together with two whole string arrays, so the
        // guide screen gets the full item list along with the chosen index.
        intent.putExtra("passage", position);
        intent.putExtra("itemNames", getResources().getStringArray(R.array.wechat_android11_items));
        intent.putExtra("websites", getResources().getStringArray(R.array.item_websites));
        intent.putExtra("sourceType", SourceType.HOME.name());
        startActivity(intent);
    }

    /**
     * 彈窗
     *
     * @return boolean
     */
    public boolean canGoBack() {
        // The popup check comes first; when it shows a window, the screen stays open and the back
        // action is used up.
        if (AppUtil.showPopupWindow(this, 2)) {
            Logger.exi(Logger.ZYTAG, "WechatCleanAndroid11Activity-goBack-1059--拦截下来弹窗用了");
            return true;
        } else
            if (isAllScanFinished() && NetworkUtil.hasNetWork() &&
                    PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH)) {
                //其次播放新闻
                Logger.exi(Logger.ZYTAG, "WechatCleanAndroid11Activity-goBack-1062------");
                Intent intent = new Intent(this, CleanNoGarbageAnimActivity.class);
                if (TextUtils.isEmpty(comeFrom)) {
                    intent.putExtra("clean_comefrom", "WxClearActivity");
                } else {
                    intent.putExtra("clean_comefrom", comeFrom);
                }
                intent.putExtra("clean_content", "clean_content_wxFinish");
                startActivity(intent);
                finish();
                // Posted after finish(), as in onClick, so subscribers get "to_clean" on this path
                // too.
                EventBus.getDefault().post(new CleanEventBusEntity("to_clean"));
                return true;
            }
        return false;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key during the fast-click window is consumed without action.
        if (AppUtil.isFastClick()) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (canGoBack()) {
                return true;
            }
            // Reached only when canGoBack declined. The main activity is started if needed, and
            // super then handles BACK normally, which closes this screen.
            if (!FragmentViewPagerMainActivity.isRunning) {
                Intent mainIntent = new Intent();
                mainIntent.setClass(this, FragmentViewPagerMainActivity.class);
                startActivity(mainIntent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * EventBus calls this on the main thread when storage permission is granted. It reruns
     * initData, which resets the manager flags and now starts the scan.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further permission events from reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
        stopAnimations();
    }

    private void stopAnimations() {
        if (easyCacheDrawable != null) {
            easyCacheDrawable.stop();
        }
        if (easyCacheDrawable2 != null) {
            easyCacheDrawable2.stop();
        }
    }

    private void toggleShimmer(boolean isStart) {
        if (isStart) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /*****************************************************************/
    /*
     *所有传值操作handler
     */
    private class WechatCleanHandler extends Handler {

        /**
         * The handler is an inner class, so it can reach the activity's views and fields directly.
         * It also keeps a weak reference in the activity's activityRef field and checks it before
         * handling a message.
         */
        public WechatCleanHandler(WechatCleanAndroid11Activity activity) {
            // Bound to the main looper, so every case below may touch views no matter which thread
            // sent the message.
            super(Looper.getMainLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            //内存泄漏
            if (EmptyUtils.isEmpty(activityRef)) {
                return;
            }
            if (EmptyUtils.isEmpty(activityRef.get())) {
                return;
            }
            switch (msg.what) {
                case msgChangeNum:
                    updateScanResultView();
                    break;
                case msgEmptyCheck:
                    // When the screen is not shown, the message is dropped and the method returns
                    // before super.handleMessage.
                    if (!isActivityOnShow) {
                        return;
                    }
                    //有权限但没有网络
                    if (PermissionChecker.isGrantedStoragePermission() && !NetworkUtil.hasNetWork()) {
                        WxCleanManager.easyCameraSaveInfo.setFinished(true);
                        WxCleanManager.easyCameraSaveMp4Info.setFinished(true);
                        buttonText.setText("完成");
                        updateScanResultView();
                    } else {
                        UmengAnalytics.onEvent(WechatCleanAndroid11Activity.this, "clean_wxclean_zero_show");
                        buttonText.setText("完成");
                    }
                    break;
                case msgScanDone:
                    Logger.exi(Logger.ZYTAG, "WechatCleanAndroid11Activity-doHandlerMsg-173-" + System.currentTimeMillis());

                    // Only when both categories are finished are the totals checked and the
                    // spinners swapped for arrows. A zero total schedules the empty check 500 ms
                    // later, while a positive total reports that the page was shown.
                    if (WxCleanManager.easyCameraSaveInfo.isFinished() && WxCleanManager.easyCameraSaveMp4Info.isFinished()) {
                        totalSize = WxCleanManager.easyCameraSaveInfo.getTotalSize()
                                + WxCleanManager.easyCameraSaveMp4Info.getTotalSize();
                        if (totalSize <= 0) {
                            messageHandler.sendEmptyMessageDelayed(msgEmptyCheck, 500);
                        } else {
                            CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPageWxMpShow);
                        }
                        stopAnimations();

                        picArrow.setVisibility(View.VISIBLE);
                        videoArrow.setVisibility(View.VISIBLE);
                        easyCacheImage.setVisibility(View.GONE);
                        easyCacheImage2.setVisibility(View.GONE);
                    }
                    // Always runs, even if a category is unfinished. changeHomeNum queues another
                    // refresh through msgChangeNum, so the views are updated twice.
                    changeHomeNum();
                    updateScanResultView();
                    break;
            }
            super.handleMessage(msg);
        }
    }


}
