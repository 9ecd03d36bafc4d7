/*
 * Groups the presenter, model and view roles for a video ad flow. The presenter is tied to the
 * view and model through BasePresenter's type parameters. The model unlocks a function and fetches
 * the ad config as an RxJava Maybe. The view reports showing, start, completion and close of the
 * video.
 */
package com.eldatix.clean.ad.video;

import com.seldeno.next.common.base.BaseModel;
import com.seldeno.next.common.base.BasePresenter;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import io.reactivex.Maybe;

public interface VideoAdContract {

  abstract class VideoAdPresenter extends BasePresenter<VideoAdView, VideoAdModel> {
    public abstract void requestVideoAd(String type);
  }

  interface VideoAdModel extends BaseModel {

    void unlockFunction(String type);

    /**
     * The Maybe emits at most one AdConfigBaseInfo, or completes empty, or signals an error, so
     * subscribers must handle all three outcomes.
     */
    Maybe<AdConfigBaseInfo> getForAdConfig(String unlockType);
  }

  interface VideoAdView {

    void showVideoAd();

    void onVideoStart(String type);

    void onVideoComplete();

    void onVideoAdClose();
  }
}
