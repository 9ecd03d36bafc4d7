/*
 * Shows one group of scanned images (selected by the mode argument) in a four-column grid and lets
 * the user filter them by age, select them, export them to a DCIM folder or delete them. The data
 * lives in a PicCacheGroup taken from PicCacheManager, and every action first changes that group
 * and then refreshes the grid, the select-all box and the animated bottom bar through
 * updateListViews and updateBottomButton. Deleting removes the selected entries from the group at
 * once, stores the new totals in PicCachePrefs, tells the host activity, and then deletes the
 * files on a worker thread. Age filtering of very large groups also runs on a worker thread and
 * reports back through a weak-referenced Handler.
 */
package com.eldatix.clean.piccache;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCConstant;
import com.seldeno.next.common.sc.SCEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.ListClickCallback;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.deep.piccache.CleanPicCacheListDetailActivity;
import com.eldatix.clean.picgallery.CleanAllDiskPhotoListAdapter;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.feature.piccache.PicCacheGroup;
import com.eldatix.clean.feature.piccache.PicCachePrefs;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.fragment.home.TextStyleUtil;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own click listener and also acts as the list, delete and dismiss callback
 * for the big-photo dialog, so that dialog's actions come back into click, delete and dismiss
 * below.
 */
public class CleanPhotoDiskScanFragment extends BaseFragment implements View.OnClickListener, ListClickCallback ,DeleteListener,DismissListener{
    /**
     * Mode values passed to getInstance; setupAdapter picks a data group only for
     * TYPE_NO_EXTENSION and TYPE_CACHE, while TYPE_CACHE_500 is used here only to choose the
     * export analytics event.
     */
    public static final int TYPE_NO_EXTENSION = 1;
    public static final int TYPE_CACHE = 2;
    public static final int TYPE_CACHE_500 = 3;

    private int mode;
    private RecyclerView rv;
    private CleanAllDiskPhotoListAdapter adapter;
    private TextView tvAllChecked;
    private TextView tvBtnText;
    private Button btn_fastclean, btn_send2photo;
    private View footerView;
    private Animation bottomInAnim, bottomOutAnim;
    private RelativeLayout rlBottomButton, rltitle;
    PicCacheGroup dataWrapper;
    ListPopwindow popWindow;
    private LinearLayout llselectall;
    private CheckBox cb_select_all;
    private final int defualtOrder = -1;
    private String popWindowStr;
    private TextView selectConditionTv;
    /**
     * Holds the four filter labels in menu order; the popup's item positions 0 to 3 match this
     * order, and handleItem matches the labels back by exact string equality, so their padding
     * spaces are part of the key.
     */
    private final ArrayList<String> list = new ArrayList<String>();
    private ImageView selectImg;
    private View emptyView;
    private CleanWxDeleteDialog deleteDialog;
    private CleanPhotoBigPhotoDialog bigPhotoDialog;
    /**
     * Set in getContentViewId and used together with isVisible and dataLoaded by lazyLoad.
     */
    private boolean contentReady;
    private boolean dataLoaded = false;
    private boolean olderUi;
    private final String all = "   全部   ";
    private final String oneWeek = "  一周内  ";
    private final String oneMonth = " 一个月内 ";
    private final String overOneMonth = "一个月以上";
    private final String itemSc = "图片";

    /**
     * Stores the mode under "KEY_PARAM1"; onCreateView reads it back, so fragments created without
     * this factory have no arguments to read.
     */
    public static CleanPhotoDiskScanFragment getInstance(int mode) {
        CleanPhotoDiskScanFragment fragment = new CleanPhotoDiskScanFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_PARAM1", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also records that the content view has been requested and caches the older-UI preference,
     * which later decides the empty-view text size.
     */
    @Override
    public int getContentViewId() {
        contentReady = true;
        olderUi = PrefsCleanUtil.getInstance().getUiModeOlder();
        return olderUi ? R.layout.fragment_clean_disk_photo_list_older : R.layout.fragment_clean_disk_photo_list;
    }

    /**
     * Reads the mode before handing off to the base class, so that later setup code which branches
     * on mode sees the value passed to getInstance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = getArguments().getInt("KEY_PARAM1");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Binds the views and click listeners and creates the Handler on the calling thread's looper,
     * so messages sent from worker threads are handled on this thread.
     */
    @Override
    public void initView() {
        dialogHandler = new DialogMessageHandler(this);
        tvAllChecked = (TextView) obtainView(R.id.tv_all_checked);
        btn_fastclean = (Button) obtainView(R.id.btn_fastclean);
        rltitle = (RelativeLayout) obtainView(R.id.head_title_rlyt);
        btn_fastclean.setOnClickListener(this);
        btn_fastclean.setEnabled(false);
        rv = (RecyclerView) obtainView(R.id.rv_wx);
        llselectall = (LinearLayout) obtainView(R.id.uninstall_select_all_llyt);
        llselectall.setOnClickListener(this);
        tvBtnText = (TextView) obtainView(R.id.tv_btn_text);
        rlBottomButton = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        cb_select_all = (CheckBox) obtainView(R.id.uninstall_select_all_check);
        selectConditionTv = (TextView) obtainView(R.id.select_condition_tv);
        btn_send2photo = (Button) obtainView(R.id.btn_send2photo);
        btn_send2photo.setOnClickListener(this);
        selectImg = (ImageView) obtainView(R.id.select_img);
        selectImg.setOnClickListener(this);
        selectConditionTv.setOnClickListener(this);
        cb_select_all.setOnClickListener(this);

        // Clears before filling because initView can run again on a retained instance; without the
        // clear the labels would be appended twice. The filter starts on the first label, "all".
        list.clear();
        list.add(all);
        list.add(oneWeek);
        list.add(oneMonth);
        list.add(overOneMonth);
        selectConditionTv.setText(list.get(0));
        popWindowStr = list.get(0);
    }

    @Override
    public void initData() {
        setupAdapter();
    }

    /**
     * Only flips dataLoaded once the content is ready, the fragment is visible and it has not
     * loaded yet; the grid itself is built in initData through setupAdapter.
     */
    @Override
    protected void lazyLoad() {
        if (contentReady && isVisible && !dataLoaded) {
            dataLoaded = true;
        }
    }

    /**
     * Builds the grid once: picks the data group for the mode, creates the adapter over the
     * current filtered list, sets a four-column layout, wires item and checkbox clicks, and
     * finally syncs the header and bottom bar.
     */
    private void setupAdapter() {
        if (getActivity() == null) {
            return;
        }
        // The group object is shared through PicCacheManager, so selection and deletions made here
        // change the same data other screens read.
        if (mode == TYPE_NO_EXTENSION) {
            dataWrapper = PicCacheManager.getInstance().getNoExtensionDataWrapper();
        } else if (mode == TYPE_CACHE){
            dataWrapper = PicCacheManager.getInstance().getCachePicDataWrapper();
        }
        // The empty-view layout follows isOlderMode, while the text-size tweak below follows the
        // olderUi preference read in getContentViewId.
        if (isOlderMode) {
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty_older, (ViewGroup) rv.getParent(), false);

        } else {
            emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) rv.getParent(), false);
        }
        // The adapter receives the list returned by getPicFilterList(true); later filtering and
        // deletion only call notifyDataSetChanged, so they rely on the group changing that same
        // list in place.
        adapter = new CleanAllDiskPhotoListAdapter(getActivity(), dataWrapper.getPicFilterList(true));
        if (olderUi) {
            TextView emptytv = (TextView) emptyView.findViewById(R.id.tv_empty_text);
            TextStyleUtil.setTextSize(emptytv,16,false);
        }
        // Four columns per row; the span lookup gives the two special item view types the full
        // width of 4 and every other item a single cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // these two item view types take the whole row
                if (adapter.getItemViewType(position) == 1365 || adapter.getItemViewType(position) == 819) {
                    return 4;
                }
                return 1;
            }
        });
        rv.setAdapter(adapter);
        rv.setLayoutManager(gridLayoutManager);
        // A 60dp spacer view added as the adapter footer only while the bottom bar is showing, so
        // that the last row can be scrolled out from under the bar.
        footerView = new View(getActivity());
        int footerViewH = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 60.0F);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, footerViewH));
        adapter.setEmptyView(emptyView);
        isAllChecked();
        // Each tap builds a fresh preview dialog with this fragment as its click, delete and
        // dismiss listener; the origin code is 1 for TYPE_NO_EXTENSION and 2 otherwise, and the
        // dialog opens on the tapped position of the current filtered list.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (bigPhotoDialog != null) {
                    bigPhotoDialog = null;
                }
                bigPhotoDialog = new CleanPhotoBigPhotoDialog(getContext(), CleanPhotoDiskScanFragment.this, CleanPhotoDiskScanFragment.this);
                if (mode == TYPE_NO_EXTENSION) {
                    bigPhotoDialog.setComeFrom(1);
                    bigPhotoDialog.setShowDeleteDialog(false);
                } else {
                    bigPhotoDialog.setComeFrom(2);
                    bigPhotoDialog.setShowDeleteDialog(false);
                }
                bigPhotoDialog.show(dataWrapper.getPicFilterList(false), i);
            }
        });
        // Toggling one checkbox changes the group's selection by position, redraws the grid, then
        // click(-1) re-syncs the select-all box and the bottom bar.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (view.getId() == R.id.cb_item_check) {
                    dataWrapper.checkOneFilterPicByPosition(i);
                    adapter.notifyDataSetChanged();
                    click(-1);
                }
            }
        });
        // Runs without animation so the initial state of the header and bottom bar is set
        // directly.
        updateListViews(false);
    }

    /**
     * The header row shows whenever either the full list or the filtered list has entries; the
     * select-all controls show only when the full list and the current filter result are both
     * non-empty. The animation argument is not used here. The method always ends by updating the
     * bottom bar.
     */
    private void updateListViews(boolean animation) {
        if (getActivity() == null)
            return;
        // Example: 50 images in total with the "one week" filter matching none leaves the header
        // visible but hides select-all, because there is nothing on screen to select.
        if (dataWrapper.getPicList().size() > 0) {
            tvAllChecked.setVisibility(View.VISIBLE);
            if (dataWrapper.getPicFilterList(false).size() > 0) {
                llselectall.setVisibility(View.VISIBLE);
                tvAllChecked.setVisibility(View.VISIBLE);
            }else {
                llselectall.setVisibility(View.GONE);
                tvAllChecked.setVisibility(View.GONE);
            }
            rltitle.setVisibility(View.VISIBLE);
        } else {
            if (dataWrapper.getPicFilterList(false).size() > 0) {
                rltitle.setVisibility(View.VISIBLE);
                if (tvAllChecked!=null)
                tvAllChecked.setVisibility(View.GONE);
                llselectall.setVisibility(View.GONE);
            } else {
                tvAllChecked.setVisibility(View.GONE);
                llselectall.setVisibility(View.GONE);
                rltitle.setVisibility(View.GONE);
            }
        }
        updateBottomButton();
    }


    /**
     * Every branch except the fast-click early return ends at the shared analytics call after the
     * switch; the early return makes its own call so that the tap is still tracked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_condition_tv:
            case R.id.select_img:
                initPopWindow();
                // The arrow icon shows the menu state: "up" while open and "down" when closed. The
                // popup's dismiss callback also resets it to "down".
                if (!popWindow.isShowing()) {
                    backgroundAlpha(getActivity(), 1f);
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_up));
                    popWindow.showAsDropDown(selectConditionTv);
                } else {
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    popWindow.dismiss();
                }
                break;
            case R.id.btn_send2photo:
                if (mode == TYPE_NO_EXTENSION){
                    UmengAnalytics.onEvent(getActivity(), "clean_pictureclean_pictureexport_click");
                }else if (mode == TYPE_CACHE){
                   UmengAnalytics.onEvent(getActivity(), "clean_pictureclean_cachepicture_export_click");
                }else if (mode == TYPE_CACHE_500){
                    UmengAnalytics.onEvent(getActivity(), "clean_pictureclean_cache500picture_export_click");
                }
                // With nothing selected a toast asks the user to choose images, and no export
                // dialog is opened.
                if (dataWrapper.getSelectedNum() <= 0) {
                    new ToastViewUtil().makeText(CleanAppApplication.getInstance(), getActivity().getString(R.string.choose_needs_send_to_photo)+"图片", Toast.LENGTH_SHORT).show();
                    break;
                }
                sendToPhoto(getCheckedList(), true);
                break;
            case R.id.btn_fastclean:
                // A repeated tap within AppUtil's fast-click window is ignored, so one selection
                // is not removed and deleted twice.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                UmengAnalytics.onEvent(getActivity(),"clean_pictureclean_cachinglist_delete");

                // The order matters: the entries leave the list and the totals are saved first,
                // then the UI is re-synced, and only then are the files deleted on a worker
                // thread.
                removeSelectedItems();
                click(-1);
                deleteCheckedInBackground();
                break;
            case R.id.uninstall_select_all_check:
                checkAll(cb_select_all.isChecked());
                break;
            // Tapping the row clicks the checkbox itself, so the new checked state flows through
            // the checkbox case and checkAll uses the toggled value.
            case R.id.uninstall_select_all_llyt:
                cb_select_all.performClick();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Drops the selected entries from the group, updates the host activity's size display,
     * refreshes the grid and any open preview, and saves the manager's new overall size and image
     * count to PicCachePrefs.
     */
    private void removeSelectedItems() {
        dataWrapper.removeSelectedFilterList();
        updateParentFragment();
        if (rv != null && rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
        if (bigPhotoDialog != null) {
            bigPhotoDialog.refreshAdapter();
        }
        //更新缓存总大小
        PicCachePrefs.getInstance(getContext()).putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        //更新缓存总文件数
        PicCachePrefs.getInstance(getContext()).putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());
    }

    /**
     * Runs on a worker thread: it reports a cleanup event with the selected size and an item label
     * chosen by mode, then walks the group's checked entries and deletes each one's file through
     * the callback.
     */
    private void deleteCheckedInBackground() {
        ThreadTaskUtil.executeNormalTask("-CleanPhotoDiskScanFragment-startDelete-355--", new Runnable() {
            @Override
            public void run() {
                List<String> itemList = new ArrayList<>();
                // The size is read on the worker thread after removeSelectedItems has already run
                // on the UI thread, so it reflects whatever selection the group still holds at
                // that point.
                long size = dataWrapper.getSelectedSize();
                if (mode == TYPE_NO_EXTENSION) {
                    itemList.add("垃圾图片");
                } else {
                    itemList.add("缓存图片");
                }
                SCAgent.onEvent(SCAgent.CLEANUPCLICK, new SCEntity()
                        .put(SCConstant.feature_name, "图片专清")
                        .put(SCConstant.PAGE_TITLE, "垃圾详情页")
                        .put(SCConstant.is_garbage, size == 0 ? false : true)
                        .put(SCConstant.scan_garbage_volume, AppUtil.formetScFileSize(size))
                        .put(SCConstant.scan_garbage_item, itemList));

                // The group calls onDeleteOne for each checked entry, and deleteFile removes the
                // file on disk; all of this stays on the worker thread.
                dataWrapper.deleteCheckedFilterDatasFake(new PicCacheGroup.OnDeleteListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo file) {
                        deleteFile(file);
                    }
                });
            }
        });
    }

    /**
     * Removes the file or folder at the entry's path, and does so only when
     * Constants.PRIVATE_LOG_CONTROLER is false; when it is true the entry has left the list but
     * the file is kept.
     */
    public void deleteFile(CleanPicCacheInfo info) {

        File file = new File(info.getFilePath());
        if (!Constants.PRIVATE_LOG_CONTROLER){
            FileUtils.deleteFileAndFolder(file);
        }
    }

    /**
     * Sets or clears the selection of every entry in the current filter result, then refreshes the
     * bottom bar and the grid.
     */
    private void checkAll(boolean isChecked) {
        dataWrapper.checkFilterAllDatas(isChecked);
        updateBottomButton();
        if (rv != null && rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * The bar's tag tracks any running animation: "showing" while sliding in and "hiding" while
     * sliding out, reset to null at the end. A bar that is visible but still tagged "hiding"
     * counts as hidden, and one that is gone but tagged "showing" counts as shown, so a quick
     * change of selection reverses the current animation. With 3 images selected the label reads
     * "清理 3张" and the button is enabled.
     */
    private void updateBottomButton() {
        Logger.exi("devlog", "CleanPhotoDiskScanFragment---updateBottomButton --427-- ");
        if (dataWrapper.getSelectedNum() > 0) {
            tvBtnText.setText("清理 " + dataWrapper.getSelectedNum() + "张");
            btn_fastclean.setEnabled(true);
            if (null != bottomOutAnim) {
                bottomOutAnim.reset();
            }
            // The "in" animation is loaded once and reused; its listener only changes the tag,
            // because the bar is made visible before the animation starts.
            if (rlBottomButton.getVisibility() != View.VISIBLE || "hiding".equals(rlBottomButton.getTag())) {
                if (null == bottomInAnim) {
                    bottomInAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_in);
                    bottomInAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            rlBottomButton.setTag("showing");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlBottomButton.setTag(null);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                rlBottomButton.setVisibility(View.VISIBLE);
                rlBottomButton.startAnimation(bottomInAnim);
                // The footer is detached from any earlier parent before it is added again, because
                // a view cannot be added while it is still attached elsewhere.
                ViewGroup parent = (ViewGroup) footerView.getParent();
                if (parent != null) {
                    parent.removeView(footerView);
                }
                adapter.addFooterView(footerView);
            }
        } else {
            tvBtnText.setText("清理");
            if (null != bottomInAnim) {
                bottomInAnim.reset();
            }
            Logger.exi("devlog", "CleanPhotoDiskScanFragment---updateBottomButton --491-- " + "mRl_buttom_button.getVisibility() = " + rlBottomButton.getVisibility());
            // The "out" animation hides the bar only in onAnimationEnd, so it stays on screen
            // while sliding away. The footer spacer is removed at once. The clean button's enabled
            // state is not changed in this branch.
            if (rlBottomButton.getVisibility() != View.GONE || "showing".equals(rlBottomButton.getTag())) {
                if (null == bottomOutAnim) {
                    bottomOutAnim = AnimationUtils.loadAnimation(CleanAppApplication.getInstance(), R.anim.clean_bottom_btn_out);
                    bottomOutAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            rlBottomButton.setTag("hiding");
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rlBottomButton.setTag(null);
                            rlBottomButton.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
                adapter.removeAllFooterView();
                rlBottomButton.startAnimation(bottomOutAnim);
            }
        }
    }

    /**
     * Syncs the select-all checkbox with whether every entry in the current filter result is
     * checked.
     */
    public void isAllChecked() {
        cb_select_all.setChecked(dataWrapper.isAllFilterChecked());
    }

    /**
     * Builds the filter popup only once and reuses it. Picking an item shows a toast, resets the
     * arrow, stores and displays the chosen label, and maps it back to a period index of 0 to 3
     * for filterList.
     */
    private void initPopWindow() {
        if (popWindow == null) {
            popWindow = new ListPopwindow(getActivity(), list, popWindowStr, selectConditionTv);
            popWindow.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onPopupWindowDismissListener() {
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    backgroundAlpha(getActivity(), 1f);
                }

                @Override
                public void onItemClickListener(final int position) {
                    new ToastViewUtil().makeText(getActivity(), list.get(position), Toast.LENGTH_SHORT).show();
                    selectImg.setImageDrawable(getResources().getDrawable(R.drawable.clean_wxclean_down));
                    popWindowStr = list.get(position);
                    selectConditionTv.setText(popWindowStr);
                    popWindow.changeSeleteItem(popWindowStr);
                    // The label is compared with the four constant strings instead of using the
                    // position, so a label that matches none of them runs no filter.
                    if (popWindowStr.equals(all)) {
                        //刷新数据
                        filterList(0);
                    } else if (popWindowStr.equals(oneWeek)) {
                        filterList(1);
                    } else if (popWindowStr.equals(oneMonth)) {
                        filterList(2);
                    } else if (popWindowStr.equals(overOneMonth)) {
                        filterList(3);
                    }
                }
            });
        }
    }

    //控制popwindow背景是否变暗
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Changes the alpha of the whole activity window; both calls here pass 1f, which leaves
        // the window fully opaque.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    private DialogMessageHandler dialogHandler;
    private ProgressDialog progressDialog;

    /**
     * Holds the fragment only through a WeakReference, so a message still queued after the
     * fragment is gone is dropped instead of keeping the fragment alive.
     */
    static class DialogMessageHandler extends Handler {
        WeakReference<CleanPhotoDiskScanFragment> fragmentRef;

        private DialogMessageHandler(CleanPhotoDiskScanFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleDialogMessage(msg);
            }
        }
    }

    /**
     * Message 2 means a background filter has finished. The progress dialog is closed and
     * selection and views are reset on this thread, matching what the inline path of filterList
     * does. All other codes are ignored, as is any message that arrives after the fragment has
     * lost its activity.
     */
    private void handleDialogMessage(Message msg) {
        if (getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 2:
                // 后台筛选完成
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                cb_select_all.setChecked(false);
                updateListViews(false);
                if (rv != null && rv.getAdapter() != null) {
                    rv.getAdapter().notifyDataSetChanged();
                }
                if (bigPhotoDialog != null) {
                    bigPhotoDialog.refreshAdapter();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Filters by period. The work moves to a worker thread with a progress dialog that cannot be
     * cancelled only when the full list and the current filter result together hold more than
     * 20000 entries. For example, 15000 plus 6000 gives 21000, so the work goes to the background,
     * while 8000 plus 4000 gives 12000 and runs inline.
     */
    public void filterList(final int i4month) {
        //根据时间条件筛选数据，数据量大时在后台线程筛选
        if (dataWrapper.getPicList().size() + 0 + dataWrapper.getPicFilterList(false).size() > 20000) {
            progressDialog = ProgressDialog.show(getActivity(), null, "正在处理中...", true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            ThreadTaskUtil.executeNormalTask("-CleanPhotoDiskScanFragment-filterList-479--", new Runnable() {
                @Override
                public void run() {
                    filterByPeriod(i4month);
                    if (dialogHandler != null) {
                        dialogHandler.sendEmptyMessage(2);
                    }
                }
            });
        } else {
            filterByPeriod(i4month);
            cb_select_all.setChecked(false);
            updateListViews(false);
            if (rv != null && rv.getAdapter() != null) {
                rv.getAdapter().notifyDataSetChanged();
            }
        }
        Logger.exi(Logger.ZYTAG,"CleanPhotoDiskScanFragment-filterList-723--");
    }

    /**
     * Period index 0 is all, 1 is within one week, 2 is within one month and 3 is over one month,
     * matching the order of the labels in list. Any other value leaves the filter unchanged.
     */
    private void filterByPeriod(int i4month) {
        switch (i4month) {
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
            default:
                break;
        }

    }

    private List<CleanPicCacheInfo> getCheckedList() {
        return dataWrapper.getCheckedList();
    }

    private DialogWxSend2Photo send2PhotoDialog;

    /**
     * The export dialog is created once with a fixed title and no buttons and then reused. Each
     * call resets its progress text and sets the target folder under DCIM. When the export
     * finishes, the exported entries go through the same remove-then-delete path as the clean
     * button, so the images are deleted from their source location.
     */
    private void sendToPhoto(final List<CleanPicCacheInfo> checkedList, final boolean bePhoto) {
        if (send2PhotoDialog == null) {
            send2PhotoDialog = new DialogWxSend2Photo<>(getActivity(), new DialogWxSend2Photo.DialogListener() {
                @Override
                public void dialogDoFinish(boolean boo) {
                    removeSelectedItems();
                    click(-1);
                    deleteCheckedInBackground();
                    send2PhotoDialog.dismiss();
                }

                @Override
                public void dialogDoFinish(List<DialogWxSend2Photo.DialogWxSend2PhotoInfo> list) {

                }

                @Override
                public void cancel() {
                    send2PhotoDialog.dismiss();
                }
            });
            send2PhotoDialog.setDialogTitle("图片");
            send2PhotoDialog.setDialogContent("正在导出图片,请稍等...");
            send2PhotoDialog.setBtnShow(false);
            send2PhotoDialog.setCanceledOnTouchOutside(false);
        } else {
            send2PhotoDialog.setDialogContent("正在导出图片,请稍等...");
        }
        send2PhotoDialog.setSavePath("/DCIM/清理大师相册/");
        send2PhotoDialog.show(checkedList, bePhoto);
    }

    /**
     * After the fragment is destroyed, clears the group's selection and releases its filter data
     * on a worker thread; the group is shared through PicCacheManager, so this resets the state
     * that other screens see.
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
     * ListClickCallback entry point, also called after local changes: re-syncs select-all and the
     * header and bottom bar. The parent argument is ignored.
     */
    @Override
    public void click(int parent) {
        isAllChecked();
        updateListViews(true);
    }

    /**
     * Called when the preview dialog closes: the selection count is recounted because it may have
     * changed inside the dialog, the totals are saved again, and the views are refreshed.
     */
    @Override
    public void dismiss(int parent) {
        dataWrapper.reCountSelectNum();
        //更新缓存总大小
        PicCachePrefs.getInstance(getContext()).putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        //更新缓存总文件数
        PicCachePrefs.getInstance(getContext()).putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());
        click(-1);
        if (rv != null && rv.getAdapter() != null) {
            rv.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void refresh() {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Refreshes the open preview, the grid and the header and bottom bar; it does nothing before
     * the RecyclerView is bound.
     */
    public void refreshAdapter() {
        if (rv != null) {
            if (bigPhotoDialog != null)
                bigPhotoDialog.refreshAdapter();
            if (rv.getAdapter() != null)
                rv.getAdapter().notifyDataSetChanged();
            updateListViews(false);
        }
    }

    /**
     * DeleteListener entry point from the preview dialog. It uses the same remove, save and
     * background-delete steps as the clean button but sends no cleanup analytics event, and it
     * calls rv directly, so it expects the view to be built.
     */
    @Override
    public void delete(int code) {
        dataWrapper.removeSelectedFilterList();
        updateParentFragment();
        rv.getAdapter().notifyDataSetChanged();
        updateListViews(false);
        //更新缓存总大小
        PicCachePrefs.getInstance(getContext()).putLong("clean_pic_cache_size", PicCacheManager.getInstance().getAllTotalSize());
        //更新缓存总文件数
        PicCachePrefs.getInstance(getContext()).putInt("clean_pic_cache_count", PicCacheManager.getInstance().getAllPicNum());
        ThreadTaskUtil.executeNormalTask("delete pic", new Runnable() {
            @Override
            public void run() {
                dataWrapper.deleteCheckedFilterDatasFake(new PicCacheGroup.OnDeleteListener() {
                    @Override
                    public void onDeleteOne(CleanPicCacheInfo file) {
                        deleteFile(file);
                    }
                });
            }
        });
    }


    /**
     * Assumes the host is CleanPicCacheListDetailActivity, because the cast would fail in any
     * other activity. It is skipped once the fragment is detached.
     */
    public void updateParentFragment() {
        if (getActivity()!=null)
        ((CleanPicCacheListDetailActivity) getActivity()).updateSize();
    }

    /**
     * Returns false so the base class does not treat the back press as handled here.
     */
    @Override
    protected boolean onBackPressed() {
        return false;
    }

}
