package com.seldeno.next.common.baserx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the subscriptions of one screen or presenter: bus events it listens to (on) and requests
 * it started (add). clear disposes them all and stops listening.
 */
public class RxManager {
    private final RxBus mRxBus = RxBus.getInstance();
    private final Map<String, io.reactivex.Observable<?>> mObservables = new HashMap<>();
    private final List<Map.Entry<String, io.reactivex.Observable<?>>> mReplacedObservables = new ArrayList<>();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /** Listens to events posted under eventName, on the main thread. */
    public <T> void on(String eventName, Consumer<T> action) {
        io.reactivex.Observable<T> observable = mRxBus.register(eventName);
        io.reactivex.Observable<?> previous = mObservables.put(eventName, observable);
        if (previous != null) {
            mReplacedObservables.add(new AbstractMap.SimpleEntry<String, io.reactivex.Observable<?>>(eventName, previous));
        }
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
        for (Map.Entry<String, io.reactivex.Observable<?>> entry : mReplacedObservables) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
        mReplacedObservables.clear();
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
