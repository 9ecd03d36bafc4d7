/*
 * Shows guide pages in tabs, one WechatAndroid11GuideFragment per tab.
 * doSomeThingBeforeSetContentView reads the UI-mode preference and the intent extras.
 * getContentViewId relies on olderUi already being set, and initData relies on the arrays.
 * initData builds one fragment and one tab for each item name, pairs it with the website at the
 * same index and gives every fragment the shared source type. onPageSelected and onTabSelected
 * keep the pager and the tab strip in step, and the back header closes the screen.
 */
package com.eldatix.clean.wxclean.android11;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.eldatix.clean.adapter.CleanFragmentPagerAdapter;
import com.seldeno.next.common.commonutils.EmptyUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WechatAndroid11GuideActivity extends BaseFragmentActivity implements TabLayout.BaseOnTabSelectedListener,
        ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * Intent extra keys: item names become tab titles, passage is the tab to open first, websites
     * holds one URL per tab, and sourceType is passed on to each fragment.
     */
    public static final String ITEM_NAMES = "itemNames";
    public static final String PASSAGE = "passage";
    public static final String WEBSITES = "websites";
    public static final String SOURCE_TYPE = "sourceType";
    private ImageView backImage;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String[] itemNames;
    private int passage;
    private String sourceType;
    private String[] websites;
    private boolean olderUi;

    @Override
    public void doSomeThingBeforeSetContentView() {
        olderUi = PrefsCleanUtil.getInstance().getUiModeOlder();
        itemNames = getIntent().getStringArrayExtra(ITEM_NAMES);
        // A missing passage extra opens the first tab.
        passage = getIntent().getIntExtra(PASSAGE, 0);
        sourceType = getIntent().getStringExtra(SOURCE_TYPE);
        websites = getIntent().getStringArrayExtra(WEBSITES);
    }

    @Override
    public int getContentViewId() {
        return olderUi ? R.layout.activity_wechat_guide_android11_older : R.layout.activity_wechat_guide_android11;
    }

    @Override
    public void initView() {
        backImage = (ImageView) obtainView(R.id.header_back_image);
        tabLayout = (TabLayout) obtainView(R.id.guide_tabLayout);
        viewPager = (ViewPager) obtainView(R.id.guide_viewPager);
    }

    @Override
    public void initData() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Needs the itemNames extra and a websites array at least as long as itemNames, because
        // index i reads both arrays.
        for (int i = 0; i < itemNames.length; i++) {
            // The tab index becomes the fragment's classify; for example, the second tab gets
            // classify 1.
            fragments.add(WechatAndroid11GuideFragment.getInstance(i, websites[i], sourceType));
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(itemNames[i]);
            tabLayout.addTab(tab);
        }
        CleanFragmentPagerAdapter fragmentAdapter = new CleanFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        fragmentAdapter.setTitleList(Arrays.asList(itemNames));
        // With the limit equal to the page count, every page stays retained, so swiping back does
        // not rebuild a page's WebView.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(fragmentAdapter);
        // ViewPager clamps an out-of-range index, so a passage of 5 with 3 tabs opens the last
        // tab.
        viewPager.setCurrentItem(passage);
        // The listeners are attached after the initial setCurrentItem, so the starting page does
        // not run onPageSelected or onTabSelected here.
        backImage.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    protected void onResume() {
        // The guide-shown event fires on every resume, not only when the screen is first created.
        super.onResume();
        //Android 11适配指南页面显示
        UmengAnalytics.onEvent("clean_wxclean_guide_show");
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // getTabAt gives null for a position with no tab. Selecting the tab calls onTabSelected,
        // which sets the page already shown; ViewPager ignores that, so the two listeners do not
        // loop.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (EmptyUtils.isNotEmpty(tab)) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.header_back_image) {
            finish();
        }
        // The click is reported to the analytics SDK whether or not it closed the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
