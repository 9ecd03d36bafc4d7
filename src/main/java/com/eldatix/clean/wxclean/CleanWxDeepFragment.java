/*
 * Shows a four-tab pager for the deep clean view. The first three pages are content pages built
 * from the activity's lists 5, 6 and 8, and the fourth page gathers lists 11, 9, 7 and 10.
 * initData relies on the activity, pager and labels that initView looks up, so initView has to run
 * first. Tab clicks and swipes both move the pager, and its page listener recolours the tab
 * labels. Count labels are refreshed by delete(-1), either directly or through message 1 posted to
 * the handler by refreshChildFragment.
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

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.seldeno.next.util.EventReporter;
import com.eldatix.clean.controler.DismissCallback;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.toutiao.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CleanWxDeepFragment extends BaseFragment implements View.OnClickListener, DismissCallback {
    FragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Pages in pager order: indices 0 to 2 are content pages and index 3 is mineFragment;
     * refreshChildFragment walks this list.
     */
    private ArrayList<Fragment> fragments;
    private TextView tvTab1;
    private TextView tvTab2;
    private TextView tvTab3;
    private TextView tvTab4;
    private TextView tvTab1Num;
    private TextView tvTab2Num;
    private TextView tvTab3Num;
    private TextView tvTab4Num;

    private final int pageType = 1;

    /**
     * Kept as its own field so reFreshMineFragment can reach the fourth page without searching the
     * list.
     */
    private CleanWxMineFragment mineFragment;
    /**
     * Host activity, cast in initView. It supplies every list and also closes this fragment, so
     * any call that needs it fails before initView has run.
     */
    private CleanWxClearNewActivity activity;
    private String title;

    /**
     * Created in initView; refreshChildFragment does nothing while it is still null.
     */
    DeepFragmentHandler handler;

    /**
     * Only code 1 is handled, and it re-reads all four counts through delete(-1); any other code
     * is ignored.
     */
    private void handleRefresh(Message msg) {
        switch (msg.what) {
            case 1:
                delete(-1);
                break;
        }

    }

    /**
     * Static and holding only a weak reference, so queued messages don't keep the fragment in
     * memory.
     */
    static class DeepFragmentHandler extends Handler {
        WeakReference<CleanWxDeepFragment> fragmentRef;

        private DeepFragmentHandler(CleanWxDeepFragment fragment) {
            fragmentRef = new WeakReference<CleanWxDeepFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            fragmentRef.get().handleRefresh(msg);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_wxlist_bottom;
    }

    @Override
    public void initView() {
        // The cast requires the host to be CleanWxClearNewActivity; any other host throws
        // ClassCastException here.
        activity = (CleanWxClearNewActivity) getActivity();
        handler = new DeepFragmentHandler(this);
        RelativeLayout rl_back = (RelativeLayout) obtainView(R.id.rl_back);
        rl_back.setOnClickListener(this);

        LinearLayout tab1 = (LinearLayout) obtainView(R.id.tab_1);
        LinearLayout tab2 = (LinearLayout) obtainView(R.id.tab_2);
        LinearLayout tab3 = (LinearLayout) obtainView(R.id.tab_3);
        LinearLayout tab4 = (LinearLayout) obtainView(R.id.tab_4);
        tvTab1 = (TextView) obtainView(R.id.tv_tab_1);
        tvTab2 = (TextView) obtainView(R.id.tv_tab_2);
        tvTab3 = (TextView) obtainView(R.id.tv_tab_3);
        tvTab4 = (TextView) obtainView(R.id.tv_tab_4);
        tvTab1Num = (TextView) obtainView(R.id.tv_tab_1_num);
        tvTab2Num = (TextView) obtainView(R.id.tv_tab_2_num);
        tvTab3Num = (TextView) obtainView(R.id.tv_tab_3_num);
        tvTab4Num = (TextView) obtainView(R.id.tv_tab_4_num);
        viewPager = (ViewPager) obtainView(R.id.packpage_vPager);

        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tab3.setOnClickListener(this);
        tab4.setOnClickListener(this);
    }

    @Override
    public void initData() {
        fragments = new ArrayList<Fragment>();
        // Each content page gets an activity list, display settings and this fragment as its
        // total-number listener.
        CleanWxContentFragment contentFragment1 = new CleanWxContentFragment();
        contentFragment1.setSubTitle("聊天的图片");
        contentFragment1.setFragmentList(activity.getChirdFragmentList(5));
        contentFragment1.setShowCopyButton(true);
        contentFragment1.setShowDeleteDialog(true);
        contentFragment1.setTotalNumChangedListener(this);
        contentFragment1.setTypeString(getActivity().getString(R.string.picture));
        fragments.add(contentFragment1);
        
        CleanWxContentFragment contentFragment2 = new CleanWxContentFragment();
        contentFragment2.setShowCopyButton(true);
        contentFragment2.setFragmentList(activity.getChirdFragmentList(6));
        contentFragment2.setSubTitle("聊天的视频");
        contentFragment2.setShowDeleteDialog(true);
        contentFragment2.setTotalNumChangedListener(this);
        contentFragment2.setTypeString(getActivity().getString(R.string.clean_video));
        fragments.add(contentFragment2);
        
        // Unlike the first two pages, this one gets no copy-button setting.
        CleanWxContentFragment contentFragment3 = new CleanWxContentFragment();
        contentFragment3.setFragmentList(activity.getChirdFragmentList(8));
        contentFragment3.setSubTitle("聊天语音");
        contentFragment3.setShowDeleteDialog(true);
        contentFragment3.setTotalNumChangedListener(this);
        contentFragment3.setTypeString(getActivity().getString(R.string.clean_voice));
        fragments.add(contentFragment3);
        
        // The fourth page is fed four lists, and delete sums the same four lists for the tab 4
        // count.
        mineFragment = new CleanWxMineFragment();
        mineFragment.setCameraAndSaveMp4Data(activity.getChirdFragmentList(11));
        mineFragment.setCameraAndSavePicData(activity.getChirdFragmentList(9));
        mineFragment.setCollectData(activity.getChirdFragmentList(7));
        mineFragment.setReceiveFileData(activity.getChirdFragmentList(10));
        mineFragment.setTotalNumChangedListener(this);
        fragments.add(mineFragment);

        // The adapter keeps the list order, so page indices 0 to 3 match the tab indices used in
        // onClick.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        // With a limit of 2 and four pages, page 0 keeps pages 1 and 2 created while page 3 may be
        // torn down; from page 1 or 2, all four pages stay created.
        viewPager.setOffscreenPageLimit(2); // 临界状态加载
        viewPager.setAdapter(pagerAdapter);
        MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);

        viewPager.setCurrentItem(startPage, false);
        // Selecting the page the pager already shows fires no selection callback (for example
        // startPage 0 on a fresh adapter), so the highlight is applied by hand here.
        pageChangeListener.onPageSelected(startPage);
        // Fills all four count labels once at start.
        delete(-1);
    }

    @Override
    public void onClick(View v) {
        // Each tab reports an analytics event and then switches pages without animation; the page
        // listener does the highlighting.
        switch (v.getId()) {
            case R.id.rl_back:
                closeSelf();
                break;
            case R.id.tab_1:
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_pictureclick");
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.tab_2:
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_videoclick");

                viewPager.setCurrentItem(1, false);
                break;
            case R.id.tab_3:
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_voiceclick");
                viewPager.setCurrentItem(2, false);
                break;

            case R.id.tab_4:
                EventReporter.onEvent(CleanAppApplication.getInstance(), "clean_wxclean_wxfile_myselyclick");
                viewPager.setCurrentItem(3, false);
                break;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // Requests a new layout pass on every scroll callback while a page is moving.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(int position) {
            // Positions outside 0 to 3 leave the tab colours unchanged.
            if (position == 0) {
                highlightTab(0);
            } else if (position == 1) {
                highlightTab(1);
            } else if (position == 2) {
                highlightTab(2);
            } else if (position == 3) {
                highlightTab(3);
            }
        }
    }

    /**
     * Gives the chosen tab the theme colour and fake bold, and resets the other three to the plain
     * colour without bold; a value outside 0 to 3 changes nothing.
     */
    private void highlightTab(int tabType) {
        switch (tabType) {
            case 0:
                tvTab1.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));

                tvTab1.getPaint().setFakeBoldText(true);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(false);
                break;

            case 1:
                tvTab1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));

                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(true);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(false);
                break;

            case 2:
                tvTab1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab4.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(true);
                tvTab4.getPaint().setFakeBoldText(false);
                break;
            case 3:
                tvTab1.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab2.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab3.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                tvTab4.setTextColor(getResources().getColor(R.color.clean_theme_color));
                tvTab1.getPaint().setFakeBoldText(false);
                tvTab2.getPaint().setFakeBoldText(false);
                tvTab3.getPaint().setFakeBoldText(false);
                tvTab4.getPaint().setFakeBoldText(true);
                break;
        }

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
     * Uses the activity stored by initView.
     */
    private void closeSelf() {
        activity.closeFragment(this);
    }

    /**
     * Posts message 1 so the count labels are redrawn on the handler's thread after this call
     * returns, then refreshes the pages. With isAllSelect set, every page is refreshed; otherwise
     * only pages that are visible now. Content pages also receive position, while the mine page
     * gets only the flag.
     */
    public void refreshChildFragment(int position, boolean isAllSelect) {
        if (handler != null) {
            handler.sendEmptyMessage(1);
            if (fragments != null && fragments.size() > 0) {
                for (int i = 0; i < fragments.size(); i++) {

                    if (fragments.get(i) != null) {
                        if (fragments.get(i) instanceof CleanWxContentFragment) {
                            if (isAllSelect) {
                                ((CleanWxContentFragment) fragments.get(i)).refreshAdapter(position, isAllSelect);
                            } else {
                                if (fragments.get(i).isVisible()) {
                                    ((CleanWxContentFragment) fragments.get(i)).refreshAdapter(position, isAllSelect);
                                }
                            }
                        } else if (fragments.get(i) instanceof CleanWxMineFragment) {
                            if (isAllSelect) {
                                ((CleanWxMineFragment) fragments.get(i)).refreshData(isAllSelect);
                            } else {
                                if (fragments.get(i).isVisible()) {
                                    ((CleanWxMineFragment) fragments.get(i)).refreshData(isAllSelect);
                                }
                            }
                        }
                    }

                }
            }
        }

    }

    /**
     * Throws if it is called before initData has created mineFragment.
     */
    public void reFreshMineFragment() {

        mineFragment.refreshAllData();
    }

    /**
     * Page shown first. Only initData reads it, so setStartPage must be called before initData to
     * take effect.
     */
    private int startPage = 0;

    public void setStartPage(int id) {
        startPage = id;

    }

    /**
     * Only size -1 updates the labels; any other value is ignored. Labels 1 to 3 show lists 5, 6
     * and 8. Label 4 shows the sum of lists 10, 7, 9 and 11; for example, 3+0+5+2 shows "10".
     */
    @Override
    public void delete(int size) {
        if (size == -1) {
            tvTab1Num.setText(String.valueOf(activity.getChirdFragmentList(5).getTotalNum()));
            tvTab2Num.setText(String.valueOf(activity.getChirdFragmentList(6).getTotalNum()));
            tvTab3Num.setText(String.valueOf(activity.getChirdFragmentList(8).getTotalNum()));
            int totalNum = activity.getChirdFragmentList(10).getTotalNum() + activity.getChirdFragmentList(7).getTotalNum() + activity.getChirdFragmentList(9).getTotalNum() + activity.getChirdFragmentList(11).getTotalNum();
            tvTab4Num.setText(String.valueOf(String.valueOf(totalNum)));
        }

    }


    @Override
    public void onDestroy() {
        // Passes seven list fields of the activity to replayOneList before the fragment is torn
        // down. It uses the activity stored by initView, so it needs initView to have run.
        activity.replayOneList(activity.receiveFileList);
        activity.replayOneList(activity.cameraPictureList);
        activity.replayOneList(activity.chatPictureList);

        activity.replayOneList(activity.cameraVideoList);
        activity.replayOneList(activity.chatVideoList);
        activity.replayOneList(activity.collectList);
        activity.replayOneList(activity.chatVoiceList);
        super.onDestroy();
    }
}
