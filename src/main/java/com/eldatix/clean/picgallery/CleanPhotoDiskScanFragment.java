/*
 * A fragment that shows one group of cached picture files from PicCacheManager in a four-column
 * grid and lets the user check files, filter them by age, export them to the gallery and delete
 * them. getInstance stores the group type in the arguments, onCreateView reads it, initView binds
 * the views, and initData calls loadData, which picks the group and builds the adapter. Every
 * check change goes through the shared dataWrapper and then click(-1), which updates the
 * select-all box and calls refreshViewState, which calls updateBottomBar. Deleting first removes
 * the checked entries from the list and stores new totals, then deletes the files on a worker
 * thread. Large filter runs also move to a worker thread and report back through FragmentHandler.
 */
package com.eldatix.clean.picgallery;

import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DeleteCallback;
import com.eldatix.clean.controler.DismissListener;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.eldatix.clean.feature.piccache.PicCacheGroup;
import com.eldatix.clean.piccache.PicCacheManager;
import com.eldatix.clean.feature.piccache.PicCachePrefs;

import com.seldeno.next.common.basebean.CleanCompatFile;
import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import util.LogTags;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import event.EventParams;
import event.EventReporter;
import event.EventKeys;

/**
 * The fragment is also the listener for dismiss, check-change and delete callbacks, so the
 * big-photo dialog can call back into dismiss, click and delete.
 */
public class CleanPhotoDiskScanFragment extends BaseFragment implements View.OnClickListener, DismissListener, CheckChangeListener,
        DeleteCallback {
    /**
     * These values arrive through getInstance and become fragmentType. loadData assigns a group
     * only for TYPE_NO_EXTENSION and TYPE_CACHE_PIC. TYPE_CACHE_500 is read only when choosing the
     * export analytics event.
     */
    public static final int TYPE_NO_EXTENSION = 1;
    public static final int TYPE_CACHE_PIC = 2;
    public static final int TYPE_CACHE_500 = 3;
    /**
     * lazyLoad only passes once both isPrepared (set in getContentViewId) and the base visibility
     * flag are true. It then sets isLoaded so later calls return at once.
     */
    public boolean isLoaded = false;
    public boolean isPrepared;

    public final int unsetType = -1;
    public int fragmentType;
    public TextView allCheckedText;
    public TextView bottomButtonText;
    public CheckBox selectAllCheckBox;
    public TextView selectConditionText;
    public ImageView selectArrowImage;
    public LinearLayout selectAllLayout;
    public RelativeLayout bottomButtonLayout;
    public RelativeLayout headTitleLayout;
    public ListPopwindow conditionPopup;
    /**
     * Holds the four filter labels in the order all, week, within month and older than month,
     * matching filterList modes 0 to 3.
     */
    public final ArrayList<String> conditionList = new ArrayList();

    /**
     * Both animations are created on first need in updateBottomBar. Their listeners record
     * "showing" or "hiding" in the bottom layout's tag while they run.
     */
    public Animation showAnimation, hideAnimation;
    /**
     * The selection, filter and delete state that every method shares. It is null until loadData
     * runs.
     */
    public PicCacheGroup dataWrapper;
    public RecyclerView recyclerView;
    public Button fastCleanButton;
    public Button sendToPhotoButton;
    public View emptyView;
    public View footerView;
    public DialogWxSend2Photo sendToPhotoDialog;
    public ProgressDialog progressDialog;
    public CleanWxDeleteDialog deleteDialog;
    public FragmentHandler handler;
    public CleanAllDiskPhotoListAdapter adapter;
    /**
     * Starts as the "all" label in initView. The popup uses it to mark the current choice.
     */
    public String selectedCondition;
    /**
     * These labels are read from resources when the fragment is constructed. The popup listener
     * maps a choice to a filter mode by comparing against them with equals.
     */
    public final String allLabel = AppUtil.getString(R.string.____all____);
    public final String inWeekLabel = AppUtil.getString(R.string.in_a_week);
    public final String inMonthLabel = AppUtil.getString(R.string.in_a_moth);
    public final String outOfMonthLabel = AppUtil.getString(R.string.out_of_a_moth);
    public final String pictureLabel = AppUtil.getString(R.string.picture);
    public CleanPhotoBigPhotoDialog bigPhotoDialog;

    /**
     * Stores the type under "KEY_PARAM1", the same key onCreateView reads back into fragmentType.
     */
    public static CleanPhotoDiskScanFragment getInstance(int type) {
        CleanPhotoDiskScanFragment fragmnet = new CleanPhotoDiskScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_PARAM1", type);
        fragmnet.setArguments(bundle);
        return fragmnet;
    }

    /**
     * Besides naming the layout, this marks the fragment as prepared for lazyLoad.
     */
    @Override
    public int getContentViewId() {
        isPrepared = true;
        return R.layout.fragment_clean_disk_photo_list;
    }

    /**
     * Keeps only a weak reference so a queued message does not hold the fragment. A message that
     * arrives after the fragment has been collected is dropped.
     */
    public static class FragmentHandler extends Handler {
        public WeakReference<CleanPhotoDiskScanFragment> fragmentRef;

        public FragmentHandler(CleanPhotoDiskScanFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().doHandlerMsg(msg);
            }
        }
    }

    @Override
    public void initView() {
        // The Handler is built here, so filter-completion messages run on this thread's looper.
        handler = new FragmentHandler(this);
        allCheckedText = (TextView) obtainView(R.id.tv_all_checked);
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        headTitleLayout = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        fastCleanButton.setOnClickListener(this);
        // Fast clean stays disabled until updateBottomBar finds at least one checked item.
        fastCleanButton.setEnabled(false);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        selectAllLayout = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
        selectAllLayout.setOnClickListener(this);
        bottomButtonText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        selectAllCheckBox = (CheckBox) obtainView(R.id.uninstall_select_all_check);
        selectConditionText = (TextView) obtainView(R.id.select_condition_tv);
        sendToPhotoButton = (Button) obtainView(R.id.btn_send2photo);
        sendToPhotoButton.setOnClickListener(this);

        selectArrowImage = (ImageView) obtainView(R.id.select_img);
        selectArrowImage.setOnClickListener(this);
        selectConditionText.setOnClickListener(this);

        selectAllCheckBox.setOnClickListener(this);
        // Clearing first keeps the list at exactly four labels if initView runs again.
        conditionList.clear();
        conditionList.add(allLabel);
        conditionList.add(inWeekLabel);
        conditionList.add(inMonthLabel);
        conditionList.add(outOfMonthLabel);
        selectConditionText.setText(conditionList.get(0));
        selectedCondition = conditionList.get(0);
    }

    @Override
    public void lazyLoad() {
        if (!isPrepared || !isVisible || isLoaded) {
            return;
        }
        isLoaded = true;
    }

    /**
     * Data loading runs here rather than in lazyLoad, which only sets a flag.
     */
    @Override
    public void initData() {
        loadData();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refresh() {

    }

    /**
     * This method needs the views from initView, since it reads recyclerView's parent. It also
     * needs fragmentType from onCreateView to choose the group.
     */
    public final void loadData() {
        if (getActivity() == null) {
            return;
        }
        // 加载数据 fragmentType
        if (fragmentType == TYPE_NO_EXTENSION) {
            dataWrapper = PicCacheManager.getInstance().getNoExtensionDataWrapper();
        } else if (fragmentType == TYPE_CACHE_PIC) {
            dataWrapper = PicCacheManager.getInstance().getCachePicDataWrapper();
        }

        // Inflating with the parent but without attaching gives the empty view correct layout
        // params. The adapter shows it while the list is empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        // The adapter is built from getPicFilterList(true), while clicks and counts elsewhere read
        // getPicFilterList(false).
        adapter = new CleanAllDiskPhotoListAdapter(getActivity(), dataWrapper.getPicFilterList(true));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        // The two view types checked below fill all four spans, so each sits alone on a full row.
        // Other cells take one span, so four fit per row. For example, three normal cells followed
        // by one of those types puts that item on a new row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 这两种特殊类型的条目占满一整行
                if (adapter.getItemViewType(position) == 268436821
                        || adapter.getItemViewType(position) == 268436275) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        // A blank 60dp spacer converted to pixels. updateBottomBar adds it as a footer when the
        // bottom bar appears and removes it when the bar hides.
        footerView = new View(getActivity());
        int padding = DisplayUtil.dip2px(CleanAppApplication.getInstance(), (float) 60d);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding));

        adapter.setEmptyView(emptyView);
        // Syncs the select-all box with the group before any user input.
        isAllChecked();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (bigPhotoDialog != null) {
                    bigPhotoDialog = null;
                }
                // A fresh dialog is built on every item click, and the old reference is simply
                // dropped.
                bigPhotoDialog = new CleanPhotoBigPhotoDialog(getContext(), CleanPhotoDiskScanFragment.this, CleanPhotoDiskScanFragment.this);

                // The come-from code is 1 for the no-extension group and 2 for the others. Both
                // branches turn off the dialog's delete prompt.
                if (fragmentType == TYPE_NO_EXTENSION) {
                    bigPhotoDialog.setComeFrom(1);
                    bigPhotoDialog.setShowDeleteDialog(false);
                } else {
                    bigPhotoDialog.setComeFrom(2);
                    bigPhotoDialog.setShowDeleteDialog(false);
                }
                // Opens the viewer on the current filtered list at the tapped position.
                bigPhotoDialog.show(dataWrapper.getPicFilterList(false), position);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the item's checkbox toggles selection. The group flips the entry at that
                // adapter position, then click(-1) recomputes the select-all box and the bottom
                // bar.
                if (view.getId() == R.id.cb_item_check) {
                    dataWrapper.checkOneFilterPicByPosition(position);
                    CleanPhotoDiskScanFragment.this.adapter.notifyDataSetChanged();
                    click(-1);
                }
            }
        });
        refreshViewState(false);
    }

    /**
     * Called by the check-change callback and internally with -1. The position is not used; the
     * whole view state is recomputed.
     */
    @Override
    public void click(int position) {
        isAllChecked();
        refreshViewState(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:

                // Ignores rapid repeat taps so the removal and the delete task are not queued
                // twice.
                if (AppUtil.isFastClick()) {
                    return;
                }
                UmengAnalytics.onEvent(getActivity(), "clean_pictureclean_cachinglist_delete");
                // Order matters: the checked entries are first removed from the list, the host and
                // stored totals are updated, and the UI is resynced. startDelete then deletes the
                // files in the background.
                refreshAfterRemove();

                click(-1);
                //去清理
                startDelete();
                break;
            case R.id.uninstall_select_all_check:
                // By the time onClick runs, the click has already toggled the box, so its new
                // state is applied to every filtered entry.
                setAllChecked(selectAllCheckBox.isChecked());
                break;
            //图库
            case R.id.btn_send2photo:
                if (fragmentType == TYPE_NO_EXTENSION) {
                    UmengAnalytics.onEvent(getActivity(), "clean_pictureclean_pictureexport_click");
                } else if (fragmentType == TYPE_CACHE_PIC) {
                    UmengAnalytics.onEvent(getActivity(), "clean_pictureclean_cachepicture_export_click");
                } else if (fragmentType == TYPE_CACHE_500) {
                    UmengAnalytics.onEvent(getActivity(), "clean_pictureclean_cache500picture_export_click");
                }

                //去清理之前导出
                if (this.dataWrapper.getSelectedNum() > 0) {
                    showSendDialog(getCheckedPics(), true);
                } else {
                    new ToastViewUtil().makeText(CleanAppApplication.getInstance(), getActivity().getString(R.string.choose_needs_send_to_photo) + pictureLabel, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.uninstall_select_all_llyt:
                // Forwards the row tap to the checkbox. performClick toggles it and comes back
                // through onClick under the checkbox's id.
                selectAllCheckBox.performClick();
                break;
            case R.id.select_condition_tv:
            case R.id.select_img:

                // Builds the popup on first use, then toggles it. The arrow shows up while it is
                // open and down after it closes.
                showConditionPopup();
                if (!conditionPopup.isShowing()) {
                    backgroundAlpha(getActivity(), 1f);
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));

                    conditionPopup.showAsDropDown(selectConditionText);
                } else {
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));

                    conditionPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Delete callback: removes the checked entries and refreshes the host, the list and the stored
     * totals on the calling thread. It then deletes the matching files on a worker thread.
     */
    @Override
    public void delete(int place) {
        this.dataWrapper.removeSelectedFilterList();
        updateParentFragment();
        recyclerView.getAdapter().notifyDataSetChanged();
        refreshViewState(false);
        // Stores the manager's overall size and count under fixed preference keys after every
        // removal.
        PicCachePrefs.getInstance(getContext()).putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        PicCachePrefs.getInstance(getContext()).putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());

        ThreadTaskUtil.executeNormalTask("delete pic", new Runnable() {
            @Override
            public void run() {
                // The group calls onDeleteOne for each removed entry, and each call deletes that
                // entry's file.
                dataWrapper.deleteCheckedFilterDatasFake(new PicCacheGroup.OnDeleteListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo deleteInfo) {
                        deleteFile(deleteInfo);
                    }
                });
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The type must be read before the base view setup leads to loadData. A fragment created
        // without getInstance has no arguments, so this line would throw.
        fragmentType = getArguments().getInt("KEY_PARAM1");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    /**
     * Assumes the host activity is CleanPicCacheListDetailActivity, so it can refresh the size
     * shown there.
     */
    public void updateParentFragment() {
        if (getActivity() != null) {
            ((CleanPicCacheListDetailActivity) getActivity()).updateSize();
        }
    }


    /**
     * Refreshes both the open big-photo viewer and the grid, then recomputes header and bottom-bar
     * visibility.
     */
    public void refreshAdapter() {
        if (recyclerView != null) {
            if (bigPhotoDialog != null) {
                bigPhotoDialog.refreshAdapter();
            }
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            refreshViewState(false);

        }
    }

    /**
     * Deletes the file or folder at the entry's path.
     */
    public void deleteFile(CleanPicCacheInfo deleteInfo) {
        FileUtils.deleteFileAndFolder(new CleanCompatFile(deleteInfo.getFilePath()));
    }

    /**
     * Dismiss callback: recounts the selection, since the viewer may have changed checks, stores
     * fresh totals and resyncs the UI.
     */
    @Override
    public void dismiss(int from) {
        // 重新统计选中数量并更新缓存数据
        dataWrapper.reCountSelectNum();
        PicCachePrefs.getInstance(getContext()).putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        PicCachePrefs.getInstance(getContext()).putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());
        click(-1);
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Clearing checks and releasing filter data runs on a worker thread after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ThreadTaskUtil.executeNormalTask("clear thread", new Runnable() {
            @Override
            public void run() {
                dataWrapper.clearCheckedFilterDatas();
                dataWrapper.releasePicFilterData();
            }
        });

    }

    /**
     * Mirrors the group's all-checked state onto the box without triggering onClick.
     */
    public void isAllChecked() {
        selectAllCheckBox.setChecked(dataWrapper.isAllFilterChecked());
    }

    /**
     * Runs on a worker thread. The checked size is read before deletion so the clean event reports
     * what is about to be removed. The type label depends on fragmentType.
     */
    public final void startDelete() {
        ThreadTaskUtil.executeNormalTask("-CleanPhotoDiskScanFragment-startDelete-355--", new Runnable() {
            @Override
            public void run() {
                List<String> type = new ArrayList<>();
                long size = dataWrapper.getSelectedSize();
                if (fragmentType == TYPE_NO_EXTENSION) {
                    type.add(AppUtil.getString(R.string.clean_pic_cache_no_extension));
                } else {
                    type.add("缓存图片");
                }

                EventReporter.onEvent(EventReporter.EVENT_CLEAN, new EventParams()
                        .put(EventKeys.FEATURE_NAME, "深度清理")
                        .put(EventKeys.PAGE_NAME, "深度清理详情页")
                        .put(EventKeys.HAS_SELECTION, size != 0)
                        .put(EventKeys.CLEAN_SIZE, AppUtil.formatScFileSize(size))
                        .put(EventKeys.CLEAN_TYPES, type));
                // 从列表中移除选中项，并逐个删除对应的文件
                dataWrapper.deleteCheckedFilterDatasFake(new PicCacheGroup.OnDeleteListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo deleteInfo) {
                        deleteFile(deleteInfo);
                    }
                });
            }
        });

    }

    /**
     * The dialog is created once and reused, and later calls only reset its content text. Its
     * finish callback removes and deletes the checked pictures, so an export from here is followed
     * by cleaning them.
     */
    public final void showSendDialog(List<CleanPicCacheInfo> selectedPic,boolean isFromClean) {
        if (sendToPhotoDialog == null) {
            sendToPhotoDialog = new DialogWxSend2Photo<CleanPicCacheInfo>(getActivity(), new DialogWxSend2Photo.DialogListener() {
                @Override
                public void dialogDoFinish(List<DialogWxSend2Photo.DialogWxSend2PhotoInfo> psdlist) {

                }

                @Override
                public void dialogDoFinish(boolean isCallByClick) {
                    refreshAfterRemove();
                    click(-1);
                    startDelete();
                    sendToPhotoDialog.dismiss();
                }

                @Override
                public void cancel() {
                    sendToPhotoDialog.dismiss();
                }
            });
            sendToPhotoDialog.setDialogTitle(pictureLabel);
            sendToPhotoDialog.setDialogContent(AppUtil.getString(R.string.zhegnzaidaochju) + pictureLabel + AppUtil.getString(R.string.qingshaodeng));
            sendToPhotoDialog.setBtnShow(false);
            sendToPhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            sendToPhotoDialog.setDialogContent(AppUtil.getString(R.string.zhegnzaidaochju) + pictureLabel + AppUtil.getString(R.string.qingshaodeng));
        }
        // The target folder is set again before every show.
        sendToPhotoDialog.setSavePath("/DCIM/清理大师相册/");
        sendToPhotoDialog.show(selectedPic,isFromClean);
    }


    public final List<CleanPicCacheInfo> getCheckedPics() {
        return dataWrapper.getCheckedList();
    }

    /**
     * Checks or unchecks every entry in the current filtered list, then updates the bottom bar and
     * redraws the grid.
     */
    public final void setAllChecked(boolean isChecked) {
        dataWrapper.checkFilterAllDatas(isChecked);
        updateBottomBar();
        if (recyclerView != null) {
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes checked entries from the list and refreshes the host, grid and viewer. It also
     * stores the manager's new totals, which the delete task does not do itself.
     */
    public final void refreshAfterRemove() {
        dataWrapper.removeSelectedFilterList();
        updateParentFragment();
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        if (bigPhotoDialog != null) {
            bigPhotoDialog.refreshAdapter();
        }
        PicCachePrefs.getInstance(getContext()).putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        PicCachePrefs.getInstance(getContext()).putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());
    }

    /**
     * Drives the bottom bar from the selected count, using the layout tag to track a running
     * animation. With a selection it sets the count text, enables fast clean and cancels any hide.
     * With none it resets the text and hides the bar if it is visible or still animating in.
     */
    public final void updateBottomBar() {
        if (dataWrapper.getSelectedNum() > 0) {
            bottomButtonText.setText(AppUtil.getString(R.string.clean_music_content, dataWrapper.getSelectedNum() + AppUtil.getString(R.string.pice)));
            fastCleanButton.setEnabled(true);
            if (hideAnimation != null) {
                hideAnimation.reset();
            }

            // The bar is already fully shown, so nothing restarts. For example, visible with a
            // null tag returns here. Visible with tag "hiding" falls through and plays the show
            // animation again.
            if (bottomButtonLayout.getVisibility() == View.VISIBLE && !"hiding".equals(bottomButtonLayout.getTag())) {
                return;
            }

            if (showAnimation == null) {
                showAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                showAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            bottomButtonLayout.startAnimation(showAnimation);
            // A view can have only one parent, so the spacer is detached before being added to the
            // adapter again.
            ViewGroup parentView = (ViewGroup) footerView.getParent();
            if (parentView != null)
                parentView.removeView(footerView);
            adapter.addFooterView(footerView);//增加footer

        } else {
            bottomButtonText.setText(AppUtil.getString(R.string.clean_dialog_clean));
            if (showAnimation != null) {
                showAnimation.reset();
            }

            // Hides the bar when it is not yet GONE or when a show is still running. The GONE
            // state is only set when the hide animation ends.
            if (bottomButtonLayout.getVisibility() != View.GONE || "showing".equals(bottomButtonLayout.getTag())) {
                if (hideAnimation == null) {
                    hideAnimation = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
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
                adapter.removeAllFooterView();
                bottomButtonLayout.startAnimation(hideAnimation);
            }
        }
    }

    /**
     * The one message code: the background filter has finished.
     */
    private static final int MSG_DISSMISS = 2;

    /**
     * Runs after a background filter finishes. It closes the progress dialog, unchecks select-all
     * and refreshes the grid and viewer, matching the synchronous branch of filterList.
     */
    public final void doHandlerMsg(Message msg) {
        if (getActivity() == null) {
            return;
        }
        if (msg.what == MSG_DISSMISS) {

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            selectAllCheckBox.setChecked(false);
            refreshViewState(false);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
            if (bigPhotoDialog != null) {
                bigPhotoDialog.refreshAdapter();
            }
        }
    }


    public void filterList(final int modeFilter) {
        long totalSize = 0;
        totalSize += dataWrapper.getPicList().size();
        totalSize += dataWrapper.getPicFilterList(false).size();
        // Large lists are filtered off the UI thread behind a modal progress dialog. For example,
        // 15,000 items plus 6,000 filtered gives 21,000, which is over 20,000 and takes this path.
        // 12,000 in total runs inline.
        if (totalSize > 20 * 1000) {
            progressDialog = ProgressDialog.show(getActivity(), null, AppUtil.getString(R.string.is_dealing_wait), true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            ThreadTaskUtil.executeNormalTask("-CleanPhotoDiskScanFragment-filterList-479--", new Runnable() {
                @Override
                public void run() {
                    applyFilter(modeFilter);
                    if (handler != null) {
                        handler.sendEmptyMessage(MSG_DISSMISS);
                    }

                }
            });
        } else {
            applyFilter(modeFilter);
            selectAllCheckBox.setChecked(false);
            refreshViewState(false);
            if (recyclerView != null && recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }

        }
        String tag = LogTags.tag;
    }

    /**
     * Modes 0 to 3 are all, within a week, within a month and older than a month. Any other value
     * leaves the filter unchanged.
     */
    public final void applyFilter(int modeFilter) {
        switch (modeFilter) {
            case 0:
                dataWrapper.filterAll();
                break;
            case 1:
                dataWrapper.filterOneWeekInner();
                break;
            case 2:
                dataWrapper.filterOneMonthInner();
                break;
            case 3:
                dataWrapper.filterOneMonthOutter();
                break;
        }
    }

    /**
     * Sets the header from both lists. With items and a non-empty filter, everything is shown.
     * With items but an empty filter, only the header shows. With no items but a non-empty filter,
     * the header shows without the select-all row or count text. With both lists empty, all are
     * hidden. The bottom bar is updated after that.
     */
    public final void refreshViewState(boolean isCallByClick) {
        if (getActivity() == null) {
            return;
        }
        if (dataWrapper.getPicList().size() > 0) {
            allCheckedText.setVisibility(View.VISIBLE);
            if (dataWrapper.getPicFilterList(false).size() > 0) {
                selectAllLayout.setVisibility(View.VISIBLE);
                allCheckedText.setVisibility(View.VISIBLE);
            } else {
                selectAllLayout.setVisibility(View.GONE);
                allCheckedText.setVisibility(View.GONE);
            }
            headTitleLayout.setVisibility(View.VISIBLE);
        } else {
            if (dataWrapper.getPicFilterList(false).size() > 0) {
                headTitleLayout.setVisibility(View.VISIBLE);
                if (allCheckedText != null) {
                    allCheckedText.setVisibility(View.GONE);
                }
                selectAllLayout.setVisibility(View.GONE);
            } else {
                allCheckedText.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.GONE);
                headTitleLayout.setVisibility(View.GONE);
            }
        }
        updateBottomBar();
    }

    /**
     * Creates the popup only once. Later calls reuse it, and its listener keeps selectedCondition,
     * the label and the highlighted item in step.
     */
    public final void showConditionPopup() {
        if (conditionPopup == null) {

            conditionPopup = new ListPopwindow(getActivity(), conditionList, selectedCondition, selectConditionText);
            conditionPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onItemClickListener(int position) {
                    new ToastViewUtil().makeText(getActivity(), conditionList.get(position), Toast.LENGTH_SHORT).show();
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    selectedCondition = conditionList.get(position);
                    selectConditionText.setText(selectedCondition);
                    conditionPopup.changeSeleteItem(selectedCondition);
                    // Matching is by label text. A choice that equals none of the four labels
                    // updates the text but runs no filter.
                    if (selectedCondition.equals(allLabel)) {
                        filterList(0);
                    } else if (selectedCondition.equals(inWeekLabel)) {
                        filterList(1);
                    } else if (selectedCondition.equals(inMonthLabel)) {
                        filterList(2);
                    } else if (selectedCondition.equals(outOfMonthLabel)) {
                        filterList(3);
                    }
                }

                @Override
                public void onPopupWindowDismissListener() {
                    selectArrowImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));

                    backgroundAlpha(getActivity(), 1f);
                }
            });
        }
    }

    /**
     * Sets the whole window's alpha. Both callers in this class pass 1f, restoring full opacity.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

}
