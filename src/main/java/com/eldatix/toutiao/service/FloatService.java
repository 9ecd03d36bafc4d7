package com.eldatix.toutiao.service;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.TextView;

import cn.hi321.browser.BrowserApp;

import com.eldatix.clean.activity.CleanDetailActivity;
import com.eldatix.clean.activity.MainActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UMengAgent;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.activity.TTGDTActivity;
import com.eldatix.toutiao.pojo.FloatNewsInfo;
import com.eldatix.toutiao.util.JSONUtils;
import com.eldatix.toutiao.util.ThreadHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class FloatService extends Service implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

    static volatile boolean created;
    static boolean dialogShown;

    protected static final String TAG = FloatService.class.getCanonicalName();

    private float rawX;
    private float rawY;

    private float touchOffsetX;
    private float touchOffsetY;

    private float downRawX;
    private float downRawY;

    volatile boolean running;
    private boolean dragging;
    private float density;
    private int screenWidth;
    public static int floatY;
    public static boolean floatOnRight;

    TextView floatButton;
    View dialogView;
    TextView openButton;
    private boolean openIndex;

    WindowManager.LayoutParams dialogParams;
    private WindowManager.LayoutParams floatParams;
    WindowManager windowManager;
    List<String> homePackages;
    Handler handler;
    private int counter = 0;

    private Bitmap floatBitmap;


    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }

    private static void applyWindowParams(LayoutParams params) {
        params.type = LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP | Gravity.LEFT;
    }

    /**
     * 更新悬浮窗的背景
     *
     * @param toDown true 点下悬浮窗背景，false 变回原来悬浮窗背景
     */
    private void refreshBackground(boolean toDown) {
        boolean needDisplay = false;
        String lastRequestID = PrefsCleanUtil.getInstance().getString("float_news_http_id", "-1");//最后一次的请求的消息ID
        String lastRequestCache = PrefsCleanUtil.getInstance().getString("float_news_cache", null);//最后一次响应消息
        if (lastRequestCache != null) {
            JSONObject resopnse;
            try {
                resopnse = new JSONObject(lastRequestCache);
                String detail = resopnse.optString("detail");
                if (detail == null || detail.equals("")) {
                    needDisplay = true;
                } else {
                    String lastResponseID = JSONUtils.fromJsonToFloatNewsInfo(detail).getId();
                    if ((lastResponseID != null) && !(lastResponseID.equals(lastRequestID))) {
                        needDisplay = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                needDisplay = true;
            }
        }

        if (!toDown) {
            this.floatBitmap = BitmapFactory.decodeFile(BrowserApp.instance.getFilesDir() + "/float.png");
            if (this.floatBitmap == null || !needDisplay) {
                if (new File(BrowserApp.instance.getFilesDir() + "/float_up.png").exists()) {
                    BitmapDrawable bd = new BitmapDrawable(BrowserApp.instance.getResources(), BitmapFactory.decodeFile(BrowserApp.instance.getFilesDir() + "/float_up.png"));
                    if (Build.VERSION.SDK_INT >= 16) {
                        floatButton.setBackground(bd);
                    } else {
                        floatButton.setBackgroundDrawable(bd);
                    }
                } else {
                    floatButton.setBackgroundResource(2130838172);
                }
            } else {
                BitmapDrawable bd = new BitmapDrawable(BrowserApp.instance.getResources(), floatBitmap);
                if (Build.VERSION.SDK_INT >= 16) {
                    floatButton.setBackground(bd);
                } else {
                    floatButton.setBackgroundDrawable(bd);
                }
                floatButton.setText("");
            }
        } else {
            if (this.floatBitmap == null || !needDisplay) {
                if (new File(BrowserApp.instance.getFilesDir() + "/float_down.png").exists()) {
                    BitmapDrawable bd = new BitmapDrawable(BrowserApp.instance.getResources(), BitmapFactory.decodeFile(BrowserApp.instance.getFilesDir() + "/float_down.png"));
                    if (Build.VERSION.SDK_INT >= 16) {
                        floatButton.setBackground(bd);
                    } else {
                        floatButton.setBackgroundDrawable(bd);
                    }
                } else {
                    floatButton.setBackgroundResource(2130838171);
                }
            } else {
                BitmapDrawable bd = new BitmapDrawable(BrowserApp.instance.getResources(), floatBitmap);
                if (Build.VERSION.SDK_INT >= 16) {
                    floatButton.setBackground(bd);
                } else {
                    floatButton.setBackgroundDrawable(bd);
                }
                floatButton.setText("");
            }
        }


    }

    final void showFloatView() {

        floatButton.setVisibility(View.VISIBLE);
        String lastResponseCache = PrefsCleanUtil.getInstance().getString("float_news_cache", null);//最后一次响应消息
        refreshBackground(false);
    }

    private void openMainActivity() {
        if (!dragging) {
            Intent intent = new Intent(this, MainActivity.class);
            if (openIndex) {
                intent.putExtra("index", 5);
                intent.putExtra("floatservice_intent_extra", 5);
            } else {
                intent.putExtra("index", 5);
                intent.putExtra("floatservice_intent_extra", 5);
            }
            floatButton.setVisibility(View.INVISIBLE);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    final void hideDialog() {
        if (dialogShown) {
            windowManager.removeView(dialogView);
            dialogShown = false;
            floatButton.setVisibility(View.VISIBLE);
            PrefsCleanUtil.getInstance().putLong("showdialogtime", System.currentTimeMillis());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131493452:
                hideDialog();
                break;
            case 2131493453:
                hideDialog();

                openMainActivity();
                break;
            case 2131493454:
                String lastResponseCache = PrefsCleanUtil.getInstance().getString("float_news_cache", null);//最后一次响应消息
                String lastRequestID = PrefsCleanUtil.getInstance().getString("float_news_http_id", "-1");//最后一次的请求的消息ID
                JSONObject resopnse;
                FloatNewsInfo floatNewsInfo = null;
                String currentResponseID = null;
                String linkType = "-1";//0：文章详情，1：网址详情，2：下载，3、4：打开TTGDTActivity，其他：打开主界面
                String detailStr = null;
                if (lastResponseCache != null) {
                    try {
                        resopnse = new JSONObject(lastResponseCache);
                        detailStr = resopnse.optString("detail");
                        if (detailStr == null || detailStr.equals("")) {
                            if (!dragging) {
                                UMengAgent.onEvent(BrowserApp.getApp(), "c_float");
                                openMainActivity();
                            }
                            return;
                        } else {
                            floatNewsInfo = JSONUtils.fromJsonToFloatNewsInfo(detailStr);
                            currentResponseID = floatNewsInfo.getId();
                            linkType = floatNewsInfo.getLinkType();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        detailStr = null;
                    }
                }

                if (!dragging) {
                    if (lastResponseCache == null || !NetworkUtil.hasNetWork() || detailStr == null) {
                        UMengAgent.onEvent(BrowserApp.getApp(), "c_float");
                        openMainActivity();
                        break;
                    } else {
                        if (lastResponseCache != null && lastRequestID.equals(currentResponseID)) {
                            UMengAgent.onEvent(BrowserApp.getApp(), "c_float");
                            openMainActivity();
                            break;
                        }
                        if (currentResponseID != null) {
                            if (NetworkUtil.hasNetWork())
                                PrefsCleanUtil.getInstance().putString("float_news_http_id", currentResponseID);
                        }
                        String packageName = "";
                        try {
                            packageName = floatNewsInfo.getPackName();
                            if (TextUtils.isEmpty(packageName)) {
                                packageName = floatNewsInfo.getInformationName();
                            }
                        } catch (Exception e) {
                        }
                        HttpClientController.sendStatistics(null, floatNewsInfo.getInformationName(), packageName, floatNewsInfo.getClassCode(), 5, floatNewsInfo.getSource(), 0);
                        UMengAgent.onEvent(BrowserApp.getApp(), "c_floactive");
                        if (linkType.equals("0")) {
                            //文章详情
                            Intent intent = new Intent(BrowserApp.getApp(), CleanDetailActivity.class);
                            intent.putExtra("detailUrl", floatNewsInfo.getDetailUrl());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else if (linkType.equals("1")) {
                            //网址详情
                            Intent startIntent = new Intent();
                            startIntent.putExtra("url", floatNewsInfo.getWebUrl());
                            startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startIntent.setAction("android.intent.action.MY_BROADCAST");
                            sendBroadcast(startIntent);
                        } else if (linkType.equals("2")) {
                            //下载
                            try {
                                handler.sendEmptyMessageDelayed(13, 1000);
                                DownloadManager.getInstance().addNewDownload(floatNewsInfo.getDownUrl(), floatNewsInfo.getApkName(), floatNewsInfo.getPackName(), floatNewsInfo.getIconUrl(), floatNewsInfo.getVerName(), Integer.valueOf(floatNewsInfo.getVerCode()),
                                        floatNewsInfo.getClassCode(), floatNewsInfo.getSource(), Double.parseDouble(floatNewsInfo.getSize()));
                            } catch (Exception e) {
                            }
                        } else if (linkType.equals("3") || linkType.equals("4")) {
                            handler.sendEmptyMessageDelayed(13, 1000);
                            Intent intent = new Intent();
                            intent.setClass(this, TTGDTActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            floatButton.setVisibility(View.INVISIBLE);
                            startActivity(intent);
                        } else {
                            openMainActivity();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        FloatService.created = true;

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        List<String> homePackages = new ArrayList<String>();
        PackageManager pacMgr = BrowserApp.packageManager;
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setAction(Intent.ACTION_MAIN);
        for (ResolveInfo res : pacMgr.queryIntentActivities(intent, 0)) {
            homePackages.add(res.activityInfo.packageName);
        }
        this.homePackages = homePackages;
        floatOnRight = PrefsCleanUtil.getInstance().getBoolean("floatservice_floatview_isright", false);
        floatY = PrefsCleanUtil.getInstance().getInt("floatservice_floatview_y", 120);
        dialogShown = false;
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        screenWidth = metrics.widthPixels;

        EventBus.getDefault().register(this);

        handler = new Handler() {
            @SuppressLint("NewApi")
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 13:
                        showFloatView();
                        break;
                    case 14:
                        if (((Integer) msg.obj).intValue() == 0) {
                            showFloatView();
                        } else {
                            floatButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 15:
                        if (created) {
                            windowManager.addView(dialogView, dialogParams);
                            dialogShown = true;
                            floatButton.setVisibility(View.INVISIBLE);
                            openButton.startAnimation(null);
                        }
                        break;
                    case 16:
                        hideDialog();
                        break;
                    default:
                        break;
                }
            }
        };


        floatButton = (TextView) View.inflate(BrowserApp.instance, 2130903164, null);
        floatParams = new WindowManager.LayoutParams();
        {
            floatParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            floatParams.x = floatOnRight ? screenWidth : 0;
            floatParams.y = floatY;
            applyWindowParams(floatParams);
        }
        floatButton.setVisibility(View.INVISIBLE);
        floatButton.setOnTouchListener(this);
        floatButton.setOnClickListener(this);
        floatButton.setOnLongClickListener(this);

        dialogView = View.inflate(this, 2130903163, null);
        openButton = (TextView) dialogView.findViewById(2131493453);
        dialogParams = new WindowManager.LayoutParams();
        applyWindowParams(dialogParams);

        dialogView.findViewById(2131493452).setOnClickListener(this);
        openButton.setOnClickListener(this);
        dialogView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public final boolean onKey(View v, int keycode, KeyEvent event) {
                hideDialog();
                return true;
            }
        });

        windowManager.addView(floatButton, floatParams);
        running = true;
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    if (!running || !FloatService.created) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                    }
                    try {
                        if (!homePackages.contains(((ActivityManager.RunningTaskInfo) BrowserApp.activityManager.getRunningTasks(1).get(0)).topActivity.getPackageName())
                                || FloatService.this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                            if (FloatService.this.floatButton.getVisibility() == View.VISIBLE) {
                                handler.obtainMessage(14, Integer.valueOf(4)).sendToTarget();
                            }
                            if (dialogShown) {
                                handler.obtainMessage(16).sendToTarget();
                            }
                        } else if (floatButton.getVisibility() == View.INVISIBLE && !dialogShown) {
                            handler.obtainMessage(14, Integer.valueOf(0)).sendToTarget();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.running = false;
        FloatService.created = false;
        if (this.windowManager != null) {
            this.windowManager.removeView(this.floatButton);
            if (dialogShown) {
                this.windowManager.removeView(this.dialogView);
                dialogShown = false;
            }
        }
        PrefsCleanUtil.getInstance().putBoolean("floatservice_floatview_isright", floatOnRight);
        PrefsCleanUtil.getInstance().putInt("floatservice_floatview_y", floatY);
        PrefsCleanUtil.getInstance().putLong("showdialogtime", System.currentTimeMillis());
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(String str) {
        if (str.equals("refresh_float")) {
            handler.sendEmptyMessageDelayed(13, 1000);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        this.windowManager.updateViewLayout(floatButton, floatParams);
        dragging = true;

        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.rawX = event.getRawX();
        this.rawY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                this.floatParams.x = (int) (rawX - touchOffsetX);
                this.floatParams.y = (int) (rawY - touchOffsetY - 40 * density);
                if (Math.abs(rawX - downRawX) > 25 || Math.abs(rawY - downRawY) > 25) {
                    this.windowManager.updateViewLayout(floatButton, floatParams);
                    this.dragging = true;

                }
                break;
            case MotionEvent.ACTION_DOWN:
                downRawX = rawX;
                downRawY = rawY;
                touchOffsetX = event.getX();
                touchOffsetY = event.getY();
                dragging = false;
                refreshBackground(true);
                break;
            case MotionEvent.ACTION_UP:

                floatOnRight = rawX > (screenWidth >> 1);
                rawX = floatOnRight ? screenWidth : 0;
                floatParams.x = (int) (rawX - touchOffsetX);
                floatParams.y = (int) (rawY - touchOffsetY - 25 * density);
                windowManager.updateViewLayout(floatButton, floatParams);
                touchOffsetY = touchOffsetX = 0;
                floatY = floatParams.y;
                showFloatView();
                refreshBackground(false);
                break;
            default:
                break;
        }
        return false;
    }
}
