package com.eldatix.video.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.eldatix.clean.Wait;
import com.eldatix.video.contract.PlayVideoContract;
import com.eldatix.video.http.responseBean.GetVideoListResponseBean;
import com.eldatix.video.model.PlayVideoModel;
import com.eldatix.video.presenter.PlayVideoPresenter;
import com.eldatix.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** The short-video page asks the (stand-in) server for a column's first page and hands its videos to the screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoListRequestTest {

    @Test
    public void firstPageOfTheColumnReachesTheScreen() throws Exception {
        StandInServer server = StandInServer.start();
        server.pointTheAppHere();
        final AtomicReference<GetVideoListResponseBean> shown = new AtomicReference<>();
        try {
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
            presenter.refreshDataRequest(true, 1, 1);
            Wait.until(shown::get);
        } finally {
            server.stop();
        }
        assertTrue(shown.get().isSuccess());
        assertEquals(2, shown.get().getData().size());
        assertEquals("v1", shown.get().getData().get(0).getVideo_id());
    }
}
