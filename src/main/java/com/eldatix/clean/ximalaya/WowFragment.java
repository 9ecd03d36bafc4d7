/*
 * Builds an audio discovery feed: one vertical list whose rows are per-category album items,
 * topped by header views for a category entrance grid, a horizontal guess-you-like list, an ad, a
 * paged day-hot block and a hot-tracks list. A refresh attaches any detached headers and starts
 * requests for categories, guess albums and the last played track. The category response starts
 * the day-hot and hot-tracks requests and one album request per category; each callback fills its
 * own list and inserts or removes its header. A bottom play bar follows the shared XmPlayerManager
 * through a status listener and drives it through PlayBarListener. Idle scrolls and page changes
 * send show events for on-screen items, using per-bean isReport flags, with isFromScroll forcing a
 * repeat.
 */
package com.eldatix.clean.ximalaya;

import android.app.Notification;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.seldeno.adlibrary.bean.AdBean;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnRefreshListener;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.CleanAdManager;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.AutoLoadAdView;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.VideoLoadMoreView;
import com.eldatix.clean.ximalaya.a.PlayableModelHolder;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.entity.AlbumsListBean;
import com.eldatix.clean.ximalaya.entity.GuessAlbumsBean;
import com.eldatix.clean.ximalaya.entity.RecAlbumsBean;
import com.eldatix.clean.ximalaya.entity.SoundListBean;
import com.eldatix.clean.ximalaya.entity.UserCateBean;
import com.eldatix.clean.ximalaya.userfavor.CleanUserPreferenceActivity;
import com.eldatix.clean.ximalaya.view.BottomSongPlayBar;
import com.eldatix.clean.ximalaya.view.CategoriesDetailActivity;
import com.eldatix.clean.ximalaya.view.HorizontalRecyclerView;
import com.eldatix.clean.ximalaya.view.HorizontalViewPaper;
import com.eldatix.clean.ximalaya.view.PagerFragment;
import com.eldatix.clean.ximalaya.view.PlayListActivity;
import com.eldatix.clean.ximalaya.view.SongActivity;
import com.eldatix.clean.ximalaya.view.SongDetailActivity;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.LastPlayTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as click listener for the go-top, day-hot update, hot-tracks update and guess-next buttons,
 * and as the pull-to-refresh listener of mainRecycler, so a pull runs onRefresh.
 */
public class WowFragment extends BaseFragment implements View.OnClickListener, OnRefreshListener{

    /**
     * Main feed list; its adapter is userCateAdapter, and every section except the category rows
     * lives in that adapter's header layout.
     */
    private IRecyclerView mainRecycler;
    /**
     * Header views are inflated once in initData but not attached there; onRefresh and the request
     * callbacks attach them when getParent() is null, and remove them when their data fails or is
     * switched off.
     */
    private View hotTracksView,dayHotView,userCateHeadView, guessHeadView;
    private RecyclerView hotTracksRecycler;
    private HorizontalViewPaper dayHotPager;

    private ImageView noDataView,goTopView;
    private CleanCommenLoadingView loadingView;
    private BottomSongPlayBar songPlayBar;
    /**
     * Last category response; loadCategoryAlbums reads its hot-album flag to pick the hot-tracks
     * header index, and loadHotTracks is only started from code that runs after this field is
     * assigned.
     */
    private UserCateBean userCateBean;
    private PlayListGuessAdapter guessAdapter;
    private HorizontalRecyclerView guessRecycler;
    /**
     * Registered on the player manager in initData and removed in onDestroyView; each callback
     * maps a player state onto a method of songPlayBar, with null checks on the bar in all but
     * onPlayProgress.
     */
    private IXmPlayerStatusListener playerStatusListener = new IXmPlayerStatusListener() {
        @Override
        public void onPlayStart() {
            Logger.exi("cleaning", "wowfragment listener onPlayStart");
            if (songPlayBar != null) {
                songPlayBar.pauseMusic();
            }

        }

        @Override
        public void onPlayPause() {
            Logger.exi("cleaning", "wowfragment listener onPlayPause");
            if (songPlayBar != null) {
                songPlayBar.startMusic();
            }

        }

        @Override
        public void onPlayStop() {
            Logger.exi("cleaning", "wowfragment listener onPlayStop");
            if (songPlayBar != null) {
                songPlayBar.pauseMusic();
            }
        }

        @Override
        public void onSoundPlayComplete() {
            Logger.exi("cleaning", "wowfragment loadData onSoundPlayComplete ");
            if (songPlayBar != null) {
                songPlayBar.startMusic();
            }
        }

        @Override
        public void onSoundPrepared() {
            Logger.exi("cleaning", "wowfragment listener onSoundPrepared");
            // 加载完成
        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
            // The arguments are not used; the current sound is read back from the manager, and a
            // non-Track model gives the holder a null track.
            PlayableModel md = playerManager.getCurrSound();
            Track trackObject = null;
            if(md instanceof Track) {
                trackObject = (Track) md;
            }
            if (songPlayBar != null) {
                // The play bar shows the new sound and is made visible, so a switch made elsewhere
                // in the app also reveals a hidden bar.
                songPlayBar.onPlayMusicEvent(new PlayableModelHolder(trackObject));
                songPlayBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onBufferingStart() {
            Logger.exi("cleaning", "wowfragment listener onBufferingStart");
        }

        @Override
        public void onBufferingStop() {
            Logger.exi("cleaning", "wowfragment listener onBufferingStop");
        }

        @Override
        public void onBufferProgress(int i) {

        }

        @Override
        public void onPlayProgress(int position, int duration) {
            // position * 100 is computed in int arithmetic, then divided as a float. For example,
            // position 30000 ms of duration 120000 ms gives 3000000 / 120000 = 25, which is passed
            // as a percent.
            songPlayBar.setProgress((int) ((float) (position * 100) / duration));
            songPlayBar.pauseMusic();
        }

        @Override
        public boolean onError(XmPlayerException e) {

            Logger.exi("cleaning", "wowfragment listener onError " + e);
            if (songPlayBar != null) {
                songPlayBar.startMusic();
            }
            return false;
        }
    };
    private XmPlayerManager playerManager;
    private PlayBarListener playBarListener;

    /**
     * Created in initView; onActivityResult posts its delayed load through it, and it keeps only a
     * weak reference to the fragment.
     */
    WowHandler handler;
    /**
     * guessAlbums holds the whole fetched list (requested with count guessRequestCount);
     * guessShowAlbums is the window of at most guessPageSize items shown by guessAdapter and
     * indexed by GuessItemClickListener.
     */
    List<AlbumsBean> guessAlbums = new ArrayList<>(), guessShowAlbums = new ArrayList<>();
    /**
     * Last response of the last-played request; PlayBarListener replays its tracks starting at
     * lastTrackIndex when the player has nothing to play.
     */
    LastPlayTrackList lastPlayTrackList = new LastPlayTrackList();
    /**
     * Tracks of the last-played list, replaced on each response and appended to in onPlay;
     * onDetails and onDetailedList fall back to it when the player's list is empty.
     */
    List<Track> lastPlayTracks = new ArrayList<Track>();
    /**
     * Index in lastPlayTracks of the track whose id matches lastDataId; stays 0 when no id
     * matches.
     */
    private int lastTrackIndex = 0;
    /**
     * Id of the stored last track, overwritten each time loadLastPlayTrack, onDetails or
     * onDetailedList reads the stored track.
     */
    private long lastDataId;



    /**
     * Exclusive end index of the current guess window in guessAlbums; 0 means the next call starts
     * from the first window.
     */
    private int guessPage=0;
    private final int guessPageSize = 6;
    private final int guessRequestCount = 50;

    /**
     * Albums of the day-hot block, shown five per pager page; replaced as a whole on each
     * recommended-albums response.
     */
    private ArrayList<AlbumsBean> dayHotAlbums= new ArrayList<>();
    /**
     * Derived in updateDayHotView: number of five-album pages and size of the last page, read in
     * onPageSelected to size the pager.
     */
    private int dayHotPageCount,dayHotLastPageSize;
    /**
     * Makes the first onScrolled event after setup load visible bitmaps once, before any idle
     * state has been seen.
     */
    private boolean firstScrollPending=true;

    /**
     * Layout positions of the first and last visible rows, recomputed on each reportVisibleAlbums
     * call.
     */
    int firstVisiblePos=-1;
    int lastVisiblePos=-1;
    private List<AlbumsBean> hotTracksAlbums=new ArrayList<AlbumsBean>();
    private CateAlbumItem hotEntity=new CateAlbumItem();
    private UserEntranceAdapter userEntranceAdapter;
    private UserCateMultiItemAdapter userCateAdapter;
    private HotTracksAdapter hotTracksAdapter;

    /*分类数据信息*/
    private List<CateAlbumItem> userCateItems= new ArrayList<>();
    /**
     * Set by the hot-tracks update button; loadHotTracks reads it to advance the page instead of
     * restarting at page 1, then clears it.
     */
    private boolean hotTracksUpdating;
    /**
     * While true, the report methods send show events even for beans already flagged as reported;
     * set around page changes, update clicks and reportUmengByOut, and cleared afterwards.
     */
    private boolean isFromScroll;
    /**
     * Page requested by loadRecommendAlbums; starts at 1 and wraps to 1 after the last page
     * reported in recData.
     */
    private int recommendPage = 1 ;
    /**
     * Ad slot key used for the ad config request and both ad view requests.
     */
    private String adConfigKey= "clean_news_finish_xmly_ad";
    /**
     * allCategories holds every category of the last response; topCategories holds its first five,
     * which fill the entrance grid, so a grid position also indexes allCategories.
     */
    ArrayList<UserCateBean.CategoryListBean> allCategories = new ArrayList<>();
    ArrayList<UserCateBean.CategoryListBean> topCategories = new ArrayList<>();

    private LinearLayoutManager mainLayoutManager;
    private AutoLoadAdView adView;
    private final int recommendPageSize = 20 ;
    /**
     * Header slot indexes passed to setHeaderView: category grid 0, guess list 1, ad 2, day hot 3,
     * and hot tracks 4 or 3 depending on whether day hot is enabled.
     */
    private final int headerIndexFifth = 5 ;
    private final int headerIndexFourth = 4 ;
    private final int headerIndexThird = 3 ;
    private final int headerIndexSecond = 2 ;
    private final int headerIndexFirst = 1 ;
    private final int headerIndexZero = 0 ;
    private RelativeLayout guessNextView;
    /**
     * Running vertical scroll offset summed from onScrolled deltas; reset to 0 by the go-top
     * button.
     */
    int scrollDistance=0;
    /**
     * Display height in pixels, used for the go-top threshold and to tell whether a header's top
     * lies on screen.
     */
    private int screenHeight;

    /**
     * Retry action of the loading view; without network it only shows a toast, otherwise it shows
     * the spinner and runs a full refresh.
     */
    private CleanCommenLoadingView.RefreshListener loadingRefreshListener = new CleanCommenLoadingView.RefreshListener() {
        @Override
        public void onLoadingRefresh() {
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }
            loadingView.showLoadingView();
            onRefresh();
        }
    };
    /**
     * Paging info of the last non-empty recommended-albums response; its current and total page
     * decide the next day-hot page.
     */
    private RecAlbumsBean.RecDataBean recData;
    /**
     * Touch-down coordinates shared by both touch listeners; each ACTION_DOWN overwrites them
     * before any move deltas are measured.
     */
    int touchDownX=0;
    int touchDownY=0;
    boolean isPendingRequest=false;
    boolean isPendingReport=false;

    /**
     * Decides who scrolls during a gesture on the guess list. On down it stops the parents from
     * intercepting so horizontal swipes stay in the list; on move, a mostly vertical drag (for
     * example dx 10, dy 40) hands interception back so the feed can scroll.
     */
    class HotRecyclerTouchListener implements HorizontalRecyclerView.TouchEventListener {

        @Override
        public void dispatchTouchEvent(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Logs the previous gesture's down point, because the fields are only updated
                    // on the next two lines.
                    Logger.exi(Logger.ZYTAG, "dispatchTouchEvent test ACTION_DOWN "+touchDownX+" "+touchDownY);
                    touchDownX = x;
                    touchDownY = y;
                    guessRecycler.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int deltaX=x- touchDownX;
                    int deltaY=y- touchDownY;
                    Logger.exi(Logger.ZYTAG, "dispatchTouchEvent test ACTION_MOVE "+x+" "+y+" "+touchDownX+" "+touchDownY+" "+deltaX+" "+deltaY);
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        guessRecycler.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Same gesture split as the guess-list listener, applied to the day-hot pager: it keeps
     * horizontal page swipes and releases mostly vertical drags to the parent list.
     */
    class DayHotTouchListener implements HorizontalViewPaper.TouchEventListener {

        @Override
        public void dispatchTouchEvent(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.exi(Logger.ZYTAG, "dispatchTouchEvent ViewTouchEvent ACTION_DOWN "+touchDownX+" "+touchDownY);
                    touchDownX = x;
                    touchDownY = y;
                    dayHotPager.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_MOVE:
                    int deltaX=x- touchDownX;
                    int deltaY=y- touchDownY;
                    Logger.exi(Logger.ZYTAG, "dispatchTouchEvent ViewTouchEvent ACTION_MOVE "+x+" "+y+" "+touchDownX+" "+touchDownY+" "+deltaX+" "+deltaY);
                    if (Math.abs(deltaY) > Math.abs(deltaX)) {
                        dayHotPager.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * isOlderMode comes from BaseFragment and selects the older-mode layout; the header
     * initializers make the same choice, so both must agree on the view ids they look up.
     */
    @Override
    public int getContentViewId() {
        if (isOlderMode){
            return R.layout.fragment_wow_older;
        }
        return R.layout.fragment_wow;
    }

    /**
     * Finds the fixed views and wires their listeners; initData depends on mainRecycler and
     * songPlayBar found here, and onResume and onPause depend on adView created here.
     */
    @Override
    public void initView() {
        // The handler is created first, so onActivityResult can post through it once the view
        // exists.
        handler = new WowHandler(this);
        mainRecycler = (IRecyclerView) obtainView(R.id.rv_day_recommend);
        goTopView = (ImageView) obtainView(R.id.iv_go_top);
        goTopView.setOnClickListener(this);

        noDataView=(ImageView)  obtainView(R.id.iv_no_data);
        loadingView=(CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        loadingView.setRefreshListener(loadingRefreshListener);

        songPlayBar= (BottomSongPlayBar) obtainView(R.id.song_play_bar);
        playBarListener = new PlayBarListener();
        songPlayBar.addBottomSongPlayListener(playBarListener);

        // Read once from the application's display metrics; rotation or window size changes after
        // this point are not reflected.
        screenHeight = CleanAppApplication.getMetrics().heightPixels;
        initAdView();

    }

    /**
     * Registers the player listener, inflates the header views and binds the main adapter to the
     * userCateItems list, so later code changes that list in place and calls notifyDataSetChanged.
     */
    @Override
    public void initData() {
        // Emptying the cache makes the first loadGuessAlbums call fetch from the network; later
        // refreshes page through the cached list instead.
        guessAlbums.clear();
        playerManager = XmPlayerManager.getInstance(getContext());
        playerManager.addPlayerStatusListener(playerStatusListener);

        guessHeadView= initGuessHeadView();
        hotTracksView = initHotTracksView();
        dayHotView = initDayHotView();
        userCateHeadView = initUserCategoryHeadView();

        // The adapter keeps the same list object as userCateItems, so the report methods and click
        // handlers can index userCateItems with adapter-derived positions.
        userCateAdapter = new UserCateMultiItemAdapter(userCateItems, getContext(), mainRecycler);
        userCateAdapter.setOnItemChildClickListener(createItemChildClickListener());
        mainLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mainRecycler.setLayoutManager(mainLayoutManager);
        mainRecycler.setNestedScrollingEnabled(false);

        mainRecycler.setHasFixedSize(true);
        mainRecycler.setFocusable(false);
        mainRecycler.setAdapter(userCateAdapter);
        mainRecycler.setOnRefreshListener(this);

        mainRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Logger.exi(Logger.ZYTAG, " PlayListActivity onScrollStateChanged  newState " + newState);

                // At idle the visible items are reported and their images loaded; any other state
                // cancels the image tasks started by loadBitmaps so a fling does not queue work
                // for rows already gone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisibleAlbums();
                    reportUserCategoryAlbums();
                    reportHotTracks();
                    reportDayHotAlbums();
                    reportCategoryHeaders();
                }else{
                    userCateAdapter.cancelAllTasks();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Logger.exi(Logger.ZYTAG, "onScrollStateChanged onScrolled "+dy);
                // scrollDistance follows the list's offset from its top; for example on a 1920 px
                // screen the go-top button appears once the offset passes 960 px.
                if(dy>0){
                    scrollDistance+=dy;
                }else if(dy<0){
                    scrollDistance-=Math.abs(dy);
                }
                if(scrollDistance>screenHeight*0.5){
                    goTopView.setVisibility(View.VISIBLE);
                }else{
                    goTopView.setVisibility(View.GONE);
                }

                // Only the first onScrolled call loads bitmaps, since no idle event has fired yet
                // when the list first lays out.
                if(firstScrollPending){
                    reportVisibleAlbums();
                    firstScrollPending=false;
                }

            }
        });

        VideoLoadMoreView loadMoreView = new VideoLoadMoreView();

        userCateAdapter.setLoadMoreView(loadMoreView);
        // The host can ask for an immediate load through this argument instead of waiting for
        // refresh or a visibility change.
        if(getArguments() != null
                && getArguments().getBoolean("is_init_fragment_data_first", false)){
            lazyLoad();
        }
    }

    /**
     * Maps visible layout positions onto userCateItems by subtracting 2 and loads images for that
     * range. For example, positions 4 to 9 become indexes 2 to 7, and subList(2, 7) covers items 2
     * through 6. Nothing loads unless first >= 0, last > 0 and last < userCateItems.size().
     */
    private void reportVisibleAlbums() {
        firstVisiblePos = mainLayoutManager.findFirstVisibleItemPosition();
        lastVisiblePos = mainLayoutManager.findLastVisibleItemPosition();

        Logger.exi(Logger.ZYTAG, " onScrollStateChanged  firstItemPos icon start "+firstVisiblePos+" lastItemPos "+lastVisiblePos+" --" );

        if(userCateAdapter.getData()!=null &&userCateAdapter.getData().size()>0) {
            firstVisiblePos -= 2;
            lastVisiblePos -= 2;
            if(userCateItems!=null &&userCateItems.size()>0 && lastVisiblePos<userCateItems.size() && firstVisiblePos>=0 &&lastVisiblePos>0){
                if(userCateItems.get(firstVisiblePos).getAlbumsBean()!=null && !TextUtils.isEmpty(userCateItems.get(firstVisiblePos).getAlbumsBean().getAlbumTitle())) {
                    Logger.exi(Logger.ZYTAG, " onScrollStateChanged  title firstItemPos " + userCateItems.get(firstVisiblePos).getAlbumsBean().getAlbumTitle());
                }
                if(userCateItems.get(lastVisiblePos).getAlbumsBean()!=null && !TextUtils.isEmpty(userCateItems.get(lastVisiblePos).getAlbumsBean().getAlbumTitle())) {
                    Logger.exi(Logger.ZYTAG, " onScrollStateChanged  title lastItemPos " + userCateItems.get(lastVisiblePos).getAlbumsBean().getAlbumTitle());
                }
                List<CateAlbumItem> reportAlbums = new ArrayList<>();
                reportAlbums.addAll(userCateItems.subList(firstVisiblePos, lastVisiblePos));
                userCateAdapter.loadBitmaps(reportAlbums);
            }
        }
    }

    /**
     * Sends a show event for each fully visible category album row. Positions drop
     * getHeaderLayoutCount() and 2 more; if that count is 1, positions 8 and 12 become 5 and 9,
     * and items 5 to 8 are checked. Only rows with a category name and an album bean count, once
     * each unless isFromScroll is set. It does nothing when the first fully visible position is 0
     * or -1.
     */
    private void reportUserCategoryAlbums() {
            if(mainLayoutManager!=null){
                int firstItemPos = mainLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastItemPos = mainLayoutManager.findLastCompletelyVisibleItemPosition();

                Logger.exi(Logger.ZYTAG, " onScrollStateChanged  firstItemPos start "+firstItemPos+" lastItemPos "+lastItemPos );
                if(userCateAdapter.getData()!=null && userCateAdapter.getData().size()>0){
                    if(firstItemPos!=-1 && firstItemPos!=0 && lastItemPos!=-1){
                        firstItemPos-=userCateAdapter.getHeaderLayoutCount();
                        lastItemPos-=userCateAdapter.getHeaderLayoutCount();
                        firstItemPos-=2;
                        lastItemPos-=2;
                        Logger.exi(Logger.ZYTAG, " onScrollStateChanged  firstItemPos end "+firstItemPos+" lastItemPos "+lastItemPos+" isFromScroll ="+isFromScroll );
                        // The loop end is exclusive and capped at the list size, so the last
                        // completely visible row after the offset is not reported.
                        if(userCateItems!=null && userCateItems.size()>0 && lastItemPos<=userCateItems.size()) {
                            for (int i = Math.max(firstItemPos, 0); i < lastItemPos; i++) {
                                if (userCateItems.get(i) != null) {
                                    if(userCateItems.get(i).getCateList()!=null && !TextUtils.isEmpty(userCateItems.get(i).getCateList().getCategoryName())){
                                        if(userCateItems.get(i).getAlbumsBean()!=null && (!userCateItems.get(i).getAlbumsBean().isReport()||isFromScroll)) {
                                            HashMap<String, String> map = new HashMap<>();
                                            map.put("fl_name", userCateItems.get(i).getCateList().getCategoryName());
                                            map.put("zj_name", userCateItems.get(i).getAlbumsBean().getAlbumTitle());
                                            UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), "class_xmly_fllb_zj_show", map);
                                            userCateItems.get(i).getAlbumsBean().setReport(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
        }
    }

    /**
     * Estimates how many day-hot rows of the current page are on screen from the header's screen
     * position, using a 57 dp title area and 88 dp rows, and sends show events for them.
     */
    private void reportDayHotAlbums() {
        int[] locations=new int[2];
        if(dayHotView!=null) {
            dayHotView.getLocationOnScreen(locations);
            Logger.exi("chenminglin", "onScrolled dayHotView  " + screenHeight + " -- " + locations[1]+" -- "+dayHotPager.getCurrentItem());
            // For example, with a 1920 px screen, the header top at 1200 px and 3 px per dp, 720 −
            // 171 = 549 px remain, and 549 / 264 gives 2 rows, which are page * 5 and page * 5 +
            // 1.
            int itemHeight=screenHeight-locations[1];
            if(itemHeight>0&& locations[1]>0){
                itemHeight=itemHeight-DisplayUtil.dip2px(getContext(),57);
                if(itemHeight>0){
                    int itemCount=itemHeight/DisplayUtil.dip2px(getContext(),88);
                    Logger.exi("chenminglin", "onScrolled dayHotView itemHeight  " + itemHeight + " -- "
                            +DisplayUtil.dip2px(getContext(),88)+" -- "+itemCount);
                    if(itemCount>5){
                        itemCount=5;
                    }
                    if(itemCount!=0&&itemCount<=dayHotAlbums.size()) {
                        for (int i = 0; i < itemCount; i++) {
                            int pos=dayHotPager.getCurrentItem()*5+i;
                            // Because && binds before ||, this reads as (in range and not
                            // reported) or isFromScroll; the inner range check keeps the forced
                            // case from indexing past the list.
                            if(pos<dayHotAlbums.size()&&!dayHotAlbums.get(pos).isReport()||isFromScroll){
                                if(pos<dayHotAlbums.size()) {
                                    UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_mrrm_zj_show", "zj_name", dayHotAlbums.get(pos).getAlbumTitle());
                                    dayHotAlbums.get(pos).setReport(true);
                                }
                            }
                        }
                    }
                }
            }else{
                // The header's top is above the screen. leadPos is how many of the five rows are
                // still visible; for example, a top at −300 px with 264 px rows hides 1 row, so
                // leadPos is 4 and page items 4, 3, 2 and 1 are reported.
                if(locations[1]<0){
                    int leadPos=5-Math.abs(locations[1])/DisplayUtil.dip2px(getContext(),88);
                    Logger.exi("chenminglin", "onScrolled dayHotView  lead tracksItems  " + leadPos);

                    // This branch runs only when the current page is full, i.e. (page + 1) * 5
                    // albums exist, because it takes a fixed five-item slice.
                    if(dayHotAlbums!=null && dayHotAlbums.size()>0 &&(dayHotPager.getCurrentItem()+1)*5<=dayHotAlbums.size()) {
                        ArrayList reportAlbums = new ArrayList<>();
                        reportAlbums.addAll(dayHotAlbums.subList(dayHotPager.getCurrentItem()*5, dayHotPager.getCurrentItem() * 5 + 5));
                        if(leadPos>0 && leadPos<=reportAlbums.size()){
                            for(int i=1;i<=leadPos;i++){
                                int index=reportAlbums.size()-i;
                                AlbumsBean item = (AlbumsBean) reportAlbums.get(index);
                                if(!item.isReport()||isFromScroll){
                                    UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_mrrm_zj_show", "zj_name", ((AlbumsBean)reportAlbums.get(index)).getAlbumTitle());
                                }
                            }
                        }

                        // Every album of the current page is flagged here, including rows the lead
                        // count did not reach, so they are not reported when scrolled back into
                        // view.
                        for(int i=dayHotPager.getCurrentItem()*5;i<dayHotPager.getCurrentItem() * 5 + 5;i++){
                            if(i<dayHotAlbums.size() &&!dayHotAlbums.get(i).isReport()){
                                dayHotAlbums.get(i).setReport(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same visible-row estimate as reportDayHotAlbums, applied to the hot-tracks header. The list
     * is not paged, so the on-screen branch reports the first itemCount albums (at most 5).
     */
    private void reportHotTracks() {
        int[] locations=new int[2];

        if(hotTracksView!=null) {
            hotTracksView.getLocationOnScreen(locations);
            Logger.exi("chenminglin", "onScrolled hotTracksView  " + screenHeight + " -- " + locations[1] + " -- " +
                    locations[0]);
            int itemHeight=screenHeight-locations[1];
            if(itemHeight>0&& locations[1]>0){
                itemHeight=itemHeight-DisplayUtil.dip2px(getContext(),57);
                if(itemHeight>0){
                    int itemCount=itemHeight/DisplayUtil.dip2px(getContext(),88);
                    Logger.exi("chenminglin", "onScrolled hotTracksView itemHeight  " + itemHeight + " -- "
                            +DisplayUtil.dip2px(getContext(),88)+" -- "+itemCount);
                    if(itemCount>5){
                        itemCount=5;
                    }
                    if(itemCount!=0&&itemCount<=hotTracksAlbums.size()) {
                        for (int i = 0; i < itemCount; i++) {
                            if(!hotTracksAlbums.get(i).isReport()||isFromScroll){
                                UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_rmsy_zj_show", "sy_name", hotTracksAlbums.get(i).getAlbumTitle());
                                hotTracksAlbums.get(i).setReport(true);
                            }
                        }
                    }
                }
            }else{
                // With the header scrolled above the screen, the last leadPos albums of the whole
                // hot-tracks list are treated as the visible ones and counted from the end; the
                // same 5-row assumption gives leadPos.
                if(locations[1]<0){
                    int leadPos=5-Math.abs(locations[1])/DisplayUtil.dip2px(getContext(),88);
                    Logger.exi("chenminglin", "onScrolled hotTracksView  lead tracksItems  " + leadPos);
                    // With boolean operands the single & evaluates both sides but gives the same
                    // result as &&.
                    if(leadPos>0 & leadPos<=hotTracksAlbums.size()) {
                        for (int i = 1; i <= leadPos; i++) {
                            int index=hotTracksAlbums.size()-i;
                            if(!hotTracksAlbums.get(index).isReport()||isFromScroll){
                                UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_rmsy_zj_show", "sy_name", hotTracksAlbums.get(index).getAlbumTitle());
                                hotTracksAlbums.get(index).setReport(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends a show event for each entrance-grid category when the grid header's top is on screen
     * and more than 12 dp below the screen top; a header partly or fully above the screen reports
     * nothing.
     */
    private void reportCategoryHeaders() {
        int[] locations=new int[2];

        if(userCateHeadView!=null) {
            userCateHeadView.getLocationOnScreen(locations);
            Logger.exi("chenminglin", "onScrolled cateHeadView  " + screenHeight + " -- " + locations[1] + " -- " +
                    locations[0]);
            if(screenHeight- locations[1]>0&& locations[1]>0){
                if(locations[1]-DisplayUtil.dip2px(getContext(),12)>0){
                    if(topCategories!=null && topCategories.size()>0){
                        for (int i = 0; i < topCategories.size(); i++) {
                            if(!topCategories.get(i).isReport()||isFromScroll){
                                UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_flrk_zj_show", "fl_name", topCategories.get(i).getCategoryName());
                                topCategories.get(i).setReport(true);
                            }
                        }
                    }

                }
            }else{
                if(locations[1]<0){

                }else{

                }
            }
        }
    }

    /**
     * Handles child clicks on category rows: the "more" button opens the category detail screen,
     * the "update" button swaps in the next page of that category, and the album row or its icon
     * opens the play list (the icon also asks for auto play).
     */
    private OnItemChildClickListener createItemChildClickListener() {
        return
                new OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (AppUtil.isFastClick()) return;
                        if (!NetworkUtil.hasNetWork()) {
                            ToastUitl.showLong(R.string.check_network);
                            return;
                        }
                        // Converts an adapter position into a userCateItems index by removing the
                        // header layout count and one more slot; every branch below indexes
                        // userCateItems with it.
                        int index = position-userCateAdapter.getHeaderLayoutCount()-1;
                        Logger.exi("cleaning", "getAlbumsList initUserCategoryView getItemViewType " + adapter.getItemViewType(index)+" - -"+
                                userCateAdapter.getHeaderLayout().getChildCount()+" -- "+userCateAdapter.getHeaderLayoutCount());
                        if (view.getId() == R.id.rl_user_cate_more) {
                            if (userCateItems != null && userCateItems.size() > 0) {
                                CateAlbumItem item = userCateItems.get(index);
                                if (item != null) {
                                    UserCateBean.CategoryListBean cateList = item.getCateList();
                                    if (cateList != null) {
                                        Logger.exi(Logger.ZYTAG, "getAlbumsList userEntrance position " + index + " getId  " + cateList.getCategoryId()
                                                + " --" + cateList.getCategoryName());
                                        UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_fllb_more_click", "fl_name", cateList.getCategoryName());

                                        Intent intent = new Intent(getActivity(), CategoriesDetailActivity.class);
                                        intent.putExtra("categories_id", cateList.getCategoryId());
                                        // Passes the whole category list so the detail screen can
                                        // offer every category, not only the five in the grid.
                                        intent.putParcelableArrayListExtra("all_categories", allCategories);
                                        startActivity(intent);
                                    }
                                }
                            }
                        } else if (view.getId() == R.id.rl_user_cate_update) {
                            if (userCateItems != null && userCateItems.size() > 0) {
                                CateAlbumItem item = userCateItems.get(index);
                                Logger.exi("cleaning", "WowFragment initUserCategoryView name " + item.getCateList().getCategoryName());
                                if (item != null) {
                                    if (userCateItems != null && userCateItems.size() > 0) {
                                        Logger.exi("cleaning", "WowFragment initUserCategoryView start ");
                                        int categoryId = item.getCateList().getCategoryId();
                                        // Removes every album row of the tapped category and keeps
                                        // its title row; i-- keeps the loop on the element that
                                        // shifted into the freed slot, so adjacent matches are not
                                        // skipped.
                                        for (int i = 0; i < userCateItems.size(); i++) {
                                            if (userCateItems.get(i).getCateList() != null
                                                    && userCateItems.get(i).getCateList().getCategoryId() == categoryId
                                                    && userCateItems.get(i).getAlbumsBean() != null) {
                                                CateAlbumItem remove = userCateItems.remove(i);
                                                Logger.exi("cleaning", "WowFragment initUserCategoryView enter " + remove.getAlbumsBean().getAlbumTitle());
                                                i--;
                                            }
                                        }
                                    }
                                    // The next page is requested by bumping the tapped item's
                                    // page; loadCategoryAlbums then inserts the new rows right
                                    // after the category's first row in the list.
                                    item.setCurrentPage(item.getCurrentPage() + 1);
                                    loadCategoryAlbums(item);
                                }
                            }
                        } else if (view.getId() == R.id.rl_item ||view.getId()== R.id.iv_day_icon) {

                            Intent intent = new Intent(getActivity(), PlayListActivity.class);
                            if(view.getId()== R.id.iv_day_icon){
                                // Only the icon adds auto_play, so tapping the row body opens the
                                // list without starting playback.
                                intent.putExtra("auto_play",true);
                            }
                            if (userCateItems != null && userCateItems.size() > 0) {
                                Logger.exi(Logger.ZYTAG, "radioListClickListener useritem start " + index);
                                CateAlbumItem item = userCateItems.get(index);
                                AlbumsBean albumsItem = item.getAlbumsBean();
                                Logger.exi(Logger.ZYTAG, "radioListClickListener useritem " + index + " --" + albumsItem.getAlbumTitle
                                        () + " " + albumsItem.getId());
                                intent.putExtra("style_category", albumsItem);
                                startActivity(intent);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("fl_name", item.getCateList().getCategoryName());
                                map.put("zj_name", albumsItem.getAlbumTitle());
                                UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), "class_xmly_fllb_zj_click", map);
                            }
                        }
                    }
                };
    }

    /**
     * mHasLoadedOnce comes from BaseFragment; it is set only by a successful loadDataIfVisible, so
     * this retries after a hidden or offline attempt but not after a successful one.
     */
    @Override
    public void refresh() {
        if(mHasLoadedOnce){
            return;
        }
        lazyLoad();
    }


    /**
     * The list's parent is passed only so the inflated root gets layout params; it is not attached
     * (false), and loadGuessAlbums or onRefresh add it to the header layout later.
     */
    public View initGuessHeadView() {

        View view;
        if (isOlderMode){
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_guess_item_older, (ViewGroup)
                    mainRecycler.getParent(), false);
        }else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_guess_item, (ViewGroup)
                    mainRecycler.getParent(), false);
        }

        guessRecycler = (HorizontalRecyclerView) view.findViewById(R.id.rv_recommend_playlist);

        guessAdapter = new PlayListGuessAdapter(getContext());
        guessAdapter.setType(1);
        guessAdapter.setListener(new GuessItemClickListener());

        LinearLayoutManager plRecommendLinearManager = new LinearLayoutManager(getContext());
        plRecommendLinearManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        guessRecycler.setLayoutManager(plRecommendLinearManager);
        guessRecycler.setHasFixedSize(true);
        guessRecycler.setAdapter(guessAdapter);
        // Lets horizontal swipes in the guess list win over the vertical feed; see
        // HotRecyclerTouchListener.
        guessRecycler.setRecyclerTouchEvent(new HotRecyclerTouchListener());

        // The "next" button shows the next cached window of guess albums (see loadGuessAlbums).
        guessNextView = (RelativeLayout)view.findViewById(R.id.recommend_playlist_next);
        guessNextView.setOnClickListener(this);
        return view;
    }


    /**
     * Inflates the day-hot block and keeps the pager's height matched to the rows on the selected
     * page, because pages can hold fewer than five albums.
     */
    public View initDayHotView(){
        View view;
        if (isOlderMode){
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_day_hot_older, (ViewGroup)
                    mainRecycler.getParent(), false);
        }else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_day_hot, (ViewGroup)
                    mainRecycler.getParent(), false);
        }
        dayHotPager = view.findViewById(R.id.vp_day_hot);
        dayHotPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                Logger.exi("chenminglin", "DiscoverFragment onPageSelected dayHotPage =" + dayHotPageCount + " i " + (i + 1) + " lastPageSize " + dayHotLastPageSize);
                int dp = 0;
                // For example, with 12 albums there are 3 pages and a last page of 2, so the last
                // page gets 2 * 88 + 12 = 188 dp and the others 5 * 88 + 12 = 452 dp; with a
                // single page the height follows the album count.
                if (dayHotPageCount == i + 1) {
                    dp = dayHotLastPageSize * 88 + 12;
                } else {
                    if (dayHotPageCount > 1) {
                        dp = 5 * 88 + 12;
                    } else {
                        dp = dayHotAlbums.size() * 88 + 12;
                    }
                }
                Logger.exi("chenminglin", "DiscoverFragment updateDayHotView dp set =" + dp);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                        .MATCH_PARENT, DisplayUtil.dip2px(getContext(),dp));

                dayHotPager.setLayoutParams(params);
                // A page change forces a new report for the page just shown, even if its albums
                // were flagged earlier.
                isFromScroll=true;
                reportDayHotAlbums();
                isFromScroll=false;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        RelativeLayout rlUpdate = view.findViewById(R.id.rl_day_hot_update);
        rlUpdate.setOnClickListener(this);

        return view;
    }


    /**
     * Inflates the hot-tracks block; its adapter is bound to hotTracksAlbums, which
     * loadCategoryAlbums refills in place before notifying.
     */
    public View initHotTracksView(){
        View view;
        if (isOlderMode){
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_hot_tracks_item_older, (ViewGroup)
                    mainRecycler.getParent(), false);
            hotTracksAdapter = new HotTracksAdapter(R.layout.item_category_albums_older, hotTracksAlbums,
                    getContext());

        }else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_hot_tracks_item, (ViewGroup)
                    mainRecycler.getParent(), false);
            hotTracksAdapter = new HotTracksAdapter(R.layout.item_category_albums, hotTracksAlbums, getContext());
        }
        RelativeLayout rlUpdate = view.findViewById(R.id.rl_hot_tracks_update);
        rlUpdate.setOnClickListener(this);

        hotTracksRecycler = (RecyclerView) view.findViewById(R.id.rv_hot_tracks);

        hotTracksAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtil.isFastClick()) {
                    return;
                }
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.showLong(R.string.check_network);
                    return;
                }
                Logger.exi("cleaning", "WowFragment getHotTracks setOnItemChildClickListener enter " + position);
                // Playback starts only after the album's track list arrives; see playHotTrack.
                playHotTrack(position, view);
            }
        });

        LinearLayoutManager hotTracksLinearManager = new LinearLayoutManager(getContext());
        hotTracksLinearManager.setOrientation(LinearLayoutManager.VERTICAL);
        hotTracksRecycler.setLayoutManager(hotTracksLinearManager);
        hotTracksRecycler.setHasFixedSize(true);
        hotTracksRecycler.setAdapter(hotTracksAdapter);
        return view;
    }


    /**
     * Builds the category entrance grid, 2 columns in older mode and 5 otherwise; its data is set
     * to topCategories in the category response, and clicks go to CategoryItemClickListener.
     */
    public View initUserCategoryHeadView(){
        View view;
        if (isOlderMode){
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_categories_item_older, (ViewGroup) mainRecycler.getParent(), false);
            RecyclerView usbCategoryRecycler = (RecyclerView)view.findViewById(R.id.rv_categories);
            userEntranceAdapter = new UserEntranceAdapter(R.layout.item_categories_older, getContext());


            GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
            usbCategoryRecycler.setLayoutManager(manager);
            usbCategoryRecycler.setAdapter(userEntranceAdapter);
        }else {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.wow_categories_item, (ViewGroup) mainRecycler.getParent(), false);
            RecyclerView usbCategoryRecycler = (RecyclerView)view.findViewById(R.id.rv_categories);
            userEntranceAdapter = new UserEntranceAdapter(R.layout.item_categories, getContext());
            GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
            usbCategoryRecycler.setLayoutManager(manager);
            usbCategoryRecycler.setAdapter(userEntranceAdapter);
        }


        userEntranceAdapter.setOnItemClickListener(new CategoryItemClickListener());
        return view;
    }



    /**
     * Creates the ad view used as a feed header; it is full screen width, and on a click it
     * requests a new ad when the clicked ad's config asks for a reload.
     */
    private void initAdView() {
        adView = new AutoLoadAdView(getContext());
        adView.setForceViewWidth(ScreenUtils.getScreenWidth(getContext()));
        adView.setBackgroundResource(R.color.common_white);
        adView.setShowLine(false);
        adView.setHeadLine(true);
        adView.setListener(new AutoLoadAdView.AutoLoadAdListener() {
            @Override
            public void onAdShow(AdBean adBean, AdConfigBaseInfo what) {

            }

            @Override
            public void onAdClick(AdBean adBean, AdConfigBaseInfo mData) {
                if (mData.getDetail().isClickReload()) {
                    //重新请求广告
                    adView.requestAdLogic(adConfigKey, mData, true, false);
                }
            }

            @Override
            public void onAdClosed(AdBean adBean, AdConfigBaseInfo what) {

            }
        });
    }



    /**
     * Places the ad at header slot 2 only if it is not already in a parent. The 4 dp side margins
     * are set after insertion, because the layout params come from the header container, and the
     * cast needs margin params.
     */
    private void addAdHeaderView() {
        if (adView != null && adView.getParent() ==null){
            userCateAdapter.setHeaderView(adView, headerIndexSecond);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
            layoutParams.leftMargin = DisplayUtil.dip2px(getContext(),4);
            layoutParams.rightMargin = DisplayUtil.dip2px(getContext(),4);
        }

    }
    /**
     * adView is created in initView, so the resume and pause forwarding assume the view was
     * created first.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.exi(Logger.ZYTAG, "WowFragment-onResume-505-");
        adView.resumeView();

    }

    @Override
    public void onPause() {
        Logger.exi(Logger.ZYTAG, "WowFragment-onPause-511-");
        super.onPause();
        adView.pauseView();

    }

    /**
     * Refresh entry for the pull gesture and the loading view's retry. Without network it only
     * shows a toast and still goes on. Load-more stays off until the category response turns it
     * back on.
     */
    @Override
    public void onRefresh() {
        if (!NetworkUtil.hasNetWork()){
            ToastUitl.showLong(R.string.check_network);
        }
        userCateAdapter.setEnableLoadMore(false);
        mainRecycler.setRefreshingBaiDu(true);
        // addHeaderView appends, so when several headers are missing they are added in this order;
        // views already attached keep their slots, and later setHeaderView calls place headers by
        // index.
        if (userCateHeadView != null && userCateHeadView.getParent()==null){
            Logger.exi("chenminglin","getHeaderLayout addHeaderView INDEX_FIFTH ");
            userCateAdapter.addHeaderView(userCateHeadView);
        }


        if (guessHeadView != null && guessHeadView.getParent()==null){
            Logger.exi("chenminglin","getHeaderLayout addHeaderView INDEX_FOURTH ");
            userCateAdapter.addHeaderView(guessHeadView);
        }

        if (adView != null && adView.getParent()==null){
            Logger.exi("chenminglin","getHeaderLayout addHeaderView INDEX_THIRD ");
            userCateAdapter.addHeaderView(adView);
        }

        if (dayHotView != null && dayHotView.getParent()==null){
            Logger.exi("chenminglin","getHeaderLayout addHeaderView INDEX_SEC ");
            userCateAdapter.addHeaderView(dayHotView);
        }

        if (hotTracksView != null && hotTracksView.getParent()==null){
            Logger.exi("chenminglin","getHeaderLayout addHeaderView INDEX_FRIST ");
            userCateAdapter.addHeaderView(hotTracksView);
        }
        Logger.exi("chenminglin","getHeaderLayout getHeaderLayoutCount  "+userCateAdapter.getHeaderLayout().getChildCount());
        // The guess and last-played requests run alongside the category request; the day-hot,
        // hot-tracks and per-category requests start only from the category callback.
        loadUserCategories();
        loadGuessAlbums();

        loadLastPlayTrack();
        if (adView != null){
            // The ad request is posted 100 ms later on the ad view instead of being made right
            // away.
            adView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adView.requestAdNoAuto(adConfigKey);
                }
            }, 100L);
        }
    }



    /**
     * The player manager outlives this view, so its status listener and the play bar listener are
     * removed here to stop callbacks into views that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (playerStatusListener != null){
            playerManager.removePlayerStatusListener(playerStatusListener);
        }
        if(playBarListener!=null){
            songPlayBar.removeBottomSongPlayListener(playBarListener);
        }
    }

    /**
     * Every early return on no network still calls the click tracker, the same as the normal path
     * at the end.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_go_top:
                scrolltoTop();
                scrollDistance=0;
                if(goTopView!=null){
                    goTopView.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_day_hot_update:
                if (!NetworkUtil.hasNetWork()){
                    ToastUitl.showLong(R.string.check_network);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The day-hot refresh runs 500 ms after the tap; isFromScroll is set just before
                // the request so the new page's albums are reported even if flagged.
                mainRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isFromScroll=true;
                       loadRecommendAlbums();
                    }
                },500);

                break;
            case R.id.rl_hot_tracks_update:
                if (!NetworkUtil.hasNetWork()){
                    ToastUitl.showLong(R.string.check_network);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // hotTracksUpdating makes loadHotTracks request the next page instead of page 1.
                hotTracksUpdating=true;
                isFromScroll=true;
                loadHotTracks();
                break;
            case R.id.recommend_playlist_next:

                if (!NetworkUtil.hasNetWork()){
                    ToastUitl.showLong(R.string.check_network);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Shows the next window of cached guess albums, or fetches the list if the cache
                // is empty.
                loadGuessAlbums();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Restores the play bar from the stored last track. Both album and track ids must be nonzero.
     * The response's tracks are saved, the stored track's position is found (0 if absent), the
     * list and current track are written back, and the bar shows that track; an empty list or an
     * error hides the bar.
     */
    private void loadLastPlayTrack() {

        Track track=PrefsCleanUtil.getInstance().getObject("last_track_info",Track.class);
        if(track==null){
            Logger.exi("chenminglin","createXiMaNotification getLastPlayTracks return ");
            return;
        }
        long albumId = track.getAlbum().getAlbumId();
        lastDataId = track.getDataId();
        Logger.exi("cleaning", "WowFragment getLastPlayTracks start " + albumId+"  "+lastDataId );
        if(albumId!=0&&lastDataId!=0){
            Map<String, String> map = new HashMap<>();
            map.put("album_id", String.valueOf(albumId));
            map.put("track_id", String.valueOf(lastDataId));
            CommonRequest.getLastPlayTracks(map, new IDataCallBack<LastPlayTrackList>() {
                @Override
                public void onSuccess(LastPlayTrackList lastPlayTrackList) {
                    // Checks isDetached because the callback can arrive after the fragment has
                    // been detached from its host.
                    if (isDetached()) {
                        Logger.exi("cleaning", "WowFragment getLastPlayTracks isDetached");
                        return;
                    }
                    if(lastPlayTrackList!=null && lastPlayTrackList.getTracks()!=null && lastPlayTrackList.getTracks().size()>0) {
                        WowFragment.this.lastPlayTrackList = lastPlayTrackList;
                        List<Track> tracks = WowFragment.this.lastPlayTrackList.getTracks();

                        WowFragment.this.lastPlayTracks.clear();
                        WowFragment.this.lastPlayTracks.addAll(tracks);
                        lastTrackIndex = 0;
                        // Stops at the first track whose data id equals the stored id; if none
                        // matches, lastTrackIndex stays 0 and the list's first track is shown.
                        for (int i = 0; i < tracks.size(); i++) {
                            Logger.exi("cleaning", "WowFragment getLastPlayTracks " + i + " -- " + lastDataId + " -- " + tracks.get(i).getDataId());
                            if (lastDataId == tracks.get(i).getDataId()) {
                                lastTrackIndex = i;
                                break;
                            }
                        }
                        // Saves the whole list under a separate key and refreshes the stored
                        // current track, so later reads see the track found in this response.
                        PrefsCleanUtil.getAdPrefsUtil().putObject("clean_last_track_list",lastPlayTrackList );
                        Track track1 = tracks.get(lastTrackIndex);
                        if(track1!=null){
                            PrefsCleanUtil.getInstance().putObject("last_track_info", track1);
                        }
                        TextUtils.isEmpty(track1.getTrackTitle());
                        songPlayBar.onPlayMusicEvent(new PlayableModelHolder(track1));
                        songPlayBar.setVisibility(View.VISIBLE);
                    }else {
                        songPlayBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(int code, String message) {

                    if (isDetached()) {
                        Logger.exi("cleaning", "WowFragment getLastPlayTracks isDetached onError");
                        return;
                    }
                    songPlayBar.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * The position indexes guessShowAlbums, the window currently shown in the guess list, not the
     * full guessAlbums.
     */
    class GuessItemClickListener implements PlayListGuessAdapter.OnItemClickListener {

        @Override
        public void onClickListener(int position) {
            if (AppUtil.isFastClick()) {
                return;
            }
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }
            if (guessShowAlbums == null || guessShowAlbums.isEmpty()) return;

            AlbumsBean albumsItem = (AlbumsBean) guessShowAlbums.get(position);
            Intent intent = new Intent(getActivity(), PlayListActivity.class);
            intent.putExtra("style_guess", albumsItem);
            startActivity(intent);

        }
    }




    /**
     * Pages guess albums six at a time through the cached list, or fetches up to guessRequestCount
     * of them when the cache is empty. For example, with 15 cached albums and guessPage 6, the
     * next window is 6–12; then 12 + 6 is capped to 15, giving 9–15; then guessPage equals the
     * size, resets to 0, and the window is 0–6.
     */
    private void loadGuessAlbums(){
        // A pull-to-refresh restarts at the first window.
        if(mainRecycler.isRefreshing()){
            guessPage=0;
        }
        guessShowAlbums.clear();
        if (guessAlbums != null && guessAlbums.size() > 0) {
            // A list of six or fewer albums is always shown whole, so guessPage does not change on
            // this path.
            if(guessAlbums.size()>guessPageSize) {
                if (guessPage == guessAlbums.size()) {
                    guessPage = 0;
                }
                guessPage += guessPageSize;
                if (guessPage > guessAlbums.size()) {
                    guessPage = guessAlbums.size();
                }
                Logger.exi("cleaning", "WowFragment guessLike guessListPage " + (guessPage - guessPageSize) + "--" + guessPage + " -" +
                        guessAlbums.size());
                guessShowAlbums.addAll(guessAlbums.subList(guessPage - guessPageSize, guessPage));

            }else{
                guessShowAlbums.addAll(guessAlbums);
            }
            guessAdapter.notifyDataSetChanged(guessShowAlbums);
            if (guessHeadView != null && guessHeadView.getParent() == null) {
                // The header goes into slot 1 only if it is not already attached; the ad header
                // follows at slot 2.
                userCateAdapter.setHeaderView(guessHeadView, headerIndexFirst);
            }
            addAdHeaderView();
            if (guessRecycler != null) {
                guessRecycler.stopScroll();
                guessRecycler.scrollToPosition(0);
            }
        }else{
            HttpClientController.guessLike(String.valueOf(guessRequestCount), new HttpClientController.ReqResultListener() {
                @Override
                public <T> void onSuccess(T t) {
                    if (t != null) {
                        GuessAlbumsBean guessAlbumsBean = (GuessAlbumsBean) t;
                        List<AlbumsBean> guessTemp = guessAlbumsBean.getData();
                        if (guessTemp != null && guessTemp.size() > 0) {
                            guessAlbums.clear();
                            guessShowAlbums.clear();
                            if (guessTemp != null && guessTemp.size() > 0) {
                                Logger.exi("cleaning", "WowFragment guessLike " + guessTemp.size());
                                guessAlbums.addAll(guessTemp);
                                // The fetched list is written to prefs at most once per calendar
                                // day, judged by the stored timestamp; later fetches that day are
                                // not saved.
                                if(!TimeUtil.isJudgetoDayLong(PrefsCleanUtil.getInstance().getLong
                                        ("clean_relative_albums_last_time", 0))){
                                    Logger.exi("cleaning", "WowFragment guessLike getLong ");
                                    PrefsCleanUtil.getConfigPrefsUtil().putList
                                            ("clean_relative_albums_idlist",
                                                    WowFragment.this.guessAlbums);

                                    PrefsCleanUtil.getInstance().putLong("clean_relative_albums_last_time", System.currentTimeMillis());
                                }
                                // After a fetch guessPage points past the first window, so the
                                // next cached call shows the second one; a list of six or fewer
                                // sets it to the list size.
                                if (guessAlbums.size() > guessPageSize) {
                                    guessShowAlbums.addAll(guessAlbums.subList(0, guessPageSize));
                                    guessPage = guessPage + guessPageSize;
                                } else {
                                    guessShowAlbums.addAll(guessAlbums);
                                    guessPage = guessAlbums.size();
                                }
                                guessAdapter.notifyDataSetChanged(guessShowAlbums);
                                if (guessRecycler != null) {
                                    guessRecycler.stopScroll();
                                    guessRecycler.scrollToPosition(0);
                                }
                            }
                            if (guessHeadView != null && guessHeadView.getParent()==null){
                                userCateAdapter.setHeaderView(guessHeadView, headerIndexFirst);
                            }

                        }
                    }
                    // The ad header is added even when the response is empty or null.
                    addAdHeaderView();
                }

                @Override
                public void onError(Throwable throwable, boolean errorType) {
                    Logger.exi("cleaning", "WowFragment guessLike onError " + throwable);
                    if (isDetached()) {
                        Logger.exi("cleaning", "WowFragment guessLike onError isDetached");
                        return;
                    }
                    // A failed fetch removes the guess header if it is attached, so no empty
                    // section stays in the feed.
                    if (guessHeadView != null && guessHeadView.getParent()!=null){
                        Logger.exi("chenminglin","getHeaderLayout onError guessHeadView ");
                        userCateAdapter.removeHeaderView(guessHeadView);
                    }
                }
            });
        }
    }

    /**
     * Plays a hot-tracks album: requests page 1 with 20 of its tracks, stores the first as the
     * last played track, posts it on the event bus, sets up the player with a notification that
     * opens SongActivity, and plays the list from index 0. Only a tap on the row body also opens
     * SongActivity.
     */
    private void playHotTrack(int position, View view) {
        AlbumsBean albumsItem = hotTracksAlbums.get(position);
        UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_rmsy_zj_click", "sy_name", albumsItem.getAlbumTitle());
        View finalView = view;
        HttpClientController.getSoundList(String.valueOf(1), "20", String.valueOf(albumsItem.getId()), new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T t) {
                SoundListBean soundListBean = (SoundListBean) t;
                SoundListBean.DataBean soundData = soundListBean.getData();
                Logger.exi(Logger.ZYTAG, " PlayListActivity getSoundList enter " + albumsItem.getId());
                if (soundData != null && soundData.getTracks() != null && soundData.getTracks().size() != 0) {
                    Logger.exi(Logger.ZYTAG, " PlayListActivity getSoundList enter play");
                    Track track = soundData.getTracks().get(0);
                    PrefsCleanUtil.getInstance().putObject("last_track_info", track);
                    // Subscribers on the default event bus get the new track as soon as it is
                    // chosen, before playback starts.
                    EventBus.getDefault().post(new PlayableModelHolder(track));

                    Notification notification = XmNotificationCreater.getInstanse(CleanAppApplication.getInstance()).initNotification
                            (CleanAppApplication.getInstance(), SongActivity.class);
                    if (playerManager == null) {
                        playerManager = XmPlayerManager.getInstance(CleanAppApplication.getInstance());
                    }
                    // init runs before each playList call, and the same pattern appears in
                    // PlayBarListener.onPlay.
                    playerManager.init(CleanAppApplication.playerSessionId, notification);
                    try {
                        playerManager.playList(soundData.getTracks(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (finalView != null) {
                        if (finalView.getId() == R.id.rl_item) {
                            Logger.exi("cleaning","WowFragment getHotTracks rl_item click ");
                            Intent intent=new Intent(getContext(), SongActivity.class);
                            startActivity(intent);
                        } else if (finalView.getId() == R.id.iv_day_icon) {
                            Logger.exi("cleaning","WowFragment getHotTracks iv_day_icon click ");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Logger.exi("cleaning", "WowFragment getSoundList onError ");

                if (isDetached()) {
                    Logger.exi("cleaning", "WowFragment getSoundList onError isDetached");
                    return;
                }
            }
        });
    }

    /**
     * Chooses the day-hot page to load. A refresh restarts at 1; otherwise it takes the page after
     * recData's current page and wraps to 1 when the current page equals the total. For example,
     * current 1 of 3 gives 2, and current 3 of 3 gives 1; with no recData it loads page 1.
     */
    private void loadRecommendAlbums(){
        Logger.exi("cleaning", "WowFragment getRecommendAlbums enter ");
        if(mainRecycler.isRefreshing()){
            recommendPage = 1;
        }else {
            if(recData!=null) {
                Logger.exi("cleaning", "WowFragment getRecommendAlbums enter "+recommendPage+" -- "+ recData.getCurrentPage() +" "+recData.getTotalPage());

                if (recData.getCurrentPage()== recData.getTotalPage()) {
                    recommendPage = 1;
                } else {
                    recommendPage = recData.getCurrentPage()+1;
                }
            }else{
                recommendPage = 1;
            }
        }

        HttpClientController.recommendAlbums(String.valueOf(recommendPage), String.valueOf(recommendPageSize), new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T t) {
                if (isDetached()) {
                    Logger.exi("cleaning", "WowFragment getRecommendAlbums isDetached");
                    return;
                }
                if(t!=null &&t instanceof RecAlbumsBean) {
                    RecAlbumsBean recData = (RecAlbumsBean)t;
                    RecAlbumsBean.RecDataBean recommDataBean = recData.getData();
                    // An empty response changes nothing: recData, dayHotAlbums and the pager keep
                    // their previous content.
                    if(recommDataBean!=null &&recommDataBean.getAlbums()!=null && recommDataBean.getAlbums().size()>0) {
                        if (WowFragment.this.recData!= null) {
                            WowFragment.this.recData=null;
                        }
                        WowFragment.this.recData = recommDataBean;
                        Logger.exi("cleaning", "WowFragment getRecommendAlbums dayAlbumsPage "
                                + recommendPage);
                        dayHotAlbums.clear();
                        dayHotAlbums.addAll(recommDataBean.getAlbums());
                        for (int i = 0; i < dayHotAlbums.size(); i++) {
                            Logger.exi("cleaning", "WowFragment getRecommendAlbums " + i + " -- " + dayHotAlbums.get(i).getAlbumTitle());
                        }
                        // The pager is rebuilt from the new albums before the header is attached,
                        // so the header never shows stale pages.
                        updateDayHotView();

                        if (dayHotView != null&&dayHotView.getParent() == null) {
                            Logger.exi("cleaning", "WowFragment getAlbumsList dayHotView getHeaderLayout " + userCateAdapter.getHeaderLayout().getChildCount());
                            userCateAdapter.setHeaderView(dayHotView, headerIndexThird);
                        }

                        // Reports the new page only when the update button set isFromScroll;
                        // isFromScroll is then cleared for every RecAlbumsBean response, empty or
                        // not.
                        if(isFromScroll){
                            reportDayHotAlbums();
                        }
                    }

                    isFromScroll=false;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean errorType) {
                Logger.exi("cleaning", "WowFragment getRecommendAlbums onError "+throwable);
                if (isDetached()) {
                    Logger.exi("cleaning", "WowFragment getRecommendAlbums isDetached onError");
                    return;
                }
                // On failure the day-hot header is removed if attached, and isFromScroll is
                // cleared so a later scroll does not force repeat reports.
                if (dayHotView != null && dayHotView.getParent()!=null){
                    Logger.exi("chenminglin","getHeaderLayout onError dayHotView ");
                    userCateAdapter.removeHeaderView(dayHotView);
                }
                isFromScroll=false;
            }
        });

    }


    /**
     * Splits dayHotAlbums into five-album pages, each a PagerFragment given its slice under
     * key_albums, and installs a new adapter. For example, 12 albums → 12 / 5 = 2 plus one for the
     * remainder = 3 pages, last page 12 − 10 = 2; 10 albums → 2 pages with a last page of 5.
     */
    private void updateDayHotView() {
        // Without a context, dip2px and the child fragment manager cannot be used, so nothing is
        // rebuilt.
        if (getContext()==null) return;
        if(dayHotAlbums!=null&&dayHotAlbums.size()>0) {
            dayHotPageCount = dayHotAlbums.size() / 5;
            dayHotLastPageSize = 0;
            if (dayHotAlbums.size() % 5 != 0) {
                dayHotPageCount++;
            }
            dayHotLastPageSize = dayHotAlbums.size() - (dayHotPageCount - 1) * 5;

            List<Fragment> fragments = new ArrayList<Fragment>();
            Logger.exi("cleaning", "WowFragment updateDayHotView dayHotPage  " + dayHotPageCount);
            for (int pageIndex = 0; pageIndex < dayHotPageCount; pageIndex++) {
                PagerFragment fragment = new PagerFragment();
                Bundle bundle = new Bundle();
                int startPage = pageIndex * 5;
                int endPage = startPage + 5;
                ArrayList<AlbumsBean> pageAlbums = new ArrayList<AlbumsBean>();
                Logger.exi("cleaning", "WowFragment updateDayHotView endPage  " + endPage+ " --"+ dayHotAlbums.size());
                if (endPage > dayHotAlbums.size()) {
                    endPage = dayHotAlbums.size();
                }

                pageAlbums.addAll(dayHotAlbums.subList(startPage, endPage));
                bundle.putSerializable("key_albums", pageAlbums);
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            DayHotPagerAdapter adapter = new DayHotPagerAdapter(fragments, getChildFragmentManager());

            int dp = 0;
            // The first page is shown after a rebuild, so its height is used: 452 dp when there
            // are several pages, otherwise size * 88 + 12 dp.
            if (dayHotPageCount > 1) {
                dp = 5 * 88 + 12;
            } else {
                dp = dayHotAlbums.size() * 88 + 12;
            }
            Logger.exi("chenminglin", "DiscoverFragment updateDayHotView dp set =" + dp);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, DisplayUtil.dip2px(getContext(),dp));
            dayHotPager.setLayoutParams(params);

            dayHotPager.setAdapter(adapter);
            dayHotPager.setCurrentItem(0);
            // Lets horizontal page swipes win over the vertical feed; see DayHotTouchListener.
            dayHotPager.setViewPaperTouchEvent(new DayHotTouchListener());

            dayHotPager.setOffscreenPageLimit(2);
        }
    }

    /**
     * 加载热门声音
     */
    private void loadHotTracks() {

        // A fresh category entry with id 0 is set on each call; loadCategoryAlbums sends id 0 to
        // the hot-tracks branch. An update moves to the next page and wraps to 1 when the current
        // page equals the total from the last response; any other call loads page 1.
        UserCateBean.CategoryListBean listbean=new UserCateBean.CategoryListBean();
        listbean.setCategoryId(0);
        hotEntity.setCateList(listbean);
        if (hotTracksUpdating) {
            Logger.exi("cleaning", "WowFragment hotEntity enter " + hotEntity.getCurrentPage()+" -- "+hotEntity.getTotalPage());
            if (hotEntity.getCurrentPage() == hotEntity.getTotalPage()) {
                hotEntity.setCurrentPage(1);
            } else {
                hotEntity.setCurrentPage(hotEntity.getCurrentPage()+1);
            }
        } else {
            hotEntity.setCurrentPage(1);
        }
        hotTracksUpdating = false;
        Logger.exi("cleaning", "WowFragment getHotTracks enter ");
        loadCategoryAlbums(hotEntity);

    }


    /**
     * 请求用户信息流分类,
     */
    private void loadUserCategories() {
        Logger.exi("cleaning", "WowFragment getUserCategory start");
        // Category response handling: both feature flags decide whether day hot and hot tracks are
        // loaded or their headers removed, then the category rows are rebuilt from scratch and
        // each category's first album page is requested.
        HttpClientController.getUserCategory(new HttpClientController.ReqResultListener() {


            @Override
            public <T> void onSuccess(T t) {
                if (isDetached()) {
                    Logger.exi("cleaning", "WowFragment getUserCategory isDetached");
                    return;
                }
                if (t != null && t instanceof UserCateBean) {
                    userCateBean = (UserCateBean) t;
                // A flag value other than 1 removes the header, so a header attached by onRefresh
                // does not stay empty.
                if(userCateBean.getHotAlbumEnabled()==1){
                    loadRecommendAlbums();
                }else{
                        if(dayHotView!=null && dayHotView.getParent()!=null){
                            //删除view
                            Logger.exi("chenminglin","getHeaderLayout getHotAlbumEnabled dayHotView close ");
                            userCateAdapter.removeHeaderView(dayHotView);
                        }
                }

                if(userCateBean.getHotVoiceEnabled()==1){
                        loadHotTracks();
                }else{
                        if(hotTracksView!=null && hotTracksView.getParent()!=null){
                            Logger.exi("chenminglin","getHeaderLayout getHotAlbumEnabled hotTracksView close ");
                            userCateAdapter.removeHeaderView(hotTracksView);
                        }
                }
                    List<UserCateBean.CategoryListBean> infoList = userCateBean.getCategoryList();
                    Logger.exi("cleaning", "WowFragment getUserCategory success");
                    if (userCateItems != null) {
                        userCateItems.clear();
                    }
                    if(allCategories!=null){
                        allCategories.clear();
                    }
                    if(topCategories!=null){
                        topCategories.clear();
                    }
                    if (infoList != null && infoList.size() > 0) {
                        // Only the first five categories go into the entrance grid; allCategories
                        // keeps them all for the detail screen and for grid click lookups.
                        if (infoList.size() > 5) {
                            topCategories.addAll(infoList.subList(0, 5));
                        } else {
                            topCategories.addAll(infoList);
                        }
                        allCategories.addAll(infoList);
                        userEntranceAdapter.setNewData(topCategories);

                        if (userCateHeadView != null &&userCateHeadView.getParent()==null){
                            userCateAdapter.setHeaderView(userCateHeadView, headerIndexZero);
                        }

                        if (mainRecycler.isRefreshing()){
                            Drawable drawable= CleanAppApplication.getInstance().getResources().getDrawable(R.mipmap.refresh_news_finish_tip_icon);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            // The tip is shown only when this response ends a pull-to-refresh, not
                            // on the first load.
                            mainRecycler.setTipContent("已更新", drawable);
                        }
                        mainRecycler.setRefreshing(false);

                        // Each category gets a title row with page 1, and its album request
                        // inserts rows after it when the response arrives, so the rows fill in
                        // over time.
                        for (int i = 0; i < infoList.size(); i++) {
                            CateAlbumItem item = new CateAlbumItem(1, 3);
                            item.setCateList(infoList.get(i));
                            item.setCurrentPage(1);
                            Logger.exi("cleaning", "WowFragment getUserCategory success cateList" + infoList.get(i).getCategoryName());
                            userCateItems.add(item);
                            loadCategoryAlbums(item);
                        }
                        userCateAdapter.notifyDataSetChanged();
                    } else {
                        userCateAdapter.loadMoreEnd();
                        mainRecycler.setRefreshing(false);
                    }
                    // Turns load-more back on after onRefresh turned it off; the loading view is
                    // hidden once the categories are known.
                    userCateAdapter.setEnableLoadMore(true);
                    loadingView.hide();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean errorType) {
                Logger.exi("cleaning", "WowFragment getUserCategory onError " + throwable);
                if (isDetached()) {
                    Logger.exi("cleaning", "WowFragment getUserCategory onError isDetached");
                    return;
                }
                // With network but no day-hot albums yet the empty view is shown; otherwise a tip
                // reports the failure and the content already shown stays.
                if (NetWorkUtils.hasNetwork(getContext())) {
                    if (dayHotAlbums.size() == 0) {
                        loadingView.showEmptyDataView();
                    } else {
                        Drawable drawable = getResources().getDrawable(R.mipmap.refresh_news_finish_tip_icon_error);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mainRecycler.setTipContent(getResources().getString(R.string.news_load_error_tips), drawable);

                    }
                } else {
                    Drawable drawable = getResources().getDrawable(R.mipmap.refresh_news_finish_tip_icon_error);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mainRecycler.setTipContent(getResources().getString(R.string.net_break), drawable);
                }
                // An empty view is shown whenever no day-hot albums exist, even after the
                // no-network tip.
                if (loadingView != null && dayHotAlbums.size() == 0) {
                    loadingView.showEmptyDataView();
                }
                mainRecycler.setRefreshing(false);
            }
        });
    }

    /**
     * Requests five albums of the item's category at the item's current page. Category id 0
     * refills the hot-tracks list and its header; any other id inserts rows into userCateItems
     * after the category's first row.
     */
    private void loadCategoryAlbums(CateAlbumItem item) {
        if (item == null)  return;

        final int categoryId=item.getCateList().getCategoryId();
        int pageId=item.getCurrentPage();
        Logger.exi(Logger.ZYTAG, " WowFragment getAlbumsList start categoriesId = " + categoryId +" -page-"+pageId);
        HttpClientController.getAlbumsList(pageId, 5, 1, categoryId, "", new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T t) {
                Logger.exi(Logger.ZYTAG, " PlayListActivity getAlbumsList start " + categoryId);
                AlbumsListBean albumsListBean = (AlbumsListBean) t;
                if (albumsListBean != null) {
                    AlbumsListBean.DataBean data = albumsListBean.getData();
                    if (data != null) {
                        List<AlbumsBean> albumsBeans = data.getAlbums();
                        // category id 0 is the hot tracks list
                        if(categoryId==0){
                            Logger.exi("cleaning", "WowFragment getAlbumsList getHotTracks enter ATEGORYID_HOT");

                            if (albumsBeans != null && albumsBeans.size() > 0) {
                                if (hotTracksAlbums != null) {
                                    hotTracksAlbums.clear();
                                }
                                // Total page is stored on hotEntity so the next update can wrap
                                // back to page 1.
                                hotEntity.setTotalPage(data.getTotalPage());
                                hotTracksAlbums.addAll(albumsBeans);
                                hotTracksAdapter.notifyDataSetChanged();
                                Logger.exi("cleaning","WowFragment getAlbumsList getHotTracks setNewData");
                                hotTracksAdapter.loadMoreComplete();
                            }else{
                                hotTracksAdapter.loadMoreEnd();
                            }
                            if(hotTracksView!=null&&hotTracksView.getParent()==null){
                                // Hot tracks go below day hot (slot 4) when day hot is enabled,
                                // otherwise into slot 3.
                                if (userCateBean.getHotAlbumEnabled() == 1){
                                    userCateAdapter.setHeaderView(hotTracksView,headerIndexFourth);
                                }else{
                                    userCateAdapter.setHeaderView(hotTracksView,headerIndexThird);
                                }
                            }

                            if(isFromScroll){
                                reportHotTracks();
                            }
                            isFromScroll=false;
                        }else{
                            Logger.exi("cleaning", "WowFragment getAlbumsList getHotTracks enter cate list");
                            if (albumsBeans != null && albumsBeans.size() > 0) {
                                // userIndex is the category's first row, normally its title row;
                                // when it is found, every new row is inserted right after it.
                                int userIndex=-1;
                                if(userCateItems!=null && userCateItems.size()>0) {
                                    for (int i = 0; i < userCateItems.size(); i++) {
                                        if( userCateItems.get(i).getCateList()!=null&& categoryId==userCateItems.get(i).getCateList().getCategoryId()){
                                            userIndex=i;
                                            break;
                                        }
                                    }
                                }

                                //add more
                                final CateAlbumItem moreItem = new CateAlbumItem(3, 3);
                                // Inserting each album at userIndex + 1 reverses them and pushes
                                // the "more" row down. For example, with albums a, b and c, title
                                // T gives T M, then T a M, T b a M, and finally T c b a M.
                                if(userIndex!=-1){
                                    userCateItems.add(userIndex+1,moreItem);
                                }else{
                                    userCateItems.add(moreItem);
                                }

                                for (int idx = 0; idx < albumsBeans.size(); idx++) {
                                    final CateAlbumItem albumItem = new CateAlbumItem(2, 3);
                                    // Album rows take the category of the row found in the list,
                                    // or the requested item's category when no row with that id
                                    // exists.
                                    albumItem.setCateList(userIndex!=-1 ? userCateItems.get(userIndex).getCateList() : item.getCateList());
                                    albumItem.setCurrentPage(data.getCurrentPage());
                                    albumItem.setAlbumsBean(albumsBeans.get(idx));
                                    if(userIndex!=-1){
                                        userCateItems.add(userIndex+1,albumItem);
                                    }else{
                                        userCateItems.add(albumItem);
                                    }
                                }


                                userCateAdapter.notifyDataSetChanged();
                                userCateAdapter.loadMoreComplete();
                            } else {
                                userCateAdapter.loadMoreEnd();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean errorType) {
                Logger.exi(Logger.ZYTAG, " PlayListActivity getAlbumsList onError ");
                if (isDetached()) {
                    Logger.exi("cleaning", "WowFragment getAlbumsList onError isDetached");
                    return;
                }
                // A hot-tracks failure removes its header and clears isFromScroll; a category
                // failure only marks the main adapter's load-more as failed.
                if(categoryId==0){
                    hotTracksAdapter.loadMoreFail();
                    if (hotTracksView != null && hotTracksView.getParent()!=null){
                        Logger.exi("chenminglin","getHeaderLayout onError hotTracksView ");
                        userCateAdapter.removeHeaderView(hotTracksView);
                    }
                    isFromScroll=false;
                }else {
                    userCateAdapter.loadMoreFail();
                }
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Loads only when this fragment is visible to the user and so is its parent, if it has one;
     * otherwise mHasLoadedOnce is cleared so refresh() tries again. When
     * showUserPreferenceActivity returns true, loading here is skipped and onActivityResult
     * (request 10) starts it instead.
     */
    @Override
    protected void lazyLoad() {
        Logger.exi(Logger.ZYTAG, "WowFragment-setUserVisibleHint-1370-", getUserVisibleHint() , isVisible, getParentFragment() == null ?
                "parentNULL" : getParentFragment().getUserVisibleHint());
        Logger.exi(Logger.ZYTAG, "WowFragment-lazyLoad-1340-", isHidden(), isVisible(), isResumed());

        if (getUserVisibleHint()) {
            if (getParentFragment() != null) {
                if(getParentFragment().getUserVisibleHint()){
                    if(!showUserPreferenceActivity()){
                        loadDataIfVisible();
                    }
                } else {
                    mHasLoadedOnce = false;
                }
            } else {
                if(!showUserPreferenceActivity()){
                    loadDataIfVisible();
                }
            }
        } else {
            mHasLoadedOnce = false;
        }
    }

    /**
     * The no-data image is hidden after 500 ms in every case. With network the fragment is marked
     * loaded, shows the loading view, scrolls to the top, starts the list's refresh state and
     * requests the ad config. Without network only the no-network view is shown and mHasLoadedOnce
     * stays false, so refresh() can retry.
     */
    private void loadDataIfVisible() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                noDataView.setVisibility(View.GONE);
            }
        }, 500L);
        if (NetworkUtil.hasNetWork()) {
            mHasLoadedOnce = true;
            loadingView.showLoadingView();
            scrolltoTop();
            mainRecycler.setRefreshing(true);
            CleanAdManager.requestAdConfigByNet(adConfigKey, false);
        } else {
            loadingView.showNoNetView();
        }
    }

    /**
     * Public hook that resends show events for every visible section, including already flagged
     * items, by running the reporters with isFromScroll set; bitmap loading via
     * reportVisibleAlbums is not part of it.
     */
    public void reportUmengByOut(){
        isFromScroll=true;
        reportUserCategoryAlbums();
        reportHotTracks();
        reportDayHotAlbums();
        reportCategoryHeaders();

        isFromScroll=false;
    }

    /**
     * Scrolls to the top and puts the main list into its refreshing state; unlike
     * loadDataIfVisible it does not touch mHasLoadedOnce, the loading view or the ad config.
     */
    public void refreshOnClicked() {
        Logger.exi(Logger.ZYTAG, "DiscoverFragment on refreshOnClicked");
        if (!NetworkUtil.hasNetWork()){
            ToastUitl.showLong(R.string.check_network);
            return;
        }
        if (NetworkUtil.hasNetWork()) {
            Logger.exi(Logger.ZYTAG, "BaiduTabNewsFragment-onEventMainThread-437-");
            scrolltoTop();
            if (mainRecycler != null && userCateAdapter != null) {
                mainRecycler.setRefreshing(true);

            }
        }
    }

    /**
     * stopScroll comes first so a fling in progress does not carry the list away again after the
     * jump to position 0.
     */
    public void scrolltoTop() {
        if (mainRecycler != null && userCateAdapter != null) {
            Log.i("chenminglin", "BaiduTabNewsFragment mNewsRecycler scrolltoTop scrollToPosition = ");
            mainRecycler.stopScroll();
            mainRecycler.scrollToPosition(0);
        }
    }
    /**
     * Releases the play bar, destroys the ad view and drops the main list's scroll listeners, each
     * only if it exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (songPlayBar != null) {
            songPlayBar.release();
        }

        if (adView != null) {
            adView.destoryAdView();
        }
        if (mainRecycler != null){
            mainRecycler.clearOnScrollListeners();
        }
    }

    /**
     * Request code 10 is the one onActivityResult checks to resume loading.
     */
    public boolean showUserPreferenceActivity(){
        return CleanUserPreferenceActivity.startactivity(this,10);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.exi(Logger.ZYTAG, "WowFragment-onActivityResult-1432-", requestCode);
        // back from the preference screen opened with request code 10
        if (requestCode == 10) {
            // Loading is posted 20 ms later through the weakly referenced handler instead of
            // running inside the result callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDataIfVisible();
                }
            }, 20L);
        }
    }

    /**
     * Handles the bottom play bar's buttons against the shared player manager, falling back to the
     * restored last-played list when the player has nothing queued.
     */
    class PlayBarListener implements BottomSongPlayBar.BottomSongPlayListener {

        @Override
        public void onPlay() {
            if(playerManager!=null){
                Notification notification = XmNotificationCreater.getInstanse(CleanAppApplication.getInstance())
                        .initNotification(CleanAppApplication.getInstance(), SongActivity.class);
                if (playerManager == null) {
                    playerManager = XmPlayerManager.getInstance(CleanAppApplication.getInstance());
                }
                playerManager.init(CleanAppApplication.playerSessionId, notification);
                // With a queue, the player resumes it; if it is still not playing after play(),
                // the restored list is played from lastTrackIndex. An empty queue goes straight to
                // the restored list.
                List<Track> playlist = playerManager.getPlayList();
                if(playlist!=null && playlist.size()>0){
                    // The player's queue is appended to lastPlayTracks, so repeated taps add the
                    // same tracks again.
                    lastPlayTracks.addAll(playlist);
                    if(!playerManager.isPlaying()){
                        playerManager.play();
                    }
                    if(!playerManager.isPlaying()){
                        if(lastPlayTrackList!=null && lastPlayTrackList.getTracks()!=null && lastPlayTrackList.getTracks().size()>0) {
                            try {
                                playerManager.playList(lastPlayTrackList.getTracks(), lastTrackIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    if(lastPlayTrackList!=null && lastPlayTrackList.getTracks()!=null && lastPlayTrackList.getTracks().size()>0) {
                        try {
                            playerManager.playList(lastPlayTrackList.getTracks(), lastTrackIndex);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        @Override
        public void onPause() {
            if(playerManager!=null && playerManager.isPlaying()){
                playerManager.pause();
            }
        }

        /**
         * Opens the song screen at the stored last track's position. It searches the player's
         * queue by data id; if the queue is empty it searches lastPlayTracks (defaulting to its
         * first track and index 0) and queues those tracks. Nothing opens when either stored id is
         * 0 or no queued track matches.
         */
        @Override
        public void onDetails() {
            if (AppUtil.isFastClick()) {
                return;
            }
            Logger.exi("chenminglin","NotifyPushDataUtil---createXiMaNotification onDetails ");
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }

            if(playerManager!=null){
                List<Track> playList = playerManager.getPlayList();

                Track lastTrack = PrefsCleanUtil.getInstance().getObject("last_track_info", Track.class);
                if (lastTrack == null) {
                    Logger.exi("chenminglin", "createXiMaNotification onDetails return ");
                    return;
                }

                long albumId = lastTrack.getAlbum().getAlbumId();
                lastDataId = lastTrack.getDataId();
                int index=0;
                Track targetTrack=null;
                Logger.exi("cleaning", "WowFragment onDetails enter tarck " + lastDataId+" --"+albumId);
                if(lastDataId!=0&&albumId!=0) {
                    if(playList!=null&& playList.size()>0 ) {
                        for (int i = 0; i < playList.size(); i++) {
                            if (lastDataId == playList.get(i).getDataId()) {
                                index = i;
                                targetTrack = playList.get(i);
                                break;
                            }
                        }

                    }else{
                        if(lastPlayTracks!=null && lastPlayTracks.size()>0) {
                            targetTrack=lastPlayTracks.get(0);
                            for(int i=0;i<lastPlayTracks.size();i++){
                                if(lastDataId==lastPlayTracks.get(i).getDataId()){
                                    targetTrack=lastPlayTracks.get(i);
                                    index=i;
                                    break;
                                }
                            }
                            playerManager.addTracksToPlayList(lastPlayTracks);
                        }
                    }
                }

                Logger.exi("cleaning", "WowFragment onDetails enter tarck  ");
                if (targetTrack != null) {
                    Logger.exi("cleaning", "WowFragment onDetails enter tarck  " + targetTrack.getTrackTitle());

                    Intent intent = new Intent(getContext(), SongActivity.class);
                    intent.putExtra("position", index);
                    startActivity(intent);
                }
            }
        }

        /**
         * Same lookup as onDetails but only checks that a matching track exists before opening the
         * song detail screen without an animation; an empty player queue is filled from
         * lastPlayTracks first.
         */
        @Override
        public void onDetailedList() {
            if (AppUtil.isFastClick()) {
                return;
            }
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }

            if(playerManager!=null){
                List<Track> playList = playerManager.getPlayList();
                Track lastTrack = PrefsCleanUtil.getInstance().getObject("last_track_info", Track.class);
                if (lastTrack == null) {
                    Logger.exi("chenminglin", "createXiMaNotification onDetailedList return ");
                    return;
                }

                long albumId = lastTrack.getAlbum().getAlbumId();
                lastDataId = lastTrack.getDataId();
                Track  targetTrack=null;
                if(lastDataId!=0&&albumId!=0) {
                    if(playList!=null&& playList.size()>0 ) {
                        for (int i = 0; i < playList.size(); i++) {
                            if (lastDataId == playList.get(i).getDataId()) {
                                targetTrack = playList.get(i);
                                break;
                            }
                        }

                    }else{
                        if(lastPlayTracks!=null && lastPlayTracks.size()>0) {
                            for(int i=0;i<lastPlayTracks.size();i++){
                                if(lastDataId==lastPlayTracks.get(i).getDataId()){
                                    targetTrack=lastPlayTracks.get(i);
                                    break;
                                }
                            }
                            playerManager.addTracksToPlayList(lastPlayTracks);
                        }
                    }
                }

                if (targetTrack != null) {
                    Intent intent = new Intent(getContext(), SongDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Always returns false.
     */
    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Holds the fragment weakly so messages still queued do not keep a destroyed fragment in
     * memory; a message is passed to handleLooperMessage only while the fragment is still
     * reachable.
     */
    static class WowHandler extends Handler {
        WeakReference<WowFragment> fragmentRef;

        private WowHandler(WowFragment rankingListActivity) {
            fragmentRef = new WeakReference<WowFragment>(rankingListActivity);
        }

        @Override
        public void handleMessage(Message msg) {

            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().handleLooperMessage(msg);
            }
        }
    }

    /**
     * The grid shows topCategories, which are the first entries of allCategories, so the clicked
     * position indexes allCategories directly.
     */
    class CategoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (AppUtil.isFastClick()) {
                return;
            }
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }
            if (allCategories != null && allCategories.size() > 0) {
                UserCateBean.CategoryListBean listbean = allCategories.get(position);
                UmengAnalytics.onEventOneKeyCount(getContext(), "class_xmly_flrk_zj_click", "fl_name", listbean.getCategoryName());
                if (listbean != null) {
                    Logger.exi(Logger.ZYTAG, "getAlbumsList userEntrance getId  " + listbean.getCategoryId());
                    Intent intent = new Intent(getActivity(), CategoriesDetailActivity.class);
                    intent.putExtra("categories_id", listbean.getCategoryId());
                    intent.putParcelableArrayListExtra("all_categories", allCategories);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Shifts pages right of center to the left by 100 px per unit of position, e.g. position 0.5
     * moves the page by −50 px; pages at or left of center are left as they are.
     */
    public class ScrollOffsetTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            if(position>0){
                view.setTranslationX(position * -100 );
            }
        }

    }

    /**
     * Empty body, so any message reaching WowHandler has no effect.
     */
    private void handleLooperMessage(Message msg) {

    }
}
