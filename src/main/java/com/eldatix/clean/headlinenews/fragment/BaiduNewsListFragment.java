/*
 * Shows the news channels as pages in a ViewPager with a scrolling tab strip above it. initData
 * builds six fixed channels and one child fragment per channel, then passes both lists to the
 * pager adapter. It then builds the tabs, restores the last viewed page from preferences and
 * starts listening for page changes. Selecting a page saves its index and asks a news tab to
 * reload if needed, and tapping the current tab refreshes it. The video tab carries a red dot
 * shown once per day, tracked by a preference string of today's date followed by 1.
 */
package com.eldatix.clean.headlinenews.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonwidget.OnNoDoubleClickListener;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigator;
import com.seldeno.next.common.commonwidget.indicator.CommonNavigatorAdapter;
import com.seldeno.next.common.commonwidget.indicator.IPagerIndicator;
import com.seldeno.next.common.commonwidget.indicator.IPagerTitleView;
import com.seldeno.next.common.commonwidget.indicator.MagicIndicator;
import com.seldeno.next.common.commonwidget.indicator.ViewPagerHelper;
import com.seldeno.next.util.TextStyleUtil;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.headlinenews.bean.NewsChannel;
import com.eldatix.clean.headlinenews.adapter.BaiduMainViewPagerAdapter;
import com.eldatix.clean.headlinenews.view.SimplePagerBaiDuTitleView;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaiduNewsListFragment extends BaseFragment {

    /**
     * channels and fragmentList are parallel lists: index i of each, the pager position and the
     * tab position all refer to the same channel.
     */
    private List<NewsChannel> channels;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    List<Fragment> fragmentList;
    private BaiduMainViewPagerAdapter pagerAdapter;
    private boolean olderUiMode;
    /**
     * Index of the current page, persisted under baidu_channel_last_pos and compared on tab clicks
     * to detect a tap on the tab already selected.
     */
    private int lastPageIndex = 0;

    private String[] tabNames = new String[7];

    CommonNavigator navigator;
    /**
     * Matched against channel names to pick the video fragment. videoKey has the same text and
     * also serves as the preference key that holds the red dot marker.
     */
    private final String videoChannelName = "视频";
    private final String videoKey = "视频";



    /**
     * The views looked up here are used by initData, so initView has to run first.
     */
    @Override
    public void initView() {
        olderUiMode = PrefsCleanUtil.getInstance().getUiModeOlder();
        magicIndicator = obtainView(R.id.tab_layout_news_list);
        viewPager = obtainView(R.id.view_pager_news_list);
    }

    @Override
    public void initData() {
        channels = new ArrayList<>();
        channels.add(new NewsChannel("热门", 1022));
        channels.add(new NewsChannel("视频", 1057));
        channels.add(new NewsChannel("娱乐", 1001));
        channels.add(new NewsChannel("财经", 1006));
        channels.add(new NewsChannel("健康", 1043));
        channels.add(new NewsChannel("生活", 1035));
        fragmentList = new ArrayList<>();
        // Only the channel named 视频 gets a BaiduTabVideoFragment, and the other five get
        // BaiduTabNewsFragment, each with arguments carrying its channel id.
        for (int i = 0; i < channels.size(); i++) {
            Log.i("devlog", "BaiduHeadlineNewsFragment listSpinnerItem =" + i);
            if(videoChannelName.equals(channels.get(i).getName())){
                fragmentList.add(createVideoFragmentsHeadline(channels.get(i)));
            }else{
                fragmentList.add(createListFragment(channels.get(i)));
            }
        }
        // The adapter, tabs and listener are set up only while an activity is attached, and an
        // existing adapter is given the new fragment list instead of being replaced.
        if (null != getActivity()) {
            Logger.exi("devlog", "BaiduHeadlineNewsFragment getActivity enter =");
            if (null == pagerAdapter) {
                pagerAdapter = new BaiduMainViewPagerAdapter(getChildFragmentManager(), channels, fragmentList);
            } else {
                pagerAdapter.setFragments(getChildFragmentManager(), fragmentList);
            }
            viewPager.setAdapter(pagerAdapter);
            initTabLayout();
            addPageListener();
        }
    }

    private void initTabLayout() {
        Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment initTabLayout enter = ");
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        navigator = new CommonNavigator(getContext());
        navigator.setScrollPivotX(0.65f);
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return channels == null ? 0 : channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                final SimplePagerBaiDuTitleView titleView = new SimplePagerBaiDuTitleView(context);
                titleView.setPadding((int) TextStyleUtil.getResource().getDimension(R.dimen.channel_text_padding),
                        0, (int) TextStyleUtil.getResource().getDimension(com.seldeno.next.R.dimen.baidu_channel_text_padding), 0);
                titleView.setText(channels.get(position).getName());
                // The dot shows on the video tab when the stored marker is missing or is not
                // today's date plus 1, so it stays until the tab is first opened on that day.
                String isShowRedPoint = PrefsUtil.getInstance().getString(videoKey);
                if(videoKey.equals(channels.get(position).getName()) && !isRedPointShownToday(isShowRedPoint)){
                    Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-putString setShowRedPoint show");
                    titleView.setShowRedPoint(true);//红点显示
                }
                //老人模式下使用大号粗体字
                if (olderUiMode) {
                    TextStyleUtil.setTextSize(titleView, 22);
                    TextStyleUtil.setBoldText(titleView);
                } else {
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.seldeno.next.R.dimen.text_size_normal));
                }
                titleView.setNormalColor(TextStyleUtil.getResource().getColor(R.color.news_item_title_color_skin));
                titleView.setSelectedColor(TextStyleUtil.getResource().getColor(R.color.search_main_color_skin));
                titleView.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment onNoDoubleClick= " + lastPageIndex + " -- " + position);
                        // Tapping the tab already selected refreshes a news tab in place. Tapping
                        // another tab only switches pages, and onPageSelected then asks a news tab
                        // to reload if needed.
                        if (lastPageIndex == position) {
                            viewPager.setCurrentItem(position);
                            if (fragmentList.get(position) instanceof BaiduTabNewsFragment) {
                                ((BaiduTabNewsFragment) fragmentList.get(position)).refreshOnClicked();
                            }
                        } else {
                            viewPager.setCurrentItem(position);
                        }
                        // Clicking the video tab records today's marker and hides the dot.
                        // onPageSelected does the same, and the isRedPointShownToday check means
                        // whichever runs first writes the marker and the other skips it.
                        if(videoKey.equals(channels.get(position).getName())){
                            String isShowRedPoint = PrefsUtil.getInstance().getString(videoKey);
                            if(!isRedPointShownToday(isShowRedPoint)){
                                titleView.setShowRedPoint(false);
                                Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-putString onPageSelected2");
                                PrefsUtil.getInstance().putString(videoKey, getDateTime() + "1");
                            }
                        }

                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator view is supplied, so the selected tab is marked only by the title's
                // selected colour.
                return null;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Restores the last selected page. A stored index past the end, for example 6 with six
        // channels, falls back to 0.
        lastPageIndex = PrefsUtil.getInstance().getInt("baidu_channel_last_pos");
        Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment initTabLayout enter mLastPageIndex = " + lastPageIndex);
        if (lastPageIndex >= channels.size()) {
            lastPageIndex = 0;
        }
        // addPageListener runs after this call in initData, so restoring the page here does not go
        // through this fragment's onPageSelected.
        viewPager.setCurrentItem(lastPageIndex);
    }

    private void addPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment onPageSelected position = " + position);
                // Every selection is saved so that initTabLayout can reopen the same channel next
                // time.
                lastPageIndex = position;
                PrefsUtil.getInstance().putInt("baidu_channel_last_pos", lastPageIndex);
                if (null != fragmentList && null != fragmentList.get(position)) {
                    Fragment fragment = fragmentList.get(position);
                    if (fragment instanceof BaiduTabNewsFragment) {
                        ((BaiduTabNewsFragment) fragment).reloadNewsIfNeccery();
                    }
                    if(videoKey.equals(channels.get(position).getName())){
                        Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-onNoDoubleClick-159-");
                        String isShowRedPoint = PrefsUtil.getInstance().getString(videoKey);
                        if(videoKey.equals(channels.get(position).getName()) && !isRedPointShownToday(isShowRedPoint)){
                            Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-putString onPageSelected1");
                            PrefsUtil.getInstance().putString(videoKey, getDateTime() + "1");//设置格式为日期+1,如果是这个格式就表示今天显示过红点了
                        }
                        // The title at the page's position is fetched from the navigator to hide
                        // its dot. The cast holds because getTitleView always creates a
                        // SimplePagerBaiDuTitleView.
                        SimplePagerBaiDuTitleView titleView = (SimplePagerBaiDuTitleView) navigator.getPagerTitleView(position);
                        titleView.setShowRedPoint(false);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    /**
     * Formats the current day as yyyy-MM-dd in the device's default time zone, using a new
     * formatter on each call.
     */
    public static String getDateTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        return sdf.format(date);
    }

    /**
     * True only when the stored value equals today's date with 1 appended. A null value or one
     * from an earlier day gives false, so the dot comes back the next day.
     */
    private boolean isRedPointShownToday(String PointTime) {
        String todayTime = getDateTime()+"1";
        if(todayTime.equals(PointTime)){
            return true;
        }else {
            return false;
        }

    }

    /**
     * Each news tab starts at page index 1 with its channel id. A failure while filling the
     * arguments is only logged, and the fragment is still returned.
     */
    private Fragment createListFragment(NewsChannel item) {
        Log.i("devlog", "BaiduHeadlineNewsFragment createListFragmentsHeadline enter =");
        Bundle data = new Bundle();
        Fragment fragmentsHeadline = BaiduTabNewsFragment.newInstance();
        try {
            data.putInt("baidu_page_index", 1);
            data.putInt("baidu_channel_id", item.getId());
            fragmentsHeadline.setArguments(data);
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-createListFragmentsHeadline-121-" + e);
        }
        return fragmentsHeadline;
    }

    /**
     * Takes the same arguments as createListFragment but builds a BaiduTabVideoFragment.
     */
    public Fragment createVideoFragmentsHeadline(NewsChannel item) {
        Log.i("devlog", "BaiduHeadlineNewsFragment createListFragmentsHeadline enter =");
        Bundle data = new Bundle();
        Fragment fragmentsHeadline = BaiduTabVideoFragment.newInstance();
        try {
            data.putInt("baidu_page_index", 1);
            data.putInt("baidu_channel_id", item.getId());
            fragmentsHeadline.setArguments(data);
        } catch (Exception e) {
            Logger.exi(Logger.ZYTAG, "BaiduNewsListFragment-createListFragmentsHeadline-121-" + e);
        }
        return fragmentsHeadline;
    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void refresh() {

    }
    /**
     * Returns the field itself, in channel order, and is null until initData has run.
     */
    public List<Fragment> getFragmentList(){
        return fragmentList;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news_list;
    }
}
