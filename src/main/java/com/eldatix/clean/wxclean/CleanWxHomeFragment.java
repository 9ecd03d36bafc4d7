/*
 * Drives the home screen of a chat-app cache cleaner: it binds the summary views and the four
 * category rows (garbage files, friend, face and others caches), starts a loading animation, and
 * queries the cache size of a hard-coded package through a background task whose result comes back
 * as a handler message. The category data and the shared totalSize and selectedSize live on the
 * host CleanWxClearNewActivity, and showItemText renders them only once all four category infos
 * report finished. hideLoadingState posts MSG_LOADING_DONE, which stops the animation and triggers
 * that render. The clean button either hands off to CleaningGarbageActivity or deletes in place,
 * runs a countdown animation and resets the rows. Other rows open detail fragments on the host.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.seldeno.next.util.EventReporter;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

public class CleanWxHomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Created in initView and used by queryWxCacheSize, hideLoadingState and animateSizeCountdown,
     * so all three need initView to have run first.
     */
    WxHomeHandler handler;
    /**
     * Host activity that owns every category info and the totalSize and selectedSize counters this
     * fragment reads and writes.
     */
    private CleanWxClearNewActivity activity;
    /**
     * 底部button
     */
    Button fastCleanButton;
    /**
     * 简单列表的item
     */
    private RelativeLayout garbageFileLayout, friendCacheLayout, faceCacheLayout, othersCacheLayout;
    /**
     * Taken from easyCacheProgress's drawable and started in initView; MSG_LOADING_DONE stops it.
     */
    private AnimationDrawable loadingAnimation;
    private TextView titleText, bigNumText, unitText, easyCacheSizeText, garbageFileSizeText, friendCacheSizeText;
    private TextView  faceCacheSizeText, othersCacheSizeText, btnText;
    private RelativeLayout deepCleanLayout;
    private ImageView easyCacheProgress;
    private CheckBox easyCheckBox, garbageFileCheckBox, friendCacheCheckBox, faceCacheCheckBox, othersCacheCheckBox;
    /**
     * Amount subtracted from activity.totalSize on each tick of the countdown in
     * animateSizeCountdown.
     */
    private long stepSize;
    /**
     * Value the countdown stops at: the total minus the selection, captured when the countdown
     * starts.
     */
    private long targetSize;
    /**
     * Rebuilt by showItemText as the one-key-clear label plus the selected size whenever something
     * is selected.
     */
    String clearButtonLabel = "未发现";
    /**
     * Created lazily by changeSize2String, one decimal for B to MB and two for GB.
     */
    DecimalFormat oneDecimalFormat, twoDecimalFormat;
    /**
     * Message whose obj carries the Long cache size produced by queryWxCacheSize.
     */
    private final int MSG_CACHE_SIZE = 0x05;
    //隐藏事件
    private final int MSG_LOADING_DONE = 0x01;

    private TextView topButtonText;

    /**
     * Reached only through WxHomeHandler, and only while the fragment is still reachable from its
     * weak reference.
     */
    private void handleUiMessage(Message message) {
        switch (message.what) {
            case MSG_LOADING_DONE:
                if (loadingAnimation != null) {
                    loadingAnimation.stop();
                }
                // The garbage row is re-enabled before showItemText, which disables it again if
                // that category turns out empty.
                easyCacheProgress.setVisibility(View.GONE);
                garbageFileLayout.setEnabled(true);
                showItemText();
                break;
            case MSG_CACHE_SIZE:
                if (message.obj != null) {
                    Long cacheSize = (Long) message.obj;
                    // A null or non-positive size leaves the top text as it is in the layout.
                    if (cacheSize > 0){
                        topButtonText.setText("微信占用"+AppUtil.formetFileSize(cacheSize,false)+"手机存储");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wx_home;
    }

    @Override
    public void initView() {
        // With no host attached no view is bound and handler stays null, so later calls that touch
        // these fields would fail.
        if (getActivity() != null) {
            handler = new WxHomeHandler(this);
            activity = (CleanWxClearNewActivity) getActivity();
            ((RelativeLayout) obtainView(R.id.rl_back)).setOnClickListener(this);
            titleText = (TextView) obtainView(R.id.tv_clean_wx_text);
            bigNumText = (TextView) obtainView(R.id.tv_clean_wx_big_num);
            unitText = (TextView) obtainView(R.id.tv_clean_wx_mb);
            deepCleanLayout = (RelativeLayout) obtainView(R.id.clean_wx_deep_clean);
            topButtonText = (TextView )obtainView(R.id.tv_wx_top_buttom_text);
            deepCleanLayout.setOnClickListener(this);
            easyCacheSizeText = (TextView) obtainView(R.id.tv_clean_wx_easy_cache_size);
            easyCacheProgress = (ImageView) obtainView(R.id.pb_clean_wx_easy_cache);
            // The cast requires the progress image in the layout to carry an AnimationDrawable.
            loadingAnimation = (AnimationDrawable) easyCacheProgress.getDrawable();
            loadingAnimation.start();
            easyCheckBox = (CheckBox) obtainView(R.id.cb_clean_wx_easy_cb);
            easyCheckBox.setOnClickListener(this);
            garbageFileLayout = (RelativeLayout) obtainView(R.id.rl_clean_wx_garbage_file);
            garbageFileCheckBox = (CheckBox) obtainView(R.id.cb_clean_wx_garbage_file_cb);
            garbageFileSizeText = (TextView) obtainView(R.id.tv_clean_wx_garbage_file_cache_size);
            garbageFileCheckBox.setOnClickListener(this);
            friendCacheLayout = (RelativeLayout) obtainView(R.id.rl_clean_wx_friend_cache);
            friendCacheCheckBox = (CheckBox) obtainView(R.id.cb_clean_wx_friend_cache_cb);
            friendCacheSizeText = (TextView) obtainView(R.id.tv_clean_wx_friend_cache_cache_size);
            friendCacheLayout.setOnClickListener(this);
            friendCacheCheckBox.setOnClickListener(this);
            // Size texts are clickable too; onClick forwards their clicks to the row's checkbox
            // through performClick.
            friendCacheSizeText.setOnClickListener(this);
            faceCacheLayout = (RelativeLayout) obtainView(R.id.rl_clean_wx_face_cache);
            faceCacheCheckBox = (CheckBox) obtainView(R.id.cb_clean_wx_face_cache_cb);
            faceCacheSizeText = (TextView) obtainView(R.id.tv_clean_wx_face_cache_cache_size);
            faceCacheLayout.setOnClickListener(this);
            faceCacheCheckBox.setOnClickListener(this);
            faceCacheSizeText.setOnClickListener(this);
            othersCacheLayout = (RelativeLayout) obtainView(R.id.rl_clean_wx_others_cache);
            othersCacheCheckBox = (CheckBox) obtainView(R.id.cb_clean_wx_others_cache_cb);
            othersCacheSizeText = (TextView) obtainView(R.id.tv_clean_wx_others_cache_cache_size);
            othersCacheLayout.setOnClickListener(this);
            othersCacheCheckBox.setOnClickListener(this);
            othersCacheSizeText.setOnClickListener(this);
            fastCleanButton = (Button) obtainView(R.id.btn_fastclean);
            btnText = (TextView) obtainView(R.id.tv_btn_text);
            // The clean button stays disabled with scanning text until showItemText finds a
            // selection.
            btnText.setText("扫描中...");
            fastCleanButton.setEnabled(false);
            fastCleanButton.setOnClickListener(this);
            // The red point and warning icon appear only on the first visit: the flag defaults to
            // true and is stored false immediately after.
            if (PrefsCleanUtil.getInstance().getBoolean("clean_wx_deep_clean_show_red_point",true)){
                obtainView(R.id.v_deep_red_point).setVisibility(View.VISIBLE);
                obtainView(R.id.iv_clean_wx_warning).setVisibility(View.VISIBLE);
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_deep_clean_show_red_point",false);
            }

        }
    }

    @Override
    public void initData() {
        // Posting to the decor view queues the work behind the current UI work; the query then
        // goes to ThreadTaskUtil, and its result returns through handler rather than touching
        // views directly.
        getActivity().getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                ThreadTaskUtil.executeNormalTask("-CleanWxHomeFragment-run-184--", new Runnable() {
                    @Override
                    public void run() {
                        queryWxCacheSize();
                    }
                });
            }
        });
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Back tries the host's goBack first and finishes the activity only when that
                // returns false.
                if (!activity.goBack()) {
                    activity.finish();
                }
                break;
            case R.id.btn_fastclean:
                // Repeated taps within the fast-click window are ignored.
                if (AppUtil.isFastClick()) {
                    return;
                }

                // Each of these three flags is one-shot: when set it is cleared and its event
                // reported, so a repeat click does not report again.
                if(PrefsCleanUtil.getInstance().getBoolean("clean_wxclean_depth_return_onekeycleaning_click", false)){
                    PrefsCleanUtil.getInstance().putBoolean("clean_wxclean_depth_return_onekeycleaning_click", false);
                    EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_wxclean_depth_return_onekeycleaning_click");
                }

                if(PrefsCleanUtil.getInstance().getBoolean("clean_wxclean_depthdelete_return_onekeycleaning_click", false)){
                    PrefsCleanUtil.getInstance().putBoolean("clean_wxclean_depthdelete_return_onekeycleaning_click", false);
                    EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_wxclean_depthdelete_return_onekeycleaning_click");
                }

                if(PrefsCleanUtil.getInstance().getBoolean("clean_wxclean_cleanup_delete_return_onekeycleaning_click", false)){
                    PrefsCleanUtil.getInstance().putBoolean("clean_wxclean_cleanup_delete_return_onekeycleaning_click", false);
                    EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_wxclean_cleanup_delete_return_onekeycleaning_click");
                }

                // An extra event is reported when the hard-coded package is not installed; the
                // clean still proceeds.
                if(!AppUtil.isAppInstalled(CleanAppApplication.getInstance(),"com.tencent.mm")){
                    EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_notwx_wxclean_onekeycleaning_click");
                }

                PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage",System.currentTimeMillis());
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_clearmaster_click");
                // The selection is summed from the four infos again here rather than trusting the
                // value showItemText last stored.
                activity.selectedSize = activity.garbageFileInfo.getSelectSize() + activity.friendCacheInfo.getSelectSize() + activity.faceCacheInfo.getSelectSize() + activity.othersCacheInfo.getSelectSize();
                if (activity.selectedSize > 0) {
                    // Cancels the pending notification with this fixed id once there is something
                    // to clean.
                    NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
                    // The persisted total is lowered by the selection, for example 500 MB stored
                    // and 120 MB selected leaves 380 MB.
                    PrefsCleanUtil.getInstance().putLong("clean_wx_total_size",PrefsCleanUtil.getInstance().getLong("clean_wx_total_size") - activity.selectedSize);

                    boolean isFirstClickCleanBtnWxPage = PrefsCleanUtil.getInstance().getBoolean("wx_page_first_click_clean_btn" + CleanAppApplication.keySuffix, true);
                    if (isFirstClickCleanBtnWxPage){
                        PrefsCleanUtil.getInstance().putBoolean("wx_page_first_click_clean_btn" + CleanAppApplication.keySuffix,false);
                        HttpClientController.reportUserOperate("1",CleanWxClearNewActivity.class.getSimpleName(),"wx_page_first_click_clean_btn");
                    }
                    HttpClientController.reportUserOperate("1",CleanWxClearNewActivity.class.getSimpleName(),"wx_page_click_clean_btn");
                    if (NetworkUtil.hasNetWork()){
                        HttpClientController.reportUserOperate("1",CleanWxClearNewActivity.class.getSimpleName(),"clean_wx_no_net_clean");
                    }

                    // With network and the finish-news switch on, cleaning moves to
                    // CleaningGarbageActivity; otherwise it happens on this screen with a
                    // countdown.
                    if (NetworkUtil.hasNetWork() && PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
                        // Deletion runs before the totals are adjusted, so it acts on the
                        // selection as it stands at the click.
                        activity.onekeyCleanDelete();
                        activity.totalSize = activity.totalSize - activity.selectedSize;
                        long wechatJunk = 0;
                        // Deep-page totals plus the face cache total are summed and passed as a
                        // string extra for the result screen.
                        wechatJunk = activity.deepFirstPageInfo.getTotalSize() + activity.deepSecondPageInfo.getTotalSize() + activity.deepThirdPageInfo.getTotalSize() + activity.faceCacheInfo.getTotalSize()
                                + activity.deepOtherSecondInfo.getTotalSize() + activity.deepOtherFourthInfo.getTotalSize() + activity.deepOtherThirdInfo.getTotalSize();
                        String cleanWxData = wechatJunk + "";
                        Intent intent = new Intent(getActivity(), CleaningGarbageActivity.class);
                        intent.putExtra("garbageSize", activity.selectedSize);
                        // An empty or null comeFrom falls back to the fixed source name.
                        if (TextUtils.isEmpty(activity.comeFrom)) {
                            intent.putExtra("clean_comefrom", "WxClearActivity");
                        } else {
                            intent.putExtra("clean_comefrom", activity.comeFrom);
                        }
                        intent.putExtra("clean_content", "clean_content_wxClean");
                        intent.putExtra("clean_wx_to_cleandone_data", cleanWxData);
                        startActivity(intent);
                        // The host is closed, since the result screen takes over.
                        getActivity().finish();
                    } else {
                        // The countdown's target is fixed from the current totals before
                        // onekeyCleanDelete and resetAfterClean change them.
                        animateSizeCountdown();
                        activity.onekeyCleanDelete();
                        resetAfterClean();
                    }
                } else {
                    // Nothing selected: only a toast, no deletion and no stored change.
                    Toast.makeText(CleanAppApplication.getInstance(), getString(R.string.choose_needs_clean) + "项目", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.clean_wx_deep_clean:
                if (AppUtil.isFastClick()) {
                    return;
                }
                // Opening deep clean hides the red point and stores the flag so initView does not
                // show it again.
                obtainView(R.id.v_deep_red_point).setVisibility(View.GONE);
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_deep_clean_show_red_point",false);
                CleanWxDeepFragment deepFragment = new CleanWxDeepFragment();
                // Picks the first deep page with items: for example, 0 items on the first page and
                // 3 on the second gives 1; if every page is empty it stays 0.
                int typeIndex = 0;

                if (activity.deepFirstPageInfo.getTotalNum()<=0){
                    if (activity.deepSecondPageInfo.getTotalNum()>0){
                        typeIndex=1;
                    }else if (activity.deepThirdPageInfo.getTotalNum()>0){
                        typeIndex=2;
                    }else  if (activity.deepOtherFirstInfo.getTotalNum()+activity.deepOtherSecondInfo.getTotalNum()+activity.deepOtherThirdInfo.getTotalNum()+activity.deepOtherFourthInfo.getTotalNum()>0){
                        typeIndex=3;
                    }
                }
                deepFragment.setStartPage(typeIndex);
                activity.addFragment(deepFragment);
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_click");
                break;

            case R.id.cb_clean_wx_easy_cb:
                // The master checkbox pushes its state to all four categories, then showItemText
                // redraws the rows from them.
                boolean b = easyCheckBox.isChecked();
                activity.clickItemCheckBox(b, activity.garbageFileInfo);
                activity.clickItemCheckBox(b, activity.friendCacheInfo);
                activity.clickItemCheckBox(b, activity.faceCacheInfo);
                activity.clickItemCheckBox(b, activity.othersCacheInfo);
                showItemText();
                break;

            case R.id.cb_clean_wx_garbage_file_cb:
                activity.clickItemCheckBox(garbageFileCheckBox.isChecked(), activity.garbageFileInfo);
                // Each row's checked state is saved under its own preference key.
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_garbage_files_checked", garbageFileCheckBox.isChecked());
                showItemText();
                break;
            case R.id.rl_clean_wx_face_cache:
                if (AppUtil.isFastClick()){
                    return;
                }
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_brow_cache_click");
                CleanWxEasyFragment fragmentFace = new CleanWxEasyFragment();
                // Page index 0 for the face row; the others row uses 1 and the friend row uses 2.
                fragmentFace.setShowpage(0);
                activity.addFragment(fragmentFace);
                break;

            case R.id.cb_clean_wx_face_cache_cb:
                activity.clickItemCheckBox(faceCacheCheckBox.isChecked(), activity.faceCacheInfo);
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_face_cache_checked", faceCacheCheckBox.isChecked());
                showItemText();
                break;
            case R.id.tv_clean_wx_face_cache_cache_size:
                // Clicking the size text toggles the checkbox, which then runs the checkbox case
                // below.
                faceCacheCheckBox.performClick();
                break;
            case R.id.rl_clean_wx_others_cache:
                if (AppUtil.isFastClick()){
                    return;
                }
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_other_cache_click");
                CleanWxEasyFragment fragmentOther = new CleanWxEasyFragment();
                fragmentOther.setShowpage(1);
                activity.addFragment(fragmentOther);
                break;
            case R.id.cb_clean_wx_others_cache_cb:
                activity.clickItemCheckBox(othersCacheCheckBox.isChecked(), activity.othersCacheInfo);
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_headimage_cache_checked", othersCacheCheckBox.isChecked());
                showItemText();
                break;
            case R.id.tv_clean_wx_others_cache_cache_size:
                othersCacheCheckBox.performClick();
                break;
            case R.id.rl_clean_wx_friend_cache:
                if (AppUtil.isFastClick()){
                    return;
                }
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_publicnumber1_cache_click");
                CleanWxEasyFragment fragmentFriend = new CleanWxEasyFragment();
                fragmentFriend.setShowpage(2);
                activity.addFragment(fragmentFriend);
                break;

            case R.id.cb_clean_wx_friend_cache_cb:
                activity.clickItemCheckBox(friendCacheCheckBox.isChecked(), activity.friendCacheInfo);
                PrefsCleanUtil.getInstance().putBoolean("clean_wx_friends_cache_checked", friendCacheCheckBox.isChecked());
                showItemText();
                break;
            case R.id.tv_clean_wx_friend_cache_cache_size:
                friendCacheCheckBox.performClick();
                break;
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Does nothing while detached; recomputes the totals and redraws the rows only once all four
     * infos are finished, but always refreshes the big number through changeSize2String.
     */
    public void showItemText() {
        if (!isAdded()) {
            return;
        }
        if (activity.garbageFileInfo.isFinished() && activity.friendCacheInfo.isFinished()
                && activity.othersCacheInfo.isFinished() && activity.faceCacheInfo.isFinished()) {
            activity.totalSize = activity.garbageFileInfo.getTotalSize() + activity.friendCacheInfo.getTotalSize()
                    + activity.othersCacheInfo.getTotalSize() + activity.faceCacheInfo.getTotalSize();
            activity.selectedSize = activity.garbageFileInfo.getSelectSize() + activity.friendCacheInfo.getSelectSize()
                    + activity.othersCacheInfo.getSelectSize() + activity.faceCacheInfo.getSelectSize();

            // Three summary states: something selected, found but nothing selected, or nothing
            // found.
            if (activity.totalSize > 0) {
                easyCheckBox.setVisibility(View.VISIBLE);
                if (activity.selectedSize > 0) {
                    easyCacheSizeText.setText("已选" + AppUtil.formetFileSize(activity.selectedSize, false));
                    easyCacheSizeText.setTextColor(0xff666666);
                    clearButtonLabel = getString(R.string.onekeyclear) + " " + AppUtil.formetFileSize(activity.selectedSize, false);
                    fastCleanButton.setEnabled(true);
                    btnText.setText(clearButtonLabel);
                    easyCheckBox.setChecked(true);
                } else {
                    easyCacheSizeText.setText(AppUtil.formetFileSize(activity.totalSize, false));
                    easyCacheSizeText.setTextColor(0xffcccccc);
                    fastCleanButton.setEnabled(false);
                    btnText.setText(getString(R.string.clean_music_video));
                    easyCheckBox.setChecked(false);
                }
            } else {
                titleText.setText("可清理");
                fastCleanButton.setEnabled(false);
                btnText.setText(getString(R.string.clean_music_video));
                easyCheckBox.setChecked(false);
                easyCacheSizeText.setText(getString(R.string.clean_notfound));
                easyCacheSizeText.setTextColor(0xffcccccc);
            }
            // Each row shows the selected size when checked, the total size when unchecked, or
            // becomes disabled and hidden with not-found text when empty; this method never
            // re-enables a disabled row.
            if (activity.garbageFileInfo.getSelectSize() > 0) {
                garbageFileCheckBox.setVisibility(View.VISIBLE);
                garbageFileCheckBox.setChecked(true);
                garbageFileSizeText.setTextColor(0xff666666);
                garbageFileSizeText.setText("已选" + AppUtil.formetFileSize(activity.garbageFileInfo.getSelectSize(), false));
            } else {
                garbageFileCheckBox.setChecked(false);
                garbageFileSizeText.setTextColor(0xffcccccc);
                if (activity.garbageFileInfo.getTotalSize() > 0) {
                    garbageFileCheckBox.setVisibility(View.VISIBLE);
                    garbageFileSizeText.setText(AppUtil.formetFileSize(activity.garbageFileInfo.getTotalSize(),false));
                } else {
                    garbageFileCheckBox.setEnabled(false);
                    garbageFileLayout.setEnabled(false);
                    garbageFileSizeText.setEnabled(false);
                    garbageFileCheckBox.setVisibility(View.INVISIBLE);
                    garbageFileSizeText.setText("未发现");
                }
            }
            if (activity.othersCacheInfo.getSelectSize() > 0) {
                othersCacheCheckBox.setVisibility(View.VISIBLE);
                othersCacheCheckBox.setChecked(true);
                othersCacheSizeText.setTextColor(0xff666666);
                othersCacheSizeText.setText("已选" + AppUtil.formetFileSize(activity.othersCacheInfo.getSelectSize(), false));
            } else {
                othersCacheCheckBox.setChecked(false);
                othersCacheSizeText.setTextColor(0xffcccccc);
                if (activity.othersCacheInfo.getTotalSize() > 0) {
                    othersCacheCheckBox.setVisibility(View.VISIBLE);
                    othersCacheSizeText.setText(AppUtil.formetFileSize(activity.othersCacheInfo.getTotalSize(), false));
                } else {
                    othersCacheCheckBox.setEnabled(false);
                    othersCacheLayout.setEnabled(false);
                    othersCacheSizeText.setEnabled(false);
                    othersCacheCheckBox.setVisibility(View.INVISIBLE);
                    othersCacheSizeText.setText("未发现");
                }
            }
            if (activity.friendCacheInfo.getSelectSize() > 0) {
                friendCacheCheckBox.setVisibility(View.VISIBLE);
                friendCacheCheckBox.setChecked(true);
                friendCacheSizeText.setTextColor(0xff666666);
                friendCacheSizeText.setText("已选" + AppUtil.formetFileSize(activity.friendCacheInfo.getSelectSize(), false));
            } else {
                friendCacheCheckBox.setChecked(false);
                friendCacheSizeText.setTextColor(0xffcccccc);
                if (activity.friendCacheInfo.getTotalSize() > 0) {
                    friendCacheCheckBox.setVisibility(View.VISIBLE);
                    friendCacheSizeText.setText(AppUtil.formetFileSize(activity.friendCacheInfo.getTotalSize(), false));
                } else {
                    //过滤到不可点
                    friendCacheCheckBox.setEnabled(false);
                    friendCacheLayout.setEnabled(false);
                    friendCacheSizeText.setEnabled(false);
                    friendCacheCheckBox.setVisibility(View.INVISIBLE);
                    friendCacheSizeText.setText("未发现");
                }
            }
            if (activity.faceCacheInfo.getSelectSize() > 0) {
                faceCacheCheckBox.setVisibility(View.VISIBLE);
                faceCacheCheckBox.setChecked(true);
                faceCacheSizeText.setTextColor(0xff666666);
                faceCacheSizeText.setText("已选" + AppUtil.formetFileSize(activity.faceCacheInfo.getSelectSize(), false));

            } else {
                faceCacheCheckBox.setChecked(false);
                faceCacheSizeText.setTextColor(0xffcccccc);
                if (activity.faceCacheInfo.getTotalSize() > 0) {
                    faceCacheCheckBox.setVisibility(View.VISIBLE);
                    faceCacheSizeText.setText(AppUtil.formetFileSize(activity.faceCacheInfo.getTotalSize(), false));
                } else {
                    //过滤到不可点
                    faceCacheCheckBox.setEnabled(false);
                    faceCacheLayout.setEnabled(false);
                    faceCacheSizeText.setEnabled(false);
                    faceCacheCheckBox.setVisibility(View.INVISIBLE);
                    faceCacheSizeText.setText("未发现");
                }
            }
        }
        changeSize2String();
    }

    /**
     * 清理完毕后恢复初始状态
     */
    private void resetAfterClean() {
        // Clears every checkbox, subtracts the cleaned selection from the total and redraws.
        easyCheckBox.setChecked(false);
        garbageFileCheckBox.setChecked(false);
        friendCacheCheckBox.setChecked(false);
        faceCacheCheckBox.setChecked(false);
        othersCacheCheckBox.setChecked(false);
        // Clamped at zero, so a 100-byte total with 150 bytes selected becomes 0.
        activity.totalSize = activity.totalSize - activity.selectedSize;
        if (activity.totalSize < 0) {
            activity.totalSize = 0;
        }
        activity.selectedSize = 0;
        // If all infos are finished, showItemText recomputes the totals from them, replacing the
        // values set just above.
        showItemText();
    }

    /**
     * 数字递减动画
     */
    private void animateSizeCountdown() {
        // Counts the big number down to the remaining size, reposting itself every 1 ms.
        stepSize = 0;
        targetSize = 0;
        targetSize = activity.totalSize - activity.selectedSize;
        // Shifting by 20 gives whole megabytes; above 500 MB the selection is split into 300
        // steps, otherwise 150, so 600 MB selected moves about 2 MB per tick.
        if ((activity.selectedSize >> 20) > 500) {
            stepSize = activity.selectedSize / 300;
        } else {
            stepSize = activity.selectedSize / 150;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keeps stepping while more than one step above the target, then snaps exactly to
                // the target.
                if (activity.totalSize > targetSize + stepSize) {
                    activity.totalSize = activity.totalSize - stepSize;
                    changeSize2String();
                    handler.postDelayed(this, 1);
                } else {
                    activity.totalSize = targetSize;
                    changeSize2String();
                    // A non-positive result is clamped to zero and the screen is switched to its
                    // nothing-left state.
                    if (activity.totalSize <= 0) {
                        activity.totalSize = 0;
                        titleText.setText("可清理");
                        fastCleanButton.setEnabled(false);
                    }
                }
            }
        }, 0);
    }

    /**
     * 将总大小换算成数值和单位显示
     */
    public void changeSize2String() {
        // Below 1000 bytes the raw count is shown in B; larger values are divided by powers of
        // 1024, so 1572864 bytes is shifted to 1536 and divided by 1024 to show 1.5 MB.
        if (oneDecimalFormat == null) {
            oneDecimalFormat = new DecimalFormat("0.0");
        }
        // Zero or negative totals show 0 MB.
        if (activity.totalSize <= 0) {
            unitText.setText("MB");
            bigNumText.setText(String.valueOf(0));
        } else if (activity.totalSize < 1000) {
            unitText.setText("B");
            bigNumText.setText(String.valueOf(activity.totalSize));
        } else if (activity.totalSize < 1024 * 1024) {
            unitText.setText("KB");
            bigNumText.setText(oneDecimalFormat.format(activity.totalSize / 1024f));
        } else if (activity.totalSize < 1024 * 1024 * 1024) {
            unitText.setText("MB");
            bigNumText.setText(oneDecimalFormat.format((activity.totalSize >> 10) / 1024f));
        } else {
            if (twoDecimalFormat == null) {
                twoDecimalFormat = new DecimalFormat("0.00");
            }
            unitText.setText("GB");
            bigNumText.setText(twoDecimalFormat.format((activity.totalSize >> 20) / 1024f));
        }
    }

    /**
     * The cache size is boxed into a Long and sent as MSG_CACHE_SIZE; handleUiMessage tolerates a
     * null result.
     */
    private void queryWxCacheSize() {
        QueryFileUtil queryFileUtil = new QueryFileUtil(CleanAppApplication.getInstance());
        String packageName = "com.tencent.mm";
        final Long cacheSize = queryFileUtil.getOneAppCache(packageName, -1);
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message message = handler.obtainMessage();
        message.obj = cacheSize;
        message.what = MSG_CACHE_SIZE;
        handler.sendMessage(message);
    }

    /**
     * Goes through the handler, so callers need not be on the UI thread.
     */
    public void hideLoadingState() {
        handler.sendEmptyMessage(MSG_LOADING_DONE);
    }

    /**
     * Static with a weak reference, so queued messages and countdown runnables do not keep a
     * dismissed fragment alive.
     */
    static class WxHomeHandler extends Handler {
        WeakReference<CleanWxHomeFragment> fragmentRef;

        private WxHomeHandler(CleanWxHomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the fragment has been collected, the message is dropped.
            CleanWxHomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.handleUiMessage(msg);
            }
        }
    }
}
