package com.seldeno.next.search.searcher.server.netsearch.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.seldeno.next.api.Api;
import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.OffLineMatchedBean;
import com.seldeno.next.bean.SearchMatchedBean;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.search.searcher.server.netsearch.contract.NetSearchContract;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Suggestions for the typed words: from the server, or from its offline copy on the phone. */
public class NetSearchModelImpl implements NetSearchContract.Model {
    private static final String OFFLINE_KEY = "search_hot_offline_data";

    @Override
    public void saveUpdateOfflineData(OffLineMatchedBean bean) {
        PrefsUtil.getInstance().putString(OFFLINE_KEY, new Gson().toJson(bean));
    }

    @Override
    public Flowable<OffLineMatchedBean> updateSearchHotOfflineData() {
        return Api.getDefault(4099).getSearchOfflineData(Api.getCacheControl())
                .compose(RxSchedulers.<OffLineMatchedBean>io_main());
    }

    /** The offline suggestions whose title or app name holds key. */
    @Override
    public Observable<List<BaseSearchBean>> querySearchHotOfflineData(final String key) {
        return Observable.fromCallable(new Callable<List<BaseSearchBean>>() {
            @Override
            public List<BaseSearchBean> call() {
                List<BaseSearchBean> result = new ArrayList<>();
                String json = PrefsUtil.getInstance().getString(OFFLINE_KEY, "");
                OffLineMatchedBean bean = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, OffLineMatchedBean.class);
                if (bean != null && bean.getData() != null && !TextUtils.isEmpty(key)) {
                    for (SearchMatchedBean matched : bean.getData()) {
                        if (contains(matched.getTitle(), key) || contains(matched.getAppName(), key)) {
                            result.add(matched);
                        }
                    }
                }
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static boolean contains(String text, String key) {
        return text != null && text.toLowerCase().contains(key.toLowerCase());
    }

    @Override
    public Flowable<List<BaseSearchBean>> querySearchHotOnlineData(String key) {
        return Api.getDefault(4099).querySearchHot(Api.getCacheControl(), key)
                .map(new Function<List<SearchMatchedBean>, List<BaseSearchBean>>() {
                    @Override
                    public List<BaseSearchBean> apply(List<SearchMatchedBean> list) {
                        return new ArrayList<BaseSearchBean>(list);
                    }
                })
                .compose(RxSchedulers.<List<BaseSearchBean>>io_main());
    }
}
