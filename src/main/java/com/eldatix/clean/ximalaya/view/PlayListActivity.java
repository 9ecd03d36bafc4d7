/*
 * Shows one album's tracks: the header carries the cover, a blurred copy of it as the page
 * background, the play count and a collapsible intro, and below sit a strip of 20-track page
 * ranges and a paged track list. Album fields come from intent extras and then drive the first
 * network load. Pull-to-refresh prepends the previous page, load-more appends the next one, and a
 * tap on the page strip replaces the list with the chosen page. The pages are worked out from each
 * track's order number divided by PAGE_SIZE. Tapping a track or "play all" saves the choice to
 * preferences, hands the track list to the shared player and may open SongActivity.
 */
package com.eldatix.clean.ximalaya.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.BlurTransformation;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.ximalaya.SongListAdapter;
import com.eldatix.clean.ximalaya.SongListCountAdapter;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.entity.PageParams;
import com.eldatix.clean.ximalaya.entity.SoundListBean;
import com.eldatix.clean.ximalaya.a.PlayableModelHolder;
import com.eldatix.clean.ximalaya.localdata.LastSoundData;
import com.eldatix.clean.ximalaya.slidefinish.SwipeToFinishView;
import com.eldatix.clean.ximalaya.util.AppBarStateChangeListener;
import com.eldatix.clean.ximalaya.util.DensityUtil;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.clean.ximalaya.util.TimeFormatUtil;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PlayListActivity extends BaseActivity {

    /**
     * Not read anywhere in this class; loadIntentData falls back to false when AUTO_PLAY_KEY is
     * absent.
     */
    public static final boolean AUTO_PLAY_DEFAULT = true;
    public static final String AUTO_PLAY_KEY = "auto_play";
    /**
     * The four STYLE_* keys each carry an AlbumsBean extra. They are read in this order and a
     * later non-null one overwrites the fields set by an earlier one.
     */
    public static final String STYLE_GUESS_KEY = "style_guess";
    public static final String STYLE_REC_KEY = "style_rec";
    public static final String STYLE_RELATIVE_KEY = "style_relative";
    public static final String STYLE_CATEGORY_KEY = "style_category";
    public static final String ALBUM_ID_KEY = "albumId";
    public static final String TRACK_ID_KEY = "trackId";
    public static final String POSITION_KEY = "position";
    /**
     * Message code sent by calculateColors to animHandler, which then starts both intro animators.
     */
    public static final int MSG_START_ANIMATION = 0;
    private static final String TAG4 = "PlayListActivity";
    /**
     * Tracks per server page. Page numbers and order numbers are converted with this value, and
     * buildPageBeans uses the same 20 as a literal.
     */
    private static final int PAGE_SIZE = 20;
    private CoordinatorLayout parentLayout;
    private ImageView coverImage;
    private View coverBackView;
    private AppBarLayout appBarLayout;
    private TextView guessNumView;
    private RelativeLayout guessBottomLayout;
    private ImageView guessIcon;
    private RelativeLayout playLayout;
    private HorizontalRecyclerView countRecycler;
    private TextView playlistNameView;
    private TextView playAllCountView;
    private TextView creatorNameView;
    private RelativeLayout playAllLayout;
    private ImageView introDownIcon;
    private ImageView introUpIcon;
    private CleanCommenLoadingView loadingView;
    private RecyclerView songRecycler;
    private SongListAdapter songAdapter;
    private SwipeRefreshLayout swipeRefresh;
    private SongListCountAdapter countAdapter;
    private LinearLayoutManager songLayoutManager;
    private SwipeRefreshHandler refreshHandler;
    private LoadMoreHandler loadMoreHandler;
    private IntroClickHandler introClickHandler;
    private XmPlayerManager playerManager;
    private Context context;
    private boolean autoPlay;
    /**
     * The list the song adapter shows. It is kept in step with soundData's track list: both are
     * cleared, prepended to or appended to on the same responses, so an adapter position is also
     * an index into soundData's tracks.
     */
    private List<Track> tracks = new ArrayList<>();
    private String coverUrl;
    private String announcerName;
    private String avatarUrl;
    private String albumTitle;
    private long albumId;
    private long trackCount;
    private long playCount;
    private String albumIntro;
    /**
     * The first successful response, kept as-is; later pages are merged into its track list.
     * playTrackAt reads the album id and tracks from it.
     */
    private SoundListBean.DataBean soundData;
    /**
     * The page the next loadSoundList call requests. Refresh, load-more, the page strip and the
     * retry path each set it just before loading.
     */
    private int page = 1;//默认从第一页开始访问。
    private RelativeLayout infoLayout;
    /**
     * One entry per 20-track range, filled once by buildPageBeans; a page-strip position indexes
     * into it.
     */
    private List<PageParams> pageBeans = new ArrayList<>();
    /**
     * False while the intro shows its default two lines. It is flipped only at the end of the
     * height animation, so it still describes the old state while the animation runs.
     */
    private boolean introExpanded;
    private ObjectAnimator introUpAnimator;
    private ObjectAnimator introDownAnimator;
    /**
     * True while the collapsing header shows the title in the top bar; it keeps the alpha check
     * from toggling visibility on every offset callback.
     */
    boolean titleHidden = false;
    /**
     * Pixel height of the intro limited to defaultMaxLines, measured by measureIntroHeight.
     */
    private int shortHeight;
    /**
     * Estimated pixel height of the full intro, set once the text view has been laid out.
     */
    private int longHeight;
    private final int defaultMaxLines = 2;
    /**
     * Set while heightAnimator runs; toggleIntroExpansion ignores clicks until the end listener
     * clears it.
     */
    private boolean animating;
    private ValueAnimator heightAnimator;
    /**
     * Line count of the full intro text, read before the view is limited to two lines.
     */
    private int maxLines;
    private int ellipsisLines;
    private RelativeLayout.LayoutParams introLayoutParams;
    /**
     * Set by a page-strip tap so LoadMoreHandler keeps the chosen page and loadSoundList replaces
     * the list instead of adding to it. Reset after every response, success or error.
     */
    boolean trackCountClicked = false;
    /**
     * Created during field initialisation, so the handler is bound to the thread that builds the
     * activity and runs handleMessage there, not on calculateColors' worker thread.
     */
    private Handler animHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_START_ANIMATION) {
                getIntroDownAnimator().start();
                getIntroUpAnimator().start();
            }
        }

    };
    /**
     * Registered with the player in initViewAndData and removed in onDestroy; only the sound
     * switch affects the UI.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {

        }

        @Override
        public void onPlayPause() {

        }

        @Override
        public void onPlayStop() {

        }

        @Override
        public void onSoundPlayComplete() {

        }

        @Override
        public void onSoundPrepared() {

        }

        // Redraws the whole list on every track change so that rows bound to the old and new
        // tracks refresh.
        @Override
        public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
            if (songAdapter != null) {
                songAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onBufferingStart() {
            Log.i(TAG4, "onBufferingStart ");
        }

        @Override
        public void onBufferingStop() {
            Log.i(TAG4, "onBufferingStop ");
        }

        @Override
        public void onBufferProgress(int i) {
            Log.i(TAG4, "onBufferProgress ");
        }

        @Override
        public boolean onError(XmPlayerException e) {
            return false;
        }

        @Override
        public void onPlayProgress(int currPos, int duration) {

        }
    };
    /**
     * Retry action of the loading view. With no tracks yet it starts over from page 1; otherwise
     * it runs the same path as pull-to-refresh.
     */
    private CleanCommenLoadingView.RefreshListener loadingRefreshListener = new CleanCommenLoadingView.RefreshListener() {
        @Override
        public void onLoadingRefresh() {
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }
            loadingView.showLoadingView();
            if (tracks == null || tracks.size() == 0) {
                page = 1;
                loadSoundList();
            } else {
                refreshHandler.onRefresh();
            }
        }
    };
    int heightDelta;
    int collapsedHeight;

    /**
     * Picks the larger-print layout when the base activity's isOlderMode is set. The other methods
     * look up different view ids in each layout.
     */
    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        SwipeToFinishView swipeToFinishView = new SwipeToFinishView(this);
        if (isOlderMode) {
            return R.layout.activity_play_list_older;
        }
        return R.layout.activity_play_list;
    }

    /**
     * All views must be bound and both adapters created before loadIntentData runs, because it
     * writes to the header views, fills the page strip and starts the first load.
     */
    @Override
    public void initViewAndData() {
        ImmersionBar.with(this);
        /***
         * set statusbar height
         */
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));

        context = this;
        // Must run after setContentView, since it looks up the back icon in the layout chosen by
        // getContentViewId.
        setBackBtn(getString(R.string.colorWhite));
        setLeftTitleTextColorWhite();
        introClickHandler = new IntroClickHandler();
        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        loadingView.setRefreshListener(loadingRefreshListener);
        playerManager = XmPlayerManager.getInstance(context);
        playerManager.addPlayerStatusListener(playerStatusListener);

        countRecycler = (HorizontalRecyclerView) findViewById(R.id.rv_playlist_count);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_playlist);
        songRecycler = (RecyclerView) findViewById(R.id.rv_playlist_song);
        guessNumView = (TextView) findViewById(R.id.tv_guess_num);
        guessBottomLayout = (RelativeLayout) findViewById(R.id.rl_guess_bottom);
        guessIcon = (ImageView) findViewById(R.id.iv_guess_icon);
        coverImage = (ImageView) findViewById(R.id.iv_cover);
        coverBackView = findViewById(R.id.v_cover_back);
        parentLayout = (CoordinatorLayout) findViewById(R.id.cl_parent_id);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        playLayout = (RelativeLayout) findViewById(R.id.ll_play);
        playlistNameView = (TextView) findViewById(R.id.tv_playlist_name);
        playAllCountView = (TextView) findViewById(R.id.tv_playall);
        playAllLayout = (RelativeLayout) findViewById(R.id.rl_playall);
        infoLayout = (RelativeLayout) findViewById(R.id.rl_info);
        playAllLayout.setOnClickListener(introClickHandler);

        introDownIcon = (ImageView) findViewById(R.id.album_introduction_down);
        creatorNameView = (TextView) findViewById(R.id.tv_creator_name_all);
        introUpIcon = (ImageView) findViewById(R.id.album_introduction_up);

        if (isOlderMode) {
            songAdapter = new SongListAdapter(R.layout.item_songlist_older, tracks, this);
        } else {
            songAdapter = new SongListAdapter(R.layout.item_songlist, tracks, this);
        }
        songAdapter.setType(2);
        songAdapter.setOnItemClickListener(new SongItemClickHandler());
        songLayoutManager = new LinearLayoutManager(this);
        songRecycler.setLayoutManager(songLayoutManager);
        songRecycler.setAdapter(songAdapter);
        // When scrolling stops, this highlights the page-strip entry that holds the first fully
        // visible track.
        songRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.exi(Logger.ZYTAG, " PlayListActivity onScrollStateChanged  newState " + newState);
                // Zero is RecyclerView.SCROLL_STATE_IDLE.
                if (newState == 0) {
                    int pos = songLayoutManager.findFirstCompletelyVisibleItemPosition();
                    if (songAdapter.getData() != null && songAdapter.getData().size() > 0) {
                        Logger.exi(Logger.ZYTAG, " PlayListActivity onScrollStateChanged  size " + songAdapter.getData().size());
                        // Can be null when no item is fully visible, because
                        // findFirstCompletelyVisibleItemPosition then returns NO_POSITION; the
                        // null check skips that case.
                        Track numberBean = (Track) songAdapter.getItem(pos);
                        if (numberBean != null) {
                            Logger.exi(Logger.ZYTAG, " PlayListActivity onScrollStateChanged  numberBean " + numberBean.getOrderNum() / 20);
                            // Converts the order number to a 1-based page: order number 45 gives
                            // 45 / 20 + 1 = page 3, which covers tracks 41 to 60.
                            countAdapter.setChoicePage(String.valueOf(numberBean.getOrderNum() / 20 + 1));
                            countAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        countAdapter = new SongListCountAdapter(this);
        countAdapter.setOnItemClickListener(new PageItemClickHandler());
        LinearLayoutManager linearLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        countRecycler.setLayoutManager(linearLayout);
        countRecycler.setAdapter(countAdapter);
        countRecycler.setRecyclerTouchEvent(new CountTouchHandler());
        refreshHandler = new SwipeRefreshHandler();
        swipeRefresh.setOnRefreshListener(refreshHandler);
        loadMoreHandler = new LoadMoreHandler();
        // Load-more fires when the list is scrolled near its end and calls LoadMoreHandler, which
        // works out the next page from the last loaded track.
        songAdapter.setOnLoadMoreListener(loadMoreHandler, songRecycler);
        songAdapter.disableLoadMoreIfNotFullPage();
        loadingView.showLoadingView();
        loadIntentData();
        // Stored as pixels: collapsedHeight is 85dp, and heightDelta is 300dp minus that.
        collapsedHeight = DensityUtil.dp2px(getApplication().getApplicationContext(), 85);
        heightDelta = DensityUtil.dp2px(getApplication().getApplicationContext(), 300) - collapsedHeight;
    }

    /**
     * 数据处理
     */
    private void loadIntentData() {
        if (getIntent() != null) {
            AlbumsBean albumsBean = (AlbumsBean) getIntent().getSerializableExtra(STYLE_GUESS_KEY);
            if (albumsBean != null) {
                coverUrl = albumsBean.getCoverUrlLarge();
                albumTitle = albumsBean.getAlbumTitle();
                // Assumes every AlbumsBean passed in carries an announcer; a missing one would
                // throw here.
                announcerName = albumsBean.getAnnouncer().getNickname();
                avatarUrl = albumsBean.getAnnouncer().getAvatarUrl();
                albumId = albumsBean.getId();
                trackCount = albumsBean.getIncludeTrackCount();
                playCount = albumsBean.getPlayCount();
                albumIntro = albumsBean.getAlbumIntro();
            }

            AlbumsBean albumsBeanRec = (AlbumsBean) getIntent().getSerializableExtra(STYLE_REC_KEY);
            if (albumsBeanRec != null) {
                coverUrl = albumsBeanRec.getCoverUrlLarge();
                albumTitle = albumsBeanRec.getAlbumTitle();
                announcerName = albumsBeanRec.getAnnouncer().getNickname();
                avatarUrl = albumsBeanRec.getAnnouncer().getAvatarUrl();
                albumId = albumsBeanRec.getId();
                trackCount = albumsBeanRec.getIncludeTrackCount();
                playCount = albumsBeanRec.getPlayCount();
                albumIntro = albumsBeanRec.getAlbumIntro();
            }

            AlbumsBean albumsBeanRelative = (AlbumsBean) getIntent().getSerializableExtra(STYLE_RELATIVE_KEY);
            if (albumsBeanRelative != null) {
                coverUrl = albumsBeanRelative.getCoverUrlLarge();
                albumTitle = albumsBeanRelative.getAlbumTitle();
                announcerName = albumsBeanRelative.getAnnouncer().getNickname();
                avatarUrl = albumsBeanRelative.getAnnouncer().getAvatarUrl();
                albumId = albumsBeanRelative.getId();
                trackCount = albumsBeanRelative.getIncludeTrackCount();
                playCount = albumsBeanRelative.getPlayCount();
                albumIntro = albumsBeanRelative.getAlbumIntro();
            }

            AlbumsBean albumsBeanCategory = (AlbumsBean) getIntent().getSerializableExtra(STYLE_CATEGORY_KEY);
            if (albumsBeanCategory != null) {
                coverUrl = albumsBeanCategory.getCoverUrlLarge();
                albumTitle = albumsBeanCategory.getAlbumTitle();
                announcerName = albumsBeanCategory.getAnnouncer().getNickname();
                avatarUrl = albumsBeanCategory.getAnnouncer().getAvatarUrl();
                albumId = albumsBeanCategory.getId();
                trackCount = albumsBeanCategory.getIncludeTrackCount();
                playCount = albumsBeanCategory.getPlayCount();
                albumIntro = albumsBeanCategory.getAlbumIntro();
            }

            autoPlay = getIntent().getBooleanExtra(AUTO_PLAY_KEY, false);
            //界面刷新
            guessNumView.setText(NumberFormatUtil.formatNum(String.valueOf(playCount), false));
            Glide.with(this)
                    .load(coverUrl)
                    .into(coverImage);
            // A second, separate Glide load of the same cover. It is centre-cropped and blurred
            // into a bitmap, which becomes the background of the whole coordinator layout once it
            // is ready.
            Glide.with(context)
                    .load(coverUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .centerCrop()
                    .transform(new BlurTransformation(context, 20, 4))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            BitmapDrawable background = new BitmapDrawable(bitmap);
                            parentLayout.setBackground(background);
                        }
                    });
            playlistNameView.setText(albumTitle);
            setLeftTitleText(albumTitle);
            // The view shows a label line and then the intro. The height estimates below are
            // measured from albumIntro alone.
            creatorNameView.setText(getString(R.string.song_from) + "\n" + albumIntro);
            playAllCountView.setText(getString(R.string.playall_count, String.valueOf(trackCount)));

            //加载数据
            buildPageBeans(trackCount);
            page = 1;
            loadSoundList();
            HttpClientController.albumBrowseRecords(albumId);
        }
        introExpanded = false;
        // Measured with the view's current measured width, taken before any layout pass of the new
        // content.
        shortHeight = measureIntroHeight();
        if (!TextUtils.isEmpty(albumIntro)) {
            // Posted so that it runs after layout, when getLineCount reflects the full text with
            // no line limit.
            creatorNameView.post(new Runnable() {
                @Override
                public void run() {
                    maxLines = creatorNameView.getLineCount();
                    // Needs maxLines from the line above and shortHeight from earlier, so the
                    // order of these steps matters.
                    longHeight = computeLongIntroHeight();
                    Logger.exi("zhangsan", "PlayListActivity getEllipsisCount maxLine " + maxLines + " -mLongHeight= " + longHeight
                            + " mShortHeight--" + shortHeight);

                    // Limits the view to two lines, then posts again so the ellipsis check runs on
                    // the re-laid-out text.
                    creatorNameView.setMaxLines(defaultMaxLines);
                    creatorNameView.post(new Runnable() {
                        @Override
                        public void run() {
                            // A non-zero ellipsis count on the last visible line means the intro
                            // is cut off, so only then are the tap targets and the down arrow
                            // turned on.
                            int lastLineEllipsisCount = creatorNameView.getLayout().getEllipsisCount(creatorNameView.getLineCount() - 1);
                            creatorNameView.getLayout().getEllipsisCount(creatorNameView.getLineCount() - 1);
                            if (lastLineEllipsisCount > 0) {
                                creatorNameView.setOnClickListener(introClickHandler);
                                introDownIcon.setOnClickListener(introClickHandler);
                                introUpIcon.setOnClickListener(introClickHandler);
                                introDownIcon.setVisibility(View.VISIBLE);
                            } else {
                                creatorNameView.setOnClickListener(null);
                                introDownIcon.setOnClickListener(null);
                                introUpIcon.setOnClickListener(null);
                                introDownIcon.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        } else {
            introDownIcon.setVisibility(View.GONE);
        }

        /***
         * 创建LayoutParans对象
         */
        introLayoutParams = (RelativeLayout.LayoutParams) creatorNameView.getLayoutParams();
        introLayoutParams.height = shortHeight;
        creatorNameView.setLayoutParams(introLayoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drives the header fade. Alpha is the share of the scroll range still visible: with a
        // range of 400 and an offset of -280, alpha is 120 / 400 = 0.3.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                super.onOffsetChanged(appBarLayout, verticalOffset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();

                float alpha;
                // A fully collapsed header, or a zero scroll range, gives 0 and avoids dividing by
                // zero.
                if (totalScrollRange + verticalOffset <= 0) {
                    alpha = 0;
                } else {
                    alpha = (totalScrollRange + verticalOffset) / Float.valueOf(totalScrollRange);
                }

                infoLayout.setAlpha(alpha);

                // Below 0.3 the info block is mostly hidden, so the top-bar title appears; at 0.3
                // or above it is hidden again. The titleHidden flag makes each switch happen once
                // per crossing.
                if (alpha >= 0.3 && titleHidden) {
                    titleHidden = !titleHidden;
                    setLeftTitleTextGone();
                } else if (alpha < 0.3 && !titleHidden) {
                    titleHidden = !titleHidden;
                    setLeftTitleVisible();
                }
            }

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout) {
                playLayout.getTop();
            }
        });
    }

    /**
     * Cancels the animations so their listeners stop touching views, and detaches the player
     * listener because the player manager is a shared instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (introDownAnimator != null) {
            if (introDownAnimator.isRunning()) {
                introDownAnimator.cancel();
            }
            introDownAnimator = null;
        }
        if (introUpAnimator != null) {
            if (introUpAnimator.isRunning()) {
                introUpAnimator.cancel();
            }
            introUpAnimator = null;
        }
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        if (playerManager != null) {
            playerManager.removePlayerStatusListener(playerStatusListener);
        }
    }

    /***
     * loaddata
     */
    private void loadSoundList() {
        Logger.exi(Logger.ZYTAG, " PlayListActivity loadData enter " + albumId + " -- " + page);
        HttpClientController.getSoundList(String.valueOf(page), String.valueOf(PAGE_SIZE), String.valueOf(albumId), new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T object) {
                SoundListBean beanRequest = (SoundListBean) object;
                SoundListBean.DataBean data = beanRequest.getData();

                // An empty or missing page ends load-more. The lists stay as they were, but the
                // flag reset and loading-view hide below still run.
                if (data == null || data.getTracks() == null || data.getTracks().size() == 0) {
                    songAdapter.loadMoreEnd();
                } else {
                    // A page-strip tap replaces the list: both parallel lists are emptied before
                    // the new page is added.
                    if (trackCountClicked) {
                        if (soundData != null && soundData.getTracks() != null) {
                            soundData.getTracks().clear();
                        }

                        if (tracks != null) {
                            tracks.clear();
                        }
                    }

                    // The first response becomes soundData itself, so its track list is the
                    // response's list.
                    if (soundData == null) {
                        soundData = data;
                    } else {
                        // While refreshing, the earlier page goes in front so the order stays
                        // ascending by order number.
                        if (swipeRefresh.isRefreshing()) {
                            soundData.getTracks().addAll(0, data.getTracks());
                        } else {
                            soundData.getTracks().addAll(data.getTracks());
                        }
                    }

                    if (data != null && data.getTracks() != null && data.getTracks().size() > 0) {
                        if (swipeRefresh.isRefreshing()) {
                            tracks.addAll(0, data.getTracks());
                            // After prepending, the strip highlights the page that was just
                            // loaded.
                            countAdapter.setChoicePage(String.valueOf(page));
                            countAdapter.notifyDataSetChanged();
                        } else {
                            tracks.addAll(data.getTracks());
                        }
                    }
                    // Passes the same tracks list the adapter already holds, which makes it redraw
                    // the merged data.
                    songAdapter.setNewData(tracks);
                    Logger.exi(Logger.ZYTAG, " PlayListActivity loadData size " + data.getTracks().size());
                    swipeRefresh.setRefreshing(false);
                    songAdapter.setEnableLoadMore(true);
                    songAdapter.loadMoreComplete();
                    if (trackCountClicked || swipeRefresh.isRefreshing()) {
                        songRecycler.scrollToPosition(0);
                    }
                    // When auto-play is on, this simulates a tap on "play all" half a second after
                    // the list fills. That click handler sets autoPlay, and playTrackAt clears it,
                    // so the auto tap happens only once.
                    if (autoPlay) {
                        playAllLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playAllLayout.performClick();
                            }
                        }, 500);
                    }
                }
                trackCountClicked = false;
                if (loadingView != null) {
                    loadingView.hide();
                }
            }

            @Override
            public void onError(final Throwable cause, boolean isNetworkError) {
                Logger.exi(Logger.ZYTAG, " PlayListActivity onError " + cause);
                swipeRefresh.setRefreshing(false);
                songAdapter.setEnableLoadMore(true);
                songAdapter.loadMoreFail();
                trackCountClicked = false;
                if (loadingView != null) {
                    loadingView.showEmptyDataView();
                }
            }
        });
    }

    //页码列表
    private void buildPageBeans(long trackCount) {
        if (trackCount <= 20) {
            countRecycler.setVisibility(View.GONE);
            return;
        }
        long remainder = trackCount % 20;
        long pageCount = trackCount / 20;
        for (int i = 1; i <= pageCount; i++) {
            PageParams bean = new PageParams();
            bean.setCurrentPage(String.valueOf(i));
            bean.setPageSizeHead(String.valueOf((i - 1) * 20 + 1));
            bean.setPageSizeEnd(String.valueOf(i * 20));
            pageBeans.add(bean);
        }

        if (remainder > 0) {
            PageParams bean = new PageParams();
            bean.setCurrentPage(String.valueOf(pageCount + 1));
            bean.setPageSizeHead(String.valueOf(pageCount * 20 + 1));
            bean.setPageSizeEnd(String.valueOf(pageCount * 20 + remainder));
            pageBeans.add(bean);
        }

        for (PageParams rBean : pageBeans) {
            Logger.exi(Logger.ZYTAG, " PlayListActivity bean " + rBean.getCurrentPage() + " -- " + rBean.getPageSizeHead() + " -- " + rBean.getPageSizeEnd());
        }

        countAdapter.setNewData(pageBeans);
        countRecycler.setVisibility(View.VISIBLE);
    }

    /**
     * Plays the track at `position` in soundData's list, which matches the adapter position. It
     * saves the track and LastSoundData to preferences, opens SongActivity unless this is an
     * auto-play, posts the track on EventBus, and then hands the whole list to the player starting
     * at that index.
     */
    private void playTrackAt(int position, LastSoundData lastSoundData) {
        Logger.exi(Logger.ZYTAG, " PlayListActivity onSuccess toString " + ((Track) soundData.getTracks().get(position)).toString());
        Logger.exi(Logger.ZYTAG, " PlayListActivity onSuccess " + soundData.getAlbumId());
        Logger.exi(Logger.ZYTAG, " PlayListActivity onSuccess " + ((Track) soundData.getTracks().get(position)).getDataId());
        if (soundData != null && soundData.getTracks() != null && position < soundData.getTracks().size()) {
            lastSoundData.setAlbumId(soundData.getAlbumId().intValue());
            Track track = soundData.getTracks().get(position);
            lastSoundData.setTrackId(track.getDataId());
            PrefsCleanUtil.getInstance().putObject("last_track_info", track);
            Intent intent = new Intent(context, SongActivity.class);
            lastSoundData.setTotalTime(TimeFormatUtil.getTimeToHM(track.getDuration()));
            PrefsCleanUtil.getInstance().putObject("lastsounddata_info", lastSoundData);

            // Auto-play plays in place without leaving this screen. Clearing the flag afterwards
            // makes a later tap open the player screen again.
            if (!autoPlay) {
                startActivity(intent);
            }
            autoPlay = false;
            EventBus.getDefault().post(new PlayableModelHolder(track));
        }

        // The player is initialised with the application context and a notification that opens
        // SongActivity.
        Notification notification = XmNotificationCreater.getInstanse(CleanAppApplication.getInstance()).initNotification(CleanAppApplication.getInstance(), SongActivity.class);
        if (null == playerManager) {
            playerManager = XmPlayerManager.getInstance(CleanAppApplication.getInstance());
        }
        playerManager.init(CleanAppApplication.playerSessionId, notification);
        try {
            // The full loaded list is handed over, so playback can move on to the following loaded
            // tracks. Any exception from the player is only printed.
            playerManager.playList(soundData.getTracks(), position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ObjectAnimator getIntroUpAnimator() {
        if (introUpAnimator == null) {
            introUpAnimator.setDuration(1500);
            introUpAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return introUpAnimator;
    }

    private ObjectAnimator getIntroDownAnimator() {
        if (introDownAnimator == null) {
            introDownAnimator.setDuration(1500);
            introDownAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        return introDownAnimator;
    }

    /**
     * Downloads the image at url on a new thread, decodes a heavily subsampled bitmap, and posts
     * MSG_START_ANIMATION to animHandler so the animators start on the handler's thread.
     */
    public void calculateColors(final String url) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    URL url1 = new URL(url);
                    HttpURLConnection urlpathConnection = (HttpURLConnection) url1
                            .openConnection();
                    urlpathConnection.setDoInput(true);
                    urlpathConnection.connect();
                    InputStream inputStream = urlpathConnection.getInputStream();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 270;
                    Bitmap photo = BitmapFactory.decodeStream(inputStream,
                            new Rect(), options);
                    Message msg = Message.obtain();
                    msg.what = MSG_START_ANIMATION;
                    msg.obj = new BitmapDrawable(photo);
                    animHandler.sendMessage(msg);
                    inputStream.close();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Set back btn
     */
    public void setBackBtn(String strTitle) {
        ImageView ivBack;
        if (isOlderMode) {
            ivBack = (ImageView) obtainView(R.id.back);
        } else {
            ivBack = (ImageView) findViewById(R.id.iv_back);
            ivBack.setVisibility(View.VISIBLE);
        }
        ivBack.setImageDrawable(getResources().getDrawable(com.seldeno.next.R.drawable.cleanapp_icon_white));

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each of the title helpers below picks tv_title in older mode and tv_left_title otherwise,
     * and does nothing if the layout has no such view.
     */
    public void setLeftTitleTextColorWhite() {
        TextView tv_title;
        if (isOlderMode) {
            tv_title = (TextView) findViewById(R.id.tv_title);
            tv_title.setVisibility(View.GONE);
        } else {
            tv_title = (TextView) findViewById(R.id.tv_left_title);
        }
        if (tv_title == null) {
            return;
        }
        tv_title.setTextColor(Color.parseColor("#ffffff"));
    }

    public void setLeftTitleText(String titleStart) {
        TextView tv_title;
        if (isOlderMode) {
            tv_title = (TextView) findViewById(R.id.tv_title);
        } else {
            tv_title = (TextView) findViewById(R.id.tv_left_title);
        }
        if (tv_title == null) {
            return;
        }
        tv_title.setText(titleStart);
    }

    public void setLeftTitleVisible() {
        TextView tv_title;
        if (isOlderMode) {
            tv_title = (TextView) findViewById(R.id.tv_title);
        } else {
            tv_title = (TextView) findViewById(R.id.tv_left_title);
        }
        if (tv_title == null) {
            return;
        }
        tv_title.setVisibility(View.VISIBLE);
    }

    public void setLeftTitleTextGone() {
        TextView tv_title;
        if (isOlderMode) {
            tv_title = (TextView) findViewById(R.id.tv_title);
        } else {
            tv_title = (TextView) findViewById(R.id.tv_left_title);
        }
        if (tv_title == null) {
            return;
        }
        tv_title.setVisibility(View.GONE);
    }

    private void emptyHook() {
    }

    /**
     * Animates the intro between two lines and its full height. Expanding first lifts the line
     * limit so the text can fill the growing view, and takes 200 ms. Collapsing keeps the full
     * text until the end, then restores two lines, and takes 100 ms. A second tap while animating
     * is ignored.
     */
    private void  toggleIntroExpansion() {
        if (animating) {
            return;
        }
        if (!introExpanded) {
            introDownIcon.setVisibility(View.GONE);
            introUpIcon.setVisibility(View.GONE);
            creatorNameView.setMaxLines(maxLines);
        } else {
            introUpIcon.setVisibility(View.GONE);
        }
        if (introExpanded) {
            // On each frame the update listener writes the animated height back into the shared
            // LayoutParams and reapplies them.
            heightAnimator = ValueAnimator.ofInt(longHeight, shortHeight);
        } else {
            heightAnimator = ValueAnimator.ofInt(shortHeight, longHeight);
        }
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Integer value = (Integer) valueAnimator.getAnimatedValue();
                introLayoutParams.height = value.intValue();
                creatorNameView.setLayoutParams(introLayoutParams);
            }
        });
        heightAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (introExpanded) {
                    introDownIcon.setVisibility(View.VISIBLE);
                    introUpIcon.setVisibility(View.GONE);
                    creatorNameView.setMaxLines(defaultMaxLines);
                } else {
                    introUpIcon.setVisibility(View.VISIBLE);

                }
                introExpanded = !introExpanded;
                animating = false;
            }
        });
        if (introExpanded) {
            heightAnimator.setDuration(100);
        } else {
            heightAnimator.setDuration(200);
        }
        heightAnimator.start();
        animating = true;
    }

    /**
     * Measures an offscreen TextView with the intro text, the layout's text size (16sp in older
     * mode, 13sp otherwise) and two lines at the view's width. That gives the collapsed height
     * without changing the visible view.
     */
    private int measureIntroHeight() {
        int widthSpec = creatorNameView.getMeasuredWidth();
        TextView calcView = new TextView(this);
        calcView.setText(albumIntro);
        if (isOlderMode) {
            calcView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            calcView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        calcView.setMaxLines(defaultMaxLines);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST);
        calcView.measure(View.MeasureSpec.makeMeasureSpec(widthSpec, View.MeasureSpec.EXACTLY), heightSpec);
        return calcView.getMeasuredHeight();
    }

    /**
     * Scales the two-line height to every line: with shortHeight 80 and maxLines 6, it gives 80 /
     * 2 * 6 = 240. Except for one manufacturer on API levels above 28, the result is trimmed to 95
     * percent, 228 here. The integer division happens first, so the remainder of shortHeight / 2
     * is dropped.
     */
    private int computeLongIntroHeight() {
        Logger.exi(Logger.ZYTAG, " PlayListActivity SDK_INT " + Build.VERSION.SDK_INT + " --MANUFACTURER  " + Build.MANUFACTURER);
        if (Build.MANUFACTURER.toLowerCase().equals("xiaomi") && Build.VERSION.SDK_INT > 28) {
            return shortHeight / defaultMaxLines * maxLines;
        } else {
            return shortHeight / defaultMaxLines * maxLines * 95 / 100;
        }

    }

    /**
     * Pull-to-refresh loads the page before the first loaded track. A head order number of 40
     * (page 3) gives 40 / 20 = page 2. A head in the first page gives 0, and refreshing just
     * stops. The work is posted 200 ms later; the missing-network toast does not stop the load.
     */
    class SwipeRefreshHandler implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
            }
            songRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tracks != null && tracks.size() > 0) {
                        Track trackHead = tracks.get(0);
                        page = Integer.valueOf((int) (trackHead.getOrderNum() / PAGE_SIZE));
                        Logger.exi(Logger.ZYTAG, " PlayListActivity onRefresh  " + trackHead.getOrderNum() + " -- " + albumId + " -- " + page);
                        if (page == 0) {
                            swipeRefresh.setRefreshing(false);
                        } else {
                            songAdapter.setEnableLoadMore(false);
                            loadSoundList();//加载数据
                        }
                    }
                }
            }, 200);
        }
    }

    /**
     * Load-more requests the page after the last loaded track: a last order number of 39 gives 39
     * / 20 + 2 = page 3. After a page-strip tap the page that was already set is used instead.
     * With an empty list it loads whatever `page` holds, so a first load can still happen.
     */
    class LoadMoreHandler implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            Logger.exi(Logger.ZYTAG, " PlayListActivity onLoadMoreRequested isTrackCountClick " + trackCountClicked);
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
            }
            songRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tracks != null && tracks.size() > 0) {
                        Track trackHead = tracks.get(tracks.size() - 1);
                        if (!trackCountClicked) {
                            page = Integer.valueOf((int) (trackHead.getOrderNum() / PAGE_SIZE)) + 2;
                        }
                        Logger.exi(Logger.ZYTAG, " PlayListActivity onLoadMoreRequested  " + trackHead.getOrderNum() + " ==" + albumId + " -- " + page);
                        loadSoundList();//加载数据
                    } else {
                        loadSoundList();//一进入就没有收听记录也要加载数据
                    }
                }
            }, 200);
        }

    }

    /**
     * Shared by the "play all" row, the intro text and both arrow icons, told apart by view id.
     * Fast repeat taps are dropped through AppUtil.isFastClick.
     */
    class IntroClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_playall:
                    if (AppUtil.isFastClick()) return;
                    if (!NetworkUtil.hasNetWork()) {
                        ToastUitl.showLong(R.string.check_network);
                        return;
                    }

                    // Setting autoPlay here means "play all" always plays in place and never opens
                    // SongActivity; playTrackAt resets the flag.
                    autoPlay = true;
                    if (playerManager != null && soundData != null) {
                        LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
                        if (lastSoundData == null) {
                            lastSoundData = new LastSoundData();
                        }

                        Track startTrack = soundData.getTracks().get(0);
                        Logger.exi(Logger.ZYTAG, " wowfragment OnClickListener loadData getPage " + startTrack.getOrderNum());
                        // The order number of the first loaded track is stored as the saved page
                        // and as both preload markers, matching what a track tap stores.
                        lastSoundData.setPage((int) startTrack.getOrderNum());
                        lastSoundData.setPreloadPrevPage((int) startTrack.getOrderNum());
                        lastSoundData.setPreloadNextPage((int) startTrack.getOrderNum());
                        playTrackAt(0, lastSoundData);
                    }
                    break;
                case R.id.album_introduction_down:
                case R.id.album_introduction_up:
                case R.id.tv_creator_name_all:
                    if (AppUtil.isFastClick()) return;
                    toggleIntroExpansion();
                    break;
            }
        }
    }

    /**
     * Saves the tapped track's order number into the stored LastSoundData and plays from that
     * adapter position, which indexes the parallel soundData list.
     */
    class SongItemClickHandler implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (AppUtil.isFastClick()) return;
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }
            LastSoundData lastSoundData = PrefsCleanUtil.getInstance().getObject("lastsounddata_info", LastSoundData.class);
            if (lastSoundData == null) {
                lastSoundData = new LastSoundData();
            }
            if (adapter != null) {
                Track clickTrack = (Track) adapter.getItem(position);
                Logger.exi(Logger.ZYTAG, " wowfragment loadData getPage " + clickTrack.getOrderNum());
                lastSoundData.setPage((int) clickTrack.getOrderNum());
                lastSoundData.setPreloadPrevPage((int) clickTrack.getOrderNum());
                lastSoundData.setPreloadNextPage((int) clickTrack.getOrderNum());
            }
            playTrackAt(position, lastSoundData);

        }
    }

    /**
     * Jumps to a strip page. It sets `page`, stops load-more, shows the refresh spinner and sets
     * trackCountClicked, then reuses the load-more path. With the flag set, that path keeps the
     * page and the response clears the list and adds the new page in front. Prepending into the
     * empty list this way also highlights the page.
     */
    class PageItemClickHandler implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (AppUtil.isFastClick()) return;
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }
            if (pageBeans != null && pageBeans.size() > position) {
                page = Integer.valueOf(pageBeans.get(position).getCurrentPage());
                adapter.setEnableLoadMore(false);
                swipeRefresh.setRefreshing(true);
                trackCountClicked = true;
                countAdapter.setChoicePage(String.valueOf(page));
                countAdapter.notifyDataSetChanged();
                loadMoreHandler.onLoadMoreRequested();
            }
        }
    }

    /**
     * On touch-down, if the strip can still scroll back toward its start, the parent is told not
     * to intercept, so the drag stays in the strip. At the start edge the parent may take the
     * gesture.
     */
    class CountTouchHandler implements HorizontalRecyclerView.TouchEventListener {

        @Override
        public void dispatchTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (countRecycler.canScrollHorizontally(-1)) {
                    countRecycler.getParent().requestDisallowInterceptTouchEvent(true);
                } else {
                    countRecycler.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    }
}
