/*
 * Runs the search landing screen, which shows saved search history as a two-column grid and a list
 * of hot searches. History goes through the presenter and model pair that the base class supplies.
 * Hot search goes through a second presenter built in this class. Each onResume requests hot
 * searches if none are shown yet, restarts the 30-interval polling and reloads history. onPause
 * destroys the hot-search presenter, so the next onResume rebuilds it. History is held
 * newest-first in historyList and is cut to four entries unless the user expands it from the title
 * bar.
 */
package com.seldeno.next.search.searcher.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.seldeno.next.R;
import com.seldeno.next.adapter.HistoryRecyclerAdapter;
import com.seldeno.next.adapter.HotSearchListAdapter;
import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.bean.SearchHistoryBean;
import com.seldeno.next.callback.ItemDeleteListener;
import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.SoftInputKeyboardUtils;
import com.seldeno.next.common.commonwidget.CommonTipDialog;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.search.searcher.client.history.contract.SearchHistoryContract;
import com.seldeno.next.search.searcher.client.history.model.SearchHistoryModelImpl;
import com.seldeno.next.search.searcher.client.history.presenter.SearchHistoryPresenterImpl;
import com.seldeno.next.search.searcher.server.hotsearch.contract.HotSearchContract;
import com.seldeno.next.search.searcher.server.hotsearch.model.HotSearchModelImpl;
import com.seldeno.next.search.searcher.server.hotsearch.presenter.HotSearchPresenterImpl;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.widget.ScrollGridLayoutManager;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页默认显示
 */
public class SearchDefaultFragment extends BaseFragment<SearchHistoryPresenterImpl, SearchHistoryModelImpl> implements ItemDeleteListener, SearchHistoryContract.View, HotSearchContract.View, SearchBarActivity.HistorySaver {

    private ImageView clearHistoryImg;
    private LinearLayout searchHistoryLayout;
    private LinearLayout hotSearchLayout;
    private IRecyclerView historyRecycler;
    private IRecyclerView hotSearchRecycler;
    private HistoryRecyclerAdapter historyAdapter;
    private HotSearchListAdapter hotSearchAdapter;
    /**
     * Full history in display order; the adapter may hold only the first four of these entries.
     * initView replaces this list and onDestroyView sets it to null.
     */
    private List<BaseSearchBean> historyList = new ArrayList<>();
    /**
     * Built here rather than by the base class, and set to null in onPause and onDestroyView, so
     * callers must check it for null.
     */
    private HotSearchContract.Presenter hotSearchPresenter;

    //搜索历史展开/折叠标识，默认折叠
    private boolean historyExpanded = false;
    private LinearLayout historyTitleLayout;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_search_default;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
        // The base class supplies only the history pair, so the hot-search presenter and model are
        // created and wired here.
        hotSearchPresenter = new HotSearchPresenterImpl();
        hotSearchPresenter.setVM(this, new HotSearchModelImpl());
        hotSearchPresenter.mContext = getContext();
    }

    @Override
    protected void initView(View view) {
        clearHistoryImg = (ImageView) rootView.findViewById(R.id.clear_history_img);
        historyTitleLayout = (LinearLayout) rootView.findViewById(R.id.history_title_layout);
        searchHistoryLayout = (LinearLayout) rootView.findViewById(R.id.search_history_layout);
        hotSearchLayout = (LinearLayout) rootView.findViewById(R.id.hot_search_layout);
        historyRecycler = (IRecyclerView) rootView.findViewById(R.id.history_recycler);
        hotSearchRecycler = (IRecyclerView) rootView.findViewById(R.id.hot_search_recycler);

        // Hides the refresh header and load-more footer so that only the items show.
        historyRecycler.getLoadMoreFooterView().setVisibility(View.GONE);
        historyRecycler.getRefreshHeaderView().setVisibility(View.GONE);
        historyRecycler.setLayoutManager(new ScrollGridLayoutManager(getContext(), 2));
        // The adapter gets this fragment as its ItemDeleteListener, and the host must be a
        // SearchBarActivity or the cast throws.
        historyAdapter = new HistoryRecyclerAdapter(getContext(), this, (SearchBarActivity) getActivity());
        historyRecycler.setAdapter(historyAdapter);

        hotSearchRecycler.getLoadMoreFooterView().setVisibility(View.GONE);
        hotSearchRecycler.getRefreshHeaderView().setVisibility(View.GONE);
        // Turns off the hot list's own vertical scrolling.
        LinearLayoutManager layoutManagerHot = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        hotSearchRecycler.setLayoutManager(layoutManagerHot);
        hotSearchAdapter = new HotSearchListAdapter(getContext(), (SearchBarActivity) getActivity());
        hotSearchRecycler.setAdapter(hotSearchAdapter);
        // A fresh list is needed after each view creation because onDestroyView leaves the field
        // null.
        historyList = new ArrayList<>();
        bindListeners();
    }

    private void bindListeners() {
        // Hides the keyboard and asks for confirmation; history is cleared only on confirm, and
        // both buttons report their own event.
        clearHistoryImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftInputKeyboardUtils.hideSoftInputKeyboard(getActivity());
                EventReporter.onEvent(getContext(), "um_search_clean_history_click_1070");
                CommonTipDialog commonTipDialog = new CommonTipDialog(getContext());
                commonTipDialog.setContentText(getString(R.string.clear_tips_content));
                commonTipDialog.show();
                commonTipDialog.setOnDialogButtonsClickListener(new CommonTipDialog.OnDialogButtonsClickListener() {
                    @Override
                    public void onCancelClick(View v) {
                        EventReporter.onEvent(getContext(), "um_search_clean_history_cancel_click_1070");
                    }

                    @Override
                    public void onConfirmClick(View v) {
                        EventReporter.onEvent(getContext(), "um_search_clean_history_affirm_click_1070");
                        clearSearchHistory();
                    }
                });
            }
        });

        historyTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the state and redraws at once; with four or fewer entries the redraw looks
                // the same.
                historyExpanded = !historyExpanded;
                updateHistoryDisplay(historyExpanded);
            }
        });
    }


    @Override
    public void saveHistory(String searchStr) {
        // Saving is skipped while the base presenter is not yet set.
        if (mPresenter != null) {
            mPresenter.saveSearchHistory(searchStr);
        }
    }

    @Override
    public void showSearchHistory(List<BaseSearchBean> searchList) {
        LogUtils.logi("加载历史记录 size = " + searchList.size());
        // Clears first so that a reload replaces the entries instead of adding to them.
        historyList.clear();
        if (searchList.size() > 0) {
            searchHistoryLayout.setVisibility(View.VISIBLE);
            // Reverses the caller's list in place: a list [a, b, c] becomes c, b, a, so its last
            // entry shows first.
            Collections.reverse(searchList);
            historyList.addAll(searchList);
            updateHistoryDisplay(historyExpanded); // 根据状态更新显示
        } else {
            searchHistoryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearSearchHistory() {
        // Hides the section before the presenter clears storage; historyList itself stays filled
        // until the next showSearchHistory call.
        searchHistoryLayout.setVisibility(View.GONE);
        mPresenter.clearSearchHistory();
    }


    @Override
    public void showHotSearchView(List<HotSearchBean> hotSearchList) {
        // A null or empty result hides the section. Otherwise the adapter is always refilled, but
        // the prefs write and the broadcast happen only when the JSON differs from what is stored
        // under "hotSearchString".
        if (hotSearchList != null && hotSearchList.size() > 0) {
            String hotSearchNew = JSON.toJSONString(hotSearchList);
            if (!TextUtils.isEmpty(hotSearchNew.toString()) && !hotSearchNew.toString().equals(PrefsUtil.getInstance().getString("hotSearchString", ""))) {
                PrefsUtil.getInstance().putString("hotSearchString", JSON.toJSONString(hotSearchList));
                Intent intent = new Intent();
                intent.setAction("com.seldeno.next.broadcast.DATA_CHANGED");
                intent.putExtra("Hot_Search_String", JSON.toJSONString(hotSearchList));
                // The DATA_CHANGED broadcast carries the same JSON in the "Hot_Search_String"
                // extra, so receivers need not read prefs.
                getActivity().sendBroadcast(intent);
            }
            hotSearchAdapter.replaceAll(hotSearchList);
            hotSearchLayout.setVisibility(View.VISIBLE);
        } else {
            hotSearchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新搜索历史的显示
     *
     * @param expanded 是否展开
     */
    private void updateHistoryDisplay(boolean expanded) {
        if (historyList != null) {
            // With six entries collapsed, the adapter gets indexes 0 to 3; expanded, it gets all
            // six and reports the expand event on every redraw.
            if (historyList.size() <= 4) {
                historyAdapter.replaceAll(historyList);

            } else if (expanded) {
                EventReporter.onEvent(getActivity(), "um_expand_history_1070");
                historyAdapter.replaceAll(historyList);
            } else {
                List<BaseSearchBean> historyListFour = new ArrayList<>();
                historyListFour.clear();
                // Copies the subList view into a separate list, so the adapter does not hold a
                // view backed by historyList.
                historyListFour.addAll(historyList.subList(0, 4));
                historyAdapter.replaceAll(historyListFour);
            }
        }
    }

    /**
     * 删除历史记录item
     */
    @Override
    public void onItemDelete(Object item) {
        // Null items and items that are not BaseSearchBean are ignored, but the cast below also
        // needs the item to be a SearchHistoryBean.
        if (null == item || !(item instanceof BaseSearchBean)) {
            return;
        }
        EventReporter.onEvent(getActivity(), "um_search_long_press_delete_history_click_1070");
        SearchHistoryBean searchHotBean = (SearchHistoryBean) item;
        // Removes the item from the local list using equals, then the presenter deletes the stored
        // entry by its search string.
        historyList.remove(searchHotBean);
        mPresenter.clearSpecificHistory(searchHotBean.getSearchHistory());
        // When the last entry is deleted the section is hidden instead of being redrawn empty.
        if (historyList.size() == 0) {
            searchHistoryLayout.setVisibility(View.GONE);
        } else {
            // 更新显示，保持当前展开/折叠状态
            updateHistoryDisplay(historyExpanded);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause sets the presenter to null, so every resume after a pause runs on a fresh
        // instance.
        if (hotSearchPresenter == null) {
            hotSearchPresenter = new HotSearchPresenterImpl();
            hotSearchPresenter.setVM(this, new HotSearchModelImpl());
            hotSearchPresenter.mContext = getContext();
        }
        // The one-off fetch runs only while no hot searches are shown; polling below starts on
        // every resume regardless.
        if (hotSearchAdapter != null && hotSearchAdapter.getSize() == 0) {
            hotSearchPresenter.requestLatestHotSearch();//获取最新的热搜
        }
        hotSearchPresenter.requestHotSearchEveryMin(30L);//定时轮询热搜数据
        mPresenter.getSearchHistory();    //加载搜索历史
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hotSearchPresenter != null) {
            hotSearchPresenter.onDestroy();
            hotSearchPresenter = null;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (hotSearchPresenter != null) {
            hotSearchPresenter.onDestroy();
            hotSearchPresenter = null;
        }
        historyAdapter.clear();
        hotSearchAdapter.clear();
        historyList.clear();
        historyAdapter = null;
        hotSearchAdapter = null;
        historyList = null;
    }
}
