/*
 * Builds the guide list from three parallel string and drawable resource arrays, and reports
 * whether the device runs API level 30 or higher.
 */
package com.eldatix.clean.wxclean.android11;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;

import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class WechatAndroid11Utils {

    public static List<WechatAndroid11Item> getWechatAndroid11s(Context context,int hiddenIndex) {
        List<WechatAndroid11Item> list = new ArrayList<>();
        String[] titles = context.getResources().getStringArray(R.array.wechat_android11_titles);
        String[] describes = context.getResources().getStringArray(R.array.wechat_android11_describes);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.wechat_android11_drawables);
        // The loop is bounded by the titles array, so describes must have at least as many
        // entries. A hiddenIndex of -1 or any value outside the range keeps every row. For
        // example, with 4 titles and hiddenIndex 2, the list holds the rows for indexes 0, 1 and
        // 3.
        for (int i = 0; i < titles.length; i++) {
            if (hiddenIndex != i) {
                // An entry in the drawable array that is not a resource reference yields the -1
                // default instead of throwing.
                int resourceId = typedArray.getResourceId(i, -1);
                WechatAndroid11Item item = new WechatAndroid11Item();
                item.setResource(resourceId);
                item.setTitle(titles[i]);
                item.setDescribe(describes[i]);
                list.add(item);
            }
        }
        // Recycle only after the loop; the TypedArray must not be read once it is returned to the
        // pool.
        typedArray.recycle();
        return list;
    }

    public static boolean isAboveAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
