package com.eldatix.clean.ximalaya.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.eldatix.clean.Wait;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.entity.UserCateBean;
import com.eldatix.server.StandInServer;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.Catalogue;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A category's albums come from the audio catalogue, 20 a page, the next page when the list is scrolled to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoriesDetailActivityTest {

    private static StandInServer server;

    /** Before the app starts: the app's hosts point at the stand-in. */
    @BeforeClass
    public static void beforeTheApp() throws Exception {
        server = StandInServer.start();
        server.pointTheAppHere();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The detail page of category 1, opened as the category list opens it, with categories 1 and 2. */
    private static CategoriesDetailActivity openCategoryOne() {
        ArrayList<UserCateBean.CategoryListBean> categories = new ArrayList<>();
        for (int id : new int[] {1, 2}) {
            UserCateBean.CategoryListBean category = new UserCateBean.CategoryListBean();
            category.setCategoryId(id);
            categories.add(category);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoriesDetailActivity.class)
                .putExtra(CategoriesDetailActivity.EXTRA_CATEGORIES_ID, 1)
                .putParcelableArrayListExtra(CategoriesDetailActivity.EXTRA_ALL_CATEGORIES, categories);
        return Robolectric.buildActivity(CategoriesDetailActivity.class, intent)
                .setup().visible().get();
    }

    @Test
    public void categoryAlbumsArrivePageByPage() throws Exception {
        CategoriesDetailActivity activity = openCategoryOne();
        RecyclerView list = activity.findViewById(R.id.rv_playlist_song);
        BaseQuickAdapter<AlbumsBean, ?> adapter = (BaseQuickAdapter<AlbumsBean, ?>) list.getAdapter();

        List<String> expected = new ArrayList<>();
        for (Album album : Catalogue.get().albums(1, null, Catalogue.SORT_HOT, 1, 100).items) {
            expected.add(album.getAlbumTitle());
        }
        assertEquals(25, expected.size());
        waitForAlbums(adapter, 20);
        assertEquals(expected.subList(0, 20), titles(adapter));

        list.scrollToPosition(adapter.getItemCount() - 1);
        waitForAlbums(adapter, 25);
        assertEquals(expected, titles(adapter));
    }

    /** A tag picked in the drawer and picked again to drop it: the category's albums come back unfiltered. */
    @Test
    public void droppingTheDrawerTagShowsAllTheCategorysAlbumsAgain() throws Exception {
        CategoriesDetailActivity activity = openCategoryOne();
        RecyclerView list = activity.findViewById(R.id.rv_playlist_song);
        BaseQuickAdapter<AlbumsBean, ?> adapter = (BaseQuickAdapter<AlbumsBean, ?>) list.getAdapter();
        List<String> all = new ArrayList<>();
        for (Album album : Catalogue.get().albums(1, null, Catalogue.SORT_HOT, 1, 20).items) {
            all.add(album.getAlbumTitle());
        }
        waitForAlbums(adapter, 20);
        assertEquals(all, titles(adapter));

        // a tag that only some of the category's albums carry
        List<String> tags = Catalogue.get().tags(1);
        int tag = 0;
        while (Catalogue.get().albums(1, tags.get(tag), Catalogue.SORT_HOT, 1, 100).items.size() >= 20) {
            tag++;
        }
        List<String> tagged = new ArrayList<>();
        for (Album album : Catalogue.get().albums(1, tags.get(tag), Catalogue.SORT_HOT, 1, 20).items) {
            tagged.add(album.getAlbumTitle());
        }
        ViewGroup flow = activity.findViewById(R.id.tag_flow);
        flow.getChildAt(tag).performClick();
        Wait.until(Duration.ofMillis(250), () -> tagged.equals(titles(adapter)));
        assertEquals(tagged, titles(adapter));

        flow.getChildAt(tag).performClick();
        Wait.until(Duration.ofMillis(250), () -> all.equals(titles(adapter)));
        assertEquals(all, titles(adapter));
    }

    private static void waitForAlbums(BaseQuickAdapter<AlbumsBean, ?> adapter, int count) throws Exception {
        Wait.until(Duration.ofMillis(250), () -> adapter.getData().size() >= count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    private static List<String> titles(BaseQuickAdapter<AlbumsBean, ?> adapter) {
        List<String> titles = new ArrayList<>();
        for (AlbumsBean album : adapter.getData()) {
            titles.add(album.getAlbumTitle());
        }
        return titles;
    }
}
