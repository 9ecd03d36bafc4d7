package com.eldatix.clean.ad.video2;

import com.eldatix.clean.ad.video.VideoAdContract;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.SCEntryReportUtils;
import com.zentetix.bidding.bean.AdConfigBaseInfo;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

/**
 * Fetches the video ad slot's switch config, and reports the function the watched video unlocked
 * (the entry position and function the opening page named).
 */
public class RewardOrFullVideoAdModel implements VideoAdContract.VideoAdModel {

    private String entryPosition;
    private String function;

    public void setUnlockInfo(String entryPosition, String function) {
        this.entryPosition = entryPosition;
        this.function = function;
    }

    @Override
    public void unlockFunction(String type) {
        if (function == null) {
            return;
        }
        SCEntryReportUtils.reportUnlockResult(entryPosition, AppUtil.convertUnlockFunction(function), true,
                "激励视频", "成功", 0);
    }

    /** Emits the config of a status-200 answer, completes empty on any other, errors on failure. */
    @Override
    public Maybe<AdConfigBaseInfo> getForAdConfig(final String unlockType) {
        return Maybe.create(new MaybeOnSubscribe<AdConfigBaseInfo>() {
            @Override
            public void subscribe(final MaybeEmitter<AdConfigBaseInfo> emitter) {
                RequestParams params = new RequestParams("http://clean.example/AdsSwitch/GetSwitch?");
                params.addBodyParameter("adsCode", unlockType);
                HttpClientController.getRequestBaseParams(params);
                HttpClientController.getAdNeedRequestBaseParams(params);
                x.http().post(params, new Callback.CommonCallback<AdControllerInfo>() {
                    @Override
                    public void onSuccess(AdControllerInfo data) {
                        if (data != null && data.getStatus() == 200) {
                            emitter.onSuccess(data);
                        } else {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        emitter.onError(ex);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        emitter.onComplete();
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        });
    }
}
