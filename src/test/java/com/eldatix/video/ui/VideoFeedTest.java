package com.eldatix.video.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.eldatix.video.data.VideoDataManager;
import com.eldatix.video.http.responseBean.GetDiscoverColumnResponseBean;
import com.eldatix.video.player.ExoPlayerManager;
import com.eldatix.video.tools.VideoTabGroup;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video feeds list the server's two videos of a column and play one: the short-video page the deep
 * clean opens, and the landscape player a tapped row of the landscape feed opens; the feed holds each video
 * once after the player loaded more. (No video frame is drawn here: Robolectric has no decoder for the clip's
 * H.264 track.)
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedTest {

    private static final String CLIP = "http://video.appserver.example/files/clip.mp4";
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        VideoDataManager.getInstance().getVideoList(1).clear();
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static RecyclerView laidOut(View root, int id) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root.findViewById(id);
    }

    /** The row of the list that shows the text. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), new ArrayList<String>()).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The videos a feed's adapter holds (its footer aside). */
    private static int videos(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (Object video : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            titles.add(((com.eldatix.video.http.responseBean.GetVideoListResponseBean.VideoBean) video).getTitle());
        }
        return titles.toString();
    }

    /** The landscape feed of the server's channel 1, shown. */
    private static FragmentActivity landscapeFeed() {
        GetDiscoverColumnResponseBean.DataBean channel = new GetDiscoverColumnResponseBean.DataBean();
        channel.setTabId(1);
        channel.setTabName("Funny");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HorizontalVideoChannelFragment feed = HorizontalVideoChannelFragment.newInstance(channel, "横版视频", "横版视频", "Funny", null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        feed.setUserVisibleHint(true);
        return host;
    }

    @Test
    public void theLandscapeFeedHoldsEachVideoOnceAfterThePlayerLoadedMore() throws Exception {
        // the channel holds twelve videos: a full page of ten and two on the next
        Field data = StandInServer.class.getDeclaredField("videos");
        data.setAccessible(true);
        JsonArray videos = ((JsonObject) data.get(server)).getAsJsonArray("videos");
        for (int i = 3; i <= 12; i++) {
            JsonObject video = videos.get(0).getAsJsonObject().deepCopy();
            video.addProperty("video_id", "v" + i);
            video.addProperty("title", "Stand-in video " + i);
            videos.add(video);
        }
        FragmentActivity host = landscapeFeed();
        final View root = host.getWindow().getDecorView();
        Wait.until(Duration.ofMillis(100), () -> videos(laidOut(root, com.eldatix.toutiao.R.id.video_recycler)) == 10);
        laidOut(root, com.eldatix.toutiao.R.id.video_recycler).getChildAt(0).performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        final View playerRoot = Robolectric.buildActivity(HorizontalVideoPlayActivity.class, play).setup().get().getWindow().getDecorView();
        // the player, at its last video, loads the next page into the feed's list
        laidOut(playerRoot, com.eldatix.toutiao.R.id.rv_horizontal_video_list).scrollToPosition(10);
        Wait.until(Duration.ofMillis(100), () -> videos(laidOut(playerRoot, com.eldatix.toutiao.R.id.rv_horizontal_video_list)) == 12);
        // back in the feed, its last row asks for more
        RecyclerView list = laidOut(root, com.eldatix.toutiao.R.id.video_recycler);
        list.scrollToPosition(12);
        final BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) laidOut(root, com.eldatix.toutiao.R.id.video_recycler).getAdapter();
        Wait.until(Duration.ofMillis(100), () -> !feed.isLoading());
        assertEquals(titles(list), 12, videos(list));
    }

    @Test
    public void theShortVideoPageListsTheColumnsVideosAndPlaysTheFirst() throws Exception {
        // as the deep clean's unlock tutorial opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SmallVideoActivity.class);
        intent.putExtra("key_come_from", "haotu_positivead");
        intent.putExtra("key_unlock_function", "解锁");
        intent.putExtra("videoType", "竖版视频");
        intent.putExtra("sourceType", "解锁时短视频");
        intent.putExtra("functionSuffix", "功能解锁页");
        intent.putExtra("enterPosition", "清理首页");
        intent.putExtra("pageTitle", "解锁");
        intent.putExtra("videoTabGroup", VideoTabGroup.UNLOCKING_VIDEO.getValue());
        final SmallVideoActivity activity = Robolectric.buildActivity(SmallVideoActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        Wait.until(Duration.ofMillis(100), () -> {
            RecyclerView list = laidOut(root, com.eldatix.toutiao.R.id.rv_food_video_list);
            return list != null && list.getAdapter() != null && videos(list) == 2
                    && CLIP.equals(ExoPlayerManager.getExoPlayerManage().getCurrentUrl());
        });
        RecyclerView list = laidOut(root, com.eldatix.toutiao.R.id.rv_food_video_list);
        assertEquals("[猫咪遇见黄瓜, 小狗学滑板]", titles(list));
        assertEquals(CLIP, ExoPlayerManager.getExoPlayerManage().getCurrentUrl());
    }

    @Test
    public void aTappedRowOfTheLandscapeFeedOpensThePlayerOnThatVideo() throws Exception {
        FragmentActivity host = landscapeFeed();
        final View root = host.getWindow().getDecorView();
        Wait.until(Duration.ofMillis(100), () -> texts(laidOut(root, com.eldatix.toutiao.R.id.video_recycler), new ArrayList<String>())
                .contains("猫咪遇见黄瓜"));
        RecyclerView list = laidOut(root, com.eldatix.toutiao.R.id.video_recycler);
        assertEquals("[猫咪遇见黄瓜, 小狗学滑板]", titles(list));

        rowShowing(list, "小狗学滑板").performClick();
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(HorizontalVideoPlayActivity.class.getName(), play.getComponent().getClassName());

        final HorizontalVideoPlayActivity player = Robolectric.buildActivity(HorizontalVideoPlayActivity.class, play).setup().get();
        final View playerRoot = player.getWindow().getDecorView();
        Wait.until(Duration.ofMillis(100), () -> texts(laidOut(playerRoot, com.eldatix.toutiao.R.id.rv_horizontal_video_list), new ArrayList<String>())
                .contains("小狗学滑板"));
        RecyclerView pages = laidOut(playerRoot, com.eldatix.toutiao.R.id.rv_horizontal_video_list);
        assertEquals("[猫咪遇见黄瓜, 小狗学滑板]", titles(pages));
        List<String> shown = texts(pages, new ArrayList<String>());
        assertTrue(shown.toString(), shown.contains("小狗学滑板"));
        assertEquals("the player opens on the tapped video", 1, VideoDataManager.getInstance().getCurrentPlayPosition());
        Wait.until(Duration.ofMillis(100), () -> CLIP.equals(ExoPlayerManager.getExoPlayerManage().getCurrentUrl()));
        assertEquals(CLIP, ExoPlayerManager.getExoPlayerManage().getCurrentUrl());
    }
}
