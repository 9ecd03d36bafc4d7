package com.eldatix.clean.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.eldatix.clean.Wait;
import com.eldatix.clean.activity.CleanDeteleFileActivity;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Residue after an uninstall: the system's PACKAGE_REMOVED finds the app's folders that stay and the prompt deletes them. */
@RunWith(RobolectricTestRunner.class)
public class AppStateReceiverTest {

    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /** The junk-path database as the app's start copies it, with the removed app's folder in it. */
    private static void junkPathOf(Application app, String pkg, String folder) {
        FileUtils.copyDatabase(app, System.currentTimeMillis());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("clean_db.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO FilePathInfoClean (appName, packageName, filePath, rootPath) VALUES (?, ?, ?, ?)",
                new Object[]{"Gone", pkg, folder, folder});
        db.close();
    }

    /**
     * The system hands PACKAGE_REMOVED to the manifest's receiver. (Robolectric registers manifest receivers with
     * their actions only, so a broadcast carrying the package: data would match none: the receiver is called as the
     * system calls it.)
     */
    private static void remove(Application app, String pkg) {
        shadowOf(app.getPackageManager()).deletePackage(pkg);
        new AppStateReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + pkg)));
    }

    @Test
    public void removedAppsLeftoverFolderIsFoundAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.gone";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        File a = file("GoneApp/cache/a.dat", 3000);
        File b = file("GoneApp/cache/sub/b.dat", 5000);
        File mine = file("Documents/notes.txt", 1000);
        junkPathOf(app, "com.example.gone", "/GoneApp/cache");

        remove(app, "com.example.gone");
        Intent prompt = Wait.until(() -> shadowOf(app).getNextStartedActivity());

        assertNotNull("the prompt opens", prompt);
        assertEquals(CleanDeteleFileActivity.class.getName(), prompt.getComponent().getClassName());
        assertEquals(8000L, prompt.getLongExtra("cleanDeleteFileSize", 0));
        CleanDeteleFileActivity activity = Robolectric.buildActivity(CleanDeteleFileActivity.class, prompt).setup().get();
        activity.findViewById(R.id.btn_delete_file_clean).performClick();
        Wait.until(() -> !a.getParentFile().exists());
        assertFalse(a.exists());
        assertFalse(b.exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "GoneApp/cache").exists());
        assertTrue(mine.exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noPromptWhenTheRemovedAppLeftNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        junkPathOf(app, "com.example.clean", "/CleanApp/cache");

        remove(app, "com.example.clean");
        // no prompt to wait for: the worker is given the seconds a prompt takes to come
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An update sends PACKAGE_REMOVED flagged as replacing: the app stays, so no prompt offers to delete its folders. */
    @Test
    public void noPromptWhenAnAppIsUpdated() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File data = file("KeptApp/cache/a.dat", 3000);
        junkPathOf(app, "com.example.kept", "/KeptApp/cache");

        new AppStateReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.kept"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(data.exists());
    }
}
