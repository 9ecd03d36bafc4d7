/*
 * Shows a category browser: a vertical list of categories, a tag filter (a horizontal strip plus a
 * flow layout in a right-side drawer), a sort popup and a paged, pull-to-refresh list of albums.
 * Picking a category loads its tags. A successful tag load, a tag pick or a sort pick all lead to
 * RefreshListener.onRefresh, which after 200 ms resets to page 1 and calls loadAlbums. Scrolling
 * to the end asks LoadMoreListener for the next page. categoryId, selectedTagName and the sort
 * adapter's selected index are the shared state that every album request reads, and the albums
 * list is owned here and shown by albumsAdapter.
 */
package com.eldatix.clean.ximalaya.view;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.widget.FlowLayout;
import com.seldeno.next.widget.TagAdapter;
import com.seldeno.next.widget.TagFlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.ximalaya.AlbumsSortAdapter;
import com.eldatix.clean.ximalaya.CateAlbumsEmptyListAdapter;
import com.eldatix.clean.ximalaya.CateAlbumsListAdapter;
import com.eldatix.clean.ximalaya.CateTagFilterAdapter;
import com.eldatix.clean.ximalaya.CategoryDetailAdapter;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.entity.AlbumsListBean;
import com.eldatix.clean.ximalaya.entity.TagBean;
import com.eldatix.clean.ximalaya.entity.UserCateBean;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class CategoriesDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in initCategories: the id of the category to preselect, and the
     * parcelable list of all categories to show.
     */
    public static final String EXTRA_CATEGORIES_ID = "categories_id";
    public static final String EXTRA_ALL_CATEGORIES = "all_categories";

    /**
     * Current category; 0 means none, and then initCategories skips loading tags.
     */
    private int categoryId = 0;
    private RecyclerView categoryRecycler;
    private CategoryDetailAdapter categoryAdapter;

    private SwipeRefreshLayout refreshLayout;
    private RefreshListener refreshListener;
    private RecyclerView albumsRecycler;
    private CateAlbumsListAdapter albumsAdapter;
    private LinearLayoutManager albumsLayoutManager;
    /**
     * Page number of the next album request, starting at 1; refreshes reset it to 1 and load-more
     * increments it.
     */
    private int albumsPage = 1;
    /**
     * Backing list for albumsAdapter; refreshes clear it and each successful page appends to it,
     * so its positions match the positions used by click handling and exposure reporting.
     */
    private List<AlbumsBean> albums = new ArrayList<>();
    /**
     * The most recent album request, kept so loadAlbums can cancel it before starting another.
     */
    private Call<AlbumsListBean> albumsCall;
    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;
    /**
     * Tags of the current category; tagAdapter and tagFilterAdapter are built over this same list,
     * so a change to a TagBean's isSelected shows in both the drawer and the strip once both are
     * notified.
     */
    List<TagBean> tagList = new ArrayList<>();
    private DrawerLayout drawerLayout;
    private RecyclerView conditionRecycler;
    private CateTagFilterAdapter tagFilterAdapter;
    private LinearLayout rightListLayout;
    private RelativeLayout filterLayout;
    private LinearLayout filterButtonLayout;
    private LinearLayout sortLayout;
    private TextView sortNameView;
    private ImageView sortArrowView;
    private PopupWindow sortPopup;
    private AlbumsSortAdapter sortAdapter;
    /**
     * Tag name sent with album requests, null when no tag is chosen; cleared when the category
     * changes.
     */
    private String selectedTagName;
    private RecyclerView emptyRecycler;
    private CateAlbumsEmptyListAdapter emptyAdapter;
    private ArrayList<UserCateBean.CategoryListBean> categoryList = new ArrayList<>();
    private List<String> sortNames = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Category name sent with the click and show analytics events; stays empty if the intent's id
     * matches no category.
     */
    private String categoryName = "";

    @Override
    public int getContentViewId() {
        // Configures the status bar before the layout is chosen; older mode gets a separate layout
        // and also separate item and tag layouts further down.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(true);
        if (isOlderMode) {
            return R.layout.activity_categories_older;
        } else {
            return R.layout.activity_categories;
        }
    }

    @Override
    public void initViewAndData() {
        setBackTitle("分类");
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_statusbar));
        categoryRecycler = findViewById(R.id.rv_categories_tag);
        categoryAdapter = new CategoryDetailAdapter(this);
        categoryAdapter.setOnItemClickListener(new CategoryClickListener());
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        categoryRecycler.setLayoutManager(lm);
        categoryRecycler.setAdapter(categoryAdapter);

        refreshLayout = findViewById(R.id.swipe_playlist);
        refreshListener = new RefreshListener();
        refreshLayout.setOnRefreshListener(refreshListener);
        albumsRecycler = findViewById(R.id.rv_playlist_song);
        if (isOlderMode) {
            albumsAdapter = new CateAlbumsListAdapter(R.layout.item_category_albums_older, albums, this);
        } else {
            albumsAdapter = new CateAlbumsListAdapter(R.layout.item_category_albums, albums, this);
        }
        albumsAdapter.setOnItemClickListener(new AlbumClickListener());
        albumsLayoutManager = new LinearLayoutManager(this);
        albumsRecycler.setLayoutManager(albumsLayoutManager);
        albumsRecycler.setAdapter(albumsAdapter);
        // Reports the fully visible albums each time scrolling stops.
        albumsRecycler.addOnScrollListener(new ScrollListener());
        LoadMoreListener loadMoreListener = new LoadMoreListener();
        albumsAdapter.setOnLoadMoreListener(loadMoreListener, albumsRecycler);
        // Keeps load-more from firing while the loaded rows do not yet fill the list.
        albumsAdapter.disableLoadMoreIfNotFullPage();

        // Runs after albumsAdapter exists because it may call loadTags, whose success path
        // refreshes the albums.
        initCategories();

        // 标签抽屉
        drawerLayout = findViewById(R.id.dl_tag);
        // 右侧列表
        rightListLayout = findViewById(R.id.ll_right_list);
        rightListLayout.setVisibility(View.VISIBLE);
        tagFlowLayout = findViewById(R.id.tag_flow);
        // 每次只能点击一个
        tagFlowLayout.setMaxSelectCount(1);
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Because of the max select count, the set holds at most one position. If the set
                // is empty because the tag was deselected, pos stays 0 and selectedTagName stays
                // null, so albums load without a tag. Otherwise only the chosen TagBean is flagged
                // and its name becomes the filter.
                int pos = 0;
                // 清除选中状态
                for (int i = 0; i < tagList.size(); i++) {
                    tagList.get(i).isSelected = false;
                }
                selectedTagName = null;
                for (Integer integer : selectPosSet) {
                    pos = integer;
                    tagList.get(integer).isSelected = true;
                    selectedTagName = tagList.get(integer).tag_name;
                }
                if (tagAdapter != null) {
                    tagAdapter.notifyDataChanged();
                }
                if (tagFilterAdapter != null) {
                    tagFilterAdapter.notifyDataSetChanged();
                }
                // Keeps the strip in step with the drawer, closes the drawer, then reloads albums
                // from page 1 with the new tag; onRefresh resets the page itself.
                conditionRecycler.scrollToPosition(pos);
                drawerLayout.closeDrawers();
                refreshListener.onRefresh();
                Logger.exi("devuser", "CategoriesDetailActivity---onSelected----106--   = ");
            }
        });
        conditionRecycler = findViewById(R.id.rv_condition_tag);
        LinearLayoutManager lm2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        conditionRecycler.setLayoutManager(lm2);
        filterLayout = findViewById(R.id.rl_filter);
        filterLayout.setOnClickListener(this);
        filterButtonLayout = findViewById(R.id.ll_filter);
        filterButtonLayout.setOnClickListener(this);
        sortLayout = findViewById(R.id.ll_sort);
        sortLayout.setOnClickListener(this);
        sortNameView = findViewById(R.id.tv_sort_name);
        sortArrowView = findViewById(R.id.iv_sort_arrow);

        // Popup entries in display order; loadAlbums maps the selected index, not the text, to the
        // sort code it sends.
        sortNames.add("综合排序");
        sortNames.add("最多人看");
        sortNames.add("最近更新");
        sortAdapter = new AlbumsSortAdapter(sortNames);
        sortAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first runs the popup's dismiss listener, which resets the arrow; the
                // label and selected index are set before the refresh so the new request reads
                // them.
                sortPopup.dismiss();
                sortNameView.setText(sortNames.get(position));
                sortAdapter.setSelectIndex(position);
                refreshListener.onRefresh();
            }
        });

        // Fills the strip and the album empty view before any tags or albums arrive.
        setupFilterViews();
    }

    /**
     * 初始化分类列表，获取点击的分类的标签列表
     */
    private void initCategories() {
        // Also selects the row whose id matches categoryId, falling back to the first row when
        // none matches.
        if (getIntent() != null) {
            categoryId = getIntent().getIntExtra(EXTRA_CATEGORIES_ID, 0);
            categoryList = getIntent().getParcelableArrayListExtra(EXTRA_ALL_CATEGORIES);
            // 选中当前的“分类”
            int selectCategoryIndex = 0;
            for (int i = 0; i < categoryList.size(); i++) {
                if ((categoryList.get(i).getCategoryId()) == categoryId) {
                    selectCategoryIndex = i;
                    categoryName = categoryList.get(i).getCategoryName();
                    break;
                }
            }
            categoryAdapter.addData(categoryList);
            categoryAdapter.setSelectIndex(selectCategoryIndex);

            // Posted so the scroll runs after the list has been laid out with the newly added
            // rows.
            categoryRecycler.post(new Runnable() {
                @Override
                public void run() {
                    categoryRecycler.scrollToPosition(categoryAdapter.getSelectIndex());
                }
            });
        }
        if (categoryId != 0) {
            loadTags();
        }
    }

    /**
     * Switching category drops the tag filter and the shown albums, then loads the new category's
     * tags. Because loadTags triggers the album refresh only on success, the list stays empty
     * until then.
     */
    class CategoryClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            selectedTagName = null;
            if (categoryList != null && categoryList.size() > 0) {
                categoryId = categoryAdapter.getItem(position).getCategoryId();
                categoryName = categoryAdapter.getItem(position).getCategoryName();
                categoryAdapter.setSelectIndex(position);
                categoryAdapter.notifyDataSetChanged();
                albums.clear();
                albumsAdapter.notifyDataSetChanged();
                loadTags();
            }
        }
    }

    /**
     * Opens PlayListActivity with the tapped AlbumsBean under the style_category extra, and counts
     * the click with the category and album names. Rapid repeat taps are ignored, and taps without
     * a network only show a toast.
     */
    class AlbumClickListener implements BaseQuickAdapter.OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            if (AppUtil.isFastClick()) {
                return;
            }
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
                return;
            }
            Intent intent = new Intent(CategoriesDetailActivity.this, PlayListActivity.class);
            AlbumsBean useritem = albums.get(position);
            Logger.exi(Logger.ZYTAG, "radioListClickListener useritem " + position + " --" + useritem.getAlbumTitle() + " " + useritem.getId());
            intent.putExtra("style_category", useritem);
            startActivity(intent);
            HashMap<String, String> map = new HashMap<>();
            map.put("fl_name", categoryName);
            map.put("zj_name", useritem.getAlbumTitle());
            UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), "class_xmly_flpage_zj_click", map);
        }
    }


    /**
     * Bumps the page and loads it 200 ms after the adapter asks; if that load fails, loadAlbums
     * steps the page back. Without a network it shows a toast and still makes the request.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
        @Override
        public void onLoadMoreRequested() {

            Logger.exi(Logger.ZYTAG, " PlayListActivity onLoadMoreRequested isTrackCountClick ");
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
            }
            albumsRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    albumsPage++;
                    loadAlbums(true);
                }
            }, 200);
        }
    }

    /**
     * Shared entry point for pull-to-refresh, tag changes, sort changes and new tag lists. After
     * 200 ms it resets to page 1, shows the spinner and turns load-more off so no page request
     * runs alongside the refresh; loadAlbums turns load-more back on when the request returns data
     * or fails.
     */
    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            if (!NetworkUtil.hasNetWork()) {
                ToastUitl.showLong(R.string.check_network);
            }
            albumsRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    albumsPage = 1;
                    if (albumsPage == 0) {
                        refreshLayout.setRefreshing(false);
                    } else {
                        refreshLayout.setRefreshing(true);
                        albumsAdapter.setEnableLoadMore(false);
                        reloadAlbums();
                    }
                }
            }, 200);
        }
    }

    /**
     * 获取标签列表
     */
    private void loadTags() {
        // On success the fetched list replaces tagList, both tag views are rebuilt over it and
        // albums are refreshed. On error nothing changes, so the previous tags and albums stay.
        HttpClientController.getXmlyTagList(categoryId, new HttpClientController.ReqResultListener2<List<TagBean>>() {
            @Override
            public void onSuccess(List<TagBean> data) {
                tagList = data;
                // Inflates a fresh view per tag, colours it and sets its background from
                // isSelected, and enlarges the text to 16 in older mode; notifyDataChanged redraws
                // these views from the flags.
                tagAdapter = new TagAdapter<TagBean>(tagList) {
                    @Override
                    public View getView(FlowLayout parent, int position, TagBean tagBean) {
                        View view = null;
                        if (isOlderMode) {
                            view = LayoutInflater.from(CategoriesDetailActivity.this).inflate(R.layout.item_category_tag_older, null);
                        } else {
                            view = LayoutInflater.from(CategoriesDetailActivity.this).inflate(R.layout.item_category_tag, null);
                        }
                        TextView textView = view.findViewById(R.id.tv_tag);
                        if (isOlderMode) {
                            TextStyleUtil.setTextSize(textView, 16.0F);
                        }
                        if (tagBean.isSelected) {
                            textView.setTextColor(getResources().getColor(R.color.clean_theme_color));
                            if (isOlderMode) {
                                textView.setBackgroundResource(R.drawable.bg_ximalaya_tag_selected_older);
                            } else {
                                textView.setBackgroundResource(R.drawable.bg_ximalaya_tag_selected);
                            }
                        } else {
                            textView.setTextColor(getResources().getColor(com.seldeno.next.R.color.color_333333));
                            if (isOlderMode) {
                                textView.setBackgroundResource(R.drawable.bg_ximalaya_tag_normal_older);
                            } else {
                                textView.setBackgroundResource(R.drawable.bg_ximalaya_tag_normal);
                            }
                        }
                        textView.setText(tagBean.tag_name);
                        return view;
                    }
                };
                tagFlowLayout.setAdapter(tagAdapter);

                int layoutId = isOlderMode ? (R.layout.item_category_tag_older) : (R.layout.item_category_tag);
                tagFilterAdapter = new CateTagFilterAdapter(layoutId, tagList);
                // A strip tap picks exactly one tag: every flag is cleared, the tapped one is set,
                // both views are redrawn and albums are refreshed. data and tagList are the same
                // list here, so one position indexes both.
                tagFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        selectedTagName = data.get(position).tag_name;

                        // 清除选中状态
                        Iterator<TagBean> iterator = tagList.iterator();
                        while (iterator.hasNext()) {
                            iterator.next().isSelected = false;
                        }
                        tagList.get(position).isSelected = true;
                        tagAdapter.notifyDataChanged();
                        tagFilterAdapter.notifyDataSetChanged();

                        refreshListener.onRefresh();
                    }
                });
                conditionRecycler.setAdapter(tagFilterAdapter);
                // Loads page 1 for the new category with the current tag and sort.
                refreshListener.onRefresh();
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {

            }
        });
    }

    /**
     * A refresh is a load that is not a load-more, so it resets albumsPage to 1.
     */
    private void reloadAlbums() {
        loadAlbums(false);
    }

    /**
     * Requests one page of albums for categoryId, selectedTagName and the chosen sort. When
     * isLoadMore is false the list is replaced and scrolled to the top; when it is true the page
     * is appended.
     */
    private void loadAlbums(final boolean isLoadMore) {
        if (!isLoadMore) {
            albumsPage = 1;
        }
        Logger.exi(Logger.ZYTAG, " PlayListActivity getAlbumsList start albumsPage = " + albumsPage + " categoriesId = " + categoryId+" albumTagName= "+selectedTagName);
        // Maps the popup index to the request code: index 0 sends 1, index 1 sends 3 and index 2
        // sends 2; any other index, or no sort adapter, sends 1.
        int sort = 1;
        if (sortAdapter != null) {
            switch (sortAdapter.getSelectIndex()) {
                case 0:
                    sort = 1;
                    break;
                case 1:
                    sort = 3;
                    break;
                case 2:
                    sort = 2;
                    break;
            }
        }
        // Cancels the earlier request so that albumsCall only holds the latest one, for example
        // when a refresh starts while a load-more is pending.
        if (albumsCall != null) {
            albumsCall.cancel();
        }
        // Captures the page this request is for, so a failure rolls back albumsPage only if no
        // later call has moved it.
        final int requestedPage = albumsPage;
        albumsCall = HttpClientController.getAlbumsList(albumsPage, 20, sort, categoryId, selectedTagName, new HttpClientController.ReqResultListener() {
            @Override
            public <T> void onSuccess(T data) {
                // The response can arrive after the activity starts finishing; its views are then
                // left alone.
                if (CategoriesDetailActivity.this.isFinishing()) {
                    return;
                }
                Logger.exi(Logger.ZYTAG, " PlayListActivity getAlbumsList start ");
                AlbumsListBean rn = (AlbumsListBean) data;
                if (rn != null) {
                    AlbumsListBean.DataBean dataBean = rn.getData();
                    if (dataBean != null) {

                        List<AlbumsBean> newAlbumData = dataBean.getAlbums();
                        // An empty or missing page ends load-more and returns. On a refresh the
                        // list is emptied and the spinner stopped first.
                        if (newAlbumData == null || newAlbumData.size() <= 0) {
                            if (!isLoadMore) {
                                albums.clear();
                                albumsAdapter.notifyDataSetChanged();
                                refreshLayout.setRefreshing(false);
                            }
                            albumsAdapter.loadMoreEnd();
                            return;
                        }
                        Logger.exi(Logger.ZYTAG, " PlayListActivity getAlbumsList isRefreshing " + refreshLayout.isRefreshing());
                        if (!isLoadMore) {
                            if (albums != null) {
                                albums.clear();
                            }
                        }
                        // setNewData is given the same list object that the adapter was built
                        // over.
                        albums.addAll(newAlbumData);
                        albumsAdapter.setNewData(albums);
                        // Success stops the spinner, turns back on the load-more that the refresh
                        // turned off, and marks the pending load-more as done.
                        refreshLayout.setRefreshing(false);
                        albumsAdapter.setEnableLoadMore(true);
                        albumsAdapter.loadMoreComplete();

                        if (!isLoadMore) {
                            albumsRecycler.scrollToPosition(0);
                        }
                        // Counts the rows that are fully visible once the new data is shown.
                        reportAlbumsShown();
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean isNetWorkError) {
                Logger.exi(Logger.ZYTAG, " PlayListActivity getAlbumsList onError ");
                if (CategoriesDetailActivity.this.isFinishing()) {
                    return;
                }

                // Load-more failures are passed to the adapter; refresh failures stop the spinner.
                if (isLoadMore) {
                    // Example: a load-more for page 3 fails while albumsPage is still 3, so it
                    // drops to 2 and the next load-more asks for page 3 again. If a refresh has
                    // since set it to 1, it is left alone.
                    if (albumsPage == requestedPage) {
                        albumsPage--;
                    }
                    albumsAdapter.loadMoreFail();
                } else {
                    // onRefresh turned load-more off; it is turned back on so scrolling can fetch
                    // pages again.
                    refreshLayout.setRefreshing(false);
                    albumsAdapter.setEnableLoadMore(true);
                }
            }
        });
    }

    /**
     * Handles the sort button, which opens a popup, and the two filter controls, which both open
     * the tag drawer on the right. Every click, handled or not, is passed to the Sensors Data
     * click tracker at the end.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_sort:
                if (sortPopup != null && sortPopup.isShowing()) {
                    break;
                }
                // Opening is blocked for 500 ms after a dismiss, so a tap on the sort button that
                // closes the popup as an outside touch does not reopen it at once.
                if (canShowSortPopup == false) {
                    break;
                }
                sortArrowView.setRotation(180);
                // A new popup and list are built each time it opens, sharing the one sortAdapter
                // so the selected index carries over.
                RecyclerView recyclerView = new RecyclerView(this);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.setAdapter(sortAdapter);
                recyclerView.setBackgroundResource(R.color.common_white);
                // The popup takes the button's width and three times its height, one button height
                // for each of the three sort entries.
                sortPopup = new PopupWindow(recyclerView, v.getWidth(), v.getHeight() * 3);
                sortPopup.setOutsideTouchable(true);
                sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        sortArrowView.setRotation(0);
                        canShowSortPopup = false;
                        v.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canShowSortPopup = true;
                            }
                        }, 500);
                    }
                });
                // Opens directly below the sort button; the arrow turns back to 0 in the dismiss
                // listener.
                sortPopup.showAsDropDown(v);
                break;
            case R.id.ll_filter:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case R.id.rl_filter:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Only the idle state is reported, so rows passed during a fling are not counted.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                reportAlbumsShown();
            }
        }
    }

    boolean canShowSortPopup = true;

    /**
     * Sends one show event per fully visible album row with the category name; for example, if
     * rows 2 to 5 are fully visible, four events are sent. Nothing is sent for an empty list, when
     * no row is fully visible, or when the last visible position lies beyond the albums list.
     */
    private void reportAlbumsShown() {
        int albumsListFirstItem = albumsLayoutManager.findFirstCompletelyVisibleItemPosition();
        int albumsListLastItem = albumsLayoutManager.findLastCompletelyVisibleItemPosition();
        Logger.exi(Logger.ZYTAG, " onScrollStateChanged albumsListManager firstItemPos start " + albumsListFirstItem + " lastItemPos " + albumsListLastItem);

        if (albums != null && albums.size() > 0) {
            if (albumsListFirstItem != RecyclerView.NO_POSITION
                    && albumsListLastItem != RecyclerView.NO_POSITION && albumsListLastItem < albums.size()) {
                for (int i = albumsListFirstItem; i <= albumsListLastItem; i++) {
                    AlbumsBean albumsBean = albums.get(i);
                    Logger.exi(Logger.ZYTAG, " onScrollStateChanged albumsBean " + albumsBean.getAlbumTitle());
                    HashMap<String, String> map = new HashMap<>();
                    map.put("fl_name", categoryName);
                    map.put("zj_name", albumsBean.getAlbumTitle());
                    UmengAnalytics.onEventCount(CleanAppApplication.getInstance(), "class_xmly_flpage_zj_show", map);
                }
            }
        }
    }

    /**
     * Builds the first strip from four TagBean(true) entries, and sets as the album empty view a
     * non-scrolling list of 15 blank AlbumsBean rows, which is shown while albums is empty.
     * loadTags later replaces tagList and the strip's adapter.
     */
    private void setupFilterViews() {
        tagList.add(new TagBean(true));
        tagList.add(new TagBean(true));
        tagList.add(new TagBean(true));
        tagList.add(new TagBean(true));
        int layoutId = isOlderMode ? (R.layout.item_category_tag_older) : (R.layout.item_category_tag);
        tagFilterAdapter = new CateTagFilterAdapter(layoutId, tagList);
        conditionRecycler.setAdapter(tagFilterAdapter);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view_category_albums, null, false);
        emptyRecycler = emptyView.findViewById(R.id.rv_empty);
        List<AlbumsBean> data = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            data.add(new AlbumsBean());
        }
        emptyRecycler.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        emptyAdapter = new CateAlbumsEmptyListAdapter(data, this);
        emptyRecycler.setAdapter(emptyAdapter);

        // The inner RecyclerView, not the inflated root, is what the adapter shows as its empty
        // view.
        albumsAdapter.setEmptyView(emptyRecycler);
    }
}
