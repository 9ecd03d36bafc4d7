package com.syrolia.market.notification;

import io.reactivex.disposables.CompositeDisposable;

/** Holds the market notice requests of the home page, dropped when the home page closes. */
public class MarketNotificationHelper {
    private final CompositeDisposable requests = new CompositeDisposable();

    public void onDestroy() {
        requests.clear();
    }
}
