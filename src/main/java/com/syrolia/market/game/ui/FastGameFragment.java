/*
 * Shows two lists: a horizontal row of recently played fast games read from PlayedAppDao, and a
 * paged server list fed by FastGamePresenter. initView wires both lists, requests page 1, and sets
 * load-more to advance the page and reload to ask for page 1 again. returnFastGameAppListInfoData
 * either appends or replaces the list. handleAddEvent puts a newly played game at the front unless
 * its detail URL is already shown. onDestroy hands each game item's disposable to Utils.dispose.
 */
package com.syrolia.market.game.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.rxdownload.function.Utils;
import com.syrolia.market.R;
import com.syrolia.market.entity.FastGameEntity4DB;
import com.syrolia.market.db.PlayedAppDao;
import com.syrolia.market.customview.CustomGridLayoutManager;
import com.syrolia.market.game.adapter.FastGameAdapter;
import com.syrolia.market.game.adapter.FastGamePlayedAdapter;
import com.syrolia.market.game.bean.FastGameBean;
import com.syrolia.market.game.contract.FastGameContract;
import com.syrolia.market.game.model.FastGameModel;
import com.syrolia.market.game.presenter.FastGamePresenter;
import com.syrolia.market.recycleview.PracticalRecyclerView;
import com.syrolia.market.utils.AppContextUtils;

import java.util.List;

public class FastGameFragment extends BaseFragment<FastGamePresenter, FastGameModel> implements FastGameContract.View {
    private PracticalRecyclerView gameRecyclerView;
    private LinearLayout playedLayout;
    private LoadingTip loadingTip;
    private FastGameAdapter gameAdapter;
    /**
     * Last requested page, starting at 1 and raised before each load-more. Reload asks for page 1
     * without changing it, so a later load-more continues from this value.
     */
    private int page = 1;
    private String gameType;
    private PracticalRecyclerView playedRecyclerView;
    private FastGamePlayedAdapter playedAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.market_activity_fast_game_view;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        playedLayout = rootView.findViewById(R.id.ll_played_view);
        playedRecyclerView = rootView.findViewById(R.id.played_prv_app_list);
        gameRecyclerView = rootView.findViewById(R.id.game_prv_app_list);
        loadingTip = rootView.findViewById(R.id.game_loadedTip);
        // recently played games, loaded from the local database
        CustomGridLayoutManager layoutManager = new CustomGridLayoutManager(getActivity(), 1);
        layoutManager.setScrollEnabled(false);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        playedRecyclerView.setLayoutManager(layoutManager);
        playedRecyclerView.setAutoLoadEnable(true);
        playedAdapter = new FastGamePlayedAdapter(getContext());
        playedRecyclerView.setAdapter(playedAdapter);
        // The query runs on the calling thread during initView. On a null or empty result, the
        // played layout keeps its visibility from the XML.
        final List<FastGameEntity4DB> playedApps = new PlayedAppDao(AppContextUtils.getContext()).queryAllData();
        if (playedApps != null && playedApps.size() > 0) {
            playedAdapter.addAll(playedApps);
            playedLayout.setVisibility(View.VISIBLE);
        }

        // game list, loaded from the server
        gameAdapter = new FastGameAdapter(getContext());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        gameRecyclerView.setAutoLoadEnable(true);
        gameRecyclerView.setLoadMoreViewEnabled(true);
        gameRecyclerView.setAdapter(gameAdapter);
        // Fixed here and reused by every later page and reload request.
        gameType = "Market_H5_Game";
        if (gameAdapter.getDataSize() <= 0) {
            LogUtils.logd("getSublistAppListInfoDataRequest ");
            mPresenter.getFastGameDataRequest(gameType, 1);
        }

        gameRecyclerView.setLoadMoreListener(new PracticalRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: after the initial page 1, the first scroll to the end requests page 2,
                // the next one page 3.
                page++;
                mPresenter.getFastGameDataRequest(gameType, page);
            }
        });

        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                mPresenter.getFastGameDataRequest(gameType, 1);
            }
        });
    }


    @Override
    public void showLoading(String title) {
        LogUtils.logd("Pengphy:Class name = FastGameFragment ,methodname = showLoading ,paramete = [title]");
        // The spinner appears only while the list is empty, so load-more and reload never cover
        // items already shown.
        if (gameAdapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        // With items already showing, an error leaves them visible and shows no error tip.
        if (gameAdapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        }
    }


    @Override
    public void returnFastGameAppListInfoData(List<FastGameBean.ListBean> apkListBeen) {

        // Refresh and load-more indicators close and the tip hides before the payload is examined,
        // so even an empty page ends the loading state.
        gameRecyclerView.closeRefreshing();
        gameRecyclerView.closeLoadingMore();
        loadingTip.setVisibility(View.GONE);
        LogUtils.logd("Pengphy:Class name = FastGameFragment ,methodname = returnFastGameAppListInfoData ,paramete = [apkListBeen]"+apkListBeen.size());
        if (apkListBeen != null && apkListBeen.size() >= 0) {
            // An empty page counts as the end: the no-more footer shows and load-more turns off.
            if (apkListBeen.size() == 0) {
                LogUtils.logi("apkListBeen.size() == 0");
                gameRecyclerView.setNoMoreViewEnabled(true);
                gameRecyclerView.setLoadMoreViewEnabled(false);
            } else {
                // Appends only when the adapter already has items and this page is not entirely
                // contained in them, judged by the elements' equals; otherwise it clears and
                // refills. Example: the first page into an empty adapter takes the replace branch,
                // and so does a reload whose page 1 matches what is shown.
                if (gameAdapter.getData().size() > 0 && !gameAdapter.getData().containsAll(apkListBeen)) {
                    LogUtils.logd("subList = 111 ");
                    gameAdapter.addAll(apkListBeen);
                    LogUtils.logd("subList = 111 size = " + gameAdapter.getDataSize());
                } else {
                    LogUtils.logd("subList = 222 ");
                    gameAdapter.clearData();
                    gameAdapter.addAll(apkListBeen);
                }
                // Loading more stays on after any non-empty page.
                gameRecyclerView.setNoMoreViewEnabled(false);
                gameRecyclerView.setLoadMoreViewEnabled(true);
            }
        }
    }

    @Override
    public void handleAddEvent(Object object) {
        // Null messages are ignored; any other type than FastGameEntity4DB would throw
        // ClassCastException on the cast.
        if (object != null) {
            final FastGameEntity4DB playedApp = (FastGameEntity4DB) object;
            if (playedAdapter.getData() != null && playedAdapter.getDataSize() > 0) {
                boolean isExist = false;
                // only add games that are not already in the played list
                List<FastGameEntity4DB> data = playedAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    // Duplicates are detected by equal detail URLs, and the first match stops the
                    // scan.
                    if (data.get(i).getDetailUrl().equals(playedApp.getDetailUrl())) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    playedAdapter.notifyDataSetChanged();
                    try {
                        // Index 0 puts the newest game first; an exception here is only logged,
                        // and the layout is still made visible.
                        playedAdapter.insert(0, playedApp);
                    } catch (Exception e) {
                        LogUtils.loge(" handleAddEvent ,exception = " + e.getMessage());
                    }
                    playedLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no played games yet, the game becomes the first item and the row is shown.
                playedAdapter.add(playedApp);
                playedAdapter.notifyDataSetChanged();
                playedLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes every loaded game item's disposable to Utils.dispose once the fragment is
        // destroyed.
        List<FastGameBean.ListBean> data = gameAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            Utils.dispose(data.get(i).disposable);
        }
    }
}
