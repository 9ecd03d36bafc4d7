package com.eldatix.clean.util;

import android.content.Context;

import com.yanzhenjie.permission.d_2;
import com.yanzhenjie.permission.e;

import java.util.List;

/**
 * Shows nothing to the user; the request goes on at once through execute().
 */
public final class RuntimeRationale implements d_2<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, e executor) {
        executor.execute();
    }
}
