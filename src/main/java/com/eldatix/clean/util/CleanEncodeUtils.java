/*
 * Builds the values used to sign requests: a timestamp-plus-UUID id, a seconds timestamp, random
 * six- and nine-digit numbers, an MD5 sign and a SHA-1 signature.
 */
package com.eldatix.clean.util;

import android.util.Log;

import com.seldeno.next.common.commonutils.MD5Util;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class CleanEncodeUtils {
    private static final String TAG = CleanEncodeUtils.class.getName();
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 生成tid 或 sid
     *
     * @return
     */
    public static String getTid() {
        UUID uuid = UUID.randomUUID();
        // The result is the seconds timestamp, a comma and a random UUID, all lower-cased.
        String str = getTime() + "," + uuid;
        return str.toLowerCase();
    }

    /**
     * md5加密
     *
     * @param str
     * @return
     */
    public static String getSign(String str) {
        String signKey = "YOUR_APP_KEY_AND_SECRET";
        signKey = MD5Util.getMD5String(signKey);
        Log.i(TAG, "signKey" + str.toLowerCase());
        // The result is MD5 of the lower-cased input followed by MD5 of the key.
        signKey = MD5Util.getMD5String(str.toLowerCase() + signKey);
        return signKey;

    }


    /**
     * 获取当前时间戳
     *
     * @return
     */
    public static String getTime() {
        // Seconds, not milliseconds, since the epoch.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    public static String getNonce() {
        double r = RANDOM.nextDouble();
        // Maps [0,1) onto [100000,1000000), and the cast truncates, so the result always has six
        // digits; r = 0.5 gives (4.5 + 1) × 100000 = 550000.
        r = (r * 9 + 1) * 100000;
        return String.valueOf(((int) r));
    }


    /**
     * 获取摘要值
     *
     * @param timestamp 时间戳
     * @param tid       sid
     * @param appid
     * @param nonce     随机数
     * @return
     */
    public static String getSignature(String timestamp, String tid, String appid,
                                      String nonce, String sign) {
        List<String> list = new ArrayList<String>();
        list.add(timestamp);
        list.add(tid);
        list.add(appid);
        list.add(nonce);
        list.add(sign);
        // The sort compares strings character by character ("12" sorts before "9"), so argument
        // order does not change the result; the receiver must sort the same way.
        Collections.sort(list);
        String s = "";
        for (int i = 0; i < list.size(); i++) {
            s += list.get(i);
        }
        Log.e("acan", "Signature = " + s + ", nonce = " + nonce);
        s = getSha1(s);
        return s;
    }

    /**
     * 生成随机9位邀请码
     */
    public static String getNumber9() {
        double r = RANDOM.nextDouble();
        // Gives 100000000 to 999999999, which stays below Integer.MAX_VALUE, so the int cast
        // cannot overflow.
        r = (r * 9 + 1) * 100000000;
        return String.valueOf((int) r);
    }

    /***
     * SHA1摘要算法
     *
     * @param str
     * @return
     */
    private static String getSha1(String str) {
        // Null or empty input gives null, so getSignature returns null if all five parts are
        // empty.
        if (null == str || 0 == str.length()) {
            return null;
        }
        try {
            MessageDigest mdTemp = MessageDigest.getInstance("SHA1");
            // getBytes uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            mdTemp.update(str.getBytes());
            byte[] md = mdTemp.digest();
            int j = md.length;
            StringBuffer s = new StringBuffer();
            for (int i = 0; i < j; i++) {
                // Adding 0x100 and dropping the first character keeps leading zeros: byte 0x0A
                // becomes "10a" and then "0a".
                s.append(Integer.toString((md[i] & 0xFF) + 0x100, 16).substring(1));
            }
            Log.e("acan", "Signature Signature1 = " + str);
            Log.e("acan", "Signature Signature2 = " + s.toString());
            return s.toString().toLowerCase();
        } catch (Exception e) {
            return null;
        }
    }
}
