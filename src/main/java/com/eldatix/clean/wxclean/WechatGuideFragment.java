/*
 * Shows a vertical list of guide items and opens the guide screen for the tapped one. bindView
 * needs adapter from initData and recyclerView from initView, so both must run before it. A tap
 * sends the tapped position and both string arrays, so the guide screen can look up the matching
 * entry.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;
import android.view.View;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.toutiao.R;

import java.util.List;

import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.wxclean.android11.WechatAndroid11Adapter;
import com.eldatix.clean.wxclean.android11.WechatAndroid11GuideActivity;
import com.eldatix.clean.wxclean.android11.WechatAndroid11Item;
import com.eldatix.clean.wxclean.android11.WechatAndroid11Utils;

/**
 * Lists the guide items from WechatAndroid11Utils; tapping one opens
 * WechatAndroid11GuideActivity.
 */
public class WechatGuideFragment extends BaseFragment implements OnItemClickListener {

    public RecyclerView recyclerView;
    public WechatAndroid11Adapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wechat_clean_guide;
    }

    @Override
    public void bindView() {
        super.bindView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off, so the list does not share scroll events with an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        List<WechatAndroid11Item> datas = WechatAndroid11Utils.getWechatAndroid11s(getContext(), -1);
        adapter = new WechatAndroid11Adapter(R.layout.item_wechat_deep_more_list, datas);
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) obtainView(R.id.recyclerView);
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this fragment never consumes the back press.
        return false;
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        UmengAnalytics.onEvent("wechat_deep_cleaning_cleanupmore_button_click");
        Intent intent = new Intent(getContext(), WechatAndroid11GuideActivity.class);
        String[] name = getResources().getStringArray(R.array.wechat_android11_items);
        // "passage" carries the tapped position, which indexes the item names and websites sent
        // alongside it.
        intent.putExtra("passage", position);
        intent.putExtra("itemNames", name);
        intent.putExtra("websites", getResources().getStringArray(R.array.item_websites));
        // The entry type is sent by enum name, so the receiving screen can map it back with
        // valueOf.
        intent.putExtra("sourceType", WechatSourceType.MORE.name());
        startActivity(intent);
    }
}
