/*
 * Shows the channel-management screen: two four-column grids, where tapping a channel moves it
 * between the mine list and the more list and dragging reorders the mine list. initView reads the
 * scheme extra and asks the presenter to load both lists. The presenter then calls
 * returnMineNewsChannels and returnMoreNewsChannels, and each builds its own adapter and
 * listeners. Every user change is written through the presenter at once and sets channelChanged.
 * On leaving the screen, the final mine list is posted through mRxManager. isOlderMode selects the
 * layouts and title controls throughout.
 */
package com.seldeno.next.news.tab.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.adapter.ChannelAdapter;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.common.commonwidget.NormalTitleBar;
import com.seldeno.next.interfaze.ItemDragHelperCallback;
import com.seldeno.next.news.tab.contract.NewsChannelContract.NewsChannelView;
import com.seldeno.next.news.tab.model.NewsChannelModel;
import com.seldeno.next.news.tab.presenter.NewsChannelPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NewsChannelActivity extends BaseActivity<NewsChannelPresenter,NewsChannelModel> implements NewsChannelView {


    private NormalTitleBar titleBar;
    private RecyclerView mineRecyclerView;
    private RecyclerView moreRecyclerView;
    private LoadingTip loadingTip;
    private ChannelAdapter mineAdapter;
    private ChannelAdapter moreAdapter;
    /**
     * Set by any drag or tap that changes a list, and read only in onBackPressed to decide whether
     * to post the change events.
     */
    private boolean channelChanged = false;
    /**
     * Carried into every load and write so that the database works on this scheme's channels; it
     * stays 1 when the intent has no extra.
     */
    private int scheme = 1;
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        View statusBarView = findViewById(R.id.status_bar_view);
        mImmersionBar.statusBarView(statusBarView).
                statusBarDarkFont(true, 0.2f).
                init();
    }
    @Override
    public int getLayoutId() {
        // The older layout has a plain title and a back image in place of NormalTitleBar, so
        // initView must branch on the same flag to find the right views.
        if(isOlderMode) {
            return R.layout.activity_news_channel_older;
        }else {
            return R.layout.activity_news_channel;
        }
    }
    public static void startAction(Context context, int scheme) {
        Intent intent = new Intent(context, NewsChannelActivity.class);
        // This key must match the one read in initView, or every launch falls back to scheme 1.
        intent.putExtra("scheme", scheme);
        context.startActivity(intent);
    }
    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        setStatuBarsEnable(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        // The presenter's load and write methods use both mModel and mView, so both must be set
        // before initView calls loadChannelsData.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        if (getIntent() != null){
            scheme = getIntent().getIntExtra("scheme",1);
        }
        mineRecyclerView = (RecyclerView) findViewById(R.id.news_channel_mine_rv);
        moreRecyclerView = (RecyclerView) findViewById(R.id.news_channel_more_rv);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);

        if (isOlderMode){
            TextView title = (TextView) findViewById(R.id.tv_title);
            title.setText(getResources().getString(R.string.channel_manage));
            ImageView back = (ImageView) findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }else {
            titleBar = (NormalTitleBar) findViewById(R.id.news_channel_title);
            titleBar.setOnBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            titleBar.setTitleText(getResources().getString(R.string.channel_manage));
        }
        // The load is started last, once the recycler views and loadingTip have been found,
        // because the callbacks write straight into them.
        mPresenter.loadChannelsData(scheme);
    }
    @Override
    public void returnMineNewsChannels(final List<NewsChannelBean.ChannelBean> channelList) {
        if (isOlderMode){
            // A fresh adapter is built on each call, so a second load replaces the list and its
            // listeners rather than adding to them.
            mineAdapter = new ChannelAdapter(mContext,R.layout.item_news_channel_older);
        }else {
            mineAdapter = new ChannelAdapter(mContext,R.layout.item_news_channel);
        }
        // On an empty or null list, the tip is shown and the list is still set up so that channels
        // added from the more list appear here.
        if (channelList==null||channelList.size()==0){
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom,this.getString(R.string.no_channel_data),R.mipmap.no_data);
        }
        mineRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        mineRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mineRecyclerView.setAdapter(mineAdapter);
        if (channelList != null) {
            mineAdapter.replaceAll(channelList);
        }
        mineAdapter.setOnItemMovedListener(new ChannelAdapter.ItemMovedListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                mPresenter.onItemSwap(mineAdapter.getAll(), fromPosition, toPosition,scheme);
                channelChanged = true;
            }
        });//只要拖动就更新数据库
        mineAdapter.setOnItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bean is read before removeAt, because afterwards the position no longer
                // points at it.
                NewsChannelBean.ChannelBean bean = (NewsChannelBean.ChannelBean) mineAdapter.get(position);
                // moreAdapter is set only in returnMoreNewsChannels, so it may not exist yet.
                if (moreAdapter != null) {
                    moreAdapter.add(bean);
                }
                mineAdapter.removeAt(position);
                // isAdd false marks a removal, and position 0 is passed no matter where the tapped
                // item sat.
                mPresenter.onItemAddOrRemove(mineAdapter.getAll(), bean, false,0,scheme);
                channelChanged = true;
            }
        });
        // The same callback goes to ItemTouchHelper, which drives the drag gestures on the grid,
        // and is handed to the adapter as well.
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mineAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(mineRecyclerView);
        mineAdapter.setItemDragHelperCallback(callback);
    }
    @Override
    public void returnMoreNewsChannels(final List<NewsChannelBean.ChannelBean> channelList) {
        if (isOlderMode){
            moreAdapter = new ChannelAdapter(mContext,R.layout.item_news_channel_older);
        }else {
            moreAdapter = new ChannelAdapter(mContext,R.layout.item_news_channel);
        }
        moreRecyclerView.setLayoutManager(new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        moreRecyclerView.setItemAnimator(new DefaultItemAnimator());
        moreRecyclerView.setAdapter(moreAdapter);
        moreAdapter.replaceAll(channelList);
        moreAdapter.setOnItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The mine adapter exists only after returnMineNewsChannels has run; until then a
                // tap is ignored and the channel stays in the more list.
                if (mineAdapter == null) {
                    return;
                }
                NewsChannelBean.ChannelBean bean = (NewsChannelBean.ChannelBean) moreAdapter.get(position);
                mineAdapter.add(bean);
                moreAdapter.removeAt(position);
                // The position is the last index after the add: for example, a mine list of 5
                // items grows to 6, and 5 is passed.
                mPresenter.onItemAddOrRemove(mineAdapter.getAll(), bean, true, mineAdapter.getItemCount() - 1,scheme);
                channelChanged = true;
            }
        });
    }
    @Override
    public void showErrorTip(String msg) {
        // msg is not shown, so any load error shows the same no-data tip as an empty mine list.
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom,this.getString(R.string.no_channel_data),R.mipmap.no_data);
    }
    @Override
    public void showLoading(String msg) {

    }
    @Override
    public void stopLoading() {

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Whenever channelChanged is true, mineAdapter is set, because the flag is only set by the
        // mine-list listeners and by the more-list click after its null check.
        if (channelChanged){
            // Two events go out on the shared bus: NEWS_CHANNEL_UPDATE with false, then
            // NEWS_CHANNEL_CHANGED carrying the final mine list.
            mRxManager.post("NEWS_CHANNEL_UPDATE",false);
            mRxManager.post("NEWS_CHANNEL_CHANGED",mineAdapter.getAll());
        }
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时销毁当前页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            // Returning true consumes the key, so the default back handling does not run a second
            // time on top of onBackPressed.
            return true;
        }else {
            return  super.onKeyDown(keyCode,  event);
        }
    }
}
