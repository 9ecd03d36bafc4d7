/*
 * Shows a Umeng custom push message as a full-width overlay window at the top of the screen. The
 * content comes from a UmengPushInfo, and the overlay is kept visible only while a home-screen app
 * is in the foreground. The constructor prepares the window parameters, starts a background poller
 * and collects launcher package names. show() inflates and fills one of two layouts by ad type and
 * adds it to the WindowManager, and close() removes it. The poller, click handler and close()
 * share the isClose and ismFloatViewShow flags. The poller never touches the view itself: it posts
 * messages to mHandler, which changes visibility on the looper the handler was created with.
 */
package com.eldatix.clean.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.UmengPushInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadPoolManager;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UmengPushView implements View.OnClickListener {
    private WindowManager wm;
    private WindowManager.LayoutParams mParams;
    private View mFloatView;
    private Context mContext;
    private boolean ismFloatViewShow;//自定义push图标是否显示
    /**
     * The poller thread reads this after each one-second sleep and ends its loop when it is true.
     */
    private boolean isClose;//脱离关闭intent 标记
    private UmengPushInfo mInfo;
    private UMessage msg;
    private ImageView mIv_notify_close;
    private ImageView mIv_notify_big_pic;
    private TextView mTv_content;
    /**
     * Package names of every activity that answers the HOME intent, filled once in the
     * constructor. The poller compares the top task's package against it.
     */
    private final List<String> mLauncherList;

    /**
     * Builds parameters for a top-anchored overlay that is as wide as the screen and as high as
     * its content. The overlay never takes focus, so input still goes to the app beneath, and it
     * keeps the screen on while attached.
     */
    public UmengPushView(UmengPushInfo info, UMessage msg) {
        mInfo = info;
        mContext = CleanAppApplication.getInstance();
        this.msg = msg;
        ismFloatViewShow = false;
        isClose = false;
        wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mParams = new WindowManager.LayoutParams();
        mParams.gravity = Gravity.TOP;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE //不能抢占聚焦点
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        mParams.format = PixelFormat.TRANSLUCENT; //背景透明
        setParams(mParams);
        // The poller's first read of mLauncherList comes after its one-second sleep, and any
        // exception on a pass is caught and logged.
        startScreenListener();
        mLauncherList = getLauncherList();
    }

    /**
     * 是否 展示和影藏 浮动view
     */
    public void show() {
        // A missing info or ad type 0 means there is nothing to show, so any existing overlay is
        // removed instead.
        if (mInfo == null || mInfo.getAdType() == 0) {
            close();
            return;
        }
        AnalyticsHelper.onEvent(mContext, "clean_ym_desktop_show");
        Logger.d(Logger.TAG, "devtag", "UmengPushView show: ");
        // close() detaches a view left from an earlier show, so the same view is never added
        // twice. It also nulls mFloatView, so both inflate branches below always run.
        close();
        // close() just set isClose, which the poller treats as a stop signal, so it is cleared
        // again here.
        isClose = false;
        // Type 1 is a small card with icon, title and description. An empty field leaves that view
        // as the layout defines it.
        if (mInfo.getAdType() == 1) {
            if (mFloatView == null) {
                mFloatView = View.inflate(mContext, com.seldeno.next.R.layout.clean_float_top, null);
            }
            ImageView closeIV = mFloatView.findViewById(com.seldeno.next.R.id.iv_float_close);
            RelativeLayout rlAd = mFloatView.findViewById(com.seldeno.next.R.id.rl_clean_float);
            ImageView icon = mFloatView.findViewById(com.seldeno.next.R.id.iv_float_icon);
            rlAd.setOnClickListener(this);
            closeIV.setOnClickListener(this);
             /* 布局填充*/
            TextView tv_title = mFloatView.findViewById(com.seldeno.next.R.id.tv_float_title);
            TextView tv_desc = mFloatView.findViewById(com.seldeno.next.R.id.tv_float_desc);
            if (!TextUtils.isEmpty(mInfo.getIcon())) {
                ImageHelper.displayImage(icon, mInfo.getIcon(), com.eldatix.toutiao.R.drawable.clean_float_pic, mContext);
            }
            if (!TextUtils.isEmpty(mInfo.getTitle())) {
                tv_title.setText(mInfo.getTitle());
            }
             /* 布局填充*/
            if (!TextUtils.isEmpty(mInfo.getDesc()))
                tv_desc.setText(mInfo.getDesc());
        } else if (mInfo.getAdType() == 2) {
            // Type 2 is a large picture with text. Its close button and content text are made
            // visible by handler message 2, sent 300 ms after the picture finishes loading.
            if (mFloatView == null) {
                mFloatView = View.inflate(mContext, com.eldatix.toutiao.R.layout.view_self_push, null);
            }
            mIv_notify_big_pic = mFloatView.findViewById(com.eldatix.toutiao.R.id.iv_notify_big_pic);
            mIv_notify_close = mFloatView.findViewById(com.eldatix.toutiao.R.id.iv_notify_close);
            RelativeLayout rlAd = mFloatView.findViewById(com.seldeno.next.R.id.rl_clean_float);
            mTv_content = mFloatView.findViewById(com.eldatix.toutiao.R.id.news_banner_content_tv);
            if (!TextUtils.isEmpty(mInfo.getBigDesc())) {
                mTv_content.setText(mInfo.getBigDesc());
            }
            rlAd.setOnClickListener(this);
            mIv_notify_close.setOnClickListener(this);
            if (!TextUtils.isEmpty(mInfo.getBigIcon())) {
                Glide.with(mContext).load(mInfo.getBigIcon())
                        .into(new GlideDrawableImageViewTarget(mIv_notify_big_pic) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);
                                mHandler.sendEmptyMessageDelayed(2, 300);
                            }
                        });


            }
        }
        // Setting the flag after attaching lets the poller hide the view once the launcher leaves
        // the foreground.
        wm.addView(mFloatView, mParams);
        mFloatView.setClickable(true);
        ismFloatViewShow = true;
    }

    /**
     * 浮动view 关闭
     */
    public void close() {
        // Can be called repeatedly: removal happens only while the view is still attached, and
        // nulling mFloatView makes the next show() inflate a new view.
        ismFloatViewShow = false;
        Logger.d(Logger.TAG, "devtag", "UmengPushView close: ");
        isClose = true;//关闭intent 改为true
        if (mFloatView != null) {
            if (mFloatView.getParent() != null) {
                wm.removeView(mFloatView);
            }
            mFloatView = null;
        }
    }

    private void setParams(WindowManager.LayoutParams params) {
        // At or below API 18, at API 25 and above, or when AppUtil.getAppOps returns true, the
        // window uses TYPE_PRIORITY_PHONE. Only on APIs 19 to 24 with that check false does it use
        // TYPE_TOAST.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {//低于等于4.3
            params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else if (Build.VERSION.SDK_INT >= 25) {
            params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else if (AppUtil.getAppOps(mContext)) {
            params.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
    }

    /**
     * 开启 桌面是否在前台 监听
     */
    private void startScreenListener() {
        Logger.d(Logger.TAG, "devtag", "UmengPushView startScreenListener: ");
        // Each pass sleeps one second, stops if isClose is set, then reads the package of the top
        // running task. A non-launcher package while showing sends message 0 (hide); a launcher
        // package while hidden sends message 1 (show). Example: the user opens another app while
        // the card is visible, so message 0 is sent and the handler sets GONE and clears the flag;
        // later passes send nothing until a launcher is on top again.
        ThreadPoolManager.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(1000);
                        if (isClose) {
                            break;
                        }
                        // An empty task list or null top activity throws here, and the catch below
                        // logs it and lets the loop continue.
                        String name = ((ActivityManager.RunningTaskInfo) CleanAppApplication.activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName();
                        if (!mLauncherList.contains(name)) {
                            if (ismFloatViewShow)
                                mHandler.sendEmptyMessage(0);
                        } else {
                            if (!ismFloatViewShow)
                                mHandler.sendEmptyMessage(1);
                        }
                    } catch (Exception e) {
                        Logger.d(Logger.TAG, "devtag", "UmengPushView run:  e " + e.toString());
                    }
                }


            }
        });


    }

    /**
     * 获取launch app 包名
     */
    public List<String> getLauncherList() {
        // One package can expose several home activities, so names may repeat; the poller only
        // uses contains(), so duplicates do no harm.
        List<String> names = new ArrayList<>();
        PackageManager packageManager = CleanAppApplication.packageManager;
        // 查询所有桌面应用
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setAction(Intent.ACTION_MAIN);
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo info : list) {
            names.add(info.activityInfo.packageName);
        }
        return names;
    }

    @Override
    public void onClick(View v) {
        // FLAG_ACTIVITY_NEW_TASK is needed below because mContext is the application context, not
        // an activity.
        switch (v.getId()) {
            // The ad body records a Umeng click and then acts by click type. Type 1 opens the
            // browser with the URL, marked as coming from Umeng. Type 2 opens the detail page only
            // if detailUrl is non-empty. Type 3 starts a download through SelfPushView. Type 4
            // opens the main screen with a request to scan for garbage at once. Any other type
            // only closes.
            case com.seldeno.next.R.id.rl_clean_float:
                UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgClick(msg);// 自定义消息的点击统计
                AnalyticsHelper.onEvent(mContext, "clean_ym_desktop_click");
                if (mInfo.getClickType() == 1) {
                    Intent intent = new Intent(mContext, CleanBrowserActivity.class);
                    intent.putExtra(Constants.UMENG_FLAG, true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("webView", mInfo.getUrl());
                    mContext.startActivity(intent);
                } else if (mInfo.getClickType() == 2) {
                    if (!TextUtils.isEmpty(mInfo.getDetailUrl())) {
                        Intent intent = new Intent(mContext, CleanDetailActivity.class);
                        intent.putExtra("detailUrl", mInfo.getDetailUrl());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    }
                } else if (mInfo.getClickType() == 3) {//下载
                    new SelfPushView().startDownload(mInfo.getDownloadUrl(), mInfo.getPackageName(), mInfo.getAppName(), mInfo.getVerName(), mInfo.getDownloadIcon(), mInfo.getVerCode());
                } else if (mInfo.getClickType() == 4) {
                    Intent cleanIntent = new Intent(mContext, FragmentViewPagerMainActivity.class);
                    cleanIntent.putExtra("scanGarbageNow", true);
                    cleanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(cleanIntent);
                }
                close();
                break;
            // The type-1 close button records a Umeng dismissal before closing.
            case com.seldeno.next.R.id.iv_float_close:
                AnalyticsHelper.onEvent(mContext, "clean_ym_desktop_close_click");
                UTrack.getInstance(CleanAppApplication.getInstance()).trackMsgDismissed(msg);// 自定义消息的关闭统计
                close();
                break;
            // The type-2 close button closes without the Umeng dismissal or analytics events.
            case com.eldatix.toutiao.R.id.iv_notify_close:
                close();
                break;
        }
    }

    /**
     * Message codes: 0 hides, 1 shows, 2 reveals the type-2 controls. Codes 0 and 1 only change
     * visibility; the view stays attached to the WindowManager until close().
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://离开桌面
                    ismFloatViewShow = false;
                    if (mFloatView != null)
                        mFloatView.setVisibility(View.GONE);
                    break;
                case 1://回到桌面
                    ismFloatViewShow = true;
                    if (mFloatView != null)
                        mFloatView.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    // These fields are set only on the type-2 path, which is also the only sender
                    // of message 2.
                    mIv_notify_close.setVisibility(View.VISIBLE);
                    mTv_content.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };
}
