package com.eldatix.clean.similarpic;

import android.view.View;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.toutiao.R;

/**
 * The similar-picture screen opened from the slim page: "KEY_PARAM1" is 1 for the phone's photos, 2 for
 * WeChat's. It hosts CleanSimilarPicFragment and shows its own empty text once the scan is over with no
 * group left.
 */
public class CleanSimilarPicActivity extends BaseFragmentActivity {
    private int type;
    private View emptyView;
    private View container;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_similar_pic;
    }

    @Override
    public void initView() {
        setBackTitle(getString(R.string.clean_similar_pic_title));
        emptyView = obtainView(R.id.tv_similar_pic_empty);
        container = obtainView(R.id.fl_similar_pic_container);
    }

    @Override
    public void initData() {
        type = getIntent().getIntExtra("KEY_PARAM1", 1);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_similar_pic_container, CleanSimilarPicFragment.newInstance(type, false))
                .commitAllowingStateLoss();
    }

    /**
     * Called by the fragment after each recount.
     */
    public void toShowEmpty(int from) {
        SimilarPicDataWrapper wrapper = type == 2 ? SimilarPicController.getInstance().getSimilarWxDataWrapper()
                : SimilarPicController.getInstance().getSimilarPicDataWrapper();
        boolean empty = wrapper.loaded && wrapper.items.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        container.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
