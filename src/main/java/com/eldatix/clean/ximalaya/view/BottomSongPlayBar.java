/*
 * Shows a compact bottom player bar with a cover image, a track title, a circular progress
 * indicator, a play/pause button and a rotating disc. The constructor inflates one of two layouts
 * based on a saved UI-mode preference, wires the click handlers, then fills in the last saved
 * track. The play button checks the shared player manager's live playing state, calls the single
 * registered listener, and swaps the icon and disc animation. Hosts push track changes, icon
 * states and progress in from outside, and should call release to stop the animator.
 */
package com.eldatix.clean.ximalaya.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.RoundProgress;
import com.eldatix.clean.ximalaya.a.PlayableModelHolder;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

public class BottomSongPlayBar extends RelativeLayout{
    private static final String TAG = "BottomSongPlayBar";
    private Context context;
    private XmPlayerManager playerManager;
    private RelativeLayout rootView;
    private RikkaRoundRectView coverImage;
    private RoundProgress progressBar;//显示进度
    private FrameLayout playButtonContainer;
    private ImageView playIcon;
    private FrameLayout controllerContainer;
    private ImageView controllerIcon;
    private TextView songNameText;
    private RelativeLayout playBarLayout;
    /**
     * Holds one listener at a time and stays null when none is set; every click handler checks it
     * before calling.
     */
    BottomSongPlayListener listener = null;

    private Track currentTrack;

    private FrameLayout discContainer;
    private ObjectAnimator rotationAnimator;

    public BottomSongPlayBar(Context context) {
        this(context,null);
    }

    public void onPlayMusicEvent(PlayableModelHolder modelHolder){

        Logger.exi("cleaning", "BottomSongPlayBar MusicStartEvent");
        // The holder's model is passed straight to setSongBean, so it must be a non-null Track.
        setSongBean(modelHolder.getPlayableModel());
    }


    public void startMusic() {
        Logger.exi("cleaning", "BottomSongPlayBar onStopMusicEvent");
            playIcon.setImageResource(R.drawable.shape_play);
    }
    public void pauseMusic(){
            playIcon.setImageResource(R.drawable.shape_stop);
    }
    public void setProgress(int per) {
        // The value goes to the RoundProgress unchanged; this class does not check its range.
        progressBar.setProgress(per);
    }

    public BottomSongPlayBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomSongPlayBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        playerManager = XmPlayerManager.getInstance(context);

        // Order matters: initViews assigns every view field that bindClickListeners and
        // initSongInfo use, and playerManager must already be set because initSongInfo asks it
        // whether playback is running.
        initViews();
        bindClickListeners();
        initSongInfo();
        setBackgroundResource(android.R.color.transparent);
    }

    private void initViews() {
        if (PrefsCleanUtil.getInstance().getUiModeOlder()){
            // With attachToRoot true, inflate returns the parent passed in, so rootView is this
            // bar and the lookups below search its own children.
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_songplay_control_older, this,true);
        }else {
            rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_songplay_control, this,true);
        }
        coverImage = (RikkaRoundRectView) rootView.findViewById(R.id.iv_cover);
        playIcon = (ImageView) rootView.findViewById(R.id.iv_bottom_play);
        playButtonContainer = (FrameLayout) rootView.findViewById(R.id.fl_btn_play);
        controllerIcon = (ImageView) rootView.findViewById(R.id.iv_bottom_controller);
        controllerContainer = (FrameLayout) rootView.findViewById(R.id.fl_bottom_controller);
        discContainer = (FrameLayout)rootView.findViewById(R.id.fl_music_disc);
        songNameText = (TextView) rootView.findViewById(R.id.tv_songname);
        playBarLayout = (RelativeLayout) rootView.findViewById(R.id.rl_play_bottom);
        progressBar = (RoundProgress) rootView.findViewById(R.id.rp_biggarbage_pb);
        // Makes the circular progress fill clockwise.
        progressBar.setClockwise(true);

        initRotaAnim();
    }

    public void initRotaAnim() {
        // Cancels any existing animator so two animators never rotate the disc at once.
        if (rotationAnimator!=null){
            rotationAnimator.cancel();
        }

        // Starting from the current angle lets the disc resume where it stopped instead of
        // snapping back to zero; for example, at 90 degrees it animates from 90 to 450.
        float form =discContainer.getRotation();
        rotationAnimator = ObjectAnimator.ofFloat(discContainer,"rotation",form,form+360);
        // One full turn per 15000 ms is 24 degrees per second, repeated from the start forever
        // until paused or cancelled. This method only builds the animator; the play click starts
        // it.
        rotationAnimator.setDuration(15000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
    }

    private void bindClickListeners() {
        playBarLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDetails();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        coverImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDetails();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        songNameText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDetails();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        OnClickListener playClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The branch follows the player manager's actual state at click time, not any flag
                // kept in this view.
                if (!playerManager.isPlaying()) {
                    Logger.exi("cleaning", "BottomSongPlayBar playMusic");
                    if (listener != null)
                        listener.onPlay();
                        // Only the listener call is guarded by the null check; the icon change and
                        // the animation run either way.
                        playIcon.setImageResource(R.drawable.shape_stop);
                    // Rebuilding the animator here also drops a paused one, so playback continues
                    // from the disc's current angle in both the pause and cancel cases.
                    initRotaAnim();
                    rotationAnimator.start();
                } else {
                    Logger.exi("cleaning", "BottomSongPlayBar pauseMusic ");
                    if (listener != null)
                        listener.onPause();
                        playIcon.setImageResource(R.drawable.shape_play);
                    // Animator.pause exists from API 19 onward; older devices cancel instead,
                    // which leaves the disc at its current angle.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
                        rotationAnimator.pause();
                    }else {
                        rotationAnimator.cancel();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        playIcon.setOnClickListener(playClickListener);
        playButtonContainer.setOnClickListener(playClickListener);

        controllerIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDetailedList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        controllerContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onDetailedList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void initSongInfo() {
        //首先显示上一次播放的歌曲信息
       currentTrack =  PrefsCleanUtil.getInstance().getObject("last_track_info", Track.class);
        if (currentTrack != null && currentTrack instanceof Track) {
            setSongBean(currentTrack);
            // Shows the stop icon if audio is already playing, but does not start the disc
            // rotation.
            if (playerManager.isPlaying()){
                playIcon.setImageResource(R.drawable.shape_stop);
            }
        }
    }
    public void setSongBean(Track track) {
        // The track must be non-null. If the small cover URL is empty, no load starts and the
        // previous image stays in place.
        songNameText.setText(track.getTrackTitle());
        if (!TextUtils.isEmpty(track.getCoverUrlSmall()))
            Glide.with(context)
                    .load(track.getCoverUrlSmall())
                    .into(coverImage);
    }



    /**释放资源**/
    public void release(){
        // Stops the disc rotation. Views and the listener are left as they are.
        if (rotationAnimator!=null){
            rotationAnimator.cancel();
        }
    }
    /**
     * onDetails fires from the bar, the cover or the title; onDetailedList from the controller
     * icon or its container; onPlay and onPause from the play toggle.
     */
    public interface BottomSongPlayListener {
        void onPlay();
        void onPause();
        void onDetails();
        void onDetailedList();
    }
    public void addBottomSongPlayListener(BottomSongPlayListener l) {
        // A null argument is ignored, and a new listener replaces the previous one.
        if (l != null)
            this.listener = l;
    }
    public void removeBottomSongPlayListener(BottomSongPlayListener l) {
        // Any non-null argument clears the slot, even if it is not the listener currently held.
        if (l == null) return;
        this.listener = null;
    }

}
