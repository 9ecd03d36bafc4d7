/*
 * Backs the engine contract with a remote API and the shared DbHelper singleton.
 * requestLatestEngineData fetches from the API on an io thread, turns the response into its group
 * list, and delivers it on the main thread. updateEngineData rewrites the stored table in the
 * background as fire-and-forget, and only logs errors. getEngineData reads the table synchronously
 * on whichever thread calls it.
 */
package com.seldeno.next.search.searcher.server.engine.model;

import com.seldeno.next.db.DbHelper;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.EngineListBean;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.search.searcher.server.engine.contract.EngineContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EngineModelImpl implements EngineContract.Model {
    @Override
    public void updateEngineData(final List<EngineListBean.EngineBean> engineBeanList) {
        // Runs the table rewrite on an io thread and returns to the caller at once; the caller
        // gets no signal when the write finishes or fails.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                // The delete runs before the insert, so the table ends up holding exactly the
                // given list; an exception in either step goes to onError and is only logged.
                getDbHelper().deleteTableRecord("engine_table");
                getDbHelper().insertEngineRecord(engineBeanList);
                e.onNext("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.logi(s);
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
    public List<EngineListBean.EngineBean> getEngineData() {
        // Blocks on the database, so callers run it inside background observables rather than on
        // the main thread.
        return getDbHelper().queryEngineRecord();
    }

    @Override
    public Flowable<List<EngineListBean.EngineBean>> requestLatestEngineData() {
        return Api.getDefault(4099).getLatestEngineData(Api.getCacheControl())
                .map(new Function<EngineListBean, List<EngineListBean.EngineBean>>() {
                    @Override
                    public List<EngineListBean.EngineBean> apply(EngineListBean engineList) throws Exception {
                        // A null response or a null group becomes an empty list, so subscribers
                        // never receive null from this mapping.
                        if(engineList != null && engineList.getGroup() != null){
                            return engineList.getGroup();
                        }else{
                            return new ArrayList<EngineListBean.EngineBean>();
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private DbHelper getDbHelper(){
        return DbHelper.getSingleton();
    }
}
