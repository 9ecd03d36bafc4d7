// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): player.XmPlayerManager plays a track list through
// android.media.MediaPlayer and reports every event to the registered IXmPlayerStatusListeners.
package com.ximalaya.ting.android.opensdk.player;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class XmPlayerManager {
    private static final String TAG = "XmPlayerManager";
    private static final long PROGRESS_INTERVAL = 1000;
    private static XmPlayerManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IXmPlayerStatusListener> listeners = new CopyOnWriteArrayList<>();
    private List<Track> playList = new ArrayList<>();
    private int index = -1;
    private MediaPlayer player;
    private boolean prepared;
    private boolean playing;
    private int notificationId;
    private Notification notification;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && prepared && playing) {
                int position = player.getCurrentPosition();
                int duration = player.getDuration();
                for (IXmPlayerStatusListener l : listeners) {
                    l.onPlayProgress(position, duration);
                }
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public static synchronized XmPlayerManager getInstance(Context context) {
        if (instance == null) {
            instance = new XmPlayerManager(context.getApplicationContext());
        }
        return instance;
    }

    private XmPlayerManager(Context context) {
        this.context = context;
    }

    /** Keeps the notification the player shows while it plays. */
    public void init(int notificationId, Notification notification) {
        this.notificationId = notificationId;
        this.notification = notification;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        listeners.remove(listener);
    }

    public List<Track> getPlayList() {
        return playList;
    }

    public PlayableModel getCurrSound() {
        return index >= 0 && index < playList.size() ? playList.get(index) : null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean hasPreSound() {
        return index > 0;
    }

    public boolean hasNextSound() {
        return index >= 0 && index < playList.size() - 1;
    }

    /** Replaces the list and plays the track at startIndex. */
    public void playList(List<Track> list, int startIndex) {
        PlayableModel last = getCurrSound();
        playList = list == null ? new ArrayList<Track>() : list;
        index = -1;
        play(startIndex, last);
    }

    public void addTracksToPlayList(List<Track> list) {
        if (list != null) {
            playList.addAll(list);
        }
    }

    /** Resumes the current sound, or starts the first one. */
    public void play() {
        if (player != null && prepared && !playing) {
            player.start();
            setPlaying(true);
        } else if (player == null && !playList.isEmpty()) {
            play(Math.max(index, 0));
        }
    }

    public void play(int startIndex) {
        play(startIndex, getCurrSound());
    }

    private void play(int startIndex, PlayableModel last) {
        if (startIndex < 0 || startIndex >= playList.size()) {
            return;
        }
        index = startIndex;
        Track track = playList.get(index);
        for (IXmPlayerStatusListener l : listeners) {
            l.onSoundSwitch(last, track);
        }
        start(track);
    }

    public void pause() {
        if (player != null && playing) {
            player.pause();
            setPlaying(false);
        }
    }

    public void stop() {
        if (player != null) {
            releasePlayer();
            for (IXmPlayerStatusListener l : listeners) {
                l.onPlayStop();
            }
        }
    }

    public void playPre() {
        if (hasPreSound()) {
            play(index - 1);
        }
    }

    public void playNext() {
        if (hasNextSound()) {
            play(index + 1);
        }
    }

    public void seekToByPercent(float percent) {
        if (player != null && prepared) {
            player.seekTo((int) (player.getDuration() * percent));
        }
    }

    private void setPlaying(boolean now) {
        playing = now;
        handler.removeCallbacks(progress);
        for (IXmPlayerStatusListener l : listeners) {
            if (now) {
                l.onPlayStart();
            } else {
                l.onPlayPause();
            }
        }
        if (now) {
            handler.post(progress);
            if (notification != null) {
                NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                nm.notify(notificationId, notification);
            }
        }
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        playing = false;
    }

    private void start(Track track) {
        releasePlayer();
        String url = track.getPlayUrl64() != null ? track.getPlayUrl64() : track.getPlayUrl32();
        if (url == null) {
            error(new XmPlayerException(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
            return;
        }
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build());
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                prepared = true;
                for (IXmPlayerStatusListener l : listeners) {
                    l.onBufferingStop();
                    l.onSoundPrepared();
                }
                p.start();
                setPlaying(true);
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                for (IXmPlayerStatusListener l : listeners) {
                    l.onBufferProgress(percent);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (p != player) {
                    return;
                }
                playing = false;
                handler.removeCallbacks(progress);
                for (IXmPlayerStatusListener l : listeners) {
                    l.onSoundPlayComplete();
                }
                playNext();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (p == player) {
                    releasePlayer();
                    error(new XmPlayerException(what, extra));
                }
                return true;
            }
        });
        try {
            mp.setDataSource(url);
            for (IXmPlayerStatusListener l : listeners) {
                l.onBufferingStart();
            }
            mp.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "cannot play " + url, e);
            releasePlayer();
            error(new XmPlayerException(MediaPlayer.MEDIA_ERROR_IO, 0));
        }
    }

    private void error(XmPlayerException e) {
        for (IXmPlayerStatusListener l : listeners) {
            l.onError(e);
        }
    }
}
