/*
 * Shows a three-tab pager for the easy clean view. Each tab has one content page for the
 * activity's list 2, 3 or 4, and each tab shows that list's count. initData relies on the
 * activity, pager and labels found by initView, and it clears and reuses the page list if one
 * already exists. Tab clicks and swipes move the pager, and its listener recolours the labels.
 * Counts are refreshed by delete(-1), either directly or through message 1 posted by
 * refreshChildFragment.
 */
package com.eldatix.clean.wxclean;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.controler.DismissCallback;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanWxEasyFragment extends BaseFragment implements View.OnClickListener, DismissCallback {

    private final int pageType = 1;
    FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * The three content pages in tab order; refreshChildFragment walks this list.
     */
    private ArrayList<Fragment> fragments;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private TextView tvTab1Num;
    private TextView tvTab2Num;
    private TextView tvTab3Num;
    private CleanWxClearNewActivity activity;
    /**
     * Page applied by initData; setShowpage can also move the pager later.
     */
    private int startPage = 0;
    /**
     * Created in initView; refreshChildFragment does nothing while it is null.
     */
    EasyFragmentHandler handler;

    /**
     * Message 1 re-reads the three counts; any other code is ignored.
     */
    private void handleRefresh(Message msg) {
        switch (msg.what) {
            case 1:
                delete(-1);
                break;
        }
    }

    /**
     * Static and holding only a weak reference, so pending messages don't keep the fragment in
     * memory.
     */
    static class EasyFragmentHandler extends Handler {
        WeakReference<CleanWxEasyFragment> fragmentRef;

        private EasyFragmentHandler(CleanWxEasyFragment fragment) {
            fragmentRef = new WeakReference<CleanWxEasyFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            fragmentRef.get().handleRefresh(msg);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_wxlist_top;
    }


    /**
     * Always stores the page for initData. The pager moves now only if it exists and the index is
     * below its current number of child views; for example, page 2 with two attached page views is
     * only stored.
     */
    public void setShowpage(int page) {
        startPage = page;
        if (viewPager != null) {
            if (startPage < viewPager.getChildCount()) {
                viewPager.setCurrentItem(startPage,false);
            }
        }

    }

    @Override
    public void initView() {
        // The host must be CleanWxClearNewActivity, or the cast throws ClassCastException.
        activity = (CleanWxClearNewActivity) getActivity();
        handler = new EasyFragmentHandler(this);
        RelativeLayout rl_back = (RelativeLayout) obtainView(R.id.rl_back);
        rl_back.setOnClickListener(this);

        LinearLayout tab1 = (LinearLayout) obtainView(R.id.tab_1);
        LinearLayout tab2 = (LinearLayout) obtainView(R.id.tab_2);
        LinearLayout tab3 = (LinearLayout) obtainView(R.id.tab_3);
        tvTab1 = (TextView) obtainView(R.id.tv_tab_1);
        tvTab2 = (TextView) obtainView(R.id.tv_tab_2);
        tvTab3 = (TextView) obtainView(R.id.tv_tab_3);
        tvTab1Num = (TextView) obtainView(R.id.tv_tab_1_num);
        tvTab2Num = (TextView) obtainView(R.id.tv_tab_2_num);
        tvTab3Num = (TextView) obtainView(R.id.tv_tab_3_num);
        viewPager = (ViewPager) obtainView(R.id.packpage_vPager);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Clearing instead of appending means a second initData doesn't keep the old pages
        // alongside the new ones.
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }

        // Each page gets one activity list, a subtitle, no delete dialog, and this fragment as its
        // total-number listener.
        CleanWxContentFragment contentFragment1 = new CleanWxContentFragment();
        contentFragment1.setFragmentList(activity.getChirdFragmentList(2));
        contentFragment1.setTotalNumChangedListener(this);
        contentFragment1.setSubTitle("缓存表情");
        contentFragment1.setShowDeleteDialog(false);
        fragments.add(contentFragment1);

        CleanWxContentFragment contentFragment2 = new CleanWxContentFragment();
        contentFragment2.setFragmentList(activity.getChirdFragmentList(3));
        contentFragment2.setSubTitle("其他缓存");
        contentFragment2.setShowDeleteDialog(false);
        contentFragment2.setTotalNumChangedListener(this);
        fragments.add(contentFragment2);

        CleanWxContentFragment contentFragment3 = new CleanWxContentFragment();
        contentFragment3.setFragmentList(activity.getChirdFragmentList(4));
        contentFragment3.setSubTitle("朋友圈缓存");
        contentFragment3.setShowDeleteDialog(false);
        contentFragment3.setTotalNumChangedListener(this);
        fragments.add(contentFragment3);

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        // With three pages and a limit of 2, every page stays created whichever one is shown.
        viewPager.setOffscreenPageLimit(2); // 临界状态加载
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // The listener is set before this, so an actual page change here highlights its tab.
        viewPager.setCurrentItem(startPage, false);
        // Fills the three count labels once at start.
        delete(-1);

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        closeSelf();
        return true;
    }

    /**
     * Only size -1 updates the labels, from lists 2, 3 and 4; for example, a total of 12 in list 2
     * shows "12" on tab 1. Any other value is ignored.
     */
    @Override
    public void delete(int size) {
        if (size == -1) {
            tvTab1Num.setText(String.valueOf(activity.getChirdFragmentList(2).getTotalNum()));
            tvTab2Num.setText(String.valueOf(activity.getChirdFragmentList(3).getTotalNum()));
            tvTab3Num.setText(String.valueOf(activity.getChirdFragmentList(4).getTotalNum()));
        }
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.rl_back:
                closeSelf();
                break;
            case R.id.tab_1:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_3:
                viewPager.setCurrentItem(2, false);
                break;

        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Requests a new layout pass on every scroll callback.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Positions outside 0 to 2 leave the colours unchanged.
            if (position == 0) {
                highlightTab(0);
            } else if (position == 1) {
                highlightTab(1);
            } else if (position == 2) {
                highlightTab(2);
            }
        }
    }

    /**
     * Gets the activity again and casts it; the host must be CleanWxClearNewActivity.
     */
    private void closeSelf() {
        ((CleanWxClearNewActivity) getActivity()).closeFragment(this);
    }


    /**
     * Gives the chosen tab the theme colour and fake bold, and resets the others to plain; a value
     * outside 0 to 2 changes nothing.
     */
    private void highlightTab(int tabType) {
        switch (tabType) {
            case 0:
                tvTab1.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(true);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(false);
                break;

            case 1:
                tvTab1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(true);
                tvTab3.getPaint().setFakeBoldText(false);
                break;

            case 2:
                tvTab1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(true);
                break;
        }

    }

    /**
     * Posts message 1 so the counts refresh later on the handler's thread, then refreshes every
     * page when isAllSelect is set, otherwise only visible ones. Every entry is cast to
     * CleanWxContentFragment, which holds because initData adds only those. Nothing happens before
     * initView creates the handler.
     */
    public void refreshChildFragment(int position, boolean isAllSelect) {
        if (handler != null) {

            handler.sendEmptyMessage(1);

            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {

                        if (isAllSelect) {
                            ((CleanWxContentFragment) fragments.get(i)).refreshAdapter(position, isAllSelect);
                        } else {
                            if (fragments.get(i).isVisible()) {
                                ((CleanWxContentFragment) fragments.get(i)).refreshAdapter(position, isAllSelect);
                            }
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onDestroy() {
        // Hands the activity's three cache lists to replayOneList before teardown, using the
        // activity stored by initView.
        activity.replayOneList(activity.emojiCacheList);
        activity.replayOneList(activity.otherCacheList);
        activity.replayOneList(activity.momentsCacheList);
        super.onDestroy();
    }

}
