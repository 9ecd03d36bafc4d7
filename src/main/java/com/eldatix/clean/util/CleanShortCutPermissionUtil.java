/*
 * Shows a one-button dialog offering a desktop shortcut for one of two screens, then either sends
 * the shortcut directly or opens a settings page where the user can grant shortcut permission.
 * showDialog stores the context in mContext and records the show time, and the button's doClick
 * chooses a path from the manufacturer string and SDK level. The blocked path calls jump2System,
 * which passes listed manufacturers to jumpPermissionPage; its per-vendor helpers try specific
 * settings activities and fall back to goIntentSetting, the app-details screen for packageName.
 * Every launcher reads mContext, so showDialog must run first on the same instance. getProp reads
 * a system property through a shell command for the ROM version check.
 */
package com.eldatix.clean.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSendWxCleanIcon;
import com.eldatix.clean.hotNews.CleanHotNewsActivity;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.view.DialogOneBtn;
import com.eldatix.toutiao.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class CleanShortCutPermissionUtil {
    /**
     * Set only by showDialog, and every launcher below starts its activities through it, so
     * calling jump2System or jumpPermissionPage on a fresh instance has no context to use.
     */
    private Context mContext;
    private String packageName = CleanAppApplication.packageName;
    /**
     * Compared with String equality in both switch statements, so the match is case-sensitive; a
     * value equal to none of the literal labels takes the default branches.
     */
    private String phoneManufacturer = AppUtil.getAndroidDeviceProduct();
    /**
     * Property names meant for getProp; goXiaoMiMainager passes the first one to choose a
     * permission editor by ROM version string.
     */
    public static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    public static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    public static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    public static final String KEY_VERSION_SMARTISAN = "ro.smartisan.version";
    public static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

    /**
     * Values of showDialog's type argument. 1 selects the cleaning shortcut's text, pop-count key
     * and icon, and 2 the news ones. Any other value sets no dialog text and sends no analytics
     * event; on the direct path it sends no shortcut, and on the blocked path it still opens
     * settings.
     */
    public static final int CLEAN_SHORTCUT_WX = 1;
    public static final int CLEAN_SHORTCUT_HOTNEWS = 2;

    public void showDialog(Context context, final int type) {
        mContext = context;
        // The timestamp is written before the dialog is even built, so it is saved whether or not
        // the user ever presses the button.
        PrefsCleanUtil.getInstance().putLong("clean_last_show_shortcut_dialog", System.currentTimeMillis());
        DialogOneBtn dialogOneBtn = new DialogOneBtn(mContext, new DialogOneBtn.DialogListener() {
            @Override
            public void doClick() {
                // Starts as true, so a manufacturer string matching no case below sends the
                // shortcut directly.
                boolean canCreateShortCut = true;
                    //按厂商和系统版本判断能否直接发送快捷方式，否则跳转到系统授权界面
                    switch (phoneManufacturer) {
                        case "Xiaomi":
                            // Inclusive bound: SDK 21 sends the shortcut directly, while SDK 22
                            // and above go to the permission page.
                            if (Build.VERSION.SDK_INT <= 21) {
                                canCreateShortCut = true;
                            } else {
                                canCreateShortCut = false;
                            }
                            break;
                        case "HUAWEI":
                            // SDK 23 still counts as direct here; 24 and above open the permission
                            // page.
                            if (Build.VERSION.SDK_INT <= 23) {
                                canCreateShortCut = true;
                            } else {
                                canCreateShortCut = false;
                            }
                            break;
                        case "Meizu":
                            if (Build.VERSION.SDK_INT <= 23) {
                                canCreateShortCut = true;
                            } else {
                                canCreateShortCut = false;
                            }
                            break;
                        case "samsung":
                            // This case sends directly at every SDK level, with no version test.
                            canCreateShortCut = true;
                            break;
                        case "vivo":
                            // Strict bound, unlike the inclusive ones above: SDK 21 itself already
                            // counts as blocked, and only 20 and below send directly.
                            if (Build.VERSION.SDK_INT < 21) {
                                canCreateShortCut = true;
                            } else {
                                canCreateShortCut = false;
                            }
                            break;
                        case "OPPO":
                            // All three tests must pass. For example, SDK 22 with one of the two
                            // excluded model strings still goes to the permission page, and so
                            // does any model at SDK 23.
                            if (Build.VERSION.SDK_INT <= 22 && !"OPPO R9m".equals(AppUtil.getPhoneModel()) && !"OPPO R9s".equals(AppUtil.getPhoneModel())) {
                                canCreateShortCut = true;
                            } else {
                                canCreateShortCut = false;
                            }
                            break;
                        default:
                            canCreateShortCut = true;
                            break;
                    }
                    // The event is logged before the branch below, so it is recorded on both the
                    // direct and the permission path.
                    if(type ==2){
                        UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_hotnews_fitmodel_firstpopwindow_add");
                    }else if(type ==1){
                        UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_wx_fitmodel_firstpopwindow_add");
                    }
                    if (canCreateShortCut) {
                        Logger.i(Logger.TAG, "devuser", "CleanShortCutPermissionUtil---doClick --总结(不全)可以直接发送快捷方式的类型-- ");
                        if(type ==1){
                            // The pop counter is written before the send call, so it is stored
                            // even if sending the shortcut then throws.
                            PrefsCleanUtil.getInstance().putInt("clean_wx_shortcut_pop_times",2);
                            // The shortcut gets the target activity class, its label string and
                            // its icon, all through the application instance rather than the
                            // dialog context.
                            AppUtil.sendShortcutToDesk(CleanAppApplication.getInstance(), CleanSendWxCleanIcon.class, CleanAppApplication.getInstance().getString(R.string.clean_wx_clean), R.drawable.clean_wx_clean_icon);
                        }else if(type ==2){
                            PrefsCleanUtil.getInstance().putInt("clean_hotnews_shortcut_pop_times",2);
                            AppUtil.sendShortcutToDesk(CleanAppApplication.getInstance(), CleanHotNewsActivity.class, CleanAppApplication.getInstance().getString(R.string.clean_today_news), R.drawable.today_news);
                        }

                    } else {
                        Logger.i(Logger.TAG, "devuser", "CleanShortCutPermissionUtil---doClick --跳转到系统授权界面-- ");
                        if (type ==2){
                            // The stored value is reversed relative to type: type 2 writes 1 and
                            // type 1 writes 2. It is set before leaving for settings.
                            CleanAppApplication.pushMessageCount = 1;
                        }else if (type ==1){
                            CleanAppApplication.pushMessageCount = 2;
                        }
                        jump2System();
                    }


            }

            @Override
            public void doDismiss(boolean fromBtnSure) {

            }
        });
        dialogOneBtn.setDialogTitle("创建快捷入口");
        if (type ==1){
            // Html.fromHtml applies the font tag, so only the tagged name is drawn in the given
            // color.
            dialogOneBtn.setDialogContentSpan(Html.fromHtml("添加<font color='#ff3c00'>微信专清</font>快捷方式，快速清理微信垃圾"));
        }else if (type ==2){
            dialogOneBtn.setDialogContentSpan(Html.fromHtml("添加<font color='#ff3c00'>热点</font>快捷方式，掌握资讯更方便"));
        }
        dialogOneBtn.setDialogBtnText("立即授权");
        // ARGB value with 0xFF alpha, so the button text color is fully opaque.
        dialogOneBtn.setDialogBtnTextColor(0xFF32BD7B);
        // With outside touches ignored, the dialog's button is the only visible way forward, and
        // doDismiss does nothing.
        dialogOneBtn.setCanceledOnTouchOutside(false);
        dialogOneBtn.show();
    }

    /**
     * The intent built here is used only by the default branch and by the catch; the listed
     * manufacturers go through jumpPermissionPage, which builds its own intents.
     */
    public void jump2System(){
        Intent intent = new Intent();
        // NEW_TASK is required because the catch starts this intent from the application instance,
        // which is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {

            switch (phoneManufacturer) {
                case "Xiaomi":
                    jumpPermissionPage();
                    break;
                case "Meizu":
                    jumpPermissionPage();
                    break;
                case "HUAWEI":
                    jumpPermissionPage();
                    break;
                case "OPPO":
                    jumpPermissionPage();
                    break;
                case "vivo":
                    jumpPermissionPage();
                    break;
                case "Coolpad":
                    jumpPermissionPage();
                    break;
                case "Sony":
                    jumpPermissionPage();
                    break;
                case "LG":
                    jumpPermissionPage();
                    break;
                default:
                    // The two tests between them cover every SDK value. Level 9 and above open the
                    // app-details screen for packageName; 8 and below target the older
                    // installed-app details activity, with the package passed as an extra.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", packageName, null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName", packageName);
                    }
                    mContext.startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            Logger.i(Logger.TAG,"devuser","CleanShortCutPermissionUtil---jump2System ---- "+e.toString());
            Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-207-", e);
            // Any exception from either path ends here, including one thrown out of a vendor
            // helper that has no catch of its own, and the user lands on the top-level settings
            // screen.
            intent.setAction(Settings.ACTION_SETTINGS);
            CleanAppApplication.getInstance().startActivity(intent);
        }

    }
    /**
     * jump2System never routes the branch that calls goSangXinMainager or the default branch here,
     * so those two branches only matter for direct callers of this public method.
     */
    public void jumpPermissionPage() {
        switch (phoneManufacturer) {
            case "HUAWEI":
                goHuaWeiMainager();
                break;
            case "vivo":
                goVivoMainager();
                break;
            case "OPPO":
                goOppoMainager();
                break;
            case "Coolpad":
                goCoolpadMainager();
                break;
            case "Meizu":
                goMeizuMainager();
                break;
            case "Xiaomi":
                goXiaoMiMainager();
                break;
            case "samsung":
                goSangXinMainager();
                break;
            case "Sony":
                goSonyMainager();
                break;
            case "LG":
                goLGMainager();
                break;
            default:
                goIntentSetting();
                break;
        }
    }

    private void goLGMainager() {
        try{
            // The package name serves only as the intent action; the explicit component set next
            // decides which activity opens.
            Intent intent = new Intent(packageName);
            ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            goIntentSetting();
        }

    }

    private void goSonyMainager() {
        try{
            Intent intent = new Intent(packageName);
            // Same pattern as goLGMainager: an explicit component, with any launch failure falling
            // back to the app-details screen.
            ComponentName comp = new ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            goIntentSetting();
        }
    }

    private void goHuaWeiMainager() {
        try {
            Intent intent = new Intent(packageName);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // unflattenFromString parses the "package/class" form into a package and a class name.
            ComponentName comp = ComponentName.unflattenFromString("com.huawei.systemmanager/com.huawei.permissionmanager.ui.PermissionSettingActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-299-", e);
            goIntentSetting();
        }
    }

    /**
     * Picks the editor by the string getProp returns: V6 or V7 use one activity class, V8 or V9
     * another. Any other value, including the fallback for a missing property, goes to the
     * app-details screen. The final launch has no catch here, so a failure reaches jump2System's
     * catch.
     */
    private void goXiaoMiMainager() {
        String rom = getProp(KEY_VERSION_MIUI);
        Intent intent = new Intent();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        } else if ("V8".equals(rom) || "V9".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", packageName);
        } else {
            goIntentSetting();
            return;
        }
        mContext.startActivity(intent);

    }

    private void goMeizuMainager() {
        try {
            Logger.i(Logger.TAG, "devuser", "CleanShortCutPermissionUtil---goMeizuMainager ---- 1");
            // Implicit launch: the action plus the default category select the activity, and the
            // target app is passed in the extra keyed "packageName".
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-329-", e);
            goIntentSetting();
        }
    }

    private void goSangXinMainager() {
        // Goes straight to the app-details screen, with no vendor-specific attempt.
        goIntentSetting();
    }

    /**
     * The shared last resort for every vendor helper's fallback. A failure here is only logged, so
     * the user may see no screen at all.
     */
    private void goIntentSetting() {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-346-", e);
        }
    }

    /**
     * Three attempts, each run only when the one before it throws: launcher shortcut settings,
     * then a security-center permission screen, then starting the security app through
     * AppUtil.startApk. Only when all three fail does it end on the app-details screen.
     */
    private void goOppoMainager() {

        try {
            Logger.i(Logger.TAG, "devuser", "CleanShortCutPermissionUtil---goOppoMainager ---- 1");
            android.content.Intent intent = new android.content.Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A class name beginning with "." is resolved against the package before the slash.
            ComponentName comp = ComponentName.unflattenFromString("com.oppo.launcher/.shortcut.ShortcutSettingsActivity");
            intent.setComponent(comp);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-359-", e);
            try {
                Intent intent1 = new Intent();
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName comp = ComponentName.unflattenFromString("com.coloros.safecenter/com.coloros.privacypermissionsentry.PermissionTopActivity");
                intent1.setComponent(comp);
                mContext.startActivity(intent1);
            } catch (Exception e1) {
                Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-367-", e1);
                try {
                    AppUtil.startApk("com.coloros.safecenter");
                } catch (Exception e2) {
                    Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-371-", e2);
                    goIntentSetting();
                }
            }
        }
    }

    private void goCoolpadMainager() {
        // A single attempt with no local catch, so an exception here propagates to jump2System's
        // catch.
        AppUtil.startApk("com.yulong.android.security:remote");
    }

    /**
     * Two attempts: the launcher's shortcut permission activity, then starting the security app.
     * Only if both throw does it fall back to app-details.
     */
    private void goVivoMainager() {

        try {
            Logger.i(Logger.TAG, "devuser", "CleanShortCutPermissionUtil---goVivoMainager ---- 1");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = ComponentName.unflattenFromString("com.bbk.launcher2/.installshortcut.PurviewActivity");
            intent.setComponent(comp);
            // This extra key is all lowercase, unlike the "packageName" key that goMeizuMainager
            // sends.
            intent.putExtra("packagename", packageName);
            mContext.startActivity(intent);
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-400-", e);
            try {
                AppUtil.startApk("com.iqoo.secure");
            } catch (Exception e1) {
                Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-404-", e1);
                goIntentSetting();
            }
        }
    }

    //读取系统属性，读取失败或为空时返回 "others"
    public String getProp(String property) {
        // Runs "getprop <name>" as a child process and keeps only the first line of its standard
        // output.
        BufferedReader reader = null;
        String line = null;
        try {
            Process p = Runtime.getRuntime().exec("getprop " + property);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = reader.readLine();
            // The reader is closed here on success and again in finally; the second close covers
            // the case where exec or readLine throws first.
            reader.close();
        } catch (Exception e) {
            Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-427-", e);
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Logger.iCatch(Logger.TAG, "devuser", "CleanShortCutPermissionUtil-434-", e);
            }
        }
        if (TextUtils.isEmpty(line)) {
            line = "others";
        }
        return line;
    }

}
