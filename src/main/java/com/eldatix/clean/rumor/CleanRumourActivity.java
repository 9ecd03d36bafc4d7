package com.eldatix.clean.rumor;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.model.CleanFinishNewsControler;
import com.eldatix.clean.model.ICleanFinishNewsView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 谣言粉碎器: 辟谣资讯 (完成页资讯的 yyfsj 页) 的列表, 滑到底加载下一页, 点一条在浏览器里看.
 * 从功能推送进来的, 返回时回主页.
 */
public class CleanRumourActivity extends BaseActivity implements ICleanFinishNewsView,
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    private static final String PAGE_TYPE = "yyfsj";

    private final List<CleanMsgNewsInfo.MsgListBean> newsList = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView emptyText;
    private CleanFinishNewsControler controler;
    private int nextPage = 1;
    private boolean hasMore = true;
    private boolean loading;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_rumour;
    }

    @Override
    public void initViewAndData() {
        emptyText = (TextView) findViewById(R.id.rumour_empty_tv);
        ListView listView = (ListView) findViewById(R.id.rumour_list_lv);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(this);
        controler = new CleanFinishNewsControler(this);
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        controler.loadCleanFinishNewsData(PAGE_TYPE, nextPage);
    }

    @Override
    public void showNewsData(List<CleanMsgNewsInfo.MsgListBean> dataList, int page) {
        loading = false;
        nextPage = page;
        for (CleanMsgNewsInfo.MsgListBean bean : dataList) {
            newsList.add(bean);
            titles.add(bean.getTitle());
        }
        emptyText.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMoreNewsData(List<CleanMsgNewsInfo.MsgListBean> dataList) {
        showNewsData(dataList, nextPage + 1);
    }

    @Override
    public void haveMoreData(boolean hasMoreData) {
        hasMore = hasMoreData;
    }

    @Override
    public void showEmptyView() {
        loading = false;
        showMessage("暂无内容");
    }

    @Override
    public void showRequestErro() {
        loading = false;
        showMessage("加载失败");
    }

    @Override
    public void showNoNetwork() {
        loading = false;
        showMessage("网络不可用");
    }

    private void showMessage(String message) {
        if (newsList.isEmpty()) {
            emptyText.setText(message);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, CleanBrowserActivity.class);
        intent.putExtra("webView", newsList.get(position).getDetailUrl());
        startActivity(intent);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loadNextPage();
        }
    }

    @Override
    public void onBackPressed() {
        if ("clean_comefrom_function_push".equals(getIntent().getStringExtra("clean_comefrom"))) {
            startActivity(new Intent(this, FragmentViewPagerMainActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        controler.setFinish(true);
        super.onDestroy();
    }
}
