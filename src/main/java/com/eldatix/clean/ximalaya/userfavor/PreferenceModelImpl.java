/*
 * Supplies preference data from the local cache, not the network: each subscription emits whatever
 * PrefsUtil holds under USER_PREFERENCE_CACHE_KEY, the key that UserPreferenceUtil.preLoad fills.
 */
package com.eldatix.clean.ximalaya.userfavor;

import com.seldeno.next.common.commonutils.PrefsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PreferenceModelImpl implements CleanUserPreferenceContract.PreferenceModel {

    @Override
    public Observable<CleanUserPreferenceInfo> requestUserPreference() {
        return Observable.create(new ObservableOnSubscribe<CleanUserPreferenceInfo>() {
            @Override
            public void subscribe(ObservableEmitter<CleanUserPreferenceInfo> emitter) throws Exception {
                // Only onNext is called, so onComplete never fires. The read runs on the io
                // scheduler and the result is delivered on the main thread.
                emitter.onNext(PrefsUtil.getInstance().getObject(UserPreferenceUtil.USER_PREFERENCE_CACHE_KEY,CleanUserPreferenceInfo.class));
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());
    }
}
