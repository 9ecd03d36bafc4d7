/*
 * Acts as an application-wide event bus built on a serialized PublishRelay, with its one instance
 * created on first getInstance call. Posted objects reach only the observers currently subscribed.
 */
package com.seldeno.next.common.baserx;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

public class RelayBus {
    private static RelayBus relayBus;
    /**
     * A relay has no terminal events, so observers never receive onError or onComplete from the
     * bus.
     */
    private final Relay<Object> objectRelay = PublishRelay.create().toSerialized();

    public static RelayBus getInstance() {
        if (relayBus == null) {
            synchronized (RelayBus.class) {
                if (relayBus == null) {
                    relayBus = new RelayBus();
                }
            }
        }
        return relayBus;
    }

    public boolean hasObservers() {
        return objectRelay.hasObservers();
    }

    public void post(Object object) {
        objectRelay.accept(object);
    }

    public Observable<Object> toObservable() {
        return objectRelay;
    }

    public <T> Observable<T> toObservable(Class<T> tClass) {
        // Passes on only objects that are instances of tClass.
        return objectRelay.ofType(tClass);
    }
}
