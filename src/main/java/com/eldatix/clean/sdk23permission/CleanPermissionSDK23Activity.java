/*
 * Explains and requests Android runtime permissions (storage and phone groups) named in the
 * launching intent, then reports the outcome through setResult and EventBus events. A static start
 * helper packs the extras, and initViewAndData reads them, clears stale preference flags and shows
 * the matching info rows. Unless an earlier "always denied" flag applies, it clicks the apply
 * button itself. onClick pushes permission groups onto permissionGroupStack, and
 * requestNextPermissions pops one group, schedules a guide dialog and asks through AndPermission.
 * Each callback calls checkPermissionsAndFinish, which requests the next group or finishes exactly
 * once; after a repeated permanent denial, the system settings screen is opened and onResume
 * continues the loop on return.
 */
package com.eldatix.clean.sdk23permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.eldatix.unionid.util.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.AgreementEvent;
import com.eldatix.clean.entity.CleanPermissionSDK23IDEvent;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.eldatix.clean.util.RuntimeRationale;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.eldatix.unionid.UnionIdHttp;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;
import java.util.UUID;

/**
 * Description:AndroidSDK23起的权限管理类
 */
public class CleanPermissionSDK23Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from preferences in getContentViewId; initViewAndData reuses it to pick the same
     * layout, so it reflects the preference only if getContentViewId has already run.
     */
    private boolean olderUiMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Besides the base behaviour, the only extra work happens on return from the app details
     * settings screen opened by the denied callback: it re-checks storage and phone grants,
     * records analytics and granted flags, then resumes the request loop.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Static flag that setJumpOut raises before system prompts or the settings screen; every
        // resume lowers it again.
        CleanAppApplication.jumpOut = false;
        if (pendingSettingsReturn) {
            if (PermissionChecker.isGrantedStoragePermission()) {
                if (PermissionChecker.isContainPermission(permissions, PermissionChecker.STORAGE_PERMISSIONS[0])) {
                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanStorePermissionBoxNoInquiriesAllowClick);
                }
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission", true);
            }
            if (PermissionChecker.isGrantedPhonePermission()) {
                if (PermissionChecker.isContainPermission(permissions, PermissionChecker.PHONE_PERMISSIONS[0])) {
                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanPhonePermissionBoxNoInquiriesAllowClick);
                }
                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission", true);
            }
            // The stack may still hold groups, so this can start another request instead of
            // finishing. The flag is cleared afterwards so later resumes skip this block.
            checkPermissionsAndFinish();
            pendingSettingsReturn = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Set to true only in the denied callback, just before the settings screen is opened; onResume
     * uses it to tell that return apart from other resumes.
     */
    public volatile boolean pendingSettingsReturn = false;

    /**
     * Guards the final outcome, because the granted callback, the denied callback and onResume can
     * each reach checkPermissionsAndFinish after the stack is empty.
     */
    boolean finishHandled = false;

    /**
     * Drives the loop. A non-empty stack means another group is due. Once it is empty, the result
     * is chosen once: no permissions gives the agreement path, all requested permissions granted
     * gives OK, anything else gives the denied result. Example: storage plus phone requested
     * pushes two groups; after the first callback the size is 1, so the next request starts; after
     * the second it is 0 and the outcome is decided.
     */
    private void checkPermissionsAndFinish() {
        if (this.permissionGroupStack.size() > 0) {
            requestNextPermissions();
        } else {
            if (finishHandled) {
                Logger.exi(Logger.ZYTAG, "CleanPermissionSDK23Activity-afterPermissionChange-356-afterPermissionChange had excute");
            } else {
                finishHandled = true;
                if (this.permissions == null || this.permissions.length == 0) {
                    finishWithAgreement();
                } else if (PermissionChecker.isGrantedRequestPermissions(this.permissions)) {
                    finishWithGranted();
                } else {
                    finishWithDenied();
                }
            }
        }
    }


    /**
     * Opened from settings, back behaves normally. Otherwise back only closes the page, as a
     * denial, when permissions were supplied; with null or empty permissions it does nothing.
     */
    @Override
    public void onBackPressed() {
        if (startedBySetting) {
            super.onBackPressed();
        } else {
            if (this.permissions != null && this.permissions.length > 0) {
                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_necessary_permissionbox_closeclick");
                finishWithDenied();
            }
        }
    }

    RelativeLayout rootLayout;
    /**
     * Taken from the KEY_PERMISSIONS extra; null when the launcher left the extra out, which the
     * start helpers do for null or empty arrays.
     */
    String[] permissions;
    LinearLayout storageInfoLayout, phoneInfoLayout, locationInfoLayout;
    Button applyButton;
    /**
     * Filled by onClick and drained by requestNextPermissions. It is LIFO, so the group pushed
     * last is requested first: a storage-then-phone list asks for phone before storage.
     */
    Stack<String[]> permissionGroupStack = new Stack<>();
    LinearLayout dialogViewLayout;
    TextView titleView;
    TextView contentView;
    PermissionGuideDialog permissionDialog;
    /**
     * Pending task that shows PermissionGuideDialog 500 ms after a request starts. It is removed
     * before a new one is posted and in onDestroy.
     */
    Runnable guideDialogRunnable;
    FrameLayout closeButtonLayout;

    /**
     * Random UUID generated in initViewAndData and posted in CleanPermissionSDK23IDEvent.
     */
    String pageId;

    /**
     * 权限确定以后回调的按钮Id
     */
    int buttonId = 0;
    /**
     * 桥数据，方便页面回传
     */
    String eventTag = null;
    /**
     * 是否从设置进入
     */
    boolean startedBySetting = false;

    /**
     * Reached from checkPermissionsAndFinish only when permissions is non-empty and fully granted.
     * The result intent carries buttonId, eventTag and the permission list. For the phone group,
     * imei and oaid are refetched when empty, the literal "null", or containing "FAKE". Analytics
     * and the union ID request run unless comeFrom is "splash" or "persuade".
     */
    private void finishWithGranted() {
        if (PermissionChecker.isGrantedCleanNecessaryPermissionWithPhoneTime()) {
            CleanAppApplication.initOppoAd();
        }
        Intent i = new Intent();
        i.putExtra(KEY_BUTTON_ID, buttonId);
        i.putExtra(KEY_EVENT_TAG, eventTag);
        ArrayList<String> list = null;
        if (this.permissions != null) {
            list = new ArrayList<String>(Arrays.asList(this.permissions));
            i.putExtra(KEY_PERMISSIONS, list);
        }
        if (PermissionChecker.isContainPermission(this.permissions, PermissionChecker.STORAGE_PERMISSIONS[0])) {
            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanStorePermissionBoxAllAllowClick);
        }
        if (PermissionChecker.isContainPermission(this.permissions, PermissionChecker.PHONE_PERMISSIONS[0])) {
            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanPhonePermissionBoxAllAllowClick);
            Logger.exi(Logger.ZYTAG, "CleanPermissionSDK23Activity-toOkPermission-474-", "PHONE_PERMISSIONS_success", BaseHttpParamUtils.imei, BaseHttpParamUtils.oaid);

            if (TextUtils.isEmpty(BaseHttpParamUtils.imei)|| "null".equals(BaseHttpParamUtils.imei)||BaseHttpParamUtils.imei.contains("FAKE")) {
                BaseHttpParamUtils.imei = BaseHttpParamUtils.getImei();
                Logger.exi(Logger.ZYTAG, "CleanPermissionSDK23Activity-toOkPermission-476-__getimei_after_premission", BaseHttpParamUtils.imei);
                /**手机权限申请成功获取IMEI---区分oaid是否为null */
            }
            if (TextUtils.isEmpty(BaseHttpParamUtils.oaid)|| "null".equals(BaseHttpParamUtils.oaid)||BaseHttpParamUtils.oaid.contains("FAKE")) {
                BaseHttpParamUtils.oaid = DeviceUtils.getOaid();
            }
            /**如果不是从闪屏页面和权衡点击YES跳转过来  仍旧按照前面的逻辑走。*/
            if (!"splash".equals(comeFrom) && !"persuade".equals(comeFrom)) {
                if (PermissionChecker.isGrantedPhonePermission()) {
                    /**手机权限获取成功 打开状态*/
                    ClientAnalytics.onAfferPermission(CleanAppApplication.getInstance());
                } else {
                    /**手机权限获取失败 不确定状态*/
                    ClientAnalytics.onAfferPermissionNotGranted(CleanAppApplication.getInstance());
                }
                UnionIdHttp.requestUnionID();
            }
        }
        // The result must be set before finish() for the caller's onActivityResult to see
        // RESULT_OK and the extras.
        setResult(RESULT_OK, i);
        finish();
        overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);

        // 发送授权成功的消息
        GrantedPermissionSDK23Event event = new GrantedPermissionSDK23Event(list);
        EventBus.getDefault().post(event);
    }


    /**
     * Requires permissions to be non-null; both callers check that first. It collects the
     * requested permissions that are actually granted, so a partial grant is still reported.
     * Example: storage and phone requested, only storage granted, gives list [storage], the
     * storage allow event and RESULT_CANCELED. Both branches set the same result; the button id is
     * attached only when it is non-zero.
     */
    private void finishWithDenied() {
        ArrayList<String> list = new ArrayList<String>();
        for (String permission : this.permissions) {
            if (ActivityCompat.checkSelfPermission(CleanAppApplication.getInstance(), permission)== PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        if (list.size() > 0) {
            String[] array = list.toArray(new String[0]);
            if (PermissionChecker.isContainPermission(array, PermissionChecker.STORAGE_PERMISSIONS[0])) {
                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanStorePermissionBoxAllAllowClick);
            }

            if (PermissionChecker.isContainPermission(array, PermissionChecker.PHONE_PERMISSIONS[0])) {
                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanPhonePermissionBoxAllAllowClick);
            }
            if (buttonId != 0) {
                setResult(RESULT_CANCELED, new Intent().putExtra(KEY_BUTTON_ID, buttonId));
            } else {
                setResult(RESULT_CANCELED);
            }
        } else {
            if (buttonId != 0) {
                setResult(RESULT_CANCELED, new Intent().putExtra(KEY_BUTTON_ID, buttonId));
            } else {
                setResult(RESULT_CANCELED);
            }
        }
        finish();
        // The event carries only the granted subset, which may be empty.
        EventBus.getDefault().post(new GrantedPermissionSDK23Event(list));
    }


    /**
     * 同意免责声明返回
     */
    private void finishWithAgreement() {
        finish();
        AgreementEvent agreementEvent = new AgreementEvent();
        EventBus.getDefault().post(agreementEvent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Undoes the setup from initViewAndData and requestNextPermissions: the EventBus registration,
     * the pending guide task and any shown dialog, so none of them outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        EventBus.getDefault().unregister(this);
        if (guideDialogRunnable != null) {
            getWindow().getDecorView().removeCallbacks(guideDialogRunnable);
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Every finish path, including the back press, gets the fade transition through this override.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);
    }


    public void onEventMainThread(CleanPermissionSDK23IDEvent event) {
        if (null != event.pageId && null != pageId && event.pageId.equals(pageId)) {

        }
    }


    /**
     * Lets one instance's grant or denial close any other open instance; the instance that posted
     * the event is already finishing and skips this.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Apply opens the request flow; both close views route through onBackPressed. Click tracking
     * at the end runs for every view, including the early break on empty permissions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_apply:
                if (PrefsCleanUtil.getInstance().getBoolean("user_agreement", false)) {
                    UmengAnalytics.onEvent("clean_permissionbox_allowclick");
                }
                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_necessary_permissionbox_openclick");
                //从设置里面过来 直接关闭
                if (startedBySetting) {
                    finish();
                } else {
                    rootLayout.setVisibility(View.INVISIBLE);
                    // Only an explicitly empty array gets here (startByContext passes it through
                    // unchanged). With the stack empty, checkPermissionsAndFinish takes the
                    // agreement path.
                    if (this.permissions.length == 0) {
                        checkPermissionsAndFinish();
                        break;
                    }

                    if (PermissionChecker.isContainPermission(this.permissions, PermissionChecker.STORAGE_PERMISSIONS[0])) {
                        UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanStorePermissionBoxShow);
                        UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanNoStorePermissionBoxClick);
                    }

                    if (PermissionChecker.isContainPermission(this.permissions, PermissionChecker.PHONE_PERMISSIONS[0])) {
                        UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanPhonePermissionBoxShow);
                        UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanNoPhonePermissionBoxClick);
                    }

                    // Collapses every permission that isStoragePermission accepts into a single
                    // STORAGE group push. Example: two storage permissions in the list push the
                    // group once.
                    boolean isStoraged = false;
                    for (String permission : this.permissions) {
                        if (PermissionChecker.isStoragePermission(permission) && !isStoraged) {
                            isStoraged = true;
                            this.permissionGroupStack.push(PermissionChecker.STORAGE_PERMISSIONS);
                        } else if (PermissionChecker.isPhonePermission(permission)) {
                            this.permissionGroupStack.push(PermissionChecker.PHONE_PERMISSIONS);
                        }
                    }
                    requestNextPermissions();
                }
                break;
            case R.id.iv_close:
            case R.id.fl_btn_close:
                if (PrefsCleanUtil.getInstance().getBoolean("user_agreement", false)) {
                    UmengAnalytics.onEvent("clean_permissionbox_banclick");
                }
                onBackPressed();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Requires a non-empty stack, since Stack.pop throws EmptyStackException otherwise;
     * checkPermissionsAndFinish checks the size before calling. The previous dialog and pending
     * task are cleared first, so only the current group's guide can appear.
     */
    private void requestNextPermissions() {
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
        }
        final String[] permissions = this.permissionGroupStack.pop();
        if (this.guideDialogRunnable != null) {
            getWindow().getDecorView().removeCallbacks(this.guideDialogRunnable);
        }
        this.guideDialogRunnable = new Runnable() {
            @Override
            public void run() {
                // The delayed task can run after the outcome is decided, so no dialog is shown on
                // a finishing page.
                if (isFinishing()) {
                    return;
                }
                CleanPermissionSDK23Activity.this.permissionDialog = PermissionGuideDialog.start(CleanPermissionSDK23Activity.this, permissions, comeFrom);
            }
        };
        getWindow().getDecorView().postDelayed(this.guideDialogRunnable, 500);
        requestPermissions(permissions);
    }

    /**
     * AndPermission request for one group with RuntimeRationale. The granted callback receives the
     * granted names and the denied callback the denied names. Both end in
     * checkPermissionsAndFinish, apart from the settings trip after a repeated permanent denial.
     */
    private void requestPermissions(final String[] permissions) {
        AndPermission.with(this)
                .runtime()
                .permission(permissions)
                .rationale(new RuntimeRationale())
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        CleanAppApplication.setJumpOut();
                        // Each group is recognised by its first permission. The granted flags
                        // written here are cleared again by initViewAndData if the grant is later
                        // revoked.
                        if (data.contains(PermissionChecker.STORAGE_PERMISSIONS[0])) {
                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_allowclick");

                            if ("splash".equals(comeFrom)) {
                                UmengAnalytics.onEventOneKeyCount(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanIcon, UmengAnalytics.cleanParamPermission, UmengAnalytics.cleanLabelStoragePermission);
                            }
                            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission", true);
                        }
                        if (data.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                            UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_allowclick");

                            if ("splash".equals(comeFrom)) {
                                UmengAnalytics.onEventOneKeyCount(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanIcon, UmengAnalytics.cleanParamPermission, UmengAnalytics.cleanLabelPhonePermission);
                            }
                            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission", true);
                        }
                        checkPermissionsAndFinish();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(final List<String> data) {
                        rootLayout.setVisibility(View.GONE);
                        // True when the library reports at least one denied permission as
                        // permanently denied ("don't ask again").
                        if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, data)) {

                            List<String> alwaysDeniedList = new ArrayList<>();
                            List<String> denieList = new ArrayList<>();
                            boolean isGuide = false;
                            // Splits the denied permissions into permanent and ordinary denials.
                            // isGuide turns true only when a permanently denied storage or phone
                            // permission was already flagged in an earlier round, so the first
                            // permanent denial just finishes and records the flag.
                            for (String permission : data) {
                                if (AndPermission.hasAlwaysDeniedPermission(CleanPermissionSDK23Activity.this, new String[]{permission})) {
                                    alwaysDeniedList.add(permission);
                                    if (permission.equals(PermissionChecker.STORAGE_PERMISSIONS[0])) {
                                        if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_storage_permission")) {
                                            isGuide = true;
                                        }
                                    }
                                    if (permission.equals(PermissionChecker.PHONE_PERMISSIONS[0])) {
                                        if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_phone_permission")) {
                                            isGuide = true;
                                        }
                                    }
                                } else {
                                    denieList.add(permission);
                                }
                            }

                            // Example: storage is permanently denied for the first time, the flag
                            // is still false, so the loop continues and the flag is set below. On
                            // the next launch the flag stops the auto-click; tapping apply is
                            // refused at once, isGuide is true and settings opens.
                            if (isGuide && alwaysDeniedList.size() > 0) {
                                // Set before leaving so the next onResume re-checks grants and
                                // resumes the loop.
                                pendingSettingsReturn = true;
                                CleanAppApplication.setJumpOut();
                                PermissionChecker.startApplicationDetailsSettings(CleanPermissionSDK23Activity.this);
                                getWindow().getDecorView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The guide page opens 300 ms after the settings screen
                                        // and is given every denied permission, not just the
                                        // permanent ones.
                                        CleanPermissionSDK23GuideActivity.start(
                                                CleanPermissionSDK23Activity.this,
                                                data.toArray(new String[0])
                                        );
                                    }
                                }, 300);
                            } else {
                                checkPermissionsAndFinish();
                            }
                            // The flags are written after the isGuide decision, so that decision
                            // always uses values from earlier rounds.
                            if (alwaysDeniedList.contains(PermissionChecker.STORAGE_PERMISSIONS[0])) {
                                if ("home".equals(comeFrom)) {
                                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanHomeStoreNoInquiries);
                                }
                                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_storage_permission", true);
                            }
                            if (alwaysDeniedList.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                                PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_phone_permission", true);
                            }
                            if (denieList.contains(PermissionChecker.STORAGE_PERMISSIONS[0])) {
                                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_banclick");
                                if ("home".equals(comeFrom)) {
                                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanHomeStoreRejectNecessary);
                                }
                            }
                            if (denieList.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_banclick");
                            }

                        } else {
                            // Ordinary denial with no permanent ones: only analytics, then the
                            // loop continues.
                            if (data.contains(PermissionChecker.STORAGE_PERMISSIONS[0])) {
                                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_store_permissionbox_banclick");
                                if ("home".equals(comeFrom)) {
                                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanHomeStoreRejectNecessary);
                                }
                            }
                            if (data.contains(PermissionChecker.PHONE_PERMISSIONS[0])) {
                                UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, "clean_phone_permissionbox_banclick");
                            }
                            checkPermissionsAndFinish();
                        }
                    }
                })
                .start();
    }

    /**
     * Defaults buttonId to 0 and comeFrom to empty; both values are then left out of the intent.
     */
    public static void startByActivity(Activity activity, int requestCode, String[] permissions) {
        startByActivity(activity, requestCode, permissions, 0, "");
    }

    public static void startByActivity(Activity activity, int requestCode, String[] permissions, int buttonId) {
        startByActivity(activity, requestCode, permissions, buttonId, "");
    }

    /**
     * Extras are added only when meaningful, so the receiver falls back to its defaults: a missing
     * permission list reads as null and initViewAndData closes the page at once, and buttonId
     * reads as 0. This path never sets eventTag.
     */
    public static void startByActivity(Activity activity, int requestCode, String[] permissions, int buttonId, String comeFrom) {
        Logger.exi("devuser", "CleanPermissionSDK23Activity---startByActivity --203 two-- ");
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        if (permissions != null && permissions.length > 0) {
            intent.putExtra(KEY_PERMISSIONS, permissions);
        }
        if (!TextUtils.isEmpty(comeFrom)) {
            intent.putExtra(KEY_COME_FROM, comeFrom);
        }
        if (buttonId != 0) {
            intent.putExtra(KEY_BUTTON_ID, buttonId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No result is delivered to the caller. The array is put as given, so null closes the page in
     * initViewAndData, while an empty array reaches the agreement path through onClick.
     */
    public static void startByContext(Context context, String[] permissions) {
        Logger.exi("devuser", "CleanPermissionSDK23Activity---startByContext --203-- ");
        Intent intent = new Intent(context, CleanPermissionSDK23Activity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }


    /**
     * The fragment overloads fill in empty comeFrom and eventTag, which the full overload then
     * leaves out of the intent.
     */
    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions) {
        startByFragment(fragment, requestCode, permissions, 0, "", "");
    }

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions, int buttonId) {
        startByFragment(fragment, requestCode, permissions, buttonId, "", "");
    }

    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions, int buttonId, String comeFrom) {
        startByFragment(fragment, requestCode, permissions, buttonId, comeFrom, "");
    }

    /**
     * The only launcher that can pass eventTag, which comes back in the OK result intent. The
     * result is delivered to the fragment.
     */
    public static void startByFragment(Fragment fragment, int requestCode, String[] permissions, int buttonId, String comeFrom, String eventTag) {
        Logger.exi("devuser", "CleanPermissionSDK23Activity---startByFragment ---- 473 -- ");

        Intent intent = new Intent(fragment.getActivity(), CleanPermissionSDK23Activity.class);
        if (permissions != null && permissions.length > 0) {
            intent.putExtra(KEY_PERMISSIONS, permissions);
        }
        if (buttonId != 0) {
            intent.putExtra(KEY_BUTTON_ID, buttonId);
        }
        if (!TextUtils.isEmpty(comeFrom)) {
            intent.putExtra(KEY_COME_FROM, comeFrom);
        }
        if (!TextUtils.isEmpty(eventTag)) {
            intent.putExtra(KEY_EVENT_TAG, eventTag);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the explanation-only mode: no permission list, both info rows shown, and the button
     * closes the page.
     */
    public static void startBySetting(Activity activity) {
        Intent intent = new Intent(activity, CleanPermissionSDK23Activity.class);
        intent.putExtra(KEY_START_BY_SETTING, true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }

    public static final int REQUEST_CODE = 546;
    /**
     * Extra names shared by the start helpers, initViewAndData and the result intent built in
     * finishWithGranted.
     */
    public static final String KEY_PERMISSIONS = "key_permissions";
    public static final String KEY_COME_FROM = "key_comefrom";
    public static final String KEY_START_BY_SETTING = "key_start_by_setting";
    public static final String KEY_BUTTON_ID = "key_button_id";
    public static final String KEY_EVENT_TAG = "key_event_tag";
    /**
     * Origin tag; the code compares it with "splash", "persuade", "home" and "head_portrait" and
     * passes it to PermissionGuideDialog.
     */
    String comeFrom;

    @Override
    public int getContentViewId() {
        olderUiMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        return olderUiMode ? R.layout.activity_clean_permission_sdk_23_older : R.layout.activity_clean_permission_sdk_23;
    }

    @Override
    public void initViewAndData() {
        // New for every instance, so a posted id identifies this page alone.
        pageId = UUID.randomUUID().toString();
        UmengAnalytics.onEvent(this, "clean_necessary_permissionbox_show");

        setContentView(olderUiMode ? R.layout.activity_clean_permission_sdk_23_older : R.layout.activity_clean_permission_sdk_23);
        AppUtil.setStatuBarState(this, false, R.color.transparanet);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        applyButton = (Button) findViewById(R.id.btn_apply);
        applyButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText("欢迎使用清理大师");
        rootLayout = (RelativeLayout) findViewById(R.id.fl_root);
        contentView = (TextView) findViewById(R.id.tv_content);
        phoneInfoLayout = (LinearLayout) findViewById(R.id.ll_phone_info);
        storageInfoLayout = (LinearLayout) findViewById(R.id.ll_storage_info);
        locationInfoLayout = (LinearLayout) findViewById(R.id.ll_location_info);
        dialogViewLayout = (LinearLayout) findViewById(R.id.ll_dialog_view);
        findViewById(R.id.iv_close).setOnClickListener(this);
        closeButtonLayout = (FrameLayout) findViewById(R.id.fl_btn_close);
        closeButtonLayout.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            permissions = intent.getStringArrayExtra(KEY_PERMISSIONS);
            buttonId = intent.getIntExtra(KEY_BUTTON_ID, 0);
            eventTag = intent.getStringExtra(KEY_EVENT_TAG);
            comeFrom = intent.getStringExtra(KEY_COME_FROM);
            this.startedBySetting = intent.getBooleanExtra(KEY_START_BY_SETTING, false);
        }
        // The "head_portrait" origin replaces the storage explanation with album text and hides
        // the generic content.
        if (!TextUtils.isEmpty(comeFrom) && TextUtils.equals(comeFrom, "head_portrait")) {
            TextView tvContent = (TextView) findViewById(R.id.tv_clean_permission_sdk_23_storage_content);
            contentView.setVisibility(View.GONE);
            tvContent.setText(R.string.clean_read_album_after_granted_permisison);
        }


        // Registration must come before the posts below so this instance receives events;
        // onDestroy undoes it.
        EventBus.getDefault().register(this);

        if (startedBySetting) {
            storageInfoLayout.setVisibility(View.VISIBLE);
            phoneInfoLayout.setVisibility(View.VISIBLE);
            locationInfoLayout.setVisibility(View.GONE);
            applyButton.setText(com.seldeno.next.R.string.got_it);
        } else {
            EventBus.getDefault().post(new CleanPermissionSDK23IDEvent(pageId));

            // Without a permission list nothing can be requested, so the page closes with the
            // default result.
            if (permissions == null) {
                finish();
            } else {
                // A stored grant that the system no longer reports means it was revoked. Clearing
                // both the granted and always-denied flags restarts the two-step denial handling
                // described in the denied callback.
                if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_granted_storage_permission")) {
                    if (!PermissionChecker.isGrantedStoragePermission()) {
                        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_storage_permission", false);
                        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_storage_permission", false);
                    }
                }

                if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_granted_phone_permission")) {
                    if (!PermissionChecker.isGrantedPhonePermission()) {
                        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_granted_phone_permission", false);
                        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_alway_denied_phone_permission", false);
                    }
                }

                // The "requested" flags and info rows depend only on the first permission of each
                // group being present.
                if (PermissionChecker.isContainPermission(permissions, PermissionChecker.STORAGE_PERMISSIONS[0])) {
                    PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_is_req_storage", true);
                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanNoStorePermissionBoxShow);
                    storageInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    storageInfoLayout.setVisibility(View.GONE);
                }

                boolean isContainPhonePermission = PermissionChecker.isContainPermission(permissions, PermissionChecker.PHONE_PERMISSIONS[0]);
                if (isContainPhonePermission) {
                    PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_is_req_phone", true);
                    AppUtil.updatePhonePermissionTimes();
                    UmengAnalytics.onEvent(CleanPermissionSDK23Activity.this, UmengAnalytics.cleanNoPhonePermissionBoxShow);
                    phoneInfoLayout.setVisibility(View.VISIBLE);
                } else {
                    phoneInfoLayout.setVisibility(View.GONE);
                }

                // The request starts automatically unless a permanent denial was recorded: the
                // storage flag counts on its own, the phone flag only when phone is requested. In
                // the automatic case the explanation panel is hidden and onClick hides the root;
                // otherwise the user reads the explanation and taps apply.
                if (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_storage_permission", false)
                        || (PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_alway_denied_phone_permission", false)
                        && isContainPhonePermission)
                        ) {

                } else {
                    applyButton.performClick();
                    dialogViewLayout.setVisibility(View.GONE);
                }
            }
        }
    }
}
