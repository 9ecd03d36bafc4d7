package com.eldatix.video.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deep clean's how-to-unlock video page (as the deep clean opens it): of the server's video columns it shows the
 * unlocking group's only.
 */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoActivityTest {

    @Test
    public void unlockVideoPageShowsTheUnlockingColumn() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoActivity.class)
                    .putExtra("key_come_from", "haotu_positivead")
                    .putExtra("key_unlock_function", "deep_clean")
                    .putExtra("videoType", "竖版视频")
                    .putExtra("sourceType", "解锁时短视频")
                    .putExtra("functionSuffix", "功能解锁页")
                    .putExtra("enterPosition", "清理首页")
                    .putExtra("pageTitle", "deep_clean")
                    .putExtra("videoTabGroup", "unlockingVideo");
            SmallVideoActivity activity = Robolectric.buildActivity(SmallVideoActivity.class, intent).setup().get();
            ViewPager pages = activity.findViewById(R.id.vp_group);
            Wait.until(() -> pages.getAdapter() != null);
            FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
            assertEquals(1, adapter.getCount());
            GetDiscoverColumnResponseBean.DataBean column = (GetDiscoverColumnResponseBean.DataBean) adapter.getItem(0).getArguments().getSerializable("videoBean");
            assertEquals("unlockingVideo", column.getTabGroup());
            assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        } finally {
            server.stop();
        }
    }
}
