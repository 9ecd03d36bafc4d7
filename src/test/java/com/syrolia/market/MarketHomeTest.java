package com.syrolia.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.syrolia.market.broadcast.MarketReceiver;
import com.syrolia.market.main.bean.MainHeadListBean;
import com.syrolia.market.main.bean.MainListBean;
import com.syrolia.market.main.contract.MainContract;
import com.syrolia.market.main.presenter.MainPresenter;
import com.syrolia.market.main.ui.MainFragment;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.syrolia.market.search.bean.HotkeyList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import io.reactivex.Flowable;

/** The market home: its tabs switch the pages, and its list shows the apps of a parsed answer. */
@RunWith(RobolectricTestRunner.class)
public class MarketHomeTest {

    @Test
    public void listShowsTheAnsweredAppsThatAreNotInstalled() {
        Application app = MarketTestSupport.offlineApp();
        MarketTestSupport.install(app, "com.example.installed");
        MarketHomeActivity activity = Robolectric.buildActivity(MarketHomeActivity.class).setup().get();
        MarketTestSupport.idle();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);

        final MainListBean answer = new Gson().fromJson("{\"status\":200,\"apkList\":["
                + "{\"appName\":\"Notes\",\"packName\":\"com.example.notes\",\"size\":12.5,\"downUrl\":\"http://127.0.0.1/notes.apk\"},"
                + "{\"appName\":\"Installed\",\"packName\":\"com.example.installed\",\"size\":3,\"downUrl\":\"http://127.0.0.1/i.apk\"},"
                + "{\"appName\":\"Maps\",\"packName\":\"com.example.maps\",\"size\":40,\"downUrl\":\"http://127.0.0.1/maps.apk\"}]}",
                MainListBean.class);
        MainPresenter presenter = fragment.mPresenter;
        presenter.mModel = new MainContract.Model() {
            @Override
            public Flowable<MainListBean> getMainAppListInfoData(String classCode, String code, int page, int pageSize) {
                return Flowable.just(answer);
            }

            @Override
            public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
                return Flowable.empty();
            }

            @Override
            public Flowable<MainHeadListBean> getHeadListData() {
                return Flowable.empty();
            }
        };
        presenter.requestMainAppListInfoData("aggMarket_homepage", "agg_homepage_ads", 1, 6);
        MarketTestSupport.idle();

        assertEquals(Arrays.asList("Notes", "Maps"),
                MarketTestSupport.texts(fragment.getView(), R.id.tv_app_list_item_name));
    }

    /** Installed picks give way to the others: they move behind them, and the row is rebuilt once. */
    @Test
    public void installedPickedAppMovesBehindTheOthers() {
        Application app = MarketTestSupport.offlineApp();
        MarketHomeActivity activity = Robolectric.buildActivity(MarketHomeActivity.class).setup().get();
        MarketTestSupport.idle();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final MainHeadListBean head = new Gson().fromJson("{\"status\":200,\"apkList\":["
                + "{\"appName\":\"Notes\",\"packName\":\"com.example.notes\"},"
                + "{\"appName\":\"Maps\",\"packName\":\"com.example.maps\"}]}", MainHeadListBean.class);
        MainPresenter presenter = fragment.mPresenter;
        presenter.mModel = new MainContract.Model() {
            @Override
            public Flowable<MainListBean> getMainAppListInfoData(String classCode, String code, int page, int pageSize) {
                return Flowable.empty();
            }

            @Override
            public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
                return Flowable.empty();
            }

            @Override
            public Flowable<MainHeadListBean> getHeadListData() {
                return Flowable.just(head);
            }
        };
        presenter.requestHeadDataList();
        MarketTestSupport.idle();
        View picks = fragment.getView().findViewById(R.id.main_app_list);
        assertEquals(Arrays.asList("Notes", "Maps"), MarketTestSupport.texts(picks, R.id.tv_jingpin_list_item_name));

        MarketTestSupport.install(app, "com.example.notes");
        new MarketReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes")));
        MarketTestSupport.idle();

        assertEquals(Arrays.asList("Maps", "Notes"), MarketTestSupport.texts(picks, R.id.tv_jingpin_list_item_name));

        MarketTestSupport.install(app, "com.example.maps");
        new MarketReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        MarketTestSupport.idle();

        assertEquals(Arrays.asList("Notes", "Maps"), MarketTestSupport.texts(picks, R.id.tv_jingpin_list_item_name));
    }

    /** A header with five classes, more than the row's four slots, still fills the picked apps. */
    @Test
    public void headerWithFiveClassesStillShowsThePickedApps() {
        MarketTestSupport.offlineApp();
        MarketHomeActivity activity = Robolectric.buildActivity(MarketHomeActivity.class).setup().get();
        MarketTestSupport.idle();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        final MainHeadListBean head = new Gson().fromJson("{\"status\":200,\"classList\":["
                + "{\"className\":\"必备\",\"classCode\":\"Shen_qi0\"},{\"className\":\"必玩\",\"classCode\":\"game-youxi\"},"
                + "{\"className\":\"好游戏\",\"classCode\":\"h5_ads\"},{\"className\":\"分类\",\"classCode\":\"agg_FenLei\"},"
                + "{\"className\":\"榜单\",\"classCode\":\"YY_YX_PHB\"}],\"apkList\":["
                + "{\"appName\":\"Notes\",\"packName\":\"com.example.notes\"},"
                + "{\"appName\":\"Maps\",\"packName\":\"com.example.maps\"}]}", MainHeadListBean.class);
        fragment.mPresenter.mModel = model(null, null, head);
        fragment.mPresenter.requestHeadDataList();
        MarketTestSupport.idle();

        assertEquals(Arrays.asList("Notes", "Maps"),
                MarketTestSupport.texts(fragment.getView().findViewById(R.id.main_app_list), R.id.tv_jingpin_list_item_name));
    }

    /** Once the list has shown a row of ads, tapping a hot key still opens the search for it. */
    @Test
    public void hotKeyOpensTheSearchAfterTheListShowedAds() {
        MarketTestSupport.offlineApp();
        MarketHomeActivity activity = Robolectric.buildActivity(MarketHomeActivity.class).setup().get();
        MarketTestSupport.idle();
        MainFragment fragment = (MainFragment) activity.getSupportFragmentManager().getFragments().get(0);
        MainListBean list = new Gson().fromJson("{\"status\":200,\"adsList\":["
                + "{\"title\":\"A\",\"type\":1,\"url\":\"http://127.0.0.1/a\"},{\"title\":\"B\",\"type\":1,\"url\":\"http://127.0.0.1/b\"}],"
                + "\"apkList\":[{\"appName\":\"Notes\",\"packName\":\"com.example.notes\",\"downUrl\":\"http://127.0.0.1/notes.apk\"}]}",
                MainListBean.class);
        List<HotkeyList.HotkeyInfo> keys = Arrays.asList(new Gson().fromJson("[{\"kw\":\"notes\"}]", HotkeyList.HotkeyInfo[].class));
        fragment.mPresenter.mModel = model(list, keys, null);
        fragment.mPresenter.requestMainAppListInfoData("aggMarket_homepage", "agg_homepage_ads", 1, 6);
        fragment.mPresenter.doHotkeyDataRequest();
        MarketTestSupport.idle();

        AdapterView<?> grid = (AdapterView<?>) fragment.getView().findViewById(R.id.gv_keys);
        grid.getOnItemClickListener().onItemClick(grid, null, 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotSearchActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("notes", started.getStringExtra("keyWord"));
    }

    private static MainContract.Model model(final MainListBean list, final List<HotkeyList.HotkeyInfo> keys,
            final MainHeadListBean head) {
        return new MainContract.Model() {
            @Override
            public Flowable<MainListBean> getMainAppListInfoData(String classCode, String code, int page, int pageSize) {
                return list == null ? Flowable.<MainListBean>empty() : Flowable.just(list);
            }

            @Override
            public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
                return keys == null ? Flowable.<List<HotkeyList.HotkeyInfo>>empty() : Flowable.just(keys);
            }

            @Override
            public Flowable<MainHeadListBean> getHeadListData() {
                return head == null ? Flowable.<MainHeadListBean>empty() : Flowable.just(head);
            }
        };
    }

    @Test
    public void tabsSwitchThePages() {
        MarketTestSupport.offlineApp();
        MarketHomeActivity activity = Robolectric.buildActivity(MarketHomeActivity.class).setup().get();
        MarketTestSupport.idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.market_home_viewpager);

        activity.findViewById(R.id.rl_tab_mine).performClick();
        assertEquals(3, pager.getCurrentItem());
        activity.findViewById(R.id.ll_tab_game).performClick();
        assertEquals(1, pager.getCurrentItem());
    }
}
