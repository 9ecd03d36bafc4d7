/*
 * Runs the audio playback screen on top of the player SDK's shared XmPlayerManager singleton. On
 * each launch or new intent it restores the last played track from saved preferences, loads a list
 * of related albums and shows them under a song header and an ad header. It also mirrors player
 * state into the play button, seek bar and time labels through one status listener. The listener
 * is registered in initPresenter and removed in onDestroy, so the player's callbacks reach this
 * screen only while it exists. Title, cover, track and album ids live in fields written both by
 * the restore step and by player callbacks.
 */
package com.eldatix.clean.ximalaya.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.BlurTransformation;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.AutoLoadAdView;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.ximalaya.AlbumListAdapter;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.entity.TrackBean;
import com.eldatix.clean.ximalaya.localdata.LastSoundData;
import com.eldatix.clean.ximalaya.slidefinish.SwipeToFinishView;
import com.eldatix.clean.ximalaya.util.AppBarStateChangeListener;
import com.eldatix.clean.ximalaya.util.DensityUtil;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.NetworkType;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Handles clicks for the play, previous, next and list buttons itself; the item, seek bar, ad and
 * refresh callbacks are anonymous listeners.
 */
public class SongActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "SongActivity";


    private RecyclerView recyclerView;
    private TextView totalTimeView;
    private AppCompatSeekBar seekBar;

    private AlbumListAdapter albumAdapter;

    ImageView recordImage;
    ImageView prevButton;
    ImageView playButton;
    ImageView nextButton;
    ImageView listButton;
    private TextView pastTimeView;
    private TextView titleView;
    private ImageView backCoverView;


    /**
     * Cleared while the user drags the seek bar so onPlayProgress stops overwriting the thumb, and
     * set again once the seek has been sent to the player.
     */
    private boolean updateProgress = true;
    private ObjectAnimator rotateAnimator;
    /**
     * The same instance is handed to the adapter with setNewData, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<AlbumsBean> albumList = new ArrayList<>();

    /**
     * Formatted duration string read from the saved LastSoundData, shown until the first progress
     * callback rewrites the label.
     */
    private String totalTime;
    /**
     * Ids of the restored track and its album; trackId drives the related-album request and the
     * retry, albumId the browse record.
     */
    private long albumId;
    private long trackId;
    private View headerAdView;
    private String coverUrl;

    private RelativeLayout playLayout;
    /**
     * Collapsed and expanded app bar sizes in pixels; scrollRange is their difference and is the
     * divisor for the centre fade.
     */
    int collapsedHeight;
    private ViewGroup centerLayout;
    TextView leftTitleView;
    private CleanCommenLoadingView loadingView;
    private String adPositionKey="clean_news_finish_xmly_playpage_ad";
    private AutoLoadAdView adView;

    int scrollRange;
    private AppBarLayout appBarLayout;
    /**
     * Page of the restored track, derived from its order number with 20 tracks per page.
     */
    private int trackPage;
    /**
     * Index to pass to play(int); -1 means no index is known, so the play button falls back to
     * play().
     */
    private int playPosition;

    /**
     * When true, the next usable progress callback animates the seek bar from 0 instead of jumping
     * to the position.
     */
    private boolean firstEnter=true;
    private XmPlayerManager playerManager;
    private String trackTitle;
    private Tag tag;

    /**
     * Creates a SwipeToFinishView for this activity as a side effect of the layout lookup, then
     * returns the large-type layout when the inherited isOlderMode flag is set.
     */
    @Override
    public int getLayoutId() {
        new SwipeToFinishView(this);
        return isOlderMode? R.layout.activity_song_coordinator_older:R.layout.activity_song_coordinator;
    }

    /**
     * Runs before the views exist, so the status listener callbacks null-check playButton where
     * they touch it.
     */
    @Override
    public void initPresenter() {
        this.mContext = this;
        playerManager = XmPlayerManager.getInstance(mContext);
        playerManager.addPlayerStatusListener(playerStatusListener);

    }

    /**
     * Builds the adapter and headers before wiring the views, then restores the track and requests
     * the ad; loadLastTrack needs titleView, totalTimeView, recordImage and appBarLayout, so it
     * must stay after they are found.
     */
    @Override
    public void initView() {

        setBackBtn(getString(R.string.colorWhite));
        setLeftTitleTextColorWhite();

        loadingView = (CleanCommenLoadingView) findViewById(R.id.clean_loading_view);
        loadingView.setRefreshListener(refreshListener);

        leftTitleView = (TextView) findViewById(R.id.tv_left_title);
        // Older mode swaps both the album row layout and the ad header layout, and enlarges and
        // bolds the toolbar title.
        if(isOlderMode){
            albumAdapter = new AlbumListAdapter(R.layout.item_category_albums_older);
            TextStyleUtil.setTextSize(leftTitleView,22);
            TextStyleUtil.setBoldText(leftTitleView);
            headerAdView = LayoutInflater.from(this).inflate(R.layout.header_song_ad_view_older, null, false);

        }else {
            albumAdapter = new AlbumListAdapter(R.layout.item_category_albums);
            headerAdView = LayoutInflater.from(this).inflate(R.layout.header_song_ad_view, null, false);

        }
        albumAdapter.setContext(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_day_recommend);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(albumAdapter);

        // Header order matters: the song header is added first, so the ad header sits between it
        // and the album rows.
        View songHeadView = initSongHeadView();
        albumAdapter.addHeaderView(songHeadView);
        albumAdapter.addHeaderView(headerAdView);

        albumAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores rapid repeated taps and stops with a toast when offline, before any
                // activity is started.
                if (AppUtil.isFastClick()) {
                    return;
                }

                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.showLong(R.string.check_network);
                    return;
                }
                // Both the row and its icon open PlayListActivity with the chosen album; only the
                // icon adds auto_play=true.
                if(view.getId()==R.id.rl_item||view.getId()==R.id.iv_day_icon){
                    Intent intent = new Intent(mContext, PlayListActivity.class);

                    if (view.getId() == R.id.iv_day_icon) {
                        Logger.exi(Logger.ZYTAG, "radioListClickListener auto_play " );
                        intent.putExtra("auto_play", true);
                    }
                    // The position is used directly as an index into albumList, and nothing starts
                    // when the list is empty.
                    if (albumList!=null&&albumList.size()>0) {
                        AlbumsBean albumsBean = albumList.get(position);
                        Logger.exi(Logger.ZYTAG, "radioListClickListener " + albumList.size()+" "+position+" -"+"-"+albumsBean.getAlbumTitle()+" "+albumsBean.getId());

                        intent.putExtra("style_relative", albumsBean);
                        startActivity(intent);
                    }

                }

            }
        });

        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        backCoverView = (ImageView) findViewById(R.id.iv_back_cover);
        playLayout = (RelativeLayout) findViewById(R.id.ll_play);
        centerLayout = (ViewGroup) findViewById(R.id.rl_center);
        recordImage = (ImageView) findViewById(R.id.iv_record);

        titleView = (TextView) findViewById(R.id.tv_song_title);

        playButton = (ImageView) findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        prevButton = (ImageView) findViewById(R.id.iv_pre);
        prevButton.setOnClickListener(this);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        nextButton.setOnClickListener(this);

        listButton = (ImageView) findViewById(R.id.iv_list);
        listButton.setOnClickListener(this);

        RelativeLayout controlLayout = (RelativeLayout) findViewById(R.id.rl_song_info);
        controlLayout.setVisibility(View.VISIBLE);

        pastTimeView = (TextView) findViewById(R.id.tv_past_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);

        seekBar = (AppCompatSeekBar) findViewById(R.id.seek_bar);
        // Progress values are percentages of the track, matching the 0–100 values onPlayProgress
        // writes.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                updateProgress = false;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Converts the thumb to a fraction for the player, for example progress 40 of max
                // 100 gives seekToByPercent(0.4).
                playerManager.seekToByPercent((float) seekBar.getProgress() / seekBar.getMax());
                updateProgress = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });

        // The loading view stays up until a related-album request finishes, which hides it or
        // switches it to an empty state.
        loadingView.showLoadingView();
        loadLastTrack();

        // For example at a density of 2, collapsedHeight is 170 px, the expanded offset 600 px and
        // scrollRange 430 px.
        collapsedHeight = DensityUtil.dp2px(this,85);
        int expandedOffset = DensityUtil.dp2px(getApplication().getApplicationContext(),300);
        scrollRange = expandedOffset - collapsedHeight;

        setupAdView();


    }

    /**
     * Restores which track to show from one of two saved sources and then refreshes the screen. A
     * saved Track with a title under last_track_info wins. Otherwise the ids from
     * lastsounddata_info are looked up first in the player's live playlist and, if that is empty,
     * in the track list saved under clean_last_track_list. When no track matches, trackTitle and
     * coverUrl keep their previous values and the position stays 0.
     */
    private void loadLastTrack() {


        if(getIntent()!=null){
            Track lastTrack = PrefsCleanUtil.getInstance().getObject("last_track_info", Track.class);
            if(lastTrack==null||TextUtils.isEmpty(lastTrack.getTrackTitle())){
                List<Track> tracksList = playerManager.getPlayList();
                LastSoundData lastsounddata_info = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
                // A missing record is replaced by an empty LastSoundData so the reads below need
                // no null checks.
                if(lastsounddata_info==null){lastsounddata_info=new LastSoundData();}
                int trackPageIndex =lastsounddata_info.getPage();
                int playPositionIndex=0;
                long trackIdLocal = lastsounddata_info.getTrackId();
                long albumIdLocal = lastsounddata_info.getAlbumId();
                Logger.exi("cleaning","getNewIntent onDetails enter tarck "+trackIdLocal+" --"+albumIdLocal);
                Track trackTmp= null;
                // The lookup runs only when both saved ids are non-zero; otherwise albumId and
                // trackId are still copied below as zero.
                if(trackIdLocal!=0&&albumIdLocal!=0) {
                    if (tracksList != null && tracksList.size() > 0) {
                        for (int i = 0; i < tracksList.size(); i++) {
                            if (trackIdLocal == tracksList.get(i).getDataId()) {
                                playPositionIndex = i;
                                trackTmp = tracksList.get(i);
                                break;
                            }

                        }
                    }else {
                        // This fallback list comes from the ad preferences store, not the instance
                        // used for the other keys.
                        LastPlayTrackList lastPlayTrackList = PrefsCleanUtil.getAdPrefsUtil().getObject("clean_last_track_list", LastPlayTrackList.class);
                        Logger.exi("cleaning", "getNewIntent getLastPlayTracks  track_id " + trackIdLocal+" -- "+(lastPlayTrackList==null));

                        if(trackIdLocal!=0){
                            if(lastPlayTrackList!=null&&lastPlayTrackList.getTracks()!=null&&lastPlayTrackList.getTracks().size()>0){
                                List<Track> originTracks = lastPlayTrackList.getTracks();
                                for (int i = 0; i < originTracks.size(); i++) {
                                    if (trackIdLocal == originTracks.get(i).getDataId()) {
                                        playPositionIndex = i;
                                        trackTmp = originTracks.get(i);

                                        break;
                                    }
                                }
                            }


                        }

                    }

                }
                if (trackTmp != null) {
                    trackTitle = trackTmp.getTrackTitle();
                    coverUrl=trackTmp.getCoverUrlLarge();
                }
                albumId = albumIdLocal;
                trackId = trackIdLocal;
                trackPage = trackPageIndex;
                playPosition =playPositionIndex;
                Logger.exi("cleaning","getNewIntent null trackTitle " + trackTitle +" --"+albumId+" --"+trackId);

            }else {

                trackTitle = lastTrack.getTrackTitle();
                coverUrl=lastTrack.getCoverUrlMiddle();
                albumId = lastTrack.getAlbum().getAlbumId();
                trackId = lastTrack.getDataId();
                // Integer division gives a one-based page of 20, for example orderNum 45 gives
                // 45/20 = 2, so page 3.
                trackPage = lastTrack.getOrderNum()/20+1;
                // Only this branch reads the intent's position extra; without it playPosition
                // becomes -1.
                playPosition =getIntent().getIntExtra("position",-1);
                Logger.exi("cleaning","getNewIntent trackTitle " + trackTitle +" --"+albumId+" --"+trackId +" -- "+playPosition);

            }
        }
        // The same cover URL goes to the record image as-is and to the background through a
        // BlurTransformation; an empty URL leaves both images untouched.
        if(!TextUtils.isEmpty(coverUrl)){
            Glide.with(mContext).load(coverUrl).placeholder(R.drawable.shape_record).into(recordImage);
            Glide.with(mContext).load(coverUrl).diskCacheStrategy(DiskCacheStrategy.RESULT).crossFade().centerCrop().bitmapTransform(new BlurTransformation(mContext, 20, 4)).into(backCoverView);

        }
        setLeftTitleText(trackTitle);
        titleView.setText(trackTitle);

        // Read again here because the saved Track branch does not load LastSoundData, and the
        // total time comes only from this record.
        LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
        if(lastSoundData==null){lastSoundData=new LastSoundData();}
        totalTime = lastSoundData.getTotalTime();
        if(!TextUtils.isEmpty(totalTime)){
            totalTimeView.setText(totalTime);

        }
        loadRelativeAlbums(trackId);
        HttpClientController.albumBrowseRecords(albumId);

        // Reset on every restore so the first progress update after a new intent is animated too.
        firstEnter = true;
        refreshPlayState();
        appBarLayout.setExpanded(true);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so loadLastTrack reads the new position extra through
        // getIntent.
        setIntent(intent);
        loadLastTrack();

    }
    /**
     * Builds a full-screen-width ad view, places it in the ad header's container and requests the
     * ad for adPositionKey; a click reloads the slot only when the ad config's detail has
     * click-reload set.
     */
    private void setupAdView(){
        adView = new AutoLoadAdView(this);
        adView.setForceViewWidth(ScreenUtils.getScreenWidth(this));
        adView.setBackgroundResource(R.color.common_white);
        adView.setListener(new AutoLoadAdView.AutoLoadAdListener(){

            @Override
            public void onAdShow(AdBean adbean, AdConfigBaseInfo adValidCheckBean) {
            }

            @Override
            public void onAdClosed(AdBean adbean, AdConfigBaseInfo adValidCheckBean) {
            }

            @Override
            public void onAdClick(AdBean adbean, AdConfigBaseInfo adValidCheckBean) {
                if(adValidCheckBean.getDetail().isClickReload()){
                    //刷新广告
                    adView.requestAdLogic(adPositionKey,adValidCheckBean,true,false);
                }
            }
        });
        ((FrameLayout)headerAdView.findViewById(R.id.fl_ad_container)).addView(adView);
        adView.requestAd(adPositionKey);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new offset listener is added on each resume. It fades the play controls as the bar
        // collapses: at density 2, a play layout top of 600 px gives alpha (600-170)/430 = 1.0 and
        // 299 px gives 0.3. The toolbar title is hidden above 0.3 and shown at 0.3 or below.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }

            @Override
            public void onOffsetChanged( AppBarLayout appBarLayout) {
                float alpha = (float)(playLayout.getTop()-collapsedHeight)/scrollRange;
                centerLayout.setAlpha(alpha);
                if (alpha>0.3 && leftTitleView.getVisibility()==View.VISIBLE){
                    leftTitleView.setVisibility(View.GONE);

                }else if(alpha<=0.3 && leftTitleView.getVisibility()==View.GONE) {
                    leftTitleView.setVisibility(View.VISIBLE);

                }
            }
        });
        adView.resumeView();

    }

    @Override
    protected void onDestroy() {
        // Cancels the record animator, detaches the status listener from the singleton player, and
        // frees the ad view.
        super.onDestroy();
        if (null != rotateAnimator) {
            if (rotateAnimator.isRunning()) {
                rotateAnimator.cancel();
            }
            rotateAnimator = null;
        }
        if (playerManager != null) {
            playerManager.removePlayerStatusListener(playerStatusListener);
        }
        if (null!=adView){
            adView.destoryAdView();
        }
    }

    /**
     * Each offline branch records the click itself because its early return skips the tracking
     * call at the end of the method.
     */
    @Override
    public void onClick(View view) {
        Logger.exi("cleaning","XiMaLYActivity onClick enter ");

        switch (view.getId()) {
            case R.id.iv_list:
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.showLong(R.string.check_network);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                Intent intent = new Intent(mContext, SongDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

                mContext.startActivity(intent);
                break;
            case R.id.iv_play:
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.showLong(R.string.check_network);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Creates the playback notification and calls init on the player with the
                // application's session id on every play or pause tap, creating the manager first
                // if it is null.
                Notification mNotification = XmNotificationCreater.getInstanse(CleanAppApplication.getInstance()).initNotification(CleanAppApplication.getInstance(), SongActivity.class);
                if(playerManager==null){
                    playerManager = XmPlayerManager.getInstance(CleanAppApplication.getInstance());

                }
                playerManager.init(CleanAppApplication.playerSessionId,mNotification);
                if (playerManager != null) {
                    Logger.exi("cleaning","XiMaLYActivity onClick isPlaying "+playerManager.isPlaying());

                    // Toggles playback; the icon switches to pause even when play throws, because
                    // the exception is only printed.
                    if (playerManager.isPlaying()) {
                        playerManager.pause();
                        playButton.setImageResource(R.drawable.shape_play_white);

                    } else {
                        try {
                            // A known index starts that playlist entry; -1 calls play() with no
                            // index.
                            if(playPosition !=-1){
                                playerManager.play(playPosition);

                            }else{
                                playerManager.play();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        playButton.setImageResource(R.drawable.shape_pause);

                    }
                }

                break;
            case R.id.iv_next:
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.showLong(R.string.check_network);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(playerManager!=null) {
                    // Previous and next only move when the player reports a neighbour; otherwise a
                    // short toast is shown and the playlist is left as it is.
                    if (playerManager.hasNextSound()) {
                        playerManager.playNext();

                    } else {
                        ToastUitl.showShort(getString(R.string.song_no_next));
                    }
                }
                break;
            case R.id.iv_pre:
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.showLong(R.string.check_network);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if(playerManager!=null) {
                    if (playerManager.hasPreSound()) {
                        playerManager.playPre();

                    } else {
                        ToastUitl.showShort(getString(R.string.song_no_pre));
                    }
                }
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    /**
     * Sets the play icon from the player state read 500 ms after this call, not from the state at
     * the moment of the call.
     */
    private void refreshPlayState(){
        playButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                Logger.exi("cleaning","XiMaLYActivity getNewIntent "+playerManager.isPlaying());

                if (playerManager.isPlaying()) {
                    playButton.setImageResource(R.drawable.shape_pause);
                }else {
                    playButton.setImageResource(R.drawable.shape_play_white);
                }
            }
        },500);

    }

    /**
     * Lazily builds one animator that turns the record image to 360 degrees every 25 seconds at a
     * constant rate, restarting for up to 100000 repeats; onDestroy cancels it and drops the
     * reference.
     */
    private ObjectAnimator getRotateAnimator() {
        if (null == rotateAnimator) {
            rotateAnimator = ObjectAnimator.ofFloat(recordImage, "rotation", 360f);
            rotateAnimator.setDuration(25 * 1000);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(100000);
            rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        }
        return rotateAnimator;
    }

    private void logRecommendAlbums() {

        Logger.exi("cleaning", "getRecommendAlbums enter ");


    }

    /**
     * Fetches albums related to an album id. A non-empty result replaces the list, ends paging and
     * hides the loading view; an empty one shows the empty state.
     */
    private void loadRelativeAlbumsById(long id) {
        Logger.exi("cleaning", "getAlbumsRelativeAlbums " + id);

        HttpClientController.getAlbumsRelativeAlbums(id, new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T response) {
                if (response != null&&response instanceof TrackBean) {
                    // Results arriving after the activity starts finishing are dropped before any
                    // view is touched.
                    if(isFinishing()){return;}

                    List<AlbumsBean> albumsData = ((TrackBean) response).getAlbums();
                    if (albumsData != null && albumsData.size() > 0) {
                        for (AlbumsBean album : albumsData) {
                            Logger.exi("cleaning", "getAlbumsRelativeAlbums  album " + album.getAlbumTitle());

                        }
                        albumList.clear();
                        albumList.addAll(albumsData);
                        albumAdapter.setNewData(albumList);
                        albumAdapter.loadMoreComplete();
                        albumAdapter.loadMoreEnd();
                        if(loadingView!=null){
                            loadingView.hide();
                        }

                    } else {
                        Logger.exi("cleaning", "getAlbumsRelativeAlbums  albumsData null ");
                        if(loadingView!=null){
                            loadingView.showEmptyDataXiView();
                        }
                    }
                    Logger.exi("cleaning", "getAlbumsRelativeAlbums  album albumsData error ");

                }
                Logger.exi("cleaning", "getAlbumsRelativeAlbums  response null ");


            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                Logger.exi("cleaning", "getAlbumsRelativeAlbums  onError null ");
                if(isFinishing()){return;}

                albumAdapter.loadMoreFail();;
                if(loadingView!=null){
                    loadingView.showEmptyDataView();;
                }
            }
        });
    }

    /**
     * Fetches albums related to the current track. When that returns nothing, it picks a random
     * album from the cached clean_relative_albums_idlist config list and retries through
     * loadRelativeAlbumsById; with no cached list it shows the empty state.
     */
    private void loadRelativeAlbums(long id) {

        Logger.exi("cleaning", "getRelativeAlbumsUseTrackId " + id);
        HttpClientController.getRelativeAlbums(id, new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T response) {
                if (response != null&&response instanceof TrackBean) {
                    if(isFinishing()){return;}

                    List<AlbumsBean> albumsData = ((TrackBean) response).getAlbums();
                    if (albumsData != null && albumsData.size() > 0) {
                        for (AlbumsBean album : albumsData) {
                            Logger.exi("cleaning", "getRelativeAlbums  album " + album.getAlbumTitle());

                        }
                        albumList.clear();
                        albumList.addAll(albumsData);
                        albumAdapter.setNewData(albumList);
                        albumAdapter.loadMoreComplete();
                        // Counts successful loads; this request is not paged, since loadMoreEnd
                        // follows at once.
                        pageIndex++;
                        albumAdapter.loadMoreEnd();
                        if(loadingView!=null){
                            loadingView.hide();
                        }

                    } else {
                        List<AlbumsBean> albumsBeanList= PrefsCleanUtil.getConfigPrefsUtil().getList("clean_relative_albums_idlist", new TypeToken<List<AlbumsBean>>(){}.getType());
                        Logger.exi("cleaning", "getRelativeAlbums  albumsData null ");

                        if ( null!=albumsBeanList&&albumsBeanList.size() > 0) {
                            // nextInt(size) picks an index from 0 to size-1, for example 0–4 for a
                            // list of five.
                            int nextInt1 = new Random().nextInt(albumsBeanList.size());
                            AlbumsBean albumsBean = albumsBeanList.get(nextInt1);
                            Logger.exi("cleaning", "getRelativeAlbums  albumsData randomId "+nextInt1+"-"+albumsBean.getId());
                            loadRelativeAlbumsById(albumsBean.getId());
                        }else {
                            if(loadingView!=null){
                                loadingView.showEmptyDataXiView();
                            }
                        }
                    }
                    Logger.exi("cleaning", "ggetRelativeAlbums  album albumsData error ");

                }
                Logger.exi("cleaning", "getRelativeAlbums  response null ");


            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                Logger.exi("cleaning", "getRelativeAlbums  onError null ");
                if(isFinishing()){return;}
                // A failed request marks paging as failed and switches the loading view to its
                // retry state, whose refresh listener below repeats the request.
                albumAdapter.loadMoreFail();;
                if(loadingView!=null){
                    loadingView.showEmptyDataView();;
                }
            }
        });
    }

    private int pageIndex=1;
    /**
     * Retry handler for the loading view: it only reloads when a network is present, and reuses
     * the restored trackId.
     */
    private CleanCommenLoadingView.RefreshListener refreshListener = new CleanCommenLoadingView.RefreshListener() {
        @Override
        public void onLoadingRefresh() {
            //网络失败点击刷新
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
            } else {
                loadingView.showLoadingView();
                loadRelativeAlbums(trackId);
            }
        }
    };
    /**
     * Shared player callbacks. The playback ones set the play/pause icon, and the buffering and
     * prepare callbacks enable or disable seeking so the user cannot drag while the stream stalls.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            Log.i(TAG, "onPlayStart");
            if (playButton != null) {
                playButton.setImageResource(R.drawable.shape_pause);
            }

        }

        @Override
        public void onPlayPause() {
            Log.i(TAG, "onPlayPause");
            if (playButton != null) {
                playButton.setImageResource(R.drawable.shape_play_white);
            }
        }

        @Override
        public void onPlayStop() {
            Log.i(TAG, "onPlayStop");
            if (playButton != null) {
                playButton.setImageResource(R.drawable.shape_play_white);
            }

        }

        @Override
        public void onSoundPlayComplete() {
            Log.i(TAG, "onSoundPlayComplete");
            if (playButton != null) {
                playButton.setImageResource(R.drawable.shape_play_white);
            }
        }

        @Override
        public void onSoundPrepared() {
            Log.i(TAG, "onSoundPrepared");
            seekBar.setEnabled(true);
        }

        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            Log.i(TAG, "onSoundSwitch index:" + curModel);
            // Reads the current sound from the manager rather than curModel and takes title and
            // cover from the related program of a Schedule, from a Track or from a Radio; for any
            // other type coverUrl stays null.
            PlayableModel lastPlayableModel = playerManager.getCurrSound();
            if (lastPlayableModel != null) {
                String coverUrl = null;
                if (lastPlayableModel instanceof Schedule) {
                    Schedule schedule = (Schedule) lastPlayableModel;
                    trackTitle = schedule.getRelatedProgram().getProgramName();
                    coverUrl =schedule.getRelatedProgram().getBackPicUrl();
                } else if (lastPlayableModel instanceof Track) {
                    Track track = (Track) lastPlayableModel;
                    trackTitle = track.getTrackTitle();
                    String albumName = (track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname());
                    coverUrl =track.getCoverUrlLarge();
                } else if (lastPlayableModel instanceof Radio) {
                    Radio radio = (Radio) lastPlayableModel;
                    trackTitle = radio.getRadioName();
                    coverUrl =radio.getCoverUrlLarge();

                }
                Glide.with(mContext).load(coverUrl).placeholder(R.drawable.shape_record).into(recordImage);
                // setLeftTitleText forces the toolbar title visible even while the bar is
                // expanded; the offset listener hides it again on its next callback if alpha is
                // above 0.3.
                setLeftTitleText(trackTitle);
                titleView.setText(trackTitle);



            }

        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

            // The title and cover read here are locals that shadow the fields and do not change
            // what is shown.
            PlayableModel playableModel = playerManager.getCurrSound();
            String trackTitle = null;
            String coverUrl = null;
            if (playableModel != null) {
                if (playableModel instanceof Schedule) {
                    Schedule schedule = (Schedule) playableModel;
                    trackTitle = schedule.getRelatedProgram().getProgramName();
                    coverUrl = schedule.getRelatedProgram().getBackPicUrl();
                } else if (playableModel instanceof Track) {
                    Track track = (Track) playableModel;
                    trackTitle = track.getTrackTitle();
                    String albumTitle = (track.getAnnouncer() == null ? track.getTrackTags() : track.getAnnouncer().getNickname());
                    coverUrl = track.getCoverUrlLarge();
                } else if (playableModel instanceof Radio) {
                    Radio radio = (Radio) playableModel;
                    trackTitle = radio.getRadioName();
                    coverUrl = radio.getCoverUrlLarge();

                }

            }

            pastTimeView.setText(NumberFormatUtil.formatTime(currPos));
            totalTimeView.setText(NumberFormatUtil.formatTime(duration));

            // Skips the seek bar while the user drags or while the duration is 0, which would
            // divide by zero. For example currPos 30000 and duration 120000 give
            // (30000*100)/120000 = 25.
            if (updateProgress && duration != 0) {
                Logger.exi("yangjie", "onPlayProgress progress isFristEnter " + firstEnter);

                if (firstEnter) {
                    // First update after a restore: the thumb slides from 0 to the current percent
                    // over 200 ms, then later updates set it directly.
                    ValueAnimator animator = ValueAnimator.ofInt(0, (int) ((float) currPos * 100 / duration));
                    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (isFinishing()) {
                                return;
                            }
                            int value = (int) (animation.getAnimatedValue());
                            seekBar.setProgress(value);
                        }
                    });
                    animator.setDuration(200);
                    animator.setInterpolator(new LinearInterpolator());
                    animator.start();
                    firstEnter = false;

                } else {
                    seekBar.setProgress((int) ((float) currPos * 100 / duration));

                }

            }
            if (playableModel instanceof Track) {
                Track PlayableTrack = (Track) playableModel;
            }

        }

        @Override
        public boolean onError(XmPlayerException e) {
            // Resets the icon to play on any player error and shows a short toast when the device
            // has no connection.
            Log.i(TAG, "XmPlayerException = onError " + e.getMessage()+"   "+XmPlayerManager.getInstance(SongActivity.this).isPlaying());
            System.out.println("MainFragmentActivity.onError   "+e );

            if (playButton != null) {
                playButton.setImageResource(R.drawable.shape_play_white);
            }
            if (!NetworkType.isConnectTONetWork(mContext)) {
                Toast.makeText(SongActivity.this, "没有网络导致停止播放", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        @Override
        public void onBufferingStart() {
            Log.i(TAG, "onBufferingStart   "+XmPlayerManager.getInstance(SongActivity.this).isPlaying());

            seekBar.setEnabled(false);
        }

        @Override
        public void onBufferingStop() {
            Log.i(TAG, "onBufferingStop");
            seekBar.setEnabled(true);
        }

        @Override
        public void onBufferProgress(int percent) {
            // The buffer percent goes to the secondary track of the same seek bar.
            seekBar.setSecondaryProgress(percent);
            System.out.println("MainFragmentActivity.onBufferProgress   "+percent );

        }
    };

    /**
     * Shows the back icon and routes its tap to onBackPressed; the colour argument is not read
     * here.
     */
    public void setBackBtn(String colorWhite) {
        ImageView viewById = (ImageView) findViewById(R.id.iv_back);
        viewById.setVisibility(View.VISIBLE);
        viewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SongActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    public void setLeftTitleTextColorWhite() {
        TextView tvLeftTitle = (TextView) findViewById(R.id.tv_left_title);
        tvLeftTitle.setTextColor(Color.parseColor("#ffffff"));
    }
    public void setLeftTitleText(int resID) {
        TextView tvLeftTitle = (TextView) findViewById(R.id.tv_left_title);
        tvLeftTitle.setVisibility(View.VISIBLE);
        tvLeftTitle.setText(resID);
    }
    /**
     * Makes the title visible before setting its text.
     */
    public void setLeftTitleText(String text) {
        TextView tvLeftTitle = (TextView) findViewById(R.id.tv_left_title);
        tvLeftTitle.setVisibility(View.VISIBLE);
        tvLeftTitle.setText(text);

    }

    /**
     * Inflates the song header with no parent; the adapter adds it as a header view.
     */
    public View initSongHeadView() {
        View view= LayoutInflater.from(this).inflate(
                R.layout.song_head_item, null, false);

        return view;
    }
}
