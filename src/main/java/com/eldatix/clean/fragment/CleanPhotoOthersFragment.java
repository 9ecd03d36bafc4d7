/*
 * Lists the other photo categories as CleanPhotoSuggestInfo rows in a vertical list, with the
 * bottom button bar hidden. The activity supplies the rows through setAdapterData, keyed by
 * infoTag; loadData builds the adapter from whatever suggestList holds at that moment, which is
 * null if setAdapterData has not run yet. reFlashAdapter drops categories whose total size is 0
 * and redraws, and onVisible redraws each time the fragment becomes visible.
 */
package com.eldatix.clean.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.adapter.slim.CleanPhotoOthersAdapter;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanPhotoOthersFragment extends BaseFragment {
    private boolean layoutInflated;
    private CleanPhotoActivityNew activity;

    private RecyclerView recyclerView;

    private ArrayList<CleanPhotoSuggestInfo> suggestList;
    private CleanPhotoOthersAdapter adapter;
    private String infoTag = "";
    private boolean lazyLoaded = false;

    /**
     * Key passed to getListByInfoTag; it must be set before setAdapterData is called.
     */
    public void setFragmentTag(String infoTag) {
        this.infoTag = infoTag;
    }

    @Override
    public int getContentViewId() {
        layoutInflated = true;
        return R.layout.fragment_clean_photo_suggest;
    }

    @Override
    public void initView() {
        activity = (CleanPhotoActivityNew) getActivity();

        obtainView(R.id.rl_buttom_button).setVisibility(View.GONE);

        recyclerView = ((RecyclerView) obtainView(R.id.rv_wx));
        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    protected void lazyLoad() {
        // Returns unless the layout exists, the fragment is visible and this has not run before;
        // no loading happens here.
        if (!layoutInflated || !isVisible || lazyLoaded) {
            return;
        }
        lazyLoaded = true;
    }

    /**
     * 获取数据，绑定到界面
     */
    public void loadData() {
        if(activity != null) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);

            adapter = new CleanPhotoOthersAdapter(R.layout.item_clean_photo_suggest, getActivity(), suggestList);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setEmptyView(view);
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    public void setAdapterData(CleanPhotoActivityNew cpan)
    {
        if(cpan != null)
        {
            // If the adapter is already built its data is replaced now; otherwise the list waits
            // for loadData.
            suggestList = cpan.getListByInfoTag(infoTag);
            if(adapter != null) {
                adapter.setNewData(suggestList);
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    public void reFlashAdapter(){

        // Example: sizes [0, 5] remove the first row, and stepping i back makes the 5 row, now at
        // index 0, the next one checked.
        if (suggestList != null && suggestList.size()>0) {
            for (int i = 0; i < suggestList.size(); i++) {
                if (suggestList.get(i).getTotalSize() == 0) {
                    //刷新的时候移除总大小为0的项
                    suggestList.remove(i);
                    i--;
                }
            }
        }
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onVisible() {
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
        super.onVisible();
    }
}
