/*
 * Top-anchored popup activity that reminds the user of WeChat or QQ garbage. The garbage size and
 * content type come from the launching intent. initView closes the popup when the size is 10 or
 * less, otherwise randomly picks one of two icon/title/button variants, optionally puts the
 * formatted size into the title, and slides the popup in. Five seconds after the entrance
 * animation the WeakHandler triggers exitWithAnimation, which the back key can also trigger. A tap
 * runs the WeChat or QQ action: it records the time, zeroes the stored total, starts a background
 * clean and opens a cleaning screen chosen by a preference switch, then exits. The exiting and
 * clicked flags prevent a second exit animation and decide whether the dismissal report is sent.
 */
package com.eldatix.clean.wxclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics;
import com.eldatix.clean.qqclean.QqCleanManager;
import event.EventReporter;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.qqclean.CleanQqClearActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.Random;

/**
 * 
 * 说明 桌面wx清理提醒页
 * 
 */
public class CleanRemindWXGarbageActivity extends Activity implements View.OnClickListener{
	
	/**
	 * Size read from the intent extra, 0 when the extra is absent; it is also forwarded to the
	 * cleaning screen and the dismissal report.
	 */
	public long garbageSize = 0;
	public String cleanContent = "";
	/**
	 * Ends up 1 only when the random pick chose 1 and a formatted size string exists; it is passed
	 * to sendMuchWxGarbage on dismissal.
	 */
	public int sizeShown = 0;
	
	public RelativeLayout rootLayout;
	
	/**
	 * Set on a tap so that exitWithAnimation can tell a tap exit from a timeout or back-key exit.
	 */
	public boolean clicked = false;
	
	/**
	 * iconResources, titles and buttonBackgrounds are indexed by the same typeIndex from
	 * nextInt(2), so all three need at least two entries.
	 */
	public static final int[] iconResources = {
		R.drawable.clean_wx_remind_resource1,
		R.drawable.clean_wx_remind_resource2
	};
	public static final String[] titles = {"微信垃圾<font color='#FF3B30'>过多</font>", "发现<font color='#FF3B30'>大量</font>微信垃圾"};
	public static final int[] buttonBackgrounds = {
		R.drawable.clean_notify_btn_ff9900,
		R.drawable.clean_notify_btn_fd6464
	};

    /**
     * Set as soon as the exit animation starts; the back key and the timeout check it so the exit
     * runs only once.
     */
    public boolean exiting = false;
	
	/**
	 * Static, and holds the activity only weakly, so the pending 5 second message does not keep a
	 * closed activity reachable; if the activity is gone, the message is dropped.
	 */
	public static class WeakHandler extends Handler {
        public WeakReference<CleanRemindWXGarbageActivity> activityRef;

        public WeakHandler(CleanRemindWXGarbageActivity activity) {
            activityRef = new WeakReference<CleanRemindWXGarbageActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleTimeout(msg);
            }
        }
    }
	
	public WeakHandler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		// NOT_TOUCH_MODAL passes touches outside the window to the windows behind it, and
		// WATCH_OUTSIDE_TOUCH still tells this window about them.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		setContentView(R.layout.activity_remind_wx_garbage);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Top gravity plus full width and wrap-content height make the window a banner at the top
        // of the screen.
        lp.gravity = Gravity.TOP;
        getWindow().setAttributes(lp);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The handler must exist before initView, because the entrance animation's end listener
        // posts to it.
        handler = new WeakHandler(this);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed here, even while the exit is already running, so it never closes
		// the activity directly.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exiting) {
				exitWithAnimation();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 退出该界面
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, 0);
	}
	
	/**
	 * 初始化相关的控件
	 */
	public void initView() {
		clicked = false;
		if (getIntent() != null) {
			garbageSize = getIntent().getLongExtra("cleanDeleteWeChatFileSize", 0);
			cleanContent = getIntent().getStringExtra("clean_content");
		}
		// finish only schedules the close; the rest of initView still runs, including the
		// animation.
		if (garbageSize <= 10) {
			Logger.i(Logger.TAG,Logger.ZYTAG,"CleanRemindWXGarbageActivity-initView-108--");
			finish();
		}
        sizeShown = new Random().nextInt(2);
        int typeIndex = new Random().nextInt(2);
        // 图标
        int iconResource = iconResources[typeIndex];
        // 文字
        String title = titles[typeIndex];
        // 按钮的背景
        int buttonBackground = buttonBackgrounds[typeIndex];
        
        // A size of 0 yields an empty string, which forces sizeShown back to 0 below.
        String garbageSizeText = garbageSize != 0 ? AppUtil.formetSizeThreeNumber(garbageSize) : "";
        // Only titles[1] contains 大量, so the size appears in the text only when typeIndex is 1.
        if (sizeShown == 1 && !TextUtils.isEmpty(garbageSizeText)) {
        	// 包含大小
        	title = title.replaceAll("大量", garbageSizeText);
        } else {
        	sizeShown = 0;
        }
		rootLayout = (RelativeLayout) findViewById(R.id.rl_desk_wx_all);
		ImageView iv_app_icon = (ImageView) findViewById(R.id.iv_app_icon);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		TextView btn_clean = (TextView) findViewById(R.id.btn_clean);

		rootLayout.setOnClickListener(this);
		btn_clean.setOnClickListener(this);

		// For a content value other than the two known ones, the views keep their layout defaults,
		// but the popup still animates in.
		if ("clean_content_wxClean".equals(cleanContent)) {
			iv_app_icon.setImageResource(iconResource);
			tv_title.setText(Html.fromHtml(title));
			btn_clean.setBackgroundResource(buttonBackground);
			EventReporter.onEvent(this, "receive_wechatpush");
		} else if ("clean_content_qqClean".equals(cleanContent)){
			// The QQ variant reuses the WeChat titles and swaps the app name in the text.
			title = title.replaceAll("微信", "QQ");
			iv_app_icon.setImageResource(iconResource);
			tv_title.setText(Html.fromHtml(title));
			btn_clean.setBackgroundResource(buttonBackground);
		}
		showAnimation();
	}
	
	@Override
	public void onClick(View v) {
		Logger.i(Logger.TAG,Logger.ZYTAG,"CleanRemindWXGarbageActivity-onClick-173--");
		switch (v.getId()) {
    		// The button and the whole banner behave the same way.
    		case R.id.btn_clean:
    		case R.id.rl_desk_wx_all:
    			Logger.i(Logger.TAG,Logger.ZYTAG,"CleanRemindWXGarbageActivity-onClick-176--");
    			clicked = true;
    			if ("clean_content_wxClean".equals(cleanContent)) {
					doWxAction();
				} else if ("clean_content_qqClean".equals(cleanContent)){
					EventReporter.onEvent(CleanAppApplication.getInstance(),"clean_popup_suspension_qqclean_click");
					doQqAction();
				}
    			ClientAnalytics.onOtherStart(this);
    			EventReporter.onEvent(this, EventReporter.REMIND_POPUP_CLICK);
    			// Exiting after the action lets the popup animate out while the started activity
    			// opens.
    			exitWithAnimation();
    			break;
		}
	}

	/**
	 * qq清理点击后执行任务
	 */
	private void doQqAction() {
		// Sends an app-wide broadcast whose extras ask for a change of float state to showAd.
		CleanAppApplication.getInstance().sendBroadcast(new Intent().putExtra("key", "changeFloatState").putExtra("action", "showAd").setAction("android.intent.action.SHYZ_TOUTIAO"));

		// 此地存储的上一次提示的时间
		PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_qq_garbage", System.currentTimeMillis());
		//此处发送了清理之后需要将其置零
		PrefsCleanUtil.getInstance().putLong("clean_qq_total_size", 0);
		// The actual clean runs on a worker thread so the tap returns at once.
		ThreadTaskUtil.executeNormalTask("-CleanRemindWXGarbageActivity-doQqAction-209--", new Runnable() {
			@Override
			public void run() {
				QqCleanManager qqCleanHelper = QqCleanManager.getInstance();
				qqCleanHelper.getEasyCleanBackGround(true);
			}
		});

		// The switch defaults to false, which opens the dedicated QQ screen; when it is on, the
		// generic cleaning screen gets the QQ content type and the size.
		if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
			Intent intent = new Intent(CleanRemindWXGarbageActivity.this, CleaningGarbageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("clean_content", "clean_content_qqClean");
			intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
			intent.putExtra("garbageSize", garbageSize);
			startActivity(intent);
		} else {
			Intent intent = new Intent(CleanAppApplication.getInstance(), CleanQqClearActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("clean_comefrom","clean_comefrom_wx_desk_dialog");
			startActivity(intent);
		}
	}

	private void doWxAction() {
		// Cancels the notification posted under that id, so it does not remain after the popup is
		// acted on.
		NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2017105);
		//此地存储的上一次提示的时间
		PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage",System.currentTimeMillis());
		EventReporter.onEvent(this,"clean_popup_suspension_wxclean_click");
		Logger.i(Logger.TAG,"zhangsan","CleanRemindWXGarbageActivity---doWxAction --175-- ");
		// Zeroes the stored WeChat total, in the same way as the QQ branch.
		PrefsCleanUtil.getInstance().putLong("clean_wx_total_size", 0);
		ThreadTaskUtil.executeNormalTask("-CleanRemindWXGarbageActivity-doWxAction-179--", new Runnable() {
			@Override
			public void run() {
				WxEasyCleanHelper wxHelper = new WxEasyCleanHelper();
				wxHelper.getEasyCleanBackGround(true);
			}
		});
		// The same switch picks the screen as in doQqAction; the generic screen also receives the
		// cleanWxEasy action.
		if (PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, false)) {
			Intent intent = new Intent(CleanRemindWXGarbageActivity.this, CleaningGarbageActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("clean_content", "clean_content_wxClean");
			intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
			intent.putExtra("clean_action","cleanWxEasy");
			intent.putExtra("garbageSize", garbageSize);

			startActivity(intent);
		} else {//新微信清理入口
			Intent intent = new Intent(CleanAppApplication.getInstance(), CleanWxClearNewActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
			startActivity(intent);
		}
	}
	
	private void showAnimation() {

		if ("clean_content_wxClean".equals(cleanContent)) {
			// 发送浮窗显示了的广播
			EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_popup_suspension_wxclean_show");
		} else if ("clean_content_qqClean".equals(cleanContent)){
		}

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_in);
		rootLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.setVisibility(View.VISIBLE);
				// The 5 second auto-dismiss timer starts only once the popup is fully shown.
				handler.sendEmptyMessageDelayed(0, 5 * 1000);
			}
		});
	}
	
	private void handleTimeout(Message msg) {
		// Ignored if an exit is already under way, for example after a tap or the back key.
		if (msg.what == 0 && !exiting) {
			exitWithAnimation();
		}
	}
	
	private void exitWithAnimation() {
		// Set before the animation starts so that triggers arriving during it are ignored.
		exiting = true;
		Animation animation = AnimationUtils.loadAnimation(
				this, R.anim.anim_desk_wx_out);
		rootLayout.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.setVisibility(View.GONE);
				// The report is sent only when the popup closed without a tap, and only for WeChat
				// content; it carries the size, the value 1 and sizeShown.
				if (!clicked) {
					if ("clean_content_wxClean".equals(cleanContent)) {
						// 发送点击了x消失的广播
						NotifyPushDataUtil.sendMuchWxGarbage(CleanAppApplication.getInstance(), garbageSize, 1, sizeShown);
					}
				}
				// Finishing at the end of the animation keeps the slide-out visible; finish also
				// suppresses the window transition.
				finish();
			}
		});
	}
	
}
