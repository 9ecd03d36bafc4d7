package com.syrolia.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eldatix.clean.Wait;
import com.eldatix.server.StandInServer;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.syrolia.market.sortsublist.adapter.SortAppListViewHolder;
import com.syrolia.market.sortsublist.adapter.SortSubListViewHolder;
import com.taobao.accs.ACCSManager;
import com.syrolia.market.sortsublist.bean.SortSublistData;
import com.syrolia.market.sublist.adapter.SubAppListViewHolder;
import com.syrolia.market.sublist.bean.ApkListData;
import com.syrolia.market.sublist.view.SublistAppActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A class's app list comes from the (stand-in) market server; an app's download button follows its
 * download to the end, and the finished file goes to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDownloadTest {

    private HttpServer files;
    private StandInServer server;

    @Test
    public void listFromTheServerAndADownloadToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = notesApkOnTheStandInMarket();
        Intent intent = new Intent(app, SublistAppActivity.class).putExtra("ClassCode", "tools").putExtra("Title", "工具");
        SublistAppActivity activity = Robolectric.buildActivity(SublistAppActivity.class, intent).setup().get();
        List<String> apps = Arrays.asList("手电筒", "快捷便签");
        Wait.until(() -> apps.equals(MarketTestSupport.texts(activity.findViewById(R.id.prv_app_list), R.id.tv_app_list_item_name)));
        assertEquals(apps, MarketTestSupport.texts(activity.findViewById(R.id.prv_app_list), R.id.tv_app_list_item_name));

        List<ApkListData.ApkListBean> next = new Gson().fromJson("{\"apkList\":[{\"appName\":\"Notes Pro\","
                + "\"packName\":\"com.example.pro\",\"size\":1,\"downUrl\":\"" + url + "\"}]}", ApkListData.class).getApkList();
        activity.returnSublistAppListInfoData(next);
        MarketTestSupport.idle();
        android.view.View list = activity.findViewById(R.id.prv_app_list);
        android.view.ViewGroup row = (android.view.ViewGroup) ((android.view.ViewGroup) list).getChildAt(2);
        Button button = (Button) row.findViewById(R.id.bt_app_list_item_download);
        button.performClick();
        Wait.until(() -> "安装".contentEquals(button.getText()));
        assertEquals("安装", button.getText().toString());
        Intent install = Wait.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void aReusedSortRowShowsItsNewAppNotTheDownloadOfItsOldOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // on Wi-Fi the sort rows download without asking
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        String url = notesApkOnTheStandInMarket();
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        SortAppListViewHolder reused = new SortAppListViewHolder(parent);
        reused.setData(sortApp("Notes Pro", "com.example.pro", url));
        reused.setData(sortApp("Torch", "com.example.torch", url + "?torch"));
        MarketTestSupport.idle();
        Button reusedButton = (Button) reused.itemView.findViewById(R.id.bt_app_list_item_download);
        String torchState = reusedButton.getText().toString();
        // the notes app, as a reloaded list gives it, downloads from another row
        SortAppListViewHolder notesRow = new SortAppListViewHolder(parent);
        notesRow.setData(sortApp("Notes Pro", "com.example.pro", url));
        Button notesButton = (Button) notesRow.itemView.findViewById(R.id.bt_app_list_item_download);
        Thread.sleep(600);
        notesButton.performClick();
        Wait.until(() -> "安装".contentEquals(notesButton.getText()));
        assertEquals("安装", notesButton.getText().toString());
        assertEquals(torchState, reusedButton.getText().toString());
    }

    @Test
    public void aSortRowLeavesNoActivityInTheLibrarysStaticContext() {
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        new SortSubListViewHolder(parent);
        assertSame(RuntimeEnvironment.getApplication(), ACCSManager.mContext);
        new SortAppListViewHolder(parent);
        assertSame(RuntimeEnvironment.getApplication(), ACCSManager.mContext);
    }

    @Test
    public void aRowFollowsItsAppAfterTheHolderThatShowedItBeforeIsReused() throws Exception {
        String url = notesApkOnTheStandInMarket();
        List<ApkListData.ApkListBean> apps = new Gson().fromJson("{\"apkList\":[{\"appName\":\"Notes Pro\",\"packName\":"
                + "\"com.example.pro\",\"size\":1,\"downUrl\":\"" + url + "\"},{\"appName\":\"Torch\",\"packName\":"
                + "\"com.example.torch\",\"size\":1,\"downUrl\":\"" + url + "?torch\"}]}", ApkListData.class).getApkList();
        FrameLayout parent = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        SubAppListViewHolder first = new SubAppListViewHolder(parent);
        SubAppListViewHolder second = new SubAppListViewHolder(parent);
        first.setData(apps.get(0));
        // the notes row comes back on another holder, then the first holder is reused for the torch
        second.setData(apps.get(0));
        first.setData(apps.get(1));
        Button button = (Button) second.itemView.findViewById(R.id.bt_app_list_item_download);
        MarketTestSupport.idle();
        Thread.sleep(600);
        button.performClick();
        Wait.until(() -> "安装".contentEquals(button.getText()));
        assertEquals("安装", button.getText().toString());
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the market: 20 apps on page 1, one on page 2, whose first request fails
        List<String> asked = new CopyOnWriteArrayList<>();
        AtomicBoolean failed = new AtomicBoolean();
        HttpServer market = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        market.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String page = query.matches(".*\\bcurrPage=\\d+.*") ? query.replaceAll(".*\\bcurrPage=(\\d+).*", "$1") : "";
            boolean list = exchange.getRequestURI().getPath().endsWith("/GetClassApkList");
            if (list) {
                asked.add(page);
            }
            StringBuilder apps = new StringBuilder();
            for (int i = 0; i < ("1".equals(page) ? 20 : "2".equals(page) ? 1 : 0); i++) {
                apps.append(i == 0 ? "" : ",").append("{\"appName\":\"第" + page + "页" + i + "\",\"packName\":\"com.example.p" + page + "n" + i
                        + "\",\"size\":1,\"downUrl\":\"http://127.0.0.1/p" + page + "n" + i + ".apk\"}");
            }
            byte[] body = ("{\"status\":200,\"apkList\":[" + apps + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(!list ? 404 : "2".equals(page) && !failed.getAndSet(true) ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        market.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(market.getAddress().getPort()));
        try {
            Intent intent = new Intent(app, SublistAppActivity.class).putExtra("ClassCode", "tools").putExtra("Title", "工具");
            SublistAppActivity activity = Robolectric.buildActivity(SublistAppActivity.class, intent).setup().visible().get();
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) activity.findViewById(R.id.prv_app_list);
            Wait.until(() -> list.getAdapter().getItemCount() == 20);
            list.scrollBy(0, 100000);
            Wait.until(() -> asked.size() == 2);
            MarketTestSupport.idle();
            // the user scrolls up a little and down to the end again
            list.scrollBy(0, -50);
            list.scrollBy(0, 100000);
            Wait.until(() -> list.getAdapter().getItemCount() == 21);
            assertEquals(Arrays.asList("1", "2", "2"), asked);
            assertEquals(21, list.getAdapter().getItemCount());
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            market.stop(0);
        }
    }

    /** Grants storage, serves notes.apk and starts the stand-in market (both stop after the test); gives the apk's address. */
    private String notesApkOnTheStandInMarket() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final byte[] apk = new byte[20000];
        files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        files.createContext("/notes.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk);
            exchange.close();
        });
        files.start();
        server = StandInServer.start();
        server.pointTheAppHere();
        return "http://127.0.0.1:" + files.getAddress().getPort() + "/notes.apk";
    }

    @After
    public void stopServers() {
        if (server != null) {
            server.stop();
        }
        if (files != null) {
            files.stop(0);
        }
    }

    private static SortSublistData.ApkListBean sortApp(String name, String packName, String url) {
        SortSublistData.ApkListBean bean = new SortSublistData.ApkListBean();
        bean.setAppName(name);
        bean.setPackName(packName);
        bean.setSize(1);
        bean.setDownUrl(url);
        return bean;
    }
}
