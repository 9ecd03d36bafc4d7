package com.eldatix.server;

import static org.junit.Assert.assertEquals;

import com.eldatix.clean.api.UrlConfig;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.NewsMixedListBean;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.api.MarketApiConstants;
import com.syrolia.market.sublist.bean.ApkListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** With the setting given, the app's own clients get the news list and the market lists from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

    @Test
    public void newsAndMarketListsComeFromTheStandInServer() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        try {
            // Retrofit over UrlConfig's host (app.server): one category's news
            List<NewsMixedListBean.NewsMixedBean> tech = Api.getDefault(4099)
                    .getMixedNewsList("max-age=0", "tech", "", 1, "0.0.0.0").blockingFirst().getData();
            assertEquals(1, tech.size());
            assertEquals("应用缓存是怎样变大的", tech.get(0).getTitle());

            // the market's own host over the JVM's http proxy: one class's apps, one a page
            ApkListData tools = MarketApi.getDefault(MarketApiConstants.HOME_HOST)
                    .getSublistApkListInfoData("max-age=0", "tools", "1", 1).blockingFirst();
            assertEquals(2, tools.getCountPage());
            assertEquals("手电筒", tools.getApkList().get(0).getAppName());
        } finally {
            server.stop();
        }
    }

    @Test
    public void withTheSettingUnsetTheHostsStay() {
        assertEquals("https://clean.appserver.example/", UrlConfig.getHost(UrlConfig.TYPE_CLEAN));
        assertEquals("http://nextapinews.appserver.example/", UrlConfig.getHost(UrlConfig.TYPE_NEXT_API_NEWS));
    }
}
