/*
 * Finds short video files, groups them by their source into header entries, shows one row per
 * source with its sizes, and deletes the checked videos when the clean button is pressed. initData
 * starts loadAllShortVideos on a worker task, which groups the files with buildVideoHeadList and
 * posts the result to WeakFragmentHandler. handleInfoMessage then replaces the static
 * allVideoItems, creates the adapter and calls refreshAdapterState, which matches the adapter rows
 * to the header entries and fills the summary views through setViewStatus. Check changes come back
 * from the adapter through checkAll, noCheckAll and checkHalf, which update the check flags and
 * selected sizes in allVideoItems. Before each refresh, the stored
 * "clean_short_video_most_garbage" value is reset to zero, and recordMostGarbage then rebuilds it
 * from the largest row.
 */
package com.eldatix.clean.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.video.main.ui.VideoMainFragment;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanOnlyShortVideoActivity;
import com.eldatix.clean.adapter.CleanShortVideoAdapter;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanShortVideoListInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanShortVideoUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SdUtils;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements the adapter's DownLoadVideoListEventListener, so check box changes in the list rows
 * call back into checkAll, noCheckAll, checkHalf and the other listener methods here.
 */
public class CleanShortVideoFragment extends BaseFragment implements View.OnClickListener, CleanShortVideoAdapter.DownLoadVideoListEventListener {
    private RelativeLayout shortVideoLayout;
    private RelativeLayout contentLayout;
    private TextView contentTextView;
    private ListView listView;
    private Button cleanButton;
    private CleanOnlyShortVideoActivity activity;
    /**
     * Static, so every instance shares it and it outlives the fragment. handleInfoMessage clears
     * and refills it on each load. cleanSelectedVideos also treats the entries right after an
     * expanded header as that header's sub items when it removes them.
     */
    public static ArrayList<MultiItemEntity> allVideoItems = new ArrayList<>();
    /**
     * Created in initView. The worker task in loadAllShortVideos and showVideoMainDelayed both go
     * through it, so initView must run before either of them.
     */
    WeakFragmentHandler handler;
    private static final int MSG_LOAD_DONE = 33;
    private CleanShortVideoAdapter adapter;
    private ToastSdMessage sdToast;
    private DialogWithTitle dialog;
    private RelativeLayout emptyLayout;
    private RelativeLayout bottomButtonLayout;
    private TextView emptyTextView;
    /**
     * Refilled on each clean with the sub items that were checked, then walked to delete their
     * files.
     */
    private List<CleanShortVideoInfo> selectedVideos = new ArrayList<CleanShortVideoInfo>();
    /**
     * Only the value "clean_comefrom_float" changes behaviour: it sends one extra event when the
     * clean button is pressed.
     */
    private String comefrom = "";
    private OnViewChangeListener viewChangeListener;
    private OnCleanFinishListener cleanFinishListener;
    /**
     * Set by setStatusBarHeight and used as the top padding in setStatusBarVisiable.
     */
    private int statusBarHeight;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_short_video;
    }

    /**
     * Holds the fragment through a WeakReference, so a queued message does not keep a destroyed
     * fragment reachable. Messages that arrive after the fragment has been collected are dropped.
     */
    static class WeakFragmentHandler extends Handler {
        WeakReference<CleanShortVideoFragment> fragmentRef;

        private WeakFragmentHandler(CleanShortVideoFragment fragment) {
            fragmentRef = new WeakReference<CleanShortVideoFragment>(fragment);
        }

        public void handleMessage(android.os.Message msg) {
            // get() is checked before use because the referent can be cleared at any time once the
            // fragment is gone.
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleInfoMessage(msg);
            }
        }
    }

    @Override
    public void initView() {
        // The handler is created before anything else, because the load started from initData and
        // the delayed runnable both post to it.
        handler = new WeakFragmentHandler(this);
        // Registers for onEventMainThread. This is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);

        shortVideoLayout = (RelativeLayout) obtainView(R.id.short_videl_rlyt);
        bottomButtonLayout = (RelativeLayout) obtainView(R.id.rl_buttom_button);
        contentLayout = (RelativeLayout) obtainView(R.id.video_content_rylt);
        contentTextView = (TextView) obtainView(R.id.video_content_tv);
        listView = (ListView) obtainView(R.id.short_video_listview);
        cleanButton = (Button) obtainView(R.id.btn_fastclean);
        emptyLayout = (RelativeLayout) obtainView(R.id.rl_big_empty);
        emptyTextView = (TextView) obtainView(R.id.tv_empty_text);
        cleanButton.setOnClickListener(this);
        // Reported only if a listener was set before initView runs. A listener attached later
        // never gets the height.
        if (viewChangeListener != null) {
            viewChangeListener.onMeasureStatusBarHeight(AppUtil.getStatusBarHeight(getActivity()));
        }
    }

    @Override
    public void initData() {
        // The only load trigger shown; lazyLoad below does nothing.
        loadAllShortVideos();
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onClick(View v) {
        // Repeated taps in quick succession are dropped, so one press cannot start two cleans over
        // the same list.
        if (AppUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_fastclean:
                if ("clean_comefrom_float".equals(comefrom)) {
                    UmengReporter.onEvent(getActivity(), "clean_suspensionwindow_shortviedo_clean_click");
                }
                // Order matters here. cleanSelectedVideos first removes the cleaned entries and
                // rows. The stored maximum is then zeroed so recordMostGarbage recomputes it from
                // the remaining rows only. Finally refreshAdapterState is called with isClean
                // true, so an emptied list shows the "clean finished" text instead of "no data".
                cleanSelectedVideos();
                PrefsCleanUtil.getInstance().putLong("clean_short_video_most_garbage", 0);
                refreshAdapterState(allVideoItems, true);
                UmengReporter.onEvent(getActivity(), "v252_clean_videoclean_clearmaster_click");
                // The listener is told after the views have been refreshed, so it sees the updated
                // state.
                if (cleanFinishListener != null) {
                    cleanFinishListener.onCleanFinish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs the scan off the calling thread. It touches neither allVideoItems nor any view, and
     * hands the result to handleInfoMessage.
     */
    private void loadAllShortVideos() {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment getAllShortVideoList 111  :" + allVideoItems.size());
                // Checked once, before the scan. The fragment can still detach while the scan
                // runs, which is why handleInfoMessage checks the activity again.
                if (!isAdded()) {
                    return;
                }

                // Built into a separate list; the shared list is replaced on the main thread.
                ArrayList<MultiItemEntity> loadedItems = new ArrayList<>();

                MusicLoader musicLoader = new MusicLoader();
                List<CleanShortVideoInfo> videoList = musicLoader.getShortVideoList();
                // Groups the scanned videos into header entries inside loadedItems. It also clears
                // videoList afterwards.
                buildVideoHeadList(videoList, loadedItems);

                Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment getAllShortVideoList 222  :" + loadedItems.size());

                // The adapter and list view are set up on the main thread, so the worker only
                // hands the built list over through the handler.
                Message loadDoneMsg = Message.obtain();
                loadDoneMsg.what = MSG_LOAD_DONE;
                loadDoneMsg.obj = loadedItems;
                handler.sendMessage(loadDoneMsg);
            }
        });
    }

    /**
     * Runs on the handler's thread, the one initView ran on. It applies a finished load to the
     * shared list, the activity, the adapter and the views.
     */
    public void handleInfoMessage(Message msg) {
        // A load that finishes after the host activity is gone or finishing changes nothing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_LOAD_DONE:
                // The shared list is cleared and refilled rather than reassigned, so the static
                // reference stays the same object.
                allVideoItems.clear();
                allVideoItems.addAll((List<MultiItemEntity>) msg.obj);
                if (activity == null) {
                    // The cast requires the host to be a CleanOnlyShortVideoActivity. It is cached
                    // after the first message.
                    activity = (CleanOnlyShortVideoActivity) getActivity();
                }
                Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment handleInfoMessage  :" + activity);
                if (activity != null) {
                    activity.shortDataLoadComplete();
                }
                // A new adapter is built on each load, with one row per header entry.
                adapter = new CleanShortVideoAdapter(getActivity(), buildShortVideoListInfos(allVideoItems));
                adapter.setChildListEventListener(this);
                listView.setAdapter(adapter);
                // Zeroed before the refresh so that recordMostGarbage picks the largest row of
                // this load, not a value left from an earlier one.
                PrefsCleanUtil.getInstance().putLong("clean_short_video_most_garbage", 0);
                Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment doHandlerMsg shortVideoEntityList " + allVideoItems.size());
                // isClean is false here, so an empty scan shows the "no data" text.
                refreshAdapterState(allVideoItems, false);
                if (viewChangeListener != null) {
                    viewChangeListener.onCenterFuncLoadSuccess();
                }
                break;
        }
    }

    /**
     * Turns each type-1 entry, which the code treats as a CleanVideoHeadInfo, into one adapter
     * row. Other item types are skipped. A header with a non-zero selected size becomes a checked
     * row whose selected size is the header's full size. For example, a header holding 3 MB and 5
     * MB videos with 8 MB selected gives a checked row with 2 videos, 8 MB total and 8 MB
     * selected.
     */
    private List<CleanShortVideoListInfo> buildShortVideoListInfos(List<MultiItemEntity> itemEntities) {
        List<CleanShortVideoListInfo> infos = new ArrayList<>();
        if (itemEntities.size() > 0) {
            for (MultiItemEntity itemEntity : itemEntities) {
                if (itemEntity.getItemType() == 1) {
                    CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) itemEntity;
                    CleanShortVideoListInfo listInfo = new CleanShortVideoListInfo();
                    if (headInfo.getSelectSize() == 0) {
                        listInfo.setChecked(false);
                        listInfo.setShortVideoSelectSize(0);
                    } else {
                        listInfo.setChecked(true);
                        listInfo.setShortVideoSelectSize(headInfo.getSize());
                    }
                    listInfo.setImgUrl(headInfo.getSelectImgUrl());
                    listInfo.setShortVideoNum(headInfo.getSubItems().size());
                    listInfo.setShortVideoTotalSize(headInfo.getSize());
                    listInfo.setShortVideoTypeName(headInfo.getSubTitle());
                    infos.add(listInfo);
                }
            }
        }
        return infos;
    }

    /**
     * Groups videos by getFromSoure, building one header entry per distinct source. Every video
     * and header starts checked, so everything is selected after a load. For example, a at 10 MB
     * and b at 20 MB from X, plus c at 5 MB from Y, give an X header of 30 MB total and 30 MB
     * selected with b's url as its image, and a Y header of 5 MB.
     */
    private void buildVideoHeadList(List<CleanShortVideoInfo> videoList, ArrayList<MultiItemEntity> entities) {
        HashMap<String, CleanVideoHeadInfo> map = new HashMap<>();
        for (int i = 0; i < videoList.size(); i++) {
            // Videos with an empty source belong to no group and are left out of the result.
            if (!TextUtil.isEmpty(videoList.get(i).getFromSoure())) {
                CleanVideoHeadInfo headInfo;
                if (map.get(videoList.get(i).getFromSoure()) == null) {
                    headInfo = new CleanVideoHeadInfo();
                } else {
                    headInfo = map.get(videoList.get(i).getFromSoure());
                }
                headInfo.setChecked(true);
                videoList.get(i).setChecked(true);
                headInfo.addSubItem(videoList.get(i));
                // Overwritten by each video of the group, so the header keeps the url of its last
                // video.
                headInfo.setSelectImgUrl(videoList.get(i).getUrl());
                headInfo.setSize(headInfo.getSize() + videoList.get(i).getSize());
                headInfo.setSelectSize(headInfo.getSelectSize() + videoList.get(i).getSize());
                headInfo.setSubTitle(videoList.get(i).getFromSoure());
                map.put(videoList.get(i).getFromSoure(), headInfo);
            }
        }
        if (map != null && map.size() > 0) {
            // The headers come out in HashMap key order, so the row order does not follow the scan
            // order.
            Set<String> set = map.keySet();
            Iterator<String> info = set.iterator();
            while (info.hasNext()) {
                String key = (String) info.next();
                // Only headers that gathered at least one video are added. The contains check
                // keeps a header from being added twice.
                if (map.get(key).getSubItems() != null && map.get(key).getSubItems().size() > 0) {
                    if (!entities.contains(map.get(key))) {
                        Logger.i(Logger.TAG,"acan","CleanShortVideoFragment buildFinalList list uncontain info "+map.get(key).toString());
                        entities.add(map.get(key));
                    }
                }

            }
        }
        map.clear();
        // Both the map and the caller's videoList are emptied, so the caller must not reuse
        // videoList after this call.
        videoList.clear();
    }

    /**
     * Recomputes every adapter row from the header entries, drops rows whose source no longer has
     * a header, and updates the summary views. For each header it finds the row with the same name
     * and copies the checked state, the count of checked sub items, the first sub item's url, the
     * selected size and the total size. Totals are summed only while an adapter exists.
     */
    private void refreshAdapterState(List<MultiItemEntity> itemEntities, boolean isClean) {
        long totalSize = 0;
        long cacheViewSelectSize = 0;
        int videoNum = 0;
        if (itemEntities.size() == 0) {
            // With no entries left, the stored source name is cleared and the empty view is shown
            // with zero counts.
            CleanShortVideoUtil.setShortVideoName(null);
            setViewStatus(true, isClean, 0, 0, 0);
        } else {
            // Names that were matched to a row. Each name updates one row only, and the list also
            // marks which rows are still backed by a header.
            List<String> hadAddList = new ArrayList<String>();
            for (MultiItemEntity itemEntity : itemEntities) {
                if (itemEntity.getItemType() == 1) {
                    // Counts header entries, which are the directories shown in the summary text,
                    // not individual videos.
                    videoNum++;
                    CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) itemEntity;
                    if (adapter != null) {
                        if (adapter.getFilterShortVideoList().size() > 0) {
                            for (int i = 0; i < adapter.getFilterShortVideoList().size(); i++) {
                                if (!TextUtil.isEmpty(headInfo.getSubTitle())&&headInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(i).getShortVideoTypeName())) {
                                    Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment headInfo.getSubTitle().equals :" + headInfo.getSubTitle());
                                    if (!hadAddList.contains(headInfo.getSubTitle())) {
                                        hadAddList.add(headInfo.getSubTitle());
                                        if (headInfo.getSelectSize() == 0) {
                                            adapter.getFilterShortVideoList().get(i).setChecked(false);
                                        } else {
                                            adapter.getFilterShortVideoList().get(i).setChecked(true);
                                        }
                                        if (headInfo.getSubItems() != null) {
                                            // The row's count is rebuilt from the checked sub
                                            // items only. After checkAll this equals the sub item
                                            // count, and after a partial check it is lower.
                                            adapter.getFilterShortVideoList().get(i).setShortVideoNum(0);
                                            for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                                                if (headInfo.getSubItems().get(j).isChecked()) {
                                                    adapter.getFilterShortVideoList().get(i).setShortVideoNum(adapter.getFilterShortVideoList().get(i).getShortVideoNum() + 1);
                                                }
                                            }
                                            adapter.getFilterShortVideoList().get(i).setImgUrl(headInfo.getSubItems().get(0).getUrl());
                                        }
                                        adapter.getFilterShortVideoList().get(i).setShortVideoSelectSize(headInfo.getSelectSize());
                                        adapter.getFilterShortVideoList().get(i).setShortVideoTotalSize(headInfo.getSize());
                                        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment getShortVideoNum:" + adapter.getFilterShortVideoList().get(i).getShortVideoNum());
                                    }
                                }
                            }
                        }
                        if (headInfo.getSubItems() != null) {
                            totalSize += headInfo.getSize();
                            cacheViewSelectSize += headInfo.getSelectSize();
                        }
                    }
                }
            }
            // Rows whose names never matched a header collect here and are removed below. For
            // example, rows X and Y with only an X header left means Y is removed.
            List<CleanShortVideoListInfo> hadDeleteList = new ArrayList<CleanShortVideoListInfo>();
            //得到 已经删除完的filter 列表
            if (hadAddList.size() > 0 && adapter.getFilterShortVideoList().size() > 0) {
                for (CleanShortVideoListInfo filterInfo : adapter.getFilterShortVideoList()) {
                    if (!hadAddList.contains(filterInfo.getShortVideoTypeName())) {
                        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment getFilterShortVideoList:--列表名称---" + filterInfo.getShortVideoTypeName());
                        hadDeleteList.add(filterInfo);
                    }
                }
            }
            Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment hadDeleteList:--hadDeleteList---" + hadDeleteList.size());
            Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment getFilterShortVideoList:--删除前---" + adapter.getFilterShortVideoList().size());
            if (hadDeleteList.size() > 0) {
                adapter.removeItemList(hadDeleteList);
            }
            // Called after the removals so the list view redraws once with the final rows.
            adapter.notifyDataSetChanged();
            if (hadAddList.size() > 0 && adapter.getFilterShortVideoList().size() > 0) {
                // Runs over the rows that remain after removal, so a deleted source can't become
                // the stored maximum.
                for (CleanShortVideoListInfo filterInfo : adapter.getFilterShortVideoList()) {
                    recordMostGarbage(filterInfo);
                }
            }
            Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment getFilterShortVideoList:--删除后---" + adapter.getFilterShortVideoList().size());
            setViewStatus(false, isClean, videoNum, totalSize, cacheViewSelectSize);
        }
    }

    /**
     * Keeps the largest row total in preferences, together with that row's name in
     * CleanShortVideoUtil. Only a strictly larger total replaces the stored one. For example,
     * starting from 0 with rows of 40 MB and then 70 MB, the final value is 70 MB with the second
     * row's name. Two rows of equal size keep the earlier one.
     */
    private void recordMostGarbage(CleanShortVideoListInfo filterInfo) {
        if (PrefsCleanUtil.getInstance().getLong("clean_short_video_most_garbage", 0) < filterInfo.getShortVideoTotalSize()) {
            PrefsCleanUtil.getInstance().putLong("clean_short_video_most_garbage", filterInfo.getShortVideoTotalSize());
            CleanShortVideoUtil.setShortVideoName(filterInfo.getShortVideoTypeName());
        }
    }

    /**
     * Switches between the empty view and the list with its summary. isClean only picks the empty
     * text and the event that is reported.
     */
    private void setViewStatus(boolean isEmpty, boolean isClean, int videoNum, long totalSize, long cacheViewSelectSize) {
        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment setViewStatus isClean :" + isClean);
        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment setViewStatus videoNum :" + videoNum);
        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment setViewStatus totalSize :" + totalSize);
        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment setViewStatus cacheViewSelectSize :" + cacheViewSelectSize);

        if (isEmpty) {
            contentLayout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            if (isClean) {
                emptyTextView.setText(getResources().getString(R.string.clean_short_video_clean_empty));
                UmengReporter.onEvent(getActivity(), "v252_clean_videoclean_0B2_show");
            } else {
                UmengReporter.onEvent(getActivity(), "v252_clean_videoclean_0B1_show");
                emptyTextView.setText(getResources().getString(R.string.clean_short_video_no_data));
            }
            // Only the empty state schedules the video page, after a delay.
            showVideoMainDelayed();
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            String cacheTotalSize = AppUtil.formetFileSize(totalSize, false);
            contentTextView.setText("共" + videoNum + "个视频目录,占用" + cacheTotalSize);
            // The button is enabled only while something is selected, and then its label includes
            // the formatted selected size.
            if (cacheViewSelectSize != 0) {
                cleanButton.setEnabled(true);
                String cacheSelectSize = AppUtil.formetFileSize(cacheViewSelectSize, false);
                cleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + cacheSelectSize);
            } else {
                cleanButton.setEnabled(false);
                cleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
            }
        }
    }

    /**
     * Shown only while the CLEAN_FINISHDONE_NEWS_SWITCH preference is on. It replaces the content
     * of shortVideoLayout with a VideoMainFragment through the child fragment manager.
     * commitAllowingStateLoss keeps the delayed commit from throwing if the fragment's state has
     * already been saved.
     */
    Runnable showVideoMainRunnable = new Runnable() {
        @Override
        public void run() {
            if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                FragmentManager childFragment = getChildFragmentManager();
                VideoMainFragment videoMainFragment = new VideoMainFragment();
                FragmentTransaction fragmentTransaction = childFragment.beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                fragmentTransaction.replace(R.id.short_videl_rlyt, videoMainFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    };

    private void showVideoMainDelayed() {
        // Delayed by 500 ms through the same handler, so onDestroy can cancel it with
        // removeCallbacks.
        handler.postDelayed(showVideoMainRunnable, 500);
    }

    /**
     * EventBus delivers String events here on the main thread. Only "notify_video" is handled, and
     * only after the adapter exists. It resets the stored maximum and refreshes as after a clean.
     */
    public void onEventMainThread(String type) {
        if (!TextUtil.isEmpty(type) && type.equals("notify_video") && adapter != null) {
            Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment onEventMainThread  :" + type);
            PrefsCleanUtil.getInstance().putLong("clean_short_video_most_garbage", 0);
            refreshAdapterState(allVideoItems, true);
        }
    }

    /**
     * Removes every checked video from its header, subtracting its size from the header's total
     * and selected sizes. A header that is itself checked is removed from allVideoItems, and its
     * row is removed from the adapter. The files are then deleted one by one.
     */
    private void cleanSelectedVideos() {
        selectedVideos.clear();
        List<CleanShortVideoListInfo> temp = new ArrayList<CleanShortVideoListInfo>();
        for (int i = 0; i < allVideoItems.size(); i++) {
            if (allVideoItems.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) allVideoItems.get(i);
                if (headInfo.getSubItems() != null) {
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        if (headInfo.getSubItems().get(j).isChecked()) {
                            selectedVideos.add(headInfo.getSubItems().get(j));
                            headInfo.setSize(headInfo.getSize() - headInfo.getSubItems().get(j).getSize());
                            headInfo.setSelectSize(headInfo.getSelectSize() - headInfo.getSubItems().get(j).getSize());
                            // When the header is expanded, its sub items sit right after it in
                            // allVideoItems, so sub item j is at index i + 1 + j. For example,
                            // with the header at 0, removing sub item 1 removes list entry 2. j--
                            // makes the next pass look again at the item that moved into slot j.
                            headInfo.removeSubItem(j);
                            if (headInfo.isExpanded()) {
                                allVideoItems.remove(j + i + 1);
                            }
                            j--;
                        }
                    }
                }
                // A header's checked flag comes from buildVideoHeadList, setAllChecked or
                // setTypeChecked. When it is set, its row is taken out of the adapter's filter
                // list and the header is removed; i-- keeps the loop from skipping the entry that
                // moves into slot i.
                if (headInfo.isChecked()) {
                    if (adapter.getFilterShortVideoList().size() > 0) {
                        Iterator<CleanShortVideoListInfo> it = adapter.getFilterShortVideoList().iterator();
                        while (it.hasNext()) {
                            CleanShortVideoListInfo listInfo = it.next();
                            if (!TextUtil.isEmpty(headInfo.getSubTitle())&&headInfo.getSubTitle().equals(listInfo.getShortVideoTypeName())) {
                                temp.add(listInfo);
                                it.remove();
                            }
                        }
                    }
                    allVideoItems.remove(i);
                    i--;
                }
            }
        }
        // The rows already removed through the iterator are also passed to the adapter's
        // removeItem.
        adapter.removeItem(temp);
        if (selectedVideos != null && selectedVideos.size() > 0) {
            for (int index = 0; index < selectedVideos.size(); index++) {
                try {
                    // The stored "clean_video_total_size" is lowered by each selected video's size
                    // before the file's existence is checked.
                    PrefsCleanUtil.getInstance().putLong("clean_video_total_size", PrefsCleanUtil.getInstance().getLong("clean_video_total_size") - selectedVideos.get(index).getSize());
                    // Each file is handled inside its own try, so an exception on one file does
                    // not stop the deletion of the rest.
                    if(new File(selectedVideos.get(index).getUrl()).exists() ){
                        deleteOnSdCardOrOnPhone(selectedVideos.get(index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Deletes one video file. On Lollipop and later, a path containing "sdcard1" is deleted
     * through the SD card tree URI stored under "clean_sd_uri", using SdUtils. Every other path is
     * deleted directly with File.delete, followed by a media scan broadcast for that file URI.
     */
    public void deleteOnSdCardOrOnPhone(CleanShortVideoInfo entities) {
        if (entities != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && entities.getUrl().contains("sdcard1")) {
                String sdCardUri = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(sdCardUri)) {
                    Uri uri = Uri.parse(sdCardUri);
                    boolean isRemove = SdUtils.deleteFiles(new File(entities.getUrl()), uri, getActivity());
                    if (!isRemove) {
                        // A short toast is shown for each SD card file that SdUtils did not
                        // remove.
                        Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no stored URI, a single dialog is created and reused for every SD card
                    // file in the same clean. Its confirm button opens the system folder picker
                    // with request code 1.
                    if (dialog == null) {
                        dialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                sdToast = new ToastSdMessage();
                                sdToast.show();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    // The picker may not be available, so a failure to start it is
                                    // caught and the dialog is still dismissed.
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                        dialog.setDialogTitle(getString(R.string.delete_false));
                        dialog.setDialogContent(getString(R.string.clean_sd_delete_content));
                        dialog.setBtnSureText(getString(R.string.goto_open));
                        dialog.setCanceledOnTouchOutside(true);
                    }
                    // Several SD card files in one clean each reach this point. The isShowing
                    // check keeps the dialog from being shown again on top of itself.
                    if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                new File(entities.getUrl()).delete();
                // The scan broadcast asks the media scanner to look at the removed path again.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + entities.getUrl())));
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Sets the checked state on every header and all of its sub items. The selected size becomes
     * the full size when checking and 0 when clearing. The matching rows get the header's full sub
     * item count either way.
     */
    private void setAllChecked(boolean isAllChecked) {
        for (int i = 0; i < allVideoItems.size(); i++) {
            if (allVideoItems.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) allVideoItems.get(i);
                headInfo.setChecked(isAllChecked);
                if (headInfo.isChecked()) {
                    headInfo.setSelectSize(headInfo.getSize());
                } else {
                    headInfo.setSelectSize(0);
                }
                if (headInfo.getSubItems() != null) {
                    for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                        headInfo.getSubItems().get(j).setChecked(headInfo.isChecked());
                    }
                }
                if (adapter != null && adapter.getFilterShortVideoList().size()>0) {
                    for (int m = 0; m < adapter.getFilterShortVideoList().size(); m++) {
                        if (!TextUtil.isEmpty(headInfo.getSubTitle())&&headInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(m).getShortVideoTypeName())) {
                            adapter.getFilterShortVideoList().get(m).setShortVideoNum(headInfo.getSubItems().size());
                        }
                    }
                }
            }
        }
    }

    /**
     * Same as setAllChecked, but only for the header whose name equals typeName. Other headers
     * keep their state.
     */
    private void setTypeChecked(String typeName, boolean isAllChecked) {
        for (int i = 0; i < allVideoItems.size(); i++) {
            if (allVideoItems.get(i) instanceof CleanVideoHeadInfo) {
                CleanVideoHeadInfo headInfo = (CleanVideoHeadInfo) allVideoItems.get(i);
                if (!TextUtil.isEmpty(headInfo.getSubTitle())&&headInfo.getSubTitle().equals(typeName)) {
                    headInfo.setChecked(isAllChecked);
                    if (headInfo.isChecked()) {
                        headInfo.setSelectSize(headInfo.getSize());
                    } else {
                        headInfo.setSelectSize(0);
                    }
                    if (headInfo.getSubItems() != null) {
                        for (int j = 0; j < headInfo.getSubItems().size(); j++) {
                            headInfo.getSubItems().get(j).setChecked(headInfo.isChecked());
                        }
                    }
                    if (adapter != null && adapter.getFilterShortVideoList().size()>0) {
                        for (int m = 0; m < adapter.getFilterShortVideoList().size(); m++) {
                            if (!TextUtil.isEmpty(headInfo.getSubTitle())&&headInfo.getSubTitle().equals(adapter.getFilterShortVideoList().get(m).getShortVideoTypeName())) {
                                adapter.getFilterShortVideoList().get(m).setShortVideoNum(headInfo.getSubItems().size());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The button label comes from the adapter's own selected total, read before setAllChecked
     * updates the header entries.
     */
    @Override
    public void checkAll() {
        cleanButton.setEnabled(true);
        // getCurrentTotalCleanSize is the adapter's tally. A value of 0 leaves the label without a
        // size.
        long totalSize = adapter.getCurrentTotalCleanSize();
        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment checkAll  :" + AppUtil.formetFileSize(totalSize, false));
        if (totalSize != 0) {
            String cacheTotalTotalSize = AppUtil.formetFileSize(totalSize, false);
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + cacheTotalTotalSize);
        } else {
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        }
        setAllChecked(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void noCheckAll() {
        // The button is disabled whatever the total is. The label is still built from the
        // adapter's current total.
        cleanButton.setEnabled(false);
        long totalSize = adapter.getCurrentTotalCleanSize();
        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment noCheckAll  :" + AppUtil.formetFileSize(totalSize, false));
        if (totalSize != 0) {
            String cacheTotalTotalSize = AppUtil.formetFileSize(totalSize, false);
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + cacheTotalTotalSize);
        } else {
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        }
        setAllChecked(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void checkHalf(String typeName, boolean isAllChecked) {
        // Enabled for any partial change, even when the adapter reports a total of 0.
        cleanButton.setEnabled(true);
        long totalSize = adapter.getCurrentTotalCleanSize();
        Logger.i(Logger.TAG, "shortvideo", "CleanShortVideoFragment checkHalf  :" + AppUtil.formetFileSize(totalSize, false));
        if (totalSize != 0) {
            String cacheTotalTotalSize = AppUtil.formetFileSize(totalSize, false);
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean) + " " + cacheTotalTotalSize);
        } else {
            cleanButton.setText(getResources().getString(R.string.clean_dialog_clean));
        }
        setTypeChecked(typeName, isAllChecked);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void removeLastItem() {
    }

    @Override
    public void checkNotify() {
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(showVideoMainRunnable);
        super.onDestroy();
    }

    /**
     * Read only when the clean button is pressed, so it can be set at any time before then.
     */
    public void setComefrom(String comefrom) {
        this.comefrom= comefrom;
    }

    /** A host page that shows this list under a sticky header: told the status bar height and when the list has loaded. */
    public interface OnViewChangeListener {
        /**
         * Called from initView with the height from AppUtil.getStatusBarHeight.
         */
        void onMeasureStatusBarHeight(int height);

        /**
         * Called at the end of each finished load, after the list and summary views are filled.
         */
        void onCenterFuncLoadSuccess();
    }

    /** Told when the selected videos have been cleaned. */
    public interface OnCleanFinishListener {
        /**
         * Called after the files are deleted and the views refreshed.
         */
        void onCleanFinish();
    }

    /**
     * Must be set before initView runs to receive onMeasureStatusBarHeight.
     */
    public void setOnViewChangeListener(OnViewChangeListener listener) {
        this.viewChangeListener = listener;
    }

    public void setOnCleanFinishListener(OnCleanFinishListener listener) {
        this.cleanFinishListener = listener;
    }

    public void setStatusBarHeight(int height) {
        // Stored only. It takes effect on the next setStatusBarVisiable call.
        this.statusBarHeight = height;
    }

    /** While the host's header is pinned to the top, the list keeps clear of the status bar. */
    public void setStatusBarVisiable(boolean visible) {
        // Before initView the layout is null, and the call does nothing.
        if (shortVideoLayout != null) {
            shortVideoLayout.setPadding(0, visible ? statusBarHeight : 0, 0, 0);
        }
    }

}
