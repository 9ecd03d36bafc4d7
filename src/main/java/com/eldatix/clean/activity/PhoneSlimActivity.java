/*
 * Shows how much device storage is used, sizes a grid of space categories with background scans,
 * and lists the largest stray files so they can be deleted. onResume posts a start message and a
 * storage reading. startScans then launches one background task per category plus a timed
 * large-file search. Each task writes its totals into the shared card objects and reports back
 * through MessageHandler, so every view change happens on the main thread. When every card except
 * "similar" is marked finished, the largest and fastest-growing categories get badges. Ticked
 * large files are taken out of the list first, deleted on a worker thread, and then the storage
 * figure is read again.
 */
package com.eldatix.clean.activity;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.cornerview.RCRelativeLayout;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.CleanBigGarbageAdapter;
import com.eldatix.clean.adapter.CleanBottomBigGbgAdapter;
import com.eldatix.clean.entity.CleanBigGarbageItemInfo;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.onlinevideo.CleanOnlineVideoActivity;
import com.eldatix.clean.permissionrepair.CleanPermissionRepairGuideActivity;
import com.eldatix.clean.permissionrepair.FloatGuideHelper;
import com.eldatix.clean.qqclean.CleanQqDeepActivity;
import com.eldatix.clean.sdk23permission.CleanPermissionSDK23Activity;
import com.eldatix.clean.sdk23permission.PermissionChecker;
import com.eldatix.clean.similarpic.CleanSimilarPicActivity;
import com.eldatix.clean.similarpic.SimilarPicController;
import com.eldatix.clean.similarpic.listener.OnLoadCompleteListener;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanApkScanUtil;
import com.eldatix.clean.util.CleanBigFilesScanUtil;
import com.eldatix.clean.util.CleanFuncRecordUtils;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.util.market.HaopingUtil;
import com.eldatix.clean.view.BigGarbageEmptyView;
import com.eldatix.clean.view.CleanBigFileDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.StoragePercentView;
import com.eldatix.clean.wxclean.CleanWxDeepActivity;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class PhoneSlimActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Header views filled by the msgMemoryLoaded case: the title switches between three storage
     * states and the content line shows total and free space.
     */
    private TextView headerTitleView;
    private TextView headerContentView;
    /**
     * Ring that shows the used-space percentage; it is set directly, or animated through a delayed
     * msgProgressAnim when deletedRecently is true.
     */
    private StoragePercentView storagePercentView;
    private TextView percentText;
    private TextView percentUnitText;
    private TextView percentUsedText;
    /**
     * Placeholder shown by bottomAdapter while the large-file list is empty; its status and
     * progress follow the big-file search and the result of a clean-up.
     */
    BigGarbageEmptyView emptyView;


    /*********************垃圾列表***********************/
    RecyclerView bottomRecycler;

    /**
     * Delete bar under the large-file list; updateBottomButton slides it in while at least one
     * file is ticked and out when none is, using the view tag to tell that an animation is still
     * running.
     */
    View bottomButtonLayout;
    Button fastCleanButton;
    TextView btnTextView;
    TextView bottomTitleView;
    TextView bottomContentView;
    ImageView moreIcon;
    TextView bottomRightText;


    /**
     * Shortcut rows to the notification-clean and app-manager pages, handled in onClick; onResume
     * reports them as shown only while they are visible.
     */
    private RelativeLayout notifyCleanLayout;
    private RelativeLayout cleanLayout;


    /*********************垃圾列表***********************/
    CleanBigGarbageAdapter bigGarbageAdapter;
    /**
     * Category cards in grid order. The eight fields below point at the same objects, so a scan
     * task can update a card directly and the grid shows the change on the next
     * notifyDataSetChanged.
     */
    ArrayList<CleanBigGarbageItemInfo> garbageItems;

    private CleanBigGarbageItemInfo similarPicItem;
    private CleanBigGarbageItemInfo photoItem;
    private CleanBigGarbageItemInfo videoItem;
    private CleanBigGarbageItemInfo musicItem;
    private CleanBigGarbageItemInfo fileItem;
    /**
     * Created and added only below API 30, so any code that touches it must sit under the same SDK
     * check, as the end of scanWechatSize does.
     */
    private CleanBigGarbageItemInfo wechatItem;
    private CleanBigGarbageItemInfo qqItem;
    private CleanBigGarbageItemInfo apkItem;

    private Animation bottomShowAnim;
    private Animation bottomHideAnim;

    private CleanWxDeleteDialog deleteDialog;

    /**
     * Sum of the sizes of the ticked large files, recomputed by updateBottomButton; the delete
     * reports read it, so they must run before the selection is cleared.
     */
    private long selectedSize;


    private CleanRatingBarDialog ratingDialog;
    private CleanBigFileDialog bigFileDialog;

    /****************消息**********************/
    private final boolean autoCleanEnabled = false;
    /**
     * One code per category scan, each sent when that scan finishes; dispatchMessage treats them
     * all alike and only checks whether every card but "similar" is done, then sends msgScanDone.
     */
    private final int msgApkScanned = 5;
    private final int msgSimilarScanned = 4;
    private final int msgMusicScanned = 3;
    private final int msgPhotoScanned = 2;
    private final int msgVideoScanned = 1;
    private final int msgDocumentScanned = 6;
    private final int msgWechatScanned = 7;
    private final int msgQqScanned = 8;
    private final int msgScanDone = 99;

    /**
     * Codes for the storage reading, the delayed ring animation, big-file search progress and its
     * end, and the start of a scan round.
     */
    private final int msgMemoryLoaded = 1088;
    private final int msgProgressAnim = 1089;
    private final int msgBigFileProgress = 1083;
    private final int msgBigFileDone = 1084;
    private final int msgStartScan = 100;
    /****************消息**********************/

    public static long totalMemory = 1;
    /**
     * Static, so the latest storage reading outlives a single page instance; loadMemoryInfo copies
     * availableMemory into oldAvailableMemory before each new reading.
     */
    public static long availableMemory;
    public static long oldAvailableMemory;
    /**
     * When true at the next storage reading, the ring is animated to the new percent after 500 ms
     * instead of being set at once; the flag is cleared as it is read.
     */
    public static boolean deletedRecently;

    /**
     * Per-category running totals, reset at the start of each scan task, added to while walking
     * files or rows, and then copied into the matching card.
     */
    private long apkSize = 0;
    private final long zeroSize = 0;
    private long musicSize = 0;
    private long videoSize = 0;
    private long photoSize = 0;
    private long documentSize = 0;
    private long wxVideoSize = 0;
    private long wxPicChatSize = 0;
    private long wxPicCameraSize = 0;
    private long wxTalkSize = 0;
    private long wxFaceSize = 0;
    private long wxFileSize = 0;
    private long qqImageSize = 0;
    private long qqVideoSize = 0;
    private long qqFileSize = 0;
    private long qqPttSize = 0;

    /**
     * Built while the activity is constructed on the main thread, so the handler binds to the main
     * looper and every message is handled there.
     */
    MessageHandler messageHandler = new MessageHandler(this);

    /**
     * Cleared when msgStartScan starts a round and set again on msgScanDone, so a resume while a
     * round is still running does not start another one.
     */
    boolean needsScan = true;//用于避免重复发起扫描

    /**
     * bottomItems holds the large files shown below the grid and is changed only on the main
     * thread; itemsToDelete holds files already taken out of the list and waiting for the worker
     * in deleteSelectedFiles.
     */
    private final List<BottomFileItem> bottomItems = new ArrayList<>();
    private final List<BottomFileItem> itemsToDelete = new ArrayList<>();
    CleanBottomBigGbgAdapter bottomAdapter;
    //底部按钮占位高度
    int spacerHeight = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60);
    /**
     * Blank footer of spacerHeight (60 dp) added to the list while the delete bar is shown, so the
     * last rows can scroll out from under the bar.
     */
    View footerSpacerView;
    LinearLayout headerLayout;

    /**
     * Lower-cased because checkLargeFile compares it against lower-cased paths.
     */
    private final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath().toLowerCase();

    /**
     * Set by the watchdog once 6 s have passed; it stops the tree walk and closes the search.
     * Neither this nor bigFileScanDone is reset here, so once either is true startScans skips the
     * big-file search on later rounds.
     */
    boolean scanTimedOut;

    long scanStartTime;
    /**
     * Set by the loader task when its walk of all candidate folders ends; the watchdog reads it on
     * its next 400 ms tick.
     */
    boolean bigFileScanDone = false;

    /**
     * Names of 32-character folders found under the two chat roots, refilled on each scan and
     * substituted for the ssssss marker in account-specific paths.
     */
    List<String> wxAccountDirs;
    boolean garbageScanning = false;
    /**
     * True while the big-file watchdog loop runs; startBigFileScan returns early while it is set,
     * and msgBigFileDone clears it.
     */
    boolean timerRunning = false;

    FloatGuideHelper permissionRepairGuide;
    /**
     * Set when onClick sends the user away to grant access; onResume reads each once on return.
     * storagePermissionPending makes that resume stop early, and notifyPermissionPending replays
     * the notify-clean click if access is now on.
     */
    private boolean notifyPermissionPending = false;
    private boolean storagePermissionPending = false;

    @Override
    public void doSomeThingBeforeSetContentView() {

    }

    /**
     * Sets the status bar colours before the layout is inflated and picks the larger "older"
     * layout when that UI-mode preference is on.
     */
    @Override
    public int getContentViewId() {

        setStatusBarDark(false);
        setStatusBarColor(R.color.clean_theme_color);

        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {

            return R.layout.activity_file_big_garbage_older;
        }
        return R.layout.activity_file_big_garbage;
    }

    /**
     * Binds every view, builds the category cards and both adapters, and wires the click handlers.
     * It must run before onResume, which reads the cards, cleanLayout and notifyCleanLayout
     * without null checks.
     */
    @Override
    public void initView() {

        boolean isOlder = PrefsCleanUtil.getInstance().getUiModeOlder();

        setBackTitle(getResources().getString(R.string.clean_tab_phone_keepfit));

        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, obtainView(R.id.v_status_bar));

        RecyclerView garbageRecycler = (RecyclerView) obtainView(R.id.rv_biggarbage);
        garbageRecycler.setItemAnimator(null);
        footerSpacerView = new View(getActivity());
        footerSpacerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                spacerHeight));
        headerLayout = (LinearLayout) obtainView(R.id.ll_header);
        headerLayout.setOnClickListener(this);
        headerTitleView = (TextView) obtainView(R.id.tv_header_title);
        headerContentView = (TextView) obtainView(R.id.tv_header_content);
        percentText = (TextView) obtainView(R.id.tv_percent);
        storagePercentView = (StoragePercentView) obtainView(R.id.v_percent);
        if (AppUtil.isOlder()){
            storagePercentView.setStrokeWidth(3);
         }


        storagePercentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              //关闭进度条点击
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        percentUnitText = (TextView) obtainView(R.id.tv_percent_unit);
        percentUsedText = (TextView) obtainView(R.id.tv_percent_used);
        emptyView = new BigGarbageEmptyView(this);
        bottomRecycler = (RecyclerView) obtainView(R.id.rv_bottom_big_garbage);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        btnTextView = (TextView) obtainView(R.id.tv_btn_text);

        bottomTitleView = (TextView) obtainView(R.id.tv_bottom_title);
        bottomContentView = (TextView) obtainView(R.id.tv_bottom_content);
        moreIcon = (ImageView) obtainView(R.id.iv_more);
        bottomRightText = (TextView) obtainView(R.id.tv_bottom_r_txt);
        bottomRightText.setText(R.string.clean_big_bottom_find_file);


        fastCleanButton.setOnClickListener(this);

        // The bottom list never scrolls itself; the outer NestedScrollView scrolls the whole page,
        // so refreshBottomList sizes the list to its full content height.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        NestedScrollView mScroll = (NestedScrollView) obtainView(com.seldeno.next.R.id.scroll_view);
        RCRelativeLayout rcTop = (RCRelativeLayout) obtainView(R.id.rc_bottom_big_garbage);
        RCRelativeLayout rcBottom = (RCRelativeLayout) obtainView(R.id.rcr_func);

        bottomRecycler.setLayoutManager(linearLayoutManager);
        bottomRecycler.setItemAnimator(null);
        emptyView.setStatus(3);
        if (garbageItems == null) {

            garbageItems = new ArrayList<>();
        }

        // The controller reports -1 while its scan has not finished, so the card starts as
        // unfinished in that case and finished otherwise.
        similarPicItem =
                new CleanBigGarbageItemInfo("similar", "相似图片", 0, false, 0, R.drawable
                        .clean_big_gbg_similar_pic, SimilarPicController.getInstance().getTotalSize());
        Logger.exi("slimtag", "CleanBigGarbageFragment---initView ---- 487 -- " +
                " CleanSimilarPicEngineSingleton.getInstance().getTotalSize()= " + SimilarPicController.getInstance().getTotalSize());
        similarPicItem.setScanFinish(SimilarPicController.getInstance().getTotalSize() != -1);

        //相似图片红点
        long locationLastTime = PrefsCleanUtil.getInstance().getLong("clean_click_similar_item_lasttime", 0);
        Logger.exi("slimtag", "CleanBigGarbageFragment---locationLastTime " + locationLastTime / 1000);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date((locationLastTime));
        // The red dot shows when the card was never opened or was last opened on a day other than
        // today; onGarbageItemClick stores the click time when it clears the dot.
        if (locationLastTime == 0 || !TimeUtil.isJudgetoDay(formatter.format(date))) {

            similarPicItem.setRed_point(true);
        }
        garbageItems.add(similarPicItem);


        // Each card is seeded with the value stored under its last-shot key, or -1 when nothing
        // has been stored yet; the scan tasks treat -1 as having no baseline.
        photoItem = new CleanBigGarbageItemInfo("photo", "相册", 0, false, 0, R.drawable.clean_photo,
                PrefsCleanUtil.getInstance().getLong("clean_biggarbage_photo_last_shot_size", -1));
        garbageItems.add(photoItem);
        videoItem = new CleanBigGarbageItemInfo("video", "视频", 0, false, 0, R.drawable.clean_filemanager_video,
                PrefsCleanUtil.getInstance().getLong("clean_biggarbage_video_last_shot_size", -1));
        garbageItems.add(videoItem);
        musicItem = new CleanBigGarbageItemInfo("music", "音乐", 0, false, 0, R.drawable.clean_music_clean,
                PrefsCleanUtil.getInstance().getLong("clean_biggarbage_music_last_shot_size", -1));
        garbageItems.add(musicItem);
        fileItem = new CleanBigGarbageItemInfo("file", "文档", 0, false, 0, R.drawable.clean_cleanfile,
                PrefsCleanUtil.getInstance().getLong("clean_biggarbage_file_last_shot_size", -1));
        garbageItems.add(fileItem);
        // Only below API 30; on newer systems the grid has no wx card and scanWechatSize skips its
        // card update.
        if (Build.VERSION.SDK_INT < 30){
            wechatItem = new CleanBigGarbageItemInfo("wx", "微信", 0, false, 0, R.drawable.clean_big_garbage_wx,
                    PrefsCleanUtil.getInstance().getLong("clean_biggarbage_wx_last_shot_size", -1));
            garbageItems.add(wechatItem);
        }

        qqItem = new CleanBigGarbageItemInfo("qq", "QQ", 0, false, 0, R.drawable.clean_big_garbage_qq,
                PrefsCleanUtil.getInstance().getLong("clean_biggarbage_qq_last_shot_size", -1));
        garbageItems.add(qqItem);

        apkItem = new CleanBigGarbageItemInfo("pkg", "安装包", 0, false, 0, R.drawable.clean_file_app_manager,
                PrefsCleanUtil.getInstance().getLong("clean_biggarbage_pkg_last_shot_size", -1));
        garbageItems.add(apkItem);


        // Older mode uses larger item layouts; both branches share the same data lists, so the
        // rest of the code does not care which is used.
        if (isOlder) {

            bigGarbageAdapter = new CleanBigGarbageAdapter(R.layout.item_clean_biggarbage_top_older, this, garbageItems);
            bottomAdapter = new CleanBottomBigGbgAdapter(R.layout.item_bottom_big_gbg_older, bottomItems);
        } else {

            bigGarbageAdapter = new CleanBigGarbageAdapter(R.layout.item_clean_biggarbage_top, this, garbageItems);
            bottomAdapter = new CleanBottomBigGbgAdapter(R.layout.item_bottom_big_gbg, bottomItems);
        }


        bottomRecycler.setAdapter(bottomAdapter);
        bottomAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ticking toggles the item's flag in place, then the delete bar and the list
                // height are refreshed; tapping the row hands the file to
                // FileOperationUtils.openFile.
                if (view.getId() == R.id.rlt_checkbxoarea) {

                    BottomFileItem checkedItem = (BottomFileItem) adapter.getData().get(position);
                    checkedItem.selected = !checkedItem.selected;
                    adapter.notifyItemChanged(position);
                    updateBottomButton();
                    refreshBottomList(false, false);
                } else if (view.getId() == R.id.item_root) {

                    BottomFileItem item = (BottomFileItem) adapter.getData().get(position);
                    FileOperationUtils.openFile(PhoneSlimActivity.this, new File(item.path));
                }
            }
        });

        bottomAdapter.setEmptyView(emptyView);

        // Four cards per row; an item whose view type is 819 spans all four columns.
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        garbageRecycler.setAdapter(bigGarbageAdapter);
        garbageRecycler.setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //页脚占满一行
                if (bigGarbageAdapter.getItemViewType(position) == 819) {
                    return 4;
                }
                return 1;
            }
        });

        bigGarbageAdapter.notifyDataSetChanged();
        bigGarbageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.exi("slimtag", "CleanBigGarbageFragment---onItemClick ---- 540 -- position = " + position);
                // Opening a card needs the clean permissions; without them the permission page is
                // started with the card's tag and the missing permissions are counted instead.
                if (garbageItems != null && garbageItems.get(position) != null) {
                    if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {

                        CleanPermissionSDK23Activity.startByActivity(PhoneSlimActivity.this
                                , 546,
                                PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), 0, garbageItems.get(position).getTag());
                        permissionUmeng();
                    } else {

                        // Clearing this preference stops startScans from giving the wx card notice
                        // 3 on the next round.
                        if ("wx".equals(garbageItems.get(position).getTag())){
                            PrefsCleanUtil.getInstance().setPhoneWechat(false);
                        }
                        onGarbageItemClick(garbageItems.get(position));
                        // Notice 0 removes whatever badge the opened card had.
                        garbageItems.get(position).setNotice(0);
                        bigGarbageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

        // Removed again in onDestroy; the listener posts msgSimilarScanned when the controller
        // finishes.
        SimilarPicController.getInstance().addOnLoadCompleteListener(scanListener);


        notifyCleanLayout = (RelativeLayout) obtainView(R.id.rl_item_garbage_content_notify_clean);
        notifyCleanLayout.setOnClickListener(this);

        // Notification listener access does not exist before API 18, so the row is hidden there.
        if (Build.VERSION.SDK_INT < 18) {
            notifyCleanLayout.setVisibility(View.GONE);
        }

        cleanLayout = (RelativeLayout) obtainView(R.id.rl_item_garbage_content_clean);
        cleanLayout.setOnClickListener(this);

        // Posted to the decor view, so the preference decides the row's visibility after initView
        // has returned.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {

                if (PrefsCleanUtil.getInstance().getBoolean("clean_main_app_uninstall", true)) {
                    cleanLayout.setVisibility(View.VISIBLE);
                } else {
                    cleanLayout.setVisibility(View.GONE);
                }
            }
        });
        View centerView = obtainView(R.id.clean_biggarbage_center_view);
        // The middle divider is hidden only when both shortcut rows are gone.
        if (View.GONE == notifyCleanLayout.getVisibility() && View.GONE == cleanLayout.getVisibility()) {

            centerView.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {

    }


    /**
     * Handles the delete button, the header and the two shortcut rows. Every path that returns
     * early calls trackViewOnClick itself, because the call at the end is reached only when the
     * switch completes.
     */
    @Override
    public void onClick(View v) {

        // Taps that come too fast after the previous one are dropped.
        if (AppUtil.isFastClick()) {

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {

            case R.id.btn_fastclean:

                // The delete dialog opens only when at least one file is ticked, and the count
                // goes into its message; otherwise a toast asks the user to pick files.
                int count = bottomAdapter.getCheckedCount();
                if (count > 0) {

                    showDeleteConfirmDialog(count);
                } else {

                    new ToastViewUtil().makeText(CleanAppApplication.getInstance(), "请选择需要清理的文件", Toast.LENGTH_SHORT).show();
                }
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), UmengAnalytics.BIG_FILE_DELETE_CLICK);

                break;
            case R.id.ll_header:
                //大垃圾文件页点击标题事件
                UmengAnalytics.onEvent(getActivity(), UmengAnalytics.BIG_FILE_HEADER_CLICK);
                // Picks one of five tips at random; nextInt(5) yields an index from 0 to 4.
                String[] temp = {"每天都要清理手机哦~", "可以去软件清理清理下~", "去清理下无用的文件~", "每日瘦身，让手机就像新机~", "定期瘦身，扩大手机空间！"};
                Random r = new Random();
                String mText = temp[r.nextInt(temp.length)];
                ToastUitl.showLong(mText);
                break;
            case R.id.rl_item_garbage_content_clean:

                if (AppUtil.isDefaultFastClick()) {


                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Without the needed permissions the permission page is opened and each missing
                // one is counted; storagePermissionPending makes the next onResume stop before the
                // notify check.
                if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {

                    CleanPermissionSDK23Activity.startByActivity(PhoneSlimActivity.this, 546,
                            PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(), R.id.rl_item_main_content_clean,"home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {

                        UmengAnalytics.onEventOneKeyCount(PhoneSlimActivity.this, UmengAnalytics.PERMISSION_STORAGE_DENIED, UmengAnalytics.PERMISSION_SOURCE_KEY, UmengAnalytics.SOURCE_APP_MANAGER);
                    }

                    if (!PermissionChecker.isGrantedPhonePermission()) {

                        UmengAnalytics.onEventOneKeyCount(PhoneSlimActivity.this, UmengAnalytics.PERMISSION_PHONE_DENIED, UmengAnalytics.PERMISSION_SOURCE_KEY, UmengAnalytics.SOURCE_APP_MANAGER);
                    }
                    storagePermissionPending = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;

                }
                SCEntryReportUtils.reportClick("软件管理", "手机瘦身");
                CleanFuncRecordUtils.recordFuncClick(8);
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_softwaremanagement_click");
                Intent cleanAppIntent = new Intent(getActivity(), com.eldatix.clean.activity.CleanAppManagerActivity.class);
                cleanAppIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                getActivity().startActivity(cleanAppIntent);


                break;
            case R.id.rl_item_garbage_content_notify_clean:
                if (AppUtil.isDefaultFastClick()) {


                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Asks for phone permission only while it is missing and checkPhonePermissionTimes
                // returns false.
                if (!PermissionChecker.isGrantedPhonePermission() && !AppUtil.checkPhonePermissionTimes()) {

                    CleanPermissionSDK23Activity.startByActivity(PhoneSlimActivity.this, 546,
                            PermissionChecker.PHONE_PERMISSIONS, R.id.rl_item_main_content_notify_clean, "home");
                    if (!PermissionChecker.isGrantedStoragePermission()) {

                        UmengAnalytics.onEventOneKeyCount(PhoneSlimActivity.this, UmengAnalytics.PERMISSION_STORAGE_DENIED, UmengAnalytics.PERMISSION_SOURCE_KEY, UmengAnalytics.SOURCE_NOTIFY_CLEAN);
                    }

                    if (!PermissionChecker.isGrantedPhonePermission()) {


                        UmengAnalytics.onEventOneKeyCount(PhoneSlimActivity.this, UmengAnalytics.PERMISSION_PHONE_DENIED, UmengAnalytics.PERMISSION_SOURCE_KEY, UmengAnalytics.SOURCE_NOTIFY_CLEAN);
                    }
                    storagePermissionPending = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;

                }
                SCEntryReportUtils.reportClick("通知栏清理", "手机瘦身");
                // Without notification access, the listener settings are opened through
                // CleanPermissionUtil with a guide over them, either floating or as its own page;
                // notifyPermissionPending lets onResume replay this click once access is on.
                if (!AppUtil.isNotifyPermissionEnabled()) {
                    CleanPermissionUtil.toOpenNotificationListener(PhoneSlimActivity.this, CleanPermissionUtil.provideSystemPageFlag());
                    if (FloatGuideHelper.canUseFloatGuide()) {
                        permissionRepairGuide = new FloatGuideHelper();
                        permissionRepairGuide.ready(this);
                        permissionRepairGuide.showGuide(5, "clean_comefrom_main");
                    } else {
                        CleanPermissionRepairGuideActivity.start(PhoneSlimActivity.this, 5, 0, "clean_comefrom_main");
                    }
                    notifyPermissionPending = true;
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {

                    // The first-click event is sent once per preference suffix; the flag is
                    // cleared before the event goes out.
                    if (PrefsCleanUtil.getInstance().getBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.prefKeySuffix, true)) {

                        PrefsCleanUtil.getInstance().putBoolean("clean_first_news_homepage_noticeboardclean_click" + CleanAppApplication.prefKeySuffix, false);
                        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_news_homepage_noticeboardclean_click");
                    }
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_homepage_noticeboardclean_click");
                    Intent informationIntent = new Intent(getActivity(), com.eldatix.clean.activity.CleanNotifyCleanActivity.class);
                    informationIntent.putExtra("clean_comefrom", "clean_comefrom_main");
                    getActivity().startActivity(informationIntent);
                }

                break;
            default:
                break;

        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * When the main page is not visible, it is started before this page finishes, so going back
     * opens it.
     */
    @Override
    public void onBackPressed() {
        if (!FragmentViewPagerMainActivity.isMainPageVisible) {
            Intent intent = new Intent();
            intent.setClass(PhoneSlimActivity.this, FragmentViewPagerMainActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The controller outlives the page; a scan that ends later must not call back into it.
        SimilarPicController.getInstance().removeOnLoadCompleteListener(scanListener);
        super.onDestroy();
    }

    /**
     * Each resume posts msgStartScan, which is ignored while a round runs, and reloads storage. It
     * then shows the big-file dialog until that has been dismissed once, and otherwise the rating
     * dialog. The similar card's total is refreshed from the controller before the pending flags
     * are handled.
     */
    @Override
    protected void onResume() {
        Logger.exi(Logger.ZYTAG, "PhoneSlimActivity onResume");

        messageHandler.sendEmptyMessage(msgStartScan);
        loadMemoryInfo(2);
        super.onResume();
        if (View.VISIBLE == cleanLayout.getVisibility()) {

            SCEntryReportUtils.reportShow("软件管理", "手机瘦身");
        }
        if (View.VISIBLE == notifyCleanLayout.getVisibility()) {

            SCEntryReportUtils.reportShow("通知栏清理", "手机瘦身");
        }

        if (!PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_big_file_dialog_showed", false)) {

            showBigFileDialog();
        } else {
            showRatingDialog();
        }

        similarPicItem.setTotalSize(SimilarPicController.getInstance().getTotalSize());
        bigGarbageAdapter.notifyDataSetChanged();

        // Returning here means a return from the permission page does not also replay the notify
        // click.
        if (storagePermissionPending) {
            storagePermissionPending = false;
            return;
        }

        if (notifyPermissionPending) {
            notifyPermissionPending = false;
            // performClick runs onClick again for the notify row, now that notification access is
            // enabled.
            if (notifyCleanLayout != null && AppUtil.isNotifyPermissionEnabled()) {
                UmengAnalytics.onEvent2KeyCount(
                        this,
                        UmengAnalytics.NOTIFY_PERMISSION_OPENED,
                        UmengAnalytics.KEY_DEVICE_PRODUCT,
                        BaseHttpParamUtils.getAndroidDeviceProduct(),
                        UmengAnalytics.KEY_PHONE_MODEL,
                        BaseHttpParamUtils.getPhoneModel());
                notifyCleanLayout.performClick();
            }
        }
    }

    /**
     * The dialog is built once and kept; later calls only refresh the count in its message.
     */
    private void showDeleteConfirmDialog(int count) {
        if (deleteDialog == null) {

            deleteDialog = new CleanWxDeleteDialog(PhoneSlimActivity.this, new CleanWxDeleteDialog.DialogListener() {

                @Override
                public void sure() {

                    // Order matters: the reports read selectedSize, which removeSelectedItems sets
                    // to 0 through updateBottomButton, and the files leave the list before the
                    // worker deletes them.
                    reportDeleteClick();
                    removeSelectedItems();
                    deleteSelectedFiles();
                    deleteDialog.dismiss();

                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_usual_bigfile_delete");
                }

                @Override
                public void cancel() {

                    deleteDialog.dismiss();
                }
            }, AppUtil.isOlder());
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent(Html.fromHtml("您勾选了<font color='#32BD7B'>" + count + "个</font>大文件，删除后将无法找回"));
            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent(Html.fromHtml("您勾选了<font color='#32BD7B'>" + count + "个</font>大文件，删除后将无法找回"));
        }

        // Any exception from show is printed and the dialog is simply not shown.
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the delete-click event with the selected volume, then the result event.
     */
    private void reportDeleteClick() {

        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity().put("slim_type", "每日瘦身").put("select_file_volume", AppUtil.formetScFileSize(selectedSize)));

        reportDeleteResult();

    }

    /**
     * Reports the selected volume both as selected and as deleted, with a fixed success result.
     */
    private void reportDeleteResult() {

        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity().put("slim_type", "每日瘦身").put("select_file_volume", AppUtil.formetScFileSize(selectedSize)).put("delete_file_volume", AppUtil.formetScFileSize(selectedSize)).put("delete_file_result", "成功"));

    }

    /**
     * Moves ticked items into itemsToDelete. After each remove the index steps back so the item
     * that slid into slot i is checked too; with ticked items at 1 and 2, removing 1 moves the
     * other to 1, and the step back catches it.
     */
    private void removeSelectedItems() {
        if (bottomItems != null) {

            for (int i = 0; i < bottomItems.size(); i++) {

                if (bottomItems.get(i).selected) {

                    itemsToDelete.add(bottomItems.get(i));
                    bottomItems.remove(i);
                    i--;
                }
            }
        }

        updateBottomButton();
        // showEnding is true here, so a list emptied by deletion shows the finished state rather
        // than the scanning one.
        refreshBottomList(true, false);
    }


    /**
     * Runs on a worker: deletes each queued path unless Constants.IS_LOG_CONTROLER is true,
     * empties the queue, records the clean time when no listed files remain, and reads storage
     * again so the header and ring update.
     */
    private void deleteSelectedFiles() {

        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-startDelete-419--", new Runnable() {
            @Override
            public void run() {
                if (itemsToDelete != null && itemsToDelete.size() > 0) {
                    for (BottomFileItem item : itemsToDelete) {
                        if (!Constants.IS_LOG_CONTROLER) {

                            FileUtils.deleteFileAndFolder(new File(item.path));
                        }
                    }
                    itemsToDelete.clear();
                }


                if (bottomItems.size() == 0) {

                    PrefsCleanUtil.getInstance().putLong("big_files_last_clean_time", System.currentTimeMillis());
                }

                loadMemoryInfo(1);
            }
        });
    }

    /**
     * type only appears in the logs. Reads total and free space from external storage when it is
     * available and from internal storage otherwise, then posts msgMemoryLoaded for the main
     * thread.
     */
    private void loadMemoryInfo(final int type) {
        ThreadTaskUtil.executeNormalTask("get memory", new Runnable() {

            @Override
            public void run() {
                Logger.exi("slimtag", "CleanBigGarbageFragment---loadMemory ---- 824 -- type = " + type + "   mOldAvailable = " + oldAvailableMemory + "  mAvailable = " + availableMemory);
                oldAvailableMemory = availableMemory;
                Logger.exi("slimtag", "CleanBigGarbageFragment---loadMemory ---- 827 -- type = " + type + "   mOldAvailable = " + oldAvailableMemory + "  mAvailable = " + availableMemory);
                if (AppUtil.externalMemoryAvailable()) {

                    totalMemory = AppUtil.getTotalExternalMemorySize();
                    availableMemory = AppUtil.getAvailableExternalMemorySize();
                } else {

                    totalMemory = AppUtil.getTotalInternalMemorySize();
                    availableMemory = AppUtil.getAvailableInternalMemorySize();
                }
                // The values are static fields written on this worker and read by the main thread
                // when the message is handled.
                messageHandler.sendEmptyMessage(msgMemoryLoaded);
            }
        });
    }

    /**
     * Shown on resume until it has been dismissed once, because the flag that stops it is written
     * in the dismiss listener; skipped while already showing or while the clean permissions are
     * missing.
     */
    private void showBigFileDialog() {

        if (bigFileDialog != null && bigFileDialog.isShowing()) {

            return;
        }
        //未开启用户授权不弹出大文件显示框
        if (!PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {


            return;
        }

        bigFileDialog = new CleanBigFileDialog(PhoneSlimActivity.this);
        bigFileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_big_file_dialog_showed", true);

            }
        });
        try {
            bigFileDialog.dismiss();
            bigFileDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A new dialog is made each time HaopingUtil says a prompt is due.
     */
    private void showRatingDialog() {

        if (HaopingUtil.getInstance().isNeedHaopingPopup()) {

            ratingDialog = new CleanRatingBarDialog(PhoneSlimActivity.this);
            try {
                ratingDialog.dismiss();
                ratingDialog.show();

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the activity only weakly, so queued messages do not keep a finished page alive;
     * messages handled after it has been collected are dropped.
     */
    static class MessageHandler extends Handler {

        WeakReference<PhoneSlimActivity> activityRef;

        private MessageHandler(PhoneSlimActivity activity) {

            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (activityRef != null && activityRef.get() != null) {

                activityRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Runs each message on the main thread; whatever the case, the grid adapter is refreshed at
     * the end.
     */
    private void dispatchMessage(Message msg) {

        boolean canShowEntry = true;
        switch (msg.what) {

            case msgVideoScanned:
            case msgPhotoScanned:
            case msgMusicScanned:
            case msgSimilarScanned:
            case msgApkScanned:
            case msgDocumentScanned:
            case msgWechatScanned:
            case msgQqScanned:

                // The similar card is left out because its controller scans it separately. Once
                // every other card is finished, msgScanDone follows; if the qq scan ends last, its
                // msgQqScanned is what triggers it.
                for (CleanBigGarbageItemInfo info : garbageItems) {
                    Logger.exi("slimtag", "CleanBigGarbageFragment---doHandlerMsg ---- 212 -- " + info.getTag() + " isScanFinish = " + info.isScanFinish());
                    if (!"similar".equals(info.getTag()) && !info.isScanFinish()) {

                        canShowEntry = false;
                        break;
                    }
                }

                if (canShowEntry) {

                    messageHandler.sendEmptyMessage(msgScanDone);
                }
                break;
            case msgScanDone:
                // Lets the next resume start a new round, then sets the largest and
                // fastest-growing badges, in that order.
                needsScan = true;
                markLargestCategory();
                markGrowingCategory();
                bigGarbageAdapter.notifyDataSetChanged();
                break;
            case msgProgressAnim:
                // arg1 is the percent computed in the storage case, animated 500 ms after that
                // reading.
                storagePercentView.startPercentAmin(msg.arg1);
                break;

            case msgBigFileProgress:
                // arg1 runs from 0 to 100 by elapsed time and is 99 when the search is closed.
                emptyView.setProgress(msg.arg1);
                break;
            case msgStartScan:

                if (getActivity() != null && needsScan) {

                    // Cleared before startScans so a second msgStartScan that arrives during the
                    // round is ignored.
                    needsScan = false;

                    startScans();
                }
                break;

            case msgMemoryLoaded:
                // Example: 64 GB total and 8 GB free give 56 GB used and percent 87, which lands
                // in the 70 to 89 branch. Integer division rounds down, so 89.9 percent shows as
                // 89.
                long used = totalMemory - availableMemory;
                int percent = (int) ((used * 100) / totalMemory);
                percentText.setText("" + percent);
                // 90 and above shows the warning icon and the highlight colour; 70 to 89 only the
                // highlight colour; lower values white text with no icon.
                if (percent >= 90) {

                    headerTitleView.setText("手机空间不足");
                    Drawable warningDraw = getResources().getDrawable(R.drawable.ic_space_warning);
                    warningDraw.setBounds(0, 0, warningDraw.getIntrinsicWidth(), warningDraw.getIntrinsicHeight());
                    headerTitleView.setCompoundDrawables(null, null, warningDraw, null);
                    percentText.setTextColor(ContextCompat.getColor(this, R.color.color_feff3f));
                    percentUnitText.setTextColor(ContextCompat.getColor(this, R.color.color_feff3f));
                    if (percentUsedText != null) {

                        percentUsedText.setTextColor(ContextCompat.getColor(this, R.color.color_feff3f));
                    }
                } else if (percent >= 70) {

                    headerTitleView.setText("手机空间告急");
                    headerTitleView.setCompoundDrawables(null, null, null, null);
                    percentText.setTextColor(ContextCompat.getColor(this, R.color.color_feff3f));
                    percentUnitText.setTextColor(ContextCompat.getColor(this, R.color.color_feff3f));
                    if (percentUsedText != null) {

                        percentUsedText.setTextColor(ContextCompat.getColor(this, R.color.color_feff3f));
                    }
                } else {

                    headerTitleView.setText("手机空间充足");
                    headerTitleView.setCompoundDrawables(null, null, null, null);
                    percentText.setTextColor(ContextCompat.getColor(this, R.color.common_white));
                    percentUnitText.setTextColor(ContextCompat.getColor(this, R.color.common_white));
                    if (percentUsedText != null) {

                        percentUsedText.setTextColor(ContextCompat.getColor(this, R.color.common_white));
                    }
                }
                // Both sizes are formatted by AppUtil.formetFileSize into the "total, free" line.
                String spaceInfo = AppUtil.formetFileSize(totalMemory, false) + "空间剩" + AppUtil.formetFileSize(availableMemory, false);
                headerContentView.setText(spaceInfo);

                Logger.exi("slimtag", "CleanBigGarbageFragment---doHandlerMsg ---- 276 -- mAvailable = " + availableMemory + "  mOldAvailable = " + oldAvailableMemory);
                Logger.exi("slimtag", "CleanBigGarbageFragment---doHandlerMsg ---- 279 -- isDeleteEver = " + deletedRecently);
                if (deletedRecently) {

                    deletedRecently = false;
                    Message m = messageHandler.obtainMessage();
                    m.what = msgProgressAnim;
                    m.arg1 = percent;
                    messageHandler.sendMessageDelayed(m, 500);
                } else {

                    storagePercentView.setPercent(percent);
                }

                break;
            case msgBigFileDone:

                // Clears largeFiles for a later search; bottomItems was filled by the runnable
                // posted just before this message on the same handler, so it is complete here.
                timerRunning = false;
                largeFiles.clear();
                bottomRightText.setText(getResources().getString(R.string.clean_big_bottom_found_filecount, bottomItems.size()));
                for (BottomFileItem item : bottomItems) {

                    Logger.exi("slimtag", "CleanBigGarbageFragment---doHandlerMsg ---- 210 -- " + item.path);

                }
                refreshBottomList(false, false);
                // Counts whether the search found any file at all.
                if (bottomItems.size() > 0) {

                    UmengAnalytics.onEvent(this, UmengAnalytics.BIG_FILE_FOUND);
                } else if (bottomItems.size() == 0) {

                    UmengAnalytics.onEvent(this, UmengAnalytics.BIG_FILE_NOT_FOUND);
                }
                break;
            default:
                break;
        }
        CleanBigGarbageAdapter adapter = bigGarbageAdapter;
        if (adapter != null) {

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the page for the tapped card and records its current total as the new baseline, so
     * markGrowingCategory measures growth from this visit. Every card except "similar" also saves
     * that baseline under its last-shot key.
     */
    private void onGarbageItemClick(CleanBigGarbageItemInfo item) {

        int temp = 0;
        switch (item.getTag()) {

            case "similar":
                // While the controller is cancelling, the tap is ignored.
                if (SimilarPicController.getInstance().isCanceling()) {
                    Logger.exi("slimtag", "CleanBigGarbageFragment---clickEvent ---- 633 -- 操作频繁");
                    return;
                }
                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "相似图片"));
                UmengAnalytics.onEvent(getActivity(), UmengAnalytics.SIMILAR_PIC_CLICK);

                Intent similarPic = new Intent(getActivity(), CleanSimilarPicActivity.class);
                similarPic.putExtra("KEY_PARAM1", 1);
                startActivity(similarPic);
                item.setLastSize(item.getTotalSize());
                //相似图片红点
                if (item.isRed_point()) {
                    // The click time is stored only when a dot was showing, which hides the dot
                    // for the rest of the day.
                    PrefsCleanUtil.getInstance().putLong("clean_click_similar_item_lasttime", System.currentTimeMillis());
                }
                item.setRed_point(false);


                break;

            case "pkg":

                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "安装包"));
                UmengAnalytics.onEvent(getActivity(), "clean_usual_app_click");
                Intent apkIntent = new Intent(getActivity(), com.eldatix.clean.activity.CleanApkManagerActivity.class);
                apkIntent.putExtra("KEY_PARAM1", 1);
                startActivity(apkIntent);
                item.setLastSize(item.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", item.getTotalSize());
                break;

            case "wx":

                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "微信"));
                // Opens the wx page on the first non-empty tab: chat pictures 0, video 1, voice 2,
                // camera pictures plus files 3, and 0 when all are empty. Example: chat pictures 0
                // and video 120 MB give 1.
                if (wxPicChatSize > 0) {

                    temp = 0;
                } else {

                    if (wxVideoSize > 0) {
                        temp = 1;
                    } else {
                        if (wxTalkSize > 0) {

                            temp = 2;
                        } else if (wxPicCameraSize + wxFileSize > 0) {

                            temp = 3;
                        }
                    }
                }

                Intent wxDeepIntent = new Intent(getActivity(), CleanWxDeepActivity.class);
                wxDeepIntent.putExtra("clean_action", temp);
                wxDeepIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(wxDeepIntent);

                item.setLastSize(item.getTotalSize());
                UmengAnalytics.onEvent(getActivity(), "clean_wechatfile_click");
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_wx_last_shot_size", item.getTotalSize());
                break;

            case "qq":

                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "QQ"));
                Intent qqDeepIntent = new Intent(getActivity(), CleanQqDeepActivity.class);
                // Same rule for qq: images 0, video 1, voice 2, files 3, and 0 when all are empty.
                if (qqImageSize > 0) {

                    temp = 0;
                } else {
                    if (qqVideoSize > 0) {

                        temp = 1;
                    } else if (qqPttSize > 0) {

                        temp = 2;
                    } else if (qqFileSize > 0) {

                        temp = 3;
                    }
                }
                qqDeepIntent.putExtra("clean_action", temp);
                qqDeepIntent.putExtra("clean_comefrom", "bigGarbageFragment");
                startActivity(qqDeepIntent);
                item.setLastSize(item.getTotalSize());
                UmengAnalytics.onEvent(getActivity(), "clean_qqfile_click");
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_qq_last_shot_size", item.getTotalSize());
                break;

            case "photo":

                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "相册"));
                UmengAnalytics.onEvent(getActivity(), "usuall_dicm");

                startActivity(new Intent(getActivity(), CleanPhotoActivityNew.class));

                item.setRed_point(false);
                item.setLastSize(item.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_photo_last_shot_size", item.getTotalSize());
                break;
            case "video":

                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "视频"));
                UmengAnalytics.onEvent(getActivity(), "c_video");
                Intent videoIntent = new Intent(getActivity(), CleanVideoActivity.class);
                startActivity(videoIntent);

                item.setLastSize(item.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_video_last_shot_size", item.getTotalSize());
                break;

            case "music":

                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "音乐"));
                UmengAnalytics.onEvent(getActivity(), "clean_usual_music_click");
                Intent musicIntent = new Intent(getActivity(), CleanMusicActivity.class);
                startActivity(musicIntent);

                item.setLastSize(item.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_music_last_shot_size", item.getTotalSize());
                break;

            case "file":

                SCAgent.onEvent(SCAgent.SLIMTYPECLICK, new SCEntity().put("slim_type", "文档"));
                UmengAnalytics.onEvent(getActivity(), "clean_v253_file_click");

                item.setLastSize(item.getTotalSize());
                PrefsCleanUtil.getInstance().putLong("clean_biggarbage_file_last_shot_size", item.getTotalSize());
                startActivity(new Intent(getActivity(), DocumentActivity.class));
                break;
            default:
                break;
        }

    }

    /**
     * Counts the ticked items and sums their sizes, then shows or hides the delete bar. An
     * animation starts only when the bar is in the other state or moving towards it, found from
     * its visibility and tag.
     */
    private void updateBottomButton() {

        selectedSize = 0;
        int selectCount = 0;
        for (BottomFileItem item : bottomItems) {

            if (item.selected) {

                selectCount++;
                selectedSize += item.size;
            }
        }
        Logger.exi("slimtag", "CleanPhotoDiskScanFragment---updateBottomButton --427-- ");
        if (selectCount > 0) {

            // Example: two ticked files of 15 MB and 40 MB give selectedSize 55 MB in the button
            // text.
            btnTextView.setText(getResources().getString(R.string.clean_big_bottom_delete, AppUtil.formetFileSize(selectedSize, false)));
            fastCleanButton.setEnabled(true);
            if (bottomHideAnim != null) {
                bottomHideAnim.reset();
            }

            // Also true while the hide animation runs, shown by the "hiding" tag, so a new tick
            // during the slide-out brings the bar back.
            if (bottomButtonLayout.getVisibility() != View.VISIBLE || "hiding".equals(bottomButtonLayout.getTag())) {

                if (bottomShowAnim == null) {

                    bottomShowAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                    bottomShowAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            bottomButtonLayout.setTag("showing");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            bottomButtonLayout.setTag(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                bottomButtonLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.startAnimation(bottomShowAnim);

                // A view can have only one parent, so the spacer is detached before it may be
                // added again as a footer.
                ViewGroup parent = (ViewGroup) footerSpacerView.getParent();
                if (parent != null) {
                    parent.removeView(footerSpacerView);
                }

                // Compares the scroll view's height with its content wrapper; the spacer footer is
                // added only when the content is taller than the viewport.
                RelativeLayout rllTemp = (RelativeLayout) obtainView(R.id.rl_scroll_wraper);
                NestedScrollView mScroll = (NestedScrollView) obtainView(com.seldeno.next.R.id.scroll_view);
                int h1 = mScroll.getHeight();
                int h2 = rllTemp.getHeight();
                if (h1 < h2) {

                    bottomAdapter.addFooterView(footerSpacerView);
                }
            }
        } else {

            btnTextView.setText("清理");
            if (bottomShowAnim != null) {

                bottomShowAnim.reset();
            }
            Logger.exi("slimtag", "CleanPhotoDiskScanFragment---updateBottomButton --491-- rl_buttom_button.getVisibility() = " + bottomButtonLayout.getVisibility());
            // Also true while the show animation runs, shown by the "showing" tag, so unticking
            // mid-slide still hides the bar.
            if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {

                if (bottomHideAnim == null) {

                    bottomHideAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                    bottomHideAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            bottomButtonLayout.setTag("hiding");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            bottomButtonLayout.setTag(null);
                            bottomButtonLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                // Any exception while removing the footer is printed and ignored.
                try {

                    bottomAdapter.removeFooterView(footerSpacerView);
                } catch (Exception e) {

                    e.printStackTrace();
                }
                bottomButtonLayout.startAnimation(bottomHideAnim);
                // The list height goes back to rows only, since the spacer footer has just been
                // removed.
                float itemHeight = getResources().getDimension(R.dimen.clean_big_bottom_item_height);
                ViewGroup.LayoutParams layPar = bottomRecycler.getLayoutParams();
                layPar.height = (int) (itemHeight * bottomItems.size());
                bottomRecycler.setLayoutParams(layPar);
            }


        }

    }

    /**
     * Sets the empty view's state and sizes the non-scrolling list. showEnding marks a list just
     * emptied by deletion; showUnoffical returns the empty card to its base texts and clears its
     * click handlers.
     */
    private void refreshBottomList(boolean showEnding, boolean showUnoffical) {

        if (showEnding && bottomItems.size() == 0) {

            boolean isShowCardNews = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false);

            //卡片开关是否开启
            if (PrefsCleanUtil.getInstance().getBoolean("clean_slimming_video_card", false) && isShowCardNews) {
                // With both switches on, the finished state shows for 3 s and then becomes a card
                // that opens the online video page from the icon, the right text or the empty
                // view.
                bottomRightText.setVisibility(View.GONE);
                emptyView.setStatus(2);
                emptyView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        View.OnClickListener o = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(getActivity(), CleanOnlineVideoActivity.class));
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        };
                        moreIcon.setOnClickListener(o);
                        bottomRightText.setOnClickListener(o);
                        emptyView.setOnClickListener(o);
                        bottomRightText.setVisibility(View.VISIBLE);
                        bottomRightText.setText(R.string.more);
                        bottomContentView.setText(R.string.clean_big_bottom_cotent_game);
                        bottomContentView.setVisibility(View.VISIBLE);
                        bottomTitleView.setText(R.string.clean_big_bottom_title_game);
                        moreIcon.setVisibility(View.VISIBLE);
                        emptyView.setStatus(4);
                    }
                }, 3000);
                UmengAnalytics.onEvent(this, UmengAnalytics.BIG_FILE_EMPTY_CARD_SHOW);
            } else {
                // Without the card switches only the finished state shows, and the clean-done
                // event is counted.
                emptyView.setStatus(2);
                bottomRightText.setVisibility(View.GONE);
                UmengAnalytics.onEvent(this, UmengAnalytics.BIG_FILE_CLEAN_DONE);
            }

        } else if (bottomItems.size() == 0) {
            if (showUnoffical) {
                emptyView.setOnClickListener(null);
                emptyView.setStatus(3);
                bottomRightText.setVisibility(View.GONE);
                bottomContentView.setVisibility(View.INVISIBLE);
                moreIcon.setOnClickListener(null);
                bottomTitleView.setText(R.string.clean_big_bottom_title);
                moreIcon.setVisibility(View.GONE);
                UmengAnalytics.onEvent(this, UmengAnalytics.BIG_FILE_EMPTY_CARD_SHOW);
            } else {
                // An empty list that was not just cleaned keeps the scanning status and hides the
                // found-count text.
                emptyView.setStatus(1);
                bottomRightText.setVisibility(View.GONE);
            }
        } else {

            bottomRightText.setVisibility(View.VISIBLE);
        }

        ViewGroup.LayoutParams layPar = bottomRecycler.getLayoutParams();


        // Example: three items 72 px tall give 216 px, plus spacerHeight while the footer is
        // attached.
        if (bottomItems.size() == 0) {

            layPar.height = (int) getResources().getDimension(R.dimen.clean_big_bottom_empty_height);
            bottomRecycler.setLayoutParams(layPar);
        } else {

            float itemHeight = getResources().getDimension(R.dimen.clean_big_bottom_item_height);
            layPar.height = (int) (itemHeight * bottomItems.size());
            if (footerSpacerView.getParent() != null) {
                layPar.height += spacerHeight;
            }
            bottomRecycler.setLayoutParams(layPar);
            bottomAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every card except "similar" as unfinished and resets the badges, then starts the seven
     * category scans. The big-file search starts only while neither scanTimedOut nor
     * bigFileScanDone is set.
     */
    private void startScans() {

        garbageScanning = true;

        if (garbageItems != null) {

            for (CleanBigGarbageItemInfo info : garbageItems) {

                if (!"similar".equals(info.getTag())){

                    info.setScanFinish(false);
                }

                // The wx card gets notice 3 while the phone-wechat preference is set; opening that
                // card clears the preference.
                if ("wx".equals(info.getTag()) && PrefsCleanUtil.getInstance().getPhoneWechat()) {

                    info.setNotice(3);
                } else {

                    info.setNotice(0);
                }
            }
            if (bigGarbageAdapter != null) {

                bigGarbageAdapter.notifyDataSetChanged();
            }
        }
        scanPhotoSize();
        scanVideoSize();
        scanMusicSize();
        scanDocumentSize();
        scanWechatSize();
        getQqDeepSize();
        scanApkSize();
        //大文件扫描
        if (!scanTimedOut && !bigFileScanDone){

            startBigFileScan();
        }
    }

    /**
     * 标出占用空间最大的项目
     */
    private void markLargestCategory() {

        // Badges the card with the largest total with notice 1 after clearing old notice 1 marks.
        // The mark needs more than one twentieth of total storage: with 128 GB that is 6.4 GB, so
        // a 5 GB category gets no badge. When getHomeWechat returns true, old marks are cleared
        // but none is set.
        if (garbageItems == null) {

            return;
        }

        long max = 0;

        for (CleanBigGarbageItemInfo info : garbageItems) {
            if (info.getNotice() == 1){
                info.setNotice(0);
            }
            if (info.getTotalSize() > max) {

                max = info.getTotalSize();
                // On equal totals the first card in grid order keeps the mark, because only a
                // strictly larger total replaces it.
                largestTag = info.getTag();
            }
        }

        if (max <= totalMemory / 20) {

            largestTag = "";
        }

        if (PrefsCleanUtil.getInstance().getHomeWechat()){
            return;
        }

        if (!TextUtils.isEmpty(largestTag)) {

            for (CleanBigGarbageItemInfo item : garbageItems) {
                if (largestTag.equals(item.getTag())){

                    item.setNotice(1);
                    UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_usual_takeupmore_show");
                }
            }

        }

    }

    /**
     * Counts storage and phone permission denials for a card tap.
     */
    public void permissionUmeng() {

        if (!PermissionChecker.isGrantedStoragePermission()) {

            UmengAnalytics.onEventOneKeyCount(this, UmengAnalytics.PERMISSION_STORAGE_DENIED, UmengAnalytics.PERMISSION_SOURCE_KEY, UmengAnalytics.SOURCE_SLIM_ITEM);
        }

        if (!PermissionChecker.isGrantedPhonePermission()) {

            UmengAnalytics.onEventOneKeyCount(this, UmengAnalytics.PERMISSION_PHONE_DENIED, UmengAnalytics.PERMISSION_SOURCE_KEY, UmengAnalytics.SOURCE_SLIM_ITEM);
        }
    }
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++扫描+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    //扫描图片
    private void scanPhotoSize() {

        // Runs on a worker; the card update and its message follow once countImagesSize has
        // returned.
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getPhotoListSize-664--", new Runnable() {
            @Override
            public void run() {
                photoSize = zeroSize;
                countImagesSize();

                photoItem.setScanFinish(true);
                photoItem.setTotalSize(photoSize);
                // The baseline drops to the new total when none was stored (-1) or when the total
                // shrank, and is saved. Example: baseline 300 MB and a scan of 250 MB set the
                // baseline to 250 MB; a scan of 400 MB leaves 300 MB, so the growth is 100 MB.
                if (photoItem.getLastSize() == -1 || photoItem.getTotalSize() < photoItem.getLastSize()) {

                    photoItem.setLastSize(photoItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_photo_last_shot_size", photoItem.getTotalSize());
                }


                messageHandler.sendEmptyMessage(msgPhotoScanned);
            }
        });
    }
    /**
     * Sums the MediaStore size column of images whose file still exists; a row that throws is
     * logged and skipped. The sort order does not change the sum.
     */
    private void countImagesSize() {
        Cursor cursor = null;
        try {
            final String[] IMAGE_PROJECTION = new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
            cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, null, null, "date_modified desc");
            if (cursor != null && cursor.moveToFirst()) {
                int pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int sizeTemp = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
                do {
                    try {
                        String path = cursor.getString(pathColumn);
                        // Rows whose file is gone are not counted, so the total reflects only
                        // files still on disk.
                        if (path != null && new File(path).exists()) {

                            photoSize += cursor.getLong(sizeTemp);
                        }
                    } catch (Exception e) {
                        Logger.exi(Logger.ZYTAG, "getImagesBucketList-685-", e);
                    }
                } while (cursor.moveToNext());
                cursor.close();
            }
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "getImagesBucketList-691-", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    //扫描视频
    private void scanVideoSize() {

        // Any exception keeps the partial total and still marks the card finished, so the
        // all-finished check in dispatchMessage can pass.
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getVideoListSize-686--", new Runnable() {
            @Override
            public void run() {

                videoSize = zeroSize;
                try {
                    ContentResolver mContentResolver = getActivity().getContentResolver();
                    MusicLoader loader = new MusicLoader();
                    List<MusicLoader.MusicInfo> infoList = loader.getMusicOrVideoList(true, false, 0, mContentResolver);
                    // videoSize starts from zero, and then the size of each entry
                    // whose file exists is added.
                    videoSize = 0;
                    for (int i = 0; i < infoList.size(); i++) {
                        if (infoList.get(i) != null) {
                            if (new File(infoList.get(i).getUrl()).exists()) {
                                videoSize += infoList.get(i).getSize();
                            }
                        }
                    }
                    infoList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Published after the loop, so the card never shows a half-summed total from this
                // task.
                videoItem.setScanFinish(true);
                videoItem.setTotalSize(videoSize);
                if (videoItem.getLastSize() == -1 || videoItem.getTotalSize() < videoItem.getLastSize()) {


                    videoItem.setLastSize(videoItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_video_last_shot_size", videoItem.getTotalSize());
                }
                messageHandler.sendEmptyMessage(msgVideoScanned);
            }
        });
    }

    //扫描音乐
    private void scanMusicSize() {
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getMusicListSize-722--", new Runnable() {
            @Override
            public void run() {

                // Same scheme as the video scan, with the same rule that a failure still marks the
                // card finished.
                musicSize = zeroSize;
                try {
                    ContentResolver mContentResolver = getActivity().getContentResolver();
                    MusicLoader loader = new MusicLoader();
                    List<MusicLoader.MusicInfo> infoList = loader.getMusicOrVideoList(true, true, 0, mContentResolver);
                    // musicSize starts from zero, and then the size of every
                    // non-null entry is added. Unlike the video scan, it does not check whether
                    // the file exists.
                    musicSize = 0;
                    for (int i = 0; i < infoList.size(); i++) {
                        if (infoList.get(i) != null) {
                            musicSize += infoList.get(i).getSize();
                        }
                    }
                    infoList.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                musicItem.setScanFinish(true);
                musicItem.setTotalSize(musicSize);
                if (musicItem.getLastSize() == -1 || musicItem.getTotalSize() < musicItem.getLastSize()) {


                    musicItem.setLastSize(musicItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_music_last_shot_size", musicItem.getTotalSize());
                }

                messageHandler.sendEmptyMessage(msgMusicScanned);
            }
        });
    }

    //扫描文档
    private void scanDocumentSize() {

        // Counts documents by MIME type through MediaStore, using each file's length on disk, then
        // adds ppt files found under two fixed download folders.
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getDocumentListSize-593--", new TimerTask() {
            @Override
            public void run() {
                try {
                    documentSize = 0;
                    if (getActivity() == null || getActivity().getContentResolver() == null) {

                        return;
                    }
                    ContentResolver cr = getActivity().getContentResolver();
                    // Seven MIME values, matching the seven placeholders in the selection below.
                    String[] selectionArgs = new String[]{
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("text".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("txt".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("doc".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("xls".toLowerCase()),
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension("xlsx".toLowerCase())
                    };
                    String columns[] = new String[]{MediaStore.Files.FileColumns.DATA};
                    Uri uriTmp = MediaStore.Files.getContentUri("external");
                    Cursor c = null;
                    try {
                        c = cr.query(uriTmp, columns, MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ? OR "
                                        + MediaStore.Files.FileColumns.MIME_TYPE + " = ?",
                                selectionArgs, null);
                        if (c != null && c.moveToFirst()) {
                            int columnIndex = 0;
                            do {
                                String mFilePath = c.getString(columnIndex);
                                File file = new File(mFilePath);
                                // Missing files add nothing; the size comes from the file itself,
                                // not from the MediaStore row.
                                if (file.exists()) {
                                    documentSize += file.length();
                                }
                            } while (c.moveToNext());
                            c.close();
                        }
                    } catch (Exception e) {
                        Logger.exi(Logger.ZYTAG, "--CleanBigGarbageFragment--run --633--", e);
                    } finally {
                        if (c != null) {
                            c.close();
                        }
                    }

                    // These two folders are walked for .ppt and .pptx files, and getSomePathPPT
                    // adds their lengths to documentSize.
                    String dir1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/MicroMsg/Download";
                    String dir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Tencent/QQfile_recv";

                    getSomePathPPT(dir1);
                    getSomePathPPT(dir2);
                    fileItem.setScanFinish(true);
                    fileItem.setTotalSize(documentSize);
                    if (fileItem.getLastSize() == -1 || fileItem.getTotalSize() < fileItem.getLastSize()) {

                        fileItem.setLastSize(fileItem.getTotalSize());
                        PrefsCleanUtil.getInstance().putLong("clean_biggarbage_file_last_shot_size", fileItem.getTotalSize());
                    }
                    messageHandler.sendEmptyMessage(msgDocumentScanned);
                } catch (Exception e) {
                    Logger.exi(Logger.ZYTAG, "getDocumentListSize-476-", e);
                }
            }
        });
    }

    /**
     * Walks path recursively and adds the length of every file whose path ends, ignoring case, in
     * .ppt or .pptx; a missing or unreadable folder adds nothing.
     */
    public void getSomePathPPT(String path) {
        File dir = new File(path);
        File[] files = null;
        if (dir.exists()) {
            files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    if (files[i] != null) {
                        if (files[i].isDirectory()) {
                            getSomePathPPT(files[i].getAbsolutePath());
                        } else {
                            String getname = files[i].getAbsolutePath();
                            if (getname.toLowerCase().endsWith(".ppt") || getname.toLowerCase().endsWith(".pptx")) {

                                documentSize += files[i].length();
                            }
                        }
                    }
                }
            }
        }
    }

    //扫描微信
    private void scanWechatSize() {

        // Resets the six wx totals and walks the known folders only when one of the two roots
        // exists; otherwise all totals stay 0.
        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getWxDeepSize-517--", new Runnable() {
            @Override
            public void run() {

                wxVideoSize = 0;
                wxPicChatSize = 0;
                wxPicCameraSize = 0;
                wxTalkSize = 0;
                wxFaceSize = 0;
                wxFileSize = 0;

                File wxCacheFolder = new File(Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg");
                File wxCacheFolder2 = new File(Environment.getExternalStorageDirectory() + "/android/data/com.tencent.mm/MicroMsg");
                if (wxCacheFolder.exists() || wxCacheFolder2.exists()) {
                    //扫描路径
                    List<WxAndQqScanPathInfo> pathInfos = new ArrayList<>();
                    //图片缓存
                    pathInfos.add(new WxAndQqScanPathInfo(5, "/Tencent/MicroMsg/ssssss/image2"));
                    // Each entry pairs a type with a path under external storage; the type decides
                    // which total its files feed in scanWechatFolder.
                    pathInfos.add(new WxAndQqScanPathInfo(5, "/android/data/com.tencent.mm/MicroMsg/ssssss/image2"));
                    pathInfos.add(new WxAndQqScanPathInfo(5, "/android/data/com.tencent.mm/MicroMsg/ssssss/package"));
                    pathInfos.add(new WxAndQqScanPathInfo(5, "/android/data/com.tencent.mm/MicroMsg/ssssss/video"));
                    //视频
                    pathInfos.add(new WxAndQqScanPathInfo(6, "/Android/data/com.tencent.mm/files/VideoCache"));
                    pathInfos.add(new WxAndQqScanPathInfo(6, "/Tencent/MicroMsg/ssssss/video"));
                    pathInfos.add(new WxAndQqScanPathInfo(6, "/android/data/com.tencent.mm/MicroMsg/ssssss/video"));
                    pathInfos.add(new WxAndQqScanPathInfo(6, "/Android/data/com.tencent.mm/MicroMsg/video"));
                    //语音
                    pathInfos.add(new WxAndQqScanPathInfo(8, "/Tencent/MicroMsg/ssssss/voice2"));
                    pathInfos.add(new WxAndQqScanPathInfo(8, "/android/data/com.tencent.mm/MicroMsg/ssssss/voice2"));
                    //文件
                    pathInfos.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/Download"));
                    pathInfos.add(new WxAndQqScanPathInfo(10, "/android/data/com.tencent.mm/MicroMsg/Download"));
                    pathInfos.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/game"));
                    pathInfos.add(new WxAndQqScanPathInfo(10, "/android/data/com.tencent.mm/MicroMsg/game"));
                    pathInfos.add(new WxAndQqScanPathInfo(10, "/Tencent/MicroMsg/music"));
                    pathInfos.add(new WxAndQqScanPathInfo(10, "/android/data/com.tencent.mm/MicroMsg/music"));
                    //朋友圈
                    pathInfos.add(new WxAndQqScanPathInfo(9, "/Tencent/MicroMsg/WeiXin"));
                    pathInfos.add(new WxAndQqScanPathInfo(9, "/Pictures/Weixin"));
                    //表情
                    pathInfos.add(new WxAndQqScanPathInfo(2, "/Tencent/MicroMsg/ssssss/emoji"));
                    pathInfos.add(new WxAndQqScanPathInfo(2, "/android/data/com.tencent.mm/MicroMsg/ssssss/emoji"));

                    if (wxAccountDirs == null) {

                        wxAccountDirs = new ArrayList<>();
                    } else {
                        wxAccountDirs.clear();
                    }

                    // Account folders are the 32-character names under either root; a name found
                    // under both roots is listed twice.
                    File[] dir2 = wxCacheFolder.listFiles();
                    if (dir2 != null) {
                        for (File file : dir2) {
                            if (file.getName().length() == 32) {
                                wxAccountDirs.add(file.getName());
                            }
                        }
                    }

                    File[] dir3 = wxCacheFolder2.listFiles();
                    if (dir3 != null) {

                        for (File file : dir3) {
                            if (file.getName().length() == 32) {

                                wxAccountDirs.add(file.getName());
                            }
                        }
                    }

                    // Each path holding the ssssss marker is replaced by one copy per account
                    // folder, appended at the end, and then removed, with the index stepping back.
                    // The copies no longer hold the marker, so they are not expanded again.
                    // Example: 20 entries, 10 of them with the marker, and 2 accounts give 10 + 20
                    // = 30 paths; with no accounts, 10.
                    for (int i = 0; i < pathInfos.size(); i++) {
                        if (pathInfos.get(i).getFilePath().contains("ssssss")) {

                            if (wxAccountDirs != null && wxAccountDirs.size() > 0) {

                                for (String accountDir : wxAccountDirs) {

                                    String filePath = pathInfos.get(i).getFilePath().replace("ssssss", accountDir);
                                    pathInfos.add(new WxAndQqScanPathInfo(pathInfos.get(i).getType(), filePath));
                                }
                            }

                            pathInfos.remove(i);
                            i--;
                        }
                    }

                    for (int i = 0; i < pathInfos.size(); i++) {


                        // typeOfWechat 7 routes the files to the wx totals.
                        scanWechatFolder(new File(Environment.getExternalStorageDirectory()
                                + pathInfos.get(i).getFilePath()), 7, pathInfos.get(i));
                    }

                }

                // The card exists only below API 30, so the totals are published only there.
                if (Build.VERSION.SDK_INT < 30){
                    //扫描结束
                    wechatItem.setScanFinish(true);

                    wechatItem.setTotalSize(wxVideoSize + wxPicChatSize + wxPicCameraSize + wxTalkSize + wxFaceSize + wxFileSize);
                    Logger.exi("common", "扫描微信 --561-wxVideoSize- " + (wxVideoSize >> 20));
                    Logger.exi("common", "扫描微信 --561-wxPicChatSize- " + (wxPicChatSize >> 20));
                    Logger.exi("common", "扫描微信---run --561-wxPicCameraOrSaveSize- " + (wxPicCameraSize >> 20));
                    Logger.exi("common", "扫描微信---run --561-wxTalkSize- " + (wxTalkSize >> 20));
                    Logger.exi("common", "扫描微信---run --561-wxFaceSize- " + (wxFaceSize >> 20));
                    Logger.exi("common", "扫描微信---run --561-wxFileSize- " + (wxFileSize >> 20));


                    // Same baseline rule as the other scans: set when none is stored or when the
                    // total shrank.
                    if (wechatItem.getLastSize() == -1 || wechatItem.getTotalSize() < wechatItem.getLastSize()) {


                        wechatItem.setLastSize(wechatItem.getTotalSize());
                        PrefsCleanUtil.getInstance().putLong("clean_biggarbage_wx_last_shot_size", wechatItem.getTotalSize());
                    }
                    messageHandler.sendEmptyMessage(msgWechatScanned);
                }

            }
        });

    }

    /*
     * typeOfWechat 为 7 时按微信路径类型累计大小，否则按 QQ 路径类型累计大小
     * */
    private void scanWechatFolder(File fileOrDirectory, int typeOfWechat, WxAndQqScanPathInfo pathInfo) {
        // Stops once the activity is gone; the same check repeats for each file so long walks end
        // early.
        if (getActivity() == null) {
            return;
        }

        if (fileOrDirectory == null) {

            return;
        }
        //QQ视频的缩略图
        if (fileOrDirectory.getAbsolutePath().contains("/MobileQQ/shortvideo/thumbs")) {
            // Because this return comes before listing, walking a shortvideo folder of a type 107
            // path skips its thumbs subfolder.
            return;
        }
        File[] files = fileOrDirectory.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {

            if (getActivity() == null) {
                return;
            }

            if (f != null) {
                if (f.isDirectory()) {

                    scanWechatFolder(f, typeOfWechat, pathInfo);
                } else {
                    if (".nomedia".equals(f.getName())) {
                        continue;
                    }
                    // Files shorter than 5 bytes and .nomedia markers are ignored.
                    if (f.length() >= 5) {
                        String filePath = f.getAbsolutePath().toLowerCase();
                        if (typeOfWechat == 7) {

                            // Type 5 adds every file to chat pictures, 6 adds non-jpg files to
                            // video, 2 adds only sticker files that end in _cover or have a _cover
                            // twin, 10 adds to files, 9 to camera pictures and 8 to voice.
                            switch (pathInfo.getType()) {
                                case 5:
                                    wxPicChatSize += f.length();
                                    break;
                                case 6:
                                    if (!filePath.endsWith(".jpg")) {

                                        wxVideoSize += f.length();
                                    }
                                    break;
                                case 2:

                                    if (filePath.endsWith("_cover")) {

                                        wxFaceSize += f.length();
                                    } else {

                                        String fileStr = f.getAbsolutePath() + "_cover";
                                        File fileFaceCov = new File(fileStr);
                                        if (fileFaceCov.exists()) {

                                            wxFaceSize += f.length();
                                        }
                                    }
                                    break;
                                case 10:

                                    wxFileSize += f.length();
                                    break;
                                case 9:

                                    wxPicCameraSize += f.length();
                                    break;
                                case 8:

                                    wxTalkSize += f.length();
                                    break;
                                default:
                                    break;
                            }
                        } else {

                            switch (pathInfo.getType()) {

                                // && binds tighter than ||, so a file is skipped when it is a
                                // non-jpg under shortvideo/thumbs or a non-jpg, non-png file under
                                // the lower-cased qqfile_recv folder; the rest counts as images.
                                // 107 skips jpg files, 111 counts all, 108 counts non-images.
                                case 106:
                                    if ((filePath.contains("shortvideo/thumbs") && !filePath.endsWith("jpg")) ||
                                            filePath.contains("qqfile_recv") && !(filePath.endsWith("jpg") || filePath.endsWith("png"))) {
                                        break;
                                    }
                                    qqImageSize += f.length();
                                    break;
                                case 107:

                                    if (filePath.endsWith("jpg")) {
                                        break;
                                    }
                                    qqVideoSize += f.length();
                                    break;
                                case 111:

                                    qqPttSize += f.length();
                                    break;
                                case 108:

                                    if (!(filePath.endsWith("jpg") || filePath.endsWith("png"))) {

                                        qqFileSize += f.length();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Same scheme as the wx scan for qq: account folders are 5 to 16 digit names under the first
     * root only, substituted for the ssssss marker in the two voice paths. The card is marked
     * finished even when no root exists, with a total of 0.
     */
    public void getQqDeepSize() {

        ThreadTaskUtil.executeNormalTask("-CleanBigGarbageFragment-getQqDeepSize-935--", new Runnable() {
            @Override
            public void run() {

                qqImageSize = 0;
                qqVideoSize = 0;
                qqPttSize = 0;
                qqFileSize = 0;
                File wxCacheFolder = new File(Environment.getExternalStorageDirectory() + "/Tencent/MobileQQ");
                File wxCacheFolder2 = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/tencent/MobileQQ");
                if (wxCacheFolder2.exists() || wxCacheFolder.exists()) {
                    //扫描路径
                    List<WxAndQqScanPathInfo> pathInfos = new ArrayList<>();

                    pathInfos.add(new WxAndQqScanPathInfo(106, "/tencent/QQ_Images"));
                    pathInfos.add(new WxAndQqScanPathInfo(106, "/tencent/Qqfile_recv"));
                    pathInfos.add(new WxAndQqScanPathInfo(106, "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));
                    pathInfos.add(new WxAndQqScanPathInfo(106, "/tecent/MobileQQ/chatpic"));
                    pathInfos.add(new WxAndQqScanPathInfo(106, "/Tencent/MobileQQ/shortvideo/thumbs"));
                    pathInfos.add(new WxAndQqScanPathInfo(106, "/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo/thumbs"));
                    pathInfos.add(new WxAndQqScanPathInfo(106, "/Android/data/com.tencent.mobileqq/Tencent/MobileQQ/chatpic"));

                    pathInfos.add(new WxAndQqScanPathInfo(107, "/Tencent/MobileQQ/shortvideo"));
                    pathInfos.add(new WxAndQqScanPathInfo(107, "/Android/data/com.tencent.mobileqq/tencent/MobileQQ/shortvideo"));
                    pathInfos.add(new WxAndQqScanPathInfo(107, "/Android/data/com.tencent.mobileqq/cache/superplayer"));

                    pathInfos.add(new WxAndQqScanPathInfo(111, "/Tencent/MobileQQ/ssssss/ptt"));
                    pathInfos.add(new WxAndQqScanPathInfo(111, "/Android/data/com.tencent.mobileqq/tencent/MobileQQ/ssssss/ptt"));

                    pathInfos.add(new WxAndQqScanPathInfo(108, "/Tencent/QQfile_recv"));
                    pathInfos.add(new WxAndQqScanPathInfo(108, "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv"));


                    List<String> qqNumberList = new ArrayList<>();
                    // "[0-9]*" also matches an empty string, so the length check before it is what
                    // keeps empty names out.
                    Pattern p = Pattern.compile("[0-9]*");
                    File[] dir2 = wxCacheFolder.listFiles();
                    if (dir2 != null) {
                        for (int i = 0; i < dir2.length; i++) {
                            if (!TextUtils.isEmpty(dir2[i].getName()) && dir2[i].getName().length() >= 5 && dir2[i].getName().length() <= 16) {
                                if (p.matcher(dir2[i].getName()).matches()) {

                                    qqNumberList.add(dir2[i].getName());
                                }
                            }
                        }
                    }
                    // Example: 14 entries, 2 of them with the marker, and 3 account folders give
                    // 12 + 6 = 18 paths.
                    for (int i = 0; i < pathInfos.size(); i++) {
                        if (pathInfos.get(i).getFilePath().contains("ssssss")) {

                            if (qqNumberList.size() > 0) {

                                for (String qqNum : qqNumberList) {

                                    String filePath = pathInfos.get(i).getFilePath().replace("ssssss", qqNum);
                                    pathInfos.add(new WxAndQqScanPathInfo(pathInfos.get(i).getType(), filePath));
                                }
                            }
                            pathInfos.remove(i);
                            i--;
                        }
                    }

                    for (int i = 0; i < pathInfos.size(); i++) {

                        scanWechatFolder(new File(Environment.getExternalStorageDirectory() + pathInfos.get(i).getFilePath()), 8, pathInfos.get(i));
                    }

                }

                //扫描结束
                qqItem.setScanFinish(true);

                // The card total is the sum of the four qq totals, each filled by scanWechatFolder
                // with typeOfWechat 8.
                qqItem.setTotalSize(qqImageSize + qqVideoSize + qqPttSize + qqFileSize);
                Logger.exi(Logger.ZYTAG, "CleanBigGarbageFragment-run-1029--" + qqImageSize + "   " + qqVideoSize + "   " + qqPttSize + "   " + qqFileSize);

                if (qqItem.getLastSize() == -1 || qqItem.getTotalSize() < qqItem.getLastSize()) {

                    qqItem.setLastSize(qqItem.getTotalSize());
                    PrefsCleanUtil.getInstance().putLong("clean_biggarbage_qq_last_shot_size", qqItem.getTotalSize());
                }
                messageHandler.sendEmptyMessage(msgQqScanned);
            }
        });
    }

    /**
     * apkSize is reset on the calling thread; CleanApkScanUtil reports each file and its progress
     * through the callback, and the card finishes when progress equals total.
     */
    private void scanApkSize() {
        apkSize = 0;
        new CleanApkScanUtil().loadApkFile(this, new CleanApkScanUtil.FileCheckByScan() {
            @Override
            public void getFileByScan(File file) {

                apkSize += file.length();
            }

            @Override
            public void scanProgress(int currentProgress, int total) {

                if (currentProgress == total) {

                    apkItem.setScanFinish(true);

                    apkItem.setTotalSize(apkSize);
                    if (apkItem.getLastSize() == -1 || apkItem.getTotalSize() < apkItem.getLastSize()) {

                        apkItem.setLastSize(apkItem.getTotalSize());
                        PrefsCleanUtil.getInstance().putLong("clean_biggarbage_pkg_last_shot_size", apkItem.getTotalSize());
                    }
                    messageHandler.sendEmptyMessage(msgApkScanned);
                }
            }
        });
    }

    /**
     * Starts three tasks: a watchdog that reports progress and closes the search, a loader that
     * walks the candidate folders, and loadFileSources, which fetches app labels for found files.
     * Does nothing while a search is already running.
     */
    private void startBigFileScan() {

        //正在执行扫描
        if (timerRunning) {

            return;
        }

        timerRunning = true;
        scanStartTime = System.currentTimeMillis();

        ThreadTaskUtil.executeNormalTask("time thread..", new Runnable() {
            @Override
            public void run() {


                while (true){

                    // Progress ticks every 400 ms; after 2400 ms arg1 is 2400 / 6000 * 100 = 40.
                    SystemClock.sleep(400);
                    long current = System.currentTimeMillis();

                    long spend = current - scanStartTime;

                    //最多扫描 6 秒
                    if (spend > 6000L) {

                        // Only flags the timeout here; the tree walk and checkLargeFile both stop
                        // adding once they see it.
                        scanTimedOut = true;
                    } else {
                        Message progress = messageHandler.obtainMessage();
                        progress.what = msgBigFileProgress;
                        progress.arg1 = (int) (spend / 6000.0F * 100.0F);
                        messageHandler.sendMessage(progress);
                    }

                    // Checked under the list lock, so the loader cannot add while the result is
                    // sorted and copied.
                    synchronized (largeFiles) {
                        if (scanTimedOut || bigFileScanDone) {
                            Message progress = messageHandler.obtainMessage();
                            progress.what = msgBigFileProgress;
                            progress.arg1 = 99;
                            messageHandler.sendMessage(progress);
                            // Largest first; equal sizes are ordered by path, so ties come out in
                            // the same order on every run.
                            Collections.sort(largeFiles, new Comparator<CleanFileManagerInfo>() {
                                @Override
                                public int compare(CleanFileManagerInfo o1, CleanFileManagerInfo o2) {
                                    if (o1.getFile().length() > (o2.getFile().length())) {
                                        return -1;
                                    }
                                    if (o1.getFile().length() == (o2.getFile().length())) {
                                        return o1.getFile().getAbsolutePath().compareTo(o2.getFile().getAbsolutePath());
                                    }
                                    return 1;
                                }
                            });
                            List<CleanFileManagerInfo> filterResult = new ArrayList<>();
                            if (Constants.IS_LOG_CONTROLER) {
                                for (CleanFileManagerInfo info : largeFiles) {
                                }
                            }
                            List<CleanFileManagerInfo> resultSize;
                            // Keeps at most six files: 9 found gives the first 6 of the sorted
                            // list, 4 found gives all 4.
                            if (largeFiles.size() < 6) {

                                resultSize = largeFiles.subList(0, largeFiles.size());
                            } else {

                                resultSize = largeFiles.subList(0, 6);
                            }
                            // Copied into new items while the lock is held, so clearing largeFiles
                            // later on the main thread does not touch them.
                            final List<BottomFileItem> foundItems = new ArrayList<>();
                            for (CleanFileManagerInfo info : resultSize) {

                                BottomFileItem item = new BottomFileItem(info.getFile().getAbsolutePath(), info.getFile().length(), info.getContent());
                                foundItems.add(item);
                            }
                            // Posted before msgBigFileDone on the same handler, so the items are
                            // in bottomItems when that message is handled.
                            messageHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    bottomItems.addAll(foundItems);
                                }
                            });

                            messageHandler.sendEmptyMessage(msgBigFileDone);
                            break;
                        }
                    }
                }
            }
        });

        // The walk stops early once scanTimedOut is set; reaching the end sets bigFileScanDone,
        // which the watchdog picks up at its next tick.
        ThreadTaskUtil.executeNormalTask("load big", new Runnable() {

            @Override
            public void run() {

                CleanBigFilesScanUtil scanUtil = new CleanBigFilesScanUtil();
                List<CleanFileManagerInfo> info = scanUtil.dealFolderList();
                for (CleanFileManagerInfo folder : info) {

                    scanLargeFileTree(folder.getFile(), folder.getContent());
                }

                bigFileScanDone = true;

            }
        });

        loadFileSources();
    }

    /**
     * Walks file recursively and passes each regular file to checkLargeFile with its root folder's
     * label; returns at once when the 6 s limit has passed.
     */
    private void scanLargeFileTree(File file, String comeFrom) {
        if (file != null) {
            if (file.isDirectory()) {

                File[] files = file.listFiles();
                if (files != null) {

                    for (File newFile : files) {

                        if (scanTimedOut) {
                            return;
                        }
                        if (newFile != null && newFile.exists()) {
                            if (newFile.isDirectory()) {
                                scanLargeFileTree(newFile, comeFrom);
                            } else {
                                checkLargeFile(comeFrom, newFile);
                            }
                        }
                    }
                }
            } else {

                checkLargeFile(comeFrom, file);
            }
        }
    }

    /**
     * Keeps files over 10 MB whose lower-cased path avoids the camera folder and the listed
     * keywords. The label comes from the first app root in comeFromList that the path contains, or
     * else "来自/" plus the root folder's label.
     */
    private void checkLargeFile(String comeFrom, File newFile) {

        String filePath = newFile.getAbsolutePath().toLowerCase();
        if (!filePath.contains(dcimPath)
                && !filePath.contains("screenshots")
                && !filePath.contains("截屏")
                && !filePath.contains("相机")
                && !filePath.contains("camera")
                && !filePath.contains("tencent")
                && !filePath.contains("dcim")) {

            //大于 10MB 的文件
            if (newFile.length() > 10485760L) {

                CleanFileManagerInfo fileInfo = new CleanFileManagerInfo();
                fileInfo.setFile(newFile);

                // comeFromList may still be null while loadFileSources runs, in which case the
                // fallback label is used.
                if (comeFromList != null && comeFromList.size() > 0) {

                    for (int i = 0; i < comeFromList.size(); i++) {
                        if (!TextUtils.isEmpty(comeFromList.get(i).getRootPath())) {

                            if (scanTimedOut) {

                                break;
                            }
                            if (newFile.getAbsolutePath().contains(comeFromList.get(i).getRootPath())) {

                                fileInfo.setContent("来自" + comeFromList.get(i).getAppName());
                                break;
                            }
                        }
                    }
                }
                if (TextUtils.isEmpty(fileInfo.getContent())) {

                    fileInfo.setContent("来自/" + comeFrom);
                }

                // Adds under the lock and not after a timeout, so nothing joins the list once the
                // watchdog has taken its result.
                synchronized (largeFiles) {
                    if (scanTimedOut) {

                        return;
                    }
                    largeFiles.add(fileInfo);
                }
            }
        }

    }


    /**
     * comeFromList is filled by loadFileSources; largeFiles is shared by the loader and watchdog
     * threads and guarded by its own monitor.
     */
    List<FilePathInfoClean> comeFromList = null;
    private final List<CleanFileManagerInfo> largeFiles = new ArrayList<>();
    /**
     * 文件来源
     */

    private void loadFileSources() {
        // Loads the app root list, then relabels files already found: the first matching root sets
        // "来自" plus the app name, and files still without a label get their parent folder's name.
        // Exceptions are swallowed.
        ThreadTaskUtil.executeNormalTask("-CleanBigFilesManagerActivity-getFilesComeFrom-343--",
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            CleanBigFilesScanUtil scanUtil = new CleanBigFilesScanUtil();
                            comeFromList = scanUtil.getComeFromList();

                            if (largeFiles != null && largeFiles.size() > 0) {

                                for (CleanFileManagerInfo info : largeFiles) {

                                    for (FilePathInfoClean infoClean : comeFromList) {
                                        if (!TextUtils.isEmpty(infoClean.getRootPath())) {

                                            if (info.getFile().getAbsolutePath().contains(infoClean.getRootPath())) {

                                                info.setContent("来自" + infoClean.getAppName());
                                                break;
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(info.getContent())) {

                                        info.setContent("来自/" + info.getFile().getParentFile().getName());
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * 标出文件增长最快的项目
     */
    private void markGrowingCategory() {

        // Badges the card whose total grew most since its baseline with notice 2, after clearing
        // old notice 2 marks; skipped while the phone-wechat preference is set. Because it runs
        // after markLargestCategory, it replaces a notice 1 on the same card.
        if (PrefsCleanUtil.getInstance().getPhoneWechat()){

            return;
        }

        String growTag = "";
        long max = 0;

        if (garbageItems == null) {

            return;
        }

        for (CleanBigGarbageItemInfo info : garbageItems) {
            Logger.exi("common", "增长快 --1132-- " + "名称:" + info.getTag() + "  上次:" + (info.getLastSize() >> 20) + " 增长了:" + ((info.getTotalSize() - info.getLastSize()) >> 20));
            if (info.getNotice() == 2){

                info.setNotice(0);
            }
            // Growth is the total minus the baseline; a card that shrank gives a negative value
            // and never beats max, which starts at 0.
            if (info.getTotalSize() - info.getLastSize() > max) {

                max = info.getTotalSize() - info.getLastSize();
                growTag = info.getTag();
            }
        }


        //增长量小于50M则不处理
        if (max >> 20 <50 || TextUtils.isEmpty(growTag)){
            // Example: 60 MB of growth shifted right by 20 gives 60 and passes; 40 MB gives 40 and
            // no badge.
            return;
        }


        for (CleanBigGarbageItemInfo item : garbageItems) {


            if (growTag.equals(item.getTag())) {

                item.setNotice(2);
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_usual_fastgrowth_show");
            }


        }
    }

    /**
     * One row in the large-file list: selected is the tick, path is used to open and delete the
     * file, size feeds the delete total, and content is the source label.
     */
    public class BottomFileItem {

        public boolean selected;
        public String path;
        public long size;
        public String content;

        public BottomFileItem(String path, long size, String content) {

            this.path = path;
            this.size = size;
            this.content = content;
        }
    }

    /**
     * Called when the similar-picture controller finishes; stores its total, marks the card done
     * and posts msgSimilarScanned so the rest happens on the main thread.
     */
    OnLoadCompleteListener scanListener = new OnLoadCompleteListener() {
        @Override
        public void onLoadComplete() {
            Logger.exi("slimtag", "CleanBigGarbageFragment---onLoadComplete ---- 179 -- " + "扫描完成 所有大小 ：" + SimilarPicController.getInstance().getTotalSize());
            similarPicItem.setTotalSize(SimilarPicController.getInstance().getTotalSize());
            similarPicItem.setScanFinish(true);
            messageHandler.sendEmptyMessage(msgSimilarScanned);


        }
    };

    /**
     * Tag of the card last picked by markLargestCategory, or empty when none passed the
     * one-twentieth threshold; it keeps its value between rounds.
     */
    String largestTag = "";


}
