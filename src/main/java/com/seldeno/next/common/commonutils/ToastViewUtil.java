package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.widget.Toast;

/** Makes a toast of text, to be shown by the caller. */
public class ToastViewUtil {
    public Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
