package com.eldatix.clean.deep.residue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.toutiao.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Deep clean, leftovers of an uninstalled app: cleaning deletes only the checked files and takes them off the sizes. */
@RunWith(RobolectricTestRunner.class)
public class CleanResidueDetailActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void cleanDeletesTheCheckedFileOnly() throws Exception {
        File checked = write(folder.newFile("cache.log"), 300);
        File kept = write(folder.newFile("note.txt"), 500);
        ResidueGroup group = new ResidueGroup();
        group.packageName = "com.example.gone";
        group.title = "Gone";
        group.children.add(new CleanResidueChildInfo(checked.getAbsolutePath(), true, 300));
        group.children.add(new CleanResidueChildInfo(kept.getAbsolutePath(), false, 500));
        group.totalSize = 800;
        group.selectedSize = 300;
        group.selectedCount = 1;
        ImportantFileHelper.residueTotalSize = 800;
        ImportantFileHelper.residueSelectedSize = 300;

        CleanResidueDetailActivity activity = open(group);
        activity.findViewById(R.id.btn_fastclean).performClick();
        // the sizes are taken off before the files go
        Wait.until(() -> !checked.exists());

        assertFalse(checked.exists());
        assertTrue(kept.exists());
        assertEquals(1, group.children.size());
        assertEquals(500, group.totalSize);
        assertEquals(0, group.selectedSize);
        assertEquals(500, ImportantFileHelper.residueTotalSize);
        assertEquals(0, ImportantFileHelper.residueSelectedSize);
    }

    @Test
    public void selectAllAddsTheGroupToTheResidueSelection() throws Exception {
        ResidueGroup group = new ResidueGroup();
        group.packageName = "com.example.gone";
        group.title = "Gone";
        group.children.add(new CleanResidueChildInfo(folder.newFile("a.log").getAbsolutePath(), false, 300));
        group.children.add(new CleanResidueChildInfo(folder.newFile("b.log").getAbsolutePath(), false, 500));
        group.totalSize = 800;
        ImportantFileHelper.residueTotalSize = 800;
        ImportantFileHelper.residueSelectedSize = 0;

        CleanResidueDetailActivity activity = open(group);
        Thread.sleep(600); // the page ignores a tap within 500 ms of the last one
        activity.findViewById(R.id.fl_checkbox).performClick();

        assertEquals(800, group.selectedSize);
        // the deep clean's residue row and its clean read this global selection
        assertEquals(800, ImportantFileHelper.residueSelectedSize);
    }

    /** Opens the group's page as the list does and waits until its two rows are sorted and taps go through. */
    private static CleanResidueDetailActivity open(ResidueGroup group) throws Exception {
        CleanResidueDetailActivity.sResidueInfo = group;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CleanResidueDetailActivity.class)
                .putExtra("KEY_PARAM1", group.packageName).putExtra("KEY_PARAM3", group.title);
        CleanResidueDetailActivity activity = Robolectric.buildActivity(CleanResidueDetailActivity.class, intent).setup().get();
        // the list's sort shows its count on the main looper, then lets taps through
        TextView count = activity.findViewById(R.id.tv_num);
        String sorted = activity.getString(R.string.clean_residue_detail_count, 2);
        Wait.until(() -> sorted.contentEquals(count.getText()) && !activity.busy.get());
        return activity;
    }

    private static File write(File file, int bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }
}
