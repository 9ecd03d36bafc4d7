package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.FakeMediaStore;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * File search over the media store: a name with no match shows the no-file prompt; a found file, long-pressed,
 * is deleted from the bottom bar's delete.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanSearchManagerActivityTest {

    private static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[1000]);
        }
        return file;
    }

    @Test
    public void resultCountFollowsADelete() throws Exception {
        final File draft = file("Documents/draft1.txt");
        file("Documents/draft2.txt");
        FakeMediaStore.scanning(Environment.getExternalStorageDirectory());
        final CleanSearchManagerActivity activity = Robolectric.buildActivity(CleanSearchManagerActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_et_input);
        final ListView list = activity.findViewById(R.id.list);
        final TextView count = activity.findViewById(R.id.tv_searchsize);

        input.setText("draft");
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 2);
        assertEquals("共搜索到2个结果", count.getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        activity.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Wait.until(() -> count.getText().toString().equals("共搜索到1个结果"));
        assertEquals("共搜索到1个结果", count.getText().toString());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void foundFileIsDeletedFromTheBottomBar() throws Exception {
        final File report = file("Documents/report.pdf");
        File plan = file("Documents/plan.docx");
        FakeMediaStore.scanning(Environment.getExternalStorageDirectory());
        final CleanSearchManagerActivity activity = Robolectric.buildActivity(CleanSearchManagerActivity.class).setup().get();
        EditText input = activity.findViewById(R.id.search_et_input);
        final View noFile = activity.findViewById(R.id.ll_clean_no_file);
        final ListView list = activity.findViewById(R.id.list);

        input.setText("zzz");
        Wait.until(() -> ((TextView) activity.findViewById(R.id.tv_prompt)).getText().toString().equals("没有找到相关文件"));
        assertEquals(View.VISIBLE, noFile.getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        input.setText("report");
        Wait.until(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        assertEquals("report.pdf", ((TextView) list.getChildAt(0).findViewById(R.id.tv_allfile_name)).getText().toString());
        assertEquals("共搜索到1个结果", ((TextView) activity.findViewById(R.id.tv_searchsize)).getText().toString());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom).getVisibility());
        assertEquals("已选择1", ((TextView) activity.findViewById(R.id.clean_center_title)).getText().toString());
        activity.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Wait.until(() -> !report.exists());
        assertFalse(report.exists());
        assertTrue(plan.exists());
    }
}
