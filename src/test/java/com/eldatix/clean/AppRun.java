package com.eldatix.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: runs the app under Robolectric through its real manifest and Application class.
 * mvn -q test -Papp [-Dactivity=CLASS] [-Dextras=k=v,k2=v2] [-Dgrant=true] [-Dclick=id1,id2] [-Dpng=target/screen.png]
 *     [-Dserver=true]
 * Starts the launcher (or the named activity), grants the runtime permissions the manifest asks for when
 * -Dgrant=true, clicks the views named by id in order, follows the activities started on the way (back to the one
 * below when the front one finishes), runs the looper five seconds of the app's time after each step, prints the
 * activity in front and the texts on its screen and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppRun {

    /** The activities opened so far, in order: the front falls back to the last one not finished. */
    private final List<Activity> opened = new ArrayList<>();

    /** -Dserver=true: starts the stand-in server before the app and points the app's hosts at it. */
    @BeforeClass
    public static void server() throws Exception {
        if (Boolean.getBoolean("server")) {
            com.eldatix.server.StandInServer server = com.eldatix.server.StandInServer.start();
            server.pointTheAppHere();
            System.out.println("stand-in server: " + server.address());
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("grant")) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher activity in the manifest; name one with -Dactivity=");
            }
            name = found.get(0).activityInfo.name;
        }
        intent.setComponent(new ComponentName(app, name));
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        Activity front = start(intent);
        for (String id : System.getProperty("click", "").split(",")) {
            if (id.isEmpty()) {
                continue;
            }
            int res = front.getResources().getIdentifier(id, "id", app.getPackageName());
            View view = res == 0 ? null : front.findViewById(res);
            System.out.println("click " + id + (view == null ? ": no such view" : ""));
            if (view != null) {
                view.performClick();
                idle();
                front = follow(front);
            }
        }
        System.out.println("front: " + front.getClass().getName());
        StringBuilder texts = new StringBuilder();
        collect(front.getWindow().getDecorView(), texts);
        System.out.print(texts);
        View root = front.getWindow().getDecorView().getRootView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480, h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }

    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller.get());
        idle();
        return follow(controller.get());
    }

    /** The activity in front: follows the activities that the current one started. */
    private Activity follow(Activity current) throws Exception {
        for (int i = 0; i < 10; i++) {
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            System.out.println("started: " + next.getComponent().getClassName());
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
            opened.add(current);
            idle();
        }
        for (int i = opened.size() - 1; current.isFinishing() && i >= 0; i--) {
            current = opened.get(i);
        }
        return current;
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second of the app's time: its timers run
            Thread.sleep(Boolean.getBoolean("server") ? 300 : 0); // gives the stand-in server's answers time to arrive
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("  text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
