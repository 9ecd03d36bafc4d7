package com.seldeno.next.common.baserx;

import android.content.Context;

import com.seldeno.next.common.commonutils.NetWorkUtils;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of a request: hands the result to _onNext and a failure, as a message, to _onError.
 * Without a network the message says so.
 */
public abstract class RxSubscriber<T> extends DisposableSubscriber<T> {
    private final Context mContext;

    public RxSubscriber(Context context, boolean showDialog) {
        this.mContext = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (mContext != null && !NetWorkUtils.hasNetwork(mContext)) {
            _onError("网络不可用");
        } else {
            _onError(e.getMessage() == null ? "请求失败" : e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(String message);
}
