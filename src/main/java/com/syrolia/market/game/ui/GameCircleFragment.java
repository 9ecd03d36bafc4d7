/*
 * Shows game-circle pages in an IRecyclerView. initRecyclerView builds the adapter and requests
 * page 1, and onLoadMore raises page and requests the next page when a network is present.
 * returnGameCircleData appends the results and sets the footer state. The first page starts with
 * an extra item carrying only the app info. Install and uninstall events flip the installed flag
 * on the first matching app info and refresh that row.
 */
package com.syrolia.market.game.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.seldeno.next.common.base.BaseFragment;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.OnLoadMoreListener;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.syrolia.market.R;
import com.syrolia.market.game.adapter.GameCircleAdapter;
import com.syrolia.market.game.bean.GameCircleBean;
import com.syrolia.market.game.contract.GameCircleContract;
import com.syrolia.market.game.model.GameCircleModle;
import com.syrolia.market.game.presenter.GameCirclePresenter;
import com.syrolia.market.utils.AppContextUtils;

import java.util.ArrayList;
import java.util.List;

public class GameCircleFragment extends BaseFragment<GameCirclePresenter, GameCircleModle> implements OnLoadMoreListener, GameCircleContract.View {
    private IRecyclerView recyclerView;
    private GameCircleAdapter circleAdapter;
    private int page = 1;
    /**
     * Six items are requested per page; page starts at 1 and only grows in onLoadMore.
     */
    private int pageSize = 6;
    private LoadingTip loadingTip;
    @Override
    public void showLoading(String title) {
        // The spinner appears only while nothing is listed, so a load-more request leaves the
        // items visible.
        if (circleAdapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
        }
    }

    @Override
    public void stopLoading() {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
    }

    @Override
    public void showErrorTip(String msg) {
        if (circleAdapter.getDataSize() <= 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.netError);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_game_circle;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView(View rootView) {
        recyclerView = rootView.findViewById(R.id.game_circle_recyclerview);
        loadingTip = (LoadingTip) rootView.findViewById(R.id.load_tip);
        initRecyclerView();
        initListeners();
    }

    private void initListeners() {
        recyclerView.setOnLoadMoreListener(this);
        loadingTip.setOnReloadListener(new LoadingTip.onReloadListener() {
            @Override
            public void reload() {
                // Reload requests only when online and the list is still empty, and it asks for
                // the current page rather than resetting to 1.
                if (NetWorkUtils.hasNetwork(getContext())) {
                    if (circleAdapter.getDataSize() <= 0) {
                        mPresenter.requestGameCircleData(page, pageSize);
                    }
                } else {
                    ToastUitl.showShort(getString(R.string.common_no_network));
                }
            }
        });

    }

    @Override
    public void returnGameCircleData(GameCircleBean gameCircleBean) {
        // A status other than 200 adds nothing and sets the footer to THE_END.
        if (gameCircleBean.getStatus() == 200 && gameCircleBean != null) {
            List<GameCircleBean.CirclesBean> list = new ArrayList<>();
            // the first item only carries the app info header
            if (page == 1) {
                // Only page 1 gets this item, so the app info appears once at the top.
                GameCircleBean.CirclesBean item0 =new GameCircleBean.CirclesBean();
                item0.setApkinfoBean(gameCircleBean.getApkinfo());
                list.add(item0);
            }
            boolean hasCircles = gameCircleBean.getCircles()!=null && !gameCircleBean.getCircles().isEmpty();
            if (hasCircles){
                list.addAll(gameCircleBean.getCircles());
            }
            // Example: a page 1 with no circles still adds the app-info item alone, then the
            // footer shows THE_END.
            if (list.size() > 0) {
                circleAdapter.addAll(list);
            }
            // A non-empty page hides the footer; an empty one stops refreshing and marks the end.
            if (hasCircles) {
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.GONE);
            } else {
                recyclerView.setRefreshing(false);
                recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
            }
        } else {
            recyclerView.setRefreshing(false);
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
        }

    }

    @Override
    public void handleAddEvent(String pkg) {
        updateInstalledState(pkg,true);

    }

    @Override
    public void handleUninstallEvent(String pkg) {
        updateInstalledState(pkg,false);
    }

    private void initRecyclerView() {
        circleAdapter = new GameCircleAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(circleAdapter);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to 12 recycled views of view type 1 in this pool.
        viewPool.setMaxRecycledViews(1, 12);
        recyclerView.setRecycledViewPool(viewPool);
        // The first request goes out during view setup, before initListeners registers load-more
        // and reload.
        mPresenter.requestGameCircleData(page, pageSize);
    }

    private void updateInstalledState(String pkg,boolean installed) {
        // Stops at the first item whose app info has this package name; items without app info are
        // skipped.
        for(int i=0;i<circleAdapter.getData().size();i++){
            GameCircleBean.ApkinfoBean apk = circleAdapter.getData().get(i).getApkinfoBean();
            if(apk!=null&&pkg.equals(apk.getPackName())){
                apk.setInstalled(installed);
                circleAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onLoadMore(View view) {
        LogUtils.logi("onLoadMore()==");
        if (NetWorkUtils.hasNetwork(AppContextUtils.getContext())) {
            // Raised before the request: with page 1 loaded at start, the first load-more asks for
            // page 2.
            page++;
            recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.LOADING);
            mPresenter.requestGameCircleData(page, pageSize);
        } else {
            // Offline, page stays unchanged and only the refresh indicator is cleared.
            ToastUitl.showLong(R.string.connect_error);
            recyclerView.setRefreshing(false);
        }
    }
}
