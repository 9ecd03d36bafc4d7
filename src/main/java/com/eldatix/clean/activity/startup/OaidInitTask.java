/*
 * Gets the device OAID through OaidHelper and passes it to the callback given to the constructor,
 * with a two-second timer as a fallback. The timer starts in the constructor, so the two seconds
 * count from when the task is created, not from when run is called. The answered flag lets only
 * the first of the OaidHelper result and the timer reach the callback. An id that arrives is saved
 * under "key_oaid" and stops the timer.
 */
package com.eldatix.clean.activity.startup;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.util.OaidHelper;
import com.blankj.utilcode.util.LogUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.launchstarter.task.Task;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class OaidInitTask extends Task {
    private OaidHelper.OaidListener callback;

    private Disposable countdownDisposable;

    /**
     * Shared by the OaidHelper callback and both timer handlers; compareAndSet lets only the first
     * of them call the listener.
     */
    private final AtomicBoolean answered = new AtomicBoolean(false);

    @Override
    public boolean onlyInMainProcess() {

        return super.onlyInMainProcess();
    }

    public OaidInitTask(OaidHelper.OaidListener callback) {
        this.callback = callback;
        startCountdown();

    }

    @Override
    public void run() {
        Logger.exi(Logger.ZYTAG, "InitOAIDTask-run-44-");
        if (isFinished()){
            return;
        }

        try {
            OaidHelper.getInstance().addCallback(new OaidHelper.OaidListener() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    // Saved on every arrival, even when the timer has already answered with an
                    // empty id.
                    PrefsUtil.getInstance().putString("key_oaid", oaid);
                    if (answered.compareAndSet(false, true)) {
                        callback.OnIdsAvalid(oaid);
                    }
                    stopInitCountdown();
                }
            }).getDeviceIds(mContext);
        }catch (Throwable throwable) {
                // When requesting the ids throws, the callback gets an empty id at once and the
                // timer is disposed so it cannot fire afterwards.
                LogUtils.eTag("oaid","获取oaid报错 " + throwable.getMessage());
                callback.OnIdsAvalid("");
                stopInitCountdown();
            }
    }


    // Falls back to an empty id if none arrives within two seconds
    private void startCountdown() {
        // The wait happens on the io scheduler and delivery on the main thread; both the tick and
        // any error produce an empty id.
        countdownDisposable = Flowable.timer(2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (answered.compareAndSet(false, true)) {
                            callback.OnIdsAvalid("");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (answered.compareAndSet(false, true)) {
                            callback.OnIdsAvalid("");
                        }
                    }
                });
    }
    /**
     * Disposes the timer and clears the reference, so a second call does nothing.
     */
    public void stopInitCountdown() {
        if(countdownDisposable != null){
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    @Override
    public String getName() {
        return "InitOAIDTask OAID初始化";
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }


}
