/*
 * Drives the deep-clean screen. It starts one combined scan of uninstall residue, stubborn garbage
 * and image caches, shows five result cards with a running total, and then passes the user's
 * selection to a cleaning screen and a background delete. ResidueScanner reports progress through
 * the ScanStateListener callbacks, which post numbered messages to MainHandler so that views
 * change only on the main thread. Sizes and selections live in static fields of ResidueScanner and
 * ImportantFileHelper and in the PicCacheManager singleton, and both the cards and the clean
 * button read them. Most actions pass a video-unlock gate first, and the blocked action is
 * replayed once EventBus reports a successful unlock.
 */
package com.eldatix.clean.deep;

import com.eldatix.clean.controler.CleanPageListener;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.piccache.ScanStateListener;

import com.eldatix.clean.feature.piccache.PicCacheEngine;
import com.eldatix.clean.piccache.PicCacheManager;
import com.eldatix.clean.feature.piccache.PicCachePrefs;

import com.seldeno.next.common.basebean.CleanCompatFile;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.cleaning.CleanNoGarbageAnimActivity;
import com.eldatix.clean.cleaning.CleaningGarbageActivity;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.deep.residue.CleanResidueAppListActivity;
import com.eldatix.clean.deep.residue.CleanResidueChildInfo;
import com.eldatix.clean.deep.residue.CleanResidueDetailActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanTopBigPicDialog;
import com.eldatix.clean.view.UnlockDialog;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;
import com.eldatix.video.tools.VideoTabGroup;
import com.eldatix.video.ui.SmallVideoActivity;

import com.eldatix.clean.deep.residue.ImportantFileHelper;
import com.eldatix.clean.deep.residue.ResidueGroup;

import de.greenrobot.event.EventBus;

import com.seldeno.next.util.TextStyleUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.eldatix.clean.ad.VideoUnlockManager;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import util.LogUtil;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ToastUitl;

/**
 * This class is the click listener for the back button, the clean button and the card checkboxes.
 * It is also the scan listener for the ResidueScanner that startScan creates.
 */
public class CleanDeepDeepScanFragment extends BaseFragment implements View.OnClickListener, ScanStateListener {
    /**
     * Message code for a residue group that is waiting to be deleted. It is kept apart from the
     * small codes 0, 1, 2 and 11 that doHandlerMsg also switches on.
     */
    public static final int MSG_SCAN_RESULT = 0x1001;

    /**
     * stopScanning uses this as the countdown length, so the dot animation timer would run for
     * about 24.8 days (2,147,483,647 ms). In practice it ends only when it is cancelled.
     */
    public static final int MAX_COUNTDOWN = Integer.MAX_VALUE;
    /**
     * Both residue screens use this request code, and onActivityResult refreshes only when a
     * screen returns with RESULT_OK_CODE (1).
     */
    public static final int REQUEST_CODE_RESIDUE = 1001;
    public static final int RESULT_OK_CODE = 1;
    public static final int ACTION_NONE = 0;
    /**
     * Wall-clock start of the current scan. isScanTimeout and both scan-duration reports measure
     * from it.
     */
    public long scanStartTime;
    public Button btnFastclean;
    public TextView tvSize;
    public TextView tvSizeUnit;
    public TextView tvTip;
    public TextView tvBtnText;
    public WaveHelper waveHelper;
    /**
     * Created in initView. Scanner callbacks reach the views only through messages sent to this
     * handler.
     */
    public MainHandler handler;
    public Activity activity;
    /**
     * Stays null until startScan runs. isAllScanOver and getTotalSize treat null as "nothing
     * scanned yet".
     */
    public ResidueScanner scanner;
    public CleanDeepScanAdapter cacheAdapter;

    /**
     * Each tag string is set on its card's checkbox and centre area, so that dealByIncludeListener
     * and updateSectionView can tell the five sections apart.
     */
    public final String tagPicGarbage = "pic_garbage";
    public View picGarbageView;

    public final String tagWgGarbage = "wg_garbage";
    public CleanDeepScanAdapter garbageAdapter;
    public View wgGarbageView;

    public final String tagPicCache = "pic_cache";
    public View picCacheView;

    public final String tagUninstallGarbage = "uninstall_garbage";
    public View uninstallGarbageView ;
    public final String tagUninstallFile = "uninstall_file" ;
    public View uninstallFileView ;

    public View headerView;
    public WXBubbleView bubbleView;
    /**
     * Formatted value and unit of the running total. Message 0 fills them, and the unlock dialog
     * quotes them.
     */
    public String sizeText;
    public String sizeUnitText;
    /**
     * True while deep clean is video-locked. Only onUnlockSuccess clears it.
     */
    public boolean needUnlock;
    /**
     * Set when the user stops a scan early, so that updateAllUI knows to cancel the dot animation
     * once every engine has finished.
     */
    public boolean isStopping;
    public long stopStartTime;
    public int tickCount;
    public ValueAnimator headerHeightAnimator;
    public ValueAnimator textSizeAnimator;
    public UnlockDialog unlockDialog;
    public CleanTopBigPicDialog persuadeDialog;
    /**
     * This class only ever sets this to true, so after the first leave-confirmation dialog a later
     * back tap exits directly.
     */
    public boolean persuadeDialogShown;
    public View statusBarView;
    public ImageView crownIcon;
    public WaveView waveView;
    public SuperChargeShimmerLayout shimmerLayout;
    public CleanVideoUnlockTriggerBean unlockTriggerBean;
    /**
     * Snapshot of getTotalSize taken on each refreshNum call. The persuade dialog quotes it after
     * scanning ends.
     */
    public long cachedTotalSize;


    /** 扫描超时 */
    public boolean scanTimedOut;
    /**
     * Drives the "stopping" dot animation. It is cancelled when scanning ends or the fragment is
     * destroyed.
     */
    public CountDownTimer stopTimer;
    /** 一些常量变量抽取 */
    public final int logTimeoutMsg = 11;
    /**
     * These are the values that unlockOrExecute stores in lastAction. onUnlockSuccess switches on
     * the plain numbers 0, 1, 2, 3 and 5, so the two must stay in step. Value 4 (stubborn garbage)
     * has no case there, so nothing is replayed for it.
     */
    public final int actionUninstallFile = 3, actionWgGarbage = 4, actionFastClean = 5,
            actionPicGarbage = 0, actionUninstallGarbage = 1, actionPicCache = 2,
            actionDefault=0, actionUninstallGarbageAlt = 1, actionPicCacheAlt = 2 ;
    public String comeFrom = "";
    public int pendingActionFlag = 0;
    public int pendingActionIndex = 0;
    /**
     * With the starting value -1, onUnlockSuccess matches no case and only clears the lock.
     */
    public int lastAction = -1;//存储用户点击类型
    @Override
    public int getContentViewId() {
        return R.layout.fragment_pic_cache;
    }

    @Override
    public void initData() {
        VideoUnlockManager manager = VideoUnlockManager.getInstance();
        unlockTriggerBean = manager.getCleanVideoUnlockTriggerBean("deep_clean");
        needUnlock = unlockTriggerBean.isVideoLocked();
        EventBus.getDefault().register(this);
        if (needUnlock) {
            UmengAnalytics.onEvent("clean_sdclean_home_unlocking_show");
        }
        // The unlock dialog shows how many days an unlock lasts, taken from the same trigger bean.
        int unlockDays = unlockTriggerBean.getUnlockCycleDays();
        unlockDialog = new UnlockDialog(getActivity(), unlockDays, "deep_clean");
        unlockDialog.setClickListener(new UnlockDialog.ClickListener() {
            public void cancel() {
                UmengAnalytics.onEvent("clean_sdclean_unlockingpopup_close");
            }

            public void confirm() {
                // Re-checks the lock in case it was cleared while the dialog was open. Without
                // network a toast is shown and no reward ad is loaded.
                if (needUnlock) {
                    if (!NetworkUtil.hasNetWork()) {
                        ToastUitl.showShort(R.string.clean_func_lock_net);
                    } else {
                        showUnlockAd();
                    }
                }
            }

            // The tutorial-video path does not report through the reward-ad event. It reports back
            // through the clean_howto_video_unlock event instead.
            public void confirmWatchHowtoVideo(final String unlockFunction) {
                openUnlockVideo(unlockFunction);
            }
        });
    }

    @Override
    public void initView() {

        // The header and the five section cards are looked up here, and the wave and bubble
        // animations start. The scan itself is deferred until the window has been laid out.
        statusBarView = obtainView(R.id.v_statusbar);
        if (null != immersionBar) {
            immersionBar.setStatusBarView(getActivity(), statusBarView);
        }
        View back = obtainView(R.id.back);
        back.setOnClickListener(this);
        handler = new MainHandler(this);
        waveView = obtainView(R.id.v_wave);
        waveView.setWaveColor(Color.parseColor("#10FFFFFF"), Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
        bubbleView = obtainView(R.id.v_bubbleview);
        bubbleView.startCleanAnim();
        // This runs after initView returns, so headerView (assigned a few lines below) is set and
        // measured by then. The header grows by the status bar height so that its content sits
        // below the immersive status bar.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = headerView.getHeight()
                        + statusBarView.getHeight();
                headerView.setLayoutParams(layoutParams);
            }
        });
        headerView = obtainView(R.id.rl_header);
        tvSize = obtainView(R.id.tv_size);
        tvSizeUnit = obtainView(R.id.tv_size_unit);
        tvTip = obtainView(R.id.tv_tip);
        tvTip.setText(getString(R.string.clean_pic_cache_tip));
        tvBtnText = obtainView(R.id.tv_btn_text);
        // Total left over from an earlier visit, saved by cleanSelected, scanEnd or
        // onActivityResult. Zero leaves the plain button label.
        long totalSize = PrefsUtil.getInstance().getLong("deep_clean_total_size", 0L);
        String btnTxt = getString(R.string.onekeyclear);
        if (totalSize > 0) {
            btnTxt += AppUtil.formetFileSize(totalSize, false);
        }
        tvBtnText.setText(btnTxt);
        btnFastclean = obtainView(R.id.btn_fastclean);
        crownIcon = obtainView(R.id.iv_charge_btn_crown);
        crownIcon.setImageResource(R.drawable.icon_normal_gray_crown);
        btnFastclean.setOnClickListener(this);
        // Kept disabled until updateAllUI runs, so the button cannot be tapped before a scanner
        // exists.
        btnFastclean.setEnabled(false);
        shimmerLayout = obtainView(R.id.shimmer_view_container);
        initWgGarbageView();
        initUninstallRemainGarbageView();
        initPicGarbageView();
        initPicCacheView();
        initUninstallRemainFileView();
        // Posting to the decor view waits for the first layout pass, so the feature notice and the
        // scan start against a window that is already shown.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    // The key defaults to true, so the feature notice appears once. Its dismiss
                    // listener then stores false.
                    boolean picCacheCheckShowed = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_pic_cache_fun_dialog_show_v311", true);
                    if (picCacheCheckShowed) {
                        CleanTopBigPicDialog cleanTopBigPicDialog = new CleanTopBigPicDialog(getActivity(), AppUtil.getString(R.string.fun_is_up)
                                , AppUtil.getString(R.string.one_key_hahha),
                                AppUtil.getString(R.string.i_know_it));
                        cleanTopBigPicDialog.setDismissListener(new CleanPageListener() {
                            @Override
                            public void dismiss(int from) {
                                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_pic_cache_fun_dialog_show_v311", false);
                            }
                        });
                        // If show fails, for example because the window is going away, the error
                        // is only printed, so the scan below still starts.
                        try{
                            cleanTopBigPicDialog.show();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    }
                    // The scan starts whether or not the notice was shown.
                    startScan();
                }
            }
        });
    }


    @Override
    public void lazyLoad() {

    }

    /**
     * Sets up the card for residue files kept apart as important. The card gets its icon and text,
     * and a spinning progress image stands in for the checkbox until scanning ends. A tap on the
     * centre opens the file detail.
     */
    public void initUninstallRemainFileView(){
        uninstallFileView = obtainView(R.id.include_uninstall_file);
        ImageView ivIcon = uninstallFileView.findViewById(R.id.iv_icon);
        TextView tvTitle = uninstallFileView.findViewById(R.id.tv_title);
        TextView tvWaning = uninstallFileView.findViewById(R.id.tv_warring);
        TextView tvContent = uninstallFileView.findViewById(R.id.tv_content);
        ImageView cbAll = uninstallFileView.findViewById(R.id.cb_all);
        ivIcon.setImageResource(R.drawable.icon_deep_clean_file);
        tvTitle.setText(AppUtil.getString(R.string.clean_residue_file));
        tvContent.setText(AppUtil.getString(R.string.clean_residue_item_content));
        tvWaning.setVisibility(View.INVISIBLE);
        cbAll.setOnClickListener(this);
        cbAll.setTag(tagUninstallFile);
        ImageView ivPb = uninstallFileView.findViewById(R.id.iv_pb);
        View llCenterChecked = uninstallFileView.findViewById(R.id.ll_center_checked);
        llCenterChecked.setTag(tagUninstallFile);
        cbAll.setVisibility(View.GONE);
        ivPb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivPb.getDrawable()).start();
        llCenterChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until every engine has finished, because the detail screens
                // read the same shared lists that the scan is still filling.
                if (!isAllScanOver()) {
                    return;
                }
                if (scanner == null || ResidueScanner.residueEngine == null) {
                    return;
                }
                // When the feature is locked, unlockOrExecute shows the dialog or the ad and
                // remembers action 3, so onUnlockSuccess opens this detail later.
                if(unlockOrExecute(actionUninstallFile)){
                    return;
                }
                openUninstallFileDetail();
            }
        });
    }
    /**
     * Follows the same card pattern for residue from uninstalled apps that is not marked
     * important. A tap on the centre opens the per-app residue list.
     */
    public void initUninstallRemainGarbageView(){
        uninstallGarbageView = obtainView(R.id.include_uninstall_garbage);
        ImageView ivIcon = uninstallGarbageView.findViewById(R.id.iv_icon);
        TextView tvTitle = uninstallGarbageView.findViewById(R.id.tv_title);
        TextView tvWaning = uninstallGarbageView.findViewById(R.id.tv_warring);
        TextView tvContent = uninstallGarbageView.findViewById(R.id.tv_content);
        ImageView cbAll = uninstallGarbageView.findViewById(R.id.cb_all);
        ivIcon.setImageResource(R.drawable.icon_deep_clean_uninstall_garbage);
        tvTitle.setText(AppUtil.getString(R.string.uninstall_remain));
        tvContent.setText(AppUtil.getString(R.string.have_pass_secussry_can_clean));
        tvWaning.setVisibility(View.INVISIBLE);
        cbAll.setOnClickListener(this);
        cbAll.setTag(tagUninstallGarbage);
        ImageView ivPb = uninstallGarbageView.findViewById(R.id.iv_pb);
        View llCenterChecked = uninstallGarbageView.findViewById(R.id.ll_center_checked);
        llCenterChecked.setTag(tagUninstallGarbage);
        cbAll.setVisibility(View.GONE);
        ivPb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivPb.getDrawable()).start();
        llCenterChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllScanOver()) {
                    return;
                }
                if (scanner == null || ResidueScanner.residueEngine == null) {
                    return;
                }
                if(unlockOrExecute(actionUninstallGarbage)){
                    return;
                }
                openUninstallRemainList();
            }
        });
    }
    /**
     * Card for images without a file extension. Its detail screen is mode 1 of
     * CleanPicCacheListDetailActivity.
     */
    public void initPicGarbageView() {
        picGarbageView = obtainView(R.id.include_garbage_pic);
        ImageView ivIcon = picGarbageView.findViewById(R.id.iv_icon);
        TextView tvTitle = picGarbageView.findViewById(R.id.tv_title);
        TextView tvWaning = picGarbageView.findViewById(R.id.tv_warring);
        TextView tvContent = picGarbageView.findViewById(R.id.tv_content);
        ivIcon.setImageResource(R.drawable.icon_residue_1);
        tvTitle.setText(AppUtil.getString(R.string.clean_pic_cache_no_extension));
        tvContent.setText(AppUtil.getString(R.string.other_app_download_sda));
        tvWaning.setVisibility(View.INVISIBLE);

        ImageView cbAll = picGarbageView.findViewById(R.id.cb_all);
        cbAll.setOnClickListener(this);
        cbAll.setTag(tagPicGarbage);
        ImageView ivPb = picGarbageView.findViewById(R.id.iv_pb);
        View llCenterChecked = picGarbageView.findViewById(R.id.ll_center_checked);
        llCenterChecked.setTag(tagPicGarbage);

        cbAll.setVisibility(View.GONE);
        ivPb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivPb.getDrawable()).start();
        llCenterChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllScanOver()) {
                    return;
                }
                if (scanner == null || ResidueScanner.residueEngine == null) {
                    return;
                }
                UmengAnalytics.onEvent("clean_pictureclean_morepictuer_click");
                if (unlockOrExecute(actionPicGarbage)) {
                    return;
                }
                openPicGarbageDetail(AppUtil.getString(R.string.clean_pic_cache_no_extension));
            }
        });
    }

    /**
     * Card for stubborn garbage. It has no detail screen, so after the gate a tap only shows a
     * toast, and unlike the other cards it does not check the scanner or the residue engine.
     */
    public void initWgGarbageView() {
        wgGarbageView = obtainView(R.id.include_wg_garbage);
        ImageView ivIcon = wgGarbageView.findViewById(R.id.iv_icon);
        TextView tvTitle = wgGarbageView.findViewById(R.id.tv_title);
        TextView tvWaning = wgGarbageView.findViewById(R.id.tv_warring);
        TextView tvContent = wgGarbageView.findViewById(R.id.tv_content);
        ImageView cbAll = wgGarbageView.findViewById(R.id.cb_all);
        ivIcon.setImageResource(R.drawable.icon_deep_clean_wg);
        tvTitle.setText(AppUtil.getString(R.string.wglj));
        tvContent.setText(AppUtil.getString(R.string.have_pass_secussry_can_clean));
        tvWaning.setVisibility(View.INVISIBLE);
        cbAll.setOnClickListener(this);
        cbAll.setTag(tagWgGarbage);
        ImageView ivPb = wgGarbageView.findViewById(R.id.iv_pb);
        View llCenterChecked = wgGarbageView.findViewById(R.id.ll_center_checked);
        llCenterChecked.setTag(tagWgGarbage);
        cbAll.setVisibility(View.GONE);
        ivPb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivPb.getDrawable()).start();
        llCenterChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllScanOver()) {
                    return;
                }
                if (unlockOrExecute(actionWgGarbage)) {
                    return;
                }
                showAiCheckToast();
            }
        });
    }

    /**
     * Card for cached pictures. Its icon and title come from the layout; only the checkbox, the
     * progress image and tap handling are set here.
     */
    public void initPicCacheView() {
        picCacheView = obtainView(R.id.include_cache_pic);
        View llCenterChecked = picCacheView.findViewById(R.id.ll_center_checked);
        llCenterChecked.setTag(tagPicCache);

        ImageView cbAll = picCacheView.findViewById(R.id.cb_all);
        ImageView ivPb = picCacheView.findViewById(R.id.iv_pb);
        cbAll.setOnClickListener(this);
        cbAll.setTag(tagPicCache);
        cbAll.setVisibility(View.GONE);
        ivPb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) ivPb.getDrawable()).start();

        llCenterChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllScanOver()) {
                    return;
                }
                if (scanner == null || ResidueScanner.residueEngine == null) {
                    return;
                }
                UmengAnalytics.onEvent(getContext(), "clean_pictureclean_cachemore_click");
                if (unlockOrExecute(actionPicCache)) {
                    return;
                }
                openPicCacheDetail(AppUtil.getString(R.string.clean_pic_cache_extension1));
            }
        });
    }

    /**
     * Returns true when the lock intercepted the action. lastAction is written first on every
     * call, locked or not, so a later unlock replays the most recent request.
     * VideoUnlockManager.isOpenDialog for deep_clean decides whether the dialog or the reward ad
     * appears.
     */
    public final boolean unlockOrExecute(int action) {
        lastAction = action;
        if (needUnlock) {
            reportUnlockClick();
            VideoUnlockManager manager = VideoUnlockManager.getInstance();
            if (manager.isOpenDialog("deep_clean")) {
                // The dialog quotes the last size values from message 0. They are null until the
                // first such message arrives.
                unlockDialog.setGarbageInfo(sizeText, sizeUnitText);
                unlockDialog.show();
            } else {
                showUnlockAd();
            }
            return true;
        }
        return false;
    }

    /**
     * 打开缓存图片页面
     */
    public final void openPicCacheDetail(String title) {
        // Does nothing until picture scanning has finished, or when no cached pictures were found,
        // so a replay from onUnlockSuccess may open nothing.
        if (!PicCacheManager.getInstance().isFinish()) {
            return;
        }
        if (PicCacheManager.getInstance().getCachePicDataTotalSize() == 0) {
            return;
        }
        VideoUnlockManager manager = VideoUnlockManager.getInstance();
        // While the feature is still video-locked, the open is recorded as an unlock use.
        // Otherwise only the click is counted.
        if (!manager.isVideoLock("deep_clean")) {
            UmengAnalytics.onEvent("clean_pictureclean_cachemore_click");
        } else {
            manager.saveVideoUnlockEvent("deep_clean");
        }
        // Mode 2 selects the cached-picture list, while openPicGarbageDetail passes 1.
        CleanPicCacheListDetailActivity.start(this, 2, title);
    }



    /**
     * 打开查看无后缀名的数据
     */
    public final void openPicGarbageDetail(String title) {
        if (!PicCacheManager.getInstance().isFinish()) {
            return;
        }
        if (PicCacheManager.getInstance().getNoExtensionDataTotalSize() == 0) {
            return;
        }
        VideoUnlockManager manager = VideoUnlockManager.getInstance();
        if (!manager.isVideoLock("deep_clean")) {
            UmengAnalytics.onEvent("clean_pictureclean_morepictuer_click");
        } else {
            manager.saveVideoUnlockEvent("deep_clean");
        }
        CleanPicCacheListDetailActivity.start(this, 1, title);
    }


    /**
     * 打开残留垃圾列表
     */
    public final void openUninstallRemainList(){
        // Opens only when some non-important residue exists. The result comes back to
        // onActivityResult under REQUEST_CODE_RESIDUE.
        if (ResidueScanner.residueEngine.getNotImportantTotalSize() > 0){
            Intent intent = new Intent(getActivity(), CleanResidueAppListActivity.class);
            intent.putExtra("title", AppUtil.getString(R.string.uninstall_remain));
            startActivityForResult(intent, REQUEST_CODE_RESIDUE);
        }
    }
    /**
     * 打开残留文件详情页面
     */
    public final void openUninstallFileDetail(){
        // Opens only when the important-residue group has a non-zero total. The clean_import key
        // and REQUEST_CODE_RESIDUE are passed to the detail screen.
        if (ResidueScanner.residueEngine.getImportResidueInfo().totalSize > 0){
            CleanResidueDetailActivity.start(this,"clean_import",AppUtil.getString(R.string.xzclwj), ResidueScanner.residueEngine.getImportResidueInfo(), REQUEST_CODE_RESIDUE);
        }
    }
    /**
     * 打开解锁教程视频页面
     */
    public final void openUnlockVideo(String title) {
        // Starts the short-video screen on its unlocking tab, with the page tabs taken from the
        // HTTP client's cache. The function name is passed both as the unlock function and as the
        // page title, and the other string extras are fixed values.
        Intent intent = new Intent(getContext(), SmallVideoActivity.class);
        intent.putExtra("key_come_from", "haotu_positivead");
        intent.putExtra("key_unlock_function", title);
        intent.putExtra("videoType", "\u7ad6\u7248\u89c6\u9891");
        intent.putExtra("sourceType", "\u89e3\u9501\u65f6\u77ed\u89c6\u9891");
        intent.putExtra("functionSuffix", "\u529f\u80fd\u89e3\u9501\u9875");
        intent.putExtra("enterPosition", "\u6e05\u7406\u9996\u9875");
        intent.putExtra("pageTitle", title);
        intent.putExtra("videoTabGroup", VideoTabGroup.UNLOCKING_VIDEO.getValue());
        intent.putExtra("KEY_PARAM1", HttpClientController.getPageTabsCache());
        startActivity(intent);
    }

    /**
     * 解锁成功之后，保存解锁周期和次数
     */
    public final void saveUnlockTrigger() {
        // A day count of -1 means the unlock is not time-based, so the watch is saved per use. Any
        // other value saves a cycle-based unlock.
        VideoUnlockManager manager = VideoUnlockManager.getInstance();
        int days = manager.getUnlockDays("deep_clean");
        if (days != -1) {
            manager.saveTriggerAfterWatchVideo("deep_clean");
        } else {
            manager.saveTriggerAfterWatchVideoByEveryTime("deep_clean");
        }
    }

    /**
     * True only when a scanner exists, both the picture engine and the residue engine report
     * finished, and ResidueScanner.scanning is false. Before startScan it returns false, which
     * keeps every card tap and the clean path inactive.
     */
    public boolean isAllScanOver() {
        if (null == scanner) {
            return false;
        }
        PicCacheManager.getInstance().isFinish();
        ResidueScanner.residueEngine.isFinish();
        return PicCacheManager.getInstance().isFinish() && ResidueScanner.residueEngine.isFinish() && !ResidueScanner.scanning;
    }


    /**
     * Reports whether the persuade dialog has ever been shown, not whether it is on screen now.
     */
    public boolean isDialogShow() {
        return persuadeDialogShown;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * The back key dismisses the dialog, and that dismissal runs onPersuadeDismiss. A back press
     * inside the fast-click window returns false and is not handled here.
     */
    private boolean onPersuadeKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (AppUtil.isFastClick()) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismissPersuadeDialog();
            return true;
        }
        return false;
    }

    /**
     * Leaving through the close icon stops a running scan and marks the screen as not deeply
     * cleaned. It then records the time under deepCleanScannerTime and finishes the activity.
     */
    private void onPersuadeCloseClick(View v) {
        if (this.isAllScanOver()) {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup2close");
        } else {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup1close");
            this.scanner.stopScanner();
        }
        PrefsCleanUtil.getInstance().setDeeplyCleaned(false);
        PrefsCleanUtil.getInstance().setLastTimeByKey("deepCleanScannerTime");
        this.getActivity().finish();
    }

    /**
     * Once scanning has finished, dismissing the dialog goes straight into cleaning by clicking
     * the clean button, which still passes the fast-click check and the unlock gate in onClick.
     * During a scan the dismissal only reports the choice, and the user stays on the screen.
     */
    private void onPersuadeDismiss(int from) {
        if (isAllScanOver()) {
            btnFastclean.performClick();
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup2click");
        } else {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup1click");

        }
    }

    /**
     * Handles section checkbox taps before onClick looks at view ids, and returns true when it has
     * consumed the tap. Each checkbox toggles from its current state: unselected selects the whole
     * section, selected clears it. Only the underlying sizes and flags change here; updateAllUI
     * then redraws each checkbox from the new selected size.
     */
    public boolean dealByIncludeListener(View view) {
        boolean isDeal = false;
        Object o;
        if (view.getTag() != null) {
            o = view.getTag();
            String tag = String.valueOf(o);
            if (tag != null) {
                int id = view.getId();
                if (id == R.id.cb_all) {
                    ImageView checkBox = (ImageView) view;
                    isDeal = true;

                    if (tagPicGarbage.equals(tag)) {
                        UmengAnalytics.onEvent(getContext(), "clean_ljpictureclean_checkbutton_click");
                        PicCacheManager.getInstance().checkNoExtensionDatas(!checkBox.isSelected());
                    } else if (tagPicCache.equals(tag)) {
                        UmengAnalytics.onEvent(getContext(), "clean_pictureclean_cache_click");
                        PicCacheManager.getInstance().checkCachePicDatas(!checkBox.isSelected());
                    } else if (tagWgGarbage.equals(tag)) {
                        // Stubborn garbage has no per-file flags, so selecting it just copies the
                        // total into the selected size. For example, an 80 MB total makes 80 MB
                        // selected, and clearing sets it to 0.
                        if (!checkBox.isSelected()) {
                            ResidueScanner.wgSelectedSize = ResidueScanner.wgTotalSize;
                        } else {
                            ResidueScanner.wgSelectedSize=0;
                        }
                    } else if (tagUninstallGarbage.equals(tag)) {
                        // Selecting uninstall residue marks every child as checked and gives each
                        // group its full count and size. ImportantFileHelper's global selected
                        // size becomes equal to its total.
                        if (!checkBox.isSelected()) {
                            ImportantFileHelper.residueSelectedSize = ImportantFileHelper.residueTotalSize;
                            for (ResidueGroup residueGroup : ResidueScanner.residueEngine.getDatas()) {
                                residueGroup.selectedCount = residueGroup.children.size();
                                residueGroup.selectedSize = residueGroup.totalSize;
                                for (CleanResidueChildInfo info : residueGroup.children) {
                                    if (info == null) {
                                        continue;
                                    }

                                    info.isChecked = true;

                                }
                            }
                        } else {
                            ImportantFileHelper.residueSelectedSize = 0;
                            for (ResidueGroup residueGroup : ResidueScanner.residueEngine.getDatas()) {
                                if (residueGroup == null) {
                                    continue;
                                }

                                residueGroup.selectedCount = 0;
                                residueGroup.selectedSize = 0;
                                for (CleanResidueChildInfo info : residueGroup.children) {
                                    if (info == null) {
                                        continue;
                                    }

                                    info.isChecked = false;
                                }
                            }
                        }
                    } else if (tagUninstallFile.equals(tag)) {
                        // The important-residue group is handled as a single group: either all
                        // children are checked with full size and count, or all are cleared.
                        if (!checkBox.isSelected()) {
                            ResidueGroup residueGroup = ResidueScanner.residueEngine.getImportResidueInfo();
                            residueGroup.selectedSize = residueGroup.totalSize;
                            residueGroup.selectedCount = residueGroup.children.size();
                            for (CleanResidueChildInfo info : residueGroup.children) {
                                info.isChecked = true;
                            }
                        } else {
                            ResidueGroup residueGroup = ResidueScanner.residueEngine.getImportResidueInfo();
                            residueGroup.selectedSize = 0;
                            residueGroup.selectedCount = 0;
                            for (CleanResidueChildInfo info : residueGroup.children) {
                                info.isChecked = false;
                            }
                        }
                    }
                    updateAllUI();

                } else if (id == R.id.ll_center_checked) {
                    // Opens a detail screen only for the two picture sections, and ignores repeat
                    // taps within 1500 ms.
                    if (!AppUtil.isFastClick1500Millis()) {
                        isDeal = true;
                        if (PicCacheManager.getInstance().isFinish()) {
                            if (tagPicGarbage.equals(tag)) {
                                openPicGarbageDetail(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                            } else if (tagPicCache.equals(tag)) {
                                openPicCacheDetail(AppUtil.getString(R.string.clean_pic_cache_extension1));
                            }
                        }
                    }
                }
            }
        }
        return isDeal;
    }

    /**
     * Bound to the main looper, so messages from scanner threads run on the UI thread. It holds
     * the fragment weakly, and once the fragment has been collected, messages are dropped.
     */
    public static class MainHandler  extends Handler {
        public WeakReference<CleanDeepDeepScanFragment> fragmentWeakReference;

        @Override
        public void handleMessage(Message msg) {
            if (null != fragmentWeakReference && null != fragmentWeakReference.get()) {
                fragmentWeakReference.get().doHandlerMsg(msg);
            }
        }

        public MainHandler(CleanDeepDeepScanFragment activity) {
            super(Looper.getMainLooper());
            fragmentWeakReference = new WeakReference<>(activity);
        }
    }

    @Override
    public void onDestroy(){
        // Unregisters from EventBus and stops every animation and timer that this fragment
        // started.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headerHeightAnimator != null) {
            headerHeightAnimator.cancel();
        }

        if (textSizeAnimator != null) {
            textSizeAnimator.cancel();
        }

        if (null != bubbleView) {
            bubbleView.stopAnimForce();
        }

        if (waveHelper != null) {
            waveHelper.cancel();
        }

        if (scanner != null) {
            // Detaching the listener stops scanner callbacks from posting into a fragment that is
            // going away.
            scanner.setScanStateListener(null);
        }

        // Without this, the stop timer would keep ticking into destroyed views for the rest of its
        // very long countdown.
        if (stopTimer != null) {
            stopTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The residue screens may have changed selections, so the cards are redrawn and the
        // remaining total is saved for the button label on the next visit.
        if (requestCode == REQUEST_CODE_RESIDUE && resultCode == RESULT_OK_CODE) {
            updateAllUI();
            PrefsUtil.getInstance().putLong("deep_clean_total_size", getTotalSize());
        }
    }

    /**
     * EventBus calls this on the main thread for each posted CleanEventBusEntity. A finished
     * reward video counts only when its ad code matches the code that showUnlockAd sends.
     * key_for_full_count defaults to true and decides whether the unlock period is saved before
     * the pending action is replayed.
     */
    public void onEventMainThread(CleanEventBusEntity entity) {
        if (entity == null) {
            return;
        }
        if ("clean_reward_video_finish".equals(entity.getKey())) {
            String adCode = entity.getIntent().getStringExtra("key_for_full_ad_code");
            boolean countUnlock = entity.getIntent().getBooleanExtra("key_for_full_count", true);
            if ("clean_sdql_jsvideo_ad".equals(adCode)) {
                if (countUnlock) {
                    saveUnlockTrigger();
                }
                onUnlockSuccess();
            }
        } else if (TextUtils.equals("clean_howto_video_unlock", entity.getKey())) {
            onHowToVideoUnlock(entity.getIntent());
        }
    }

    /**
     * Lets the user end scanning early. The label cycles through one, two and three dots every 300
     * ms; for example, tick 4 gives 4 % 3 = 1 and shows two dots. Any earlier timer is cancelled
     * first so that two timers never write the label at once. updateAllUI cancels this timer once
     * every engine reports finished.
     */
    public final void stopScanning() {
        isStopping = true;
        if (stopTimer != null) {
            stopTimer.cancel();
        }
        CountDownTimer countDownTimer = new CountDownTimer(MAX_COUNTDOWN, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
                tickCount++;
                String dotString = ".";
                int i = tickCount % 3;
                if (i == 1) {
                    dotString = "..";
                } else if (i == 2) {
                    dotString = "...";
                }
                String btnTxtWithoutDot = getString(R.string.clean_deep_scanner_stoping_tips);
                String btnTxtWithDot = String.format("%s %s", btnTxtWithoutDot, dotString);
                tvBtnText.setText(btnTxtWithDot);
            }


            @Override
            public void onFinish() {
            }
        };
        countDownTimer.start();
        stopTimer = countDownTimer;

        stopStartTime = System.currentTimeMillis();
        // Sets the scanner-increase flag, which cleanSelected later sets back to false.
        PrefsUtil.getInstance().setScannerIncrease(true);
        UmengAnalytics.onEvent("clean_sdclean_stop_click");
        scanner.stopScanner();

        AppUtil.formetFileSize(getSeleteSize(), false);
        AppUtil.formetFileSize(getTotalSize(), false);
    }

    @Override
    public void onClick(View v) {
        // Checkbox taps are fully handled there and must not fall through to the id checks below.
        if (dealByIncludeListener(v)) {
            return;
        }
        int id = v.getId();
        // The first back tap shows the persuade dialog. Once it has been shown, back stops any
        // running scan, records the time and finishes the activity.
        if (id == R.id.back) {
            if (!isAllScanOver()) {
                UmengAnalytics.onEvent("clean_depthclean_scaning_close");
            }
            if (persuadeDialogShown) {
                if (!isAllScanOver()) {
                    scanner.stopScanner();
                }
                PrefsCleanUtil.getInstance().setLastTimeByKey("deepCleanScannerTime");
                getActivity().finish();
            } else {
                showPersuadeDialog();
            }
        }else if (id == R.id.btn_fastclean){
            // During a scan this button stops scanning. After scanning it reports what is selected
            // and then either cleans or goes through the unlock gate.
            if (AppUtil.isFastClick()) {
                return;
            }
            if (isAllScanOver()) {
                reportDeepCleanStats(ResidueScanner.residueEngine.getImportResidueInfo());
                if (unlockOrExecute(actionFastClean)) {
                    isAllScanOver();
                } else {
                    cleanSelected();
                }
                UmengAnalytics.onEvent("clean_depthclean_yjql_click");
            } else {
                stopScanning();
            }
        }
    }

    /**
     * True once more than 20,000 ms have passed since the given start. A scan started at 10,000 ms
     * times out on the first check after 30,000 ms.
     */
    public final boolean isScanTimeout(long scanStartTime) {
        if (System.currentTimeMillis() - scanStartTime > 20000f) {
            return true;
        }
        return false;
    }

    public void startScan() {
        // Creates the scanner once and reuses it, with this fragment as its listener. Finished
        // state from an earlier deep clean is reset before scanning, and updateAllUI puts the
        // cards into their in-progress look.
        if (scanner == null) {
            scanner = new ResidueScanner();
            scanner.setScanStateListener(this);
        }
        scanStartTime = System.currentTimeMillis();

        if (DeepCleanState.getInstance().isDeeplyFinish()) {
            DeepCleanState.getInstance().resetDeeplyScanner();
        }

        scanner.startScan();
        updateAllUI();
    }

    @Override
    public void refreshNum() {
        cachedTotalSize = getTotalSize();
        Message message = handler.obtainMessage();
        message.what = 0;
        message.obj = AppUtil.formetFileSizeArray(cachedTotalSize);
        handler.sendMessage(message);
        if (isScanTimeout(scanStartTime) && !scanTimedOut) {
            scanTimedOut = true;
            scanner.stopScanner();
        }
    }

    @Override
    public void scanEnd() {
        handler.sendEmptyMessage(2);
        PrefsUtil.getInstance().putLong("deep_clean_total_size", getTotalSize());
        AppUtil.formetFileSize(getTotalSize(), false);

        PicCachePrefs.getInstance(CleanAppApplication.getInstance()).putLong("clean_pic_scan_finish_time", System.currentTimeMillis());
        ThreadTaskUtil.executeNormalTask("--cpcmf--", new Runnable() {
            @Override
            public void run() {
                try {
                    Set<String> categoryList = new HashSet<>();
                    if (ResidueScanner.wgTotalSize > 0) {
                        categoryList.add("顽固垃圾");
                    }
                    if (ResidueScanner.residueEngine.getNotImportantTotalSize() > 0) {
                        categoryList.add("卸载残留-垃圾");
                    }
                    if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getTotalSize() > 0) {
                        categoryList.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                    }

                    if (PicCacheManager.getInstance().getCachePicDataWrapper().getTotalSize() > 0) {
                        categoryList.add("缓存图片");
                    }

                    if (ResidueScanner.residueEngine.getImportResidueInfo().totalSize > 0) {
                        categoryList.add("卸载残留-文件");
                    }

                    long now = System.currentTimeMillis();
                    // Duration counts from startScan, so a scan cut short by the user or by the
                    // timeout reports its shortened length.
                    long scanDuration = now - scanStartTime;
                    long totalSize = getTotalSize();

                    EventReporter.onEvent(EventReporter.scanEndEvent,
                            new EventParams()
                                    .put(EventKeys.function,"深度清理")
                                    .put(EventKeys.hasGarbage,totalSize != 0)
                                    .put(EventKeys.garbageSize,AppUtil.formatScFileSize(totalSize))
                                    .put(EventKeys.garbageItems,categoryList)
                                    .put(EventKeys.scanDuration,scanDuration)

                    );
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Shown on the first back tap. During a scan it asks the user to wait; after scanning its text
     * starts with the found size from cachedTotalSize and uses a different right button. Touch
     * outside and back cannot cancel it: the back key goes to onPersuadeKey, the close icon to
     * onPersuadeCloseClick, and dismissal to onPersuadeDismiss.
     */
    @SuppressLint("ResourceType")
    public void showPersuadeDialog() {
        dismissPersuadeDialog();
        String content = AppUtil.getString(R.string.scan_should_be_ok);
        String rightButtonText = AppUtil.getString(R.string.ljgdhzcsjkd);
        if (isAllScanOver()) {
            content = AppUtil.formetSizeThreeNumber(cachedTotalSize) + AppUtil.getString(R.string.unlock_deep_clean_reverse_desc);
            rightButtonText = AppUtil.getString(R.string.ljgdhzcsjkd1);
        }

        if (getActivity() != null) {
            persuadeDialog = new CleanTopBigPicDialog(getActivity(), content, rightButtonText, AppUtil.getString(R.string.clean_finish_continue_cleanup));
            persuadeDialog.setTopicImage(R.drawable.icon_clean_deeply_rubbish).setBackground(R.drawable.bg_rectangle_ffffff_corner6)
                    .setTitleBold(true).setTitleColor(getResources().getColor(com.seldeno.next.R.color.color_333333))
                    .setCloseVisible(true, new View.OnClickListener() {
                        public void onClick(View v) {
                            onPersuadeCloseClick(v);
                        }
                    }).setOnKeyListener(new DialogInterface.OnKeyListener() {
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return onPersuadeKey(dialog, keyCode, event);
                }
            });
            persuadeDialog.setCanceledOnTouchOutside(false);
            persuadeDialog.setCancelable(false);
            persuadeDialog.setDismissListener(new CleanPageListener() {
                public void dismiss(int from) {
                    onPersuadeDismiss(from);
                }
            });
            persuadeDialog.show();
            persuadeDialogShown = true;
            if (this.isAllScanOver()) {
                UmengAnalytics.onEvent("clean_sdclean_scanning_popup2show");
            } else {
                UmengAnalytics.onEvent("clean_sdclean_scanning_popup1show");
            }
        }
    }

    public void dismissPersuadeDialog() {
        // Clears the field only while the dialog is showing. A dialog that has already been
        // dismissed keeps its reference until the next showPersuadeDialog replaces it.
        if (EmptyUtils.isNotEmpty(persuadeDialog) && persuadeDialog.isShowing()) {
            persuadeDialog.dismiss();
            persuadeDialog = null;
        }
    }

    /**
     * Redraws the total, all five cards and the clean button from the shared size fields. It
     * returns early once the fragment is detached or its activity is finishing, so late messages
     * change nothing. Each card gets its count, selected size and total size from the engine that
     * owns that section.
     */
    public void updateAllUI() {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        refreshNum();
        updateSectionView(tagWgGarbage, wgGarbageView, ResidueScanner.wgGarbageFiles.size(), ResidueScanner.wgSelectedSize, ResidueScanner.wgTotalSize);
        updateSectionView(tagUninstallGarbage, uninstallGarbageView, ResidueScanner.residueEngine.getDatas().size() , ResidueScanner.residueEngine.getNotImportantSelectSize(), ResidueScanner.residueEngine.getNotImportantTotalSize());
        updateSectionView(tagPicGarbage, picGarbageView, PicCacheManager.getInstance().getNoExtensionData().size(), PicCacheManager.getInstance().getNoExtensionDataSeletedSize(), PicCacheManager.getInstance().getNoExtensionDataTotalSize());
        updateSectionView(tagPicCache, picCacheView, PicCacheManager.getInstance().getCachePicData().size(), PicCacheManager.getInstance().getCachePicDataSelectedSize(), PicCacheManager.getInstance().getCachePicDataTotalSize());
        updateSectionView(tagUninstallFile, uninstallFileView, ResidueScanner.residueEngine.getImportResidueInfo().children.size(), ResidueScanner.residueEngine.getImportResidueInfo().selectedSize, ResidueScanner.residueEngine.getImportResidueInfo().totalSize);

        boolean allScanOver = false;
        if (ResidueScanner.residueEngine.isFinish() && !ResidueScanner.scanning && PicCacheManager.getInstance().isFinish()) {
            allScanOver = true;
        }

        // During scanning the button stays enabled because it acts as the stop button. After
        // scanning it is enabled only when something is selected.
        if (isAllScanOver()) btnFastclean.setEnabled(getSeleteSize() > 0);
        else btnFastclean.setEnabled(true);
        isAllScanOver();
        AppUtil.formetFileSize(getSeleteSize(), false);
        AppUtil.formetFileSize(getTotalSize(), false);

        // In the result state the crown shows while the feature is still locked, and the shimmer
        // runs only while the button is enabled. The label then shows the one-clean text followed
        // by the formatted selected size.
        if (allScanOver) {
            if (isStopping) {
                System.currentTimeMillis();
                if (stopTimer != null) {
                    stopTimer.cancel();
                }
            }
            crownIcon.setImageResource(R.drawable.icon_normal_yellow_crown);
            updateCrownVisibility();
            setShimmerRunning(btnFastclean.isEnabled());
            btnFastclean.setClickable(getSeleteSize() > 0);
            tvBtnText.setText(getString(R.string.clean_pic_cache_oneclean) + AppUtil.formetSizeThreeNumber(getSeleteSize()));
        } else {
            tvBtnText.setText(R.string.clean_deep_stop_scanner_tips);
        }
    }

    public final void updateCrownVisibility() {
        if (crownIcon != null) {
            crownIcon.setVisibility(needUnlock ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public final void setShimmerRunning(boolean running) {
        if (running) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }


    /**
     * Sum of the five selected sizes: cached pictures, extensionless pictures, stubborn garbage,
     * important residue and other uninstall residue.
     */
    public long getSeleteSize() {
        long fileCleaner = PicCacheManager.getInstance().getCachePicDataSelectedSize()
                + PicCacheManager.getInstance().getNoExtensionDataSeletedSize()
                + ResidueScanner.wgSelectedSize
                + ResidueScanner.residueEngine.getImportResidueInfo().selectedSize
                + ResidueScanner.residueEngine.getNotImportantSelectSize();
        return fileCleaner;
    }

    /**
     * Uses the same five sources as getSeleteSize but adds their totals, and returns 0 before
     * startScan has created the scanner. For example, totals of 50, 20, 10, 5 and 15 MB give 100
     * MB.
     */
    public long getTotalSize() {
        if (scanner == null) return 0;
        long fileCleaner = PicCacheManager.getInstance().getCachePicDataTotalSize()
                + PicCacheManager.getInstance().getNoExtensionDataTotalSize()
                + ResidueScanner.wgTotalSize
                + ResidueScanner.residueEngine.getImportResidueInfo().totalSize
                + ResidueScanner.residueEngine.getNotImportantTotalSize();
        return fileCleaner;
    }

    /**
     * Switches a card between its scanning look (progress image, hidden checkbox) and its result
     * look. In the result look, a non-empty section shows the selected size in grey when anything
     * is selected, otherwise the total in the tip colour. An empty section shows the not-found
     * text and hides its checkbox, and groupSize is only tested against zero.
     */
    public final void updateSectionView(String tag, View sv, int groupSize, long selectSize, long totalSize) {

        ImageView cbAll = sv.findViewById(R.id.cb_all);
        TextView tvCheckedSize = sv.findViewById(R.id.tv_checked_size);
        ImageView ivPb = sv.findViewById(R.id.iv_pb);
        TextView tvContent = sv.findViewById(R.id.tv_content);

        if (isAllScanOver()) {
            ((AnimationDrawable) ivPb.getDrawable()).stop();
            cbAll.setVisibility(View.VISIBLE);
            ivPb.setVisibility(View.GONE);
            if (tagPicGarbage.equals(tag) || tagPicCache.equals(tag)) {
            } else if (tagUninstallGarbage.equals(tag)) {
                if (ResidueScanner.residueEngine.getDatas().size() > 0) {
                    // For uninstall residue, the content line states how many app groups were
                    // found.
                    tvContent.setText(AppUtil.getString(R.string.discover) + ResidueScanner.residueEngine.getDatas().size() + AppUtil.getString(R.string.krjycllj));
                } else {
                    tvContent.setText(AppUtil.getString(R.string.have_pass_secussry_can_clean));
                }
            } else if (tagUninstallFile.equals(tag)){
                if (ResidueScanner.residueEngine.getImportResidueInfo().totalSize>0){
                    tvContent.setText(ResidueScanner.residueEngine.getImportResidueInfo().importContent(CleanAppApplication.getInstance()));
                } else {
                    tvContent.setText(AppUtil.getString(R.string.clean_residue_item_content));
                }
            }
            if (groupSize > 0) {
                cbAll.setEnabled(true);
                if (selectSize > 0) {
                    cbAll.setSelected(true);
                    tvCheckedSize.setText(AppUtil.formetSizeThreeNumber(selectSize));
                    tvCheckedSize.setTextColor(TextStyleUtil.getColor(R.color.color_666666));
                } else {
                    cbAll.setSelected(false);
                    tvCheckedSize.setText(AppUtil.formetSizeThreeNumber(totalSize));
                    tvCheckedSize.setTextColor(TextStyleUtil.getColor(com.seldeno.next.R.color.chat_tip_color));
                }
            } else {
                cbAll.setSelected(false);
                cbAll.setEnabled(false);
                tvCheckedSize.setText(AppUtil.getString(R.string.clean_pic_cache_not_found));
                tvCheckedSize.setTextColor(TextStyleUtil.getColor(com.seldeno.next.R.color.chat_tip_color));
                cbAll.setVisibility(View.INVISIBLE);
            }
        } else {
            cbAll.setVisibility(View.GONE);
            ivPb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes at once only when the scanner has really stopped, the activity is gone and there is
     * no handler. Otherwise the group is posted as MSG_SCAN_RESULT, and doHandlerMsg either
     * deletes it or retries later.
     */
    public final void handleResidueResult(ResidueGroup data) {
        if (scanner.checkRealStop() && (getActivity() == null || getActivity().isFinishing()) && handler == null) {
            deleteResidue(data);

        } else {
            Message message = Message.obtain();
            message.what = MSG_SCAN_RESULT;
            message.obj = data;
            handler.sendMessage(message);
        }
    }

    private void handleResidueDelayed(ResidueGroup data) {
        handleResidueResult(data);
    }



    /**
     * Runs the delete on a worker thread. It first updates the shared in-memory lists and sizes
     * while collecting file paths. It then asks the handler for a redraw, starts the picture
     * delete and removes the collected files. An exception ends the remaining steps without any
     * report.
     */
    public final void deleteResidue(ResidueGroup data) {
        ThreadTaskUtil.executeNormalTask("--dcf-745--", new Runnable() {
            @Override
            public void run() {
                try {
                    List<CleanCompatFile> cfList = new ArrayList<>();
                    if (scanner != null) {
                        //删除顽固垃圾
                        if (ResidueScanner.wgSelectedSize > 0) {
                            // Stubborn garbage is all or nothing: any selection queues the whole
                            // list and sets both sizes to zero.
                            ResidueScanner.wgSelectedSize = 0;
                            ResidueScanner.wgTotalSize = 0;
                            //从剩余的list中添加待删列表
                            cfList.addAll(ResidueScanner.wgGarbageFiles);
                            //清除剩余的list
                            ResidueScanner.wgGarbageFiles.clear();
                        }

                        //删除残留垃圾
                        if (data != null && data.selectedSize > 0) {
                            // The group's selection is cleared before its checked children are
                            // removed below.
                            data.selectedSize = 0;
                            data.selectedCount = 0;
                            List<CleanResidueChildInfo> childList = data.children;
                            if (childList != null) {//是否存在安装残留软件信息
                                for (int i = 0; i < childList.size(); i++) {//遍历残留
                                    CleanResidueChildInfo child = childList.get(i);
                                    if (child == null || !child.isChecked) {//是否勾选待删除
                                        continue;
                                    }
                                    data.totalSize = data.totalSize - child.fileSize;//该残留父级大小减去该子级Item大小
                                    String path = child.filePath;
                                    if (TextUtils.isEmpty(path)) {//待删除存在判断
                                        continue;
                                    }
                                    cfList.add(new CleanCompatFile(path));//添加删除列表
                                    if (data.type == 1) {//残留子文件夹 子文件大小，父级消耗
                                        // Keeps the per-type counts in step: type 1 lowers
                                        // videoCount, 2 imageCount, 3 audioCount and 4 docCount,
                                        // while any other value changes none of them.
                                        int type = ImportantFileHelper.getImportantFileType(path);
                                        switch (type) {
                                            case 1:
                                                data.videoCount--;
                                                break;
                                            case 2:
                                                data.imageCount--;
                                                break;
                                            case 3:
                                                data.audioCount--;
                                                break;
                                            case 4:
                                                data.docCount--;
                                                break;
                                        }
                                    }
                                    // Removing a child shifts the later children down one place.
                                    // Stepping i back revisits index i, so no child after a
                                    // removal is skipped.
                                    data.children.remove(i);//去除该Item条目
                                    i--;
                                }
                            }
                        }
                        //删除卸载残留中的无用残留
                        if (ResidueScanner.residueEngine.getDatas() != null) {
                            // The global residue total drops by the global selected size; for
                            // example, a 300 MB total with 120 MB selected leaves 180 MB.
                            ImportantFileHelper.residueTotalSize -= ImportantFileHelper.residueSelectedSize;
                            ImportantFileHelper.residueSelectedSize = 0;
                            for (int i = 0; i < ResidueScanner.residueEngine.getDatas().size(); i++) {
                                ResidueGroup residueGroup = ResidueScanner.residueEngine.getDatas().get(i);
                                residueGroup.selectedSize = 0;
                                residueGroup.selectedCount = 0;
                                for (int j = 0; j < residueGroup.children.size(); j++) {
                                    CleanResidueChildInfo childInfo = residueGroup.children.get(j);
                                    if (childInfo == null || !childInfo.isChecked) {
                                        continue;
                                    }
                                    residueGroup.totalSize = residueGroup.totalSize - childInfo.fileSize;
                                    cfList.add(new CleanCompatFile(childInfo.filePath));
                                    residueGroup.children.remove(j);
                                    j--;
                                }
                                // A group whose total reaches zero is dropped from the engine's
                                // list, with the same index step-back used for children.
                                if (residueGroup.totalSize == 0) {
                                    ResidueScanner.residueEngine.getDatas().remove(i);
                                    i--;
                                }
                            }
                        }



                        }
                    List<CleanPicCacheInfo> picDeleteList = PicCacheManager.getInstance().getPicDeleteList();
                    // Message 1 redraws the cards from the sizes just updated, before any file is
                    // removed from disk.
                    if (handler != null) {
                        handler.sendEmptyMessage(1);
                    }
                    // 清理大师点击
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_clearmaster_click");
                    // The new-user event fires once per key suffix, and the flag is then stored as
                    // false.
                    if (PicCachePrefs.getInstance(getContext()).getBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.prefKeySuffix, true)) {
                        UmengAnalytics.onEvent(getActivity(),"clean_newuser_pictureclean_clearmaster_click");
                        PicCachePrefs.getInstance(getContext()).putBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.prefKeySuffix, false);
                    }
                    //开始清理图片
                    ArrayList<String> categoryList = new ArrayList<>();
                    if (PicCacheManager.getInstance().getCachePicDataWrapper().getSelectedSize() > 0) {
                        categoryList.add("缓存图片");
                    }

                    if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getSelectedSize() > 0) {
                        categoryList.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                    }
                    PicCacheManager.getInstance().startDelete(CleanAppApplication.getInstance(), picDeleteList);
                    //开始删除图片
                    for (CleanCompatFile ccf : cfList) {
                        FileUtils.deleteFileAndFolder(ccf);
                    }
                    // Clears the picture engine's saved list once the deletes have been issued.
                    PrefsCleanUtil.getInstance().putListV2(PicCacheEngine.class.getSimpleName(), new ArrayList<>());

                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Main-thread dispatcher for all messages: 0 sets the size text, 1 redraws, 2 switches to the
     * result state, logTimeoutMsg shows a toast, and MSG_SCAN_RESULT deletes residue.
     */
    public final void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case 0:
                String[] sizeAry = (String[]) msg.obj;
                // The array is expected to hold a value and a unit. Any other shape leaves the
                // previous text in place.
                if (sizeAry != null && sizeAry.length == 2) {
                    sizeText = sizeAry[0];
                    sizeUnitText = sizeAry[1];
                    tvSize.setText(sizeText);
                    tvSizeUnit.setText(sizeUnitText);
                }
                break;
            case 1:
                updateAllUI();
                break;
            case 2:
                loadDataComplete();
                tvTip.setText(AppUtil.getString(R.string.after_clean_you_have_more_space));
                // When nothing was found, the user goes straight to the no-garbage screen and this
                // activity ends.
                if (getTotalSize() == 0) {
                    Intent intent = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent.putExtra("clean_content", "clean_content_pic_cache");
                    startActivity(intent);
                    getActivity().finish();
                }
                DeepCleanState.getInstance().setDeeplyGarbageSize(getTotalSize());

                AppUtil.formetSizeThreeNumber(getTotalSize());

                break;
            case logTimeoutMsg:
                ToastUitl.showShort((String) msg.obj);
                break;
            case MSG_SCAN_RESULT:
                final ResidueGroup residueInfo = (ResidueGroup) msg.obj;
                // While the scanner is still winding down, the same group is retried every 100 ms
                // through handleResidueResult. The retries stop as soon as the activity is gone or
                // finishing.
                if (scanner.checkRealStop()) {
                    deleteResidue(residueInfo);
                } else {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    // 扫描尚未真正停止，稍后重试
                    handler.postDelayed(() -> handleResidueDelayed(residueInfo), 100L);
                }
                break;
        }
    }

    @Override
    public void itemScanEnd(String head) {
        if (isAllScanOver()) {
            scanEnd();
        }
        if (Constants.IS_LOG_CONTROLER) {
            long scanDuration = System.currentTimeMillis() - scanStartTime;
            String log = "";
            if (head.equals("CleanPicCacheEngine")) {
                log = "图片扫描完毕，耗时: " + scanDuration;
            } else if (head.equals("scanWgGarbage")) {
                log = "顽固垃圾扫描完毕，耗时:" + scanDuration;
            } else if (head.equals("scanUninstall")) {
                log = "卸载残留扫描完毕，耗时:" + scanDuration;
            }
            Message message = handler.obtainMessage();
            message.what = logTimeoutMsg;
            message.obj = log;
            handler.sendMessage(message);
        }
    }

    /**
     * Moves the header into its result look: new background, bubbles stopped, height reduced by 40
     * dp, and size text eased from 70 to 60 dip. The height animation is posted so that it starts
     * from the measured height. Both animators use ValueAnimator's default duration, and onDestroy
     * cancels them.
     */
    public void loadDataComplete() {
        updateAllUI();
        headerView.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
        if (null != bubbleView) {
            bubbleView.stopAnim();
        }

        headerView.post(new Runnable() {
            @Override
            public void run() {
                headerHeightAnimator = ValueAnimator.ofInt(headerView.getHeight(), headerView.getHeight() - DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40));
                headerHeightAnimator.setRepeatCount(0);
                headerHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int animatedValue = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                        layoutParams.height = animatedValue;
                        headerView.setLayoutParams(layoutParams);
                    }
                });
                headerHeightAnimator.start();
            }
        });

        textSizeAnimator = ValueAnimator.ofFloat(70, 60);
        textSizeAnimator.setRepeatCount(0);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedValue = (float) animation.getAnimatedValue();
                tvSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, animatedValue);
            }
        });
        textSizeAnimator.start();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }


    /**
     * Reports a clean-button click with the categories that have something selected. hasGarbage
     * comes from the total while garbageSize is the selected size, so 100 MB found with 40 MB
     * selected reports true and 40 MB.
     */
    public final void reportDeepCleanStats(ResidueGroup residueInfo) {//数据上报
        Set categoryList = (Set)(new HashSet());
        if (ResidueScanner.wgSelectedSize > 0) {
            categoryList.add("顽固垃圾");
        }

        if (ResidueScanner.residueEngine.getNotImportantSelectSize() > 0) {
            categoryList.add(AppUtil.getString(R.string.uninstall_remain));
        }

        if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getSelectedSize() > 0) {
            categoryList.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
        }

        if (PicCacheManager.getInstance().getCachePicDataWrapper().getSelectedSize() > 0) {
            categoryList.add("缓存图片");
        }

        if (residueInfo != null && residueInfo.selectedSize > 0L) {
            categoryList.add("卸载残留文件");
        }

        System.currentTimeMillis();
        long totalSize = getTotalSize();
        EventReporter.onEvent(EventReporter.cleanClickEvent,new EventParams()
                .put(EventKeys.function,"深度清理")
                .put(EventKeys.page,"深度清理首页")
                .put(EventKeys.hasGarbage,totalSize != 0)
                .put(EventKeys.garbageSize,AppUtil.formatScFileSize(getSeleteSize()))
                .put(EventKeys.garbageItems,new ArrayList<>(categoryList))
                .put("Need_to_unlock",needUnlock)
                .put("Unlock_window",VideoUnlockManager.getInstance().isOpenDialog("deep_clean"))
        );
    }

    /**
     * Launches the reward or full-screen ad. onEventMainThread checks for the ad code
     * clean_sdql_jsvideo_ad before treating a finished video as this screen's unlock.
     */
    public final void showUnlockAd() {
        Intent intent = new Intent(getContext(), CleanRewadOrFullVideoAdActivity.class);
        intent.putExtra("key_for_full_ad_code", "clean_sdql_jsvideo_ad");
        Bundle info = new Bundle();
        info.putString("entry_position", AppUtil.getString(R.string.deep_clean_main_page));
        info.putString(EventKeys.function, AppUtil.getString(R.string.deep_clean));
        info.putString("unlock_function", "deep_clean");
        intent.putExtras(info);
        startActivity(intent);
    }

    /**
     * Clears the lock for the rest of this fragment's life, hides the crown and replays the action
     * that was gated. Each open method re-checks its own preconditions, so the replay can still do
     * nothing, for example when no cached pictures were found.
     */
    public final void onUnlockSuccess() {
        this.needUnlock = false;
        this.updateCrownVisibility();
        switch(this.lastAction){
            case 0:
                openPicGarbageDetail(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                break;
            case 1:
                openUninstallRemainList();//卸载残留
                break;
            case 2:
                openPicCacheDetail("缓存图片");//缓存图片
                break;

            case 3:
                openUninstallFileDetail();//残留文件
                break;

            case 5:
                cleanSelected();
                break;//一键清理
        }
    }

    /**
     * Only a successful tutorial result for the deep_clean function unlocks. Other functions and
     * failed results are ignored.
     */
    public final void onHowToVideoUnlock(Intent intent) {
        if (intent != null) {
            String title = intent.getStringExtra("key_unlock_function");
            boolean success = intent.getBooleanExtra("key_is_unlock_success", false);
            if (success) {
                switch (title) {
                    case "deep_clean":
                        onUnlockSuccess();
                        break;
                }
            }

        }
    }

    /**
     * Starts cleaning the current selection, and saves the pic-cache cleaned time only when
     * everything found is selected. With network it hands the scanned and selected categories to
     * the cleaning screen, stores the leftover total and finishes; for example, 500 MB found with
     * 300 MB selected leaves 200 MB. Whenever the residue group is not null, residue deletion is
     * then queued through handleResidueResult.
     */
    public final void cleanSelected() {
        PrefsCleanUtil.getInstance().setDeeplyCleaned(true);
        PrefsUtil.getInstance().setScannerIncrease(false);
        long seleteSize = this.getSeleteSize();
        if (seleteSize == this.getTotalSize()) {
            PicCachePrefs.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }

        ResidueGroup residueInfo = ResidueScanner.residueEngine.getImportResidueInfo();
        if (residueInfo == null) {
            LogUtil.send("residue info is null, cannot delete");
        } else {
            // Without network the cleaning screen is not opened and the activity stays, but the
            // residue delete below still runs.
            if (NetworkUtil.hasNetWork()) {
                ArrayList scanItem = new ArrayList();
                if (ResidueScanner.wgTotalSize > 0L) {
                    scanItem.add("顽固垃圾");
                }

                if (ResidueScanner.residueEngine.getNotImportantTotalSize() > 0L) {
                    scanItem.add(AppUtil.getString(R.string.uninstall_remain));
                }

                if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getTotalSize() > 0L) {
                    scanItem.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                }

                if (PicCacheManager.getInstance().getCachePicDataWrapper().getTotalSize() > 0L) {
                    scanItem.add("缓存图片");
                }

                if (residueInfo.totalSize > 0L) {
                    scanItem.add("卸载残留文件");
                }

                ArrayList selectItem = new ArrayList();
                if (ResidueScanner.wgSelectedSize > 0L) {
                    selectItem.add("顽固垃圾");
                }

                if (ResidueScanner.residueEngine.getNotImportantSelectSize() > 0L) {
                    selectItem.add(AppUtil.getString(R.string.uninstall_remain));
                }

                if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getSelectedSize() > 0L) {
                    selectItem.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                }

                if (PicCacheManager.getInstance().getCachePicDataWrapper().getSelectedSize() > 0L) {
                    selectItem.add("缓存图片");
                }

                if (residueInfo.selectedSize > 0L) {
                    selectItem.add("卸载残留文件");
                }


                PrefsUtil.getInstance().putLong("deep_clean_total_size",
                        this.getTotalSize() - seleteSize);
                Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                intent.putExtra("garbageSize", seleteSize);
                // An empty comeFrom falls back to clean_comefrom_pic_cache.
                intent.putExtra("clean_comefrom", TextUtils.isEmpty((CharSequence)this.comeFrom)?"clean_comefrom_pic_cache":this.comeFrom);
                intent.putExtra("clean_content", "clean_content_pic_cache");
                intent.putExtra("scan_garbage_size", this.getTotalSize());
                intent.putExtra("scan_garbage_item", scanItem);
                intent.putExtra("clean_garbage_item", selectItem);


                startActivity(intent);
                getActivity().finish();
            }

            this.handleResidueResult(residueInfo);
        }
    }
    /**
     * The value is read only by cleanSelected, so it must be set before cleaning starts to change
     * the source passed to the cleaning screen.
     */
    public void setComeFrom(String position) {
        this.comeFrom = position;
    }
    public final void reportUnlockClick() {
        SCEntryReportUtils.reportUnlockFunctionClick("深度清理首页", "深度清理", "deep_clean");
    }
    public final void showAiCheckToast() {
        ToastUitl.showShort(AppUtil.getString(R.string.have_ai_check_clean));
    }
}
