package com.eldatix.clean.adapter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** A pager of two pages whose first page is replaced. */
@RunWith(RobolectricTestRunner.class)
public class CleanFragmentPagerStateAdapterTest {

    @Test
    public void aReplacedPageShowsTheNewFragment() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        ArrayList<Fragment> pages = new ArrayList<>();
        Fragment first = new Page();
        pages.add(first);
        pages.add(new Page());
        CleanFragmentPagerStateAdapter adapter = new CleanFragmentPagerStateAdapter(activity.getSupportFragmentManager(), pages);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment replacement = new Page();
        adapter.replaceFragment(0, replacement);
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(replacement.isAdded() && replacement.getView().isShown());
        assertFalse(first.isAdded());
    }

    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new TextView(inflater.getContext());
        }
    }
}
