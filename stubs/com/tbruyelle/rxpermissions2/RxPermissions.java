// Stand-in for rxpermissions2's early RxPermissions.getInstance(Context) API (com.tbruyelle.rxpermissions2): answers
// from the real permission state; permissions not yet granted are asked through ShadowActivity.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static RxPermissions instance;

    private final Context context;
    /** Pending requests by permission; ShadowActivity answers them. */
    private final Map<String, PublishSubject<Boolean>> subjects = new HashMap<>();

    public static synchronized RxPermissions getInstance(Context context) {
        if (instance == null) {
            instance = new RxPermissions(context.getApplicationContext());
        }
        return instance;
    }

    RxPermissions(Context context) {
        this.context = context;
    }

    public boolean isGranted(String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits true once if every permission is granted, false otherwise. */
    public Observable<Boolean> request(final String... permissions) {
        List<Observable<Boolean>> results = new ArrayList<>();
        List<String> unrequested = new ArrayList<>();
        synchronized (subjects) {
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    results.add(Observable.just(true));
                    continue;
                }
                PublishSubject<Boolean> subject = subjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    subjects.put(permission, subject);
                    unrequested.add(permission);
                }
                results.add(subject);
            }
        }
        if (!unrequested.isEmpty()) {
            Intent intent = new Intent(context, ShadowActivity.class);
            intent.putExtra(ShadowActivity.EXTRA_PERMISSIONS, unrequested.toArray(new String[0]));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return Observable.concat(results).toList().toObservable().map(list -> !list.contains(false));
    }

    void onRequestPermissionsResult(String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            PublishSubject<Boolean> subject;
            synchronized (subjects) {
                subject = subjects.remove(permissions[i]);
            }
            if (subject != null) {
                subject.onNext(i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
                subject.onComplete();
            }
        }
    }
}
