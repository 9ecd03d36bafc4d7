package com.seldeno.next.common.baserx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the subscriptions of one screen or presenter: bus events it listens to (on) and requests
 * it started (add). clear disposes them all and stops listening.
 */
public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    private final Map<String, io.reactivex.Observable<?>> mObservables = new HashMap<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /** Listens to events posted under eventName, on the main thread. */
    public <T> void on(String eventName, Consumer<T> action) {
        io.reactivex.Observable<T> observable = mRxBus.register(eventName);
        mObservables.put(eventName, observable);
        mCompositeDisposable.add(observable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(action, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Disposable d) {
        mCompositeDisposable.add(d);
    }

    public void clear() {
        mCompositeDisposable.clear();
        for (Map.Entry<String, io.reactivex.Observable<?>> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
        mObservables.clear();
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
