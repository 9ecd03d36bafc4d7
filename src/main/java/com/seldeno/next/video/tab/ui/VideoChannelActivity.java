package com.seldeno.next.video.tab.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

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
import com.seldeno.next.video.main.model.VideoMainModel;

import java.util.List;

/**
 * Video channel editing, like the news one on the video channels: on leaving, a changed list is
 * posted as "video_channel_changed".
 */
public class VideoChannelActivity extends BaseActivity<NewsChannelPresenter, NewsChannelModel> implements NewsChannelView {
    private static final int SCHEME = VideoMainModel.VIDEO_SCHEME_BASE + 1;
    private RecyclerView mineRecyclerView;
    private RecyclerView moreRecyclerView;
    private LoadingTip loadingTip;
    private ChannelAdapter mineAdapter;
    private ChannelAdapter moreAdapter;
    private boolean channelChanged = false;

    public static void startAction(Activity activity) {
        activity.startActivity(new Intent(activity, VideoChannelActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_channel;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        mineRecyclerView = (RecyclerView) findViewById(R.id.news_channel_mine_rv);
        moreRecyclerView = (RecyclerView) findViewById(R.id.news_channel_more_rv);
        loadingTip = (LoadingTip) findViewById(R.id.loadedTip);
        NormalTitleBar titleBar = (NormalTitleBar) findViewById(R.id.news_channel_title);
        titleBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        titleBar.setTitleText(getString(R.string.channel_manage));
        mineAdapter = new ChannelAdapter(mContext, R.layout.item_news_channel);
        moreAdapter = new ChannelAdapter(mContext, R.layout.item_news_channel);
        mineRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        moreRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mineRecyclerView.setAdapter(mineAdapter);
        moreRecyclerView.setAdapter(moreAdapter);
        mineAdapter.setOnItemMovedListener(new ChannelAdapter.ItemMovedListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                mPresenter.onItemSwap(mineAdapter.getAll(), fromPosition, toPosition, SCHEME);
                channelChanged = true;
            }
        });
        mineAdapter.setOnItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsChannelBean.ChannelBean bean = (NewsChannelBean.ChannelBean) mineAdapter.get(position);
                moreAdapter.add(bean);
                mineAdapter.removeAt(position);
                mPresenter.onItemAddOrRemove(mineAdapter.getAll(), bean, false, 0, SCHEME);
                channelChanged = true;
            }
        });
        moreAdapter.setOnItemClickListener(new ChannelAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsChannelBean.ChannelBean bean = (NewsChannelBean.ChannelBean) moreAdapter.get(position);
                mineAdapter.add(bean);
                moreAdapter.removeAt(position);
                mPresenter.onItemAddOrRemove(mineAdapter.getAll(), bean, true, mineAdapter.getItemCount() - 1, SCHEME);
                channelChanged = true;
            }
        });
        ItemDragHelperCallback callback = new ItemDragHelperCallback(mineAdapter);
        new ItemTouchHelper(callback).attachToRecyclerView(mineRecyclerView);
        mPresenter.loadChannelsData(SCHEME);
    }

    @Override
    public void returnMineNewsChannels(List<NewsChannelBean.ChannelBean> channelList) {
        mineAdapter.replaceAll(channelList);
    }

    @Override
    public void returnMoreNewsChannels(List<NewsChannelBean.ChannelBean> channelList) {
        moreAdapter.replaceAll(channelList);
    }

    @Override
    public void showLoading(String title) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, getString(R.string.no_channel_data), R.mipmap.no_data);
    }

    @Override
    public void onBackPressed() {
        if (channelChanged) {
            mRxManager.post("video_channel_changed", mineAdapter.getAll());
        }
        super.onBackPressed();
    }
}
