/*
 * Shows a dialog-style summary of junk size and returns the user's choice to the fragment that
 * launched it. initViewAndData reads the total size and category list from the intent. It shows up
 * to three non-empty categories, or, in random mode, a 50/30/20 split of the total. It then
 * colours the headline by size tier. Confirm, and a root tap when a preference flag is set, finish
 * with RESULT_OK; close and back finish with RESULT_CANCELED. Every result carries the entry type
 * back to the caller, which matches it by REQUEST_CODE.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.CleanThreeDayDialogAdapter;
import com.eldatix.clean.entity.GarbadgeTotalInfo;
import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanThreeDayDialogActivity extends BaseActivity {

    /**
     * Request code passed by start, so the launching fragment can recognise this screen's result
     * in onActivityResult.
     */
    public static final int REQUEST_CODE = 3344;
    /**
     * The entry type only picks which analytics event fires on open, and it is echoed back in
     * every result intent.
     */
    public static final int ENTER_TYPE_MAIN = 1;
    public static final int ENTER_TYPE_OTHER = 2;

    /**
     * Intent keys shared by start (writer) and initViewAndData (reader).
     */
    public static final String EXTRA_TOTAL_SIZE = "E_TOTAL_SIZE";
    public static final String EXTRA_CATEGORY_SIZE = "E_CATEGORY_SIZE";
    public static final String EXTRA_ENTER_TYPE = "E_ENTER_TYPE";
    public static final String EXTRA_IS_RANDOM = "E_IS_RANDOM";

    RecyclerView recyclerView;
    CleanThreeDayDialogAdapter adapter;

    /**
     * Categories handed to the grid adapter; initViewAndData never puts more than three in it.
     */
    ArrayList<GarbadgeTotalInfo> categoryInfos = new ArrayList<>();

    /**
     * Stays ENTER_TYPE_MAIN when the extra is missing.
     */
    private int enterType = ENTER_TYPE_MAIN;

    @Override
    public int getContentViewId() {
        // Runs before the layout is inflated, so the static guide flag is cleared and the status
        // bar is styled before any view appears.
        MainFuncGuideController.isReadyShowGuideUnableClickBottom = false;
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        return R.layout.activity_three_day_dialog;
    }

    @Override
    public void initViewAndData() {
        // Stores today's day number under this key each time the screen opens.
        PrefsCleanUtil.getInstance().putInt("clean_main_three_day_guide_show_day", TimeUtil.getTimeByDay());
        if(getIntent() != null){
            // A missing extra yields 0, which falls into the lowest size tier below.
            long currentCacheSize = getIntent().getLongExtra(EXTRA_TOTAL_SIZE,0);
            // May be null, because start omits this extra when it is given a null list.
            ArrayList<GarbadgeTotalInfo> items = getIntent().getParcelableArrayListExtra(EXTRA_CATEGORY_SIZE);
            enterType = getIntent().getIntExtra(EXTRA_ENTER_TYPE, ENTER_TYPE_MAIN);
            boolean isRandom = getIntent().getBooleanExtra(EXTRA_IS_RANDOM, false);
            if(!isRandom){
                // A null list counts as empty. Entries are kept in list order while fewer than
                // three are held and the size is positive; sizes 0, 5, 8, 0, 3, 9 keep 5, 8 and 3.
                for(GarbadgeTotalInfo garbadgeTotalInfo: items != null ? items : new ArrayList<GarbadgeTotalInfo>()){
                    if(categoryInfos.size() < 3 && garbadgeTotalInfo.totalSize > 0){
                        categoryInfos.add(garbadgeTotalInfo);
                    }
                }
            }else{
                // A total of 1000 bytes gives 10 per percent, so 500, 300 and 200. Each cast
                // truncates, so 7 bytes gives 3, 2 and 1, which sum to 6.
                float onePercent = currentCacheSize / 100f;
                categoryInfos.add(new GarbadgeTotalInfo(0, (long)(50 * onePercent)));
                categoryInfos.add(new GarbadgeTotalInfo(1, (long)(30 * onePercent)));
                categoryInfos.add(new GarbadgeTotalInfo(2, (long)(20 * onePercent)));
            }
            recyclerView = findViewById(R.id.rv_category_size);
            adapter = new CleanThreeDayDialogAdapter(categoryInfos);
            recyclerView.setAdapter(adapter);
            // One grid column per category shown. GridLayoutManager needs a span count of at least
            // 1, so an empty list still gets one column.
            recyclerView.setLayoutManager(new GridLayoutManager(this,Math.max(1, categoryInfos.size())));

            // Element 0 holds the formatted number and element 1 the unit; they go to separate
            // text views.
            String[] strs = AppUtil.formetSizeThreeNumberWithUnit(currentCacheSize);
            TextView size = findViewById(R.id.tv_garb_size);
            size.setText(strs[0]);
            TextView sizeUnit = findViewById(R.id.tv_garb_size_unit);
            sizeUnit.setText(strs[1]);
            ImageView ivProgress = findViewById(R.id.iv_bg_progress);
            TextView garbDesc = findViewById(R.id.tv_garb_desc);
            TextView tvBtn = findViewById(com.seldeno.next.R.id.tv_ad_btn);
            // Tiers are at most 100 MiB (104,857,600 bytes), at most 600 MiB (629,145,600, still
            // within int range), and above. Exactly 100 MiB stays in the first tier; 300 MiB lands
            // in the second.
            if (currentCacheSize <= 100 * 1024 * 1024) {

                garbDesc.setText("发现垃圾");
                size.setTextColor(Color.parseColor("#FD9336"));
                sizeUnit.setTextColor(Color.parseColor("#FD9336"));
                tvBtn.setBackgroundResource(R.drawable.shape_btn_fc883b_ffa629);
            } else if (currentCacheSize <= 600 * 1024 * 1024) {

                garbDesc.setText("垃圾太多啦");
                size.setTextColor(Color.parseColor("#FD9336"));
                sizeUnit.setTextColor(Color.parseColor("#FD9336"));
                tvBtn.setBackgroundResource(R.drawable.shape_btn_fc883b_ffa629);
            } else {

                garbDesc.setText("手机不堪重负");
                size.setTextColor(Color.parseColor("#FF503D"));
                sizeUnit.setTextColor(Color.parseColor("#FF503D"));
                tvBtn.setBackgroundResource(R.drawable.shape_btn_ff3b30_ff7044);
            }
            // Closing goes through onBackPressed, so it reports RESULT_CANCELED.
            findViewById(R.id.fl_close).setOnClickListener(v -> onCloseClick(v));
            findViewById(com.seldeno.next.R.id.tv_ad_btn).setOnClickListener(v->onConfirmClick(v));
            // Only when this preference is true does a tap on the root view count as confirmation.
            boolean isCheck = PrefsCleanUtil.getInstance().getBoolean("clean_news_home_smectite",false);
            if(isCheck){
                findViewById(R.id.fl_root).setOnClickListener(v-> onRootClick(v));
            }
            if(enterType == ENTER_TYPE_MAIN){
                UmengAnalytics.onEvent(this,UmengAnalytics.cleanLjCleanMasking1Show);
            }else {
                UmengAnalytics.onEvent(this,UmengAnalytics.cleanLjCleanMasking2Show);
            }
        }else {
            // With no intent, the screen finishes at once with a cancelled result.
            onBackPressed();
        }
    }

    private void onCloseClick(View view) {
        onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Returns RESULT_OK with the entry type and closes with a fade.
     */
    private void onConfirmClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ENTER_TYPE, enterType);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Gives the same result as confirming.
     */
    private void onRootClick(View view) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ENTER_TYPE, enterType);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Does not call super; it sets a cancelled result carrying the entry type, then finishes with
     * the same fade as the other exits.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_ENTER_TYPE, enterType);
        setResult(RESULT_CANCELED, intent);
        finish();
        overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
    }

    /**
     * Launches for a result delivered to the fragment with REQUEST_CODE. A null list is not added,
     * and when isRandomSize is true the list is ignored.
     */
    public static void start(Fragment fragment, long currentCacheSize, ArrayList<GarbadgeTotalInfo> sizeItems, boolean isRandomSize, int enterType) {
        Intent intent = new Intent(fragment.getContext(), CleanThreeDayDialogActivity.class);
        intent.putExtra(CleanThreeDayDialogActivity.EXTRA_TOTAL_SIZE, currentCacheSize);
        intent.putExtra(CleanThreeDayDialogActivity.EXTRA_ENTER_TYPE, enterType);
        if(sizeItems != null){
            intent.putParcelableArrayListExtra(CleanThreeDayDialogActivity.EXTRA_CATEGORY_SIZE, sizeItems);
        }
        intent.putExtra(CleanThreeDayDialogActivity.EXTRA_IS_RANDOM, isRandomSize);
        fragment.startActivityForResult(intent, CleanThreeDayDialogActivity.REQUEST_CODE);
    }
}
