package com.eldatix.video.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.eldatix.video.contract.PlayVideoContract;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.model.PlayVideoModel;
import com.eldatix.video.presenter.PlayVideoPresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

/** The short-video page asks the server for a column's first page and hands the videos to the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListRequestTest {

    @Test
    public void firstPageOfTheColumnReachesTheScreen() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String[] query = new String[1];
        server.createContext("/video/list", exchange -> {
            query[0] = exchange.getRequestURI().getQuery();
            byte[] body = "{\"code\":0,\"data\":[{\"video_id\":\"v1\",\"title\":\"t1\"},{\"video_id\":\"v2\",\"title\":\"t2\"}]}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        final AtomicReference<GetVideoListResponseBean> shown = new AtomicReference<>();
        try {
            VideoApi.HOST = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            PlayVideoPresenter presenter = new PlayVideoPresenter();
            presenter.setVM(new PlayVideoContract.IView() {
                @Override
                public void returnVideoListResult(GetVideoListResponseBean r) {
                    shown.set(r);
                }

                @Override
                public void returnLoadMoreResult(GetVideoListResponseBean r) {
                }

                @Override
                public void refreshDataError() {
                }

                @Override
                public void showLoading(String title) {
                }

                @Override
                public void stopLoading() {
                }

                @Override
                public void showErrorTip(String msg) {
                }

                @Override
                public int getVideoWidth() {
                    return 0;
                }

                @Override
                public int getVideoHeight() {
                    return 0;
                }
            }, new PlayVideoModel());
            presenter.refreshDataRequest(true, 7, 1);
            for (int i = 0; i < 100 && shown.get() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            server.stop(0);
        }
        assertTrue(query[0].contains("channelId=7") && query[0].contains("page=1"));
        assertTrue(shown.get().isSuccess());
        assertEquals(2, shown.get().getData().size());
        assertEquals("v1", shown.get().getData().get(0).getVideo_id());
    }
}
