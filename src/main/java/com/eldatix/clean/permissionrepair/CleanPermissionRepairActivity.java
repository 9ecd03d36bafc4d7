/*
 * Screen that lists the permissions the app lacks, counts them, and walks the user through the
 * system settings page for each one in turn. buildItems creates one PermissionItem for each check
 * that fails (types 1 to 5), and isPermissionGranted later re-checks each type; state 1 means
 * missing and state 2 granted. Tapping a missing row calls prepareQueue, which fills pendingQueue
 * starting at that row, and jumpToPermissionSettings then opens the matching settings page and
 * sets pendingResultCheck. On the next onResume, refreshItemStates re-checks every row. After a
 * delay, the pending check records the current item's title as fixed or not protected and moves
 * currentItem along the queue. The fields items, pendingQueue, currentItem and unprotectedCount
 * carry state between these steps, and analytics events report the scan, the fix click and the
 * outcome.
 */
package com.eldatix.clean.permissionrepair;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWindowFloatActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.EventClosePermissionRepairGuide;
import com.eldatix.clean.service.FloatService;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanFloatPermissionUtil;
import com.eldatix.clean.util.CleanPermissionUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ServiceUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * <p>
 * description :权限修复Activity
 */
public class CleanPermissionRepairActivity extends BaseActivity implements View.OnClickListener {
    TextView numView;
    TextView descView;
    TextView titleView;
    RecyclerView recyclerView;
    CleanPermissionRepairAdapter adapter;
    FloatGuideHelper guideHelper;
    /**
     * Rows handed to the adapter; filled once by buildItems, after which only item.state changes,
     * followed by notifyDataSetChanged.
     */
    List<PermissionItem> items = new ArrayList<>();
    /**
     * Items still to visit in the current repair run; prepareQueue builds it and pollNextItem
     * consumes it.
     */
    Queue<PermissionItem> pendingQueue = new LinkedList<>();
    /**
     * Number of items in state 1. refreshItemStates recounts it from zero on each resume, so the
     * delayed check in onResume reads the value from that same resume.
     */
    int unprotectedCount;
    /**
     * Set by jumpToPermissionSettings just before leaving for a settings page; the next onResume
     * clears it and schedules exactly one grant check.
     */
    boolean pendingResultCheck;
    /**
     * Item whose settings page was last opened, or the one pollNextItem moved to; null once the
     * queue has run out.
     */
    PermissionItem currentItem;
    /**
     * Read in getContentViewId and used again in initViewAndData to pick the row layout.
     */
    private boolean olderUiMode;
    CleanFloatPermissionUtil floatPermissionUtil = new CleanFloatPermissionUtil();
    //当前页面是否显示
    boolean resumed = false;

    /**
     * One-shot guards, so the float service start and the guide notification happen at most once
     * per activity instance, however many resumes see the grant.
     */
    boolean floatServiceStarted, notificationGuideShown;
    /**
     * Titles granted and titles left ungranted during one repair run; prepareQueue clears both
     * lists and reportBackToProtect sends them.
     */
    List<String> fixUpTerms =new ArrayList<>();
    List<String> notProtectTerms =new ArrayList<>();
    /**
     * Titles of items not yet in state 2, rebuilt by collectUnprotectedTitles before the scan
     * report and the fix-click report.
     */
    private List<String> unprotectedTitles;

    @Override
    public int getContentViewId() {
        // This preference decides the page layout here, and the row layout in initViewAndData.
        olderUiMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        if (olderUiMode) {
            return R.layout.activity_permission_repair_older;
        }
        return R.layout.activity_permission_repair;
    }

    @Override
    public void initViewAndData() {
        ImmersionBar.with(this).statusBarView(R.id.v_statusbar)
                .statusBarColor(R.color.transparanet)
                .statusBarDarkFont(false,0.2f)
                .init();

        numView = (TextView) findViewById(R.id.tv_num);
        descView = (TextView) findViewById(R.id.tv_desc);
        recyclerView = obtainView(R.id.recycler_view);
        // post defers the zero-padding reset to a later pass of the UI thread's queue, after this
        // setup method has returned.
        obtainView(R.id.rl_header_bg).post(new Runnable() {
            @Override
            public void run() {
                obtainView(R.id.rl_header_bg).setPadding(0,0,0,0);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanPermissionRepairAdapter(olderUiMode ? R.layout.item_permission_repair_older : R.layout.item_permission_repair, items);
        recyclerView.setAdapter(adapter);
        // The intro dialog opens only when isOneDayEvent returns true for this key; if showing it
        // fails, the error is printed and setup continues.
        if (AppUtil.isOneDayEvent("clean_permission_repair_oneday", true)) {
            try {
                PermissionRepairDialog permissionRepairDialog = new PermissionRepairDialog(this, true);
                permissionRepairDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after numView is looked up, because it writes the count there, and fills the same
        // list the adapter already holds.
        buildItems();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a missing row (state 1) starts a repair run; the click analytics event
                // below is sent for types 1 to 4 whatever the state.
                PermissionItem item = items.get(position);
                if (item.state == 1) {
                    prepareQueue(item);
                }
                if (item.type == 1) {
                    UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqTxsxClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                }else if (item.type == 2) {
                    UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqDjsxClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                }else if (item.type == 3) {
                    UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqZmxsClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                }else if (item.type == 4) {
                    UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsQltxsxClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                }
            }
        });
        // ready(this) pairs with destory(this) in onDestroy; jumpToPermissionSettings uses the
        // helper to show the overlay guide.
        guideHelper = new FloatGuideHelper();
        guideHelper.ready(this);

        RelativeLayout titleLayout = (RelativeLayout) obtainView(R.id.rl_title);
        View v;
        ImageView back;
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflating with a non-null root attaches the title layout to titleLayout and returns
        // titleLayout itself, so tv_title is searched inside that container; in the default mode
        // the back view is searched in the whole window.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            v = mInflater.inflate(R.layout.view_older_title_white_back_icon, titleLayout);
            back = v.findViewById(R.id.iv_clean_permission_repair_business);
        } else {
            v = mInflater.inflate(R.layout.layout_include_title_white_back, titleLayout);
            back = obtainView(R.id.iv_clean_permission_repair_business);
        }
        titleView = v.findViewById(R.id.tv_title);
        setTitleAndBack(getResources().getString(R.string.clean_prepair_title_finish), v);
        back.setOnClickListener(this);

    }

    /**
     * Adds one state-1 item for each permission check that fails, in the fixed order of types 1 to
     * 5, counting each in unprotectedCount and sending one show event per item. Types 1 and 2 are
     * skipped entirely when the manufacturer string matches and the device runs Android Q (API 29)
     * or later. Example: only checks 3 and 5 fail, which gives two items and a count of 2.
     */
    private void buildItems() {
        if (!CleanFloatPermissionUtil.isHaveFloatPermission() && !(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            PermissionItem item = new PermissionItem();
            item.type = 1;
            item.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item1_title);
            item.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item1_desc);
            item.iconResId = R.drawable.icon_per_repair1;
            item.state = 1;
            items.add(item);
            unprotectedCount++;
            UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqTxsxShows, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
        }
        if (!CleanPermissionUtil.checkOpenInBackground(this)&& !(Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            PermissionItem item = new PermissionItem();
            item.type = 2;
            item.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item2_title);
            item.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item3_desc);
            item.iconResId = R.drawable.icon_per_repair2;
            item.state = 1;
            items.add(item);
            unprotectedCount++;
            UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqDjsxShows, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
        }
        if (!AppUtil.hasStatAccessPermision(this)) {
            PermissionItem item = new PermissionItem();
            item.type = 3;
            item.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item3_title);
            item.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item3_desc);
            item.iconResId = R.drawable.icon_per_repair3;
            item.state = 1;
            items.add(item);
            unprotectedCount++;
            UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqZmxsShows, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
        }
        if (!CleanPermissionUtil.checkNotificationPermission(this)) {
            Logger.exi("devlog", "CleanPermissionRepairActivity---initViewAndData ---- 96 -- 没有通知权限");
            PermissionItem item = new PermissionItem();
            item.type = 4;
            item.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item4_title);
            item.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item4_desc);
            item.iconResId = R.drawable.icon_per_repair4;
            item.state = 1;
            items.add(item);
            unprotectedCount++;
            UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsQltxsxShows, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
        }
        // Written before the type 5 check, so at this point the text counts types 1 to 4 only;
        // refreshItemStates in onResume rewrites it over all items.
        numView.setText(unprotectedCount + "");
        if (!AppUtil.isNotifyPermissionEnabled()) {
            PermissionItem item = new PermissionItem();
            item.type = 5;
            item.title = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item5_title);
            item.desc = CleanAppApplication.getInstance().getString(R.string.clean_prepair_item5_desc);
            item.iconResId = R.drawable.icon_per_repair5;
            item.state = 1;
            items.add(item);
            unprotectedCount++;
            UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsQlljtzShows, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
        }
        // The scan result event carries the count and the titles of every listed item, since all
        // of them are still state 1 here.
        unprotectedTitles = new ArrayList<>();
        collectUnprotectedTitles();
        SCAgent.onEvent(SCAgent.PROTECTSCANRESULT, new SCEntity().put(SCConstant.NOT_PROTECT_NUM, unprotectedCount)
                .put(SCConstant.NOT_PROTECT_TERM, unprotectedTitles));
    }

    /**
     * Rebuilds unprotectedTitles in list order from items whose state is not 2; the list is
     * cleared first, so repeated calls do not duplicate titles.
     */
    private void collectUnprotectedTitles() {
        if (items !=null){
            unprotectedTitles.clear();
            for (PermissionItem permissionItem : items) {
                if (permissionItem instanceof PermissionItem) {
                    if (2 != permissionItem.state) {
                        unprotectedTitles.add(permissionItem.title);
                    }
                }
            }
        }
    }

    /**
     * Reports the fix click with titles recomputed from the current states, but with the count
     * taken from the last refreshItemStates.
     */
    private void reportFixClick(){
        collectUnprotectedTitles();
        //点击立即修复
        SCAgent.onEvent(SCAgent.FIXUPCLICK, new SCEntity().put(SCConstant.NOT_PROTECT_NUM, unprotectedCount)
                .put(SCConstant.NOT_PROTECT_TERM, unprotectedTitles));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from a settings page closes the guide that jumpToPermissionSettings opened:
        // the overlay is dismissed directly, and the close event is posted to any subscriber.
        if (guideHelper != null) {
            guideHelper.dismiss();
        }
        EventBus.getDefault().post(new EventClosePermissionRepairGuide());
        resumed = true;
        // States and count are refreshed on every resume, before the delayed check reads
        // unprotectedCount.
        refreshItemStates();
        // Only a resume that follows jumpToPermissionSettings schedules a check; clearing the flag
        // first stops later resumes from scheduling another.
        if (pendingResultCheck) {
            pendingResultCheck = false;
            // Delay in milliseconds supplied by CleanPermissionUtil from the app-ops object; the
            // grant check runs that long after the resume.
            long delayContinuousPermissionTime = CleanPermissionUtil.getDelayContinuousPermissionTime(AppUtil.getAppOps(this));
            getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The runnable can fire after the user has left; a finishing activity skips
                    // all reporting.
                    if (isFinishing()) {
                        return;
                    }
                    // Granted branch: record the title as fixed. If nothing is missing, report and
                    // switch the header to the finish state; otherwise move currentItem to the
                    // next still-missing item, and report only when the queue is exhausted.
                    if (currentItem != null && isPermissionGranted(currentItem.type)) { //授权
                        addFixUpTerm();
                        if (unprotectedCount == 0) {
                            Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 one");
                            reportBackToProtect();
                            showFinishState();
                        } else {
                            // pollNextItem only updates currentItem; no settings page is opened
                            // here, and pendingResultCheck stays false.
                            boolean isNext = pollNextItem();
                            if (!isNext) {
                                if (unprotectedCount == 0) {
                                    Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 tow");
                                    reportBackToProtect();
                                    showFinishState();
                                }else{
                                    Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 three");
                                    reportBackToProtect();
                                }
                            }else{
                                Logger.exi("devlog", "CleanPermissionRepairActivity--isNext = ");
                                Log.i("SensorsEventLog", "ScReport addfixUpNumList 授权 four");
                            }
                        }
                    } else { //没有授权
                        // Not granted: record the title as not protected. An empty queue ends the
                        // run, so the outcome is reported at once.
                        addNotProtectTerm();
                        if (pendingQueue.size() == 0) {
                            Log.i("SensorsEventLog", "ScReport addNotProtectTermList 未授权 one");
                            reportBackToProtect();
                        }else {
                            // Otherwise the next missing item becomes current; if none is left and
                            // nothing is missing, report and show the finish state.
                            boolean isNext = pollNextItem();
                            if (!isNext) {
                                if (unprotectedCount == 0) {
                                    Log.i("SensorsEventLog", "ScReport addNotProtectTermList 未授权 two");
                                    reportBackToProtect();
                                    showFinishState();
                                }
                            } else {
                                Log.i("SensorsEventLog", "ScReport addNotProtectTermList 未授权 three");
                                Logger.exi("devlog", "CleanPermissionRepairActivity 没有授权--isNext = ");
                            }
                        }
                    }
                }
            }, delayContinuousPermissionTime);
        }
    }

    /**
     * Called at the start of each run, so a report covers only that run's titles.
     */
    private void clearReportTerms() {
        if(fixUpTerms !=null){
            fixUpTerms.clear();
        }
        if(notProtectTerms !=null){
            notProtectTerms.clear();
        }
    }

    /**
     * A null current item or an empty title adds nothing, so the counts sent later match the list
     * sizes.
     */
    private void addFixUpTerm() {
        if (currentItem !=null && !TextUtils.isEmpty(currentItem.title)) {
            Log.i("SensorsEventLog", "ScReport addfixUpNumList "+currentItem.title);
            fixUpTerms.add(currentItem.title);
        }
    }

    private void addNotProtectTerm(){
        if (currentItem !=null && !TextUtils.isEmpty(currentItem.title)) {
            Log.i("SensorsEventLog", "ScReport addNotProtectTermList "+currentItem.title);
            notProtectTerms.add(currentItem.title);
        }
    }

    /**
     * Sends the counts and title lists of fixed and not-protected items for the current run; both
     * lists are the live fields that clearReportTerms resets.
     */
    private void reportBackToProtect(){
        SCAgent.onEvent(SCAgent.BACKTOPROTECT, new SCEntity().put(SCConstant.FIX_UP_NUM, fixUpTerms.size())
                .put(SCConstant.FIX_UP_TERM, fixUpTerms).put(SCConstant.NOT_PROTECT_NUM,notProtectTerms.size())
                .put(SCConstant.NOT_PROTECT_TERM,notProtectTerms));
    }

    /**
     * Re-checks every item, sets state 2 if granted and 1 if missing, and recounts the missing
     * items from zero. Side effects run only when an item changes to granted (state not already
     * 2): the allow event for its type, the float service start for type 1, and the notification
     * update and guide for type 4. Example: a type 3 item was state 1 and the user granted it, so
     * one allow event is sent and its state becomes 2; the next resume sees state 2 and sends
     * nothing.
     */
    private void refreshItemStates() {
        unprotectedCount = 0;
        for (PermissionItem item : items) {
            if (isPermissionGranted(item.type)) {
                if (item.state != 2) {
                    if (item.type == 1) {
                        UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqTxsxAllowClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                        if (!floatServiceStarted) {
                            ServiceUtil.startServiceCompat(this, FloatService.class, false, CleanWindowFloatActivity.class);
                            floatServiceStarted = true;
                        }
                    }else if (item.type == 2) {
                        UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqDjsxAllowClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                    }else if (item.type == 3) {
                        UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsXfqZmxsAllowClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                    }else if (item.type == 4) {
                        UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsQltxsxAllowClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                        if (!notificationGuideShown) {
                            EventBus.getDefault().post(new CleanEventBusEntity("update_service_notification"));
                            NotifyPushDataUtil.showGuideNotification(this);
                            notificationGuideShown = true;
                        }
                    }else if (item.type == 5) {
                        UmengAnalytics.onEvent2KeyCount(CleanPermissionRepairActivity.this, UmengAnalytics.cleanQxJsQlljtzAllowClicks, UmengAnalytics.cleanParamKeyManufacture, BaseHttpParamUtils.getAndroidDeviceProduct(), UmengAnalytics.cleanParamKeyModel, BaseHttpParamUtils.getPhoneModel());
                    }
                }
                // Set after the checks above, so the state test there still sees the old value.
                item.state = 2;
            } else {
                item.state = 1;
                unprotectedCount++;
            }
        }
        // Redraws the rows so their warning and open labels follow the new states.
        adapter.notifyDataSetChanged();
        numView.setText(unprotectedCount + "");
        int count = unprotectedCount;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // resumed is true only between onResume and onPause.
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        // back closes the screen; the business and ad views open the dialog with false as the
        // second argument, where initViewAndData passes true, unless AppUtil.isFastClick reports a
        // repeated tap.
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_main_business:
            case R.id.iv_clean_permission_repair_business:
            case R.id.rl_ad:
                if (AppUtil.isFastClick()) {
                    // The fast-click path returns early but still records the click with the
                    // auto-track helper, just like the call at the end.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                try {
                    PermissionRepairDialog permissionRepairDialog = new PermissionRepairDialog(this, false);
                    permissionRepairDialog.show();
                }catch (Exception e) {
                        e.printStackTrace();
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Builds the repair queue and opens the first settings page. A start item that is still
     * missing goes first, followed by missing items from its index to the end, then missing items
     * from the top; contains keeps each item in the queue once. Example: if A, B and C are all
     * missing, tapping B gives B, C, A. Granted items found along the way are set to state 2. A
     * null start queues the missing items in list order.
     */
    private void prepareQueue(PermissionItem start) {
        pendingQueue.clear();
        clearReportTerms();
        if (start == null) {
            for (PermissionItem item : items) {
                if (!isPermissionGranted(item.type)) {
                    if (!pendingQueue.contains(item)) {
                        pendingQueue.offer(item);
                    }
                } else {
                    item.state = 2;
                }
            }
        } else {
            // If the tapped item was already granted, nothing is queued, so the empty-queue branch
            // below shows the toast and finishes.
            if (!isPermissionGranted(start.type)) {
                pendingQueue.offer(start);
                int index = items.indexOf(start);
                // When the start is the last item, the first loop begins at 0; the second loop
                // covers the whole list anyway, so the order is the same. Example: tapping C out
                // of A, B, C gives C, A, B.
                if (index == items.size() - 1) {
                    index = 0;
                }
                for (int i = index; i < items.size(); i++) {
                    PermissionItem item = items.get(i);
                    if (!isPermissionGranted(item.type)) {
                        if (!pendingQueue.contains(item)) {
                            pendingQueue.offer(item);
                        }
                    } else {
                        item.state = 2;
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    PermissionItem item = items.get(i);
                    if (!isPermissionGranted(item.type)) {
                        if (!pendingQueue.contains(item)) {
                            pendingQueue.offer(item);
                        }
                    } else {
                        item.state = 2;
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        // An empty queue means nothing is missing, so the user is told and the screen closes.
        if (pendingQueue.size() == 0) {
            ToastUitl.show(CleanAppApplication.getInstance().getString(R.string.clean_prepair_tip_finish), Toast.LENGTH_LONG);
            finish();
        } else {
            // pollNextItem can still fail if every queued item was granted between the checks; in
            // that case only the finish state is shown.
            if (!pollNextItem()) {
                showFinishState();
            } else {
                //点击立即修复
                reportFixClick();
                jumpToPermissionSettings(currentItem.type);
            }
        }
    }

    /**
     * Takes items from the head and discards any that are already granted, so currentItem is the
     * first one still missing; returns false, with currentItem null, when the queue runs out.
     * Example: a queue of B, C where B is now granted leaves currentItem as C and the queue empty.
     */
    private boolean pollNextItem() {
        currentItem = pendingQueue.poll();
        while (currentItem != null && isPermissionGranted(currentItem.type)) {
            currentItem = pendingQueue.poll();
        }
        return currentItem != null;
    }

    /**
     * Hides the count views and shows the finish icon, background and texts; it does not change
     * the items or the count.
     */
    private void showFinishState(){
        obtainView(R.id.tv_content).setVisibility(View.GONE);
        obtainView(R.id.tv_num).setVisibility(View.GONE);
        obtainView(R.id.tv_unit).setVisibility(View.GONE);
        obtainView(R.id.iv_icon_finish).setVisibility(View.VISIBLE);
        obtainView(R.id.ll_permission_repair_head).setBackgroundResource(R.drawable.bg_rect_17c887_28c67e);
        titleView.setText(R.string.clean_prepair_title_finish);
        descView.setText(R.string.clean_prepair_desc_finish);
    }

    /**
     * pos is an item type from 1 to 5, and each value opens its own settings page with the same
     * page flag; any other value opens nothing, but still sets pendingResultCheck and shows the
     * guide.
     */
    private void jumpToPermissionSettings(int pos) {
        pendingResultCheck = true;
        int activityType = CleanPermissionUtil.provideSystemPageFlag();
        if (pos == 1) {
            floatPermissionUtil.setContext(this);
            floatPermissionUtil.jump2System(activityType);
        } else if (pos == 2) {
            CleanPermissionUtil.toSetOpenInBackgroundPermission(this, activityType);
            //权限修复  允许后台弹出界面
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_is_click_op_bg_s_a",true);
            }
        } else if (pos == 3) {
            CleanPermissionUtil.toUsageStatsPermission(this, activityType);
        } else if (pos == 4) {
            CleanPermissionUtil.toSetNotificationPermission(this, activityType);
        } else if (pos == 5) {
            CleanPermissionUtil.toOpenNotificationListener(this,activityType);
        }
        // Shows the overlay guide through guideHelper when FloatGuideHelper allows it; otherwise
        // starts a separate guide activity with pos and 0.
        if (FloatGuideHelper.canUseFloatGuide()) {
            guideHelper.showGuide(pos);
        } else {
            CleanPermissionRepairGuideActivity.start(this, pos, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the helper that ready(this) set up in initViewAndData.
        if (guideHelper != null) {
            guideHelper.dismiss();
            guideHelper.destory(this);
        }
    }

    /**
     * Maps each item type to its live permission check; any other type counts as not granted, so
     * such an item would stay in state 1.
     */
    private boolean isPermissionGranted(int type) {
        if (type == 1) {
            return CleanFloatPermissionUtil.isHaveFloatPermission();
        } else if (type == 2) {
            return CleanPermissionUtil.checkOpenInBackground(this);
        } else if (type == 3) {
            return AppUtil.hasStatAccessPermision(this);
        }else if (type == 4) {
            return CleanPermissionUtil.checkNotificationPermission(this);
        }else if (type == 5) {
            return AppUtil.isNotifyPermissionEnabled();
        }
        return false;
    }
}
