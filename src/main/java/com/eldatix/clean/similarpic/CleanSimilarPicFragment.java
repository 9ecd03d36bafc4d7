/*
 * Shows groups of similar pictures from a shared SimilarPicDataWrapper in a four-column grid with
 * a sticky group header, lets the user pick pictures by hand or through an auto-select checkbox,
 * and deletes the chosen files. Background loading reports through loadListener, which only posts
 * messages to FragmentHandler, so dispatchMessage inserts each batch on the handler's thread via
 * adapterNotify and ends with loadDataComplete. The adapter is built over dataWrapper.items
 * itself, so selection flags set on those entities are what the grid shows, and click recomputes
 * totals, the checkbox and the clean button after every change. Deleting runs removeCheckedItems
 * first, which takes checked pictures out of the list and queues them in pendingDeleteList, then
 * deleteCheckedFiles drains that queue on a worker thread and reports progress back through the
 * handler. getContentViewId, initView and initData must run in that order, because each uses
 * fields the one before sets.
 */
package com.eldatix.clean.similarpic;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.PauseOnFling;
import com.seldeno.next.common.sc.SCAgent;
import com.seldeno.next.common.sc.SCEntity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.CleanPageListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.ListClickCallback;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.clean.view.stickyitemdecoration.OnStickyChangeListener;
import com.eldatix.clean.view.stickyitemdecoration.StickyHeadContainer;
import com.eldatix.clean.view.stickyitemdecoration.StickyItemDecoration;
import com.eldatix.clean.wxclean.WxCleanManager;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click listener and as the callback target handed to the adapter, which receives
 * this instance three times in its constructor.
 */
public class CleanSimilarPicFragment extends BaseFragment implements View.OnClickListener, ListClickCallback, DeleteListener,
        CleanPageListener{

    private RecyclerView recyclerView;
    private StickyHeadContainer stickyHeader;
    private CleanSimilarPicActivity activity;
    private CleanSimilarPicAdapter adapter;
    private CleanCommenLoadingView loadingView;
    private TextView cleanButtonText;
    private Button fastCleanButton;
    private ViewGroup bottomButtonArea;
    private LinearLayout bottomCheckboxLayout;
    private CheckBox intelligentCheckBox;
    private FrameLayout checkboxFrame;
    private boolean dataLoaded = false;
    private CleanProgressDialog progressDialog;
    private CleanWxDeleteDialog deleteDialog;
    /**
     * Set in getContentViewId and checked by lazyLoad, so lazyLoad does nothing before the layout
     * id has been requested.
     */
    private boolean layoutReady;
    /**
     * Created once and reused, so a second initView does not build a new PauseOnFling.
     */
    private RecyclerView.OnScrollListener scrollListener;
    private ValueAnimator animator;
    /**
     * A blank 60dp view added as the adapter footer while the list has items. It is created only
     * in bindDataViews, so adapterNotify and toStartLoad depend on bindDataViews having run first.
     */
    private View footerView;
    /**
     * Read from KEY_PARAM2. When true, bindDataViews keeps the loading view up and hides the list
     * and bottom bar whatever the wrapper holds.
     */
    private boolean flagParam;

    /**
     * Filled on the main path by removeCheckedItems and emptied by the worker in
     * deleteCheckedFiles. Every access holds this list's monitor, so a delete that starts while
     * another runs cannot process the same entry twice.
     */
    private final List<CleanSimilarPicItemInfo> pendingDeleteList = new ArrayList<>();
    /**
     * Created in initView. loadListener posts through it, so the wrapper must not report batches
     * before initView has run.
     */
    FragmentHandler handler;

    /**
     * Cached in getContentViewId and read again in initView to enlarge the button and label text.
     */
    boolean olderUiMode;

    /**
     * Keeps only a weak reference to the fragment, so queued messages do not hold it in memory.
     * Messages that arrive after it has been collected are silently dropped.
     */
    static class FragmentHandler extends Handler{

        WeakReference<CleanSimilarPicFragment> fragmentRef;

        /**
         * The no-argument Handler constructor binds to the Looper of the calling thread, here the
         * thread that runs initView, so every message is handled there.
         */
        private FragmentHandler(CleanSimilarPicFragment fragment){
            super();
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if(fragmentRef != null && fragmentRef.get() != null){
                fragmentRef.get().dispatchMessage(msg);
            }
        }
    }

    /**
     * Message codes for dispatchMessage: show progress carries the total file count in arg1,
     * update carries the loop index as an Integer in obj, add items carries the insert position in
     * arg1 and the batch in obj.
     */
    private final int msgShowProgress = 1;
    private final int msgDismissProgress = 2;
    private final int msgUpdateProgress = 3;
    private final int msgAddItems = 4;
    private final int msgLoadComplete = 5;
    private SimilarPicDataWrapper dataWrapper;
    /**
     * Called by the wrapper when its data is reset. Exceptions are caught and logged, so a reset
     * that comes before initView has set adapter and bottomButtonArea only produces a log line.
     */
    private final SimilarPicDataWrapper.SimilarPicResetListener resetListener = new SimilarPicDataWrapper.SimilarPicResetListener() {
        @Override
        public void onReset() {
            try {

                adapter.notifyDataSetChanged();
                bottomButtonArea.setVisibility(View.GONE);
            } catch (Exception e) {
                Logger.exi("devtag","CleanSimilarPicFragment---onReset ---- 106 -- " ,e);
            }
        }
    };

    /**
     * Runs every FragmentHandler message. Progress messages act on the dialog directly, while
     * batch and completion messages are dropped when the fragment is detached, being removed, or
     * the controller reports it is canceling.
     */
    private void dispatchMessage(Message msg){
        int msgType = msg.what;
        switch (msgType){
            case msgShowProgress:
                // The dialog is created once. Its total is set on every show, from the file count
                // carried in arg1.
                if(progressDialog == null && getContext() != null){
                    progressDialog = new CleanProgressDialog(getContext());
                    progressDialog.setDialogTitle(getString(R.string.big_photo_clean));
                    progressDialog.setDialogContent(getString(R.string.picture_recyclering));
                    progressDialog.setCancelButtonVisible(false);
                }
                if(progressDialog != null){
                    progressDialog.setDialogTotalPb(msg.arg1);
                }
                try {
                    progressDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case msgDismissProgress:
                if(progressDialog != null){
                    progressDialog.dismiss();
                }
                break;
            case msgUpdateProgress:
                // obj is the index i that deleteCheckedFiles boxes into an Integer, so the
                // unboxing cast matches what the worker sends.
                int position = (int) msg.obj;
                if(progressDialog != null){
                    progressDialog.setDialogCurrentPb( position);
                }
                break;
            case msgAddItems:

                // These guards stop a late batch from being pushed into views of a fragment that
                // is leaving; the batch is simply discarded.
                if(isDetached()){
                    Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 154 -- " +"isDetached" );
                    return;
                }
                if(isRemoving()){
                    Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 158 -- " +"isRemoving" );
                    return;
                }

                if(SimilarPicController.getInstance().isCanceling()){
                    Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 158 -- " +"取消中" );
                    return;
                }
                Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 150 -- " +"" );
                // arg1 is the wrapper-list index at which the loader wants the batch inserted;
                // adapterNotify appends instead when it lies past the end.
                int addPosition = msg.arg1;
                List<MultiItemEntity> addList = (List<MultiItemEntity>) msg.obj;
                Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 147 -- " +"position = " + addPosition );
                if(addList != null){
                    adapterNotify(addPosition,addList);
                }
                break;
            case msgLoadComplete:
                // The same three guards as for batches, so a finished load does not reveal the
                // list or call the activity once the fragment is leaving or canceling.
                if(isDetached()){
                    Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 172 -- " +"isDetached" );
                    return;
                }
                if(isRemoving()){
                    Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 176 -- " +"isRemoving" );
                    return;
                }

                if(SimilarPicController.getInstance().isCanceling()){
                    Logger.exi("devtag","CleanSimilarPicFragment---doHandlerMsg ---- 158 -- " +"取消中" );
                    return;
                }
                loadDataComplete();
                break;
        }
    }

    /**
     * May be called from the loader's thread. It touches no views and only posts messages, so
     * every view change happens in dispatchMessage on the handler's thread.
     */
    SimilarPicDataWrapper.SimilarPicLoadListener loadListener = new SimilarPicDataWrapper.SimilarPicLoadListener() {
        @Override
        public void loadSome(final int position, final List<MultiItemEntity> list) {
            Message msg = handler.obtainMessage();
            msg.what = msgAddItems;
            msg.arg1 = position;
            msg.obj = list;
            handler.sendMessage(msg);

        }

        @Override
        public void loadComplete() {
            handler.sendEmptyMessage(msgLoadComplete);
        }
    };

    /**
     * type picks the wrapper in initView (1 or 2) and flag becomes flagParam. Both travel in the
     * arguments Bundle, so they are restored with the fragment.
     */
    public static CleanSimilarPicFragment newInstance(int type,boolean flag) {
        Bundle args = new Bundle();
        CleanSimilarPicFragment fragment = new CleanSimilarPicFragment();
        args.putInt("KEY_PARAM1", type);
        args.putBoolean("KEY_PARAM2", flag);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getContentViewId() {
        layoutReady = true;
        olderUiMode = PrefsUtil.getInstance().getUiModeOlder();
        if (olderUiMode) {
            return R.layout.fragment_clean_similar_pic_list_older;
        } else {
            return R.layout.fragment_clean_similar_pic_list;
        }

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void initView() {
        handler = new FragmentHandler(this);
        activity = (CleanSimilarPicActivity) this.getActivity();
        fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
        fastCleanButton.setOnClickListener(this);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        int type = getArguments().getInt("KEY_PARAM1", 1);
        flagParam = getArguments().getBoolean("KEY_PARAM2", false);
        Logger.exi(Logger.TAG,"initData---KEY_PARAM1 -enter = " + type);
        if(type == 1){
            dataWrapper = SimilarPicController.getInstance().getSimilarPicDataWrapper();
        }else if(type == 2){
            dataWrapper = SimilarPicController.getInstance().getSimilarWxDataWrapper();
        }

        // One RequestManager feeds both the adapter and PauseOnFling, so pausing on a fling stops
        // exactly this grid's image requests.
        RequestManager glideRequest = Glide.with(getActivity());
        adapter = new CleanSimilarPicAdapter(getActivity(), dataWrapper.items, this, this, this,glideRequest,dataWrapper.type);

        stickyHeader = (StickyHeadContainer)obtainView(R.id.shc_big_item);
        //暂停滑动加载图片
        if(scrollListener == null){
            scrollListener = new PauseOnFling(glideRequest);
        }

        recyclerView.addOnScrollListener(scrollListener);
        // The decoration drives stickyHeader: onScrollable shows the header for the item at the
        // given position, and onInVisible resets and hides it.
        StickyItemDecoration decoration = new StickyItemDecoration(stickyHeader, 1);
        decoration.setOnStickyChangeListener(new OnStickyChangeListener() {
            @Override
            public void onScrollable(int position) {
                Logger.exi(Logger.TAG,"loadData---onScrollable -enter = " + position);
                stickyHeader.scrollChild(position);
                // Hides the header when the list is empty, so no stale group title stays above an
                // empty grid.
                if(dataWrapper.items.size() == 0){
                    stickyHeader.setVisibility(View.GONE);
                }else{
                    stickyHeader.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onInVisible() {
                Logger.exi(Logger.TAG,"loadData---onInVisible -enter = ");
                stickyHeader.reset();
                //将不再显示
                stickyHeader.setVisibility(View.INVISIBLE);
            }
        });

        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(adapter);
        View adapterEmptyView;
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            adapterEmptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_similar_pic_view_empty_older, (ViewGroup) recyclerView.getParent(), false);
        } else {
            adapterEmptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_similar_pic_view_empty, (ViewGroup) recyclerView.getParent(), false);
        }
        // Four columns. The view types 1365 and 819 take a whole row of 4, type 1 takes
        // getSpanCount (also 4), and every other item takes one cell, so pictures sit four to a
        // row under full-width rows.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(adapter.getItemViewType(position) == 1365||adapter.getItemViewType(position) == 819){
                    return 4;
                }else if(adapter.getItemViewType(position) == 1){
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        adapter.setEmptyView(adapterEmptyView);
        cleanButtonText = (TextView) obtainView(R.id.tv_btn_text);
        bottomButtonArea = (ViewGroup) obtainView(R.id.rl_buttom_button);
        bottomCheckboxLayout = (LinearLayout) obtainView(R.id.ll_bottom_checkbox);
        checkboxFrame = (FrameLayout) obtainView(R.id.fl_bottom_checkbox);
        // Tapping the row around the checkbox forwards to performClick, so the same
        // checkChangeListener runs as for a direct tap. The analytics event depends on the wrapper
        // type.
        bottomCheckboxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intelligentCheckBox.performClick();
                if(dataWrapper.type == 1){
                    UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpXcSmartScreenClick);
                }else{
                    UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpWxSmartScreenClick);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Assigned after the row listener above is set. That is fine because the listener reads
        // the field only when tapped.
        intelligentCheckBox = (CheckBox) obtainView(R.id.cb_intelligent);
        intelligentCheckBox.setOnCheckedChangeListener(checkChangeListener);
        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        loadingView.showLoadingView();

        if (olderUiMode) {
            cleanButtonText.setTextSize(22);
            TextView autoChooseText = (TextView) obtainView(R.id.tv_auto_cloose);
            autoChooseText.setTextSize(18);
        }

    }

    @Override
    public void initData() {
        dataWrapper.addOnLoadDataListener(loadListener);
        dataWrapper.addOnResetListener(resetListener);
        bindDataViews();
    }

    @Override
    protected void lazyLoad() {
        // Only marks dataLoaded once the layout is ready and the fragment is visible; it starts no
        // loading of its own.
        if (!layoutReady || !isVisible) {
            return;
        }
        if (!dataLoaded) {
            dataLoaded = true;
        }
    }

    /**
     * Syncs the auto-select checkbox to the wrapper, wires the sticky header to the group at its
     * position, rebuilds the grid setup, then picks between loading view, list and bottom bar from
     * flagParam, wrapper.loaded and whether the adapter has data.
     */
    private void bindDataViews(){
        if(activity == null){
            return;
        }

        bottomCheckboxLayout.setVisibility(View.VISIBLE);
        checkboxFrame.setVisibility(View.VISIBLE);
        // The listener is detached while setting the state, so restoring allChecked does not rerun
        // the select-all pass over every group.
        intelligentCheckBox.setOnCheckedChangeListener(null);
        intelligentCheckBox.setChecked(dataWrapper.allChecked);
        intelligentCheckBox.setOnCheckedChangeListener(checkChangeListener);

        stickyHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        stickyHeader.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(final int position) {
                // Holds the same monitor on dataWrapper.items that the other list walks here use.
                // The check returns for any position at or past the end, e.g. position 5 with 5
                // items.
                synchronized (dataWrapper.items) {
                    if(dataWrapper.items.size() == position || position > dataWrapper.items.size()){
                        return;
                    }
                    final MultiItemEntity multiItemEntity = dataWrapper.items.get(position);
                    if(multiItemEntity != null){
                        if (multiItemEntity instanceof SimilarPicGroupEntity) {
                            final SimilarPicGroupEntity entity = (SimilarPicGroupEntity) multiItemEntity;
                            RelativeLayout headview = stickyHeader.findViewById(R.id.rlt_big_item);
                            TextView headName = stickyHeader.findViewById(R.id.tv_big_header_name);
                            LinearLayout headerCheckBoxArea = stickyHeader.findViewById(R.id.rlt_big_header_checkbxoarea);
                            final CheckBox headerCheckBox = stickyHeader.findViewById(R.id.cb_big_app_header_check);

                            headview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The item is looked up again at click time, since the list
                                    // may have changed since the header was bound. The tap toggles
                                    // expand or collapse of that group.
                                    if(position != -1){
                                        MultiItemEntity multiItemObject = dataWrapper.items.get(position);
                                        if (multiItemObject instanceof SimilarPicGroupEntity){
                                            if(((SimilarPicGroupEntity) multiItemObject).isExpanded())
                                                adapter.collapse(position, false);
                                            else
                                                adapter.expand(position, false);
                                        }
                                    }
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                            // Java evaluates left to right, so the year and 1900 are added as
                            // numbers before the first string joins in. The month sum is in
                            // parentheses because by then the expression is already a string; the
                            // month is stored zero-based, hence the +1.
                            headName.setText(entity.getYear() + 1900 + "年" + (entity.getMonth() + 1) + "月" + entity.getDay() +"日");
                            headerCheckBoxArea.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    headerCheckBox.performClick();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            // The header checkbox mirrors the group flag. A click flips the group,
                            // pushes that state to every child that differs, redraws the grid and
                            // calls click(0) to recompute totals and the auto-select state.
                            headerCheckBox.setChecked(entity.isChecked());
                            headerCheckBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    entity.setChecked(!entity.isChecked());
                                    if(entity.getSubItems() != null){
                                        for(CleanSimilarPicItemInfo child : entity.getSubItems()){
                                            if((child.isChecked() != entity.isChecked())){
                                                child.setChecked(entity.isChecked());
                                            }
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                    click(0);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });


                        }
                    }
                }
            }
        });

        View adapterEmptyView;
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            adapterEmptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_similar_pic_view_empty_older, (ViewGroup) recyclerView.getParent(), false);
        } else {
            adapterEmptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_similar_pic_view_empty, (ViewGroup) recyclerView.getParent(), false);
        }
        // Replaces the layout manager and empty view set in initView with equivalent ones. Here
        // setAdapter comes before setLayoutManager, and the same span rules apply.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(adapter.getItemViewType(position) == 1365||adapter.getItemViewType(position) == 819){
                    return 4;
                }else if(adapter.getItemViewType(position) == 1){
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });

        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.clean_color_white));
        adapter.setEmptyView(adapterEmptyView);

        // The footer height is 60dp converted to pixels through dip2px, so it keeps the same
        // physical size on every screen density.
        footerView = new View(getActivity());
        int height = DisplayUtil.dip2px(CleanAppApplication.getInstance(),60);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(layoutParams);


        // Expands every group so the children show, then click(2) fills the totals and button
        // text. Type 2 is the one click type that skips activity.toShowEmpty.
        adapter.expandAll();
        click(2);
        if (flagParam) {
            recyclerView.setVisibility(View.GONE);
            loadingView.showLoadingView();
            bottomButtonArea.setVisibility(View.GONE);
        } else {

            // When loading has finished, the list shows and the bottom bar and footer appear only
            // if there is data. While loading is still running, partial data already received is
            // shown; otherwise the loading view stays up.
            if(dataWrapper.loaded){
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.hide();
                if(adapter.getData() != null && adapter.getData().size() != 0){
                    bottomButtonArea.setVisibility(View.VISIBLE);
                    adapter.addFooterView(footerView);
                }else{
                    bottomButtonArea.setVisibility(View.GONE);
                }
            }else{
                //还没加载结束
                if(adapter.getData() != null && adapter.getData().size() != 0){
                    recyclerView.setVisibility(View.VISIBLE);
                    loadingView.hide();
                    bottomButtonArea.setVisibility(View.VISIBLE);
                    adapter.addFooterView(footerView);
                }else{
                    recyclerView.setVisibility(View.GONE);
                    loadingView.showLoadingView();
                    bottomButtonArea.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Reached through the load-complete message. It reveals the list, hides the bottom bar when
     * nothing was found, redraws, and calls click(1), which also calls activity.toShowEmpty(2).
     */
    public void loadDataComplete(){

        if(recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if(loadingView != null){
            loadingView.hide();
        }

        if(adapter.getData().size() == 0){
            bottomButtonArea.setVisibility(View.GONE);
        }
        try {
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

        click(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                if(dataWrapper.type == 1){
                    UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpXcCleanClick);
                }else{
                    UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpWxCleanClick);
                }
                showDeleteConfirm();

                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Checked: in every group with more than one picture, each non-optimal picture is selected and
     * the optimal one is kept; e.g. 3 pictures with one optimal gives 2 selected. Single-picture
     * groups are cleared. Unchecked: every picture is cleared. Group flags always end false.
     */
    CompoundButton.OnCheckedChangeListener checkChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            try {

                synchronized (dataWrapper.items) {
                    Iterator<MultiItemEntity> it = dataWrapper.items.iterator();
                    if (isChecked) {
                        while (it.hasNext()) {
                            MultiItemEntity multiItemEntity = it.next();
                            if (multiItemEntity instanceof SimilarPicGroupEntity) {
                                SimilarPicGroupEntity group = (SimilarPicGroupEntity) multiItemEntity;

                                List<CleanSimilarPicItemInfo> childList = group.getSubItems();
                                //如果只剩下1张了,就不要去选择了
                                if (childList.size() == 1) {
                                    group.setChecked(false);
                                    CleanSimilarPicItemInfo entity0 = childList.get(0);
                                    if (entity0 != null) {
                                        entity0.setChecked(false);
                                    }
                                } else {

                                    group.setChecked(false);
                                    for (CleanSimilarPicItemInfo entity : childList) {
                                        entity.setChecked(!entity.isOptimal());
                                    }
                                }
                            }
                        }
                    } else {
                        while (it.hasNext()) {
                            MultiItemEntity multiItemEntity = it.next();
                            if (multiItemEntity instanceof SimilarPicGroupEntity) {
                                SimilarPicGroupEntity group = (SimilarPicGroupEntity) multiItemEntity;
                                group.setChecked(false);
                                for (CleanSimilarPicItemInfo entity : group.getSubItems()) {
                                    entity.setChecked(false);
                                }
                            }
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // This stored value is overwritten straight away by click(0), which sets
                    // allChecked from its own containAll result.
                    CleanSimilarPicFragment.this.dataWrapper.allChecked = isChecked;
                    click(0);
                }
            }finally {
                // The finally block runs the tracking call even if walking the items throws.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        }
    };

    /**
     * Removes checked pictures from their groups, subtracts each one's size and a count of 1 from
     * the wrapper totals, and queues it in pendingDeleteList. It then marks an optimal picture
     * among the rest and drops checked groups and checked top-level pictures. Lowering j and i
     * after each removal keeps the loops from skipping the next element.
     */
    private void removeCheckedItems(){
        if(activity == null){
            return;
        }
        synchronized (dataWrapper.items) {
            if (dataWrapper.items.size() > 0) {
                // Zeroed because the selected pictures are about to leave the list; a later click
                // call recomputes them from what remains.
                dataWrapper.selectedCount = 0;
                dataWrapper.selectedSize = 0;
                for (int i = 0; i < dataWrapper.items.size(); i++) {
                    MultiItemEntity entity = dataWrapper.items.get(i);
                    if (entity instanceof SimilarPicGroupEntity) {
                        SimilarPicGroupEntity group = (SimilarPicGroupEntity) entity;
                        if (group.getSubItems() != null) {
                            for (int j = 0; j < group.getSubItems().size(); j++) {
                                if (group.getSubItems().get(j).isChecked()) {
                                    dataWrapper.totalSize = dataWrapper.totalSize - group.getSubItems().get(j).getSize();
                                    dataWrapper.totalCount = dataWrapper.totalCount - 1;
                                    synchronized (pendingDeleteList) { pendingDeleteList.add(group.getSubItems().get(j)); }
                                    group.removeSubItem(j);
                                    j--;
                                }
                            }
                            //重新选择最大的那个
                            if (group.getSubItems().size() > 1) {
                                CleanSimilarPicItemInfo checkItem = group.getSubItem(0);
                                for (int k = 1; k < group.getSubItems().size(); k++) {
                                    CleanSimilarPicItemInfo temp = group.getSubItems().get(k);
                                    if (checkItem.getDefinition() < temp.getDefinition()) {
                                        checkItem = temp;
                                    }
                                }
                                checkItem.setOptimal(true);
                            } else if (group.getSubItems().size() == 1){
                                group.getSubItem(0).setOptimal(false);
                            }
                        }
                        // A group whose own flag is checked is removed as a row. Its checked
                        // children were already queued above, and the header click had checked all
                        // of them.
                        if (group.isChecked()) {
                            dataWrapper.items.remove(i);
                            i--;
                        }
                    } else if (entity instanceof CleanSimilarPicItemInfo) {
                        if (((CleanSimilarPicItemInfo) entity).isChecked()) {
                            dataWrapper.items.remove(i);
                            i--;
                        }
                    }
                }
                // The bottom bar is hidden once removal has emptied the list.
                if (dataWrapper.items.size() == 0) {
                    bottomButtonArea.setVisibility(View.GONE);
                }
            }else{
                bottomButtonArea.setVisibility(View.GONE);

            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Copies the queue under its lock and clears it, then deletes on a worker thread. With more
     * than 20 files the progress dialog is driven through the handler, e.g. 21 files show it and
     * 20 do not. Files are only removed when Constants.PRIVATE_LOG_CONTROLER is false.
     */
    private void deleteCheckedFiles() {
        UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_picture_similar_secondary_delete");
        ThreadTaskUtil.executeNormalTask("-CleanSimilarPicFragment-startDelete-" + 428 + "--", new Runnable() {
            @Override
            public void run() {
                final List<CleanSimilarPicItemInfo> deleteList;
                synchronized (pendingDeleteList) {
                    deleteList = new ArrayList<>(pendingDeleteList);
                    pendingDeleteList.clear();
                }
                if(deleteList.size()>0){
                    boolean isDeleteOverTwenty=deleteList.size()>20?true:false;

                    if(isDeleteOverTwenty){
                        handler.sendMessage(handler.obtainMessage(msgShowProgress, deleteList.size(), 0));
                    }

                    for (int i=0;i<deleteList.size();i++) {
                        CleanSimilarPicItemInfo temp = deleteList.get(i);
                        Logger.exi(Logger.ZYTAG, "恭喜您中毒了!,正在删除您的种子......  " + temp.getFilePath());
                        File file = new File(temp.getFilePath());
                        // Progress steps are sent only for files that exist, so missing paths make
                        // the dialog skip indexes.
                        if (file.exists()) {
                            if(isDeleteOverTwenty){
                                Message msg = handler.obtainMessage();
                                msg.obj = i;
                                msg.what = msgUpdateProgress;
                                handler.sendMessage(msg);
                            }
                            if(!Constants.PRIVATE_LOG_CONTROLER){
                                FileUtils.deleteFileAndFolder(file);
                            }
                        }
                        //特殊处理微信
                        if(dataWrapper.type == 2){
                            String str = file.getName().replaceAll("th_", "").replaceAll(".jpg", "").replaceAll(".png", "");
                            if (str.endsWith("hd")) {
                                str = str.substring(0, str.length() - 2);
                            }
                            if(!Constants.PRIVATE_LOG_CONTROLER){
                                FileUtils.deleteFileAndFolder(new File(file.getAbsolutePath().replaceAll(file.getName(), "") + "th_" + str));
                                FileUtils.deleteFileAndFolder(new File(file.getAbsolutePath().replaceAll(file.getName(), "") + "th_" + str + "hd"));
                                FileUtils.deleteFileAndFolder(new File(file.getAbsolutePath().replaceAll(file.getName(), "") + str + ".jpg"));
                                FileUtils.deleteFileAndFolder(new File(file.getAbsolutePath().replaceAll(file.getName(), "") + str + ".png"));
                                FileUtils.deleteFileAndFolder(new File(file.getAbsolutePath().replaceAll(file.getName(), "") + str));
                            }
                        }else{
                            // For type 1, a media-scanner broadcast is sent for each path, so the
                            // system media index can update for the file.
                            CleanAppApplication.getInstance().sendBroadcast(new Intent( Intent
                                    .ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + temp.getFilePath())));
                        }
                    }
                    // Cleared only after the loop. The dialog total, set in dispatchMessage, comes
                    // from this snapshot's size.
                    deleteList.clear();
                    // The type 2 cache is cleared only after every file in the snapshot has been
                    // handled.
                    if(dataWrapper.type == 2) {
                        WxCleanManager.getInstance().clearAllCache();
                    }
                    if(isDeleteOverTwenty){
                        handler.sendEmptyMessage(msgDismissProgress);
                    }
                }
            }

        });

    }

    /**
     * Scratch totals for click. They are reset at its start and copied into the wrapper at its
     * end.
     */
    private long totalSize = 0;
    private long selectedSize = 0;
    private long selectedCount = 0;
    @Override
    public void click(int type) {

        if(activity == null){
            return;
        }
        totalSize = 0;
        selectedSize = 0;
        selectedCount = 0;
        if(dataWrapper!=null&&dataWrapper.items != null && dataWrapper.items.size()>0){
            boolean containAll = true;
            synchronized (dataWrapper.items) {
                for (int i =0; i< dataWrapper.items.size(); i++) {
                    if (dataWrapper.items.get(i) instanceof SimilarPicGroupEntity) {
                        SimilarPicGroupEntity group = (SimilarPicGroupEntity) dataWrapper.items.get(i);
                        if (group.getSubItems() != null&&group.getSubItems().size()>0) {
                            for (int k = 0; k < group.getSubItems().size(); k++) {
                                CleanSimilarPicItemInfo temp = group.getSubItems().get(k);
                                totalSize+=temp.getSize();
                                if (temp.isChecked()) {
                                    selectedSize += temp.getSize();
                                    selectedCount+=1;
                                }
                                //只剩一张且未选中时,不影响智能选择的状态
                                if(group.getSubItems().size()==1){
                                    if(!group.getSubItem(0).isChecked() ){
                                        continue;
                                    }
                                    containAll = false;
                                }
                                if ((temp.isOptimal() && temp.isChecked()) || (!temp.isOptimal() && !temp.isChecked())) {
                                    containAll = false;
                                }
                            }
                        }
                    }
                }
            }

            // Detached again so showing the computed state does not trigger the select-all pass.
            intelligentCheckBox.setOnCheckedChangeListener(null);
            intelligentCheckBox.setChecked(containAll);
            dataWrapper.allChecked = containAll;
            intelligentCheckBox.setOnCheckedChangeListener(checkChangeListener);
            dataWrapper.totalSize = totalSize;
            dataWrapper.selectedCount = selectedCount;
            dataWrapper.selectedSize = selectedSize;
            Logger.exi("devtag","CleanSimilarPicFragment---click --541-- ");
            // The button is enabled only while something is selected, and the label adds the size
            // formatted by formetFileSize.
            if (dataWrapper.selectedSize > 0) {
                cleanButtonText.setText("清理 " + AppUtil.formetFileSize(dataWrapper.selectedSize,false));
                fastCleanButton.setEnabled(true);
            } else {
                cleanButtonText.setText("清理");
                fastCleanButton.setEnabled(false);}
        }else{
            // With no items, the footer is removed and the bottom bar hidden, and the button text
            // is left as it was.
            adapter.removeAllFooterView();
            bottomButtonArea.setVisibility(View.GONE);
        }
        if(type!=2){
            if(activity != null){
                activity.toShowEmpty(2);
            }
        }
    }

    @Override
    public void delete(int position) {
        removeCheckedItems();
        deleteCheckedFiles();
        click(0);
        SimilarPicController.getInstance().saveTotalSize();
        Logger.exi("devtag","CleanSimilarPicFragment---delete ---- 545 -- " +"dataWrapper.totalSize = " + dataWrapper.totalSize);
    }

    /**
     * The dialog and its listener are created once and reused, while the message is rebuilt on
     * each call from selectedCount via String.format and Html.fromHtml. On confirm,
     * reportDeleteStats runs before removeCheckedItems, which zeroes the selected totals, and
     * removeCheckedItems must run before deleteCheckedFiles, which only deletes what was queued.
     */
    private void showDeleteConfirm() {
        if (activity == null || dataWrapper == null) {
            return;
        }
        if (deleteDialog == null) {
            if(getActivity() != null){
                deleteDialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        if(dataWrapper.type == 1){
                            UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpXcCleanEcqrDeleteClick);
                        }else{
                            UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpWxCleanEcqrDeleteClick);
                        }
                        reportDeleteStats();
                        removeCheckedItems();
                        deleteCheckedFiles();
                        deleteDialog.dismiss();
                        click(0);

                        SimilarPicController.getInstance().saveTotalSize();
                        Logger.exi("devtag","CleanSimilarPicFragment---sure ---- 565 -- " +"dataWrapper.totalSize = " + dataWrapper.totalSize);
                    }

                    @Override
                    public void cancel() {
                        if(dataWrapper.type == 1){
                            UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpXcCleanEcqrCancelClick);
                        }else{
                            UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpWxCleanEcqrCancelClick);
                        }
                        deleteDialog.dismiss();
                    }


                }, AppUtil.isOlder());
                deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                deleteDialog.setBtnSureText(CleanAppApplication.getInstance().getString(R.string.clean_delete));
                deleteDialog.setCanceledOnTouchOutside(false);
            }
        }
        if(dataWrapper.type == 1){
                deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_similar_pic_delete_dialog), dataWrapper.selectedCount)));
                UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpXcCleanEcqrShow);
            }else{
                deleteDialog.setDialogContent(Html.fromHtml(String.format(getContext().getString(R.string.clean_wx_similar_pic_delete_dialog), dataWrapper.selectedCount)));
                UmengAnalytics.onEvent(getContext(),UmengAnalytics.cAppPageXstpWxCleanEcqrShow);
            }
        try {
            deleteDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends two analytics events built from selectedSize and selectedCount, so it has to run while
     * they still hold the values from before the delete.
     */
    private void reportDeleteStats() {
        // 文件删除入口点击
        SCAgent.onEvent(SCAgent.FILEDELETECLICK, new SCEntity()
                .put("slim_type", "相似图片")
                .put("select_file_volume", AppUtil.formetScFileSize(dataWrapper.selectedSize))
        );

        // 文件删除结果
        SCAgent.onEvent(SCAgent.FILEDELETERESULT, new SCEntity()
                .put("slim_type", "相似图片")
                .put("select_file_volume", AppUtil.formetScFileSize(dataWrapper.selectedSize))
                .put("delete_file_volume", AppUtil.formetScFileSize(dataWrapper.selectedSize))
                .put("delete_file_num", dataWrapper.selectedCount)
                .put("delete_file_result", "成功")
        );
    }

    @Override
    public void dismiss(int position) {
        if(activity == null){
            return;
        }
        SimilarPicDataWrapper data = dataWrapper;
        if(data!=null&&data.items != null && data.items.size()>0){
            synchronized (data.items) {
                for (int i = 0; i < data.items.size(); i++) {
                    if (data.items.get(i) instanceof SimilarPicGroupEntity) {
                        SimilarPicGroupEntity group = (SimilarPicGroupEntity) data.items.get(i);

                        if (group.getSubItems() != null&&group.getSubItems().size()>0) {
                            boolean checkedAll = true;
                            for (int j = 0; j < group.getSubItems().size(); j++) {
                                if (!group.getSubItems().get(j).isChecked()) {
                                    checkedAll = false;
                                    break;
                                }
                            }
                            group.setChecked(checkedAll);
                        }else{
                            data.items.remove(i);
                            i--;
                        }
                    }
                }
            }
        }
        click(0);
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Stops any scroll, then inserts the batch at position, or appends when position lies past the
     * end of the wrapper list. Since the adapter's data is that same list, the check compares
     * against its current length. The footer is added only while it has no parent, so repeated
     * batches do not stack footers.
     */
    public void adapterNotify(int position, List<MultiItemEntity> itemList){
        if (adapter != null) {
            recyclerView.stopScroll();
            Logger.exi("devtag","CleanSimilarPicFragment---adapterNotify --240-- " +"getData().size() =" + adapter.getData().size());
            Logger.exi("devtag","CleanSimilarPicFragment---adapterNotify --240-- " +"add Data position = " + position);
            if(isRemoving()){
                Logger.exi("devtag","CleanSimilarPicFragment---adapterNotify ---- 840 -- " +"isRemoving() ");
                return;
            }
            try {
                if (position > dataWrapper.items.size()) {
                    adapter.addData(itemList);
                } else {
                    adapter.addData(position, itemList);
                }
            } catch (Exception e) {
                Logger.exi("devtag","CleanSimilarPicFragment---adapterNotify ---- 874 -- " ,e);
            }
            //将footer放到最后面
            if(adapter.getData().size() == 0){
                bottomButtonArea.setVisibility(View.GONE);
            }else{
                bottomButtonArea.setVisibility(View.VISIBLE);
                if(footerView.getParent()==null)
                    adapter.addFooterView(footerView);
            }
            // The first batch to arrive swaps the loading view for the list.
            if(recyclerView.getVisibility() == View.GONE||recyclerView.getVisibility() == View.INVISIBLE){
                recyclerView.setVisibility(View.VISIBLE);
                loadingView.hide();
            }
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Logger.exi("devtag","CleanSimilarPicFragment---adapterNotify ---- 874 -- " ,e);
            }
            click(1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(animator != null){
            animator.cancel();
        }

        dataWrapper.removeOnLoadDataListener(loadListener);
        dataWrapper.removeResetListener(resetListener);
        if(loadingView != null){
            loadingView.hide();
        }
        //回收逻辑
        ThreadTaskUtil.executeNormalTask("removeChildGroup", new Runnable() {
            @Override
            public void run() {
                dataWrapper.removeChildGroup();
            }
        });
    }

    /**
     * Runs a one-shot 200 ms float animation from 1 to 0. The handle is kept in animator so
     * onDestroy can cancel it.
     */
    void startFadeAnimation(){
        animator = ValueAnimator.ofFloat(1, 0);
        // 添加刷新监听
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(200);
        animator.setRepeatCount(0);
        animator.start();
        animator.setInterpolator(new LinearInterpolator());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void refresh() {
    }

    /**
     * Applies the same rule as the still-loading case of bindDataViews: show the list and footer
     * if data has arrived, otherwise show the loading view. It uses footerView, so bindDataViews
     * must have run.
     */
    public void toStartLoad() {
        if(adapter.getData() != null && adapter.getData().size() != 0){
            recyclerView.setVisibility(View.VISIBLE);
            loadingView.hide();
            bottomButtonArea.setVisibility(View.VISIBLE);
            adapter.addFooterView(footerView);
        }else{
            recyclerView.setVisibility(View.GONE);
            loadingView.showLoadingView();
            bottomButtonArea.setVisibility(View.GONE);
        }


    }
}
