package com.eldatix.clean.similarpic;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.toutiao.R;

/**
 * The similar-picture screen opened from the slim page ("KEY_PARAM1": 1 for the phone's photos, 2 for
 * WeChat's).
 */
public class CleanSimilarPicActivity extends BaseFragmentActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_similar_pic;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    /**
     * Called by the fragment after each recount.
     */
    public void toShowEmpty(int type) {
    }
}
