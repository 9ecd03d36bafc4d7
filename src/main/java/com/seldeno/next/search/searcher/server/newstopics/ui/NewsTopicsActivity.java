/*
 * Shows the news list for one topic keyword, read from the "NewsTopicsKey" intent extra, with ads
 * mixed into the list. initView sets the title and then chooses one of three paths: an empty tip
 * when there is no keyword, a delayed presenter request when the network is up, or a no-data tip
 * plus a short message when it is not. The presenter answers through returnNewsTopics, stopLoading
 * and showErrorTip. These fill the adapter or set the LoadingTip state. The custom (no-data) state
 * is the only one in which tapping the tip retries the request. showTipMessage shares one pending
 * hide runnable, so a newer message is never hidden early by an older timer.
 */
package com.seldeno.next.search.searcher.server.newstopics.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.ad.model.AdModelImpl;
import com.seldeno.next.ad.presenter.AdPresenterImpl;
import com.seldeno.next.ad.view.AdViewImpl;
import com.seldeno.next.adapter.NewListAdapter;
import com.seldeno.next.bean.NewsMixedListBean;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonwidget.LoadingTip;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.irecyclerview.widget.LoadMoreFooterView;
import com.seldeno.next.search.searcher.server.newstopics.contract.NewsTopicsContract;
import com.seldeno.next.search.searcher.server.newstopics.model.NewsTopicsModelImpl;
import com.seldeno.next.search.searcher.server.newstopics.presenter.NewsTopicsPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class NewsTopicsActivity extends BaseActivity<NewsTopicsPresenterImpl, NewsTopicsModelImpl> implements NewsTopicsContract.View{

    private LinearLayout pageTipsLayout;
    private TextView tipsText;

    private TextView titleText;
    private ImageView backImg;

    private IRecyclerView recyclerView;
    private LoadingTip loadingTip;
    private NewListAdapter adapter;
    /**
     * Sent with every request. The whole topic arrives in one response, and the footer is then
     * marked as the end, so no second page is ever asked for.
     */
    private final int pageSize = 30;

    private String topicKeyword = null;
    private AdPresenterImpl adPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_topics;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);

        //初始化广告逻辑控制层
        adPresenter = new AdPresenterImpl();
        // The ad presenter is separate from mPresenter and has its own view and model.
        // returnNewsTopics passes it to handleForInsertAd, so it must be set up here before any
        // data comes back.
        adPresenter.setVM(new AdViewImpl(), new AdModelImpl());
        adPresenter.mContext = this;
        adPresenter.restoreAdInfo("");
    }

    @Override
    public void initView() {
        recyclerView = (IRecyclerView) findViewById(R.id.news_topics_recycler);
        loadingTip = (LoadingTip) findViewById(R.id.news_topics_loadedTip);
        pageTipsLayout = (LinearLayout) findViewById(R.id.page_tips_layout);
        tipsText = (TextView) findViewById(R.id.tips_tv);
        titleText = (TextView) findViewById(R.id.tv_title);
        backImg = (ImageView) findViewById(R.id.img_back);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        List<NewsMixedListBean.NewsMixedBean> arrayList = new ArrayList<>();
        // The adapter starts with an empty list. returnNewsTopics later swaps its content through
        // replaceAll.
        adapter = new NewListAdapter(this, arrayList, 0, "", null);
        recyclerView.setAdapter(adapter);

        topicKeyword = getIntent().getStringExtra("NewsTopicsKey");

        // Wraps the keyword in quotes with inner spaces, e.g. "rain" becomes `" rain "`. A null
        // keyword gives `"  "` instead of the text "null".
        titleText.setText("\" " + (topicKeyword == null ? "" : topicKeyword) + " \"");

        // With a missing or empty keyword no request is ever made, and the empty tip stays.
        if (TextUtils.isEmpty(topicKeyword)) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty, R.string.news_topics_empty);
        } else {
            if (NetWorkUtils.hasNetwork(this)) {
                showLoading("");
                // Shows the loading state first, then posts the request through the recycler view
                // so it runs on the UI thread 300 ms later.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.requestNewsTopicsData(topicKeyword, pageSize);
                    }
                }, 300);
            } else {
                // The custom state is what lets the retry click handler below act on a tap.
                loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
                String tips = getResources().getString(R.string.no_net);
                showTipMessage(2000, tips);
            }
        }

        setClickListeners();
    }

    private void setClickListeners() {
        loadingTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while loading, after success, or on the empty tip. Only the
                // no-data state retries.
                if (loadingTip.getLoadingTip() != LoadingTip.LoadStatus.custom) {
                    return;
                }

                if (NetWorkUtils.hasNetwork(NewsTopicsActivity.this)) {
                    mPresenter.requestNewsTopicsData(topicKeyword, pageSize);
                } else {
                    String tips = getResources().getString(R.string.no_net);
                    showTipMessage(2000, tips);
                }
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsTopicsActivity.this.finish();
            }
        });
    }

    @Override
    public void returnNewsTopics(List<NewsMixedListBean.NewsMixedBean> newsArray) {
        // A null or empty answer shows the empty tip and leaves the current adapter content as it
        // is.
        if (newsArray == null || newsArray.size() == 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.empty, R.string.news_topics_empty);
            return;
        }

        List<NewsMixedListBean.NewsMixedBean> arrayList = new ArrayList<>();
        arrayList.clear();
        // handleForInsertAd returns the news with ads inserted. If it returns nothing, the plain
        // news list is used instead, so real results are never dropped.
        List<NewsMixedListBean.NewsMixedBean> adList = mPresenter.handleForInsertAd(newsArray, adPresenter, "", false);
        arrayList.addAll(adList);

        if (arrayList.size() == 0) {
            arrayList.addAll(newsArray);
        }

        adapter.replaceAll(arrayList);
        // Marks the footer as finished, because the single request already loaded the whole topic.
        recyclerView.setLoadMoreStatus(LoadMoreFooterView.Status.THE_END);
    }

    @Override
    public void showLoading(String s) {
        loadingTip.setLoadingTip(LoadingTip.LoadStatus.loading);
    }

    @Override
    public void stopLoading() {
        // When there is nothing to show, switching to the custom state both shows the no-data
        // image and turns the tip into a retry button.
        if (adapter != null && adapter.getSize() > 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
        }
    }

    @Override
    public void showErrorTip(String s) {
        // Errors are handled like the end of loading. Items already shown stay visible; otherwise
        // the retry state is shown.
        if (adapter != null && adapter.getSize() > 0) {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.finish);
        } else {
            loadingTip.setLoadingTip(LoadingTip.LoadStatus.custom, R.mipmap.news_no_data);
        }
    }

    /**
     * Holds the pending hide task so the next message can cancel it.
     */
    private Runnable hideTipRunnable = null;

    private void showTipMessage(long delay, String message) {
        if (pageTipsLayout != null) {
            // Cancels the earlier hide. For example, a message shown at 0 ms with a 2000 ms delay,
            // followed by a new one at 1500 ms: without this, the new text would be hidden at 2000
            // ms instead of 3500 ms.
            pageTipsLayout.removeCallbacks(hideTipRunnable);
        }

        tipsText.setText(message);
        tipsText.setVisibility(View.VISIBLE);
        hideTipRunnable = new Runnable() {
            @Override
            public void run() {
                if (tipsText != null) {
                    tipsText.setVisibility(View.GONE);
                }
            }
        };

        // The hide runs on pageTipsLayout's handler, while only tipsText changes visibility.
        pageTipsLayout.postDelayed(hideTipRunnable, delay);
    }

}
