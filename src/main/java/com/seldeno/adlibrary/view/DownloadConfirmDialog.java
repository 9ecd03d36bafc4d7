/*
 * Shows a bottom-anchored confirmation dialog before an app download. On show it fetches the app's
 * details from a URL in the background and fills in the name, icon, version, size, author and a
 * list of permission labels. It then reports the user's choice to the download callback as confirm
 * or cancel. While the dialog is up, a Handler keeps posting alternating messages to itself to
 * pulse the confirm button. Privacy and permission taps go to a DialogListener, and the shared
 * ApkInfoListener shows the permission list over the page recorded by show().
 */
package com.seldeno.adlibrary.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.adlibrary.R;
import com.seldeno.adlibrary.util.AdUrlHelper;
import com.seldeno.adlibrary.util.JsonAsyncTask;
import com.seldeno.adlibrary.util.PermissionParser;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.util.ContentSecurityReporter;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 下载软件前的确认对话框
 */
public class DownloadConfirmDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "ConfirmDialog";
    private static final String RETRY_TEXT = "重新加载";
    private static final String LOAD_ERROR_TEXT = "抱歉，应用信息获取失败";
    /**
     * What codes for the two button-pulse states; each handled state schedules the other, so the
     * pulse loops.
     */
    private static final int MSG_SHRINK = 5;
    private static final int MSG_GROW = 6;

    private Context context;
    private DialogHandler handler;

    private String url;
    private DialogListener listener;

    private DownloadConfirmCallBack callback;
    /**
     * Display labels built from the fetched permission keys; a permission tap is forwarded only
     * when this holds at least one label.
     */
    private ArrayList<CharSequence> permissionList = new ArrayList<>();

    AdUrlHelper.AppInfo2 appInfo;
    /**
     * Milliseconds between pulse states, so one full shrink-and-grow cycle takes 600 ms.
     */
    long animDelay = 300;


    private int orientation;
    private TextView permissionView;
    private TextView privacyView;
    private TextView appSizeView;
    private TextView appAuthorView;
    private ImageView appIconView;
    private RelativeLayout rootLayout;
    private TextView appNameView;
    private TextView appVersionView;


    private TextView closeButton;
    private ImageView adButton;
    private TextView adButtonText;

    /**
     * Read once in initViews; it enlarges the text sizes and changes the pulse margins.
     */
    private boolean uiModeOlder;

    /** 正在显示的确认框所在的页面，权限列表弹在它上面 */
    private static WeakReference<Context> showingContext;

    /**
     * Must run on a thread with a Looper, because initViews creates the handler on the calling
     * thread and starts the pulse at once. The listener is assigned after initViews, so nothing in
     * view setup may rely on it.
     */
    public DownloadConfirmDialog(Context context, String url, DownloadConfirmCallBack callback, DialogListener listener) {
        super(context, R.style.DownloadConfirmDialogFullScreen);
        this.context = context;
        this.callback = callback;
        this.url = url;
        Resources resources = context.getResources();
        orientation = resources.getConfiguration().orientation;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        initViews();
        this.listener = listener;
    }


    /**
     * Flips the confirm button between its normal image with a smaller text top margin (8 dp elder
     * mode, 14 dp otherwise) and its hover image with a larger margin (12 or 19 dp). Each branch
     * re-posts the opposite message after animDelay, so the loop only stops when pending messages
     * are removed.
     */
    public void doHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_SHRINK:
                adButton.setImageResource(R.drawable.clean_insert_ad_btn);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) adButtonText.getLayoutParams();
                if (uiModeOlder) {
                    params.topMargin = DisplayUtil.dip2px(8f);
                } else {
                    params.topMargin = DisplayUtil.dip2px(14f);
                }
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                adButtonText.setLayoutParams(params);
                handler.sendEmptyMessageDelayed(MSG_GROW, animDelay);
                break;
            case MSG_GROW:
                adButton.setImageResource(R.drawable.clean_insert_ad_btn_hover);
                ViewGroup.MarginLayoutParams params2 = (ViewGroup.MarginLayoutParams) adButtonText.getLayoutParams();
                if (uiModeOlder) {
                    params2.topMargin = DisplayUtil.dip2px(12f);
                } else {
                    params2.topMargin = DisplayUtil.dip2px(19f);
                }
                params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                params2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                adButtonText.setLayoutParams(params2);
                handler.sendEmptyMessageDelayed(MSG_SHRINK, animDelay);
                break;
        }
    }

    private void initViews() {
        // The handler must exist before startBtnAnim below, which posts to it.
        handler = new DialogHandler(this);
        uiModeOlder = PrefsUtil.getInstance().getUiModeOlder();
        setContentView(R.layout.download_confirm_dialog2);

        closeButton = findViewById(R.id.tv_close);
        closeButton.setOnClickListener(this);

        appIconView = findViewById(R.id.iv_appicon);
        permissionView = findViewById(R.id.tv_permission);
        privacyView = findViewById(R.id.tv_app_privacy);
        adButtonText = findViewById(R.id.tv_ad_btn);
        permissionView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        adButton = findViewById(R.id.iv_ad_btn);
        adButton.setOnClickListener(this);

        appNameView = findViewById(R.id.tv_appname);
        appVersionView = findViewById(R.id.tv_app_ver);
        appSizeView = findViewById(R.id.tv_app_size);
        appAuthorView = findViewById(R.id.tv_app_author);
        rootLayout = findViewById(R.id.rl_root);
        TextView devView = findViewById(R.id.tv_dev);

        startBtnAnim();

        onInitExtra();
        // 适老化处理
        if (uiModeOlder) {
            closeButton.setTextSize(18);

            appNameView.setTextSize(26);
            appVersionView.setTextSize(16);
            appSizeView.setTextSize(16);
            devView.setTextSize(16);
            appAuthorView.setTextSize(16);
            permissionView.setTextSize(16);
            privacyView.setTextSize(16);
            adButtonText.setTextSize(26);
        }
    }

    /**
     * The page is recorded after super.show() so that the shared permission listener can later
     * open its list on top of this page.
     */
    @Override
    public void show() {
        super.show();
        showingContext = new WeakReference<>(context);
        try {
            loadAppInfo(url);
        } catch (Exception e) {
            Log.e(TAG, "load error url:" + url, e);
        }
    }

    /**
     * Starts a background fetch of the app details. The views keep their layout defaults until the
     * result arrives, and stay that way if parsing gives null, in which case the listener is not
     * notified.
     */
    private void loadAppInfo(String url) {
        JsonAsyncTask asyncTask = new JsonAsyncTask() {
            @Override
            protected void onPostExecute(Object o) {
                // Receives the fetch result and casts it to the JSON string.
                applyAppInfo((String) o);
            }

            protected void applyAppInfo(String json) {
                appInfo = AdUrlHelper.getAppInfoFromJson(json);
                if (appInfo == null) {
                    return;
                }
                try {
                    ImageLoaderUtils.displayRound(context, appIconView, appInfo.iconUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appNameView.setText(appInfo.appName);
                appSizeView.setText(readableFileSize(appInfo.fileSize));
                appAuthorView.setText(appInfo.authorName);
                appVersionView.setText(appInfo.versionName);
                // 权限列表处理
                Map<String, String> permissionInfo = PermissionParser.parsePermissionJson();
                List<String> permissions = appInfo.permissions;
                // 两种格式，直接取 兼容
                if (permissions.size() == 1) {
                    for (String key : permissions.get(0).split(";")) {
                        if (TextUtils.isEmpty(key)) {
                            continue;
                        }
                        String label = permissionInfo.get(key);
                        // Keys with no mapped label, an empty label or the literal text "null" are
                        // dropped.
                        if (label != null && !TextUtils.isEmpty(label) && !"null".equals(label)) {
                            permissionList.add(label);
                        }
                    }
                } else {
                    for (String key : appInfo.permissions) {
                        String label = permissionInfo.get(key);
                        if (label != null && !TextUtils.isEmpty(label) && !"null".equals(label)) {
                            permissionList.add(label);
                        }
                    }
                }

                if (listener != null) {
                    listener.onLoadData(appInfo.appName, appInfo.iconUrl, appInfo.authorName);
                }
            }
        };
        asyncTask.execute(url);
    }

    /**
     * Matches the extension case-insensitively, so "policy.PNG" counts as an image. A null or
     * empty privacy URL gives false.
     */
    public boolean isPrivacyUrlImage() {
        if (!TextUtils.isEmpty(appInfo.privacyUrl)) {
            if (appInfo.privacyUrl.toLowerCase().endsWith(".png")
                    || appInfo.privacyUrl.toLowerCase().endsWith(".jpg")
                    || appInfo.privacyUrl.toLowerCase().endsWith(".jpeg")
                    || appInfo.privacyUrl.toLowerCase().endsWith(".gif")
                    || appInfo.privacyUrl.toLowerCase().endsWith(".webp")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stretches the window to full width (-1 is MATCH_PARENT) and pins it to the bottom of the
     * screen. The decor padding is zeroed so the content reaches the screen edges.
     */
    @Override
    protected void onStart() {
        Window window = getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wlp = window.getAttributes();
        int width = -1;
        wlp.width = width;
        wlp.gravity = Gravity.BOTTOM;
        window.setAttributes(wlp);

        // Clears the window animations once the dialog is showing. Any failure is ignored so that
        // showing never breaks.
        setOnShowListener(new OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                try {
                    getWindow().setWindowAnimations(0);
                } catch (Throwable e) {
                }
            }
        });
    }

    private void onInitExtra() {
    }

    /**
     * Close reports cancel and confirm reports confirm; both dismiss and clear pending handler
     * messages to stop the pulse loop. The privacy tap is wrapped because appInfo is null until
     * loading finishes, and that NullPointerException is caught.
     */
    @Override
    public void onClick(View view) {
        if (view == closeButton) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
            handler.removeCallbacksAndMessages(null);
        } else if (view == adButton) {
            if (callback != null) {
                callback.onConfirm();
                // 点击广告
            }
            dismiss();
            handler.removeCallbacksAndMessages(null);
        } else if (view == privacyView) {
            if (listener != null) {
                try {
                    listener.onPrivacyClick(appInfo.privacyUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (view == permissionView) {
            if (listener != null && permissionList.size() > 0) {
                try {
                    listener.onPermissionClick(permissionList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The analytics click hook runs for every click, including taps that were ignored.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Covers a touch outside the dialog and a back press. It reports cancel and stops the pulse
     * loop. The handler check allows for a call before the handler exists.
     */
    @Override
    public void cancel() {
        super.cancel();
        if (callback != null) {
            callback.onCancel();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Picks the 1024-based unit from the logarithm and formats with up to two decimals. For
     * example, 1536 gives log ratio 1.06, so the group is 1, and 1536 / 1024 prints as "1.5 kB". A
     * value of 500 gives "500 B", and zero or a negative value gives "0".
     */
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0";
        }
        final String[] units = new String[]{"B", "kB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.##");
        return decimalFormat.format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }

    /**
     * 载入动画
     */
    public void startBtnAnim() {
        // Only the first message is posted here; doHandlerMsg keeps the cycle going from then on.
        handler.sendEmptyMessage(MSG_GROW);
    }

    public interface DialogListener {
        void onLoadData(String apkName, String logoUrl, String developer);

        void onPrivacyClick(String url);

        void onPermissionClick(ArrayList<CharSequence> permissionList);

        /** 宿主应用对应用信息、隐私政策和权限列表的统一处理 */
        ApkInfoListener listener = new ApkInfoListener() {
            @Override
            public void onShow(int id, String adsCode, int source, String adsId, String title, String desc,
                               String imgUrl, int adType, String url, String status, String json, String infoUrl) {
                ContentSecurityReporter.reportContentSecurityAdApkInfo(id, adsCode, source, adsId, title, desc,
                        imgUrl, adType, url, status, json, infoUrl);
            }

            @Override
            public void onPrivacyClick(String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The new-task flag is required because the activity is started from the
                // application context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                BaseApplication.getAppContext().startActivity(intent);
            }

            @Override
            public void onPermissionClick(ArrayList<CharSequence> permissionList) {
                // The weak reference goes empty once the page has been collected, and then the tap
                // does nothing.
                Context context = showingContext == null ? null : showingContext.get();
                if (context == null) {
                    return;
                }
                new AlertDialog.Builder(context).setTitle("权限列表")
                        .setItems(permissionList.toArray(new CharSequence[0]), null)
                        .setPositiveButton("确定", null).show();
            }
        };
    }

    public interface ApkInfoListener {
        void onShow(int id, String adsCode, int source, String adsId, String title, String desc, String imgUrl,
                    int adType, String url, String status, String json, String infoUrl);

        void onPrivacyClick(String url);

        void onPermissionClick(ArrayList<CharSequence> permissionList);
    }

    /**
     * Holds the dialog weakly, so pending pulse messages do not keep it alive. Once it has been
     * collected, messages are skipped and nothing is re-posted, which ends the loop.
     */
    static class DialogHandler extends Handler {
        WeakReference<DownloadConfirmDialog> ref;

        private DialogHandler(DownloadConfirmDialog fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref != null && ref.get() != null) {
                ref.get().doHandlerMsg(msg);
            }
        }
    }
}
