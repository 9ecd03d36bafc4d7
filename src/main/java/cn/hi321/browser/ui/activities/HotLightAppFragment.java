/*
 * Lists light apps in a paged list whose first page loads lazily through LazyFragment, and whose
 * later pages load as the user scrolls. loadData shows the loading view and asks the controller
 * for the first page. Results come back through the ILightAppManagerView methods: showLightAppList
 * builds the adapter and showMoreLightAppList appends pages. The fragment is registered on
 * EventBus from initView until onDestroy, so a network change can retry a load that never produced
 * a list.
 */
package cn.hi321.browser.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import cn.hi321.browser.adapter.LightAppAdapter;
import cn.hi321.browser.controllers.ILightAppManagerView;
import cn.hi321.browser.controllers.LightAppManagerControler;
import cn.hi321.browser.utils.NoFastClickUtil;
import cn.hi321.browser.view.CommonLoadingView;
import cn.hi321.browser.view.LoadmoreListView;
import cn.hi321.browser.view.OnLoadMoreListener;
import cn.hi321.browser.view.OnRetryListener;

import com.example.zxwk888.R;
import com.eldatix.toutiao.pojo.ColumnItem;
import com.eldatix.toutiao.pojo.NetChangeStatusEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

public class HotLightAppFragment extends LazyFragment implements ILightAppManagerView {

    LightAppManagerControler controller = new LightAppManagerControler(this);

    @Override
    public final int getContentViewId() {
        return R.layout.fragment_lightapp_manager;
    }

    private List<ColumnItem> lightApps;
    private LightAppAdapter adapter;

    private LoadmoreListView listView;
    private CommonLoadingView loadingView;

    /**
     * Does nothing until the first page has arrived, because the adapter is only created in
     * showLightAppList.
     */
    public final void addColumnItem(ColumnItem columnItem) {
        if (adapter != null) {
            adapter.add(columnItem);
        }
    }

    @Override
    public final void initView() {
        EventBus.getDefault().register(this);

        loadingView = findView(R.id.loadingview);
        listView = findView(R.id.fragment_lightapp_manager_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are dropped when NoFastClickUtil reports a fast repeat. Any exception, such
                // as the host not being a BorwserBaseFragmentActivity, is swallowed and the tap
                // does nothing.
                if (!NoFastClickUtil.isFastDoubleClick()) {
                    try {
                        BorwserBaseFragmentActivity activity = (BorwserBaseFragmentActivity) getActivity();
                        ColumnItem columnItem = (ColumnItem) parent.getItemAtPosition(position);
                        activity.openDetailPage(columnItem);
                    } catch (Exception e) {
                    }
                }
            }
        });
        loadingView.setRetryCallback(new OnRetryListener() {

            @Override
            public final void onRetry() {
                loadData();
            }
        });
    }

    @Override
    protected final void loadData() {
        loadingView.showLoading();
        // false asks for the first page; true, used by the load-more listener, asks for the next
        // one.
        controller.loadLightAppList(false);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(NetChangeStatusEvent event) {
        // A null adapter means no first page has been shown yet, so the load is repeated. Once a
        // list exists, network changes are ignored.
        if (adapter == null) {
            loadData();
        }
    }

    @Override
    public void showLightAppList(List<ColumnItem> lightApps) {
        this.lightApps = lightApps;
        loadingView.hideLoading();
        // Each call builds a new adapter. The load-more footer and listener are set up only when
        // the controller reports more pages.
        adapter = new LightAppAdapter(getActivity(), this.lightApps, 1);
        if (!controller.isLastPage()) {
            listView.initFooter(getActivity());
            listView.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    controller.loadLightAppList(true);
                }

                @Override
                public void onLoadMoreRetry() {
                    controller.loadLightAppList(true);
                }
            });
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void showMoreLightAppList(List<ColumnItem> moreLightApps) {
        adapter.addAll(moreLightApps);
        // After appending, the footer shows the no-more state on the last page, or resets for the
        // next scroll.
        if (controller.isLastPage()) {
            listView.setNoMoreData();
        } else {
            listView.finishLoadMore();
        }
    }

    @Override
    public void showLoadMoreError() {
    }

    @Override
    public void showRequestError() {
        // The loading view's retry callback, set in initView, calls loadData again from this error
        // state.
        loadingView.showErrorView();
    }

}
