package com.eldatix.clean.ad.view;

import android.content.Intent;
import android.text.TextUtils;

import com.eldatix.clean.ad.video.VideoAdContract;
import com.eldatix.clean.ad.video2.RewardOrFullVideoAdModel;
import com.eldatix.clean.ad.video2.RewardOrFullVideoAdPresenter;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.toutiao.R;
import com.seldeno.next.common.base.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Plays the reward / full-screen video of the slot "key_for_full_ad_code". When the video has been
 * watched it posts "clean_reward_video_finish" with the opening intent's extras (the code and the
 * page "key_for_full_ad_page" the opener matches on); it closes with the ad.
 */
public class CleanRewadOrFullVideoAdActivity extends BaseActivity<RewardOrFullVideoAdPresenter, RewardOrFullVideoAdModel>
        implements VideoAdContract.VideoAdView {

    private boolean completed;

    @Override
    public int getLayoutId() {
        return R.layout.activity_clean_reward_video_ad;
    }

    @Override
    public void initPresenter() {
        mModel.setUnlockInfo(getIntent().getStringExtra("entry_position"), getIntent().getStringExtra("unlock_function"));
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        String adCode = getIntent().getStringExtra("key_for_full_ad_code");
        if (TextUtils.isEmpty(adCode)) {
            finish();
            return;
        }
        mPresenter.requestVideoAd(adCode);
    }

    @Override
    public void showVideoAd() {
    }

    @Override
    public void onVideoStart(String type) {
    }

    @Override
    public void onVideoComplete() {
        if (completed) {
            return;
        }
        completed = true;
        Intent intent = new Intent();
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        EventBus.getDefault().post(new CleanEventBusEntity("clean_reward_video_finish", intent));
    }

    @Override
    public void onVideoAdClose() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
