/*
 * Splash screen that asks for the phone-state permission on Android 6.0 and above, then counts
 * down three seconds on the countdown label before moving on. Tapping the label skips ahead at
 * once. goToNextScreen starts the widget service when widget ids are stored, then opens
 * HomeActivity for users who already chose channels or just updated the app, and SexChooseActivity
 * otherwise, finishing the splash either way. The countdown subscription is disposed in onDestroy.
 */
package com.seldeno.next.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.guide.ui.SexChooseActivity;
import com.seldeno.next.service.SearchWidgetService;
import com.seldeno.next.util.BaseHttpParamUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MainActivity extends Activity {
    private TextView countdownText;
    private ViewGroup splashLayout;
    /**
     * Kept from onSubscribe so onDestroy can stop the timer after the activity goes away.
     */
    private Disposable countdownDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        countdownText = (TextView) findViewById(R.id.countdown_tv);
        splashLayout = (ViewGroup) findViewById(R.id.layout_splash);
        countdownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToNextScreen();
            }
        });
        requestPermissionsThenStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the splash cannot be dismissed with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    /**
     * android 6.0后动态授权
     */
    private void requestPermissionsThenStart() {
        // A denial kills the process in doOnNext, so startCountdown runs only after a grant. Below
        // API 23 permissions are granted at install, so the countdown starts directly.
        if (Build.VERSION.SDK_INT >= 23) {
            RxPermissions.getInstance(getApplication()).request(Manifest.permission.READ_PHONE_STATE)
                    .doOnNext(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean result) throws Exception {
                            if (!result) {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    }).subscribe(new Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    startCountdown();
                }
            });
        } else {
            startCountdown();
        }
    }

    /**
     * 设置启动页的跳转时间，并且启动
     */
    private void startCountdown() {
        // Seconds shown on the label and number of ticks before onComplete moves on.
        final int duration = 3;
        countdownText.setEnabled(true);
        countdown(duration)
                .subscribe(new Observer<Integer>() {
                    /**
                     * 当Observable调用onError时，
                     * Subscriber的onError方法会被调用，
                     * 在这里处理发生错误之后的事情
                     */
                    @Override
                    public void onError(Throwable e) {
                        goToNextScreen();
                    }

                    /**
                     * Observable调用onComplete()后，
                     * Subscriber中的onComplete()方法会被调用，
                     * 在这里处理数据完成之后的事情
                     */
                    @Override
                    public void onComplete() {
                        goToNextScreen();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Integer integer) {
                        countdownText.setText(integer + "S | 跳过");
                    }
                });
    }

    /**
     * rxjava跳转时间计时器
     */
    public Observable<Integer> countdown(int time) {
        final int countTime = time;
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Long, Integer>() {
                    @Override
                    public Integer apply(Long increaseTime) throws Exception {
                        return countTime - increaseTime.intValue();
                    }
                })
                .take(countTime);
    }

    private void startSearchWidgetService() {
        // The service only starts when at least one widget id is stored; a null or empty set
        // returns early.
        if (PrefsUtil.getInstance().getStringSet("appWidgetIds") == null
                || PrefsUtil.getInstance().getStringSet("appWidgetIds").size() == 0) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), SearchWidgetService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * 跳转到下一个界面
     */
    private void goToNextScreen() {
        startSearchWidgetService();
        Intent intent;
        // Goes home if a stored version code above 0 is lower than the installed one, or the
        // channel guide was already done. Example: stored 10 with installed 11 goes home even
        // without the guide flag.
        if ((PrefsUtil.getInstance().getInt("version_for_upgrade_download", -1) > 0
                && Integer.valueOf(BaseHttpParamUtils.getAppVersionCode()) > PrefsUtil.getInstance().getInt("version_for_upgrade_download", -1))
                || PrefsUtil.getInstance().getBoolean("sp_had_guide_choose_channel", false)) {
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("loadUserChooseChannel", false);
            startActivity(intent);
        } else {//如果是当前新装的应用，则直接进入选择频道界面
            intent = new Intent(this, SexChooseActivity.class);
            startActivity(intent);
        }
        // Finishing the splash keeps it out of the back stack of the next screen.
        finish();
    }
}
