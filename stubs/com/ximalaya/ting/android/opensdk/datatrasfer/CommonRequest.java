// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): datatrasfer.CommonRequest answers the catalogue requests
// the code makes from the stand-in Catalogue, calling back on the main thread.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.os.Handler;
import android.os.Looper;

import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;

import java.util.Map;

public class CommonRequest {
    private static final int DEFAULT_COUNT = 20;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The page (count tracks, default 20) of album_id's tracks that holds track_id. */
    public static void getLastPlayTracks(Map<String, String> params, final IDataCallBack<LastPlayTrackList> callBack) {
        final LastPlayTrackList result;
        try {
            long albumId = Long.parseLong(params.get("album_id"));
            long trackId = Long.parseLong(params.get("track_id"));
            String count = params.get("count");
            Catalogue.Page<Track> page = Catalogue.get().pageOfTrack(albumId, trackId,
                    count == null ? DEFAULT_COUNT : Integer.parseInt(count));
            result = new LastPlayTrackList();
            result.setAlbumId(albumId);
            result.setPageId(page.page);
            result.setTotalCount(page.totalCount);
            result.setTotalPage(page.totalPage);
            result.setTracks(page.items);
        } catch (RuntimeException e) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(1007, "album_id and track_id are required numbers");
                }
            });
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (result.getTotalCount() == 0) {
                    callBack.onError(604, "album not found");
                } else {
                    callBack.onSuccess(result);
                }
            }
        });
    }
}
