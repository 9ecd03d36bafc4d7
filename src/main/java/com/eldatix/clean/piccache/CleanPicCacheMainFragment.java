/*
 * Runs the deep-clean screen, which scans five kinds of removable data (stubborn garbage,
 * uninstall-residue garbage, uninstall-residue files, junk pictures and cached pictures), shows
 * their sizes as results arrive, and deletes whatever the user leaves selected. Scanning starts
 * from a Runnable posted to the decor view through CleanPicCacheScanController, which reports back
 * through the ScanStateListener callbacks itemScanEnd and scanEnd. The results sit in static
 * fields of that controller and of ResidueLoadEngine, and in the PicCacheManager singleton; this
 * fragment both reads and edits them. Updates from other threads reach dispatchMessage on the main
 * thread through MessageHandler. When the feature is video-locked, clicks are parked in
 * pendingClickView or pendingClickType and replayed from onEventMainThread after a
 * reward-video-finished event.
 */
package com.eldatix.clean.piccache;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.SafeThrowException;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.seldeno.next.util.TextStyleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.ad.VideoUnlockManager;
import com.eldatix.clean.ad.bean.CleanVideoUnlockTriggerBean;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.controler.CleanPageListener;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.feature.piccache.PicCacheEngine;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.residue.CleanResidueAppListActivity;
import com.eldatix.clean.residue.CleanResidueChildInfo;
import com.eldatix.clean.residue.CleanResidueDetailActivity;
import com.eldatix.clean.residue.CleanResidueInfo;
import com.eldatix.clean.residue.ResidueLoadEngine;
import com.eldatix.clean.supercharge.view.SuperChargeShimmerLayout;
import com.eldatix.clean.tracking.CleanFuncReporter;
import com.eldatix.clean.tracking.ReportEventKeys;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanTopBigPicDialog;
import com.eldatix.clean.view.UnlockDialog;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 深度清理主页
 */
public class CleanPicCacheMainFragment extends BaseFragment implements View.OnClickListener, ScanStateListener {
    /**
     * Values for extraState, which starts at STATE_IDLE.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_CLEANED = 1;
    /**
     * Request code shared by the uninstall-garbage list and the uninstall-file detail screen;
     * onActivityResult re-reads sizes when either returns result code 1.
     */
    public static final int REQUEST_CODE_RESIDUE = 1001;

    /**
     * Headline number and unit of the total found size, written only by dispatchMessage case 0
     * from the pair that refreshNum posts.
     */
    TextView sizeTextView;
    TextView sizeUnitTextView;
    /**
     * Tip line under the headline; it starts with the scanning tip and switches to the after-scan
     * text in dispatchMessage case 2.
     */
    TextView tipTextView;
    Activity activity;
    /**
     * Starts disabled and is enabled by the first updateAllUI. While scanning it works as the
     * stop-scan button, and once every scan is done it works as the clean button.
     */
    Button fastCleanButton;
    /**
     * Shimmer around the clean button; started by updateShimmer once all scans finish and stopped
     * in onDestroyView.
     */
    SuperChargeShimmerLayout shimmerLayout;
    private WaveView waveView;
    private WaveHelper waveHelper;
    private WXBubbleView bubbleView;
    /**
     * Both animators are created in loadDataComplete and kept as fields so onDestroy can cancel
     * them if the screen closes mid-animation.
     */
    private ValueAnimator headerHeightAnimator;
    private ValueAnimator textSizeAnimator;
    private View headerView;
    private View statusBarView;
    /**
     * Lock badge on the clean button. It is gray until every scan finishes, then yellow, and it is
     * shown only while videoLocked is true.
     */
    private ImageView crownIcon;
    TextView btnTextView;
    /**
     * Created in initView on the main thread, so messages sent from scan or delete worker threads
     * are handled on the main thread.
     */
    MessageHandler handler;

    View wgGarbageView;//顽固垃圾
    private View uninstallGarbageView;//卸载残留垃圾
    private View uninstallFileView;//卸载残留文件
    private View picGarbageView;//垃圾图片
    private View picCacheView;//缓存图片
    CleanPicCacheAdapter garbageAdapter;
    CleanPicCacheAdapter cacheAdapter;
    /**
     * Created lazily in startScan. A null value means scanning has not begun: isAllScanOver then
     * returns false and getTotalSize returns 0.
     */
    CleanPicCacheScanController scanner;
    /**
     * Set in startScan; scan and clean analytics and the debug toasts in itemScanEnd measure their
     * durations from it.
     */
    long scanStartTime;

    /**
     * Whether deep clean needs a reward video before it acts. It is read from the deep_clean
     * trigger bean in initData and cleared when the video-finished event arrives.
     */
    private boolean videoLocked;
    private UnlockDialog unlockDialog;
    /**
     * A click held back while locked. The clean button stores itself here with pendingClickType
     * set to -1; category rows store an ACTION_ code and set this to null. onEventMainThread
     * replays whichever is set.
     */
    private View pendingClickView;
    private int pendingClickType = -1;
    private CleanVideoUnlockTriggerBean unlockTriggerBean;
    /**
     * Tag values set on each row's checkbox and center area, so dealByIncludeListener and
     * updateItemView can tell which category a shared row layout belongs to.
     */
    final String tagPicGarbage = "pic_garbage";
    final String tagWgGarbage = "wg_garbage";
    final String tagPicCache = "pic_cache";
    final String tagUninstallGarbage = "uninstall_garbage";
    final String tagUninstallFile = "uninstall_file";

    /**
     * The what-code for debug toasts; dispatchMessage matches it by the literal 11, so the two
     * must stay equal.
     */
    final int MSG_LOG = 11;
    /**
     * Passed to CleanPicCacheListDetailActivity to choose which picture list it shows.
     */
    final int DETAIL_TYPE_NONE = 0;
    final int DETAIL_TYPE_PIC_GARBAGE = 1;
    final int DETAIL_TYPE_PIC_CACHE = 2;
    /**
     * Stored in pendingClickType so the matching row action can be replayed after unlocking.
     */
    private final int ACTION_PIC_GARBAGE = 0;
    private final int ACTION_UNINSTALL_GARBAGE = 1;
    private final int ACTION_PIC_CACHE = 2;
    private final int ACTION_UNINSTALL_FILE = 3;
    private final int ACTION_WG_GARBAGE = 4;
    /**
     * Source label set through setComeFrom; when it is empty, cleanSelected sends
     * clean_comefrom_pic_cache instead.
     */
    String comeFrom = "";
    /**
     * 扫描中或未清理时的挽留对话框
     */
    private CleanTopBigPicDialog persuadeDialog;
    /**
     * Set to true when the persuade dialog is shown and never set back in this class, so the next
     * back press leaves the screen directly.
     */
    private boolean dialogShowing;

    int pendingScanCount = 0;


    /**
     * Used as the countdown length in milliseconds: Integer.MAX_VALUE ms is about 24.8 days, so
     * the stop-label timer in practice runs until it is cancelled.
     */
    private static final int MAX_COUNT = Integer.MAX_VALUE;
    private CountDownTimer stopTimer;
    private int tickCount;
    private long stopStartTime;
    /**
     * Set by stopScan so updateAllUI knows to cancel the stop timer and log how long stopping took
     * once all scans report finished.
     */
    private boolean scanTimerRunning;
    int extraState = STATE_IDLE;
    /**
     * Last formatted size pair, kept so the unlock dialog can show the current garbage amount.
     */
    private String sizeText;
    private String sizeUnitText;

    /**
     * Main-thread side of MessageHandler. what 0 carries the formatted total from refreshNum, 11
     * (MSG_LOG) a debug toast text, 1 a full refresh after deletion, and 2 the scan-finished
     * signal from scanEnd.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                String sizeStr[] = (String[]) msg.obj;
                // Anything other than a two-element array is ignored and the previous text stays.
                if (sizeStr != null && sizeStr.length == 2) {
                    sizeText = sizeStr[0];
                    sizeUnitText = sizeStr[1];
                    sizeTextView.setText(sizeText);
                    sizeUnitTextView.setText(sizeUnitText);
                }
                break;
            case 11:
                ToastUitl.showShort((String) msg.obj);
                break;
            case 1:
                String s = (String) msg.obj;
                updateAllUI();
                break;
            case 2:
                // Case 2 runs the after-scan layout change. If nothing at all was found (total 0),
                // the screen is replaced by the no-garbage animation and this activity finishes.
                loadDataComplete();
                tipTextView.setText("清理后将节省更多空间");
                long totalSize = getTotalSize();
                if (totalSize == 0) {
                    Intent intent2 = new Intent(getActivity(), CleanNoGarbageAnimActivity.class);
                    intent2.putExtra("clean_content", "clean_content_pic_cache");
                    startActivity(intent2);
                    getActivity().finish();
                }
                Logger.exi(Logger.WTTAG, "CleanPicCacheMainFragment-doHandlerMsg-164-", "扫描结束");
                break;
        }
    }


    /**
     * 检查某个分类
     */
    public boolean dealByIncludeListener(View v) {
        // Only tagged views are handled here. Untagged views, such as back and the clean button,
        // return false so onClick dispatches them by id.
        if (v.getTag() != null) {
            String tag = String.valueOf(v.getTag());
            switch (v.getId()) {
                case R.id.cb_all:
                    // The new state is the inverse of what the box shows now. The choice is
                    // written into the data models, and updateAllUI then works out every checkbox
                    // again from the selected sizes; the view is never toggled directly.
                    ImageView cbAction = (ImageView) v;
                    if (tagPicGarbage.equals(tag)) {//图片垃圾
                        UmengAnalytics.onEvent(getContext(), "clean_ljpictureclean_checkbutton_click");
                        boolean selected = !cbAction.isSelected();
                        PicCacheManager.getInstance().checkNoExtensionDatas(selected);
                    } else if (tagPicCache.equals(tag)) {//图片缓存
                        UmengAnalytics.onEvent(getContext(), "clean_pictureclean_cache_click");
                        boolean selected = !cbAction.isSelected();
                        PicCacheManager.getInstance().checkCachePicDatas(selected);
                    } else if (tagWgGarbage.equals(tag)) {//顽固垃圾
                        // For stubborn garbage, the controller's static totalSize holds the
                        // selected amount and scannedSize the full amount (see getSeleteSize and
                        // getTotalSize). Select-all copies scannedSize into totalSize; deselect
                        // sets it to zero.
                        boolean selected = !cbAction.isSelected();
                        if (selected) {
                            CleanPicCacheScanController.totalSize = CleanPicCacheScanController.scannedSize;
                        } else {
                            CleanPicCacheScanController.totalSize = 0;
                        }
                    } else if (tagUninstallGarbage.equals(tag)) {//卸载残留垃圾
                        // Select-all marks every child of every residue app and sets each app's
                        // checked count and size to its full values, and the engine-wide selected
                        // size to the engine-wide total. Deselect zeroes all of them, so per-app
                        // and global selections stay consistent.
                        boolean selected = !cbAction.isSelected();
                        if (selected) {
                            ResidueLoadEngine.notImportantSelectSize = ResidueLoadEngine.notImportantTotalSize;
                            for (CleanResidueInfo info : CleanPicCacheScanController.residueLoader.getDatas()) {
                                info.checkedCount = info.children.size();
                                info.checkedSize = info.totalSize;
                                for (CleanResidueChildInfo child : info.children) {
                                    child.checked = true;
                                }
                            }
                        } else {
                            ResidueLoadEngine.notImportantSelectSize = 0;
                            for (CleanResidueInfo info : CleanPicCacheScanController.residueLoader.getDatas()) {
                                info.checkedCount = 0;
                                info.checkedSize = 0;
                                for (CleanResidueChildInfo child : info.children) {
                                    child.checked = false;
                                }
                            }
                        }
                    } else if (tagUninstallFile.equals(tag)) {//卸载残留文件
                        // Residue files live in one import info object, so selection here is
                        // all-or-nothing across its children.
                        boolean selected = !cbAction.isSelected();
                        if (selected) {
                            CleanResidueInfo importInfo = CleanPicCacheScanController.residueLoader.getImportResidueInfo();
                            importInfo.checkedSize = importInfo.totalSize;
                            importInfo.checkedCount = importInfo.children.size();
                            for (CleanResidueChildInfo child : importInfo.children) {
                                child.checked = true;
                            }

                        } else {
                            CleanResidueInfo importInfo = CleanPicCacheScanController.residueLoader.getImportResidueInfo();
                            importInfo.checkedSize = 0;
                            importInfo.checkedCount = 0;
                            for (CleanResidueChildInfo child : importInfo.children) {
                                child.checked = false;
                            }
                        }
                    }
                    // Refreshes all rows and the button from the changed selection; returning true
                    // makes onClick only track the click and stop.
                    updateAllUI();
                    return true;
                // Center area click: once picture scanning is finished, it opens the matching
                // picture detail list; other tags do nothing. A click that
                // AppUtil.isFastClick1500Millis reports as too fast leaves the switch, and the
                // method returns false.
                case R.id.ll_center_checked:
                    if (!AppUtil.isFastClick1500Millis()) {
                        if (PicCacheManager.getInstance().isFinish()) {
                            if (tagPicGarbage.equals(tag)) {
                                openPicGarbageDetail();
                            } else if (tagPicCache.equals(tag)) {
                                openPicCacheDetail();
                            }
                        }
                        return true;
                    }
                    break;
            }

        }
        return false;
    }


    @Override
    public int getContentViewId() {
        // Older mode gets its own layout; initView looks up the same ids in either one.
        if (isOlderMode) {
            return R.layout.fragment_pic_cache_older;
        } else {
            return R.layout.fragment_pic_cache;
        }
    }


    @Override
    public void initView() {
        // The status bar placeholder is sized by ImmersionBar so the header can extend under the
        // status bar.
        statusBarView = obtainView(R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(getActivity(), statusBarView);
        View mHeader = obtainView(R.id.back);
        mHeader.setOnClickListener(this);
        handler = new MessageHandler(this);
        //wave
        waveView = (WaveView) obtainView(R.id.v_wave);
        waveView.setWaveColor(Color.parseColor("#10FFFFFF"), Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);
        waveHelper = new WaveHelper(waveView);
        waveHelper.start();
        //bubble
        bubbleView = (WXBubbleView) obtainView(R.id.v_bubbleview);
        bubbleView.startCleanAnim();
        // This runs on a later pass after layout, by which time headerView below has been
        // assigned. It adds the measured status bar height to the header so its background also
        // covers the status bar area.
        bubbleView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                layoutParams.height = headerView.getHeight() + statusBarView.getHeight();
                headerView.setLayoutParams(layoutParams);
            }
        });
        headerView = obtainView(R.id.rl_header);
        sizeTextView = (TextView) obtainView(R.id.tv_size);
        sizeUnitTextView = (TextView) obtainView(R.id.tv_size_unit);
        tipTextView = (TextView) obtainView(R.id.tv_tip);
        tipTextView.setText(getString(R.string.clean_pic_cache_tip));
        btnTextView = (TextView) obtainView(R.id.tv_btn_text);
        // The button label reuses the total saved by an earlier scan, clean or residue return
        // under deep_clean_total_size. With no saved value (0), only the base label shows.
        long btnBgSize = PrefsUtil.getInstance().getLong("deep_clean_total_size", 0);
        String text = getString(R.string.onekeyclear);
        if (btnBgSize > 0) {
            text += AppUtil.formetFileSize(btnBgSize, false);
        }
        btnTextView.setText(text);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        crownIcon = (ImageView) obtainView(R.id.iv_charge_btn_crown);
        crownIcon.setImageResource(R.drawable.icon_normal_gray_crown);
        fastCleanButton.setOnClickListener(this);
        // Stays disabled until startScan's updateAllUI, so the button cannot be used before a
        // scanner exists.
        fastCleanButton.setEnabled(false);
        shimmerLayout = (SuperChargeShimmerLayout) obtainView(R.id.shimmer_view_container);
        // Each init method sets up one category row, showing a spinning loader in place of the
        // checkbox until every scan finishes.
        initWgGarbageView();
        initUninstallRemainGarbageView();
        initPicGarbageView();
        initPicCacheView();
        initUninstallRemainFileView();
        // Posted to the decor view so the notice and the scan start after the window is attached.
        // The upgrade notice shows only while its preference is true, and dismissing it writes
        // false so it appears once. A failure in show is caught, so scanning still starts.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                boolean isShowDialog = PrefsCleanUtil.getConfigPrefsUtil()
                        .getBoolean("clean_pic_cache_fun_dialog_show_v311", true);
                if (isShowDialog) {
                    CleanTopBigPicDialog tipDialog = new CleanTopBigPicDialog(getActivity(), "功能升级啦！", "一键清理顽固垃圾、图片垃圾、卸载残留", "我知道了");
                    tipDialog.setDismissListener(new CleanPageListener() {
                        @Override
                        public void dismiss(int from) {
                            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_pic_cache_fun_dialog_show_v311", false);
                        }
                    });
                    try {
                        tipDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                startScan();
            }
        });
    }


    /**
     * 卸载残留垃圾
     */
    public void initUninstallRemainGarbageView() {
        uninstallGarbageView = obtainView(R.id.include_uninstall_garbage);//卸载残留
        ImageView iv_icon = uninstallGarbageView.findViewById(R.id.iv_icon);
        TextView tv_title = uninstallGarbageView.findViewById(R.id.tv_title);
        TextView tv_warring = uninstallGarbageView.findViewById(R.id.tv_warring);
        TextView tv_content = uninstallGarbageView.findViewById(R.id.tv_content);
        ImageView cb_all = uninstallGarbageView.findViewById(R.id.cb_all);
        iv_icon.setImageResource(R.drawable.icon_deep_clean_uninstall_garbage);
        tv_title.setText("卸载残留垃圾");
        tv_content.setText("已经过安全检测，可放心清理");
        tv_warring.setVisibility(View.INVISIBLE);
        cb_all.setOnClickListener(this);
        cb_all.setTag(tagUninstallGarbage);
        ImageView iv_pb = uninstallGarbageView.findViewById(R.id.iv_pb);//加载动画
        View llChecked = uninstallGarbageView.findViewById(R.id.ll_center_checked);//点击图标
        llChecked.setTag(tagUninstallGarbage);
        cb_all.setVisibility(View.GONE);
        iv_pb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) iv_pb.getDrawable()).start();
        // The click acts only after every scan is done. When locked, the action is parked in
        // pendingClickType for replay after the reward video; otherwise the residue app list
        // opens.
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllScanOver() && scanner != null && CleanPicCacheScanController.residueLoader != null) {
                    boolean showDialog = showUnlockIfLocked();
                    if (showDialog) {
                        pendingClickType = ACTION_UNINSTALL_GARBAGE;
                        pendingClickView = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        openUninstallGarbageList();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void openUninstallGarbageList() {
        // Opens only when some non-important residue was found; the list screen reports back
        // through onActivityResult with REQUEST_CODE_RESIDUE.
        if (CleanPicCacheScanController.residueLoader.getNotImportantTotalSize() > 0) {//跳转卸载残留垃圾
            Intent intent = new Intent(getActivity(), CleanResidueAppListActivity.class);
            startActivityForResult(intent, REQUEST_CODE_RESIDUE);
        }
    }


    /**
     * 卸载残留文件
     */
    public void initUninstallRemainFileView() {
        uninstallFileView = obtainView(R.id.include_uninstall_file);
        ImageView iv_icon = uninstallFileView.findViewById(R.id.iv_icon);
        TextView tv_title = uninstallFileView.findViewById(R.id.tv_title);
        TextView tv_warring = uninstallFileView.findViewById(R.id.tv_warring);
        TextView tv_content = uninstallFileView.findViewById(R.id.tv_content);
        ImageView cb_all = uninstallFileView.findViewById(R.id.cb_all);
        iv_icon.setImageResource(R.drawable.icon_deep_clean_file);
        tv_title.setText("卸载残留文件");
        tv_content.setText("残留的音乐、视频、图片、文档");
        tv_warring.setVisibility(View.INVISIBLE);
        cb_all.setOnClickListener(this);
        cb_all.setTag(tagUninstallFile);
        ImageView iv_pb = uninstallFileView.findViewById(R.id.iv_pb);//加载动画
        View llChecked = uninstallFileView.findViewById(R.id.ll_center_checked);//点击图标
        llChecked.setTag(tagUninstallFile);
        cb_all.setVisibility(View.GONE);
        iv_pb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) iv_pb.getDrawable()).start();
        // Same gating as the other rows: only after all scans are done, and when locked, the
        // action is parked as ACTION_UNINSTALL_FILE instead of opening the detail.
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllScanOver() && scanner != null && CleanPicCacheScanController.residueLoader != null) {
                    boolean showDialog = showUnlockIfLocked();
                    if (showDialog) {
                        pendingClickType = ACTION_UNINSTALL_FILE;
                        pendingClickView = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        openUninstallFileDetail();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void openUninstallFileDetail() {
        // Opens only when residue files were found; changes return through onActivityResult with
        // REQUEST_CODE_RESIDUE.
        if (CleanPicCacheScanController.residueLoader.getImportResidueInfo().totalSize > 0) {//跳转卸载残留文件
            CleanResidueDetailActivity.start(this, "clean_import", "残留文件",
                    CleanPicCacheScanController.residueLoader.getImportResidueInfo(), REQUEST_CODE_RESIDUE);
        }
    }

    /**
     * 顽固垃圾
     */
    public void initWgGarbageView() {
        wgGarbageView = obtainView(R.id.include_wg_garbage);
        ImageView iv_icon = wgGarbageView.findViewById(R.id.iv_icon);
        TextView tv_title = wgGarbageView.findViewById(R.id.tv_title);
        TextView tv_warring = wgGarbageView.findViewById(R.id.tv_warring);
        TextView tv_content = wgGarbageView.findViewById(R.id.tv_content);
        ImageView cb_all = wgGarbageView.findViewById(R.id.cb_all);
        iv_icon.setImageResource(R.drawable.icon_deep_clean_wg);
        tv_title.setText("顽固垃圾");
        tv_content.setText("已经过安全检测，可放心清理");
        tv_warring.setVisibility(View.INVISIBLE);
        cb_all.setOnClickListener(this);
        cb_all.setTag(tagWgGarbage);
        ImageView iv_pb = wgGarbageView.findViewById(R.id.iv_pb);//加载动画
        View llChecked = wgGarbageView.findViewById(R.id.ll_center_checked);//点击图标
        llChecked.setTag(tagWgGarbage);
        cb_all.setVisibility(View.GONE);
        iv_pb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) iv_pb.getDrawable()).start();
        // Stubborn garbage has no detail screen. After scanning, the click either starts the
        // unlock flow or just shows the reassurance toast, which is also what a replay after
        // unlocking does.
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isAllScanOver()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                boolean showDialog = showUnlockIfLocked();
                if (showDialog) {
                    pendingClickType = ACTION_WG_GARBAGE;
                    pendingClickView = null;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showSmartScanToast();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showSmartScanToast() {
        ToastUitl.showShort("已智能检测，可放心清理");
    }

    /**
     * 图片垃圾
     */
    public void initPicGarbageView() {
        picGarbageView = obtainView(R.id.include_garbage_pic);
        ImageView iv_icon = picGarbageView.findViewById(R.id.iv_icon);
        TextView tv_title = picGarbageView.findViewById(R.id.tv_title);
        TextView tv_warring = picGarbageView.findViewById(R.id.tv_warring);
        TextView tv_content = picGarbageView.findViewById(R.id.tv_content);
        iv_icon.setImageResource(R.drawable.icon_residue_1);
        tv_title.setText("垃圾图片");
        tv_content.setText("其他应用偷偷下载的图片");
        tv_warring.setVisibility(View.INVISIBLE);
        ImageView cb_all = picGarbageView.findViewById(R.id.cb_all);
        cb_all.setOnClickListener(this);
        cb_all.setTag(tagPicGarbage);
        ImageView iv_pb = picGarbageView.findViewById(R.id.iv_pb);//加载动画
        View llChecked = picGarbageView.findViewById(R.id.ll_center_checked);//点击图标
        llChecked.setTag(tagPicGarbage);
        cb_all.setVisibility(View.GONE);
        iv_pb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) iv_pb.getDrawable()).start();
        // Same gating as the residue rows; when unlocked, it opens the junk-picture list.
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllScanOver() && scanner != null && CleanPicCacheScanController.residueLoader != null) {
                    boolean showDialog = showUnlockIfLocked();
                    if (showDialog) {
                        pendingClickType = ACTION_PIC_GARBAGE;
                        pendingClickView = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        openPicGarbageDetail();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private boolean showUnlockIfLocked() {
        // When locked and the unlock dialog is not to be shown, go straight to the video ad. Both
        // that case and the dialog case return true so the caller remembers its click instead of acting.
        if (videoLocked && !VideoUnlockManager.getInstance().isOpenDialog("deep_clean")) {
            showUnlockVideoAd();
            return true;
        } else if (videoLocked) {
            // The dialog shows the latest headline size that dispatchMessage cached.
            unlockDialog.setGarbageInfo(sizeText, sizeUnitText);
            unlockDialog.show();
            return true;
        } else {
            return false;
        }
    }

    private void openPicGarbageDetail() {
        // Both picture detail openers do nothing until PicCacheManager has finished or while their
        // category is empty, so a replay after unlocking follows the same rules.
        if (!PicCacheManager.getInstance().isFinish()) {
            return;
        }
        if (PicCacheManager.getInstance().getNoExtensionDataTotalSize() == 0) {
            return;
        }
        UmengAnalytics.onEvent(getContext(), "clean_pictureclean_morepictuer_click");
        // Starts the detail screen with the junk-picture type and title.
        CleanPicCacheListDetailActivity.start(this, DETAIL_TYPE_PIC_GARBAGE, AppUtil.getString(R.string.clean_pic_cache_no_extension));
    }

    /**
     * 图片缓存
     */
    public void initPicCacheView() {
        picCacheView = obtainView(R.id.include_cache_pic);
        View llChecked = picCacheView.findViewById(R.id.ll_center_checked);//点击图标
        llChecked.setTag(tagPicCache);
        ImageView cb_all = picCacheView.findViewById(R.id.cb_all);
        ImageView iv_pb = picCacheView.findViewById(R.id.iv_pb);//加载动画
        cb_all.setOnClickListener(this);
        cb_all.setTag(tagPicCache);
        cb_all.setVisibility(View.GONE);
        iv_pb.setVisibility(View.VISIBLE);
        ((AnimationDrawable) iv_pb.getDrawable()).start();
        llChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAllScanOver() && scanner != null && CleanPicCacheScanController.residueLoader != null) {
                    boolean showDialog = showUnlockIfLocked();
                    if (showDialog) {
                        pendingClickType = ACTION_PIC_CACHE;
                        pendingClickView = null;
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else {
                        openPicCacheDetail();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void openPicCacheDetail() {

        if (!PicCacheManager.getInstance().isFinish()) {
            return;
        }
        if (PicCacheManager.getInstance().getCachePicDataTotalSize() == 0) {
            return;
        }
        UmengAnalytics.onEvent(getContext(), "clean_pictureclean_cachemore_click");
        // Starts the detail screen with the cached-picture type and title.
        CleanPicCacheListDetailActivity.start(this, DETAIL_TYPE_PIC_CACHE, AppUtil.getString(R.string.clean_pic_cache_extension1));
    }

    /**
     * Tagged category views are handled first; everything else dispatches by id. Every path
     * records the click for SensorsData tracking exactly once before it ends.
     */
    @Override
    public void onClick(View v) {
        if (dealByIncludeListener(v)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            // The first back press shows the persuade dialog. Once that dialog has been shown,
            // back stops any unfinished scan, saves the scan time and finishes the activity.
            case R.id.back:
                if (!isAllScanOver()) {
                    UmengAnalytics.onEvent("clean_depthclean_scaning_close");
                }
                if (dialogShowing) {
                    if (!isAllScanOver()) {
                        scanner.stopScanner();
                    }
                    PrefsCleanUtil.getInstance().setLastTimeByKey("deepCleanScannerTime");
                    getActivity().finish();
                } else {
                    showPersuadeDialog();
                }
                break;
            case R.id.btn_fastclean:
                // Taps that AppUtil.isFastClick reports as too fast are ignored, apart from
                // tracking.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (isAllScanOver()) {
                    // Locked: show the unlock flow and remember this button so onEventMainThread
                    // can replay the click. Setting pendingClickType to -1 keeps the row-action
                    // switch from also firing.
                    if (videoLocked) {
                        showUnlockIfLocked();
                        pendingClickView = v;
                        pendingClickType = -1;
                        Logger.exi(Logger.WTTAG, "CleanPicCacheMainFragment-onClick-612-", "是否扫描结束：" + isAllScanOver());
                    } else {
                        // Unlocked: cleaning starts at once, and the flags that deep clean was
                        // used are saved.
                        cleanSelected();
                        PrefsCleanUtil.getInstance().setDeeplyClicked(true);
                        PrefsUtil.getInstance().setScannerIncrease(false);
                    }
                    UmengAnalytics.onEvent("clean_depthclean_yjql_click");
                } else {
                    // Before scanning ends, the same button stops the scan.
                    stopScan();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public boolean isDialogShow() {
        return dialogShowing;
    }


    /**
     * Replaces any dialog already showing. After scanning, the title states the unremoved total
     * formatted by AppUtil.formetFileSize; during scanning it asks the user to wait. The dialog
     * cannot be cancelled by touch or by default back handling, so it is left only through its
     * close button, the key handler or the confirm path.
     */
    public void showPersuadeDialog() {
        dismissPersuadeDialog();

        String title;
        String desc;
        if (isAllScanOver()) {
            title = String.format("%s垃圾未清理", AppUtil.formetFileSize(getTotalSize(), false));
            desc = "垃圾过多会造成手机卡顿";
        } else {
            title = "扫描即将完成";
            desc = "垃圾过多会造成手机卡顿，请稍等几秒";
        }
        persuadeDialog = new CleanTopBigPicDialog(getActivity(), title, desc, "继续清理")
                .setTopicImage(R.drawable.icon_clean_deeply_rubbish)
                .setBackground(R.drawable.bg_rectangle_ffffff_corner6)
                .setTitleBold(true)
                .setTitleColor(getResources().getColor(com.seldeno.next.R.color.color_333333))
                .setCloseVisible(true, this::onPersuadeClose);
        persuadeDialog.setOnKeyListener(this::onPersuadeKey);
        persuadeDialog.setCanceledOnTouchOutside(false);
        persuadeDialog.setCancelable(false);
        persuadeDialog.setDismissListener(this::onPersuadeConfirm);
        persuadeDialog.show();
        dialogShowing = true;
        if (isAllScanOver()) {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup2show");
        } else {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup1show");
        }
    }

    /**
     * Close button: stops an unfinished scan, marks deep clean as not used, saves the scan time
     * and finishes the activity.
     */
    private void onPersuadeClose(View view) {
        if (isAllScanOver()) {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup2close");
        } else {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup1close");
            scanner.stopScanner();
        }
        PrefsCleanUtil.getInstance().setDeeplyClicked(false);
        PrefsCleanUtil.getInstance().setLastTimeByKey("deepCleanScannerTime");
        getActivity().finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The back key dismisses the dialog but keeps the screen open. A press that
     * AppUtil.isFastClick reports as too fast is passed on unhandled (false).
     */
    private boolean onPersuadeKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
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
     * Registered as the dialog's dismiss listener. After scanning it triggers the clean button
     * through performClick, so onClick's fast-click and lock checks still apply. During scanning
     * it only logs, and the scan keeps running.
     */
    private void onPersuadeConfirm(int from) {
        Logger.exi(Logger.WTTAG, "CleanPicCacheMainFragment-showPersuadeDialog-657-", "继续扫描", from);
        if (isAllScanOver()) {
            fastCleanButton.performClick();
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup2click");
        } else {
            UmengAnalytics.onEvent("clean_sdclean_scanning_popup1click");
        }
    }

    /**
     * Starts a 300 ms ticker that animates the stop label, then asks the scanner to stop. The
     * ticker is cancelled in updateAllUI once every scan reports finished, or in onDestroy.
     */
    private void stopScan() {
        scanTimerRunning = true;
        if (stopTimer != null) {
            stopTimer.cancel();
        }
        stopTimer = new CountDownTimer(MAX_COUNT, 300) {

            @Override
            public void onTick(long millisUntilFinished) {
                // The dot pattern follows tickCount modulo 3: 1 gives "..", 2 gives "...", 3 gives
                // ".", and then it repeats. tickCount keeps counting across stop requests.
                tickCount++;
                String s = null;
                switch (tickCount % 3) {
                    case 1:
                        s = "..";
                        break;
                    case 2:
                        s = "...";
                        break;
                    case 0:
                    default:
                        s = ".";
                        break;

                }
                String text = getString(R.string.clean_deep_scanner_stoping_tips);
                Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-handleMessage-92-", s);
                btnTextView.setText(String.format("%s %s", text, s));
            }

            @Override
            public void onFinish() {
                Logger.exi(Logger.WTTAG, "CleanAntivirusActivity-onFinish-163-", "计时器结束啦");
            }
        };
        stopTimer.start();
        stopStartTime = System.currentTimeMillis();
        PrefsUtil.getInstance().setScannerIncrease(true);
        UmengAnalytics.onEvent("clean_sdclean_stop_click");
        scanner.stopScanner();
        Logger.exi(Logger.WTTAG, "CleanPicCacheMainFragment-stopScanner-695-", AppUtil.formetFileSize(getSeleteSize(), false), AppUtil.formetFileSize(getTotalSize(), false));
    }

    /**
     * Refreshes the whole screen from the shared scan state. It is skipped when the fragment is
     * detached or its activity is finishing, because handler messages can still arrive after the
     * screen closes. The headline is updated through refreshNum's message; each row gets its
     * count, selected size and total size.
     */
    public void updateAllUI() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            refreshNum();
            updateItemView(tagWgGarbage, wgGarbageView,
                    CleanPicCacheScanController.scannedFiles.size(),
                    CleanPicCacheScanController.totalSize,
                    CleanPicCacheScanController.scannedSize);

            updateItemView(tagUninstallGarbage, uninstallGarbageView,
                    CleanPicCacheScanController.residueLoader.getDatas().size(),
                    CleanPicCacheScanController.residueLoader.getNotImportantSelectSize(),
                    CleanPicCacheScanController.residueLoader.getNotImportantTotalSize());

            updateItemView(tagPicGarbage, picGarbageView,
                    PicCacheManager.getInstance().getNoExtensionData().size(),
                    PicCacheManager.getInstance().getNoExtensionDataSeletedSize(),
                    PicCacheManager.getInstance().getNoExtensionDataTotalSize());

            updateItemView(tagPicCache, picCacheView,
                    PicCacheManager.getInstance().getCachePicData().size(),
                    PicCacheManager.getInstance().getCachePicDataSelectedSize(),
                    PicCacheManager.getInstance().getCachePicDataTotalSize());

            updateItemView(tagUninstallFile, uninstallFileView,
                    CleanPicCacheScanController.residueLoader.getImportResidueInfo().children.size(),
                    CleanPicCacheScanController.residueLoader.getImportResidueInfo().checkedSize,
                    CleanPicCacheScanController.residueLoader.getImportResidueInfo().totalSize);
            // Same three finish flags as isAllScanOver, without the scanner null check.
            boolean allFinish = CleanPicCacheScanController.residueLoader.isFinish() && !CleanPicCacheScanController.scanRunning && PicCacheManager.getInstance().isFinish();
            // Enabled even while scanning, because the button is then the stop control.
            fastCleanButton.setEnabled(true);
            Logger.exi(Logger.WTTAG, "CleanPicCacheMainFragment-updateAllUI-732-", "是否结束扫描了-allFinish=" + allFinish + "-isAllScanOver()=" + isAllScanOver(), AppUtil.formetFileSize(getSeleteSize(), false), AppUtil.formetFileSize(getTotalSize(), false));
            // Once finished: cancel the stop timer if stopScan started one, switch the crown to
            // yellow and update its visibility, start the shimmer (the button was enabled just
            // above), and label the button with the selected size.
            if (allFinish) {
                if (scanTimerRunning) {
                    long end = System.currentTimeMillis();
                    long duration = end - stopStartTime;
                    Logger.exi(Logger.WTTAG, "CleanPicCacheMainFragment-updateAllUI-757-", "停止任务用时：" + duration);
                    if (stopTimer != null) {
                        stopTimer.cancel();
                    }
                }
                crownIcon.setImageResource(R.drawable.icon_normal_yellow_crown);
                updateCrownVisibility();
                updateShimmer(fastCleanButton.isEnabled());
                btnTextView.setText(getString(R.string.clean_pic_cache_oneclean) + AppUtil.formetSizeThreeNumber(getSeleteSize()));
            } else {
                // While scanning, the label invites the user to stop the scan.
                btnTextView.setText(R.string.clean_deep_stop_scanner_tips);
            }
        }
    }

    /**
     * @param type         控件类型
     * @param view         自定义的item
     * @param fileCount    已经扫描的数量
     * @param selectedSize 选中的大小
     * @param totalSize    总大小
     */
    private void updateItemView(String type, View view, int fileCount, long selectedSize, long totalSize) {
        ImageView cb_all = view.findViewById(R.id.cb_all);
        TextView tv_checked_size = view.findViewById(R.id.tv_checked_size);
        ImageView iv_pb = view.findViewById(R.id.iv_pb);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // While any scan is running, every row shows its loader. After that, the loader animation
        // stops and the checkbox takes its place.
        if (isAllScanOver()) {
            ((AnimationDrawable) iv_pb.getDrawable()).stop();//停止加载动画
            cb_all.setVisibility(View.VISIBLE);
            iv_pb.setVisibility(View.GONE);
            // Picture rows keep their fixed description. Residue rows switch to a count of apps
            // with residue, or to a summary built from the import info.
            if (tagPicGarbage.equals(type) || tagPicCache.equals(type)) {//图片类不改描述
            } else if (tagUninstallGarbage.equals(type)) {
                if (CleanPicCacheScanController.residueLoader.getDatas().size() > 0) {
                    tv_content.setText("发现" + CleanPicCacheScanController.residueLoader.getDatas().size() + "款软件有残留垃圾");
                } else {
                    tv_content.setText("已经过安全检测，可放心清理");
                }

            } else if (tagUninstallFile.equals(type)) {
                if (CleanPicCacheScanController.residueLoader.getImportResidueInfo().totalSize > 0) {
                    tv_content.setText(CleanPicCacheScanController.residueLoader.getImportResidueInfo().importContent(CleanAppApplication.getInstance()));
                } else {
                    tv_content.setText("残留的音乐、视频、图片、文档");
                }
            }
            // The checkbox shows as selected when anything is selected, and the row then shows the
            // selected size. With nothing selected, it shows the total in the muted tip color.
            // Example: 3 apps, nothing selected, a 20 MB total gives an unchecked box showing the
            // 20 MB total.
            if (fileCount > 0) {
                cb_all.setEnabled(true);
                if (selectedSize > 0) {//有选中即显示为选中
                    cb_all.setSelected(true);
                    tv_checked_size.setText(AppUtil.formetSizeThreeNumber(selectedSize));
                    tv_checked_size.setTextColor(TextStyleUtil.getColor(R.color.color_666666));
                } else {
                    cb_all.setSelected(false);
                    tv_checked_size.setText(AppUtil.formetSizeThreeNumber(totalSize));
                    tv_checked_size.setTextColor(TextStyleUtil.getColor(com.seldeno.next.R.color.chat_tip_color));
                }
            } else {
                // No items: the checkbox is disabled and hidden with INVISIBLE, which keeps its
                // space, and a not-found label is shown instead of a size.
                cb_all.setSelected(false);
                cb_all.setEnabled(false);
                tv_checked_size.setText(AppUtil.getString(R.string.clean_pic_cache_not_found));
                tv_checked_size.setTextColor(TextStyleUtil.getColor(com.seldeno.next.R.color.chat_tip_color));
                cb_all.setVisibility(View.INVISIBLE);
            }
        } else {
            cb_all.setVisibility(View.GONE);
            iv_pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works in two phases. On the main thread, if a network is available, the cleaning animation
     * screen is launched with a summary and this activity finishes. Then, with or without a
     * network, a background task reports analytics, removes the selected entries from the shared
     * scan state, refreshes through the handler and deletes the files.
     */
    private void cleanSelected() {
        // In test mode this only warns; the background task returns before deleting anything.
        if (Constants.PRIVATE_LOG_CONTROLER) {
            ToastUitl.showShort(getString(R.string.clean_test_mode_not_real_delete));
        }
        long selectedSize = getSeleteSize();
        // The last-clean time is saved only when everything found was selected.
        if (selectedSize == getTotalSize()) {//时间保存
            PicCachePrefs.getInstance(getContext()).putLong("clean_cleaned_pic_cache_last_time", System.currentTimeMillis());
        }

        CleanResidueInfo residueInfo = CleanPicCacheScanController.residueLoader.getImportResidueInfo();
        // Without the import residue info, nothing is deleted and the failure is reported through
        // SafeThrowException.
        if (residueInfo == null) {
            SafeThrowException.send("residue info is null, cannot delete");
            return;
        }

        if (NetworkUtil.hasNetWork()) {
            // hasList names the categories where anything was found; list names those with
            // something selected. Both are sent to the cleaning screen.
            ArrayList<String> hasList = new ArrayList<>();
            if (CleanPicCacheScanController.scannedSize > 0) {
                hasList.add("顽固垃圾");
            }
            if (CleanPicCacheScanController.residueLoader.getNotImportantTotalSize() > 0) {
                hasList.add("卸载残留-垃圾");
            }
            if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getTotalSize() > 0) {
                hasList.add("垃圾图片");
            }
            if (PicCacheManager.getInstance().getCachePicDataWrapper().getTotalSize() > 0) {
                hasList.add("缓存图片");
            }
            if (residueInfo.totalSize > 0) {
                hasList.add("卸载残留-文件");
            }

            ArrayList<String> list = new ArrayList<String>();

            if (CleanPicCacheScanController.totalSize > 0) {
                list.add("顽固垃圾");
            }
            if (CleanPicCacheScanController.residueLoader.getNotImportantSelectSize() > 0) {
                list.add("卸载残留-垃圾");
            }
            if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getSelectedSize() > 0) {
                list.add("垃圾图片");
            }
            if (PicCacheManager.getInstance().getCachePicDataWrapper().getSelectedSize() > 0) {
                list.add("缓存图片");
            }
            if (residueInfo.checkedSize > 0) {
                list.add("卸载残留-文件");
            }

            // Saves what will remain after this clean for the next button label. Example: 500 MB
            // found with 350 MB selected saves 150 MB.
            PrefsUtil.getInstance().putLong("deep_clean_total_size", getTotalSize() - selectedSize);
            Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
            intent.putExtra("garbageSize", selectedSize);
            intent.putExtra("clean_comefrom", TextUtils.isEmpty(comeFrom) ? "clean_comefrom_pic_cache" : comeFrom);
            intent.putExtra("clean_content", "clean_content_pic_cache");
            intent.putExtra("scan_garbage_size", getTotalSize());
            intent.putExtra("scan_garbage_item", hasList);
            intent.putExtra("clean_garbage_item", list);
            startActivity(intent);
            getActivity().finish();
        }
        // The background work runs whether or not the cleaning screen was launched above.
        ThreadTaskUtil.executeNormalTask("--dcf-745--", new Runnable() {
            @Override
            public void run() {
                try {
                    Set<String> hasList = new HashSet<>();
                    if (CleanPicCacheScanController.totalSize > 0) {
                        hasList.add("顽固垃圾");
                    }
                    if (CleanPicCacheScanController.residueLoader.getNotImportantSelectSize() > 0) {
                        hasList.add("卸载残留-垃圾");
                    }
                    if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getSelectedSize() > 0) {
                        hasList.add("垃圾图片");
                    }
                    if (PicCacheManager.getInstance().getCachePicDataWrapper().getSelectedSize() > 0) {
                        hasList.add("缓存图片");
                    }
                    if (residueInfo.checkedSize > 0) {
                        hasList.add("卸载残留-文件");
                    }
                    // Any Exception from building or sending this report is swallowed, so deletion
                    // below still runs.
                    long scanDuration = System.currentTimeMillis() - scanStartTime;
                    long totalSize = getTotalSize();
                    SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                            .put(SCConstant.feature_name, "深度清理")
                            .put(SCConstant.is_garbage, totalSize != 0)
                            .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(getSeleteSize()))
                            .put(SCConstant.scan_garbage_item, hasList)
                            .put(SCConstant.garbage_scan_duration, scanDuration));

                } catch (Exception e) {

                }
                List<File> deleteList = new ArrayList<>();
                if (scanner != null) {
                    // Stubborn garbage is all-or-nothing: when selected, every scanned file is
                    // queued for deletion and the controller's sizes and list are reset.
                    if (CleanPicCacheScanController.totalSize > 0) {
                        CleanPicCacheScanController.totalSize = 0;
                        CleanPicCacheScanController.scannedSize = 0;
                        deleteList.addAll(CleanPicCacheScanController.scannedFiles);
                        CleanPicCacheScanController.scannedFiles.clear();
                    }

                    // Important residue: each checked child with a path is queued, its size is
                    // taken off the total and, for type 1 info, the matching media counter is
                    // decremented; then it is removed from children. A checked child with an empty
                    // path is logged and stays in the list.
                    if (residueInfo != null && residueInfo.checkedSize > 0) {
                        residueInfo.checkedSize = 0;
                        residueInfo.checkedCount = 0;
                        ArrayList<CleanResidueChildInfo> children = residueInfo.children;
                        if (children != null) {
                            for (int j = 0; j < children.size(); j++) {
                                CleanResidueChildInfo child = children.get(j);
                                if (child != null && child.checked) {
                                    residueInfo.totalSize -= child.size;
                                    String path = child.path;
                                    if (TextUtils.isEmpty(path)) {
                                        Logger.exi(Logger.LZMTAG, "CleanPicCacheMainFragment-run", " file path is empty, cannot delete");
                                    } else {
                                        deleteList.add(new File(path));
                                        if (residueInfo.type == 1) {
                                            switch (ResidueLoadEngine.getImportantFileType(path)) {
                                                case 1:
                                                    residueInfo.videoCount--;
                                                    break;
                                                case 2:
                                                    residueInfo.imageCount--;
                                                    break;
                                                case 3:
                                                    residueInfo.audioCount--;
                                                    break;
                                                case 4:
                                                    residueInfo.documentCount--;
                                                    break;
                                                default:
                                                    break;
                                            }
                                        }
                                        // Removing at j and stepping j back keeps the loop from
                                        // skipping the element that moves into slot j. Example:
                                        // with [a(checked), b], a is removed at 0, j becomes -1
                                        // and then 0, so b is still examined.
                                        children.remove(j);
                                        j--;
                                    }
                                }
                            }
                        }

                    }
                    if (CleanPicCacheScanController.residueLoader.getDatas() != null) {
                        // The engine-wide total drops by what was selected before the selection is
                        // zeroed. Example: 80 MB total with 30 MB selected leaves 50 MB total and
                        // 0 selected.
                        ResidueLoadEngine.notImportantTotalSize -= ResidueLoadEngine.notImportantSelectSize;
                        ResidueLoadEngine.notImportantSelectSize = 0;
                        for (int i = 0; i < CleanPicCacheScanController.residueLoader.getDatas().size(); i++) {
                            CleanResidueInfo info = CleanPicCacheScanController.residueLoader.getDatas().get(i);
                            info.checkedSize = 0;
                            info.checkedCount = 0;
                            for (int j = 0; j < info.children.size(); j++) {
                                CleanResidueChildInfo child = info.children.get(j);
                                if (child.checked) {
                                    info.totalSize -= child.size;
                                    deleteList.add(new File(child.path));
                                    info.children.remove(j);
                                    j--;
                                }
                            }
                            // Apps whose residue is fully removed leave the list; i-- makes up for
                            // the shift, as j-- does above.
                            if (info.totalSize == 0) {//该应用的残留已全部删除
                                CleanPicCacheScanController.residueLoader.getDatas().remove(i);
                                i--;
                            }
                        }
                    }
                }
                // The picture entries to delete come from PicCacheManager; they are deleted only
                // after the analytics and the test-mode check below.
                List<CleanPicCacheInfo> picList = PicCacheManager.getInstance().getPicDeleteList();

                if (handler != null) {
                    // Message 1 makes dispatchMessage call updateAllUI on the main thread with the
                    // reduced sizes, if the screen is still attached.
                    handler.sendEmptyMessage(1);
                }

                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_pictureclean_clearmaster_click");

                CleanFuncReporter.getInstance().reportFuncClick(ReportEventKeys.mainPagePicGarbageAllcleanFuncClick);
                // The new-user event fires once per app version because the preference key
                // includes versionName.
                if (PicCachePrefs.getInstance(getContext()).getBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.versionName, true)) {
                    UmengAnalytics.onEvent(getActivity(), "clean_newuser_pictureclean_clearmaster_click");
                    PicCachePrefs.getInstance(getContext()).putBoolean("clean_newuser_pictureclean_clearmaster_click" + CleanAppApplication.versionName, false);
                }
                ArrayList<String> hasList = new ArrayList<>();
                if (PicCacheManager.getInstance().getCachePicDataWrapper().getSelectedSize() > 0) {
                    hasList.add("缓存图片");
                }
                if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getSelectedSize() > 0) {
                    hasList.add("垃圾图片");
                }
                long allPicSelectedSize = PicCacheManager.getInstance().getAllPicSelectedSize();
                SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity().put(SCConstant.feature_name, "图片专清").put(SCConstant.PAGE_TITLE, "清理页").put(SCConstant.is_garbage, allPicSelectedSize != 0).put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(allPicSelectedSize)).put(SCConstant.scan_garbage_item, hasList));

                if (Constants.PRIVATE_LOG_CONTROLER) {//屏蔽删除
                    return;
                }
                PicCacheManager.getInstance().startDelete(CleanAppApplication.getInstance(), picList);

                for (File file : deleteList) {//真正的删除
                    FileUtils.deleteFileAndFolder(file);
                }
                // Clears the list persisted under PicCacheEngine's simple class name once the
                // deletions have been issued.
                PrefsCleanUtil.getInstance().putListV2(PicCacheEngine.class.getSimpleName(), new ArrayList<>());
            }
        });
    }


    /**
     * Called from dispatchMessage case 2 after scanning. It does a final refresh, swaps the header
     * background and stops the bubbles, then shrinks the header by 40 dp and lowers the headline
     * text size by 10 (82 to 72 in older mode, 70 to 60 otherwise).
     */
    public void loadDataComplete() {
        updateAllUI();
        headerView.setBackgroundResource(R.drawable.bg_ffba7f_to_ff994a);
        if (bubbleView != null) {
            bubbleView.stopAnim();
        }
        // Posted so the header's current height is measured before the animator reads it.
        headerView.post(new Runnable() {
            @Override
            public void run() {
                int marStatusBar = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 40);
                headerHeightAnimator = ValueAnimator.ofInt(headerView.getHeight(), headerView.getHeight() - marStatusBar);
                headerHeightAnimator.setRepeatCount(0);
                headerHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int height = (int) animation.getAnimatedValue();
                        ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                        layoutParams.height = height;
                        headerView.setLayoutParams(layoutParams);
                    }
                });
                headerHeightAnimator.start();
            }
        });
        float size;
        if (AppUtil.isOlder()) {
            size = 82F;
        } else {
            size = 70F;
        }
        textSizeAnimator = ValueAnimator.ofFloat(size, size - 10);
        textSizeAnimator.setRepeatCount(0);
        textSizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                sizeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, value);
            }
        });
        textSizeAnimator.start();
    }

    @Override
    public void initData() {
        // The lock state comes from the deep_clean trigger bean. The EventBus subscription needed
        // for the unlock callback is registered only when locked.
        unlockTriggerBean = VideoUnlockManager.getInstance().getCleanVideoUnlockTriggerBean("deep_clean");
        videoLocked = unlockTriggerBean.isVideoLocked();
        if (videoLocked) {
            UmengAnalytics.onEvent("clean_sdclean_home_unlocking_show");
            EventBus.getDefault().register(this);
        }
        int triggerDays = unlockTriggerBean.getUnlockCycleDays();
        // The dialog is built even when unlocked. Its confirm acts only while still locked, and
        // starting the reward video needs a network; otherwise it shows a toast.
        unlockDialog = new UnlockDialog(getContext(), triggerDays, "deep_clean");
        unlockDialog.setClickListener(new UnlockDialog.ClickListener() {
            @Override
            public void confirm() {
                if (videoLocked) {
                    boolean netAvailable = NetworkUtil.hasNetWork();
                    if (!netAvailable) {
                        ToastUitl.showShort(R.string.clean_func_lock_net);
                    } else {
                        showUnlockVideoAd();
                    }
                }
            }

            @Override
            public void cancel() {
                UmengAnalytics.onEvent("clean_sdclean_unlockingpopup_close");
            }
        });
    }

    /**
     * EventBus main-thread callback. The sticky event is removed first so it is not delivered
     * again. Only a reward-video-finished event carrying the deep-clean ad code unlocks: the
     * unlock is saved, the crown is hidden and the parked click is replayed.
     */
    public void onEventMainThread(final CleanEventBusEntity entity) {
        EventBus.getDefault().removeStickyEvent(entity);
        if (entity == null) {
            Logger.exi(Logger.LZMTAG, "CleanMainFragmentScrollView-onEventMainThread--", "entity is null, return");
            return;
        }
        if ("clean_reward_video_finish".equals(entity.getKey())) {
            String fullKey = entity.getIntent().getStringExtra("key_for_full_ad_code");
            if ("clean_sdql_jsvideo_ad".equals(fullKey)) {
                VideoUnlockManager instance = VideoUnlockManager.getInstance();
                int unlockDays = instance.getUnlockDays("deep_clean");
                // If the unlock days value is not -1, the save goes through
                // saveTriggerAfterWatchVideo; if it is -1, through
                // saveTriggerAfterWatchVideoByEveryTime.
                if (unlockDays != -1) {
                    instance.saveTriggerAfterWatchVideo("deep_clean");
                } else {
                    instance.saveTriggerAfterWatchVideoByEveryTime("deep_clean");
                }
                videoLocked = false;
                updateCrownVisibility();
                // The clean-button click is replayed through onClick; videoLocked is now false, so
                // it cleans.
                if (pendingClickView != null) {
                    onClick(pendingClickView);
                }

                // Row actions replay here; the -1 set by the button path matches no case.
                switch (pendingClickType) {
                    case ACTION_PIC_GARBAGE:
                        openPicGarbageDetail();
                        break;
                    case ACTION_PIC_CACHE:
                        openPicCacheDetail();
                        break;
                    case ACTION_UNINSTALL_GARBAGE:
                        openUninstallGarbageList();
                        break;
                    case ACTION_UNINSTALL_FILE:
                        openUninstallFileDetail();
                        break;
                    case ACTION_WG_GARBAGE:
                        showSmartScanToast();
                        break;

                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the button layout stable when the lock is removed.
     */
    private void updateCrownVisibility() {
        if (crownIcon != null) {
            crownIcon.setVisibility(videoLocked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * This ad code is the one onEventMainThread checks for before granting the unlock.
     */
    private void showUnlockVideoAd() {
        Intent intent = new Intent(getContext(), CleanRewadOrFullVideoAdActivity.class);
        intent.putExtra("key_for_full_ad_code", "clean_sdql_jsvideo_ad");
        startActivity(intent);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Holds the fragment weakly so queued messages don't keep it alive; messages that arrive after
     * it has been collected are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<CleanPicCacheMainFragment> fragmentRef;

        private MessageHandler(CleanPicCacheMainFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shimmerLayout != null) {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Stops every running animation and the stop timer so their callbacks stop touching views
     * after destruction, then releases ImmersionBar.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销APP注册的EventBus监听
        EventBus.getDefault().unregister(this);
        if (headerHeightAnimator != null) {
            headerHeightAnimator.cancel();
        }
        if (textSizeAnimator != null) {
            textSizeAnimator.cancel();
        }
        if (stopTimer != null) {
            stopTimer.cancel();
        }
        if (bubbleView != null) {
            bubbleView.stopAnimForce();
        }
        if (waveHelper != null) {
            waveHelper.cancel();
        }
        ImmersionBar.with(this).destroy();
    }

    /**
     * Creates the controller once, with this fragment as listener; a later call reuses it. It
     * resets the clock for durations, and the following updateAllUI enables the button and keeps
     * the loaders showing.
     */
    public void startScan() {
        if (scanner == null) {
            scanner = new CleanPicCacheScanController();
            scanner.setScanStateListener(this);
        }
        scanStartTime = System.currentTimeMillis();
        scanner.startScan();
        updateAllUI();
    }

    public void setComeFrom(String from) {
        this.comeFrom = from;
    }

    private void updateShimmer(boolean isRunning) {
        if (isRunning) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /**
     * Reached from itemScanEnd once isAllScanOver holds. UI work goes through message 2 so it runs
     * on the handler's thread whatever thread calls this. It saves the total for the next button
     * label and the finish time, then reports the scan result on a background task.
     */
    @Override
    public void scanEnd() {
        handler.sendEmptyMessage(2);
        PrefsUtil.getInstance().putLong("deep_clean_total_size", getTotalSize());
        Logger.exi(Logger.ZYTAG, "CleanPicCacheMainFragment-scanEnd-937-" + AppUtil.formetFileSize(getTotalSize(), false));
        long current = System.currentTimeMillis();
        PicCachePrefs.getInstance(CleanAppApplication.getInstance()).putLong("clean_pic_scan_finish_time", current);
        ThreadTaskUtil.executeNormalTask("--cpcmf--", new Runnable() {
            @Override
            public void run() {
                try {
                    Set<String> hasList = new HashSet<>();
                    if (CleanPicCacheScanController.scannedSize > 0) {
                        hasList.add("顽固垃圾");
                    }
                    if (CleanPicCacheScanController.residueLoader.getNotImportantTotalSize() > 0) {
                        hasList.add("卸载残留-垃圾");
                    }
                    if (PicCacheManager.getInstance().getNoExtensionDataWrapper().getTotalSize() > 0) {
                        hasList.add("垃圾图片");
                    }
                    if (PicCacheManager.getInstance().getCachePicDataWrapper().getTotalSize() > 0) {
                        hasList.add("缓存图片");
                    }
                    if (CleanPicCacheScanController.residueLoader.getImportResidueInfo().totalSize > 0) {
                        hasList.add("卸载残留-文件");
                    }
                    long scanDuration = System.currentTimeMillis() - scanStartTime;
                    long totalSize = getTotalSize();
                    SCAgent.onEvent(SCAgent.GARBAGESCANRESULT, new SCEntity()
                            .put(SCConstant.feature_name, "深度清理")
                            .put(SCConstant.is_garbage, totalSize != 0)
                            .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(totalSize))
                            .put(SCConstant.scan_garbage_item, hasList)
                            .put(SCConstant.garbage_scan_duration, scanDuration));
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Posts the size instead of setting the text, so callers on any thread are fine.
     * dispatchMessage case 0 expects the number and unit pair from formetFileSizeArray.
     */
    @Override
    public void refreshNum() {
        Message message = handler.obtainMessage();
        message.what = 0;
        String[] obj = AppUtil.formetFileSizeArray(getTotalSize());
        message.obj = obj;
        handler.sendMessage(message);
        Logger.exi(Logger.WTTAG, "CleanPicCacheMainFragment-refreshNum-1318-", AppUtil.formetFileSize(getTotalSize(), false));


    }

    /**
     * Sum of the found sizes of all five categories; stubborn garbage counts through scannedSize.
     * Returns 0 before startScan has created the scanner.
     */
    public long getTotalSize() {
        if (scanner == null) {
            return 0;
        }
        return PicCacheManager.getInstance().getCachePicDataTotalSize() + PicCacheManager.getInstance().getNoExtensionDataTotalSize() + CleanPicCacheScanController.scannedSize + CleanPicCacheScanController.residueLoader.getImportResidueInfo().totalSize + CleanPicCacheScanController.residueLoader.getNotImportantTotalSize();
    }

    /**
     * Called as each category finishes, and scanEnd is called only when this call finds all three
     * flags done. In log mode, a toast with the elapsed time for the named category is posted; an
     * unrecognised name gives an empty toast.
     */
    @Override
    public void itemScanEnd(final String scanName) {
        Logger.exi(Logger.ZYTAG, "CleanPicCacheMainFragment-itemScanEnd-950-", scanName);
        if (isAllScanOver()) {
            scanEnd();
        }
        if (Constants.IS_LOG_CONTROLER) {
            long time = System.currentTimeMillis();
            long use = time - scanStartTime;
            String msgStr = "";
            if (scanName.equals("CleanPicCacheEngine")) {
                msgStr = "图片扫描完毕，耗时: " + use;
            } else if (scanName.equals("scanWgGarbage")) {
                msgStr = "顽固垃圾扫描完毕，耗时:" + use;
            } else if (scanName.equals("scanUninstall")) {
                msgStr = "卸载残留扫描完毕，耗时:" + use;
            }
            Message message = handler.obtainMessage();
            message.what = MSG_LOG;
            message.obj = msgStr;
            handler.sendMessage(message);
        }
    }


    /**
     * Selected counterpart of getTotalSize; stubborn garbage counts through the controller's
     * totalSize, which dealByIncludeListener sets to scannedSize or 0.
     */
    public long getSeleteSize() {
        return PicCacheManager.getInstance().getCachePicDataSelectedSize() + PicCacheManager.getInstance().getNoExtensionDataSeletedSize() + CleanPicCacheScanController.totalSize + CleanPicCacheScanController.residueLoader.getImportResidueInfo().checkedSize + CleanPicCacheScanController.residueLoader.getNotImportantSelectSize();
    }

    public boolean isAllScanOver() {
        if (scanner != null)
            Logger.exi(Logger.ZYTAG, "CleanPicCacheMainFragment-isAllScanOver-1109-", PicCacheManager.getInstance().isFinish(),
                    CleanPicCacheScanController.residueLoader.isFinish(), !CleanPicCacheScanController.scanRunning);
        // True only after startScan and once picture, residue and stubborn-garbage scanning all
        // report done.
        return scanner != null && PicCacheManager.getInstance().isFinish()
                && CleanPicCacheScanController.residueLoader.isFinish()
                && !CleanPicCacheScanController.scanRunning;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from either residue screen leads to the sizes being re-read and the saved
        // total being updated for the button label.
        if (requestCode == REQUEST_CODE_RESIDUE && resultCode == 1) {
            updateAllUI();
            PrefsUtil.getInstance().putLong("deep_clean_total_size", getTotalSize());
        }
    }


    /**
     * The dialog reference is cleared only when the dialog was showing.
     */
    public void dismissPersuadeDialog() {
        if (EmptyUtils.isNotEmpty(persuadeDialog)) {
            if (persuadeDialog.isShowing()) {
                persuadeDialog.dismiss();
                persuadeDialog = null;
            }
        }
    }


}
