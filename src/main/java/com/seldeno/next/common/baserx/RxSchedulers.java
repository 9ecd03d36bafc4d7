package com.seldeno.next.common.baserx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/** Runs a request on the io threads and hands its result to the main thread. */
public class RxSchedulers {

    public static <T> IoMain<T> io_main() {
        return new IoMain<>();
    }

    public static class IoMain<T> implements FlowableTransformer<T, T>, ObservableTransformer<T, T> {
        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public io.reactivex.ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}
