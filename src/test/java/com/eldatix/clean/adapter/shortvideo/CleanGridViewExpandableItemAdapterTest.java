package com.eldatix.clean.adapter.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.fragment.CleanShortVideoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Select all in the short video grid checks every group of the scanned videos and selects its whole size. */
@RunWith(RobolectricTestRunner.class)
public class CleanGridViewExpandableItemAdapterTest {

    @Test
    public void checkAllSelectsEveryGroupOfTheScannedVideos() {
        CleanVideoHeadInfo group = new CleanVideoHeadInfo();
        group.setSize(300L);
        CleanShortVideoInfo video = new CleanShortVideoInfo();
        group.addSubItem(video);
        CleanShortVideoFragment.allVideoItems.clear();
        CleanShortVideoFragment.allVideoItems.add(group);
        CleanGridViewExpandableItemAdapter adapter = new CleanGridViewExpandableItemAdapter(
                RuntimeEnvironment.getApplication(), new ArrayList<BaseNode>(), null);

        adapter.checkALl(true);
        assertTrue(group.isChecked());
        assertEquals(300L, group.getSelectSize());
        assertTrue(video.isChecked());

        adapter.checkALl(false);
        assertEquals(0L, group.getSelectSize());
        assertFalse(video.isChecked());
    }
}
