/*
 * A singleton that obtains the device OAID through the MdidSdkHelper SDK and hands it to one
 * registered OaidListener. getDeviceIds either reports a cached value at once or runs
 * CallFromReflect, which passes the PEM certificate read from assets to the SDK and then starts
 * it, throttling repeated starts; the SDK later answers through onSupport. The isCalling flag is
 * shared by these paths to refuse a second request while one is pending, and oaid holds the id
 * found, from the SDK or a local IMEI fallback. getOaid adds a PrefsUtil lookup and re-triggers
 * the request when nothing is cached.
 */
package com.seldeno.next.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.seldeno.next.common.baseapp.BaseApplication;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import util.LogTags;
import com.seldeno.next.common.commonutils.PrefsUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper implements IIdentifierListener  {
    /**
     * Set in getDeviceIds just before CallFromReflect; cleared by onSupport, by each listed
     * failure code, and when CallFromReflect skips or fails the SDK start.
     */
    private boolean isCalling; //true 为正在调用
    private final String TAG="OaidHelper";
    public static final String ASSET_FILE_NAME_CERT = "com.eldatix.toutiao.cert.pem"; // 本地cert的文件名称，用于读取并传入sdk
    private OaidListener _listener;
    /**
     * Last code from CallFromReflect; it stays 0 until the first request, which getOaid uses to
     * tell whether any request has run.
     */
    private int resultCode=0;
    private String oaid;
    /**
     * With initCount, throttles InitSdk: after MAX_INIT_COUNT starts this timestamp is set and
     * further starts are skipped for 5000 ms.
     */
    private long initLastTime = 0;
    private int initCount = 0;
    private final int MAX_INIT_COUNT = 3;

    /**
     * The native library is loaded once, when the holder class first builds INSTANCE.
     */
    private OaidHelper() {
        System.loadLibrary("msaoaidsec");
    }

    public static OaidHelper getInstance() {
        return OaidInstanceHolder.getInstance2();
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that creation happen once.
     */
    public static class OaidInstanceHolder {
        public static final OaidHelper INSTANCE = new OaidHelper();

        public static OaidHelper getInstance2() {
            return INSTANCE;
        }
    }

    /**
     * Replaces any earlier listener and returns this so getDeviceIds can be chained.
     */
    public OaidHelper addCallback(OaidListener listener) {
        _listener=listener;
        return this;
    }


    /**
     * Reads the asset as text line by line, re-adding '\n' after each line, so a two-line file
     * yields "a\nb\n"; any IOException, including a missing asset, yields an empty string.
     */
    public static String loadPemFromAssetFile(Context context, String assetName) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(assetName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();

            String line;
            while((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }

            return builder.toString();
        } catch (IOException e) {
            return "";
        } finally {
            // The stream is null here when open itself threw.
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private boolean isNotUsedOaid() {

        String manufacturer = Build.MANUFACTURER;
        "meizu".equalsIgnoreCase(manufacturer);
        return false;
    }

    /**
     * 初始化证书与OAID SDK
     *
     * @return 初始化结果码
     */
    private synchronized int CallFromReflect(Context context) {
        try {
            // The certificate is passed on every call, before the throttle check; an Error from
            // the SDK is printed and does not stop the start attempt below.
            MdidSdkHelper.InitCert(context, loadPemFromAssetFile(context, ASSET_FILE_NAME_CERT));
        } catch (Error e) {
            // empty code only to prevent app from crashing
            e.printStackTrace();
        }

        // If the start is skipped, the previous resultCode is returned unchanged, so getDeviceIds
        // handles the last outcome again.
        int errCode = resultCode;
        // Example: calls at 0 s, 1 s and 2 s each run InitSdk; the third brings initCount to 3,
        // which resets it to 0 and stamps the time, so a call at 4 s is skipped and one at 8 s
        // runs again.
        if (initCount <= MAX_INIT_COUNT && (System.currentTimeMillis() - initLastTime > 5000)) {
            try {
                // 判断启动次数，如果已经失败三次，不在执行，五秒后重置
                errCode = MdidSdkHelper.InitSdk(context, true, this);
                initCount++;
                if (initCount == MAX_INIT_COUNT) {
                    initCount = 0;
                    initLastTime = System.currentTimeMillis();
                }
            } catch (Error e) {
                // empty code only to prevent app from crashing
                e.printStackTrace();
                // Without this reset a thrown start would leave isCalling true, and getDeviceIds
                // would return early on every later call.
                isCalling = false;
            }

        } else {
            // 释放lock
            isCalling = false;
        }
        return errCode;
    }

    /**
     * Double-checked write: only the first non-empty value is kept, and later calls, including
     * setOaid(""), leave a stored id in place, though an empty call turns null into "".
     */
    private void setOaid(String newOaid) {

        if (cleanIsEmpty(oaid)) {
            synchronized (this) {
                if (cleanIsEmpty(oaid)) {
                    oaid = newOaid;
                }
            }
        }
    }


    //获取OAID
    public void getDeviceIds(final Context cxt) {
        // A cached id is delivered synchronously; with no listener registered this check fails and
        // the request path below runs instead.
        if (!TextUtils.isEmpty(oaid)&& _listener!=null) {
            _listener.OnIdsAvalid(oaid);
            isCalling = false;
        }else{
            // A request is already pending, so its onSupport callback will deliver the result.
            if (isCalling) {
                return;
            }
            if (isNotUsedOaid()) {
                //使用本地IMEI
                setOaid(IPhoneSubInfoUtil.getImeiAndSaveSharedFile(cxt));
                if (!TextUtils.isEmpty(oaid)&& _listener!=null) {
                    _listener.OnIdsAvalid(oaid);
                    isCalling = false;
                }
                return;
            }

            long start = System.currentTimeMillis();
            isCalling = true;
            // CallFromReflect is synchronized on this instance, as is the inner block of setOaid,
            // so concurrent callers start the SDK one at a time.
            resultCode=CallFromReflect(cxt);
            long offset = System.currentTimeMillis() - start;
            String tag = LogTags.TAG;
            new StringBuilder().append("getDeviceIds offset: ").append(offset);

            // Each listed failure code releases isCalling so the next getDeviceIds can retry, and
            // calls setOaid("") which keeps any stored id.
            if (resultCode == 1008616) {
                isCalling = false;
                setOaid("");
                tag = LogTags.TAG;
                new StringBuilder().append("\u8bc1\u4e66\u672a\u521d\u59cb\u5316\u6216\u8bc1\u4e66\u65e0\u6548: ").append(resultCode);

            } else if (resultCode == MdidSdkHelper.INIT_ERROR_DEVICE_NOSUPPORT) {
                isCalling = false;
                setOaid("");
                tag = LogTags.TAG;
                new StringBuilder().append("\u4e0d\u652f\u6301\u7684\u8bbe\u5907: ").append(resultCode);

            } else if (resultCode == 1008613) {
                isCalling = false;
                setOaid("");
                tag = LogTags.TAG;
                new StringBuilder().append("\u52a0\u8f7d\u914d\u7f6e\u6587\u4ef6\u51fa\u9519: ").append(resultCode);
            } else if (resultCode == 1008611) {
                isCalling = false;
                setOaid("");
                tag = LogTags.TAG;
                new StringBuilder().append("\u4e0d\u652f\u6301\u7684\u8bbe\u5907\u5382\u5546: ").append(resultCode);
            } else if (resultCode == 1008615) {
                isCalling = false; // 因为结果异步返回，此处也可以释放调用
                setOaid("");
                tag = LogTags.TAG;
                new StringBuilder().append("\u83b7\u53d6\u63a5\u53e3\u662f\u5f02\u6b65\u7684\uff0c\u7ed3\u679c\u4f1a\u5728\u56de\u8c03\u4e2d\u8fd4\u56de\uff0c\u56de\u8c03\u6267\u884c\u7684\u56de\u8c03\u53ef\u80fd\u5728\u5de5\u4f5c\u7ebf\u7a0b: ").append(resultCode);
            } else if (resultCode == 1008614) {
                isCalling = false; // 释放调用
                setOaid("");
                tag = LogTags.TAG;
                new StringBuilder().append("\u53cd\u5c04\u8c03\u7528\u51fa\u9519: ").append(resultCode);

            } else if (resultCode == 1008610) {
                // On this code isCalling stays set until onSupport clears it; any unlisted code
                // leaves it set as well.
                tag = LogTags.TAG;
                new StringBuilder().append("result ok (sync): ").append(resultCode);

            }
            tag = LogTags.TAG;
            new StringBuilder().append("return value: ").append(resultCode);
        }

    }

    /**
     * Returns the cached id when present; otherwise, once a request has run, it tries the
     * "key_oaid" preference and, if that is empty too, starts getDeviceIds, whose result may
     * arrive later through the listener, so this call can still return null or "".
     */
    public String getOaid() {
        String tag = LogTags.TAG;
        tag = LogTags.TAG;
        tag = LogTags.TAG;
        //如果 oaid 为空，尝试重新获取oaid
        if(TextUtils.isEmpty(oaid) && resultCode !=0){
            oaid = PrefsUtil.getInstance().getString("key_oaid");
            if(TextUtils.isEmpty(oaid)){
                getDeviceIds(BaseApplication.getAppContext());
            }
        }
        return oaid;
    }


    @Override
    public void onSupport(IdSupplier idSupplier)  {
        // Cleared first so that even a null supplier ends the pending request.
        isCalling = false;
        String tag = LogTags.TAG;
        if (idSupplier == null) {
            tag = LogTags.TAG;
            return;
        }
        // Assigned directly rather than through setOaid, so the SDK value replaces any id stored
        // earlier, including an IMEI fallback.
        oaid=idSupplier.getOAID();
        tag = LogTags.TAG;
        tag = LogTags.TAG;
        tag = LogTags.TAG;
        // An empty SDK id falls back to the IMEI helper; setOaid accepts it because oaid is empty
        // at this point.
        if (TextUtils.isEmpty(oaid)) {
            //使用本地IMEI
            String imei = IPhoneSubInfoUtil.getImeiAndSaveSharedFile(BaseApplication.getAppContext());
            tag = LogTags.TAG;
            setOaid(imei);
        }
        tag = LogTags.TAG;
        new StringBuilder().append(" OnSupport: ").append(oaid);
        // The listener hears only non-empty ids; when both SDK and IMEI are empty no callback
        // fires.
        if (!TextUtils.isEmpty(oaid) && _listener!=null) {
            _listener.OnIdsAvalid(oaid);
        }

    }

    public interface OaidListener {
        void OnIdsAvalid(@NonNull String oaid);

    }

    /**
     * True for null or "" only; whitespace counts as non-empty.
     */
    public boolean cleanIsEmpty(String value) {
        try {
            return value == null || value.length() == 0;
        } catch (Throwable e) {
            return false;
        }
    }


}
