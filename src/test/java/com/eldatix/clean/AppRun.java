package com.eldatix.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The start: runs the app under Robolectric through its real manifest and Application class.
 * mvn -q test -Papp [-Dactivity=CLASS] [-Dextras=k=v,k2=v2] [-Dgrant=true] [-Dclick=step1,step2] [-Dpng=target/screen.png]
 *     [-Dserver=true]
 * Starts the launcher (or the named activity), grants the runtime permissions the manifest asks for when
 * -Dgrant=true, and takes the steps in order: an id name clicks that view; home:SECONDS leaves the app with the home
 * key for that long and comes back; wait:SECONDS lets that much of the app's time pass; launcher closes the app's
 * task and taps its icon again; allow / deny answers the permission request in front. Between activities it behaves
 * as the system does: the one below pauses and stops when another starts, and restarts, gets its activity result and
 * resumes when the front one finishes. The looper runs five seconds of the app's time after each step; at the end it
 * prints the activity in front and the texts on its screen and writes a PNG of the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppRun {

    /** The app's task, bottom to top. */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** Activities started for a result: the activity that asked and the intent it started. */
    private final Map<Activity, Object[]> requests = new IdentityHashMap<>();
    private final Set<Activity> started = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Activity> resumed = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The permission request last seen in front, so that each pauses its activity once. */
    private Object asked;
    private Application app;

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
        app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("grant")) {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                shadowOf(app).grantPermissions(info.requestedPermissions);
            }
        }
        String name = System.getProperty("activity", "");
        Intent intent = name.isEmpty() ? launcher() : new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(app, name));
        for (String kv : System.getProperty("extras", "").split(",")) {
            int eq = kv.indexOf('=');
            if (eq > 0) {
                intent.putExtra(kv.substring(0, eq), kv.substring(eq + 1));
            }
        }
        launch(intent, -1);
        settle();
        for (String step : System.getProperty("click", "").split(",")) {
            Activity front = top().get();
            if (step.startsWith("home:")) {
                app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
                stop(top());
                pass(Integer.parseInt(step.substring(5)), 1000); // the app reads the wall clock too
                System.out.println("back after " + step.substring(5) + " s in the background");
                resume(top(), null);
            } else if (step.startsWith("wait:")) {
                pass(Integer.parseInt(step.substring(5)), Boolean.getBoolean("server") ? 300 : 0);
            } else if (step.equals("launcher")) {
                while (!stack.isEmpty()) {
                    close(stack.remove(stack.size() - 1));
                }
                System.out.println("the task closed, the launcher icon tapped");
                launch(launcher(), -1);
            } else if (step.equals("allow") || step.equals("deny")) {
                ShadowActivity.PermissionsRequest request = shadowOf(front).getLastRequestedPermission();
                if (request == null || request != asked || resumed.contains(front)) {
                    System.out.println(step + ": no permission request in front");
                    continue;
                }
                int[] results = new int[request.requestedPermissions.length];
                Arrays.fill(results, step.equals("allow") ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                if (step.equals("allow")) {
                    shadowOf(app).grantPermissions(request.requestedPermissions);
                } else {
                    shadowOf(app).denyPermissions(request.requestedPermissions);
                }
                System.out.println(step + " " + Arrays.toString(request.requestedPermissions));
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                resume(top(), null);
            } else if (!step.isEmpty()) {
                int res = front.getResources().getIdentifier(step, "id", app.getPackageName());
                View view = res == 0 ? null : front.findViewById(res);
                System.out.println("click " + step + (view == null ? ": no such view" : ""));
                if (view != null) {
                    view.performClick();
                }
            }
            settle();
        }
        Activity front = top().get();
        System.out.println("front: " + front.getClass().getName() + (front.isFinishing() ? " (finished: the app's task is empty)" : ""));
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

    private Intent launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("no launcher activity in the manifest; name one with -Dactivity=");
        }
        return intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Starts an activity above the task: the one in front pauses first and stops once the new one shows. A singleTask
     * activity already in the task is brought to front instead: the ones above it close and it gets the new intent.
     */
    private void launch(Intent intent, int requestCode) throws Exception {
        System.out.println("started: " + intent.getComponent().getClassName() + (requestCode >= 0 ? " for a result" : ""));
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).get().getClass() == type && !stack.get(i).get().isFinishing()
                    && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
                pause(top());
                while (stack.size() > i + 1) {
                    close(stack.remove(stack.size() - 1));
                }
                top().newIntent(intent);
                resume(top(), null);
                return;
            }
        }
        ActivityController<? extends Activity> below = stack.isEmpty() ? null : top();
        if (below != null) {
            pause(below);
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        if (requestCode >= 0) {
            requests.put(controller.get(), new Object[] {below.get(), intent});
        }
        controller.setup();
        started.add(controller.get());
        resumed.add(controller.get());
        if (below != null) {
            stop(below);
        }
    }

    /** Runs the looper, starts the activities asked for and closes the finished ones until nothing changes. */
    private void settle() throws Exception {
        for (boolean changed = true; changed; ) {
            idle();
            changed = false;
            List<ShadowActivity.IntentForResult> starts = new ArrayList<>();
            for (ShadowActivity.IntentForResult next; (next = shadowOf(top().get()).getNextStartedActivityForResult()) != null; ) {
                starts.add(0, next);
            }
            for (ShadowActivity.IntentForResult next : starts) {
                if (next.intent.getComponent() == null || !app.getPackageName().equals(next.intent.getComponent().getPackageName())) {
                    System.out.println("started outside the app: " + next.intent);
                } else {
                    launch(next.intent, next.requestCode);
                    changed = true;
                }
            }
            for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
                ActivityController<? extends Activity> done = stack.get(i);
                if (done.get().isFinishing()) {
                    System.out.println("finished: " + done.get().getClass().getName());
                    stack.remove(i);
                    pause(done);
                    if (i == stack.size() && !top().get().isFinishing()) {
                        resume(top(), requests.get(done.get()) != null && requests.get(done.get())[0] == top().get() ? done.get() : null);
                    }
                    close(done);
                    changed = true;
                }
            }
            ShadowActivity.PermissionsRequest request = shadowOf(top().get()).getLastRequestedPermission();
            if (request != null && request != asked) {
                asked = request;
                System.out.println("asks for " + Arrays.toString(request.requestedPermissions) + " (answer with allow or deny)");
                pause(top()); // the system's permission dialog comes in front
            }
        }
    }

    private void pause(ActivityController<? extends Activity> controller) {
        if (resumed.remove(controller.get())) {
            controller.pause();
        }
    }

    private void stop(ActivityController<? extends Activity> controller) {
        pause(controller);
        if (started.remove(controller.get())) {
            controller.stop();
        }
    }

    /** Brings an activity back in front; a finished activity it asked a result of delivers that result first. */
    private void resume(ActivityController<? extends Activity> controller, Activity answering) {
        if (started.add(controller.get())) {
            controller.restart();
        }
        if (answering != null) {
            System.out.println("result " + shadowOf(answering).getResultCode() + " delivered to " + controller.get().getClass().getName());
            shadowOf(controller.get()).receiveResult((Intent) requests.get(answering)[1], shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        }
        if (resumed.add(controller.get())) {
            controller.resume();
        }
    }

    private void close(ActivityController<? extends Activity> controller) {
        stop(controller);
        requests.remove(controller.get());
        controller.destroy();
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    private static void idle() throws InterruptedException {
        pass(5, Boolean.getBoolean("server") ? 300 : 0); // gives the stand-in server's answers time to arrive
    }

    /** Lets seconds of the app's time pass, so its timers run, each second taking sleepMillis of the wall clock. */
    private static void pass(int seconds, long sleepMillis) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(sleepMillis);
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
