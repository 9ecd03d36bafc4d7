/*
 * Receives the like request's result for one LikeClickListener and settles the toggle that
 * listener already applied. The button is re-enabled on every reply or error. A success that
 * leaves the item liked may trigger a one-time like guide. An unsuccessful reply or an error flips
 * the state and count back and shows a network toast.
 */
package com.eldatix.video.adapter;

import com.eldatix.toutiao.R;
import com.eldatix.video.http.BaseResponse;

import de.greenrobot.event.EventBus;

import com.eldatix.video.event.EventMessage;
import com.eldatix.video.util.ScreenUtil;

import com.eldatix.video.util.PreferenceStore;
import com.eldatix.video.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import com.eldatix.video.util.PreferenceKeys;

public class LikeObserver implements Observer<BaseResponse> {
    private final LikeClickListener listener;

    public LikeObserver(LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        listener.likeView.setEnabled(true);
        // A success needs no view change, because the click already applied the new state.
        if (baseResponse.isSuccess()) {
            if (listener.item.isLike()) {
                //原来没有引导过
                if (PreferenceStore.getInstance().getBoolean(PreferenceKeys.NEED_LIKE_GUIDE, true)) {
                    PreferenceStore.getInstance().applyBoolean(PreferenceKeys.NEED_LIKE_GUIDE, false);
                    PreferenceStore.getInstance().applyBoolean(PreferenceKeys.SHOW_LIKE_GUIDE, true);
                    EventMessage<Boolean> event = new EventMessage<>(13);
                    EventBus.getDefault().post(event);
                }
            }
        } else {
            ToastUtil.showShort(R.string.network_error);
            //请求失败恢复原状
            if (listener.item.isLike()) {
                listener.likeView.setSelected(false);
                listener.item.setLike_num(listener.item.getLike_num() - 1);
                listener.item.setLike(0);
            } else {
                listener.likeView.setSelected(true);
                listener.item.setLike_num(listener.item.getLike_num() + 1);
                listener.item.setLike(1);
            }
            listener.likeNumView.setText(ScreenUtil.getLikeNumStr(listener.item.getLike_num()));
        }
    }

    @Override
    public void onError(Throwable e) {
        // Same rollback as an unsuccessful reply, here for failures that produce no response at
        // all.
        ToastUtil.showShort(R.string.network_error);
        listener.likeView.setEnabled(true);
        //请求失败恢复原状
        if (listener.item.isLike()) {
            listener.likeView.setSelected(false);
            listener.item.setLike_num(listener.item.getLike_num() - 1);
            listener.item.setLike(0);
        } else {
            listener.likeView.setSelected(true);
            listener.item.setLike_num(listener.item.getLike_num() + 1);
            listener.item.setLike(1);
        }
        listener.likeNumView.setText(ScreenUtil.getLikeNumStr(listener.item.getLike_num()));
    }

    @Override
    public void onComplete() {

    }
}
