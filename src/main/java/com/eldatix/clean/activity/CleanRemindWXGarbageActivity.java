/*
 * A non-modal popup pinned to the top of the screen that reports WeChat garbage handed over in
 * intent extras, then closes itself. initViewAndData reads the file list and total size, finishes
 * at once when there is nothing worth showing, and otherwise calls showRemindView to slide the
 * banner in. After the slide-in, a delayed message 0 reaches handleMessage and calls
 * hideRemindView. The back key and the clean button also call hideRemindView. The clean button
 * clears the listed directories, lowers the stored WeChat total and opens one of two cleaning
 * screens. The cleanClicked flag decides whether hideRemindView calls
 * NotifyPushDataUtil.sendMuchWxGarbage before finishing.
 */
package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CleanRemindWXGarbageActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Replaced by the intent extra in initViewAndData, so it is null when that extra is missing.
	 */
	public List<CleanWxClearInfo> garbageList = new ArrayList<>();
	private long garbageSize=0;
	private TextView titleView, descView,  cleanButton;
	private RelativeLayout rootLayout;
	private final int pendingAction = 0;
	/**
	 * Set by the clean button and read when the slide-out ends, so a click suppresses the
	 * sendMuchWxGarbage call; reset on every initViewAndData.
	 */
	boolean cleanClicked=false;

	@Override
	protected void handleMessage(Message msg)
	{
		// Message 0 is only posted from showRemindView, 5000 ms after the slide-in ends, as the
		// auto-dismiss.
		switch(msg.what)
		{
			case 0:
				hideRemindView();
				break;
			default:
				break;
		}
	}

	@Override
	public int getContentViewId() {
		// Turns off the enter transition. The two flags let touches outside this window reach
		// whatever is behind it, while this window is still told about those outside touches.
		overridePendingTransition(0,0);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		return R.layout.activity_remind_wx_garbage;
	}

	@Override
	public void initViewAndData() {
		cleanClicked=false;
		// Top gravity with full width and wrapped height makes the window a banner across the top
		// instead of a centred dialog.
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.gravity = Gravity.TOP;
		this.getWindow().setAttributes(params);
		this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		UmengReporter.onEvent(CleanRemindWXGarbageActivity.this,"receive_wechatpush");

		rootLayout = (RelativeLayout) findViewById(R.id.rl_desk_wx_all);
		if (getIntent() != null) {
			// Unchecked cast of the serialized list; the same key is used when the list is passed
			// on to CleanWxClearNewActivity.
			garbageList= (List<CleanWxClearInfo>) getIntent().getSerializableExtra("deleteWeChatGarbageList");
			garbageSize = getIntent().getLongExtra("cleanDeleteWeChatFileSize", 0);
		}
		// An empty list or a size of 10 or less is not worth showing. finish() only schedules the
		// close, so the setup below is skipped by returning.
		if(garbageList==null || garbageList.size()==0 || garbageSize <=10){
			finish();
			return;
		}
		titleView = (TextView) findViewById(R.id.tv_title);
		descView = (TextView) findViewById(R.id.tv_desc);
		cleanButton = (TextView) findViewById(R.id.btn_clean);
		cleanButton.setOnClickListener(this);

		showRemindView();
	}

	/**
	 * 显示清理提醒
	 */
	private void showRemindView() {
		// initViewAndData has already finished for sizes of 10 or less, so on this path the size
		// is always formatted and the empty-string branch is not reached.
		String sizeString=garbageSize !=0 ?  AppUtil.formetSizeThreeNumber(garbageSize): "";
		// Html.fromHtml turns the font tag into an orange span around the formatted size, followed
		// by the fixed suggestion text.
		String spanText = "<font color='#ff6600'>"+sizeString+"</font>垃圾,建议清理";
		titleView.setText(getString(R.string.clean_found_wx_garbage));
		descView.setText(Html.fromHtml(spanText));
		UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_popup_wxclean_show");
		UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_popup_suspension_wxclean_show");

		// 动画
		Animation sliderIn = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_in);
		// The root stays hidden until the slide-in ends; only then is it made visible and the 1000
		// * 5 = 5000 ms auto-hide timer started.
		rootLayout.startAnimation(sliderIn);
        sliderIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
				rootLayout.setVisibility(View.VISIBLE);
				handler.sendEmptyMessageDelayed(0, 1000 * 5);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_clean:
				// Must be set before hideRemindView below, so its end callback skips the
				// sendMuchWxGarbage call.
				cleanClicked=true;
				NotifyPushDataUtil.cancelNotify(CleanAppApplication.getInstance(), 2018031604);
				PrefsCleanUtil.getInstance().putLong("clean_last_send_too_much_wx_garbage",System.currentTimeMillis());
				UmengReporter.onEvent(CleanRemindWXGarbageActivity.this,"click_wechatpush");
				UmengReporter.onEvent(CleanRemindWXGarbageActivity.this, "clean_popup_suspension_wxclean_click");

				// deleteGarbageFiles indexes the list directly, so a null or empty list is
				// filtered out here.
				if (garbageList != null && garbageList.size() > 0) {
					deleteGarbageFiles(garbageList);
				}
				//扣除
				PrefsCleanUtil.getInstance().putLong("clean_wx_total_size",PrefsCleanUtil.getInstance().getLong("clean_wx_total_size")-garbageSize);

				// With the preference off or absent, the default false selects the else branch.
				if(PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH,false)){
					Intent cleanIntent = new Intent(CleanRemindWXGarbageActivity.this, CleaningGarbageActivity.class);
					// NEW_TASK with CLEAR_TASK starts the target in a fresh task, clearing
					// whatever activities that task held.
					cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					cleanIntent.putExtra("isNotify", true);
					cleanIntent.putExtra("clean_content", "clean_content_wxClean");
					cleanIntent.putExtra("clean_comefrom", "clean_comefrom_wx_desk_dialog");
					cleanIntent.putExtra("garbageSize", garbageSize);
					startActivity(cleanIntent);
				}else{
					// Uses the application context, which needs the NEW_TASK flag set below; the
					// list and size go on under the same keys this activity reads.
					Intent cleanIntent = new Intent(CleanAppApplication.getInstance(), CleanWxClearNewActivity.class);
					cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					Bundle bundle =new Bundle();
					bundle.putSerializable("deleteWeChatGarbageList",(Serializable)garbageList);
					bundle.putLong("cleanDeleteWeChatFileSize",garbageSize);
					bundle.putString("clean_comefrom", "clean_comefrom_wx_desk_dialog");
					cleanIntent.putExtras(bundle);
					startActivity(cleanIntent);
				}
				hideRemindView();
				break;
			default:
				break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back runs the slide-out instead of closing at once and is consumed by returning true;
		// every other key goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			hideRemindView();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 清理掉微信垃圾
	 */
	private void deleteGarbageFiles(List<CleanWxClearInfo> garbageListW) {
		// Each entry's path is cleared only if it exists. Only IOException is caught, and it moves
		// on to the next entry, so one failing directory does not stop the rest.
		for (int i = 0; i < garbageListW.size(); i++) {
			try {
				File file = new File(garbageListW.get(i).getFilePath());
				if (file.exists()) {
					FileUtils.cleanDirectory(file);
				}
			} catch (IOException e) {
				continue;
			}
		}
	}

	/**
	 * 隐藏提醒界面
	 */
	private void hideRemindView() {
		// finish() is called only from the slide-out end callback, so the activity closes once the
		// banner has fully left.
		Animation sliderOut = AnimationUtils.loadAnimation(this, R.anim.anim_desk_wx_out);
		rootLayout.startAnimation(sliderOut);
		sliderOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				rootLayout.setVisibility(View.GONE);
				if(!cleanClicked) {
					NotifyPushDataUtil.sendMuchWxGarbage(CleanAppApplication.getInstance(), garbageSize, 1);
				}
				finish();
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
		});
	}
}
