/*
 * Shows the result of a clean and offers follow-up cleaning entries. initViewAndData sets the
 * title, then initViews binds the views and click listeners. showCleanResult then reads the extras
 * and picks the headline, the message and the follow-up item to reveal from clean_content. Tapping
 * an item opens the matching activity and finishes this page. The button and the back key go
 * through onPressBack, which reopens the main screen for some entry points. finish is overridden
 * so that a page opened from the main screen for a garbage clean posts the freed size on EventBus
 * before closing.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.FreeMomeryInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

/*
  清理完成后的结果页面
 */
public class MemoryCleanedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Follow-up entries; showCleanResult sets exactly one of bigItemLayout, notifyItemLayout or
     * wxItemLayout to VISIBLE, and only when extras are present.
     */
    private RelativeLayout bigItemLayout;
    private RelativeLayout notifyItemLayout;
    private RelativeLayout wxItemLayout;
    private TextView cleanedText;
    private TextView buttonText;
    private TextView titleText;
    /**
     * Decides in onPressBack whether the main screen is reopened, and in finish whether an event
     * is posted.
     */
    private String cleanComeFrom;
    /**
     * Selects the title, message and follow-up item, and gates some analytics events in onClick
     * and finish.
     */
    private String cleanContent;
    /**
     * Formatted as a file size for most contents, but shown as a plain number of notifications for
     * clean_content_notifyClean.
     */
    private long garbageSize;

    @Override
    public int getContentViewId() {
        return R.layout.activity_memory_cleaned;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.clean_title));
        // Must run before showCleanResult, which writes into titleText, cleanedText and the item
        // layouts.
        initViews();
        showCleanResult();
    }

    private void showCleanResult() {
        // Without extras nothing is set. cleanComeFrom and cleanContent stay null, so onPressBack
        // only finishes and finish posts no event.
        if (getIntent() != null && getIntent().getExtras() != null) {
            garbageSize = getIntent().getLongExtra("garbageSize", 0);
            cleanComeFrom = getIntent().getExtras().getString("clean_comefrom");
            cleanContent = getIntent().getExtras().getString("clean_content");
            // Only a memory clean gets the speed title; every other content, including none, gets
            // the scan title.
            if ("clean_content_memoryClean".equals(cleanContent)) {
                titleText.setText(getResources().getString(R.string.clean_finishdone_for_speed));
            } else {
                titleText.setText(getResources().getString(R.string.clean_finishdone_for_scan));
            }

            if ("clean_content_memoryClean".equals(cleanContent)) {
                notifyItemLayout.setVisibility(View.VISIBLE);
                // A positive size is wrapped in an orange font tag and rendered through
                // Html.fromHtml. Zero or less falls back to a plain string resource.
                if (garbageSize > 0) {
                    String str = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>垃圾！";
                    cleanedText.setText(Html.fromHtml(str));
                } else {
                    cleanedText.setText(getString(R.string.clean_finish_no_garb));
                }
            } else if ("clean_content_garbageClean".equals(cleanContent)) {
                notifyItemLayout.setVisibility(View.VISIBLE);
                if (garbageSize > 0) {
                    String str = "成功释放<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>垃圾！";
                    cleanedText.setText(Html.fromHtml(str));
                } else {
                    cleanedText.setText(getString(R.string.clean_notfound_garbage));
                }

            } else if ("clean_content_notifyClean".equals(cleanContent)) {
                UmengReporter.onEvent(this, "clean_noticeboardclean_nonetwork_show");
                // A notification clean offers the big-item entry instead of the notification
                // entry.
                bigItemLayout.setVisibility(View.VISIBLE);
                if (garbageSize > 0) {
                    // The number is inserted as is: garbageSize 5 gives 成功清理5条通知！ with the 5 in
                    // orange.
                    String str = "成功清理<font color='#ff3c00'>" + garbageSize + "</font>条通知！";
                    cleanedText.setText(Html.fromHtml(str));
                } else {
                    cleanedText.setText("通知栏很干净！");
                }
            } else if ("clean_content_wxClean".equals(cleanContent)) {
                UmengReporter.onEvent(this, "clean_wxclean_nonetwork_show");
                wxItemLayout.setVisibility(View.VISIBLE);
                if (garbageSize > 0) {
                    String str = "成功清理<font color='#ff3c00'>" + AppUtil.formetFileSize(garbageSize, false) + "</font>垃圾！";
                    cleanedText.setText(Html.fromHtml(str));
                } else {
                    cleanedText.setText(getString(R.string.clean_finish_no_garb));
                }
            } else {
                notifyItemLayout.setVisibility(View.VISIBLE);
                cleanedText.setText(getString(R.string.clean_finish_no_garb));
            }
        }
    }

    private void initViews() {
        // Kept local because only its click listener is needed.
        RelativeLayout cleanLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_clean);
        bigItemLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_big);
        notifyItemLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_notify_clean);
        wxItemLayout = (RelativeLayout) findViewById(R.id.rl_item_main_content_wx);
        Button fastCleanBtn = (Button) findViewById(R.id.btn_fastclean);
        cleanedText = (TextView) findViewById(R.id.tv_cleaned);
        titleText = (TextView) findViewById(R.id.tv_title);
        buttonText = (TextView) findViewById(R.id.tv_btn_text);
        buttonText.setText(getString(R.string.clean_finish_button));

        cleanLayout.setOnClickListener(this);
        notifyItemLayout.setOnClickListener(this);
        wxItemLayout.setOnClickListener(this);
        bigItemLayout.setOnClickListener(this);
        fastCleanBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId()) {
            // The button behaves exactly like the back key.
            case R.id.btn_fastclean:
                onPressBack();
                break;
            case R.id.rl_item_main_content_wx:
                UmengReporter.onEvent(this, "clean_wxclean_nonetwork_show_depthclean_click");
                in = new Intent(MemoryCleanedActivity.this, CleanWxClearNewActivity.class);
                // setPage 0 is passed to the WeChat clean screen.
                in.putExtra("setPage", 0);
                startActivity(in);
                finish();
                break;
            case R.id.rl_item_main_content_big:
                if ("clean_content_notifyClean".equals(cleanContent)) {
                    UmengReporter.onEvent(this, "clean_noticeboardclean_nonetwork_show_videoclean_click");
                }
                in = new Intent(MemoryCleanedActivity.this, CleanVideoActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.rl_item_main_content_clean:
                in = new Intent(MemoryCleanedActivity.this, CleanAppManagerActivity.class);
                startActivity(in);
                finish();
                break;
            case R.id.rl_item_main_content_notify_clean:
                // Without notification permission, the first-use page opens. With it, the clean
                // switch (default true) chooses between the clean page and the settings page.
                boolean isEnabled = AppUtil.isNotifyPermissionEnabled();
                if (isEnabled) {
                    boolean isContains = PrefsCleanUtil.getInstance().getBoolean("clean_notify_clean_switch", true);//默认是开启的
                    if (isContains) {
                        in = new Intent(MemoryCleanedActivity.this, CleanNotifyCleanActivity.class);
                        startActivity(in);
                    } else {
                        in = new Intent(MemoryCleanedActivity.this, CleanNotifySetting.class);
                        // The settings page is told it came from the main entry, whatever this
                        // page's own entry was.
                        in.putExtra("clean_comefrom", "clean_comefrom_main");
                        startActivity(in);
                    }
                    // Runs for both permitted branches, so this page always closes after the tap.
                    finish();
                } else {
                    in = new Intent(MemoryCleanedActivity.this, CleanNotifyCleanFirstActivity.class);
                    startActivity(in);
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPressBack();
            // Returning true marks the key as handled, so super is not asked to handle the back
            // key.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //按下返回键
    public void onPressBack() {
        // Entries from the float, the notification and the two desk dialogs open the main screen
        // before finishing. All other entries just finish.
        if ("clean_comefrom_float".equals(cleanComeFrom) || "clean_comefrom_notify".equals(cleanComeFrom)
                || "clean_comefrom_wx_desk_dialog".equals(cleanComeFrom) || "clean_comefrom_uninstall_desk_dialog".equals(cleanComeFrom)) {
            // These entries may have no main screen beneath them, so one is started before this
            // page closes.
            startActivity(new Intent(MemoryCleanedActivity.this, FragmentViewPagerMainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to report this page's visible time to analytics.
        UmengReporter.onResume(MemoryCleanedActivity.this, MemoryCleanedActivity.class.getSimpleName());

    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengReporter.onPause(MemoryCleanedActivity.this, MemoryCleanedActivity.class.getSimpleName());
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed afterwards closes this page as well.
        onPressBack();
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Only a garbage clean opened from the main screen posts a FreeMomeryInfo carrying the
        // formatted garbageSize. Other entries close without an event.
        if ("clean_comefrom_main".equals(cleanComeFrom) && "clean_content_garbageClean".equals(cleanContent)) {
            if ("clean_comefrom_main".equals(cleanComeFrom)) {
                FreeMomeryInfo info = new FreeMomeryInfo();
                info.setGarbageSize(AppUtil.formetFileSize(garbageSize, false));
                EventBus.getDefault().post(info);
            }
        }
        // The event is posted before super.finish, so subscribers receive it while this page is
        // still closing.
        super.finish();
    }
}
