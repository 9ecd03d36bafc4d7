package com.eldatix.clean.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The WeChat file list groups the files by age, one header per group. */
@RunWith(RobolectricTestRunner.class)
public class ListWeChatTrashStickheaderAdapterTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    @Test
    public void filesFallUnderTheHeaderOfTheirAge() {
        long now = System.currentTimeMillis();
        List<CleanWxClearInfo> files = new ArrayList<>();
        files.add(file(now - DAY));
        files.add(file(now - 2 * DAY));
        files.add(file(now - 10 * DAY));
        files.add(file(now - 60 * DAY));
        ListWeChatTrashStickheaderAdapter adapter =
                new ListWeChatTrashStickheaderAdapter(RuntimeEnvironment.getApplication(), files, 0, null);

        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertEquals(3, adapter.getSections().length);
        assertEquals("一周内", headerText(adapter, 1));
        assertEquals("一个月内", headerText(adapter, 2));
        assertEquals("一个月以上", headerText(adapter, 3));
    }

    @Test
    public void checkingTheStickyHeaderMidGroupChecksTheWholeGroup() {
        long now = System.currentTimeMillis();
        List<CleanWxClearInfo> files = new ArrayList<>();
        files.add(file(now - DAY));
        files.add(file(now - 2 * DAY));
        files.add(file(now - 10 * DAY));
        ListWeChatTrashStickheaderAdapter adapter =
                new ListWeChatTrashStickheaderAdapter(RuntimeEnvironment.getApplication(), files, 0, null);
        // Scrolled to the second file, the sticky header is the one bound at position 1.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        adapter.getHeaderView(1, null, parent).findViewById(R.id.cb_app_header_check).performClick();

        assertTrue(files.get(0).isChecked());
        assertTrue(files.get(1).isChecked());
        assertFalse(files.get(2).isChecked());
    }

    @Test
    public void anAfternoonFileShowsItsTimeOnTheTwentyFourHourClock() {
        Calendar afternoon = Calendar.getInstance();
        afternoon.add(Calendar.DAY_OF_MONTH, -1);
        afternoon.set(Calendar.HOUR_OF_DAY, 15);
        afternoon.set(Calendar.MINUTE, 30);
        CleanWxClearInfo info = file(afternoon.getTimeInMillis());
        info.setDate(afternoon.getTime());
        List<CleanWxClearInfo> files = new ArrayList<>();
        files.add(info);
        ListWeChatTrashStickheaderAdapter adapter =
                new ListWeChatTrashStickheaderAdapter(RuntimeEnvironment.getApplication(), files, 0, null);

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        String shown = ((TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_desc)).getText().toString();

        assertTrue(shown, shown.endsWith(" 15:30"));
    }

    private static String headerText(ListWeChatTrashStickheaderAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        return ((TextView) adapter.getHeaderView(position, null, parent).findViewById(R.id.tv_header_name)).getText().toString();
    }

    private static CleanWxClearInfo file(long time) {
        CleanWxClearInfo info = new CleanWxClearInfo();
        info.setTime(time);
        info.setSize(100);
        return info;
    }
}
