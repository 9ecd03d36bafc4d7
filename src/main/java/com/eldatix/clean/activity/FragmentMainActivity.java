/*
 * Hosts the main screens behind a bottom tab bar. Each tab's fragment is created on first use and
 * afterwards only hidden and shown. Fragments are found by the tag "tag" plus their index, and the
 * public static selectedTab holds the last chosen index.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.fragment.CleanAppFragment;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.fragment.CleanMainFragment;
import com.eldatix.clean.fragment.CleanWebViewFragment;
import com.eldatix.clean.manager.AppManager;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.MainBottomBar;
import com.eldatix.toutiao.R;

public class FragmentMainActivity extends FragmentActivity {
    private MainBottomBar bottomBar;
    private FragmentManager fragmentManager;

    public static int selectedTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_clean_main);
        initBottomBar();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }


    private void initBottomBar() {
        fragmentManager = getSupportFragmentManager();
        bottomBar = (MainBottomBar) findViewById(R.id.bottom_tab_bar);
        bottomBar.setCallBack(new MainBottomBar.CallBack() {
            @Override
            public void call(int oldIndex, int newIndex) {
                // Looks up both fragments by tag, so a fragment made earlier is reused instead of
                // being added again; oldFragment is null when nothing was shown before.
                Fragment oldFragment = fragmentManager.findFragmentByTag("tag" + oldIndex);
                Fragment newFragment = fragmentManager.findFragmentByTag("tag" + newIndex);
                FragmentTransaction ft = fragmentManager.beginTransaction();
                selectedTab = newIndex;
                if (oldFragment != null) {
                    ft.hide(oldFragment);
                }
                if (newFragment == null) {
                    ft.add(R.id.fragment_content, createFragment(newIndex), "tag" + newIndex);
                } else {
                    ft.show(newFragment);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity state
                // is saved, at the cost that this change may be lost on restore.
                ft.commitAllowingStateLoss();
            }
        });
        // The callback is set before tab 0 is selected, so it is in place for the first selection.
        bottomBar.setSelected(0);
    }

    /**
     * Index 0 gives the main clean screen and 2 the web view; 1 depends on the is_show_bdcpd
     * preference, and any other index returns null.
     */
    private Fragment createFragment(int index) {
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                fragment = new CleanMainFragment();
                break;
            case 1:
                if (PrefsCleanUtil.getInstance().getBoolean("is_show_bdcpd", false)) {
                    fragment = new CleanAppFragment();
                } else {
                    fragment = new CleanBigGarbageFragment();
                }
                break;
            case 2:
                fragment = new CleanWebViewFragment();
                break;
        }
        return fragment;
    }


}
