/*
 * Shows a two-row cleanup screen for saved pictures and videos, plus a list of guide items. Sizes
 * come from two scan-info objects held statically on CleanWxScanUtil. initData builds the list and
 * registers for EventBus. Once storage permission is granted, it queues the scan and the cache
 * query on worker threads. The scan listener callbacks and changeHomeNum never touch views
 * directly. They post messages to WechatMessageHandler on the main looper, which stops the loading
 * animations and redraws the rows and the button. The back key, the header arrow and the clean
 * button all go through canGoBack or open the result screen before finishing.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.cleaning.CleanNoGarbageAnimActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.model.MainHintColorController;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanWxScanUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import com.eldatix.clean.deep.DeepCleanState;

import com.eldatix.clean.wxclean.android11.WechatAndroid11Item;
import com.eldatix.clean.wxclean.android11.WechatAndroid11Utils;

import com.eldatix.clean.sdk23permission.PermissionChecker;

import com.eldatix.clean.umeng.UmengAnalytics;

import util.LogTags;
import com.seldeno.next.common.commonutils.EmptyUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * android 11 微信垃圾清理页面
 */
@Deprecated
public class WechatCleanAndroid11Activity extends BaseFragmentActivity implements View.OnClickListener, OnItemClickListener, CleanWxScanUtil.ScanListener {

    public static final String TAG = WechatCleanAndroid11Activity.class.getSimpleName();

    public static final String CLASSIFY_KEY = "classify";

    public static final int CLEAN_TYPE_ID_A = 9;

    public static final  int CLEAN_TYPE_ID_B = 11;

    public ImageView backImage;
    public TextView titleText;
    public RecyclerView recyclerView;
    public SuperChargeShimmerLayout shimmerLayout;
    public View picturesLayout;
    public View videosLayout;
    public Button fastCleanButton;
    public ImageView savePicIcon;
    public ImageView saveVideoIcon;
    public ImageView arrow1;
    public ImageView arrow2;
    public TextView picSizeText;
    public TextView videoSizeText;
    public ImageView easyCacheView;
    public ImageView easyCacheView2;
    public AnimationDrawable picAnimation;
    public AnimationDrawable videoAnimation;
    public TextView buttonText;
    public WechatAndroid11Adapter adapter;
    public WechatMessageHandler messageHandler;
    /**
     * Set by the WechatMessageHandler constructor, so it points at the activity that created the
     * current handler; the handler reads it back and drops messages once the activity is gone.
     */
    public WeakReference<WechatCleanAndroid11Activity> activityRef;
    public String cleanContent;
    public String comeFrom;
    public long startTime;
    public long scanStartTime;
    public long lastUpdateTime;
    /**
     * Becomes true only in wxDeepScanFinish; onResume uses it to tell a finished empty scan apart
     * from one still running.
     */
    public boolean deepScanDone;
    public final int MSG_REFRESH_ITEMS = 3;
    public final int MSG_CHECK_ZERO = 4;
    /**
     * Filled by reportScanResult on a worker thread with the label of each category whose size is
     * above zero, then sent as the item list of the scan report.
     */
    public final ArrayList<String> reportItems = new ArrayList<>();
    public final int MSG_UNUSED_D = 5;
    public final int MSG_SCAN_DONE = 10;

    /**
     * Both sizes are recomputed as the sum of the picture and video scan infos in showItemText,
     * changeHomeNum and the scan-done message, so any stored value is only as fresh as the last of
     * those calls.
     */
    public long selectedSize = 0;
    public long totalSize = 0;
    /**
     * Shown in place of a size, in gray, for a category whose finished scan found zero bytes.
     */
    public final String notFoundText = "未发现";


    @Override
    public void initView() {
        backImage = obtainView(R.id.header_back_image);
        titleText = obtainView(R.id.tv_title);
        recyclerView = obtainView(R.id.recyclerView);
        picturesLayout = obtainView(R.id.wechat_clean_pictures_layout);
        videosLayout = obtainView(R.id.wechat_clean_videos_layout);
        shimmerLayout = obtainView(R.id.shimmer_view_container);
        fastCleanButton = obtainView(R.id.btn_fastclean);
        savePicIcon = obtainView(R.id.iv_icon_save_pic);
        saveVideoIcon = obtainView(R.id.iv_icon_save_video);
        arrow1 = obtainView(R.id.iv_arrow1);
        arrow2 = obtainView(R.id.iv_arrow2);
        picSizeText = obtainView(R.id.tv_pic_size);
        videoSizeText = obtainView(R.id.tv_video_size);
        easyCacheView = findViewById(R.id.pb_clean_wx_easy_cache);
        // The casts assume both layout images use frame-animation drawables; any other drawable
        // type throws ClassCastException here. Both animations run until stopAnimations is called
        // on scan completion or in onDestroy.
        picAnimation = (AnimationDrawable) easyCacheView.getDrawable();
        picAnimation.start();

        easyCacheView2 = findViewById(R.id.pb_clean_wx_easy_cache2);
        videoAnimation = (AnimationDrawable) easyCacheView2.getDrawable();
        videoAnimation.start();
    }

    @Override
    public void initData() {
        MainHintColorController.getInstance().nextHintItem(1);
        CleanFuncRecordUtils.recordFuncClick(3);
        // The handler must exist before any scan callback or delayed message, since
        // wxDeepScanFinish, changeHomeNum and queryWxCacheSize all post through it.
        messageHandler = new WechatMessageHandler(this);
        List<WechatAndroid11Item> list = WechatAndroid11Utils.getWechatAndroid11s(getActivity(), -1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        adapter = new WechatAndroid11Adapter(R.layout.item_wechat_deep_more_list, list);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // initData runs again from onEventMainThread after permission is granted, and EventBus
        // throws if the same subscriber registers twice, so the check keeps the second run safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Copies the saved finished state onto the scan infos before any UI refresh reads
        // isFinished, so a finished scan shows its results without scanning again.
        if (DeepCleanState.getInstance().isWechatFinish()){
            CleanWxScanUtil.getInstance().setAllTypeFinish();
        }else{
            CleanWxScanUtil.getInstance().setAllTypeUnFinish();
        }
        // Posting to the decor view defers the scan until the view hierarchy has been laid out.
        // Without permission, a check-zero message after 500 ms only sets the button text; the
        // scan starts when the permission event re-runs this method.
        if (PermissionChecker.isGrantedStoragePermission()) {
            getWindow().getDecorView().post(this::startScanTasks);
        }else{
            messageHandler.sendEmptyMessageDelayed(MSG_CHECK_ZERO,500);
        }
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
        cleanContent = getIntent().getStringExtra("clean_content");
        comeFrom = getIntent().getStringExtra("clean_comefrom");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_wechat_clean_android11;
    }

    private void startScanTasks() {
        // The scan and the cache query run as two independent background tasks, so neither waits
        // for the other.
        ThreadTaskUtil.executeNormalTask("准备扫描微信", () -> startScan());
        ThreadTaskUtil.executeNormalTask("-WechatCleanAndroid11Activity-run-184--", () -> delayQueryCache());
    }

    private void startScan(){
        // Start of the timing window that reportScanResult subtracts from to get the scan cost.
        startTime = System.currentTimeMillis();
        // When the deep-clean state says the scan already finished, the listener callbacks are
        // called directly on this worker thread instead of scanning, so results go through the
        // same handler path either way.
        if (DeepCleanState.getInstance().isWechatFinish()) {
            wxEasyScanFinish();
            wxDeepScanFinish();
        }else{
            CleanWxScanUtil.getInstance().startScanWxGarbage(comeFrom,this);
        }
    }

    private void delayQueryCache() {
        // Blocks only the worker thread for 200 ms before querying the cache size.
        SystemClock.sleep(200);
        queryWxCacheSize();
    }

    @Override
    public void bindView() {
        super.bindView();
        // The item click listener goes on the adapter created in initData, so this method depends
        // on initData having run first; otherwise adapter is null and this call throws.
        backImage.setOnClickListener(this);
        titleText.setText("微信专清");
        picturesLayout.setOnClickListener(this);
        videosLayout.setOnClickListener(this);
        buttonText = findViewById(R.id.tv_btn_text);
        buttonText.setText("扫描中...");
        // The clean button stays disabled until showItemText sees both scan infos finished.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_image) {//返回
                // A fast repeated tap is ignored so the screen is not finished twice or the main
                // screen opened twice.
                if (AppUtil.isFastClick()) {
                    return;
                }
                // canGoBack may already have finished the page and opened another screen; only
                // when it returns false does this branch reopen the main screen, if it is not
                // running, and close this one.
                if (!canGoBack()) {
                    if (!FragmentViewPagerMainActivity.isRunning){
                        Intent intent = new Intent();
                        intent.setClass(WechatCleanAndroid11Activity.this, FragmentViewPagerMainActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }

        } else if (v.getId() == R.id.wechat_clean_pictures_layout) {//拍摄及保存的图片
                if (AppUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", "拍摄及保存的图片"));
        } else if (v.getId() == R.id.wechat_clean_videos_layout) {//拍摄及保存的视频
                if (AppUtil.isFastClick()) {
                    return;
                }
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", "拍摄及保存的视频"));
        } else if (v.getId() == R.id.btn_fastclean) {//一键清理
                // The clean button clears nothing itself; it broadcasts the to_clean event and
                // cancels the notification with that id before leaving.
                EventBus.getDefault().post(new CleanEventBusEntity("to_clean"));
                NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
                // With network and the finish-news switch on (default off when unset), the user
                // goes to the no-garbage animation screen; otherwise the hint and function-click
                // records are updated and the page just closes.
                if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                    Intent intent = new Intent(WechatCleanAndroid11Activity.this, CleanNoGarbageAnimActivity.class);
                    // An empty or missing source falls back to "WxClearActivity", so the next
                    // screen always receives a source value.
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
                    CleanFuncRecordUtils.recordFuncClick(3);
                    finish();
                }
        }
    }

    /**
     * Returns true when this call has already handled back, either through the popup check or by
     * opening the result screen and finishing. Callers must then do nothing more, because this
     * method can finish the activity itself.
     */
    public boolean canGoBack() {
        String logTag = LogTags.TAG;

        // When AppUtil.showPopupWindow reports true, back is intercepted and the page stays open.
        if (AppUtil.showPopupWindow(this,2)) {//微信返回拦截
            return true;
        }

        // The result screen is shown on back only after both scans finished, with network
        // available and the finish-news switch on.
        if (isAllScanFinished() && NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(com.eldatix.clean.util.Constants.CLEAN_FINISHDONE_NEWS_SWITCH)){
            String logTag1 = LogTags.TAG;
            Intent intent = new Intent(WechatCleanAndroid11Activity.this, CleanNoGarbageAnimActivity.class);
            if (TextUtils.isEmpty(comeFrom)){
                intent.putExtra("clean_comefrom","WxClearActivity");
            }else{
                intent.putExtra("clean_comefrom",comeFrom);
            }
            intent.putExtra("clean_content","clean_content_wxFinish");
            startActivity(intent);
            finish();
            // The to_clean event is posted after startActivity and finish, so listeners hear of
            // the clean as the page closes.
            EventBus.getDefault().post(new CleanEventBusEntity("to_clean"));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key event that arrives within the fast-click window, back
        // included.
        if (AppUtil.isFastClick()) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When canGoBack returned false, the main screen is reopened if needed and the page finishes.
            if (!canGoBack()) {
                if (!FragmentViewPagerMainActivity.isRunning){
                    Intent intent = new Intent();
                    intent.setClass(WechatCleanAndroid11Activity.this, FragmentViewPagerMainActivity.class);
                    startActivity(intent);
                }
                finish();
            }
            // Back is always consumed, so the default back handling never runs on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shortcut-click analytics event is sent only for launches from the desktop shortcut
        // on platform versions below 26.
        if ("clean_comefrom_desk_wxclean_shortcust".equals(comeFrom)){
            if (Build.VERSION.SDK_INT < 26){
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wx_defaultshortcut_success_clickicon");
            }
        }
        // Refreshes the rows on every resume with permission, picking up sizes that may have
        // changed in the content screens opened from the rows.
        if (PermissionChecker.isGrantedStoragePermission()) {
            showItemText();
            changeHomeNum();
        }
        // A finished scan with zero total triggers the check-zero message at once on resume, so
        // the button shows its done text again.
        if (deepScanDone && CleanWxScanUtil.easyCameraSaveInfo.isFinished() && CleanWxScanUtil.easyCameraSaveMp4Info.isFinished() && totalSize <= 0){
            messageHandler.sendEmptyMessage(MSG_CHECK_ZERO);
        }

    }

    /**
     * A non-static inner Handler bound to the main looper, so every view update it makes runs on
     * the UI thread, whichever thread sent the message.
     */
    public class WechatMessageHandler extends Handler {

        public WechatMessageHandler(WechatCleanAndroid11Activity activity) {
            super(Looper.getMainLooper());
            // The constructor stores the weak reference on the outer activity rather than in the
            // handler, so a new handler made by a second initData replaces it.
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (EmptyUtils.isEmpty(activityRef)) {
                return;
            }
            WechatCleanAndroid11Activity activity = activityRef.get();
            if (EmptyUtils.isEmpty(activity)) {
                return;
            }
            switch (msg.what) {
                // A refresh request only redraws the rows and the button from the current
                // scan-info values.
                case MSG_REFRESH_ITEMS:
                    activity.showItemText();
                    return;
                case MSG_SCAN_DONE:
                    String logTag = LogTags.TAG;
                    new StringBuilder().append("WechatCleanAndroid11Activity-doHandlerMsg-173-").append(System.currentTimeMillis());
                    // The final layout is applied only when both categories report finished.
                    // Example: pictures at 0 and videos at 0 give totalSize 0, so a check-zero
                    // message follows 500 ms later.
                    if (CleanWxScanUtil.easyCameraSaveInfo.isFinished() && CleanWxScanUtil.easyCameraSaveMp4Info.isFinished()) {
                        activity.totalSize = CleanWxScanUtil.easyCameraSaveInfo.getTotalSize() + CleanWxScanUtil.easyCameraSaveMp4Info.getTotalSize();
                        if (activity.totalSize <= 0) {
                            activity.messageHandler.sendEmptyMessageDelayed(MSG_CHECK_ZERO, 500);
                        }
                        activity.stopAnimations();
                        activity.arrow1.setVisibility(View.VISIBLE);
                        activity.arrow2.setVisibility(View.VISIBLE);
                        activity.easyCacheView.setVisibility(View.GONE);
                        activity.easyCacheView2.setVisibility(View.GONE);
                    }
                    // Both refresh calls run even when the scans are not yet finished;
                    // showItemText then leaves the views unchanged.
                    activity.changeHomeNum();
                    activity.showItemText();
                    return;
                case MSG_CHECK_ZERO:
                    // The check is dropped while the page is not shown; onResume sends it again
                    // when the scan finished with nothing found.
                    if (!activity.isActivityOnShow) {
                        return;
                    }
                    // With permission but no network, both infos are forced to finished so the
                    // rows resolve to their final state. In every other case only the zero-result
                    // analytics event is sent; the button text becomes "完成" in both branches.
                    if (PermissionChecker.isGrantedStoragePermission() && !NetworkUtil.hasNetWork()) {
                        CleanWxScanUtil.easyCameraSaveInfo.setFinished(true);
                        CleanWxScanUtil.easyCameraSaveMp4Info.setFinished(true);
                        activity.buttonText.setText("完成");
                        activity.showItemText();
                    }else{
                        UmengAnalytics.onEvent(activity,"clean_wxclean_zero_show");
                        activity.buttonText.setText("完成");
                    }
                    break;
            }
            // Only the check-zero case reaches the base handler; the other cases return before it.
            super.handleMessage(msg);
        }
    }

    @Override
    public void wxEasyScanFinish() {

    }

    @Override
    public void wxDeepScanFinish() {
        // The flag is set before the delayed message so onResume can see the scan has ended even
        // if the message has not run yet.
        deepScanDone = true;
        // The combined picture and video total is saved to preferences under
        // "clean_wx_total_size", where other screens may read it.
        PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", CleanWxScanUtil.easyCameraSaveInfo.getTotalSize() + CleanWxScanUtil.easyCameraSaveMp4Info.getTotalSize());
        // A 100 ms delay hands the UI work to the main thread, since this callback may come from
        // the scan worker thread.
        messageHandler.sendEmptyMessageDelayed(MSG_SCAN_DONE, 100);
        ThreadTaskUtil.executeNormalTask("wx scan sc report", () -> reportScanResult());
    }

    private void reportScanResult() {
        // This local total shadows the field and counts only categories with a positive size.
        // Example: pictures 3 MB and videos 0 report one item, HAS_GARBAGE true and the "lj_show"
        // event.
        long totalSize = 0;
        if (CleanWxScanUtil.easyCameraSaveInfo.getTotalSize() > 0) {
            reportItems.add("拍摄及保存的图片");
            totalSize += CleanWxScanUtil.easyCameraSaveInfo.getTotalSize();
        }
        if (CleanWxScanUtil.easyCameraSaveMp4Info.getTotalSize() > 0) {
            reportItems.add("拍摄及保存的视频");
            totalSize += CleanWxScanUtil.easyCameraSaveMp4Info.getTotalSize();
        }

        if (totalSize > 0){
            UmengAnalytics.onEvent("clean_Android11_lj_show");
        }else{
            UmengAnalytics.onEvent("clean_Android11_nolj_show");
        }

        // Elapsed milliseconds since startScan recorded startTime.
        long costTime = System.currentTimeMillis() - startTime;
        EventReporter.onEvent(EventReporter.EVENT_SCAN_RESULT,
                new EventParams()
                        .put(EventKeys.FUNCTION_NAME, "微信专清")
                        .put(EventKeys.HAS_GARBAGE, totalSize != 0)
                        .put(EventKeys.GARBAGE_SIZE, AppUtil.formatScFileSize(totalSize))
                        .put(EventKeys.GARBAGE_ITEMS, reportItems)
                        .put(EventKeys.SCAN_COST_TIME, costTime));
    }

    public final void showItemText() {
        new StringBuilder().append("WechatCleanAndroid11Activity---showItemText----399-- CleanWxScanUtil.easyCameraSaveInfo.isFinished()  = ").append(CleanWxScanUtil.easyCameraSaveInfo.isFinished());
        new StringBuilder().append("WechatCleanAndroid11Activity---showItemText----399-- CleanWxScanUtil.easyCameraSaveMp4Info.isFinished()  = ").append(CleanWxScanUtil.easyCameraSaveMp4Info.isFinished());
        // The sizes are read before the finished check, so the fields track partial sums while the
        // scan is still running.
        totalSize = CleanWxScanUtil.easyCameraSaveInfo.getTotalSize() + CleanWxScanUtil.easyCameraSaveMp4Info.getTotalSize();
        selectedSize = CleanWxScanUtil.easyCameraSaveInfo.getSelectSize() + CleanWxScanUtil.easyCameraSaveMp4Info.getSelectSize();
        // No view changes until both categories are finished, which keeps the loading state on
        // screen during the scan.
        if (CleanWxScanUtil.easyCameraSaveInfo.isFinished() && CleanWxScanUtil.easyCameraSaveMp4Info.isFinished()) {
            if (CleanWxScanUtil.easyCameraSaveInfo.isFinished()) {
                // A zero-size category gets the gray icon, the not-found text and a light gray
                // color. Example: pictures 0 and videos 5 MB show a gray picture row and a yellow
                // video row with its size.
                if (CleanWxScanUtil.easyCameraSaveInfo.getTotalSize() > 0) {
                    savePicIcon.setImageResource(R.drawable.clean_wxclean_save_pic_yellow);
                    picSizeText.setText(AppUtil.formetSizeThreeNumber(CleanWxScanUtil.easyCameraSaveInfo.getTotalSize()));
                } else {
                    savePicIcon.setImageResource(R.drawable.clean_wxclean_save_pic_gray);
                    picSizeText.setText(notFoundText);
                    picSizeText.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
            if (CleanWxScanUtil.easyCameraSaveMp4Info.isFinished()) {
                if (CleanWxScanUtil.easyCameraSaveMp4Info.getTotalSize() > 0) {
                    saveVideoIcon.setImageResource(R.drawable.clean_wxclean_save_video_yellow);
                    videoSizeText.setText(AppUtil.formetSizeThreeNumber(CleanWxScanUtil.easyCameraSaveMp4Info.getTotalSize()));
                } else {
                    saveVideoIcon.setImageResource(R.drawable.clean_wxclean_save_video_gray);
                    videoSizeText.setText(notFoundText);
                    videoSizeText.setTextColor(Color.parseColor("#CCCCCC"));
                }
            }
            // The button's state and the shimmer follow isAllScanFinished: enabled and shimmering
            // with the finish text when both infos are done.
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

    /**
     * True only when both the picture and the video scan infos report finished.
     */
    public final boolean isAllScanFinished() {
        return CleanWxScanUtil.easyCameraSaveMp4Info.isFinished() && CleanWxScanUtil.easyCameraSaveInfo.isFinished();
    }

    public final void toggleShimmer(boolean start) {
        if (start) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Null checks let this run from onDestroy even when a view or animation was never set.
     */
    public final void stopAnimations() {
        if (picAnimation != null) {
            picAnimation.stop();
        }
        if (videoAnimation != null) {
            videoAnimation.stop();
        }
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    public final void queryWxCacheSize() {
        // Without a handler there is nowhere to post the result, so the file query is skipped.
        if (null == messageHandler) {
            return;
        }
        QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
        // Queries the cache size of the package com.tencent.mm on this worker thread and posts it
        // as the message object.
        Long wxCacheSize = queryFileUtil.getOneAppCache("com.tencent.mm", -1);
        Message message = messageHandler.obtainMessage();
        message.obj = wxCacheSize;
        messageHandler.sendMessage(message);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The guide screen receives the tapped position as "passage", along with both string
        // arrays, so it can match the position to a name and an entry in the second array.
        Intent intent = new Intent(getActivity(), WechatAndroid11GuideActivity.class);
        intent.putExtra("passage", position);
        intent.putExtra("itemNames", getResources().getStringArray(R.array.wechat_android11_items));
        intent.putExtra("websites", getResources().getStringArray(R.array.item_websites));
        intent.putExtra("sourceType", WechatSourceType.HOME.name());
        startActivity(intent);
    }


    @Override
    public void changeHomeNum() {
        // Only the selected sizes are summed here. The view update is left to the refresh message,
        // so it is safe to call from a worker thread.
        selectedSize = CleanWxScanUtil.easyCameraSaveInfo.getSelectSize() + CleanWxScanUtil.easyCameraSaveMp4Info.getSelectSize();
        Message msg = messageHandler.obtainMessage();
        msg.what = MSG_REFRESH_ITEMS;
        msg.obj = AppUtil.formetSizeThreeNumberWithUnit(selectedSize);
        messageHandler.sendMessage(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the guarded register in initData, so this activity gets no
        // events after it is destroyed.
        EventBus.getDefault().unregister(this);
        stopAnimations();
    }

    /**
     * EventBus delivers this on the main thread. It re-runs initData, which rebuilds the handler
     * and adapter and, with permission now granted, queues the scan.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        initData();
    }
}
