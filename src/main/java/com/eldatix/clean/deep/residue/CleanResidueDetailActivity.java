/*
 * Lists the entries of one residue group, handed over through the static sResidueInfo, lets the
 * user select them and deletes the selected files. A start overload must run first, because
 * initViewAndData sorts and binds sResidueInfo.children straight away. Every click handler is
 * gated by a fast-click check and the busy flag, and each toggle moves selectedCount and
 * selectedSize, plus ImportantFileHelper.residueSelectedSize for groups other than "clean_import",
 * by the entry's size. Cleaning prunes checked entries on the main thread; a worker thread then
 * logs the event, posts a UI refresh and deletes the files, while updateButtomBtn slides the
 * bottom bar according to the selection.
 */
package com.eldatix.clean.deep.residue;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.seldeno.next.common.commonutils.ToastUitl;

import com.eldatix.clean.umeng.UmengAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 深度清理 可能遗留数据详情页
 */
public class CleanResidueDetailActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout titleLayout;
    public RelativeLayout bottomButtonLayout;
    public TextView countView;
    public TextView titleView;
    /**
     * Read from the KEY_PARAM3 extra and replaced by the clean_remain_data string when empty; it
     * is also the single item reported in the page-show event.
     */
    public String title;
    public View bottomLayout;
    public CheckBox checkAllBox;
    public View checkAllItem;
    public Button fastCleanButton;
    public TextView buttonText;
    public RecyclerView recyclerView;
    public CleanCommenLoadingView loadingView;

    /**
     * Built lazily by updateButtomBtn on its first call; when either animator starts, it cancels
     * the other if that one is running, so only one moves the bar at a time.
     */
    public Animator hideAnimator;
    public Animator showAnimator;
    /**
     * 70dp in pixels, the translationY at which the bottom bar counts as hidden; updateButtomBtn
     * compares the bar's translation exactly against this value and against 0.
     */
    public int bottomOffset;

    /**
     * Backed by the same list object as sResidueInfo.children, so removing entries from that list
     * and then calling notifyDataSetChanged is enough to update the rows.
     */
    public CleanResidueDetailAdapter residueAdapter;
    /**
     * A blank 60dp row that is added as the adapter footer when the show animation ends and
     * removed when the hide animation ends, giving the list room below its last row while the bar
     * is up.
     */
    public View footerView;
    /**
     * Set by a handler before it changes the list and cleared when it is done; any click that
     * arrives while it is set is dropped. For the clean button it is cleared only inside the
     * posted main-thread refresh.
     */
    public volatile AtomicBoolean busy = new AtomicBoolean();
    /**
     * Read from the KEY_PARAM1 extra. The value "clean_import" turns off the ImportantFileHelper
     * bookkeeping and makes the adapter show each entry's source instead of its modification date.
     */
    public String appPackageName;
    /**
     * Sent as the ITEM_LIST of the clean-click event.
     */
    public List<String> fileNames = new ArrayList<>();

    /**
     * Holds the very object the caller passed to start, with no copy made, so the caller sees the
     * sorting, the selection changes and the pruning done on this screen.
     */
    public static ResidueGroup sResidueInfo;
    public static int sSourceType; //0表示fragment跳转过来的，1表示activity跳转过来的

    public static ResidueGroup getResidueInfo() {
        return sResidueInfo;
    }

    /**
     * Stores the group and marks the launch as coming from an activity before starting; the
     * package name travels as KEY_PARAM1 and the title as KEY_PARAM3, and the result goes back to
     * the calling activity.
     */
    public static void start(Activity context, String appPackageName, String title, ResidueGroup info, int requestCode) {
        sResidueInfo = info;
        sSourceType = 1;
        Intent intent = new Intent(context, CleanResidueDetailActivity.class);
        intent.putExtra("KEY_PARAM1", appPackageName);
        intent.putExtra("KEY_PARAM3", title);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the activity overload, but it sets sSourceType to 0 and launches through the
     * fragment, so the fragment receives the result.
     */
    public static void start(Fragment context, String appPackageName, String title, ResidueGroup info, int requestCode) {
        sResidueInfo = info;
        sSourceType = 0;
        Intent intent = new Intent(context.getActivity(), CleanResidueDetailActivity.class);
        intent.putExtra("KEY_PARAM1", appPackageName);
        intent.putExtra("KEY_PARAM3", title);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Both the back button and the back key end here, so the caller always gets result code 1,
     * whether or not anything was cleaned.
     */
    public final void goBack() {
        setResult(1);
        finish();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_residue_detail;
    }

    @Override
    public void initViewAndData() {
        //状态栏颜色
        if (immersionBar != null) {
            immersionBar.statusBarView(R.id.v_statusbar)
                    .statusBarColor(R.color.common_white)
                    .statusBarDarkFont(true, 0.2f)
                    .init();
        }

        // The loading view is inflated without a parent and becomes the adapter's empty view, so
        // it is what the list shows whenever it has no rows.
        loadingView = (CleanCommenLoadingView) LayoutInflater.from(this).inflate(R.layout.layout_include_commen_loading, null, false).findViewById(R.id.cc_loadingview);
        if (getIntent() != null) {
            appPackageName = getIntent().getStringExtra("KEY_PARAM1");
            title = getIntent().getStringExtra("KEY_PARAM3");
        }

        countView = (TextView) findViewById(R.id.tv_num);
        titleLayout = obtainView(R.id.common_title_layout);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        // Inflating with a root attaches the button layout to bottomButtonLayout, and the returned
        // view is that root, which is why the clean button and its label are looked up through it.
        View view = getLayoutInflater().inflate(R.layout.layout_include_btn_clean_super_charge, bottomButtonLayout);
        View titleview = getLayoutInflater().inflate(R.layout.clean_common_rubbish_title_layout, titleLayout);
        if (EmptyUtils.isEmpty(title)) {
            title = AppUtil.getString(R.string.clean_remain_data);
        }
        titleView = titleview.findViewById(R.id.tv_title);
        titleView.setText(title);
        footerView = new View(this);
        int height = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        bottomOffset = DisplayUtil.dip2px(this, 70);

        titleview.findViewById(R.id.back).setOnClickListener(this);

        bottomLayout = findViewById(R.id.rl_buttom_button);
        checkAllBox = (CheckBox) findViewById(R.id.cb_all);
        checkAllItem = findViewById(R.id.ll_check_all_item);
        fastCleanButton = (Button) view.findViewById(R.id.btn_fastclean);
        buttonText = (TextView) view.findViewById(R.id.tv_btn_text);

        fastCleanButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sorts the shared list in place before the adapter is bound: the largest file comes
        // first, and equal sizes fall back to ascending path order. For example, 5MB /x, 2MB /b
        // and 2MB /a end up as /x, /a, /b. A null entry compares as equal to anything.
        Collections.sort(sResidueInfo.children, new Comparator<CleanResidueChildInfo>() {
            @Override
            public int compare(CleanResidueChildInfo o1, CleanResidueChildInfo o2) {

                if (o1 != null && o2 != null) {
                    if (o1.fileSize > o2.fileSize) {
                        return -1;
                    } else if (o1.fileSize < o2.fileSize) {
                        return 1;
                    } else {
                        return o1.filePath.compareTo(o2.filePath);
                    }
                }
                return 0;
            }
        });
        // The third argument makes the rows show file modification dates for every group except
        // "clean_import".
        residueAdapter = new CleanResidueDetailAdapter(R.layout.item_residue_detail, sResidueInfo.children, !"clean_import".equals(appPackageName));
        residueAdapter.setEmptyView(loadingView);
        recyclerView.setAdapter(residueAdapter);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The worker only posts the first refresh: the entry count, the select-all row hidden when
        // the list is empty, the select-all box synced, and the bar placed without animation.
        ThreadTaskUtil.executeNormalTask("sort", new Runnable() {
            @Override
            public void run() {
                busy.set(true);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getResidueInfo().children.size() == 0) {
                            checkAllItem.setVisibility(View.GONE);
                        }
                        residueAdapter.notifyDataSetChanged();
                        countView.setText(getString(R.string.clean_residue_detail_count, getResidueInfo().children.size()));

                        updateAllChecked();
                        updateButtomBtn(false);
                    }
                });
                busy.set(false);
            }
        });

        residueAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rapid repeat taps are dropped before the busy flag is even checked.
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (busy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                } else {
                    busy.set(true);
                }
                // A toggle must keep selectedCount and selectedSize in step with the checked
                // flags. For groups other than "clean_import", the global
                // ImportantFileHelper.residueSelectedSize moves by the same size.
                if (view.getId() == R.id.fl_checkbox && getResidueInfo().children != null) {
                    // updateAllChecked, which is called inside this block, locks the same list
                    // again; this is allowed because Java monitors are reentrant.
                    synchronized (getResidueInfo().children) {
                        try {
                            // An exception here, such as a stale position, is printed and the
                            // toggle is skipped, and busy is still cleared below.
                            CleanResidueChildInfo info = getResidueInfo().children.get(position);
                            info.isChecked = !info.isChecked;
                            if (info.isChecked) {
                                getResidueInfo().selectedCount++;
                                getResidueInfo().selectedSize += info.fileSize;
                                if (!"clean_import".equals(appPackageName))
                                    ImportantFileHelper.residueSelectedSize += info.fileSize;
                            } else {
                                getResidueInfo().selectedCount--;
                                getResidueInfo().selectedSize -= info.fileSize;
                                if (!"clean_import".equals(appPackageName))
                                    ImportantFileHelper.residueSelectedSize -= info.fileSize;
                            }
                            residueAdapter.notifyItemChanged(position);
                            updateAllChecked();
                            // With animation, the bar slides in when the selected size rises above
                            // zero and slides out when it drops back to zero.
                            updateButtomBtn(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                busy.set(false);
            }
        });

        // A plain tap opens the entry's file with FileOperationUtils, then rebinds every row.
        residueAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (busy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                } else {
                    busy.set(true);
                }
                if (getResidueInfo().children != null) {
                    synchronized (getResidueInfo().children) {
                        try {
                            FileOperationUtils.openFile(CleanResidueDetailActivity.this, new File(getResidueInfo().children.get(position).filePath));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                residueAdapter.notifyDataSetChanged();
                busy.set(false);
            }
        });

        // Only in PRIVATE_LOG_CONTROLER mode does a long press show the entry's absolute path;
        // returning false leaves the long press unconsumed.
        residueAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (Constants.PRIVATE_LOG_CONTROLER && getResidueInfo().children != null) {
                    synchronized (getResidueInfo().children) {
                        try {
                            String s = getResidueInfo().children.get(position).filePath;
                            new ToastViewUtil().makeText(CleanResidueDetailActivity.this, AppUtil.getString(R.string.clean_file) + "：" + new File(s).getAbsolutePath(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        });

        // The select-all control is handled in onClick under the fl_checkbox case.
        findViewById(R.id.fl_checkbox).setOnClickListener(this);

        if ("clean_import".equals(appPackageName)) {
            List<String> values = new ArrayList<>();
            values.add(title);
            EventReporter.onEvent(EventReporter.PAGE_SHOW, new EventParams().put(EventKeys.FUNCTION, "深度清理").put(EventKeys.ITEM_LIST, values));
        } else {
            List<String> values = new ArrayList<>();
            values.add(title);
            EventReporter.onEvent(EventReporter.PAGE_SHOW, new EventParams().put(EventKeys.FUNCTION, "深度清理").put(EventKeys.ITEM_LIST, values));
        }
    }

    @Override
    public void onClick(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_fastclean:
                if (busy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                } else {
                    busy.set(true);
                }
                UmengAnalytics.onEvent(CleanResidueDetailActivity.this, UmengAnalytics.RESIDUE_DETAIL_CLEAN);
                // Totals are updated first and the list is pruned here on the main thread, where the
                // adapter reads it; then a worker thread refreshes the UI through the main thread,
                // and files are deleted last.
                        long size = 0;
                        final ArrayList<CleanResidueChildInfo> deleteList = new ArrayList<>();
                        final ArrayList<CleanResidueChildInfo> infos = getResidueInfo().children;
                        // With a null or empty list nothing is pruned, but the task below still
                        // runs and reports cleanedSize as 0.
                        if (infos != null && getResidueInfo().children.size() > 0) {
                            if (!"clean_import".equals(appPackageName)) {
                                // Takes the cleaned selection off the global residue sizes before
                                // selectedSize is reset just below.
                                ImportantFileHelper.residueSelectedSize -= getResidueInfo().selectedSize;
                                ImportantFileHelper.residueTotalSize -= getResidueInfo().selectedSize;
                            }
                            // The selection totals drop to zero because every checked entry is
                            // removed in the loop below.
                            getResidueInfo().selectedSize = 0;
                            getResidueInfo().selectedCount = 0;
                            // After each removal the index is stepped back so the entry that slid
                            // into that slot is checked next. For example, with [A checked, B
                            // checked, C], A is removed at 0, then B at 0, and C stays at 0.
                            for (int loopi = 0; loopi < getResidueInfo().children.size(); loopi++) {
                                if (getResidueInfo().children.get(loopi).isChecked) {
                                    size = size + getResidueInfo().children.get(loopi).fileSize;
                                    // size collects the freed bytes for the event, and the group's
                                    // totalSize shrinks by the same amount.
                                    getResidueInfo().totalSize -= getResidueInfo().children.get(loopi).fileSize;
                                    deleteList.add(getResidueInfo().children.get(loopi));
                                    // For type 1 groups, the per-kind counter named by
                                    // getImportantFileType goes down by one (1 video, 2 image, 3
                                    // audio, 4 doc); any other value changes no counter.
                                    if (getResidueInfo().type == 1) {
                                        switch (ImportantFileHelper.getImportantFileType(getResidueInfo().children.get(loopi).filePath)) {
                                            case 1:
                                                getResidueInfo().videoCount--;
                                                break;
                                            case 2:
                                                getResidueInfo().imageCount--;
                                                break;
                                            case 3:
                                                getResidueInfo().audioCount--;
                                                break;
                                            case 4:
                                                getResidueInfo().docCount--;
                                                break;
                                        }
                                    }
                                    getResidueInfo().children.remove(loopi);
                                    loopi--;
                                }
                            }
                        }
                        // A final copy is needed so the anonymous Runnable can capture the total.
                        final long cleanedSize = size;
                // On a worker thread, the task logs the clean event, posts the list refresh to the
                // main thread, and only after that deletes the files, so the refresh does not wait
                // for file I/O.
                ThreadTaskUtil.executeNormalTask("--rda-280--", new Runnable() {
                    @Override
                    public void run() {
                        EventReporter.onEvent(EventReporter.CLEAN_CLICK, new EventParams().put(EventKeys.FUNCTION, "深度清理").put(EventKeys.PAGE, "深度清理详情页")
                                .put(EventKeys.IS_CLEANED, cleanedSize != 0).put(EventKeys.CLEAN_SIZE, AppUtil.formatScFileSize(cleanedSize))
                                .put(EventKeys.ITEM_LIST, fileNames));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // When the activity is finishing, the view updates are skipped,
                                // but busy is still cleared.
                                if (!CleanResidueDetailActivity.this.isFinishing()) {
                                    try {
                                        residueAdapter.notifyDataSetChanged();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    updateAllChecked();
                                    updateButtomBtn(true);
                                    countView.setText(getString(R.string.clean_residue_detail_count, getResidueInfo().children.size()));
                                    if (getResidueInfo().children.size() == 0) {
                                        checkAllItem.setVisibility(View.GONE);
                                    }
                                }
                                busy.set(false);
                            }
                        });
                        // In PRIVATE_LOG_CONTROLER mode no file is deleted and only a toast is
                        // shown, even though the entries and totals were already taken out above.
                        if (Constants.PRIVATE_LOG_CONTROLER) {
                            ToastUitl.showShort(CleanResidueDetailActivity.this.getString(R.string.clean_test_mode_not_real_delete));
                        } else {
                            for (CleanResidueChildInfo info : deleteList) {
                                try {
                                    FileUtils.forceDelete(new File(info.filePath));
                                } catch (java.io.IOException e) {
                                    // A file that cannot be listed or removed is left; the rest are still deleted.
                                }
                            }
                        }

                    }
                });
                break;
            case R.id.fl_checkbox:
                if (busy.get()) {
                    if (Constants.PRIVATE_LOG_CONTROLER) {
                        ToastUitl.show("频繁操作", Toast.LENGTH_LONG);
                    }
                    return;
                } else {
                    busy.set(true);
                }
                // This is the box state before the click; the new state is the opposite and is set
                // on the box after the loop.
                boolean isCheck = checkAllBox.isChecked();

                if (sResidueInfo.children != null && sResidueInfo.children.size() > 0) {
                    synchronized (sResidueInfo.children) {
                        for (CleanResidueChildInfo info : sResidueInfo.children) {
                            // The box is checked only when every entry is checked (see
                            // updateAllChecked), so clearing subtracts each entry. Selecting adds
                            // only the entries that were unchecked: with entries of 2MB (checked),
                            // 3MB and 5MB, selectedCount rises by 2 and selectedSize by 8MB.
                            if (isCheck) {
                                sResidueInfo.selectedCount--;
                                sResidueInfo.selectedSize -= info.fileSize;
                                if (!"clean_import".equals(appPackageName))
                                    ImportantFileHelper.residueSelectedSize -= info.fileSize;
                            } else {
                                if (!info.isChecked) {
                                    sResidueInfo.selectedCount++;
                                    sResidueInfo.selectedSize += info.fileSize;
                                    if (!"clean_import".equals(appPackageName))
                                        ImportantFileHelper.residueSelectedSize += info.fileSize;
                                }
                            }
                            info.isChecked = !isCheck;
                        }
                        residueAdapter.notifyDataSetChanged();
                    }
                }
                checkAllBox.setChecked(!isCheck);
                updateButtomBtn(true);

                busy.set(false);
                break;
            case R.id.back:
                goBack();
                break;
        }
    }

    /**
     * Stops any running bar animation and hides the loading view when the screen goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The back key goes through goBack so the result is set before finishing, and returns
            // false instead of calling the default handling.
            case KeyEvent.KEYCODE_BACK:
                goBack();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The select-all box is checked only when every entry is checked; a null or empty list hides
     * the whole select-all row instead. The list is locked while scanning.
     */
    public void updateAllChecked() {
        if (sResidueInfo.children != null && sResidueInfo.children.size() > 0) {
            synchronized (sResidueInfo.children) {
                boolean ischeck = true;
                for (CleanResidueChildInfo info : sResidueInfo.children) {
                    if (!info.isChecked) {
                        ischeck = false;
                        break;
                    }
                }
                checkAllBox.setChecked(ischeck);
            }
        } else {
            checkAllItem.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the label and the bar position from selectedSize: above zero, the label shows the
     * clean title plus the size and the bar is shown; otherwise the label is the default and the
     * bar goes down by 70dp. With animation, it returns early if the bar is already in place and
     * does not restart an animator that is running; without animation, it snaps the bar to place.
     */
    public void updateButtomBtn(boolean isWithAnim) {
        if (null == hideAnimator) {
            hideAnimator = ObjectAnimator.ofFloat(bottomLayout, "TranslationY", 0,
                    DisplayUtil.dip2px(CleanAppApplication.getInstance(), 70));
            hideAnimator.setDuration(300);
            hideAnimator.setInterpolator(new LinearInterpolator());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (showAnimator.isRunning()) {
                        showAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // When the bar has finished sliding out, the spacer footer is no longer
                    // needed.
                    residueAdapter.removeAllFooterView();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if (null == showAnimator) {
            showAnimator = ObjectAnimator.ofFloat(bottomLayout, "TranslationY", DisplayUtil.dip2px(CleanAppApplication.getInstance(), 70), 0);
            showAnimator.setDuration(300);
            showAnimator.setInterpolator(new LinearInterpolator());
            showAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    if (hideAnimator.isRunning()) {
                        hideAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // A View can have only one parent, so the footer is detached from any earlier
                    // parent before it is added again; otherwise addView would throw.
                    ViewGroup parent = (ViewGroup) footerView.getParent();
                    if (parent != null) {
                        parent.removeView(footerView);
                    }
                    try {
                        residueAdapter.addFooterView(footerView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }

        if (sResidueInfo.selectedSize > 0) {
            buttonText.setText(AppUtil.getString(R.string.clean_title) + AppUtil.formetSizeThreeNumber(sResidueInfo.selectedSize));
            if (isWithAnim) {
                // The bar's translation is compared exactly against 0, and against bottomOffset in
                // the branch below, to detect that it is already in place.
                if (bottomLayout.getTranslationY() == 0) {
                    return;
                }
                if (!showAnimator.isRunning()) {
                    showAnimator.start();
                }
            } else {
                bottomLayout.setTranslationY(0);
            }
        } else {
            buttonText.setText(getString(R.string.onekeyclear));
            if (isWithAnim) {
                if (bottomLayout.getTranslationY() == bottomOffset) {
                    return;
                }
                if (!hideAnimator.isRunning()) {
                    hideAnimator.start();
                }
            } else {
                bottomLayout.setTranslationY(bottomOffset);
            }
        }
    }
}
