/*
 * Runs fast-game page requests through the model and reports loading, data and errors to the view.
 * Separately, it relays bus messages under the played-game key to the view's handleAddEvent. Both
 * the request subscription and the bus listener are registered through mRxManage.
 */
package com.syrolia.market.game.presenter;

import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.R;
import com.syrolia.market.game.bean.FastGameBean;
import com.syrolia.market.game.contract.FastGameContract;

import io.reactivex.functions.Consumer;

import java.util.List;

public class FastGamePresenter extends FastGameContract.Presenter {

    @Override
    public void getFastGameDataRequest(String cl, int pn) {
        // Each call subscribes a new RxSubscriber and adds it to mRxManage, so several pages can
        // be in flight at once.
        mRxManage.add(mModel.getFastGameAppsData(cl, pn).subscribeWith(new RxSubscriber<List<FastGameBean.ListBean>>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
                // Fires on every page request; FastGameFragment shows the spinner only while its
                // list is empty.
                mView.showLoading(mContext.getString(R.string.loading));
                LogUtils.logd("Pengphy:Class name = FastGamePresenter ,methodname = onStart ,paramete = []");
            }

            @Override
            protected void _onNext(List<FastGameBean.ListBean> baseResponseData) {
                ((FastGameContract.View) mView).returnFastGameAppListInfoData(baseResponseData);
                // Called after the view has the data; the error path below calls only
                // showErrorTip.
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {

                LogUtils.logd("Pengphy:Class name = FastGamePresenter ,methodname = _onError ,paramete = [message]="+message);
                mView.showErrorTip(message);
            }
        }));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only messages posted under this key after onStart reach handleAddEvent.
        mRxManage.on("market_fast_game_played_key", new Consumer<Object>() {
            @Override
            public void accept(Object msg) throws Exception {
                mView.handleAddEvent(msg);
            }
        });

    }


}
