package com.seldeno.next.util;

import android.support.v4.content.ContextCompat;

import com.seldeno.next.common.baseapp.BaseApplication;

public class ResColorUtil {

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(BaseApplication.getAppContext(), colorRes);
    }
}
