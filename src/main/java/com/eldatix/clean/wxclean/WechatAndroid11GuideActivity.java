/*
 * Shows a guide screen with one WechatAndroid11GuideFragment per name in the itemNames extra, laid
 * out as a ViewPager linked to a TabLayout. Extras are read before the content view is set,
 * initView binds the views, and initData builds the pages and tabs, so initView must run before
 * initData. onPageSelected and onTabSelected keep page swipes and tab taps in step. The back
 * control closes the screen with a slide-out animation.
 */
package com.eldatix.clean.wxclean;

import android.view.View;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.eldatix.clean.adapter.CleanFragmentPagerAdapter;
import android.support.design.widget.TabLayout;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.toutiao.R;

import com.eldatix.clean.umeng.UmengAnalytics;

import com.seldeno.next.common.commonutils.EmptyUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WechatAndroid11GuideActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, TabLayout.BaseOnTabSelectedListener, View.OnClickListener {

    /**
     * Intent extra keys, read in doSomeThingBeforeSetContentView.
     */
    public static final String EXTRA_ITEM_NAMES = "itemNames";
    public static final String EXTRA_PASSAGE = "passage";
    public static final String EXTRA_SOURCE_TYPE = "sourceType";
    public static final String EXTRA_WEBSITES = "websites";

    public View headerBackLayout;
    public String[] itemNames, websites;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int passage;
    public String sourceType;

    @Override
    public void doSomeThingBeforeSetContentView() {
        itemNames = getIntent().getStringArrayExtra(EXTRA_ITEM_NAMES);
        // Index of the starting page, and 0 when the extra is absent.
        passage = getIntent().getIntExtra(EXTRA_PASSAGE, 0);
        sourceType = getIntent().getStringExtra(EXTRA_SOURCE_TYPE);
        websites = getIntent().getStringArrayExtra(EXTRA_WEBSITES);
    }

    @Override
    public void initData() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        // itemNames must be non-null and websites at least as long, since both are indexed by i.
        // Page i gets its index, its website and the shared sourceType.
        for (int i = 0; i < itemNames.length; i++) {
            fragmentList.add(WechatAndroid11GuideFragment.getInstance(i, websites[i],sourceType));
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(itemNames[i]);
            tabLayout.addTab(newTab);
        }
        CleanFragmentPagerAdapter adapter = new CleanFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        // The titles mirror itemNames, so any title the tab layout reads from the adapter matches
        // the tab added in the loop.
        adapter.setTitleList(Arrays.asList(itemNames));
        // The limit equals the page count, so no guide page is destroyed while swiping.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(passage);

        headerBackLayout.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void initView() {
        headerBackLayout = obtainView(R.id.header_back_layout);
        tabLayout = obtainView(R.id.guide_tabLayout);
        viewPager = obtainView(R.id.guide_viewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_back_layout) {
            finish();
            overridePendingTransition(0, R.anim.slide_out_to_right);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        overridePendingTransition(0, R.anim.slide_out_to_right);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Selecting a tab that is already selected goes to onTabReselected, which does nothing.
        // Because of this, this method and onPageSelected do not keep calling each other.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tabAt = tabLayout.getTabAt(position);
        if (EmptyUtils.isNotEmpty(tabAt)){
            tabAt.select();
        }
    }

    @Override
    public int getContentViewId() {
        // Sets the enter animation as a side effect of supplying the layout id.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_anim_delay_180);
        return R.layout.activity_wechat_guide_android11;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reported on every resume, not only on the first display.
        UmengAnalytics.onEvent("clean_wxclean_guide_show");
    }
}
