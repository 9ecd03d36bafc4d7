/*
 * Installs itself as the process-wide handler for uncaught exceptions and keeps the previous
 * handler. On a crash it shows a toast from a helper thread, collects the app version and the
 * Build fields into mDeviceInfo, writes those and the stack traces to a timestamped log file, then
 * kills the process. init must run before any crash; getInstance alone leaves mContext and
 * mDefaultHandler null.
 */
package com.seldeno.next.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于捕获程序crash信息的工具类
 */
@SuppressLint("SimpleDateFormat")
public class CrashHandler2 implements Thread.UncaughtExceptionHandler {

    private static CrashHandler2 sInstance;
    private Map<String, String> mDeviceInfo = new HashMap<String, String>();
    private DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private Context mContext;

    // boolean for 是否收集错误信息
    private boolean mCollectInfo = true;

    private String mCrashToastMessage  ="很抱歉,程序出现异常,即将退出！";

    private CrashHandler2() {
    }

    /**
     * Get singleton instance of a class.
     */
    public static CrashHandler2 getInstance() {
        if (sInstance != null) {
            return sInstance;
        } else {
            sInstance = new CrashHandler2();
            return sInstance;
        }
    }


    /**
     * 初始化
     */
    public static void init(Context context) {

        sInstance = CrashHandler2.getInstance();
        sInstance.mContext = context;
        // The current default handler is read before it is replaced, so crashes can still be
        // passed on to it.
        sInstance.mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(sInstance);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null Throwable. So the earlier handler is
        // called only in that case, and only if one existed. Every other case ends in the
        // sleep-and-kill branch.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The two-second pause gives the toast thread time to show its message before the
                // process is killed. An interrupt during the pause is ignored.
                Thread.sleep(2000);
            } catch (Exception e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }


    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // start a new thread to show toast.
        new Thread() {
            @Override
            public void run() {
                // show toast.
                Looper.prepare();
                // Toast needs a Looper on the calling thread, so prepare runs before it and loop
                // runs after it. loop then blocks this helper thread until the process dies.
                Toast.makeText(mContext, mCrashToastMessage, Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();

        // The device info is refreshed before the report is written, because saveCrashInfo reads
        // mDeviceInfo.
        if (mCollectInfo) {
            collectDeviceInfo(mContext);
            saveCrashInfo(ex);
        }

        return true;
    }


    public void collectDeviceInfo(Context context) {

        String versionName = BaseHttpParamUtils.getAppVersionName();
        String versionCode = String.valueOf(BaseHttpParamUtils.getAppVersionCode());
        mDeviceInfo.put("versionName", versionName);
        mDeviceInfo.put("versionCode", versionCode);

        // Every declared field of android.os.Build is read by reflection with a null receiver, as
        // for static fields. A field whose read or toString throws, for example because its value
        // is null, is logged and skipped. A key that is already present is overwritten.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                mDeviceInfo.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private String saveCrashInfo(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : mDeviceInfo.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue() + "\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // After the top-level trace, each cause in the chain is printed again, following getCause
        // until it returns null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        sb.append(writer.toString());

        String fileName = null;
        try {
            LogUtils.loge("CrashHandler", sb.toString());

            long timestamp = System.currentTimeMillis();
            // The name joins the formatted local time and the epoch milliseconds, as
            // crash-<yyyy-MM-dd-HH-mm-ss>-<millis>.log. Two crashes in the same second still get
            // different names.
            fileName = "crash-" + mDateFormat.format(new Date()) + "-" + timestamp + ".log";
            if (FileUtil.hasSDCard()) {
                String path = FileUtil.DirectoryType.crash;
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }


                // The directory string is joined to the file name with no separator added, so it
                // must end with one itself.
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(sb.toString().getBytes());
                fos.close();
            }
            // The name is returned even when there is no SD card and nothing was written. null
            // comes back only when logging or writing throws.
            return fileName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
