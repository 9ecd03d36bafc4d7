package com.eldatix.clean.ximalaya.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.ximalaya.DayHotAdapter;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the "today's hot" pager: up to five albums (argument "key_albums"); a tap opens the album.
 */
public class PagerFragment extends BaseFragment {
    private final List<AlbumsBean> albums = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.fragment_day_hot_page;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        if (getArguments() != null && getArguments().getSerializable("key_albums") != null) {
            albums.addAll((List<AlbumsBean>) getArguments().getSerializable("key_albums"));
        }
        RecyclerView recyclerView = obtainView(R.id.rv_day_hot_page);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DayHotAdapter adapter = new DayHotAdapter(isOlderMode ? R.layout.item_category_albums_older : R.layout.item_category_albums, albums, getActivity());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PlayListActivity.class);
                intent.putExtra(PlayListActivity.STYLE_REC_KEY, albums.get(position));
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void refresh() {
    }
}
