/*
 * Screen for a deep scan of chat-app storage in six categories: chat videos, voice, emoji,
 * received files, saved photos and captured videos. initView binds the views and reads the entry
 * source. initData sets up the visuals and ends by calling startScan. If all six shared
 * CleanWxScanUtil infos are already finished, startScan shows their results at once. Otherwise it
 * starts the scanner on a background task with this activity as the listener. The progress
 * callback (changeHomeNum) and the finish callback (wxDeepScanFinish) push refreshes to the UI
 * thread. An item row becomes clickable only when its scan is finished and its size is nonzero;
 * clicking it opens a detail screen.
 */
package com.eldatix.clean.wxclean;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanWxScanUtil;
import com.eldatix.clean.view.SpecialCleanItemView;
import com.eldatix.clean.view.WXBubbleView;
import com.eldatix.clean.view.WaveHelper;
import com.eldatix.clean.view.WaveView;

import event.EventKeys;
import event.EventParams;
import event.EventReporter;

import com.eldatix.clean.umeng.UmengAnalytics;

import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：微信深度清理页面
 */
public class CleanWechatDeepActivity extends BaseFragmentActivity implements View.OnClickListener, CleanWxScanUtil.ScanListener {

    public RelativeLayout headerLayout;
    public WaveView waveView;
    public WaveHelper waveHelper;
    public WXBubbleView bubbleView;
    public RelativeLayout titleBackView;

    public SpecialCleanItemView videoItem;
    public SpecialCleanItemView voiceItem;
    public SpecialCleanItemView emojiItem;
    public SpecialCleanItemView fileItem;
    public SpecialCleanItemView pictureItem;
    public SpecialCleanItemView captureItem;

    public TextView summaryNumberView;
    public TextView summaryUnitView;

    /**
     * Shown in an item's size slot when the scan is finished and the category has no data.
     */
    public static final String TEXT_NOT_FOUND = "未发现";
    /**
     * Shown in every item's size slot while the scan is still running.
     */
    public static final String TEXT_SCANNING = "扫描中";
    /**
     * Key used both to register with the scanner in startWxScan and to remove that listener in
     * onDestroy.
     */
    public static final String TAG = CleanWechatDeepActivity.class.getSimpleName();

    /**
     * Sum of the six category sizes in bytes; bytes are the unit because sizes are shifted by 10
     * to get KiB.
     */
    public long totalSize;
    /**
     * Set by startScan; used as the base for the scan duration and for the progress throttle.
     */
    public long scanStartTime;
    public ValueAnimator numberAnimator;
    /**
     * Entry-source extra; matching it against the return-from-finish-page string changes analytics
     * and back navigation.
     */
    public String fromSource;

    /**
     * These are the scanner's shared static info objects, so reading them gives live scan values;
     * changeHomeNum walks them in this order.
     */
    public final CleanWxEasyInfo[] cleanItems = new CleanWxEasyInfo[]{
            CleanWxScanUtil.chatVideoInfo,CleanWxScanUtil.chatVoiceInfo,
            CleanWxScanUtil.pictureInfo,CleanWxScanUtil.captureInfo,
            CleanWxScanUtil.emojiInfo,CleanWxScanUtil.fileInfo};
    /**
     * itemSizesKb and itemNames are parallel lists filled by wxDeepScanFinish, with one entry for
     * each category whose size is nonzero.
     */
    public final List<Long> itemSizesKb = new ArrayList<>();
    public final List<String> itemNames = new ArrayList<>();

    /**
     * Per-category byte sizes, copied from the scanner infos by refreshTotalSize.
     */
    public long videoSize = 0;
    public long voiceSize = 0;
    public long emojiSize = 0;
    public long fileSize = 0;
    public long pictureSize = 0;
    public long captureSize = 0;

    @Override
    public void doSomeThingBeforeSetContentView() {
        setStatusBarColor(R.color.transparent);
        setStatusBarDark(true);
    }

    @Override
    public void initView() {
        headerLayout = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.wechat_deep_header_layout);
        waveView = (WaveView) findViewById(com.eldatix.toutiao.R.id.wechat_deep_wave);
        bubbleView = (WXBubbleView) findViewById(com.eldatix.toutiao.R.id.wechat_deep_bubble);

        titleBackView = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.wechat_deep_title_back);

        videoItem = (SpecialCleanItemView) findViewById(com.eldatix.toutiao.R.id.clean_wechat_deep_video);
        voiceItem = (SpecialCleanItemView) findViewById(com.eldatix.toutiao.R.id.clean_wechat_deep_voice);
        emojiItem = (SpecialCleanItemView) findViewById(com.eldatix.toutiao.R.id.clean_wechat_deep_emoji);
        fileItem = (SpecialCleanItemView) findViewById(com.eldatix.toutiao.R.id.clean_wechat_deep_file);
        pictureItem = (SpecialCleanItemView) findViewById(com.eldatix.toutiao.R.id.clean_wechat_deep_picture);
        captureItem = (SpecialCleanItemView) findViewById(com.eldatix.toutiao.R.id.clean_wechat_deep_capture);

        summaryNumberView = (TextView) findViewById(com.eldatix.toutiao.R.id.wechat_deep_summery_number);
        summaryUnitView = (TextView) findViewById(com.eldatix.toutiao.R.id.wechat_deep_summery_unit);

        // The extra may be absent, giving null; equals is called on the literal, so null is safe
        // here and simply skips the show event.
        fromSource = getIntent().getStringExtra("key_wechat_finish_deeply");
        if("微信专清完成页返回".equals(fromSource)){
            UmengAnalytics.onEvent("wechat_back_deep_cleaning_show");
        }
    }

    @Override
    public void initData() {
        // immersionBar may be null; when present it makes the status bar transparent with light
        // text.
        if (null != immersionBar) {
            immersionBar
                    .statusBarView(com.eldatix.toutiao.R.id.v_status_bar)
                    .statusBarColor(R.color.transparent)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        }

        titleBackView.setOnClickListener(this);

        // Every item gets this listener but starts unclickable; updateItemState enables a row only
        // when its category is finished with data.
        videoItem.setOnClickListener(this);
        videoItem.setClickable(false);
        voiceItem.setOnClickListener(this);
        voiceItem.setClickable(false);
        emojiItem.setOnClickListener(this);
        emojiItem.setClickable(false);
        fileItem.setOnClickListener(this);
        fileItem.setClickable(false);
        pictureItem.setOnClickListener(this);
        pictureItem.setClickable(false);
        captureItem.setOnClickListener(this);
        captureItem.setClickable(false);

        // Both wave layers use the same white at alpha 0x10, which is about 6% opacity.
        waveView.setWaveColor(Color.parseColor("#10FFFFFF"),
                Color.parseColor("#10FFFFFF"));
        waveView.setBorder(0, 0);
        waveView.setShapeType(WaveView.ShapeType.SQUARE);

        waveHelper = new WaveHelper(waveView);
        waveHelper.start();

        bubbleView.startScanAnim();

        // Called last so that the views, listeners and animations are ready before the first state
        // refresh.
        startScan();
    }

    /**
     * 更新分项大小
     */
    private void updateItem(CleanWxEasyInfo info) {
        // Maps the info's tag to its row (null for an unknown tag, which updateItemState ignores).
        // It uses the info's own finished flag, so each row can finish independently, and then
        // recomputes the header total.
        final SpecialCleanItemView itemView = getItemView(info.getTag());
        updateItemState(itemView, info.getTag(), info.getTotalSize(), info.isFinished());
        refreshTotalSize();
    }

    /**
     * value[0] is the number and value[1] is the unit, as produced by formatFileSizeAsync.
     */
    private void showSummary(final String[] value) throws Exception{
        summaryNumberView.setText(value[0]);
        summaryUnitView.setText(value[1]);
    }

    private void startNumberAnimation() {
        // Shrinks the total's text from 60 to 50 dip once, over the ValueAnimator default duration
        // of 300 ms.
        numberAnimator = ValueAnimator.ofFloat(60.0f, 50.0f);
        numberAnimator.setRepeatCount(0);
        numberAnimator.addUpdateListener(animation -> applyTextSize(animation));
        numberAnimator.start();
    }

    private void applyTextSize(ValueAnimator animation) {
        float curVal = (float) animation.getAnimatedValue();
        summaryNumberView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, curVal);
    }

    @Override
    public void changeHomeNum() {

        // Progress callback. The UI update is posted with runOnUiThread, so the view work always
        // happens on the main thread.
        for(int i=0;i<cleanItems.length;i++){
            final CleanWxEasyInfo info = cleanItems[i];
            // Elapsed time since startScan is taken again for each item, so items in the same pass
            // can get different results.
            long refreshWeChatInfoSize = System.currentTimeMillis() - scanStartTime;
            // Refreshes only when elapsed milliseconds are an exact multiple of 50; for example,
            // 1250 ms refreshes and 1251 ms does not.
            if (refreshWeChatInfoSize % 50 == 0) {
                //防止界面刷的太频繁
                getActivity().runOnUiThread(() -> updateItem(info));
            } else {
                // When no refresh is due, the getters are called and nothing is shown.
                info.getTotalNum();
                info.getTotalSize();
            }
        }
    }

    @Override
    public void wxEasyScanFinish() {
    }

    /**
     * Null view: nothing happens. Finished with data: the row is enabled, clickable, shows an
     * arrow and its size. Finished with no data: the arrow is hidden and "not found" is shown, and
     * the enabled and clickable flags are left as they were. While scanning: the row is disabled,
     * unchecked and shows the scanning text.
     */
    public final void updateItemState(SpecialCleanItemView itemView, int tag, long size, boolean scanFinished) {
        if (null == itemView) {
            return;
        }

        if (scanFinished) {
            if (size > 0) {
                itemView.setEnabled(true);
                itemView.setClickable(true);
                itemView.setArrowVisible(View.VISIBLE);
                itemView.setCacheSizeWithMultiLine(size);
            } else {
                itemView.setArrowVisible(View.INVISIBLE);
                itemView.setCacheSizeText(TEXT_NOT_FOUND);
            }

            // Picks the icon only once the row is finished; getItemIcon returns the focused icon
            // when size > 0.
            itemView.setIconResource(getItemIcon(tag, size));
        } else {
            itemView.setEnabled(false);
            itemView.setClickable(false);
            itemView.setItemCheckSelect(false);
            itemView.setCacheSizeEnable(false);
            itemView.setArrowVisible(View.INVISIBLE);
            itemView.setCacheSizeText(TEXT_SCANNING);
        }
    }

    @Override
    public int getContentViewId() {
        return com.eldatix.toutiao.R.layout.activity_wechat_deep_clean;
    }


    public String getFromTypeString() {
        // String concatenation turns a null source into the text "null" followed by the suffix.
        return  fromSource + "-深度清理页";
    }

    @Override
    public void wxDeepScanFinish() {
        // Only the row refresh is posted to the UI thread; the list building and event reporting
        // below run on the thread that called this method.
        getActivity().runOnUiThread(this::onScanFinishUi);

        if (CleanWxScanUtil.chatVideoInfo.getTotalSize() > 0) {
            itemNames.add("聊天中的视频");
            // Shifting by 10 converts bytes to KiB and drops the remainder, e.g. 5,243,000 bytes
            // >> 10 = 5120.
            itemSizesKb.add(CleanWxScanUtil.chatVideoInfo.getTotalSize() >> 10);
        }
        if (CleanWxScanUtil.chatVoiceInfo.getTotalSize() > 0) {
            itemNames.add("聊天中的语音");
            itemSizesKb.add(CleanWxScanUtil.chatVoiceInfo.getTotalSize() >> 10);
        }
        if (CleanWxScanUtil.emojiInfo.getTotalSize() > 0) {
            itemNames.add("收藏的表情");
            itemSizesKb.add(CleanWxScanUtil.emojiInfo.getTotalSize() >> 10);
        }
        if (CleanWxScanUtil.fileInfo.getTotalSize() > 0) {
            itemNames.add("接收的文件");
            itemSizesKb.add(CleanWxScanUtil.fileInfo.getTotalSize() >> 10);
        }
        if (CleanWxScanUtil.pictureInfo.getTotalSize() > 0) {
            itemNames.add("拍摄并保存的图片");
            itemSizesKb.add(CleanWxScanUtil.pictureInfo.getTotalSize() >> 10);
        }
        if (CleanWxScanUtil.captureInfo.getTotalSize() > 0) {
            itemNames.add("拍摄并保存的视频");
            itemSizesKb.add(CleanWxScanUtil.captureInfo.getTotalSize() >> 10);
        }
        // Duration runs from startScan to this callback, in milliseconds.
        long spendTime = System.currentTimeMillis() - scanStartTime;
        long scannedTotal = CleanWxScanUtil.chatVideoInfo.getTotalSize()
                + CleanWxScanUtil.chatVoiceInfo.getTotalSize()
                + CleanWxScanUtil.emojiInfo.getTotalSize()
                + CleanWxScanUtil.fileInfo.getTotalSize()
                + CleanWxScanUtil.pictureInfo.getTotalSize()
                + CleanWxScanUtil.captureInfo.getTotalSize();

        // Reports one scan-result event; HAS_GARBAGE is true when any of the six categories is
        // nonzero.
        EventReporter.onEvent(EventReporter.EVENT_SCAN_RESULT, new EventParams()
                .put(EventKeys.FUNCTION_NAME, "微信深度清理")
                .put(EventKeys.HAS_GARBAGE, scannedTotal != 0)
                .put(EventKeys.GARBAGE_SIZE, AppUtil.formatScFileSize(scannedTotal))
                .put(EventKeys.ITEM_SIZES, itemSizesKb)
                .put(EventKeys.ITEM_NAMES, itemNames)
                .put(EventKeys.SCAN_DURATION, spendTime));

        AppUtil.formetSizeThreeNumber(scannedTotal);
    }

    public final void backOrFinish(){
        // 从微信专清完成页进入且首页不在时，返回首页
        if("微信专清完成页返回".equals(fromSource)) {
            if (!FragmentViewPagerMainActivity.isRunning) {
                // NEW_TASK with CLEAR_TASK starts the main screen in a fresh task and clears the
                // old one; the zero transition suppresses the animation. In every case this screen
                // then finishes.
                Intent intent = new Intent(getActivity(), FragmentViewPagerMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        }
        finish();
    }

    public final void startScan() {
        scanStartTime = System.currentTimeMillis();
        // The infos are static, so a scan that finished earlier is already marked finished; in
        // that case the rows show their final state at once and no new scan starts.
        boolean allFinished = CleanWxScanUtil.chatVideoInfo.isFinished()
                && CleanWxScanUtil.chatVoiceInfo.isFinished()
                && CleanWxScanUtil.emojiInfo.isFinished()
                && CleanWxScanUtil.fileInfo.isFinished()
                && CleanWxScanUtil.pictureInfo.isFinished()
                && CleanWxScanUtil.captureInfo.isFinished();
        refreshItemStates(allFinished);
        if (!allFinished) {
            // The scanner runs off the UI thread; its callbacks come back to this activity under
            // TAG.
            ThreadTaskUtil.executeNormalTask(() -> startWxScan());
        }
    }

    private void startWxScan() {
        CleanWxScanUtil.getInstance().startScanWxGarbage(TAG, CleanWechatDeepActivity.this);
    }

    private void onScanFinishUi() {
        refreshItemStates(true);
    }

    public final void refreshTotalSize() {
        videoSize = CleanWxScanUtil.chatVideoInfo.getTotalSize();
        voiceSize = CleanWxScanUtil.chatVoiceInfo.getTotalSize();
        emojiSize = CleanWxScanUtil.emojiInfo.getTotalSize();
        fileSize = CleanWxScanUtil.fileInfo.getTotalSize();
        pictureSize = CleanWxScanUtil.pictureInfo.getTotalSize();
        captureSize = CleanWxScanUtil.captureInfo.getTotalSize();
        totalSize = videoSize + pictureSize + captureSize + voiceSize + fileSize + emojiSize;
        // The total is formatted asynchronously, and showSummary is called with the number and
        // unit.
        AppUtil.formatFileSizeAsync(totalSize).subscribe(this::showSummary);
    }

    /**
     * 刷新各个视图显示状态
     */
    public final void refreshItemStates(final boolean scanFinished) {

        // The sizes are refreshed first, because each updateItemState call below reads the size
        // fields set here.
        refreshTotalSize();
        new StringBuilder().append("CleanWechatDeepActivity - refreshItemStates - 扫描微信 --561-wechatVideoSize- ")
                .append(videoSize >> 10);
        // The tags are 6 video, 7 emoji, 8 voice, 9 picture, 10 file and 11 capture, matching
        // getItemIcon and getItemView.
        updateItemState(videoItem, 6, videoSize, scanFinished);

        new StringBuilder().append("CleanWechatDeepActivity - refreshItemStates - 扫描微信 --561-wechatPictureSize- ")
                .append(pictureSize >> 10);
        updateItemState(pictureItem, 9, pictureSize, scanFinished);

        new StringBuilder().append("CleanWechatDeepActivity - refreshItemStates - 扫描微信---run --561-wechatCaptureSize- ")
                .append(captureSize >> 10);
        updateItemState(captureItem, 11, captureSize, scanFinished);

        new StringBuilder().append("CleanWechatDeepActivity - refreshItemStates - 扫描微信---run --561-wechatVoiceSize- ")
                .append(voiceSize >> 10);
        updateItemState(voiceItem, 8, voiceSize, scanFinished);

        new StringBuilder().append("CleanWechatDeepActivity - refreshItemStates - 扫描微信---run --561-wechatEmojiSize- ")
                .append(emojiSize >> 10);
        updateItemState(emojiItem, 7, emojiSize, scanFinished);

        new StringBuilder().append("CleanWechatDeepActivity - refreshItemStates - 扫描微信---run --561-wechatFileSize- ")
                .append(fileSize >> 10);
        updateItemState(fileItem, 10, fileSize, scanFinished);

        // When finished, the bubble animation stops and the header switches to its result
        // background. The number animation is posted to the decor view, so it starts after pending
        // layout work.
        if (scanFinished) {
            if(null != bubbleView){
                bubbleView.stopAnim();
            }
            headerLayout.setBackgroundResource(com.eldatix.toutiao.R.drawable.bg_ffba7f_to_ff994a);
            getWindow().getDecorView().post(() -> startNumberAnimation());
        }
    }


    public final int getItemIcon(int tag, long size) {
        // Stays -1 for any tag outside 6 to 11.
        int iconId = -1;
        switch(tag){
            case 6: // 聊天视频
                iconId = (size > 0) ? com.eldatix.toutiao.R.drawable.icon_wechat_deep_video_focused : com.eldatix.toutiao.R.drawable.icon_wechat_deep_video_normal;
                break;
            case 8: // 聊天语音
                iconId = (size > 0) ? com.eldatix.toutiao.R.drawable.icon_wechat_deep_voice_focused : com.eldatix.toutiao.R.drawable.icon_wechat_deep_voice_normal;
                break;
            case 7: // 表情
                iconId = (size > 0) ? com.eldatix.toutiao.R.drawable.icon_wechat_deep_emoji_focused : com.eldatix.toutiao.R.drawable.icon_wechat_deep_emoji_normal;
                break;
            case 10: // 文件
                iconId = (size > 0) ? com.eldatix.toutiao.R.drawable.icon_wechat_deep_file_focused : com.eldatix.toutiao.R.drawable.icon_wechat_deep_file_normal;
                break;
            case 9: // 图片
                iconId = (size > 0) ? com.eldatix.toutiao.R.drawable.icon_wechat_deep_picture_focused : com.eldatix.toutiao.R.drawable.icon_wechat_deep_picture_normal;
                break;
            case 11: // 拍摄
                iconId = (size > 0) ? com.eldatix.toutiao.R.drawable.icon_wechat_deep_capture_focused : com.eldatix.toutiao.R.drawable.icon_wechat_deep_capture_normal;
                break;

        }
        return iconId;
    }

    public final SpecialCleanItemView getItemView(int tag){
        // Stays null for any tag outside 6 to 11; updateItemState returns early on null.
        SpecialCleanItemView itemView = null;
        switch(tag){
            case 6:
                itemView = videoItem;
                break;
            case 8:
                itemView = voiceItem;
                break;
            case 7:
                itemView = emojiItem;
                break;
            case 10:
                itemView = fileItem;
                break;
            case 9:
                itemView = pictureItem;
                break;
            case 11:
                itemView = captureItem;
                break;

        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Drops clicks that follow too closely after a previous one.
        if (AppUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case com.eldatix.toutiao.R.id.wechat_deep_title_back:
                backOrFinish();
                break;

            // Each item logs an analytics event and opens CleanWxContentActivity, passing that
            // category's text under the key "clean_content".
            case com.eldatix.toutiao.R.id.clean_wechat_deep_video:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_videoclick");
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", AppUtil.getString(com.eldatix.toutiao.R.string.wechat_chitchat_video_tips)));
                break;

            case com.eldatix.toutiao.R.id.clean_wechat_deep_voice:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_voiceclick");
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", AppUtil.getString(com.eldatix.toutiao.R.string.wechat_chitchat_voice_tips)));
                break;

            case com.eldatix.toutiao.R.id.clean_wechat_deep_emoji:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_emoticonclick");
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", AppUtil.getString(com.eldatix.toutiao.R.string.collect_emoij)));
                break;

            case com.eldatix.toutiao.R.id.clean_wechat_deep_file:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_receivedfiles_click");
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", AppUtil.getString(com.eldatix.toutiao.R.string.receive_files)));
                break;

            case com.eldatix.toutiao.R.id.clean_wechat_deep_picture:
                UmengAnalytics.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_mysely_pictureclick");
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", AppUtil.getString(com.eldatix.toutiao.R.string.clean_save_pic)));
                break;

            case com.eldatix.toutiao.R.id.clean_wechat_deep_capture:
                UmengAnalytics.onEvent("wechat_deep_cleaning_takevideo_button_click");
                startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", AppUtil.getString(com.eldatix.toutiao.R.string.clean_save_video)));
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the wave and bubble animations and unregisters from the scanner by TAG before
        // super, so the scanner no longer calls into this activity.
        if(null != waveHelper){
            waveHelper.cancel();
        }
        if(null != bubbleView){
            bubbleView.stopAnimForce();
        }
        CleanWxScanUtil.getInstance().removeListener(TAG);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The superclass writes its state into a new empty Bundle instead of outState, so outState
        // is returned without that state.
        super.onSaveInstanceState(new Bundle());
    }
}
