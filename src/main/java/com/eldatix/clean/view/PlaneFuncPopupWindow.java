/*
 * Shows a popup that animates a plane label through three stages while a cleaning runs, then
 * dismisses itself and announces the end. Construction inflates the layout and starts the first
 * stage one second later. Each stage's animation listener starts the next stage, reading the
 * shared planType field to learn which stage just ended. The start and middle stages show a random
 * percentage and the end stage shows 100%. The stop button and the end of the last stage both go
 * through finish, which does its work only once.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatix.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.MainActivity;
import com.eldatix.clean.util.DisplayUtil;

import de.greenrobot.event.EventBus;

import java.util.Random;

public class PlaneFuncPopupWindow extends PopupWindow{

	private Context context;
	private int width;
	private int height;
	Button stopBtn;
	/**
	 * Names the stage whose animation end the listener is waiting for. Every
	 * VisibilityAnimationListener built with a stage name writes it, so the listener built last
	 * decides what onAnimationEnd does.
	 */
	String planType = "";//start:开始  medium:中间
	private TextView plan;
	ImageView yun_bg;
	ImageView yun_bg1;
	private Handler mHandler = new Handler();
	private Handler mHandler1 = new Handler();;
	Animation cloudAnimation_right;
	Animation cloudAnimation_right1;

	/**
	 * 清理进度值
	 */
	private int cleanMemory = 0;

	/**
	 * Set by the first finish call, so later calls from the button or the end animation return at
	 * once.
	 */
	private boolean finished = false;


	/**
	 * 
	 * @param context
	 * @param width widthRatio
	 * @param height heightRatio
	 */
	public PlaneFuncPopupWindow(Context context, float width, float height) {
		super(context);
		this.context = context;
		Display display = ( (WindowManager) context.getSystemService(android.content.Context.WINDOW_SERVICE)).getDefaultDisplay();
		int screenW = display.getWidth();
		int screenH = display.getHeight();
		// The arguments are fractions of the screen size. For example, 0.8 on a screen 1080 pixels
		// wide gives 864 pixels, truncated toward zero.
		this.width = (int)(screenW * width);
		this.height = (int)(screenH * height);
		initView(context);
	}

	/**
	 * Leaves width and height at zero, so initView falls back to fill-parent width and
	 * wrap-content height.
	 */
	public PlaneFuncPopupWindow(Context context) {
		this.context = context;
		initView(context);
	}

	public PlaneFuncPopupWindow(Context context, int width, int height) {
		super(context);
		this.context = context;
		// The sizes are given in dp and are converted to pixels for the display's density.
		this.width = DisplayUtil.dip2px(context, width);
		this.height = DisplayUtil.dip2px(context, height);
		initView(context);
	}

	/**
	 * 实例化View
	 */
	@SuppressWarnings("deprecation")
	private void initView(Context context) {
		//添加内容视图
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.popwindow_plane, null);
		setContentView(view);

		plan = (TextView) view.findViewById(R.id.plane_content);
		// cleanMemory is still 0 here, because this runs inside the constructor before any setter
		// call, and no percent sign is added.
		plan.setText(CleanAppApplication.getInstance().getString(R.string.clean_plane_text) + getCleanMemory());
		// 云的背景
		yun_bg = (ImageView) view.findViewById(R.id.cloud_bg);
		yun_bg1 = (ImageView) view.findViewById(R.id.cloud_bg1);
		stopBtn = (Button) view.findViewById(R.id.plane_btn);
		stopBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button is disabled first so that repeated taps cannot start a second
				// interruption.
				stopBtn.setEnabled(false);
				MainActivity.isInterruptClean = true;
				finish();
			}
		});
		setWidth(width == 0 ? LayoutParams.FILL_PARENT : width);
		setHeight(height == 0 ? LayoutParams.WRAP_CONTENT : height);
		setFocusable(true);

		//延迟设置弹出动画
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The style is applied a second after construction, so a show made within that
				// second does not use it.
				setAnimationStyle(R.style.popWindow_chouti_animation);
			}
		},1000);
		//该方法在setFocusable 为true的时候，返回键才有效果
		setBackgroundDrawable(new BitmapDrawable());
		// Focus ends up false, which overrides the earlier setFocusable(true), so the popup does
		// not take key events such as the back key.
		setFocusable(false);
		setOutsideTouchable(false);
		launcherTheRocket();
	}

	private void launcherTheRocket(){
		// Handlers made with the no-argument constructor bind to the looper of the thread that
		// creates them, so this window must be built on a looper thread such as the main one.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				planStart();
			}
		}, 1000);
	}

	final void planStart() {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.plan_start);
		anim.setAnimationListener(new VisibilityAnimationListener(plan, "start"));
		plan.startAnimation(anim);
		// nextInt(6) yields 0 to 5, so the label shows 18% to 23%.
		int averageStart = new Random().nextInt(6) + 18;
		plan.setText(CleanAppApplication.getInstance().getString(R.string.clean_plane_text) + averageStart + "%");
	}

	final void planMeduim() {
		Animation anim = AnimationUtils.loadAnimation(context, R.anim.plan_medium);
		// If cleaning is already reported as 100, the middle stage shows the real value and lasts
		// one second instead of 5.5 seconds; otherwise it shows a random 40% to 45%.
		if(getCleanMemory()!=100){
			anim.setDuration(5500);
			int averageMedium = new Random().nextInt(6) + 40;

			plan.setText(CleanAppApplication.getInstance().getString(R.string.clean_plane_text) + averageMedium + "%");
		}else{
			plan.setText(CleanAppApplication.getInstance().getString(R.string.clean_plane_text) + getCleanMemory() + "%");
			anim.setDuration(1000);
		}
		anim.setAnimationListener(new VisibilityAnimationListener(plan, "medium"));
		plan.startAnimation(anim);
	}

	final void planEnd() {

		Animation anim = AnimationUtils.loadAnimation(context, R.anim.plan_end);
		anim.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {

				// Posting the call delays finish, and with it dismiss, until the animation
				// callback has returned.
				new Handler().post(new Runnable() {

					@Override
					public void run() {
						finish();
					}
				});
			}
		});
		plan.startAnimation(anim);

		// Both branches show 100%, because the else branch runs only when cleanMemory equals 100.
		if(getCleanMemory()!=100){
			plan.setText(CleanAppApplication.getInstance().getString(R.string.clean_plane_text) + 100 +"%");
		}else{
			plan.setText(CleanAppApplication.getInstance().getString(R.string.clean_plane_text) + getCleanMemory() +"%");
		}

	}

	public void showCloud(){
		cloudAnimation_right = AnimationUtils.loadAnimation(context, R.anim.clouds);
		cloudAnimation_right.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The first cloud shows while it moves and is swapped for the second cloud when
				// its animation ends.
				yun_bg.setVisibility(View.VISIBLE);
				yun_bg1.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				yun_bg1.setVisibility(View.VISIBLE);
				yun_bg.setVisibility(View.GONE);
			}
		});
		yun_bg.startAnimation(cloudAnimation_right);
	}
	public void showCloud1(){
		cloudAnimation_right1 = AnimationUtils.loadAnimation(context, R.anim.clouds);
		cloudAnimation_right1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// Unlike showCloud, this keeps both cloud images visible at the start and at the
				// end.
				yun_bg1.setVisibility(View.VISIBLE);
				yun_bg.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				yun_bg.setVisibility(View.VISIBLE);
				yun_bg1.setVisibility(View.VISIBLE);
			}
		});
		yun_bg1.startAnimation(cloudAnimation_right1);

	}
	public class VisibilityAnimationListener implements AnimationListener {

		private View mVisibilityView;

		public VisibilityAnimationListener(View visibilityView) {
			mVisibilityView = visibilityView;
		}

		public VisibilityAnimationListener(View visibilityView, String planType) {
			// 阶段记录在外部窗口上
			PlaneFuncPopupWindow.this.planType = planType;
			mVisibilityView = visibilityView;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			if (mVisibilityView != null) {
				mVisibilityView.setVisibility(View.VISIBLE);
			}

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			if (mVisibilityView != null) {
				// After the start stage, the middle stage and the first cloud animation begin.
				// After the middle stage, the end stage begins. Any other stage value hides the
				// label.
				if(planType.equals("start")){
					mVisibilityView.setVisibility(View.VISIBLE);
					planMeduim();
					showCloud();
				}else if(planType.equals("medium")){
					planEnd();
				}else{
					mVisibilityView.setVisibility(View.GONE);
				}
			}

		}

		public void setVisibilityView(View visibilityView) {
			mVisibilityView = visibilityView;
		}
	}

	public void finish()
	{
		if (finished) {
			return;
		}
		finished = true;
		yun_bg.clearAnimation();
		plan.clearAnimation();
		dismiss();
		// Subscribers on the default EventBus get the string "1" once per window, after dismissal,
		// whether the run ended normally or through the stop button.
		EventBus.getDefault().post("1");
	}

	public int getCleanMemory() {
		return cleanMemory;
	}

	/**
	 * planMeduim reads this value when the middle stage starts; setting exactly 100 before then
	 * shortens that stage and shows 100%.
	 */
	public void setCleanMemory(int cleanMemory) {
		this.cleanMemory = cleanMemory;
	}
}
