package com.eldatix.clean.deep.residue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.deep.CleanDeepDeepScanFragment;
import com.eldatix.clean.deep.CleanDeepScanActivity;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.eldatix.clean.Views;

/** Deep clean with the folders of two uninstalled apps: the residue row opens their list, and an app its files. */
@RunWith(RobolectricTestRunner.class)
public class CleanResidueAppListActivityTest {

    @Test
    public void theResidueRowOpensTheAppsAndAnAppItsFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        file("GoneApp/download/a.bin", 4000);
        file("LeftApp/data/b.bin", 2000);
        FileUtils.copyDatabase(app, System.currentTimeMillis());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("clean_db.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("INSERT INTO ResidueAppInfoClean (appName, packageName, rootPath) VALUES (?, ?, ?)", new String[]{"Gone", "com.example.gone", "/GoneApp"});
        db.execSQL("INSERT INTO ResidueAppInfoClean (appName, packageName, rootPath) VALUES (?, ?, ?)", new String[]{"Left", "com.example.left", "/LeftApp"});
        db.close();

        CleanDeepScanActivity activity = Robolectric.buildActivity(CleanDeepScanActivity.class).setup().get();
        CleanDeepDeepScanFragment fragment = activity.deepScanFragment;
        for (int i = 0; i < 200 && !fragment.isAllScanOver(); i++) {
            idle();
        }
        assertTrue(fragment.isAllScanOver());
        activity.findViewById(R.id.include_uninstall_garbage).findViewById(R.id.ll_center_checked).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CleanResidueAppListActivity.class.getName(), opened.getComponent().getClassName());

        CleanResidueAppListActivity list = Robolectric.buildActivity(CleanResidueAppListActivity.class, opened).setup().visible().get();
        List<View> names = new ArrayList<>();
        for (int i = 0; i < 100 && names.size() < 2; i++) {
            idle();
            names.clear();
            Views.find(list.findViewById(R.id.recycler_view), R.id.tv_title, names);
        }
        assertEquals(Arrays.asList("Gone", "Left"), Arrays.asList(text(names.get(0)), text(names.get(1))));

        Thread.sleep(600); // the list ignores a tap within 500 ms of the last one
        View row = names.get(0);
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CleanResidueDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Gone", detail.getStringExtra("KEY_PARAM3"));
    }

    @Test
    public void clearingSelectAllTakesTheFilesOffTheResidueSelection() throws Exception {
        ImportantFileHelper.groups.clear();
        for (String name : new String[]{"Gone", "Left"}) {
            ResidueGroup group = new ResidueGroup();
            group.title = name;
            group.children.add(new CleanResidueChildInfo("/" + name + "/a.bin", true, 4000));
            group.totalSize = 4000;
            group.selectedSize = 4000;
            group.selectedCount = 1;
            ImportantFileHelper.groups.add(group);
        }
        ImportantFileHelper.residueTotalSize = 8000;
        ImportantFileHelper.residueSelectedSize = 8000;

        CleanResidueAppListActivity list = Robolectric.buildActivity(CleanResidueAppListActivity.class).setup().get();
        assertTrue(((android.widget.CheckBox) list.findViewById(R.id.cb_all)).isChecked());
        Thread.sleep(600); // the list ignores a tap within 500 ms of the last one
        list.findViewById(R.id.fl_checkbox).performClick();

        assertEquals(0, ImportantFileHelper.residueSelectedSize);
    }

    private static void file(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void idle() throws InterruptedException {
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
