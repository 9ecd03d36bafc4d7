/*
 * Scans installed apps for high-risk permissions and builds the data behind the permission
 * screens. resolveAppList walks the installed applications and skips system apps, apps without a
 * label or requested permissions, and whitelisted apps. For each remaining app it matches the
 * requested permissions against the sensitive-permission definitions through
 * resolveGrantedSensitivePermission and collects an AppInfo with the signer's MD5 and an icon.
 * Other helpers hash signing certificates, check the whitelist, and recheck whether one permission
 * has been revoked. They also build intents that open the system or a manufacturer's permission
 * page for a package. All methods are static and keep no state between calls.
 */
package com.eldatix.clean.util.safescan;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seldeno.next.common.commonutils.EmptyUtils;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.db.bean.PermissionAndWhiteListBean;
import com.eldatix.clean.db.bean.PermissionInfo;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.BitmapCacheUtils;
import com.eldatix.clean.util.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PackageUtil {
    private static final String TAG = "PackageUtil";
    /**
     * Compared for equality against the whole flag word in resolveSensitivePermission, unlike the
     * bit test against PackageInfo.REQUESTED_PERMISSION_GRANTED used elsewhere in this class.
     */
    private static final int PERMISSION_GRANTED = 3;

    /**
     * Returns the sensitive permissions this app both requests and has been granted, limited to
     * risk level above 1. The two arrays are read at the same index, so requestedPermissions must
     * be at least as long as the flags array. The returned beans are the same objects held in
     * sensitivePermissionList, so setGranted here also changes the shared list's entries.
     */
    public static ArrayList<PermissionAndWhiteListBean.PermissionsListBean> resolveGrantedSensitivePermission(String name,
                                                                                                              String[] requestedPermissions,
                                                                                                              int[] requestedPermissionFlags,
                                                                                                              ArrayList<PermissionAndWhiteListBean.PermissionsListBean> sensitivePermissionList) {
        ArrayList<PermissionAndWhiteListBean.PermissionsListBean> permissions = new ArrayList<>();
        int scanned = 0;
        for (int i = 0; i < requestedPermissionFlags.length; i++) {
            int flag = requestedPermissionFlags[i];
            String permissionTag = requestedPermissions[i];
            for (PermissionAndWhiteListBean.PermissionsListBean permissionsListBean : sensitivePermissionList) {
                // The requested name is lowercased but the stored code is not, so codes must be
                // stored in lowercase to ever match. Only the first definition with that code is
                // considered, because every path after a match breaks out of the inner loop.
                if (!TextUtils.equals(permissionTag.toLowerCase(), permissionsListBean.getPermissionCode())) {
                    continue;
                }
                // Tests only the granted bit of the flag word. A flag word with that bit set
                // counts as granted, and one without it counts as not granted whatever other bits
                // it carries.
                boolean isGranted = (flag & PackageInfo.REQUESTED_PERMISSION_GRANTED) != 0;
                Logger.exi(TAG, name + "--" + permissionTag + ": is granted:" + isGranted + "--risk:" + permissionsListBean.getRiskLevel());
                // scanned counts every matched permission, including those dropped just below, so
                // the log compares matched against shown.
                scanned++;
                // Example: risk 2 and granted is kept. Risk 1, or any risk while not granted, is
                // matched and counted but not returned.
                if (permissionsListBean.getRiskLevel() <= 1 || !isGranted) {
                    break;
                }
                permissionsListBean.setGranted(isGranted);
                permissions.add(permissionsListBean);
                break;
            }
        }
        Logger.exi(TAG, name + "共扫描:" + scanned + "项权限, 展示:" + permissions.size() + "项权限");
        return permissions;
    }


    /**
     * Uses the same matching as resolveGrantedSensitivePermission but keeps permissions with risk
     * above 1 whether or not they are granted. The grant state is recorded on a fresh copy, and a
     * permission counts as granted only when its flag word equals PERMISSION_GRANTED exactly.
     */
    public static ArrayList<PermissionAndWhiteListBean.PermissionsListBean> resolveSensitivePermission(String appName,
                                                                                                       String[] requestedPermissions,
                                                                                                       int[] requestedPermissionFlags,
                                                                                                       ArrayList<PermissionAndWhiteListBean.PermissionsListBean> sensitivePermissionList) {

        ArrayList<PermissionAndWhiteListBean.PermissionsListBean> permissions = new ArrayList<>();
        int scanned = 0;
        for (int i = 0; i < requestedPermissionFlags.length; i++) {
            int flag = requestedPermissionFlags[i];
            String permissionTag = requestedPermissions[i];
            for (PermissionAndWhiteListBean.PermissionsListBean permissionsListBean : sensitivePermissionList) {
                if (!TextUtils.equals(permissionTag.toLowerCase(), permissionsListBean.getPermissionCode())) {
                    continue;
                }
                // Exact equality, so a flag word with any bit set beyond those in
                // PERMISSION_GRANTED counts as not granted.
                boolean isGranted = flag == PERMISSION_GRANTED;
                Logger.exi(TAG, appName + "--" + permissionTag + ": is granted:" + isGranted + "--risk:" + permissionsListBean.getRiskLevel());
                scanned++;
                if (permissionsListBean.getRiskLevel() <= 1) {
                    break;
                }
                // A copy per app, so one app's grant state does not change the list of another.
                PermissionAndWhiteListBean.PermissionsListBean bean = new PermissionAndWhiteListBean.PermissionsListBean();
                bean.setPermissionsCode(permissionsListBean.getPermissionCode());
                bean.setPermissionsName(permissionsListBean.getPermissionName());
                bean.setDescribeText(permissionsListBean.getDescribeText());
                bean.setRiskLevel(permissionsListBean.getRiskLevel());
                bean.setPermissionsDetail(permissionsListBean.getPermissionsDetail());
                bean.setGranted(isGranted);
                permissions.add(bean);
                break;
            }
        }
        Logger.exi(Logger.LZMTAG , TAG + "-resolveSensitivePermission-" + 109 + "--" ,appName + "共扫描:" + scanned + "项权限, 展示:" + permissions.size() + "项权限");
        return permissions;
    }


    public static void resolveAppList(PackageManager packageManager,
                                      ArrayList<AppInfo> appInfos,
                                      ArrayList<PermissionAndWhiteListBean.WhiteListBean> whiteList,
                                      ArrayList<PermissionAndWhiteListBean.PermissionsListBean> sensitivePermissionList,
                                      ScannedAppListener listener) {
        if (appInfos == null) {
            appInfos = new ArrayList<>();
        }
        // The caller's list is emptied first, so after the scan it holds only this run's results.
        if (appInfos.size() > 0) {
            appInfos.clear();
        }
        List<ApplicationInfo> applicationInfos = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo info : applicationInfos) {
            if (info == null) {
                continue;
            }
            String packageName = info.packageName;
            if (TextUtils.isEmpty(packageName)) {
                Logger.exi(Logger.LZMTAG , TAG + "-resolveAppList-" + 129 + "--" ,"package name not find");
                continue;
            }
            // scannedApp fires for every installed app with a package name, before the system,
            // whitelist and permission filters, so it counts apps examined.
            if (listener != null) {
                listener.scannedApp();
            }
            PackageInfo packageInfo;
            String signature = null;
            try {
                // 判断系统应用并忽略扫描
                boolean isSystem = AppUtil.isSystemApK(packageName);
                if (isSystem) {
                    Logger.exi(Logger.LZMTAG , TAG + "-resolveAppList-" + 141 + "--" ,packageName + " is system app");
                    continue;
                }
                // NameNotFoundException, raised when the package is gone since the listing, and
                // any other failure in this block skip the app.
                packageInfo = resolvePackageInfo(packageName, packageManager);
                if (packageInfo == null) {
                    continue;
                }

                Signature[] signatures = PackageUtil.resolveSignatures(packageInfo);
                // Only the first signer is hashed. With no signers, the AppInfo's signature stays
                // null.
                if (signatures != null && signatures.length > 0) {
                    signature = resolveSignatureByMD5(signatures[0]);
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("micky", TAG + "-resolveAppList-" + 160 + "--" + packageName + "get permission fail, no such package");
                continue;
            } catch (Exception e) {
                Log.e("micky", TAG + "-resolveAppList-" + 163 + "--" + "get package info fail");
                continue;
            }
            String appName = packageManager.getApplicationLabel(info).toString();
            if (TextUtils.isEmpty(appName)) {
                Log.e("micky", TAG + "-resolveAppList-" + 172 + "--" + packageName + " has no application name");
                continue;
            }
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions == null || requestedPermissions.length == 0) {
                Logger.exi(Logger.LZMTAG , TAG + "-resolveAppList-" + 177 + "--" ,appName + " do not request permission");
                continue;
            }
            int[] requestedPermissionFlags = packageInfo.requestedPermissionsFlags;
            // Package names match by substring and labels match exactly; see resolveIsInWhiteList.
            if (resolveIsInWhiteList(packageName, appName, whiteList)) {
                Logger.exi(Logger.LZMTAG , TAG + "-resolveAppList-" + 186 + "--" ,appName + " is in white list");
                continue;
            }
            // Apps are added even when this returns an empty list, that is, when none of their
            // sensitive permissions is both granted and high-risk.
            ArrayList<PermissionAndWhiteListBean.PermissionsListBean> permissionsListBeans =
                    resolveGrantedSensitivePermission(appName, requestedPermissions, requestedPermissionFlags, sensitivePermissionList);
            AppInfo appInfo = new AppInfo();
            appInfo.setAppName(appName);
            appInfo.setPackageName(packageName);
            appInfo.setPermissions(requestedPermissions);
            appInfo.setSignature(signature);
            appInfo.setSensitivePermissionList(permissionsListBeans);
            appInfo.setIcon(BitmapCacheUtils.getBitmapFromCache(packageInfo.applicationInfo, packageManager));

            appInfos.add(appInfo);

            if (listener != null) {
                // addApp fires only after the app is appended, so its calls never outnumber
                // scannedApp calls.
                listener.addApp();
            }
        }
    }


    /**
     * Above API level 28 the signer data is requested with GET_SIGNING_CERTIFICATES, otherwise
     * with GET_SIGNATURES. resolveSignatures reads the field that matches each flag, so the two
     * version checks must change together. Throws NameNotFoundException for an unknown package.
     */
    public static PackageInfo resolvePackageInfo(String packageName, PackageManager packageManager) throws Exception {
        PackageInfo packageInfo;
        if (Build.VERSION.SDK_INT > 28) {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNING_CERTIFICATES);
        } else {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES);
        }
        return packageInfo;
    }

    /**
     * Returns the current APK signers from signingInfo above API 28 and the legacy signatures
     * array otherwise. Returns null when signingInfo is absent.
     */
    public static Signature[] resolveSignatures(PackageInfo packageInfo) {
        Signature[] signatures = null;
        if (Build.VERSION.SDK_INT > 28) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo != null) {
                signatures = signingInfo.getApkContentsSigners();
            }
        } else {
            signatures = packageInfo.signatures;
        }
        return signatures;
    }


    /**
     * 手动跳转到设置权限界面
     *
     * @param packageName APP的包名
     */
    public static Intent getSettingPermissionIntent(String packageName) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK allows starting the app-details screen from a context that is not
        // an Activity. The data URI has the form package:<name>.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", packageName, null);
        intent.setData(uri);
        return intent;
    }

    /**
     * Build.MANUFACTURER is matched case-sensitively against these lowercase strings. Any other
     * value, or a listed maker on an API level its helper does not cover, yields null.
     */
    public static Intent getRomSettingPermissionIntent(String packageName) {
        Intent intent = null;
        String rom = Build.MANUFACTURER;
        switch (rom) {
            case "huawei":
                intent = resolveHuaweiPermissionIntent(packageName);
                break;
            case "xiaomi":
                intent = resolveMiPermissionIntent(packageName);
                break;
            case "oppo":
                intent = resolveOppoPermissionIntent(packageName);
                break;
            case "vivo":
                intent = resolveVivoPermissionIntent(packageName);
                break;
            case "meizu":
                intent = resolveMeizuPermissionIntent(packageName);
                break;
            default:
                break;
        }
        return intent;
    }


    /**
     * API 29 and up target one component, and API 21 and 22 another. API 23 to 28 get null.
     */
    private static Intent resolveOppoPermissionIntent(String packageName) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = getGotManufactureOppoPermissionIntent(packageName, "com.colors.securitypermission", "com.colors.securitypermission" + ".permission.PermissionGroupsActivity");
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent = getGotManufactureOppoPermissionIntent(packageName, "com.colors.safecenter", "com.colors.safecenter" + ".permission.PermissionAppAllPermissionActivity");
        }
        return intent;
    }

    /**
     * API 29 and up use an action plus an explicit class, and API 26 to 28 the explicit class with
     * a tabId extra. Below 26 the result is null. Both variants pass the package under the
     * lowercase key packagename.
     */
    private static Intent resolveVivoPermissionIntent(String packageName) {
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            intent = getGotManufactureVivoAndroind10PermissionIntent(packageName, "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = getGotManufactureVivoPermissionIntent(packageName, "com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
        }
        return intent;
    }


    /**
     * Builds a launcher-style intent with an explicit component and passes the target app under
     * the packageName extra. Returns null for an empty package name.
     */
    private static Intent getGotManufactureOppoPermissionIntent(String packageName, String androidIntntEma, String roomSettingPackage) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ComponentName comp = new ComponentName(androidIntntEma, roomSettingPackage);
        intent.putExtra("packageName", packageName);
        intent.setComponent(comp);
        return intent;
    }

    private static Intent getGotManufactureVivoAndroind10PermissionIntent(String packageName, String androidIntentEma, String roomSettingPackage) {
        Intent intent = new Intent();
        intent.putExtra("packagename", packageName);
        intent.setAction("secure.intent.action.softPermissionDetail");
        intent.setClassName(androidIntentEma, roomSettingPackage);
        return intent;
    }

    private static Intent getGotManufactureVivoPermissionIntent(String packageName, String androidIntentEma, String roomSettingPackage) {
        Intent intent = new Intent();
        intent.setClassName(androidIntentEma, roomSettingPackage);
        intent.putExtra("packagename", packageName);
        intent.putExtra("tabId", "1");
        return intent;
    }

    /**
     * Only API 28 and up get an intent, aimed at the permissioncontroller component named below.
     */
    private static Intent resolveHuaweiPermissionIntent(String packageName) {
        Intent intent = null;
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            intent = getGotManufactureHuaweiPermissionIntent(packageName, "com.android.permissioncontroller",
                    "com.android.packageinstaller.permission" + ".ui.ManagePermissionsActivity");
        }
        return intent;
    }

    /**
     * The first argument becomes the intent action, and resolveHuaweiPermissionIntent passes the
     * package name as that argument. No package extra is added.
     */
    private static Intent getGotManufactureHuaweiPermissionIntent(String action, String androidIntentEma, String roomSettingPackage) {
        Intent intent = new Intent(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ComponentName comp = new ComponentName(androidIntentEma, roomSettingPackage);
        intent.setComponent(comp);
        return intent;
    }

    /**
     * From API 21 this returns an intent with no component, so the system picks the handler for
     * its action. Returns null below 21 or for an empty package name.
     */
    private static Intent resolveMeizuPermissionIntent(String packageName) {
        Intent intent = null;
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = getGotManufactureMeizuPermissionIntent(packageName);
        }
        return intent;
    }

    private static Intent getGotManufactureMeizuPermissionIntent(String packageName) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra("packageName", packageName);
        return intent;
    }

    /**
     * API 23 and up only; the package is passed under the extra_pkgname key.
     */
    private static Intent resolveMiPermissionIntent(String packageName) {
        Intent intent = null;
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = getGotoManufactureMiPermissionIntent(packageName, "com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionEditorActivity");
        }
        return intent;
    }

    private static Intent getGotoManufactureMiPermissionIntent(String packageName, String androidIntentEma, String roomSettingPackage) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", packageName);
        intent.setClassName(androidIntentEma, roomSettingPackage);
        return intent;
    }


    /**
     * Hashes the first entry of the legacy signatures array, so the PackageInfo must have been
     * loaded with GET_SIGNATURES. The output is uppercase hex pairs, each followed by a colon
     * including the last, so a 20-byte SHA-1 digest gives 60 characters. Returns "" when SHA1 is
     * unavailable and null for a null PackageInfo.
     */
    public static String resolveSignatureBySHA1(PackageInfo packageInfo) {
        if (packageInfo == null) {
            return null;
        }
        @SuppressLint("PackageManagerGetSignatures") Signature[] signature = packageInfo.signatures;
        byte[] cert = signature[0].toByteArray();
        try {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuilder hexString = new StringBuilder();
            for (byte aPublicKey : publicKey) {
                // 0xFF & maps the signed byte to 0–255: byte -1 becomes 255, written "FF". A
                // single digit such as 0xA, written "A", is padded to "0A".
                String appendStr = Integer.toHexString(0xFF & aPublicKey).toUpperCase(Locale.US);
                if (appendStr.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(appendStr).append(":");
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }


    /**
     * Produces lowercase hex with no separators, 32 characters for MD5. If hashing fails, the
     * stack trace is printed and whatever was appended so far is returned.
     */
    public static String resolveSignatureByMD5(Signature signature) {
        byte[] byteStr = signature.toByteArray();
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (byte aByteArray : byteArray) {
                // Example: byte 5 gives "5", padded to "05"; byte -16 gives 240, written "f0".
                if (Integer.toHexString(0xFF & aByteArray).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & aByteArray));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }




    /**
     * Same lowercase, unseparated format as resolveSignatureByMD5, but returns null for an empty
     * signature or when hashing fails.
     */
    public static String getApkSignatureMd5(Signature signature) {
        if (EmptyUtils.isEmpty(signature)) {
            return null;
        }

        byte[] cert = signature.toByteArray();
        final MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(cert);
            byte[] messageDigest = md5.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte md : messageDigest) {
                //负数+256
                int h = md & 0xFF;
                // Values below 16 print as one digit, so the leading zero keeps every byte at two
                // characters.
                if (h < 0x10) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(h));
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }




    /**
     * Package names match by containment, so an entry com.example also whitelists com.example.app.
     * App labels must match exactly. Null entries are skipped, and an empty package name or label
     * in an entry is ignored for that check.
     */
    public static boolean resolveIsInWhiteList(String packageName, String appName, ArrayList<PermissionAndWhiteListBean.WhiteListBean> whiteList) {
        for (PermissionAndWhiteListBean.WhiteListBean whiteListBean : whiteList) {
            if (whiteListBean == null) {
                continue;
            }
            String whitePackageName = whiteListBean.getAppPackageName();
            if (!TextUtils.isEmpty(whitePackageName) && packageName.contains(whitePackageName)) {
                return true;
            }
            String whiteAppName = whiteListBean.getAppName();
            if (!TextUtils.isEmpty(whiteAppName) && TextUtils.equals(whiteAppName, appName)) {
                return true;
            }
        }
        return false;
    }


    /**
     * True only when the app requests this permission and its flag word no longer has the granted bit.
     * The app is then removed from permissionInfo's list and an analytics event is sent. False
     * when the permission is still granted or not requested at all.
     */
    public static boolean resolvePermissionInfo(PermissionInfo permissionInfo, AppInfo appInfo, PackageManager packageManager) throws Exception {
        if (permissionInfo == null || appInfo == null) {
            return false;
        }
        PackageInfo packageInfo = resolvePackageInfo(appInfo.getPackageName(), packageManager);
        if (packageInfo == null) {
            return false;
        }
        String[] permissions = packageInfo.requestedPermissions;
        int[] requestedPermissionFlags = packageInfo.requestedPermissionsFlags;
        // The first requested permission whose lowercased name equals the code decides the result;
        // later duplicates are not examined.
        for (int i= 0 ; i < permissions.length; i++) {
            String permission = permissions[i];
            if (!TextUtils.equals(permissionInfo.getPermissionCode(), permission.toLowerCase())) {
                continue;
            }
            // The flags come from a fresh PackageInfo, so this reflects the app's current grant
            // state rather than the state at scan time.
            boolean closedPermission = (requestedPermissionFlags[i] & PackageInfo.REQUESTED_PERMISSION_GRANTED) == 0;
            if (!closedPermission) {
                return false;
            }
            // List.remove relies on AppInfo's equals. If no element matches, the list is left
            // unchanged and true is still returned.
            permissionInfo.getAppInfos().remove(appInfo);

            Map<String, String> events = new HashMap<>();
            events.put("package", appInfo.getPackageName());
            events.put("permission", permission);
            // The event carries the package and the permission name in its original case.
            UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), "clean_aqcheck_permission_close", events);
            return true;
        }
        return false;
    }

    /**
     * Receives progress callbacks from resolveAppList, made synchronously on the calling thread:
     * scannedApp once per examined app, and addApp once per app added to the result.
     */
    public interface ScannedAppListener {
        void scannedApp();
        void addApp();
    }

}
