package com.syrolia.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.next.AggHomeApplication;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.seldeno.next.common.commonutils.PrefsUtil;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Offline market set-up: answers are handed in parsed, so no request leaves the machine. */
final class MarketTestSupport {
    private MarketTestSupport() {
    }

    static Application offlineApp() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.initApplication(app);
        PrefsUtil.init(app, "market_test_pref", Context.MODE_PRIVATE);
        // the downloads keep their records through the news module's application holder; set
        // without its ad and third-party start-up, which would go to the network
        try {
            Field field = AggHomeApplication.class.getDeclaredField("appContext");
            field.setAccessible(true);
            field.set(null, app);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        return app;
    }

    static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Lets background work and the main looper finish. */
    static void idle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View view, int id, List<String> out) {
        if (view.getId() == id && view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }
}
