package com.eldatix.video.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 主线程 Handler, 只弱引用持有者; 持有者没了就丢掉消息.
 */
public abstract class TaskHandler<T> extends Handler {
    private final WeakReference<T> reference;

    public TaskHandler(T reference) {
        super(Looper.getMainLooper());
        this.reference = new WeakReference<>(reference);
    }

    @Override
    public final void handleMessage(Message msg) {
        T outer = reference.get();
        if (outer != null) {
            handleTaskMessage(outer, msg);
        }
    }

    public abstract void handleTaskMessage(T reference, Message msg);
}
