/*
 * Shows the garbage items picked on the previous screen in an expandable sticky-header list and
 * starts cleaning them. start passes the list and a selected size as extras, and initViewAndData
 * reads them into garbageList and cleanSize. setupAdapter hands the list to a GarbageCleaner and a
 * ListTrashStickheaderAdapter and labels the button with the size. changeNeedCleanGarbageSize
 * keeps cleanSize and the label in step. The clean button runs onkeyCleanALl and opens
 * CleaningGarbageActivity, and back posts the current size on EventBus.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.cleaner.GarbageCleaner;
import com.eldatix.clean.cleaner.CleanCallback;
import com.eldatix.clean.adapter.ListTrashStickheaderAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.CleanGarbageSizeInfo;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CleanScanResultListActivity extends BaseActivity implements View.OnClickListener, CleanCallback {

    private ListTrashStickheaderAdapter adapter;
    private ExpandableStickyListHeadersListView listView;
    private Button fastCleanButton;
    public GarbageCleaner cleaner;
    /**
     * Selected bytes to clean. Zero makes the clean button show a toast instead of cleaning.
     */
    private long cleanSize;
    private TextView sizeLabel;
    /**
     * Message codes for resultHandler.
     */
    private final int MSG_SCAN_DONE = 22;
    private final int MSG_EXIT = 23;
    private final int MSG_LOAD_CACHE = 24;
    /**
     * Replaced by the intent extra in initViewAndData, or by the cached JSON list on
     * MSG_LOAD_CACHE.
     */
    public List<OnelevelGarbageInfo> garbageList = new ArrayList<OnelevelGarbageInfo>();
    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_garbage_detail_list;
    }

    /** Opens the list of scanned garbage with the selected size. */
    public static void start(Activity activity, List<OnelevelGarbageInfo> garbageList, long cleanGarbage) {
        Intent intent = new Intent(activity, CleanScanResultListActivity.class);
        // The cast selects the Serializable overload, so the list and its elements must be
        // serializable to travel in the intent.
        intent.putExtra("garbageList", (Serializable) garbageList);
        intent.putExtra("cleanGarbage", cleanGarbage);
        activity.startActivity(intent);
    }

    @Override
    public void initViewAndData() {


        setBackTitle(R.string.had_seleceted_garbage);

        listView = (ExpandableStickyListHeadersListView) obtainView(R.id.lv_scan_result);
        sizeLabel = (TextView) findViewById(R.id.tv_btn_text);
        sizeLabel.setText(getString(R.string.clean_btn_clean_name));
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        if (getIntent() != null) {
            garbageList = (List<OnelevelGarbageInfo>) getIntent().getSerializableExtra("garbageList");
            // Defaults to 0 when the extra is absent, which leads to the label without a size.
            cleanSize = getIntent().getLongExtra("cleanGarbage", 0);
        }
        setupAdapter();
    }

    private void setupAdapter() {
        // A new cleaner is built on each setupAdapter call, so a MSG_LOAD_CACHE reload replaces it
        // along with the adapter.
        cleaner = new GarbageCleaner(this, this);
        cleaner.setAllGarbageList(garbageList);
        // set adapter
        adapter = new ListTrashStickheaderAdapter(this, garbageList);
        // A non-zero passed size is replaced by the adapter's own total. A passed zero keeps
        // cleanSize at 0 and the plain label, whatever the adapter has selected.
        if (cleanSize != 0) {
            cleanSize = adapter.getCurrentTotalCleanSize();
            sizeLabel.setText(getResources().getString(
                    R.string.clean_dialog_clean)
                    + " "
                    + AppUtil.formetFileSize(cleanSize, false));
        } else {
            sizeLabel.setText(getResources().getString(
                    R.string.clean_dialog_clean));
        }
        setHeaderClickListener();
    }

    private void setHeaderClickListener() {
        listView.setAdapter(adapter);

        listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header,
                                      int itemPosition, long headerId,
                                      boolean currentlySticky) {
                Logger.d(Logger.TAG, "kestrel", "onHeaderClick 外层   " + itemPosition);
                // Toggles the tapped group: a collapsed one gets its header expanded and the group
                // expanded, and an open one gets both collapsed.
                if (listView.isHeaderCollapsed(headerId)) {
                    ((ListTrashStickheaderAdapter.HeaderViewHolder) header.getTag())
                            .expand(true);
                    listView.expand(headerId);
                } else {
                    ((ListTrashStickheaderAdapter.HeaderViewHolder) header.getTag())
                            .expand(false);
                    listView.collapse(headerId);
                }
            }


        });
        // Each setupAdapter call schedules this, and after 700 ms the handler sets the adapter's
        // isShowcomplete flag.
        resultHandler.sendEmptyMessageDelayed(MSG_SCAN_DONE, 700);
    }

    @Override
    public void showTotalMemory(long totalMemorySize) {

    }

    @Override
    public void countRunningMemory(long totalRunningMemorySize) {

    }

    @Override
    public void showTotalStorage(long totalStorage) {

    }

    @Override
    public void countUseStorage(long totalStorage) {

    }

    @Override
    public void copyDbFileComplete() {

    }

    @Override
    public void scanOver() {

    }

    @Override
    public void cleanOver() {

    }

    @Override
    public void interuptClean(Long cleanSize) {

    }

    /**
     * At zero, only the plain label is shown. Otherwise the formatted size is appended, for
     * example the label followed by AppUtil.formetFileSize(1536, false).
     */
    public void changeNeedCleanGarbageSize(Long cleanSizeChanged) {
        cleanSize = cleanSizeChanged;
        if (cleanSize == 0) {
            sizeLabel.setText(getResources().getString(
                    R.string.clean_dialog_clean));
        } else {
            sizeLabel.setText(getResources().getString(
                    R.string.clean_dialog_clean)
                    + " "
                    + AppUtil.formetFileSize(cleanSize,
                    false));
        }
    }

    /**
     * Stores cleanSize as text under LAST_CLEAN, then queues MSG_EXIT. The exit time is recorded
     * and the activity finished only after this method returns and the handler runs.
     */
    public void noItemCleanAndJump() {
        Intent intent = new Intent(this, CleaningGarbageActivity.class);
        intent.putExtra("comefrom", "CleanMainFragment");
        intent.putExtra("garbageSize", cleanSize);
        startActivity(intent);
        PrefsCleanUtil.getInstance().putString(Constants.LAST_CLEAN,
                cleanSize + "");
        resultHandler.sendEmptyMessage(MSG_EXIT);
    }

    @Override
    public void onBackPressed() {
        CleanGarbageSizeInfo mData = new CleanGarbageSizeInfo();
        mData.setGarbageSize(cleanSize);
        // Posts the current selection size so EventBus subscribers receive it before the activity
        // closes.
        EventBus.getDefault().post(mData);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                if (cleanSize == 0) {
                    Toast.makeText(CleanScanResultListActivity.this, R.string.clean_empty, Toast.LENGTH_SHORT).show();
                } else {
                    // Cleaning starts before the progress screen opens. finish removes this
                    // screen, so back from CleaningGarbageActivity does not return here.
                    cleaner.onkeyCleanALl();
                    Intent intent = new Intent(this, CleaningGarbageActivity.class);
                    intent.putExtra("comefrom", "CleanMainFragment");
                    intent.putExtra("garbageSize", cleanSize);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_SCAN_DONE:
                    adapter.isShowcomplete = true;
                    break;
                case MSG_EXIT:
                    PrefsCleanUtil.getInstance().putLong(Constants.EXIT_TIME, System.currentTimeMillis());
                    finish();
                    break;
                case MSG_LOAD_CACHE:
                    // Reads the cached scan list as JSON. The TypeToken keeps the generic element
                    // type so Gson builds OnelevelGarbageInfo objects, and then the adapter is
                    // rebuilt.
                    String daResString = PrefsCleanUtil.getInstance().getString(Constants.CACHE_SCANGARBAGE_LIST);
                    Type type = new TypeToken<List<OnelevelGarbageInfo>>() {
                    }.getType();
                    garbageList = (List<OnelevelGarbageInfo>) GjsonUtil.json2Object(daResString, type);

                    setupAdapter();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }
}
