package com.seldeno.next.common.commonutils;

/** Reports a state that should not happen without stopping the app: it is logged as an error. */
public class SafeThrowException {
    public static void send(String message) {
        android.util.Log.e("SafeThrowException", message, new IllegalStateException(message));
    }
}
