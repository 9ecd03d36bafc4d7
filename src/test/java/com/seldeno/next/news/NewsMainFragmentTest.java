package com.seldeno.next.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.seldeno.next.R;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.db.ChannelDbManager;
import com.seldeno.next.news.main.ui.NewsMainFragment;
import com.seldeno.next.search.web.ui.WebSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The news tab shows the stored channels as tabs and each channel's stored news as its list; a tapped item
 * opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsMainFragmentTest {
    private FragmentActivity activity;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // offline: only what is stored on the phone is shown, nothing is asked of the server
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // the app's database outlives a test in this JVM: start each with no channels
        ChannelDbManager.getSingleton().saveServerChannels(new ArrayList<NewsChannelBean.ChannelBean>(), 1);
    }

    private static NewsChannelBean.ChannelBean channel(String title, String category, int defaultSelect) {
        NewsChannelBean.ChannelBean bean = new NewsChannelBean.ChannelBean();
        bean.setTitle(title);
        bean.setCategory(category);
        bean.setDefaultSelect(defaultSelect);
        return bean;
    }

    /** Starts the news tab and lets its database and list work (on background threads) run until it shows what is asked. */
    private void start(Callable<Boolean> shown) throws Exception {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
        NewsMainFragment fragment = new NewsMainFragment();
        Bundle args = new Bundle();
        args.putInt("key_channel_scheme", 1);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Wait.until(Duration.ofMillis(100), shown);
    }

    /** The texts of the view with the id (a list laid out first). */
    private List<String> texts(int id) {
        View view = activity.findViewById(id);
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 1080, 1920);
        }
        List<String> out = new ArrayList<>();
        collectTexts(view, out);
        return out;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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
    public void storedChannelsBecomeTabsAndTheirStoredNewsIsListed() throws Exception {
        List<NewsChannelBean.ChannelBean> server = new ArrayList<>();
        server.add(channel("推荐", "youlike", 1));
        server.add(channel("体育", "sports", 1));
        server.add(channel("财经", "finance", 0));
        assertEquals(3, ChannelDbManager.getSingleton().saveServerChannels(server, 1));
        PrefsUtil.getInstance().putString("news_cache_keyyoulike",
                "[{\"title\":\"Cached headline\",\"source\":\"Daily\",\"commentCount\":3,\"type\":\"news\"}]");

        start(() -> texts(R.id.tabs).size() == 2 && texts(R.id.news_recycler).contains("Cached headline"));

        List<String> tabs = texts(R.id.tabs);
        assertEquals("only the user's channels are tabs", 2, tabs.size());
        assertEquals("推荐", tabs.get(0));
        assertEquals("体育", tabs.get(1));
        List<String> texts = texts(R.id.news_recycler);
        assertTrue("the cached news is shown: " + texts, texts.contains("Cached headline"));
    }

    @Test
    public void serverListKeepsTheUsersChoiceAndOrder() {
        ChannelDbManager db = ChannelDbManager.getSingleton();
        List<NewsChannelBean.ChannelBean> first = new ArrayList<>();
        first.add(channel("A", "a", 1));
        first.add(channel("B", "b", 1));
        first.add(channel("C", "c", 0));
        db.saveServerChannels(first, 1);
        // the user drags B before A and adds C
        List<NewsChannelBean.ChannelBean> mine = db.queryChannelList(true, 1);
        java.util.Collections.swap(mine, 0, 1);
        db.updateChannelList(mine, 0, 1, 1);
        db.updateChannelList(channel("C", "c", 0), true, 2, 1);

        List<NewsChannelBean.ChannelBean> second = new ArrayList<>();
        second.add(channel("A", "a", 1));
        second.add(channel("C", "c", 0));
        second.add(channel("D", "d", 0));
        assertEquals("only D is new", 1, db.saveServerChannels(second, 1));

        List<String> titles = new ArrayList<>();
        for (NewsChannelBean.ChannelBean bean : db.queryChannelList(true, 1)) {
            titles.add(bean.getTitle());
        }
        assertEquals("B is gone from the server, A and C keep the user's order", "[A, C]", titles.toString());
        assertEquals("D", db.queryChannelList(false, 1).get(0).getTitle());
    }

    @Test
    public void aTappedItemOpensItsPageWithTheItemsUrlInTheWebView() throws Exception {
        List<NewsChannelBean.ChannelBean> server = new ArrayList<>();
        server.add(channel("推荐", "youlike", 1));
        ChannelDbManager.getSingleton().saveServerChannels(server, 1);
        PrefsUtil.getInstance().putString("news_cache_keyyoulike",
                "[{\"title\":\"First headline\",\"source\":\"Daily\",\"type\":\"news\",\"detailUrl\":\"http://news.appserver.example/a.html\"},"
                        + "{\"title\":\"Second headline\",\"source\":\"Daily\",\"type\":\"news\",\"detailUrl\":\"http://news.appserver.example/b.html\"}]");
        start(() -> texts(R.id.news_recycler).contains("Second headline"));

        View item = findText(activity.findViewById(R.id.news_recycler), "Second headline");
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebSearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://news.appserver.example/b.html", opened.getStringExtra("webUrl"));

        // the page opens with the network back; its X5 WebView (the system WebView inside) gets the address
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WebSearchActivity page = Robolectric.buildActivity(WebSearchActivity.class, opened).setup().get();
        com.tencent.smtt.sdk.WebView webView = page.findViewById(R.id.tencent_webview);
        assertEquals("http://news.appserver.example/b.html",
                shadowOf((android.webkit.WebView) webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void whenTheServerDoesNotAnswerTheChannelPageShowsItsNoDataViewWhichSaysNoNetworkOffline() throws Exception {
        // online, but nothing answers the app's news host (no stand-in server in this test)
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        List<NewsChannelBean.ChannelBean> server = new ArrayList<>();
        server.add(channel("本地", "local", 1));
        ChannelDbManager.getSingleton().saveServerChannels(server, 1);
        start(() -> activity.findViewById(R.id.loadedTip) != null
                && ((LoadingTip) activity.findViewById(R.id.loadedTip)).getLoadingTip() == LoadingTip.LoadStatus.custom);

        LoadingTip tip = activity.findViewById(R.id.loadedTip);
        assertEquals(LoadingTip.LoadStatus.custom, tip.getLoadingTip());
        assertEquals(View.VISIBLE, tip.getVisibility());

        // tapped without network and with nothing cached, it says so
        shadowOf(cm).setActiveNetworkInfo(null);
        tip.performClick();
        TextView says = activity.findViewById(R.id.tips_tv);
        assertEquals(View.VISIBLE, says.getVisibility());
        assertEquals(activity.getString(R.string.no_net), says.getText().toString());
    }

    @Test
    public void aWebChannelWhosePageFailsToLoadKeepsItsErrorTip() throws Exception {
        String url = "http://news.appserver.example/web.html";
        NewsChannelBean.ChannelBean web = channel("网页", "webpage", 1);
        web.setSourceUrl(url);
        List<NewsChannelBean.ChannelBean> server = new ArrayList<>();
        server.add(web);
        ChannelDbManager.getSingleton().saveServerChannels(server, 1);
        start(() -> activity.findViewById(R.id.news_webview) != null);

        com.tencent.smtt.sdk.WebView webView = activity.findViewById(R.id.news_webview);
        android.webkit.WebView view = (android.webkit.WebView) webView.getView();
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        // offline the page fails, and the WebView then tells that it has finished
        client.onReceivedError(view, android.webkit.WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
        client.onPageFinished(view, url);

        View page = webView;
        while (page.findViewById(R.id.loadedTip) == null) {
            page = (View) page.getParent();
        }
        LoadingTip tip = page.findViewById(R.id.loadedTip);
        assertEquals("the error tip with its reload stays", LoadingTip.LoadStatus.netError, tip.getLoadingTip());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }
}
