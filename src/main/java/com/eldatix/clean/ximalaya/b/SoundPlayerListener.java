/*
 * Listens to player events and keeps a LastSoundData record in preferences under
 * "lastsounddata_info", which every method reloads, changes and writes back. onSoundSwitch stores
 * the current sound's id and raises pendingTotalTime, so the next onPlayProgress call stores that
 * sound's formatted length once. When the new sound is one of the last two in the play list, the
 * next album page of 20 is fetched and appended. When it is one of the first two, the previous
 * page is fetched and prepended, and playback is restarted at the stored track. The page numbers
 * come from and go back to the same record, so each boundary moves one page further.
 */
package com.eldatix.clean.ximalaya.b;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.SoundListBean;
import com.eldatix.clean.ximalaya.localdata.LastSoundData;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.List;

public class SoundPlayerListener implements IXmPlayerStatusListener {

    /**
     * Page that loadAdjacentSounds requests. It is set just before each call.
     */
    private int pageIndex;

    /**
     * Fetched lazily in onSoundSwitch; loadAdjacentSounds is only reached from there, so it is set
     * by the time the request callbacks use it.
     */
    private XmPlayerManager xmPlayerManager;

    /**
     * These two flags tell the request callback whether to append or prepend the page; the
     * previous-page flag is tested first, and both are cleared on every result.
     */
    boolean loadingNextPage = false;
    boolean loadingPrevPage = false;

    /**
     * Starts true so the first sound after construction also has its length recorded.
     */
    private boolean pendingTotalTime = true;

    /**
     * 切换声音时保存当前声音信息，接近播放列表首尾时预加载相邻页
     */
    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel currModel) {
        //新声音需要重新记录总时长
        pendingTotalTime = true;
        // Creating the manager here rather than in a constructor means the listener needs no
        // arguments and gets the manager on the first switch.
        if (xmPlayerManager == null) {
            xmPlayerManager = XmPlayerManager.getInstance(CleanAppApplication.getInstance());
        }
        // The position checks below use currModel, while the saved id comes from the manager's
        // current sound, so the two can differ if the manager has moved on.
        PlayableModel playableModel1 = xmPlayerManager.getCurrSound();//获取当前播放的声音

        if (playableModel1 != null){
            if (playableModel1 instanceof Track) {
                Track playableModel = (Track) playableModel1;
                // The full Track goes under its own key, apart from the LastSoundData record
                // written next.
                PrefsCleanUtil.getInstance().putObject("last_track_info", playableModel);
            } else if (playableModel1 instanceof Schedule) {
                Schedule schedule = (Schedule) playableModel1;
            } else if (playableModel1 instanceof Radio) {
                Radio radio = (Radio) playableModel1;
            }
        }

        // Read-modify-write, so fields stored earlier, such as the album id and preloaded pages,
        // survive; a missing record becomes a fresh object.
        LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
        if (lastSoundData == null) {
            lastSoundData = new LastSoundData();
        }
        if (playableModel1 != null) {
            // On a null current sound the old track id is kept.
            lastSoundData.setTrackId(playableModel1.getDataId());
        }
        PrefsCleanUtil.getInstance().putObject("lastsounddata_info", lastSoundData);
        // Title and cover are taken from the current sound by its type and only go into the log
        // line below.
        String coverUrlMiddle = null;
        String title = null;
        if (playableModel1 != null) {
            if (playableModel1 instanceof Track) {
                Track playableModel = (Track) playableModel1;
                title = playableModel.getTrackTitle();
                coverUrlMiddle = playableModel.getCoverUrlMiddle();
            } else if (playableModel1 instanceof Schedule) {
                Schedule schedule = (Schedule) playableModel1;
                title = schedule.getRelatedProgram().getProgramName();
                coverUrlMiddle = schedule.getRelatedProgram().getBackPicUrl();
            } else if (playableModel1 instanceof Radio) {
                Radio radio = (Radio) playableModel1;
                title = radio.getRadioName();
                coverUrlMiddle = radio.getCoverUrlLarge();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            Logger.exi("sample_user", "XmPlayerStatusListener---onSoundSwitch one " + title + " -- " + coverUrlMiddle);
        }
        // The preload only runs for a real new sound, not when switching to nothing.
        if (currModel != null) {
            // A list of at least two items keeps indexes size-2 and 1 in range. In a two-item list
            // the first two are also the last two, and the next-page branch is tested first, so it
            // always wins there.
            if (xmPlayerManager != null && xmPlayerManager.getPlayList().size() > 1) {
                Track lastTrack = (Track) xmPlayerManager.getPlayList().get(xmPlayerManager.getPlayList().size() - 1);
                Track lastSecondTrack = (Track) xmPlayerManager.getPlayList().get(xmPlayerManager.getPlayList().size() - 2);

                Track firstTrack = (Track) xmPlayerManager.getPlayList().get(0);
                Track firstSecondTrack = (Track) xmPlayerManager.getPlayList().get(1);

                // These are the pages stored by earlier successful loads; they stay unchanged
                // until a load returns tracks.
                int lastPreLoadPageIndex = lastSoundData.getPreloadPrevPage();
                int lastNextLoadPageIndex = lastSoundData.getPreloadNextPage();
                Logger.exi("cleaning", "XmPlayerStatusListener onSoundSwitch" + currModel.getDataId() + " -- " + lastTrack.getDataId() + "--" + lastSecondTrack.getDataId());
                // Ids are compared as long values. Example: with preloadNextPage stored as 3 and
                // the current sound last in the list, pageIndex becomes 4.
                if (currModel.getDataId() == lastTrack.getDataId() || currModel.getDataId() == lastSecondTrack.getDataId()) {
                    pageIndex = lastNextLoadPageIndex + 1;
                    loadingNextPage = true;
                    loadAdjacentSounds();
                } else if (currModel.getDataId() == firstTrack.getDataId() || currModel.getDataId() == firstSecondTrack.getDataId()) {
                    // Example: with preloadPrevPage stored as 3 and the current sound first in the
                    // list, pageIndex becomes 2.
                    pageIndex = lastPreLoadPageIndex - 1;
                    loadingPrevPage = true;
                    loadAdjacentSounds();
                }
            }
        }
    }

    @Override
    public void onBufferingStart() {
        //loading
        Logger.exi("cleaning", "XmPlayerStatusListener onBufferingStart");
    }

    @Override
    public void onBufferingStop() {
        //buffer stop
        Logger.exi("cleaning", "XmPlayerStatusListener onBufferingStop");
    }

    @Override
    public void onBufferProgress(int i) {
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        //播放进度改变，每个声音只记录一次总时长
        if (pendingTotalTime) {
            // Same read-modify-write as in onSoundSwitch, so only totalTime changes in the stored
            // record.
            LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
            if (lastSoundData == null) {
                lastSoundData = new LastSoundData();
            }
            lastSoundData.setTotalTime(NumberFormatUtil.formatTime(duration));
            PrefsCleanUtil.getInstance().putObject("lastsounddata_info", lastSoundData);
            // Later progress callbacks skip the preferences write until the next onSoundSwitch
            // sets the flag again.
            pendingTotalTime = false;
        }
    }

    @Override
    public boolean onError(XmPlayerException e) {
        Logger.exi("cleaning", "XmPlayerStatusListener onError " + e);
        // Returns false after only logging the error.
        return false;
    }

    @Override
    public void onPlayStart() {
        //播放开始的回调
        Logger.exi("cleaning", "XmPlayerStatusListener onPlayStart");
    }

    @Override
    public void onPlayPause() {
        //播放暂停的回调
        Logger.exi("cleaning", "XmPlayerStatusListener onPlayPause");
    }

    @Override
    public void onPlayStop() {
        //播放停止的回调
        Logger.exi("cleaning", "XmPlayerStatusListener onPlayStop");
    }

    @Override
    public void onSoundPlayComplete() {
        //播放完成的回调
        Logger.exi("cleaning", "XmPlayerStatusListener onSoundPlayComplete");
    }

    @Override
    public void onSoundPrepared() {
        Logger.exi("cleaning", "XmPlayerStatusListener onSoundPrepared");
    }

    /**
     * Requests page pageIndex of the stored album and, on success, adds the tracks to the player's
     * list at the end or the front, then stores the page number so the next load at that edge goes
     * one page further.
     */
    private void loadAdjacentSounds() {
        // Without a network both flags are cleared and nothing is requested, so the stored pages
        // stay as they were and a later switch asks for the same page.
        if (!NetworkUtil.hasNetWork()) {
            ToastUitl.showLong(R.string.check_network);
            loadingNextPage = false;
            loadingPrevPage = false;
            return;
        }
        // Copied now because the delayed task runs later, when pageIndex may already hold a value
        // set by another switch.
        final int requestedPage = pageIndex;

        LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
        if (lastSoundData == null) {
            lastSoundData = new LastSoundData();
        }
        // The album is the one last stored in the record, not taken from the current sound.
        long albomId = lastSoundData.getAlbumId();
        Logger.exi(Logger.ZYTAG, " XmPlayerStatusListener enter " + pageIndex + " -- " + albomId);
        // Page and size go as strings; the size of 20 matches PageParams.DEFAULT_PAGE_SIZE.
        HttpClientController.getSoundList(String.valueOf(pageIndex), "20", String.valueOf(albomId), new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T object) {
                // With no application instance the callback returns early, before the flags below
                // are reset.
                if (CleanAppApplication.getInstance() == null) {
                    Logger.exi("cleaning", "XmPlayerStatusListener isDetached");
                    return;
                }
                final SoundListBean m = (SoundListBean) object;
                final SoundListBean.DataBean data = m.getData();
                if (data != null && data.getTracks() != null && data.getTracks().size() > 0) {
                    // Empty or missing tracks skip both branches, so no page is stored and the
                    // next switch at that edge requests the same page again.
                    if (loadingPrevPage) {
                        // The previous page is inserted 300 ms later on the main thread. The task
                        // records the page that was requested, not the current pageIndex.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
                                if (lastSoundData == null) {
                                    lastSoundData = new LastSoundData();
                                }
                                long trackId = lastSoundData.getTrackId();
                                // Tracks are inserted at index 0 of the list the manager returns,
                                // and that list is then passed back to the manager.
                                List<Track> playList = xmPlayerManager.getPlayList();
                                playList.addAll(0, data.getTracks());
                                int pos = 0;
                                // The stored track is looked up again because prepending shifts
                                // it. Example: 20 new tracks and the current track at old index 1
                                // give pos 21. With a stored id of 0 the list is not passed back
                                // at all.
                                if (playList != null && playList.size() > 0 && trackId != 0) {
                                    for (int i = 0; i < playList.size(); i++) {
                                        Track movie = playList.get(i);
                                        if (trackId == movie.getDataId()) {
                                            pos = i;
                                            break;
                                        }
                                    }
                                    // Passing the grown list with pos keeps the same sound playing
                                    // and makes the new tracks reachable.
                                    xmPlayerManager.playList(playList, pos);
                                }
                                List<Track> playListEnd = xmPlayerManager.getPlayList();

                                for (Track track : data.getTracks()) {
                                    Logger.exi(Logger.ZYTAG, " XmPlayerStatusListener track " + track.getTrackTitle());
                                }
                                for (Track track : playListEnd) {
                                    Logger.exi(Logger.ZYTAG, " XmPlayerStatusListener playListEnd " + track.getTrackTitle());
                                }
                                // The snapshot is stored, not pageIndex, since this runs 300 ms
                                // after the response.
                                lastSoundData.setPreloadPrevPage(requestedPage);
                                PrefsCleanUtil.getInstance().putObject("lastsounddata_info", lastSoundData);
                            }
                        }, 300);
                    } else if (loadingNextPage) {
                        // Appending runs on the callback's thread right away, unlike the delayed
                        // prepend.
                        xmPlayerManager.addTracksToPlayList(data.getTracks());
                        LastSoundData lastSounddata = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
                        if (lastSounddata == null) {
                            lastSounddata = new LastSoundData();
                        }
                        // This path stores the current pageIndex, which matches the request unless
                        // another switch has set a new value in the meantime.
                        lastSounddata.setPreloadNextPage(pageIndex);
                        PrefsCleanUtil.getInstance().putObject("lastsounddata_info", lastSounddata);
                    }
                } else {
                    // Reached when the page has no tracks, which also happens once there are no
                    // more pages.
                    Logger.exi(Logger.ZYTAG, " XmPlayerStatusListener enter isHasNext");
                }
                // Cleared as soon as the delayed prepend has been posted; the task does not read
                // the flags, so clearing them early does not change what it does.
                loadingNextPage = false;
                loadingPrevPage = false;
            }

            @Override
            public void onError(Throwable error, boolean isNetWorkError) {
                Logger.exi(Logger.ZYTAG, " XmPlayerStatusListener onError " + error);
                // Same early return as on success, so the flags are cleared only when the
                // application instance still exists.
                if (CleanAppApplication.getInstance() == null) {
                    Logger.exi("cleaning", "XmPlayerStatusListener isDetached onError");
                    return;
                }
                loadingNextPage = false;
                loadingPrevPage = false;
            }
        });
    }


}
