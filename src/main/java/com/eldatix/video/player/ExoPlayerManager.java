package com.eldatix.video.player;

import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;

/**
 * 全局唯一的视频播放器 (ExoPlayer); 列表里同一时间只放一个视频, 每个监听各保留一个, 新设的替换旧的.
 */
public class ExoPlayerManager {

    public interface PlayStatusListener {
        void PlayStatus(boolean isPlaying);
    }

    public interface PlayTimeListener {
        void PlayTime(long currentPlayTime);
    }

    private static final long TIME_INTERVAL = 1000;
    private static ExoPlayerManager instance;

    private final SimpleExoPlayer player;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String currentUrl;
    private Player.EventListener eventListener;
    private VideoListener videoListener;
    private PlayStatusListener playStatusListener;
    private PlayTimeListener playTimeListener;

    private final Runnable timeTask = new Runnable() {
        @Override
        public void run() {
            if (playTimeListener != null) {
                playTimeListener.PlayTime(player.getCurrentPosition());
            }
            if (player.isPlaying()) {
                handler.postDelayed(this, TIME_INTERVAL);
            }
        }
    };

    private ExoPlayerManager() {
        player = new SimpleExoPlayer.Builder(CleanAppApplication.getInstance()).build();
        player.addListener(new Player.EventListener() {
            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (playStatusListener != null) {
                    playStatusListener.PlayStatus(isPlaying);
                }
                handler.removeCallbacks(timeTask);
                if (isPlaying) {
                    handler.post(timeTask);
                }
            }
        });
        player.addVideoListener(new VideoListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
                if (videoListener != null) {
                    videoListener.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio);
                }
            }

            @Override
            public void onSurfaceSizeChanged(int width, int height) {
                if (videoListener != null) {
                    videoListener.onSurfaceSizeChanged(width, height);
                }
            }

            @Override
            public void onRenderedFirstFrame() {
                if (videoListener != null) {
                    videoListener.onRenderedFirstFrame();
                }
            }
        });
    }

    public static synchronized ExoPlayerManager getExoPlayerManage() {
        if (instance == null) {
            instance = new ExoPlayerManager();
        }
        return instance;
    }

    public void prepare(String url) {
        currentUrl = url;
        player.setMediaItem(MediaItem.fromUri(url));
        player.prepare();
    }

    /**
     * 出错后从当前位置重新准备.
     */
    public void retry() {
        long position = player.getCurrentPosition();
        player.prepare();
        player.seekTo(position);
    }

    public void play() {
        player.setPlayWhenReady(true);
    }

    public void pause() {
        player.setPlayWhenReady(false);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void setRepeatMode(int repeatMode) {
        player.setRepeatMode(repeatMode);
    }

    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    public void setVideoTextureView(TextureView textureView) {
        player.setVideoTextureView(textureView);
    }

    public void addListener(Player.EventListener listener) {
        removeListener();
        eventListener = listener;
        player.addListener(listener);
    }

    public void removeListener() {
        if (eventListener != null) {
            player.removeListener(eventListener);
            eventListener = null;
        }
    }

    public void addVideoListener(VideoListener listener) {
        videoListener = listener;
    }

    public void removeVideoListener() {
        videoListener = null;
    }

    public void addPlayStatusChangeListener(PlayStatusListener listener) {
        playStatusListener = listener;
    }

    public void removePlayStatusChangeListener() {
        playStatusListener = null;
    }

    public void addVideoPlayTimeChangeListener(PlayTimeListener listener) {
        playTimeListener = listener;
    }

    public void removeVideoPlayTimeChangeListener() {
        playTimeListener = null;
    }
}
