/*
 * Lists downloaded videos found through the media store, lets the user sort them and delete the
 * checked ones, and hosts a hideable ad banner. Loading starts in initData: a background task asks
 * the media scanner to rescan external storage, queries the videos into videoList and posts
 * message 22. On that message handleInfoMessage builds the sort popup once, sorts by
 * currentSortMode and binds a fresh CleanVideoAdapter. videoList and the adapter are the shared
 * state that sorting, deleting and refreshViewState all read or change. Deleting goes through a
 * confirm dialog whose listener is this fragment; on Lollipop and later, files on a path
 * containing "sdcard1" need a saved document-tree URI, which is requested through the system
 * folder picker and handled in onActivityResult.
 */
package com.eldatix.clean.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.adapter.CleanVideoAdapter;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SdUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.util.ViewUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as click handler, adapter check listener, ad callback and confirm-dialog listener at once,
 * so the adapter, AdManager and DialogWithTitle all call straight back into this fragment.
 */
public class DownloadVideoFragment extends BaseFragment implements View.OnClickListener, CleanVideoAdapter.DownLoadVideoListEventListener, AdViewCallback, DialogWithTitle.DialogListener {

    private CleanCommenLoadingView loadingView;//loading操作

    /**
     * Filled by loadVideoList on a worker task and then read and reordered after message 22
     * arrives; it stays null until the first load finishes.
     */
    private List<MusicLoader.MusicInfo> videoList;//文件夹所有文件信息

    /**
     * Set by getContentViewId; lazyLoad waits for it before adding the banner.
     */
    private boolean contentViewReady;//内容页是否准备好

    /**
     * Assigned in lazyLoad and handed to the clean confirm dialog, so sure() and cancel() of this
     * fragment answer that dialog.
     */
    private DialogWithTitle.DialogListener dialogListener;//清除弹窗

    /**
     * Makes the body of lazyLoad run only once per fragment instance.
     */
    private boolean dataRequested = false;//是否已经初始化了
    /**
     * Mode codes passed to sortVideos; the comparator is the only place that compares against
     * them.
     */
    private int sortDurationDesc = 5;//播放时长从长到短
    private int sortDurationAsc = 6;//播放时长从短到长
    private int sortUpdateTimeAsc = 7;//更新时间 远-进
    private int sortUpdateTimeDesc = 8;//更新时间 进-远
    /**
     * The default 7 matches the label added last to sortOptions, which initSortAndAdapter shows as
     * the first selection.
     */
    private int currentSortMode = sortUpdateTimeAsc;//当前的排序模式，默认为更新时间从远到近

    /**
     * Per-source buckets, rebuilt on every pick of the source option and used only to regroup
     * videoList.
     */
    private List<MusicLoader.MusicInfo> m360Videos;
    private List<MusicLoader.MusicInfo> qiyiVideos;
    private List<MusicLoader.MusicInfo> baofengVideos;
    private List<MusicLoader.MusicInfo> letvVideos;
    private List<MusicLoader.MusicInfo> tencentVideos;
    private List<MusicLoader.MusicInfo> tudouVideos;
    private List<MusicLoader.MusicInfo> xunleiVideos;
    private List<MusicLoader.MusicInfo> youkuVideos;
    private List<MusicLoader.MusicInfo> unknownSourceVideos;

    /**
     * Popup labels in display order; onItemClickListener maps a clicked position back to a label
     * through this list.
     */
    private ArrayList<String> sortOptions = new ArrayList<>();
    /**
     * The label currently shown and marked in the popup; the click branch is chosen by comparing
     * it with the string resources.
     */
    private String selectedSortOption;


    @Override
    public void handleInfoMessage(Message msg) {
        // The load ends on a worker task, so the activity may be gone or closing when the message
        // arrives; the update is skipped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        switch (msg.what) {
            // 22 is posted by loadVideoList once videoList is filled.
            case 22:
                loadingView.hide();
                // The adapter built here replaces the one from initData, which was created before
                // any data was loaded.
                initSortAndAdapter();
                break;
        }
    }

    private ListView listView;
    private RelativeLayout selectAllLayout, emptyLayout, bottomButtonLayout;
    private TextView selectedCountText, sortConditionText, cleanSizeText;
    private ImageView selectImage;
    private Button fastCleanButton;


    private CleanVideoAdapter adapter;

    @Override
    public int getContentViewId() {
        // Sets the flag lazyLoad checks, as a side effect of the layout lookup.
        contentViewReady = true;
        return R.layout.fragment_download_video;
    }

    @Override
    public void initView() {
        listView = obtainView(R.id.video_one_listview);
        selectAllLayout = obtainView(R.id.select_all_rylt);
        emptyLayout = obtainView(R.id.rl_big_empty);
        bottomButtonLayout = obtainView(R.id.rl_buttom_button);
        selectedCountText = obtainView(R.id.select_music_tv);
        sortConditionText = obtainView(R.id.select_condition_tv);
        fastCleanButton = obtainView(R.id.btn_fastclean);
        selectImage = obtainView(R.id.select_img);
        cleanSizeText = obtainView(R.id.tv_btn_text);
        loadingView = obtainView(R.id.big_clean_loading);
        // Container the ad banner is added to in addAdBanner.
        adRootLayout = obtainView(R.id.gdtView);
        bindClickListeners();
    }

    @Override
    public void initData() {
        // The loading view stays until handleInfoMessage hides it on message 22.
        loadingView.showLoadingView();//进来就先loading操作
        // videoList is still null here; this adapter only occupies the list until
        // initSortAndAdapter binds a new one over the loaded data.
        adapter = new CleanVideoAdapter(getActivity(), videoList, false);
        listView.setAdapter(adapter);
        loadVideoList();
    }

    private void bindClickListeners() {
        ViewUtil.setOnClickListener(this, fastCleanButton);
        ViewUtil.setOnClickListener(this, sortConditionText);
    }


    private void initSortAndAdapter() {
        // sortPopup doubles as a built-once flag: labels and popup are made only on the first
        // load, so a later reload keeps the label the user chose.
        if (sortPopup == null) {
            sortOptions.clear();
            sortOptions.add(getResources().getString(R.string.clean_duration_long_to_short));
            sortOptions.add(getResources().getString(R.string.clean_duration_short_to_long));
            sortOptions.add(getResources().getString(R.string.clean_video_from));
            sortOptions.add(getResources().getString(R.string.clean_time_far_to_near));
            // The last label, update time far to near, becomes the shown default to match
            // currentSortMode 7.
            sortConditionText.setText(sortOptions.get(sortOptions.size() - 1));
            selectedSortOption = sortOptions.get(sortOptions.size() - 1);
            showSortPopup(sortOptions);
        }
        // Sorting first means the new adapter below is created over the already ordered list.
        sortVideos(currentSortMode);//刷新完成后的排序
        adapter = new CleanVideoAdapter(getActivity(), videoList, false);
        // Check changes then arrive in checkNotify, which refreshes the counters.
        adapter.setChildListEventListener(this);
        listView.setAdapter(adapter);
        refreshViewState();
    }


    @Override
    protected void lazyLoad() {
        // Runs once, only after the layout is ready and the fragment is visible; isVisible comes
        // from the base class.
        if (contentViewReady && isVisible && !dataRequested) {
            //有网络时加载横幅广告
            if(NetworkUtil.hasNetWork()) {
                // With no network the banner is skipped, and dataRequested set below keeps it from
                // being tried again later.
                addAdBanner();
            }
            dataRequested = true;
            // Until this runs dialogListener is null, and the confirm dialog gets whatever value
            // it holds when the clean button is pressed.
            dialogListener = this;
        }
    }


    /**
     * 从媒体库查询所有视频信息
     */
    private void loadVideoList() {
        // The application context is taken on the calling thread so the worker never touches the
        // activity.
        final Context appContext = getActivity().getApplicationContext();
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {

                // Asks the media scanner to rescan external storage before the media store is
                // queried.
                sendSdcardScanFileBroadcast(appContext);

                //执行耗时操作
                ContentResolver contentResolver = appContext.getContentResolver();
                MusicLoader musicLoader = new MusicLoader();
                // The field gets a new list before filling, so each load starts from empty.
                videoList = new ArrayList<>();
                videoList.addAll(musicLoader.getMusicOrVideoList(true, false, 2, contentResolver));
                Message message = Message.obtain();
                message.what = 22;
                // Posting to handler hands the rest of the work to handleInfoMessage.
                handler.sendMessage(message);
            }
        });
    }

    ListPopwindow sortPopup;

    /**
     * Sets the window alpha of the given activity; both callers here pass 1, fully opaque.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }

    private void showSortPopup(final List<String> typeList) {

        // Anchored to the sort label, with the current label marked as selected.
        sortPopup = new ListPopwindow(getActivity(), typeList, selectedSortOption, sortConditionText);
        sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
            @Override
            public void onPopupWindowDismissListener() {
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable
                        .clean_select_down));
                backgroundAlpha(getActivity(), 1);
            }

            @Override
            public void onItemClickListener(int position) {
                Toast.makeText(getActivity(), sortOptions.get(position), Toast.LENGTH_SHORT).show();
                selectImage.setImageDrawable(getResources().getDrawable(R.drawable
                        .clean_select_down));
                // The branch below is chosen by the label text, not by the position, so it depends
                // only on the string at that position.
                selectedSortOption = sortOptions.get(position);
                sortConditionText.setText(selectedSortOption);
                sortPopup.changeSeleteItem(selectedSortOption);

                if (selectedSortOption.equals(getResources().getString(R.string.clean_duration_long_to_short))) {
                    AnalyticsHelper.onEvent(getActivity(), "downt_long");
                    currentSortMode = sortDurationDesc;
                    sortVideos(currentSortMode);
                } else if (selectedSortOption.equals(getResources().getString(R.string.clean_duration_short_to_long))) {
                    AnalyticsHelper.onEvent(getActivity(), "downt_short");
                    currentSortMode = sortDurationAsc;
                    sortVideos(currentSortMode);
                } else if (selectedSortOption.equals(getResources().getString(R.string.clean_time_far_to_near))) {
                    AnalyticsHelper.onEvent(getActivity(), "downt_rar");
                    currentSortMode = sortUpdateTimeAsc;
                    sortVideos(currentSortMode);
                } else if (selectedSortOption.equals(getResources().getString(R.string.clean_video_from))) {
                    AnalyticsHelper.onEvent(getActivity(), "downt_near");
                    // Regroups instead of sorting: each video goes into the bucket whose label
                    // equals its source string, and the buckets are joined in a fixed order,
                    // keeping the current order inside each. A video matching none of the nine
                    // labels lands in no bucket and drops out of videoList. currentSortMode is
                    // left as it was, so a later reload sorts by the previous mode.
                    m360Videos = new ArrayList<>();
                    qiyiVideos = new ArrayList<>();
                    baofengVideos = new ArrayList<>();
                    letvVideos = new ArrayList<>();
                    tencentVideos = new ArrayList<>();
                    tudouVideos = new ArrayList<>();
                    xunleiVideos = new ArrayList<>();
                    youkuVideos = new ArrayList<>();
                    unknownSourceVideos = new ArrayList<>();

                    for (MusicLoader.MusicInfo item : videoList) {
                        if (item.getFromSoure().equals(getResources().getString(R.string.clean_m360video))) {
                            m360Videos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_qiyivideo))) {
                            qiyiVideos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_baofeng))) {
                            baofengVideos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_letvdownload))) {
                            letvVideos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_tencent))) {
                            tencentVideos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_tudou))) {
                            tudouVideos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_xunlei))) {
                            xunleiVideos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_youku))) {
                            youkuVideos.add(item);
                        } else if (item.getFromSoure().equals(getResources().getString(R.string.clean_unknow_source))) {
                            unknownSourceVideos.add(item);
                        }
                    }
                    // Example: sources tencent, m360, youku, tencent come back as m360, tencent,
                    // tencent, youku.
                    videoList.clear();
                    videoList.addAll(m360Videos);
                    videoList.addAll(qiyiVideos);
                    videoList.addAll(baofengVideos);
                    videoList.addAll(letvVideos);
                    videoList.addAll(tencentVideos);
                    videoList.addAll(tudouVideos);
                    videoList.addAll(xunleiVideos);
                    videoList.addAll(youkuVideos);
                    videoList.addAll(unknownSourceVideos);
                    if (adapter != null) {
                        // Pushes the regrouped list into the adapter the same way sortVideos does.
                        adapter.addList(videoList);
                    }
                }

            }
        });

    }

    /**
     * Sorts videoList in place by the given mode and pushes the result into the adapter when one
     * exists.
     */
    private void sortVideos(final int mode) {
        try {

            //排序以构造的videoList
            Collections.sort(videoList, new Comparator<MusicLoader.MusicInfo>() {
                @Override
                public int compare(MusicLoader.MusicInfo lhs, MusicLoader.MusicInfo rhs) {
                    int flag;
                    if (mode == sortDurationDesc) {
                        // Reversed compare: lhs 30 and rhs 60 return 1, placing lhs after rhs, so
                        // longer videos come first.
                        flag = lhs.getDuration() < rhs.getDuration() ? 1 : (lhs.getDuration() == rhs.getDuration() ? 0 : -1);
                    } else if (mode == sortDurationAsc) {
                        // Natural compare: lhs 60 and rhs 30 return 1, so shorter videos come
                        // first.
                        flag = lhs.getDuration() > rhs.getDuration() ? 1 : (lhs.getDuration() == rhs.getDuration() ? 0 :
                                -1);
                    } else if (mode == sortUpdateTimeAsc) {
                        // A larger lhs update time returns 1 and sorts later, so older videos come
                        // first.
                        flag = lhs.getUpdateTime() > rhs.getUpdateTime() ? 1 : (lhs.getUpdateTime() == rhs.getUpdateTime() ? 0 : -1);
                    } else if (mode == sortUpdateTimeDesc) {
                        // The reverse of the branch above: newest first.
                        flag = lhs.getUpdateTime() < rhs.getUpdateTime() ? 1 : (lhs.getUpdateTime() == rhs.getUpdateTime() ? 0 : -1);
                    } else {
                        flag = -1;
                    }
                    return flag;
                }
            });

            //更新列表
            if (adapter != null) {
                adapter.addList(videoList);
            }
        } catch (Exception e) {

        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Does nothing until the first load has built the popup.
            case R.id.select_condition_tv:
                if (sortPopup == null) {
                    break;
                }
                // Opens the popup below the label with the arrow pointing up, or closes it and
                // points the arrow down if it is already showing.
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(getActivity(), 1f);
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable
                            .clean_select_up));
                    sortPopup.showAsDropDown(sortConditionText);
                } else {
                    selectImage.setImageDrawable(getResources().getDrawable(R.drawable
                            .clean_select_down));
                    sortPopup.dismiss();
                }
                break;
            case R.id.btn_fastclean:
                // getCheckedCount gives the checked items; size 0 means nothing is selected, so
                // the user is asked to pick videos first.
                if (adapter.getCheckedCount().size() == 0) {
                    Toast.makeText(getActivity(), getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_video), Toast.LENGTH_SHORT).show();
                } else {
                    AnalyticsHelper.onEvent(getActivity(), "c_dowclean");
                    // The dialog reports to dialogListener, which lazyLoad set to this fragment.
                    DialogWithTitle dialogWithTitle = new DialogWithTitle(getActivity(), dialogListener);
                    dialogWithTitle.setDialogTitle(getString(R.string.clean_dialog));
                    dialogWithTitle.setDialogContent(getString(R.string.clean_file_delete_confirm));
                    dialogWithTitle.show();
                }
                break;
            // Close button on the inflated banner; it only hides the banner view.
            case R.id.btn_ad_close:
                adBannerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds visibility and counters from videoList and the adapter; called after load, after
     * each check change and after each successful delete.
     */
    private void refreshViewState() {
        if (adapter != null) {
            // An empty list hides the list, the select-all row and the clean button and shows the
            // empty layout instead.
            if (videoList.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.VISIBLE);
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.GONE);
                bottomButtonLayout.setVisibility(View.GONE);
            }
            int checkedCount = adapter.getCheckedCount().size();
            // Shown as checked/total, for example 2 of 10 videos checked gives 2/10.
            selectedCountText.setText(checkedCount + "/" + adapter.getCount());
            long currentTotalCleanSize = adapter.getCurrentTotalCleanSize();

            // With nothing to clean the button shows its plain label; otherwise the clean label
            // plus the formatted size.
            if (currentTotalCleanSize == 0) {
                cleanSizeText.setText(getResources().getString(R.string.clean_music_video));
            } else {
                cleanSizeText.setText(getResources().getString(R.string.clean_dialog_clean) + " " + AppUtil.formetFileSize(currentTotalCleanSize, false));
            }
        }
    }

    /**
     * Before KitKat the whole-volume ACTION_MEDIA_MOUNTED broadcast is sent; from KitKat on a
     * scan-file request for the storage root is sent instead.
     */
    public void sendSdcardScanFileBroadcast(Context mContext) {
        Intent scanIntent;
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES
                .KITKAT)
            scanIntent = new
                    Intent(Intent.ACTION_MEDIA_MOUNTED);
        else
            scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.parse("file://"
                + Environment
                .getExternalStorageDirectory()
                .getAbsolutePath()));

        mContext.sendBroadcast(scanIntent);
    }



    @Override
    protected boolean onBackPressed() {
        return false;
    }


    @Override
    public void checkAll() {

    }

    @Override
    public void noCheckAll() {

    }

    @Override
    public void checkHalf() {

    }

    @Override
    public void removeLastItem() {

    }

    /**
     * Adapter callback after a check change; only the counters and button text need updating.
     */
    @Override
    public void checkNotify() {
        refreshViewState();
    }

    private List<MusicLoader.MusicInfo> checkedItems;

    @Override
    public void sure() {
        // Each checked item whose file still exists goes to deleteOnSdCardOrOnPhone, and a failure
        // on one is logged without stopping the rest.
        checkedItems = adapter.getCheckedCount();
        if (checkedItems != null && checkedItems.size() > 0) {
            for (int i = 0; i < checkedItems.size(); i++) {
                try {
                    if (new File(checkedItems.get(i).getUrl()).exists()) {
                        deleteOnSdCardOrOnPhone(checkedItems.get(i));
                    }
                }catch (Exception e) {
                    Logger.d(Logger.TAG, "videoclean", "DownloadVideoFragment delete: " + e.toString());
                }
            }
            // The summary toast appears only when an SD tree URI has been saved, whichever storage
            // the files were on; the freed size comes from the adapter over checkedItems.
            String uriString = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
            if (!TextUtils.isEmpty(uriString)) {
                Toast.makeText(getActivity(), "释放内存" + AppUtil.formetFileSize(adapter.getHadCleanSize(checkedItems), false)
                        + "，成功清理" + checkedItems.size() + "个文件", Toast.LENGTH_SHORT).show();
            }
            // Confirm dialog positive answer; cancel() below reports the negative one.
            AnalyticsHelper.onEvent(getActivity(), "down_yes");
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(getActivity());
    }

    @Override
    public void cancel() {
        AnalyticsHelper.onEvent(getActivity(), "down_cancle");
    }

    /**------------------------------------------------广告相关----------------------------------------------------------**/
    private View adBannerView;//广告view
    private ViewGroup adContainer;
    private ViewGroup adRootLayout;
    private View adCloseButton;

    /**
     * The banner is added hidden and shown only when AdManager reports success through
     * ADonSuccessShowView; AdManager fills adContainer under the clean_videopage_banner switch
     * key.
     */
    private void addAdBanner(){
        adBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.gdt_banner,null);
        adContainer = (ViewGroup) adBannerView.findViewById(R.id.ad_container);
        adCloseButton = adBannerView.findViewById(R.id.btn_ad_close);
        adCloseButton.setOnClickListener(this);
        adBannerView.setVisibility(View.GONE);//默认为关闭状态
        AdManager.getInstance().getSwitch("clean_videopage_banner",getActivity(),
                adContainer,this);
        adRootLayout.addView(adBannerView);
    }

    @Override
    public void ADonSuccessShowView(int adType) {
        // The ad callbacks only toggle the banner's visibility; the ad type is not used.
        adBannerView.setVisibility(View.VISIBLE);//再次恢复显示
    }

    @Override
    public void ADonFailedHideView(int adType) {
        adBannerView.setVisibility(View.GONE);
    }

    @Override
    public void ADonDismissHideView(int adType) {
        adBannerView.setVisibility(View.GONE);
    }

    @Override
    public void IsADShow(boolean show, AdControllerInfo adCtlInfo) {
        //暂不做处理
    }


    /**
     * 删除文件的处理
     */
    public void deleteOnSdCardOrOnPhone(MusicLoader.MusicInfo musicInfo) {
        // Removes one video file and on success drops it from the adapter and videoList, sets
        // CleanBigGarbageFragment.dataChanged and refreshes the counters.
        if(musicInfo!=null) {
            // Paths containing sdcard1 on Lollipop and later go through SdUtils with the saved
            // document-tree URI; every other path uses a plain File delete.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    && musicInfo.getUrl().contains("sdcard1")) {
                String uriString = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
                if (!TextUtils.isEmpty(uriString)) {
                    Uri deleteUri = Uri.parse(uriString);
                    if (SdUtils.deleteFiles(new File(musicInfo.getUrl()), deleteUri, getActivity())) {
                        adapter.removeItem(musicInfo);
                        videoList.remove(musicInfo);
                        CleanBigGarbageFragment.dataChanged = true;
                        refreshViewState();
                    } else {
                        Toast.makeText(getActivity(), getActivity().
                                getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // No saved URI: the dialog is built once and reused, and its confirm button
                    // opens the system folder picker with request code 1, whose result arrives in
                    // onActivityResult.
                    if (sdPermissionDialog == null) {
                        sdPermissionDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
                            @Override
                            public void sure() {
                                sdToast = new ToastSdMessage();
                                sdToast.show();
                                Intent intent = null;
                                try {
                                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {

                                }
                                sdPermissionDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                //这个是文件没有删除吧，相关删除内存没有释放
                                Toast.makeText(getActivity(),
                                        getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        });
                        sdPermissionDialog.setDialogTitle(getActivity().getString(R.string.delete_false));
                        sdPermissionDialog.setDialogContent(getActivity().getString(R.string.clean_sd_delete_content));
                        sdPermissionDialog.setBtnSureText(getActivity().getString(R.string.goto_open));
                        sdPermissionDialog.setCanceledOnTouchOutside(true);
                    }
                    // Avoids stacking the same dialog when several checked files reach this branch
                    // during one loop in sure().
                    if (sdPermissionDialog != null && !sdPermissionDialog.isShowing()) {
                        sdPermissionDialog.show();
                    }
                }
            } else {
                if (!new File(musicInfo.getUrl()).delete()) {//Old style delete
                    Toast.makeText(getActivity(), getActivity().
                            getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Scans the deleted path so the media store drops its entry.
                getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(musicInfo.getUrl()))));
                adapter.removeItem(musicInfo);
                videoList.remove(musicInfo);
                CleanBigGarbageFragment.dataChanged = true;
                refreshViewState();
            }
        }
    }

    /**
     * Kept in a field so one instance is reused across deletes.
     */
    private DialogWithTitle sdPermissionDialog;

    /**
     * Hint shown while the folder picker is open; closed in onActivityResult on success.
     */
    private ToastSdMessage sdToast ;

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled pick or missing data shows the delete-failed toast.
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (sdToast != null) {
                    sdToast.close();
                }
                // Saves the picked tree URI under clean_sd_uri, the key that
                // deleteOnSdCardOrOnPhone and sure() read, so later deletes skip the picker.
                PrefsCleanUtil.getInstance().putString("clean_sd_uri", data.getData().toString());
                // Retries every still-checked item with the new URI; the exists check skips files
                // already removed by the earlier pass.
                List<MusicLoader.MusicInfo> removeList = adapter.getCheckedCount();
                if (removeList != null && removeList.size() > 0) {
                    for (int i = 0; i < removeList.size(); i++) {
                        if (new File(removeList.get(i).getUrl()).exists()) {
                            if (SdUtils.deleteFiles(new File(removeList.get(i).getUrl()), data.getData(), getActivity())) {
                                adapter.removeItem(removeList.get(i));
                                videoList.remove(removeList.get(i));
                                CleanBigGarbageFragment.dataChanged = true;
                                refreshViewState();
                            } else {
                                Toast.makeText(getActivity(), getActivity().
                                        getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                // Keeps only the read and write grant bits from the result; with both set the
                // value is 1 | 2 = 3, which takePersistableUriPermission uses to keep access
                // across restarts.
                final int takeFlags = data.getFlags()
                        & (Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(data.getData(), takeFlags);
            } else {
                Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
        }
    }

}
