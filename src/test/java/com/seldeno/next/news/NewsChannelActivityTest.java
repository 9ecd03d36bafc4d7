package com.seldeno.next.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldatix.clean.Wait;
import com.seldeno.next.R;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.baserx.RxBus;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.db.ChannelDbManager;
import com.seldeno.next.news.tab.ui.NewsChannelActivity;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Adding a channel in the channel editor stores it and tells the news home on leaving. */
@RunWith(RobolectricTestRunner.class)
public class NewsChannelActivityTest {

    private static NewsChannelBean.ChannelBean channel(String title, int defaultSelect) {
        NewsChannelBean.ChannelBean bean = new NewsChannelBean.ChannelBean();
        bean.setTitle(title);
        bean.setCategory(title.toLowerCase());
        bean.setDefaultSelect(defaultSelect);
        return bean;
    }

    private static View itemAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void addedChannelIsStoredAndAnnounced() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<NewsChannelBean.ChannelBean> server = new ArrayList<>();
        server.add(channel("A", 1));
        server.add(channel("B", 1));
        server.add(channel("C", 0));
        ChannelDbManager.getSingleton().saveServerChannels(server, 1);
        final List<String> announced = new ArrayList<>();
        Observable<List<NewsChannelBean.ChannelBean>> changes = RxBus.getInstance().register("NEWS_CHANNEL_CHANGED");
        changes.subscribe(list -> {
            for (NewsChannelBean.ChannelBean bean : list) {
                announced.add(bean.getTitle());
            }
        });

        NewsChannelActivity activity = Robolectric.buildActivity(NewsChannelActivity.class,
                new Intent().putExtra("scheme", 1)).setup().get();
        // both lists come from the database's background work
        RecyclerView mineList = activity.findViewById(R.id.news_channel_mine_rv);
        RecyclerView more = activity.findViewById(R.id.news_channel_more_rv);
        Wait.until(() -> mineList.getAdapter() != null && mineList.getAdapter().getItemCount() == 2
                && more.getAdapter() != null && more.getAdapter().getItemCount() == 1);
        itemAt(more, 0).performClick();
        activity.onBackPressed();
        Wait.until(() -> announced.size() == 3 && ChannelDbManager.getSingleton().queryChannelList(true, 1).size() == 3
                && ChannelDbManager.getSingleton().queryChannelList(false, 1).isEmpty());

        List<String> mine = new ArrayList<>();
        for (NewsChannelBean.ChannelBean bean : ChannelDbManager.getSingleton().queryChannelList(true, 1)) {
            mine.add(bean.getTitle());
        }
        assertEquals("[A, B, C]", mine.toString());
        assertEquals(0, ChannelDbManager.getSingleton().queryChannelList(false, 1).size());
        assertEquals("[A, B, C]", announced.toString());
        RxBus.getInstance().unregister("NEWS_CHANNEL_CHANGED", changes);
    }

    @Test
    public void channelAddedWithNoSubscribedChannelsIsShown() throws Exception {
        List<NewsChannelBean.ChannelBean> server = new ArrayList<>();
        server.add(channel("D", 0));
        server.add(channel("E", 0));
        ChannelDbManager.getSingleton().saveServerChannels(server, 2);

        NewsChannelActivity activity = Robolectric.buildActivity(NewsChannelActivity.class,
                new Intent().putExtra("scheme", 2)).setup().get();
        RecyclerView mineList = activity.findViewById(R.id.news_channel_mine_rv);
        RecyclerView more = activity.findViewById(R.id.news_channel_more_rv);
        LoadingTip tip = activity.findViewById(R.id.loadedTip);
        // the empty mine list shows the no-channel tip
        Wait.until(() -> more.getAdapter() != null && more.getAdapter().getItemCount() == 2
                && tip.getLoadingTip() == LoadingTip.LoadStatus.custom);
        Thread.sleep(600);
        itemAt(more, 0).performClick();

        assertNotNull("mine list has no adapter", mineList.getAdapter());
        assertEquals(1, mineList.getAdapter().getItemCount());
    }
}
