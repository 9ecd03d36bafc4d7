package com.eldatix.clean.ximalaya.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

/**
 * The now-playing page of the audio player: the current track's cover and title, its progress (which can be
 * dragged), and previous / play-pause / next.
 */
public class SongDetailActivity extends Activity implements View.OnClickListener {
    private XmPlayerManager player;
    private TextView tvTitle;
    private TextView tvPast;
    private TextView tvTotal;
    private ImageView ivCover;
    private ImageView ivPlay;
    private SeekBar seekBar;
    private boolean seekTracking;

    private final IXmPlayerStatusListener statusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            showState();
        }

        @Override
        public void onPlayPause() {
            showState();
        }

        @Override
        public void onPlayStop() {
            showState();
        }

        @Override
        public void onSoundPlayComplete() {
        }

        @Override
        public void onSoundPrepared() {
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            showTrack();
        }

        @Override
        public void onBufferingStart() {
        }

        @Override
        public void onBufferingStop() {
        }

        @Override
        public void onBufferProgress(int percent) {
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {
            tvPast.setText(NumberFormatUtil.formatTime(currPos));
            tvTotal.setText(NumberFormatUtil.formatTime(duration));
            if (duration > 0 && !seekTracking) {
                seekBar.setProgress(currPos * 100 / duration);
            }
        }

        @Override
        public boolean onError(XmPlayerException exception) {
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_detail);
        player = XmPlayerManager.getInstance(this);
        tvTitle = (TextView) findViewById(R.id.tv_song_detail_title);
        tvPast = (TextView) findViewById(R.id.tv_song_detail_past);
        tvTotal = (TextView) findViewById(R.id.tv_song_detail_total);
        ivCover = (ImageView) findViewById(R.id.iv_song_detail_cover);
        ivPlay = (ImageView) findViewById(R.id.iv_song_detail_play);
        seekBar = (SeekBar) findViewById(R.id.sb_song_detail);
        ivPlay.setOnClickListener(this);
        findViewById(R.id.iv_song_detail_pre).setOnClickListener(this);
        findViewById(R.id.iv_song_detail_next).setOnClickListener(this);
        findViewById(R.id.iv_song_detail_back).setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seekTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seekTracking = false;
                player.seekToByPercent(bar.getProgress() / 100f);
            }
        });
        player.addPlayerStatusListener(statusListener);
        showTrack();
    }

    private void showTrack() {
        PlayableModel model = player.getCurrSound();
        if (model instanceof Track) {
            Track track = (Track) model;
            tvTitle.setText(track.getTrackTitle());
            Glide.with(this).load(track.getCoverUrlLarge()).into(ivCover);
        }
        showState();
    }

    private void showState() {
        ivPlay.setImageResource(player.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_song_detail_play) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.play();
            }
            showState();
        } else if (id == R.id.iv_song_detail_pre) {
            player.playPre();
        } else if (id == R.id.iv_song_detail_next) {
            player.playNext();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        player.removePlayerStatusListener(statusListener);
        super.onDestroy();
    }
}
