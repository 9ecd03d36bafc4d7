/*
 * Asks the user for the storage and phone runtime permissions that the cleaning features need, and
 * finishes with RESULT_OK once all of them are held. Tapping apply hides the content and requests
 * only the permissions still missing through AndPermission. The grant and deny callbacks either
 * finish the screen, show the content again, or open a one-button dialog. That dialog sends the
 * user to the app's system settings and launches CleanPermissionSDK23GuideActivity on top. A
 * pendingRefresh flag set before leaving for settings makes onResume check the permissions again.
 * A static flag, together with an EventBus event carrying a per-instance id, keeps duplicate
 * instances from staying open.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.entity.CleanPermissionSDK23IDEvent;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PermissionSDK23Utils;
import com.eldatix.clean.util.RuntimeRationale;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CleanPermissionSDK23Activity extends FragmentActivity
        implements View.OnClickListener {
    /**
     * Created lazily on first need and shared by the vivo branch and the permanently-denied
     * branch; each use replaces only its content and listener.
     */
    DialogOneBtn dialog;
    FrameLayout rootLayout;
    TextView contentText;
    /**
     * Set just before opening the app settings screen and cleared by onResume after one
     * refreshState(false), so only a return from settings triggers the recheck.
     */
    public volatile boolean pendingRefresh = false;
    /**
     * Becomes true only in finishWithGrant; nothing in this class reads it.
     */
    public boolean granted = false;
    /**
     * Process-wide guard: while it is true, a newly created instance finishes itself at once. Only
     * the instance that set it clears it.
     */
    public static boolean sRunning = false;
    /**
     * True only for the instance that passed the sRunning check. onDestroy uses it so that a
     * duplicate, which never registered with EventBus, neither clears the guard nor unregisters.
     */
    private boolean ownsGuard = false;
    /**
     * Random per-instance id. The event posted in onCreate carries it so that other instances can
     * tell a newer page from their own broadcast.
     */
    String pageId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before the guard check, so a duplicate that finishes early also has an id.
        pageId = UUID.randomUUID().toString();
        super.onCreate(savedInstanceState);
        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---onCreate --57-- ");
        // A duplicate returns before setContentView and before registering, so its views stay null
        // and it never receives events.
        if (sRunning) {
            finish();
            return;
        }
        sRunning = true;
        ownsGuard = true;

        UmengAnalytics.onEvent(this, "clean_necessary_permissionbox_show");
        setContentView(R.layout.activity_clean_permission_sdk_23);
        AppUtil.setStatuBarState(this, false, R.color.transparanet);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_tong_zhi_lan));
        findViewById(R.id.btn_apply).setOnClickListener(this);
        rootLayout = (FrameLayout) findViewById(R.id.fl_root);
        contentText = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.iv_close).setOnClickListener(this);
        refreshHintText();

        // Registering before posting means this instance also gets its own event; the ids match,
        // so it ignores it.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new CleanPermissionSDK23IDEvent(pageId));
    }

    /**
     * Finishes this page only when another instance announces a different, non-null id.
     */
    public void onEventMainThread(CleanPermissionSDK23IDEvent event) {
        if (event.pageId != null && pageId != null) {
            if (!event.pageId.equals(pageId)) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_necessary_permissionbox_openclick");

                // Hidden while the system permission prompt is up; each callback branch below
                // decides whether to show it again.
                rootLayout.setVisibility(View.INVISIBLE);
                // Only the permissions not yet granted. An empty array means there is nothing to
                // request, so the screen finishes as granted straight away.
                final String[] permissions = PermissionSDK23Utils.getCleanSurplusNecessaryPermission();
                if (permissions.length == 0) {
                    finishWithGrant();
                } else {
                    AndPermission.with(this)
                            .runtime()
                            .permission(permissions)
                            .rationale(new RuntimeRationale())
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> permissionsname) {
                                    for (String permissionname : permissionsname) {
                                        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---onAction --85-- " + "已授权限" + " permissionname = " + permissionname);
                                    }
                                    // On vivo Marshmallow devices, onGranted can fire while the
                                    // phone permission still reads as not granted. In that case
                                    // the user is sent to the settings screen instead of finishing
                                    // here.
                                    if (PermissionSDK23Utils.isVivoMarshmallow() && !PermissionSDK23Utils.isGrantedPhonePermission()) {
                                        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---onAction --106-- " + "进入vivo手机状态判断");
                                        if (dialog == null) {
                                            dialog = new DialogOneBtn(CleanPermissionSDK23Activity.this);
                                            dialog.setDialogBtnText(getResources().getString(R.string.necessary_permission_sdk23_dialog_btn));
                                            dialog.setDialogBtnTextColor(getResources().getColor(R.color.clean_theme_color));
                                            dialog.setDialogTitle(getResources().getString(R.string.necessary_permission_sdk23_dialog_title));
                                            dialog.setClickDelayDismiss(true);
                                        }

                                        // Content and listener are set only when the dialog is not
                                        // already showing, so a visible dialog is not
                                        // reconfigured.
                                        if (!dialog.isShowing()) {
                                            dialog.setDialogContent(getResources().getString(R.string.necessary_permission_sdk23_dialog_phone_content));
                                            dialog.setDialogListener(new DialogOneBtn.DialogListener() {
                                                @Override
                                                public void doClick() {
                                                    // Makes onResume run refreshState(false) once the
                                                    // user comes back from the settings screen.
                                                    pendingRefresh = true;
                                                    Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---doClick --158-- ");
                                                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_openclick");
                                                    PermissionSDK23Utils.startApplicationDetailsSettings(CleanPermissionSDK23Activity.this);
                                                    // The guide is started 300 ms after the settings
                                                    // screen is launched, with step type 1, which the
                                                    // guide renders as the phone step.
                                                    getWindow().getDecorView().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this, 1);
                                                        }
                                                    }, 300);
                                                }

                                                @Override
                                                public void doDismiss(boolean isDoClick) {
                                                    if (isDoClick) {
                                                        UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_closeclick");
                                                    }
                                                    // Passing true lets the content reappear after
                                                    // dismissal, unless every required permission is now
                                                    // held, in which case the screen finishes.
                                                    refreshState(true);
                                                }
                                            });
                                            rootLayout.setVisibility(View.GONE);
                                            dialog.show();
                                        }
                                    } else {
                                        // finish() does not return early, so the analytics calls
                                        // and refreshHintText below still run after
                                        // finishWithGrant.
                                        if (PermissionSDK23Utils.isGrantedCleanNecessaryPermission()) {
                                            //获得必须权限，关闭这个页面。
                                            finishWithGrant();
                                        }

                                        // The first entry of each permission group stands for the
                                        // whole group in these checks.
                                        if (permissionsname.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])) {
                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_allowclick");
                                        }
                                        if (permissionsname.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_allowclick");
                                        }

                                        refreshHintText();
                                    }
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(@NonNull List<String> deniedPermissions) {

                                    rootLayout.setVisibility(View.GONE);

                                    // Collects the requested permissions that were not denied,
                                    // meaning the ones granted in this round. Example: requested
                                    // [storage, phone] and denied [phone] gives lst = [storage],
                                    // so only the storage allow event is sent.
                                    List<String> lst = new ArrayList<>();
                                    for (String per : permissions) {
                                        if (!deniedPermissions.contains(per)) {
                                            lst.add(per);
                                            Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---onAction --170-- " + "已授权限" + " " + per);
                                        }
                                    }
                                    if (lst.size() > 0) {
                                        if (lst.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])) {
                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_allowclick");
                                        }
                                        if (lst.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_allowclick");
                                        }
                                    }
                                    for (String permissionname : deniedPermissions) {
                                        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---onAction --95-- " + "拒绝权限 " + permissionname);
                                    }
                                    // True when at least one denied permission can no longer be
                                    // asked for by the system prompt. Each permission is then
                                    // checked on its own to learn which group the dialog should
                                    // name.
                                    if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, deniedPermissions)) {
                                        final List<String> showRequestProionTip = new ArrayList<>();
                                        for (String permissionname : deniedPermissions) {
                                            if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, new String[]{permissionname})) {
                                                Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---onAction --95-- " + "不再询问权限 " + permissionname);
                                                showRequestProionTip.add(permissionname);
                                            }
                                        }

                                        if (dialog == null) {
                                            dialog = new DialogOneBtn(CleanPermissionSDK23Activity.this);
                                            dialog.setDialogBtnText(getResources().getString(R.string.necessary_permission_sdk23_dialog_btn));
                                            dialog.setDialogBtnTextColor(getResources().getColor(R.color.clean_theme_color));
                                            dialog.setDialogTitle(getResources().getString(R.string.necessary_permission_sdk23_dialog_title));
                                            dialog.setClickDelayDismiss(true);
                                        }
                                        // If no single permission qualifies, the content is shown
                                        // again instead of the dialog.
                                        if (showRequestProionTip.size() > 0) {
                                            // Dialog text is chosen by which groups are
                                            // permanently denied: both groups, storage only, or
                                            // phone only.
                                            if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])
                                                    && showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                                dialog.setDialogContent(getResources().getString(R.string.necessary_permission_sdk23_dialog_storagephone_content));
                                            } else {
                                                if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])) {
                                                    dialog.setDialogContent(getResources().getString(R.string.necessary_permission_sdk23_dialog_storage_content));
                                                } else if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                                    dialog.setDialogContent(getResources().getString(R.string.necessary_permission_sdk23_dialog_phone_content));
                                                }
                                            }

                                            dialog.setDialogListener(new DialogOneBtn.DialogListener() {
                                                @Override
                                                public void doClick() {
                                                    pendingRefresh = true;
                                                    PermissionSDK23Utils.startApplicationDetailsSettings(CleanPermissionSDK23Activity.this);

                                                    // Guide step types follow the same split: 3 for
                                                    // storage and phone, 0 for storage, and 1 for phone.
                                                    if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])
                                                            && showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                                        UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_storephone_permissionbox_openclick");

                                                        getWindow().getDecorView().postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this, 3);
                                                            }
                                                        }, 300);
                                                    } else {
                                                        if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])) {

                                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_openclick");

                                                            getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this, 0);
                                                                }
                                                            }, 300);
                                                        } else if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {

                                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_openclick");

                                                            getWindow().getDecorView().postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    CleanPermissionSDK23GuideActivity.start(CleanPermissionSDK23Activity.this, 1);
                                                                }
                                                            }, 300);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void doDismiss(boolean isDoClick) {
                                                    if (isDoClick) {
                                                        if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])
                                                                && showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_storephone_permissionbox_closeclick");
                                                        } else {
                                                            if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])) {
                                                                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_closeclick");
                                                            } else if (showRequestProionTip.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                                                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_closeclick");
                                                            }
                                                        }
                                                    }
                                                    refreshState(true);
                                                }
                                            });

                                            rootLayout.setVisibility(View.GONE);

                                            // Any exception from show() is printed and swallowed,
                                            // which leaves the content layout hidden.
                                            try {
                                                dialog.show();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            refreshHintText();
                                            rootLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {

                                        // An ordinary denial, where the prompt can still appear,
                                        // restores the content with updated text so the user can
                                        // tap apply again.
                                        refreshHintText();
                                        rootLayout.setVisibility(View.VISIBLE);

                                        if (deniedPermissions.contains(PermissionSDK23Utils.CLEAN_STORAGE_PERMISSIONS[0])) {
                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_banclick");
                                        }
                                        if (deniedPermissions.contains(PermissionSDK23Utils.CLEAN_PHONE_PERMISSIONS[0])) {
                                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_banclick");
                                        }
                                    }
                                }
                            })
                            .start();
                }
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void refreshHintText() {
        // Builds HTML that names each missing group in green, joining them when both are missing.
        // Example: with neither group granted it becomes the intro, the storage text, the joining
        // word, the phone text, then the closing sentence. With only phone missing, the storage
        // text and the joining word are left out.
        StringBuffer content = new StringBuffer("<font color='#666666'>清理大师需要获取</font>");
        if (!PermissionSDK23Utils.isGrantedStoragePermission()) {
            content.append("<font color='#32bd7b'>存储空间</font>");

            if (!PermissionSDK23Utils.isGrantedPhonePermission()) {
                content.append("<font color='#666666'>和</font>");
            }
        }
        if (!PermissionSDK23Utils.isGrantedPhonePermission()) {
            content.append("<font color='#32bd7b'>电话(设备信息）</font>");
        }
        content.append("<font color='#666666'>权限，以保证手机安全和清理功能的正常使用。</font>");
        contentText.setText(Html.fromHtml(content.toString()));
    }

    @Override
    protected void onResume() {
        super.onResume();

        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---onResume --165-- ");

        // The flag is cleared after the check, so later resumes without a settings trip do
        // nothing.
        if (pendingRefresh) {
            refreshState(false);
            pendingRefresh = false;
        }
    }

    /**
     * Updates the layout and finishes with a grant once every required permission is held. The
     * argument says whether the call comes from the dialog's own dismissal.
     */
    private void refreshState(boolean isShowHostingDialog) {

        updateLayoutVisibility(isShowHostingDialog);

        if (PermissionSDK23Utils.isGrantedCleanNecessaryPermission()) {
            finishWithGrant();
        }
    }

    private void updateLayoutVisibility(boolean isShowHostingDialog) {
        // && binds tighter than ||, so the content is hidden when all permissions are granted, or
        // when the dialog is showing and the call does not come from its dismissal. Example:
        // onResume passes false while the dialog is still up, so the content stays hidden.
        // doDismiss passes true, so the content shows again if anything is missing.
        if (dialog != null && dialog.isShowing() && !isShowHostingDialog || PermissionSDK23Utils.isGrantedCleanNecessaryPermission()) {
            rootLayout.setVisibility(View.GONE);
        } else {
            rootLayout.setVisibility(View.VISIBLE);
            refreshHintText();
        }
    }

    /**
     * Broadcasts GrantedPermissionSDK23Event and sets RESULT_OK, so both EventBus subscribers and
     * startActivityForResult callers learn of the grant.
     */
    private void finishWithGrant() {
        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---afterGrantedCleanNecessaryPermission --180-- ");
        EventBus.getDefault().post(new GrantedPermissionSDK23Event());
        granted = true;
        setResult(RESULT_OK);
        finish();
        // Called right after finish() so that the fade animations replace the default exit
        // transition.
        overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
    }

    /**
     * Used for both the back key and the close icon. It launches the home screen in a new task,
     * then calls AppManager.finishAllActivity 200 ms later through the decor view.
     */
    @Override
    public void onBackPressed() {
        UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_necessary_permissionbox_closeclick");

        //返回到home
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppManager.getAppManager().finishAllActivity();
            }
        }, 200);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the instance that set the guard clears it, so a finishing duplicate cannot reopen
        // the guard while the original is alive.
        if (ownsGuard) {
            sRunning = false;
        }
        // Runs for every instance, including duplicates that never set up their views.
        ImmersionBar.with(this).destroy();
        if (ownsGuard) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Request-code variant; the caller's onActivityResult gets RESULT_OK only through
     * finishWithGrant. REQUEST_CODE is available as a code.
     */
    public static void startByActivity(Activity context, int requestCode) {
        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---startByActivity --203-- ");
        context.startActivityForResult(new Intent(context, CleanPermissionSDK23Activity.class), requestCode);
    }

    public static void startByActivity(Activity context) {
        Logger.i(Logger.TAG, "haoran", "CleanPermissionSDK23Activity---startByActivity --209-- ");
        context.startActivity(new Intent(context, CleanPermissionSDK23Activity.class));
    }

    /**
     * Public, static and not final, so other code can reassign it.
     */
    public static int REQUEST_CODE = 546;
}
