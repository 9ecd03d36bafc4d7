/*
 * Coordinates engine data between the model and the view. getLatestEngineData fetches the remote
 * list, hands it to the view, and then passes it to updateEngineData. That method compares the
 * list with the stored one on a computation thread and asks the model to rewrite storage only when
 * they differ. getLocalEngineData reads the stored list on an io thread and delivers it to the
 * view on the main thread.
 */
package com.seldeno.next.search.searcher.server.engine.presenter;

import com.seldeno.next.bean.EngineListBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.search.searcher.server.engine.contract.EngineContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EnginePresenterImpl extends EngineContract.Presenter {
    @Override
    public void getLatestEngineData() {
        // The subscription is registered with mRxManage from the base presenter; errors arrive as
        // a message string and are only logged.
        mRxManage.add(mModel.requestLatestEngineData().subscribeWith(new RxSubscriber<List<EngineListBean.EngineBean>>(mContext,false) {
            @Override
            protected void _onNext(List<EngineListBean.EngineBean> engineList) {
                // The view gets the remote list before the comparison, so it receives the list
                // whether or not storage changes, including the empty list the model returns for a
                // missing group.
                mView.saveEngineData(engineList);
                updateEngineData(engineList);
            }

            @Override
            protected void _onError(String message) {
                LogUtils.loge(message);
            }
        }));
    }

    @Override
    protected void updateEngineData(final List<EngineListBean.EngineBean> engineBeanList) {
        Observable.create(new ObservableOnSubscribe<List<EngineListBean.EngineBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EngineListBean.EngineBean>> e) throws Exception {
                List<EngineListBean.EngineBean> tempList = mModel.getEngineData();
                boolean needUpdate = false;
                // A null list leaves needUpdate false, which leads to the no-update branch and no
                // write.
                if(engineBeanList != null){
                    // A count difference forces a write; for example, 3 stored engines against 4
                    // remote ones.
                    if(tempList.size() != engineBeanList.size()){
                        needUpdate = true;
                    }else{//判断名字相同的项的时间是否一致
                        // Each remote engine counts as changed until a stored engine with the same
                        // name is found; then it is changed only if the update times differ. For
                        // remote [A@t1, B@t2] and stored [A@t1, C@t5], A matches so the result is
                        // false, B has no match so the result is true, and the loop stops and
                        // triggers a write.
                        for(EngineListBean.EngineBean engine : engineBeanList){
                            needUpdate = true;
                            String name = engine.getName();
                            String updateTime = engine.getUpdateDT();
                            for(EngineListBean.EngineBean engine2 : tempList){
                                if(engine2.getName().equals(name)){
                                    // Only the first stored engine with a matching name is
                                    // compared; a null remote update time throws, and that ends in
                                    // onError, which only logs.
                                    needUpdate = !updateTime.equals(engine2.getUpdateDT());
                                    break;
                                }
                            }
                            if(needUpdate){
                                break;
                            }
                        }
                    }
                }
                if(needUpdate){
                    e.onNext(engineBeanList);
                }else{
                    // An empty list serves as the "nothing changed" signal to the observer below.
                    List<EngineListBean.EngineBean> engineList = new ArrayList<EngineListBean.EngineBean>();
                    engineList.clear();
                    e.onNext(engineList);
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(Schedulers.io())
                .subscribe(new Observer<List<EngineListBean.EngineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<EngineListBean.EngineBean> engineList) {
                        // An empty list never triggers a write, so an empty remote response cannot
                        // clear the stored engines even when the counts differ.
                        if(engineList.size() > 0){
                            mModel.updateEngineData(engineList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.loge(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void getLocalEngineData() {
        // The database read happens on an io thread, and the result reaches the view on the main
        // thread; read errors are only logged.
        Observable.create(new ObservableOnSubscribe<List<EngineListBean.EngineBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<EngineListBean.EngineBean>> e) throws Exception {
                e.onNext(mModel.getEngineData());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<EngineListBean.EngineBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<EngineListBean.EngineBean> engineList) {
                        mView.saveEngineData(engineList);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.loge(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
