package com.seldeno.next.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.seldeno.next.R;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.db.ChannelDbManager;
import com.seldeno.next.video.main.model.VideoMainModel;
import com.seldeno.next.video.main.ui.VideoMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The video tab shows the stored video channels, not the news ones, as its tabs. */
@RunWith(RobolectricTestRunner.class)
public class VideoMainFragmentTest {

    private static NewsChannelBean.ChannelBean channel(String title) {
        NewsChannelBean.ChannelBean bean = new NewsChannelBean.ChannelBean();
        bean.setTitle(title);
        bean.setCategory(title.toLowerCase());
        bean.setDefaultSelect(1);
        return bean;
    }

    private static void collectTexts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void storedVideoChannelsBecomeTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<NewsChannelBean.ChannelBean> news = new ArrayList<>();
        news.add(channel("News"));
        ChannelDbManager.getSingleton().saveServerChannels(news, 1);
        List<NewsChannelBean.ChannelBean> videos = new ArrayList<>();
        videos.add(channel("Funny"));
        videos.add(channel("Music"));
        ChannelDbManager.getSingleton().saveServerChannels(videos, VideoMainModel.VIDEO_SCHEME_BASE + 1);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        VideoMainFragment fragment = new VideoMainFragment();
        Bundle args = new Bundle();
        args.putInt("key_channel_scheme", 1);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<String> tabs = new ArrayList<>();
        Wait.until(() -> {
            tabs.clear();
            collectTexts(activity.findViewById(R.id.tabs), tabs);
            return tabs.size() == 2;
        });
        assertEquals("[Funny, Music]", tabs.toString());
    }
}
