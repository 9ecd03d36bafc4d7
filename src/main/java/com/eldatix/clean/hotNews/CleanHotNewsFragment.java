/*
 * Builds the tabbed hot-news screen from a channel list fetched once in `initView`. Each channel
 * without a source URL becomes a CleanChannelFragment for its category, and each with one becomes
 * a CleanChannelWebFragment for that URL; both take the channel's title. The fragments, in the
 * server's order, go to a pager adapter and then to the tab strip. The request's subscription is
 * kept so that `onDestroy` can cancel a response that hasn't arrived yet.
 */
package com.eldatix.clean.hotNews;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.baseapp.BaseApplication;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CategoryTabStrip;
import com.eldatix.toutiao.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class CleanHotNewsFragment extends BaseFragment{
    NewsPagerAdapter pagerAdapter;
    ViewPager viewPager;
    private CategoryTabStrip tabStrip;
    MyOnPageChangeListener pageChangeListener;
    /**
     * Filled only in `onNext`; the pager shows the pages in the order they are added here.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Subscription channelSubscription;


    @Override
    public int getContentViewId() {
        return R.layout.fragment_hotnews;
    }

    @Override
    public void initView() {
        tabStrip = obtainView(R.id.category_strip);
        viewPager = obtainView(R.id.packpage_vPager);
        // The request runs on the io scheduler and its result arrives on the main thread, where
        // the pager and tab strip are set up.
        Api.getDefault(4099).getNewsChannel(Api.getCacheControl(),
                1,
                BaseApplication.getAppContext().getPackageName())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewsChannelBean>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Kept so that `onDestroy` can cancel the request; only one response is
                        // requested.
                        channelSubscription = s;
                        s.request(1);
                    }

                    @Override
                    public void onNext(NewsChannelBean newsChannelBean) {
                        // With a null body or group the loop is skipped, but the pager is still
                        // set up below with no pages.
                        if (newsChannelBean != null && newsChannelBean.getGroup() != null) {
                            List<NewsChannelBean.ChannelBean> group = newsChannelBean.getGroup();
                            for (NewsChannelBean.ChannelBean info : group) {
                                // An empty or null source URL picks the native list page; any
                                // other value picks the web page.
                                if (TextUtils.isEmpty(info.getSourceUrl())) {
                                    CleanChannelFragment fragment = new CleanChannelFragment();
                                    fragment.fragmentTitle = info.getTitle();
                                    fragment.setNewsChannel(info.getCategory());
                                    fragments.add(fragment);
                                } else {
                                    CleanChannelWebFragment fragment = new CleanChannelWebFragment();
                                    fragment.fragmentTitle = info.getTitle();
                                    fragment.setUrl(info.getSourceUrl());
                                    fragments.add(fragment);
                                }
                            }
                        }
                        // The child fragment manager is used because the pages are nested inside
                        // this fragment.
                        pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(), fragments);
                        // Keeps two pages on each side of the current one alive; with five
                        // channels and page 2 selected, pages 0 to 4 all stay created.
                        viewPager.setOffscreenPageLimit(2);
                        viewPager.setAdapter(pagerAdapter);
                        pageChangeListener = new MyOnPageChangeListener();
                        viewPager.setOnPageChangeListener(pageChangeListener);
                        viewPager.setCurrentItem(0,false);
                        tabStrip.setViewPager(viewPager);
                    }

                    // On failure no adapter is set, so the screen shows no pages or tabs.
                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Asks for a new layout on every scroll callback while the pager moves.
            viewPager.requestLayout();
        }

        @Override
        public void onPageSelected(final int position) {

            if(tabStrip != null){
                // The tab strip is laid out again when a page is selected; the null check covers a
                // callback that arrives before the strip is bound.
                tabStrip.requestLayout();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    @Override
    public void onDestroy() {
        // At destroy, not with the view: the layout is kept and initView, which asks again, runs once.
        if (channelSubscription != null) {
            channelSubscription.cancel();
            channelSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    public void initData() {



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



}
