/*
 * Lists the device's video files found through MusicLoader, lets the user sort them by duration or
 * by modification time, and deletes the checked ones after a confirmation dialog. Loading is lazy:
 * lazyLoad runs once the view exists and the fragment is visible, then starts the scan on a worker
 * thread. The worker posts message 11 to the handler, which hides the spinner and rebuilds the
 * list and sort popup on the UI thread. Deletion starts in sure() and uses plain File.delete,
 * except on API 21+ for paths containing "sdcard1", which need a stored document-tree URI
 * requested through the system folder picker. An optional banner ad is inflated into a container
 * and shown or hidden by AdViewCallback events.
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
import android.util.DisplayMetrics;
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

public class NativeVideoFragment extends BaseFragment implements View.OnClickListener,CleanVideoAdapter.DownLoadVideoListEventListener ,AdViewCallback, DialogWithTitle.DialogListener {
    @Override
    public void handleInfoMessage(Message message) {
        // The scan runs on a background thread, so messages can arrive after the activity is gone;
        // they are dropped then, because touching views would fail.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        switch (message.what){
            // video list loaded in background
            case 11:
                loadingView.hide();
                refreshVideoList();
                break;
        }
    }


    /**
     * Set as soon as getContentViewId is called, which lazyLoad takes as the sign that the views
     * are being inflated.
     */
    private boolean viewCreated;
    /**
     * Keeps lazyLoad to a single run per fragment instance, so the scan and the ad request happen
     * once even if visibility changes many times.
     */
    private boolean dataLoaded = false;

    private View adCloseButton;

    private ViewGroup adContainer;
    private View adBannerView;

    @Override
    public int getContentViewId() {
        // Side effect: flags the view as built so lazyLoad may proceed.
        viewCreated = true;
        return R.layout.fragment_native_video;
    }
    private RelativeLayout selectAllLayout,emptyLayout,bottomLayout;
    private ListView listView;
    private CleanVideoAdapter adapter;
    private TextView selectCountText,conditionText,cleanSizeText;
    private ImageView conditionArrow;
    private Button fastCleanButton;
    /**
     * Filled on the worker thread in loadMusicInBackground and read on the UI thread after message
     * 11; null until then.
     */
    private List<MusicLoader.MusicInfo> musicList;
    private CleanCommenLoadingView loadingView;

    /**
     * Built on the first refreshVideoList; while it is null, onClick ignores taps on the condition
     * text.
     */
    ListPopwindow sortPopup;

    /**
     * Sort-type codes compared by value in sortMusic's comparator; the default sortFarToNear
     * matches the label preselected in refreshVideoList.
     */
    private int sortLongToShort = 5;
    private int sortShortToLong = 6;
    private int sortFarToNear = 7;
    private int currrentSortType = sortFarToNear;

    /**
     * Holds the three sort labels in popup order, so a popup position indexes straight into this
     * list in onItemClickListener.
     */
    private ArrayList<String> dataList = new ArrayList<>();

    private String conditionStr;
    /**
     * Set to this in lazyLoad and passed to the delete confirmation dialog, so the dialog's sure
     * and cancel land on this fragment.
     */
    private DialogWithTitle.DialogListener listener;

    @Override
    public void initView() {
        listView = obtainView(R.id.video_listview);
        selectAllLayout = obtainView(R.id.select_all_rylt);
        emptyLayout = obtainView(R.id.rl_big_empty);
        bottomLayout = obtainView(R.id.rl_buttom_button);
        selectCountText = obtainView(R.id.select_music_tv);
        conditionText =  obtainView(R.id.select_condition_tv);
        fastCleanButton = obtainView(R.id.btn_fastclean);
        conditionArrow = obtainView(R.id.select_img);
        loadingView = obtainView(R.id.big_clean_loading);
        cleanSizeText = obtainView(R.id.tv_btn_text);
        gdtContainer = obtainView(R.id.gdtView);
        bindClickListeners();
    }



    @Override
    public void initData() {
        // The spinner stays up until message 11 arrives from the background scan.
        loadingView.showLoadingView();
        // musicList is still null at this point; refreshVideoList replaces this adapter once the
        // scan has finished.
        adapter = new CleanVideoAdapter(getActivity(),musicList,true);
        listView.setAdapter(adapter);
    }

    private void bindClickListeners() {
        ViewUtil.setOnClickListener(this,
                fastCleanButton,conditionText);
    }

    private void loadMusicInBackground(){
        // The application context is taken on the UI thread so the worker does not depend on
        // getActivity, which returns null once the fragment is detached.
        final Context appContext = getActivity().getApplicationContext();
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The scan broadcast is sent before the query so the media store can pick up files
                // that were not yet indexed.
                sendSdcardScanFileBroadcast(appContext);
                ContentResolver contentResolver = appContext.getContentResolver();
                MusicLoader musicLoader = new MusicLoader();
                // Assigned on the worker thread; message 11 below hands control to the UI thread,
                // which reads it only after that.
                musicList = musicLoader.getMusicOrVideoList(true,  false, 1,contentResolver );
                Message msg = Message.obtain();
                msg.what = 11;
                handler.sendMessage(msg);
            }
        });

    }

    private void refreshVideoList(){

        // Labels and popup are created only on the first load. The last label, time far-to-near,
        // is shown as selected to match the default currrentSortType.
        if(sortPopup==null){
            dataList.clear();
            dataList.add(getResources().getString(R.string.clean_duration_long_to_short));
            dataList.add(getResources().getString(R.string.clean_duration_short_to_long));
            dataList.add(getResources().getString(R.string.clean_time_far_to_near));
            conditionText.setText(dataList.get(dataList.size()-1));
            conditionStr = dataList.get(dataList.size()-1);
            showSortPopup(dataList);
        }

        // Sorting before the new adapter is built makes the list open in the order the condition
        // text shows.
        sortMusic(currrentSortType);

        // A new adapter carrying this fragment as listener is built on each refresh; the one made
        // in initData has no listener.
        adapter = new CleanVideoAdapter(getActivity(),musicList,true);
        adapter.setChildListEventListener(this);
        listView.setAdapter(adapter);
        updateViewState();
    }



    @Override
    protected void lazyLoad() {
        // All three checks are needed: the views must exist, the fragment must be visible, and the
        // load must not have run yet.
        if (!viewCreated || !isVisible || dataLoaded)  {
            return;
        }
        // The banner is requested only when a network is available; without one, adBannerView
        // stays null.
        if(NetworkUtil.hasNetWork()){
            loadAdBanner();
        }
        // Marked before the scan starts, so a second visibility change while loading cannot start
        // another scan.
        dataLoaded = true;
        listener = this;
        loadMusicInBackground();
    }

    /**
     * Sets the activity window's alpha, which dims or restores the content behind the sort popup;
     * 1.0f is fully opaque.
     */
    public void backgroundAlpha(Activity act,float bgAlpha){
        WindowManager.LayoutParams layoutParams = act.getWindow().getAttributes();

        DisplayMetrics metrics = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float dean = (metrics.density) ;
        int densityDpi = metrics.densityDpi;

        float PopupWidth= (148 * dean)  ;
        float PopupHeigth = (135 * dean)   ;
        float  PopupOutSize = (0 * dean);

        layoutParams.alpha = bgAlpha;
        act.getWindow().setAttributes(layoutParams);
    }


    /**
     * The dismiss callback resets the arrow and the window alpha. An item click re-sorts musicList
     * by matching the chosen label against the three string resources.
     */
    private void showSortPopup(List<String> list) {
        sortPopup = new ListPopwindow(getActivity(), list, conditionStr, conditionText);
        sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
            @Override
            public void onPopupWindowDismissListener() {
                conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_select_down));
                backgroundAlpha(getActivity(), 1.0f);
            }

            @Override
            public void onItemClickListener(int position) {
                Toast.makeText(getActivity(), dataList.get(position), Toast.LENGTH_SHORT).show();
                conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_select_down));

                conditionStr = dataList.get(position);
                conditionText.setText(conditionStr);
                sortPopup.changeSeleteItem(conditionStr);

                // The sort type is chosen by label text, not by position, so these branches depend
                // on the string resources matching dataList.
                if (conditionStr.equals(getResources().getString(R.string.clean_duration_long_to_short))) {
                    AnalyticsHelper.onEvent(getActivity(), "crmat_long");
                    currrentSortType = sortLongToShort;
                    sortMusic(currrentSortType);

                } else if (conditionStr.equals(getResources().getString(R.string.clean_duration_short_to_long))) {
                    AnalyticsHelper.onEvent(getActivity(), "crmat_short");
                    currrentSortType = sortShortToLong;
                    sortMusic(currrentSortType);

                } else if (conditionStr.equals(getResources().getString(R.string.clean_time_far_to_near))) {
                    AnalyticsHelper.onEvent(getActivity(), "crmat_rar");
                    currrentSortType = sortFarToNear;
                    sortMusic(currrentSortType);
                }
            }
        });
    }

    /**
     * Sorts musicList in place, then pushes it to the adapter. With durations 300 and 120 under
     * sortLongToShort, compare(300, 120) gives -1, so the longer item comes first; sortShortToLong
     * reverses this, and sortFarToNear puts older update times first. Any exception, such as the
     * one Collections.sort throws on a null list, is swallowed and leaves the list as it was.
     */
    private void sortMusic(final int type){

        try{
            Collections.sort(musicList, new Comparator<MusicLoader.MusicInfo>() {
                @Override
                public int compare(MusicLoader.MusicInfo lhs, MusicLoader.MusicInfo rhs) {

                    if(type==sortLongToShort)
                        return lhs.getDuration() >= rhs.getDuration() ? (lhs.getDuration() == rhs.getDuration() ? 0 : -1) : 1;

                    else if(type==sortShortToLong)
                        return lhs.getDuration() <= rhs.getDuration() ? (lhs.getDuration() == rhs.getDuration() ? 0 : -1) : 1;

                    else if(type==sortFarToNear)
                        return lhs.getUpdateTime() <= rhs.getUpdateTime() ? (lhs.getUpdateTime() == rhs.getUpdateTime() ? 0 : -1) : 1;
                    else
                        return -1;
                }
            });

            // There may be no adapter yet when the sort runs.
            if(null!=adapter){
                adapter.addList(musicList);
            }


        }catch (Exception e){}

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.select_condition_tv:
                // No popup exists before the first data load finishes, so the tap does nothing.
                if (sortPopup == null) {
                    break;
                }
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(getActivity(),1.0f);
                    conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_select_up));
                    sortPopup.showAsDropDown(conditionText);
                } else {
                    conditionArrow.setImageDrawable(getResources().getDrawable(R.drawable.clean_select_down));
                    sortPopup.dismiss();
                }
                break;

            case R.id.btn_ad_close:
                // Hides the whole inflated banner, close button included.
                adBannerView.setVisibility(View.GONE);
                break;

            case R.id.btn_fastclean:
                // With nothing checked, a hint toast is shown in place of the confirmation dialog.
                if(adapter.getCheckedCount().size()==0){
                    Toast.makeText(getActivity(),getString(R.string.choose_needs_clean)+getString(R.string.big_color_text_video),Toast.LENGTH_SHORT).show();
                    break;
                }

                AnalyticsHelper.onEvent(getActivity(), "c_cmclean");

                // Confirming calls sure() and cancelling calls cancel(), both on this fragment
                // through listener.
                DialogWithTitle dialog  = new DialogWithTitle(getActivity(),listener);
                dialog.setDialogTitle(getString(R.string.clean_dialog));
                dialog.setDialogContent(getString(R.string.clean_file_delete_confirm));
                dialog.show();
                break;
        }
    }

    /**
     * Switches between the list and the empty view based on musicList size. It then shows
     * checked/total, so 2 of 7 checked gives "2/7", and labels the button with the checked total
     * size, or with a plain label when that size is 0.
     */
    private void updateViewState(){
        if(null!=adapter){

            if(musicList.size()>0){
                listView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                selectAllLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
            }else{
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                selectAllLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
            // getCheckedCount returns the list of checked items, so its size is the checked count.
            int currentSize= adapter.getCheckedCount().size();
            int totalSize = adapter.getCount();
            selectCountText.setText(currentSize+"/"+totalSize);
            long cacahe = adapter.getCurrentTotalCleanSize();
            if(cacahe==0){
                cleanSizeText.setText(getResources().getString(R.string.clean_music_video));
            }else{
                cleanSizeText.setText(getResources().getString(R.string.clean_dialog_clean)+" "+ AppUtil.formetFileSize(cacahe,false));
            }
        }
    }

    /**
     * 发送广播，刷新sdcard
     */
    public void sendSdcardScanFileBroadcast(Context context) {
        // Below API 19 a media-mounted broadcast is sent; from API 19 the scan-file action is sent
        // with the storage root as its data.
        Intent intent = null;
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);

        } else {
            intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

        }
        Uri uri = Uri.parse("file://" +
                Environment.getExternalStorageDirectory().getAbsolutePath());
        intent.setData(uri);
        context.sendBroadcast(intent);
    }


    @Override
    public void sure() {
        List<MusicLoader.MusicInfo> checkList = adapter.getCheckedCount();
        if(null==checkList||checkList.size()<=0)
            return;
        // Each checked file that still exists goes to deleteOnSdCardOrOnPhone, which removes it
        // from the adapter and musicList on success. An exception on one file is swallowed and the
        // loop moves on.
        for( MusicLoader.MusicInfo musicInfo : checkList) {
            try{
                File file = new File(musicInfo.getUrl());
                Logger.d(Logger.TAG, "hartwell", "NativeVideoFragment delete:1  ");
                if(file.exists()){
                    deleteOnSdCardOrOnPhone(musicInfo);
                }
            }catch (Exception e){}
        }

        // Static flag that tells CleanBigGarbageFragment the set of files has changed.
        CleanBigGarbageFragment.dataChanged = true;

        // The summary toast appears only when an SD tree URI is stored; its file count is
        // checkList.size(), the number of selected items.
        if(!TextUtils.isEmpty(PrefsCleanUtil.getInstance().getString("clean_sd_uri"))) {
            Toast.makeText(getActivity(), "释放内存" + AppUtil.formetFileSize(adapter.getHadCleanSize(checkList), false) + "，成功清理" + checkList.size() + "个文件", Toast.LENGTH_SHORT).show();
        }

        updateViewState();

        AnalyticsHelper.onEvent(getActivity(),"crma_yes");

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
        AnalyticsHelper.onEvent(getActivity(),"crma_cancle");
    }

    @Override
    public void checkNotify() {
        updateViewState();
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
     * Parent for the inflated ad banner, looked up in initView.
     */
    private ViewGroup gdtContainer;

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Inflates the banner hidden and wires its close button to onClick, then asks AdManager for
     * the "clean_videopage_banner" slot. The AdViewCallback methods below show the banner on
     * success and hide it on failure or dismiss.
     */
    private void loadAdBanner(){
        adBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.gdt_banner,  null);
        adContainer = (ViewGroup)adBannerView.findViewById(R.id.ad_container);
        adCloseButton = adBannerView.findViewById(R.id.btn_ad_close);
        adCloseButton.setOnClickListener(this);
        adBannerView.setVisibility(View.GONE);
        //清理视频页广告栏
        AdManager.getInstance().getSwitch("clean_videopage_banner", getActivity(),adContainer,this);
        gdtContainer.addView(adBannerView);
    }

    @Override
    public void ADonSuccessShowView(int index) {
        adBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void ADonFailedHideView(int index) {
        adBannerView.setVisibility(View.GONE);
    }

    @Override
    public void ADonDismissHideView(int index) {
        adBannerView.setVisibility(View.GONE);
    }

    @Override
    public void IsADShow(boolean isShow, AdControllerInfo adControllerInfo){

    }


    /**
     * On API 21+ with a path containing "sdcard1", deletion goes through SdUtils and the stored
     * document-tree URI. Any other path uses File.delete and then a scan broadcast for that file.
     * On success the item leaves both the adapter and musicList and the views refresh; on failure
     * a toast is shown.
     */
    public void deleteOnSdCardOrOnPhone(MusicLoader.MusicInfo info) {
        if(info!=null){
            if(Build.VERSION.SDK_INT>=21&&info.getUrl().contains("sdcard1")){  //5.0才支持写sdcard 卡
                Logger.d(Logger.TAG,"hartwell","DownloadVideoFragment deleteOnSdCardOrOnPhone: 1");
                String stringUri = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
                if(!TextUtils.isEmpty(stringUri)){

                    Logger.d(Logger.TAG,"hartwell","DownloadVideoFragment deleteOnSdCardOrOnPhone: stringUri  "+stringUri);

                    Uri uri = Uri.parse(stringUri);
                    boolean deleted =  SdUtils.deleteFiles(new File(info.getUrl()),uri, getActivity());
                    if(deleted){
                        Logger.d(Logger.TAG,"hartwell","DownloadVideoFragment deleteOnSdCardOrOnPhone: 删除成功");
                        adapter.removeItem(info);
                        musicList.remove(info);
                        CleanBigGarbageFragment.dataChanged = true;
                        updateViewState();
                    }else{
                        Logger.d(Logger.TAG,"hartwell","DownloadVideoFragment deleteOnSdCardOrOnPhone: 删除失败");
                        Toast.makeText(getActivity(),getActivity().getString(R.string.delete_false),Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Logger.d(Logger.TAG,"hartwell","DownloadVideoFragment deleteOnSdCardOrOnPhone: 2");
                    // With no stored URI, one dialog is created and then reused. Its confirm opens
                    // the system folder picker with request code 1, and the picked tree comes back
                    // in onActivityResult.
                    if(null==sdPermissionDialog){
                        sdPermissionDialog = new DialogWithTitle(getActivity(),new DialogWithTitle.DialogListener(){

                            @Override
                            public void sure() {
                                sdMessageToast = new ToastSdMessage();
                                sdMessageToast.show();
                                try {
                                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                                    // Asks the picker to show advanced storage roots so the SD
                                    // card can be chosen.
                                    intent.putExtra("android.content.extra.SHOW_ADVANCED", true);

                                    startActivityForResult(intent, 1);
                                }catch (Exception e){}
                                sdPermissionDialog.dismiss();
                            }

                            @Override
                            public void cancel() {
                                Toast.makeText(getActivity(),getActivity().getString(R.string.delete_false),Toast.LENGTH_SHORT).show();
                            }
                        });
                        sdPermissionDialog.setDialogTitle(getActivity().getString(R.string.delete_false));
                        sdPermissionDialog.setDialogContent(getActivity().getString(R.string.clean_sd_delete_content));
                        sdPermissionDialog.setBtnSureText(getActivity().getString(R.string.goto_open));
                        sdPermissionDialog.setCanceledOnTouchOutside(true);

                    }

                    // Keeps the same dialog from being shown again when several selected SD files
                    // reach this branch in one pass of sure().
                    if(null!=sdPermissionDialog&&!sdPermissionDialog.isShowing()){
                        Logger.d(Logger.TAG,"hartwell","DownloadVideoFragment deleteOnSdCardOrOnPhone: 3");
                        sdPermissionDialog.show();
                    }

                }
            }else{

                File file = new File(info.getUrl());
                if(file.delete()){
                    // Tells the media scanner about the deleted path so the media store drops its
                    // entry.
                    getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.fromFile(file)));

                    adapter.removeItem(info);
                    musicList.remove(info);
                    CleanBigGarbageFragment.dataChanged = true;

                    updateViewState();
                }else{
                    Toast.makeText(getActivity(),getActivity().getString(R.string.delete_false),Toast.LENGTH_SHORT).show();
                }

            }
        }

    }


    private DialogWithTitle sdPermissionDialog;
    private ToastSdMessage sdMessageToast;
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        try {
            if (resultCode == Activity.RESULT_OK && resultData!=null) {
                if(sdMessageToast!=null){
                    sdMessageToast.close();
                }
                // Stores the granted tree URI, so later SD deletions take the first branch without
                // asking again.
                PrefsCleanUtil.getInstance().putString("clean_sd_uri",resultData.getData().toString());

                // Retries deletion of the still-checked items with the newly granted tree; each
                // success updates the adapter, musicList and the views.
                List<MusicLoader.MusicInfo> checkList = adapter.getCheckedCount();
                if(null!=checkList&&checkList.size()>0) {
                    for(int s=0;s<checkList.size();s++) {

                        File file = new File(checkList.get(s).getUrl());
                        if(file.exists()){
                            boolean  deleted = SdUtils.deleteFiles(new File(checkList.get(s).getUrl()),resultData.getData(),getActivity());
                            if(!deleted){
                                Toast.makeText(getActivity(),getActivity().getString(R.string.delete_false),Toast.LENGTH_SHORT).show();
                            }else{

                                adapter.removeItem(checkList.get(s));
                                musicList.remove(checkList.get(s));
                                CleanBigGarbageFragment.dataChanged = true;
                                updateViewState();
                            }
                        }
                    }
                }

                // Keeps only the read and write grant bits from the result;
                // takePersistableUriPermission then keeps the grant across restarts.
                int takeFlags = resultData.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                getActivity().getContentResolver().takePersistableUriPermission(resultData.getData(), takeFlags);

            }else{
                Toast.makeText(getActivity(),getActivity().getString(R.string.delete_false),Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(getActivity(),getActivity().getString(R.string.delete_false),Toast.LENGTH_SHORT).show();
        }

    }

}
