/*
 * Runs hot-search queries against the network or the offline store, depending on whether a network
 * is available. It also refreshes the offline hot-search store and merges hot-search matches with
 * local app results. Query and refresh subscriptions are registered with the inherited mRxManage,
 * and results reach the view through showMatchedHotAndAppData. getSortedSearchList removes
 * duplicates between a matched app and its installed copy by comparing version codes, then orders
 * the list by bean type, highest first.
 */
package com.seldeno.next.search.searcher.server.netsearch.presenter;

import android.content.pm.PackageInfo;

import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.OffLineMatchedBean;
import com.seldeno.next.bean.SearchLocalAppBean;
import com.seldeno.next.bean.SearchMatchedBean;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.search.searcher.server.netsearch.contract.NetSearchContract;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.AppInstallChecker;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NetSearchPresenterImpl extends NetSearchContract.Presenter {

    @Override
    public void querySearchHotAndAppData(String key) {
        // Network availability is checked once per call to choose the source. On either path
        // errors are only logged and the view receives nothing.
        if(NetWorkUtils.hasNetwork(AppContextHolder.getContext())){//在线查询
            LogUtils.logi("在线查询");
            mRxManage.add(mModel.querySearchHotOnlineData(key).subscribeWith(new RxSubscriber<List<BaseSearchBean>>(mContext, false) {
                @Override
                protected void onStart() {
                    super.onStart();
                }

                @Override
                protected void _onNext(List<BaseSearchBean> baseSearchBeans) {
                    mView.showMatchedHotAndAppData(baseSearchBeans);
                }

                @Override
                public void onComplete() {
                    super.onComplete();
                }

                @Override
                protected void _onError(String message) {
                    LogUtils.loge(message);
                }
            }));
        }else{
            LogUtils.logi("离线查询");
            // This offline subscription registers the Disposable it receives with mRxManage in
            // onSubscribe.
            mModel.querySearchHotOfflineData(key).subscribe(new Observer<List<BaseSearchBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mRxManage.add(d);
                }

                @Override
                public void onNext(List<BaseSearchBean> baseSearchBeans) {
                    mView.showMatchedHotAndAppData(baseSearchBeans);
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

    @Override
    public void updateSearchHotOfflineData() {
        // Each OffLineMatchedBean the model emits is handed straight back to the model to be
        // stored. Failures are only logged and nothing reaches the view.
        mRxManage.add(mModel.updateSearchHotOfflineData().subscribeWith(new RxSubscriber<OffLineMatchedBean>(mContext, false) {
            @Override
            protected void onStart() {
                super.onStart();
            }

            @Override
            protected void _onNext(OffLineMatchedBean bean) {
                mModel.saveUpdateOfflineData(bean);
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            protected void _onError(String message) {
                LogUtils.loge(message);
            }
        }));
    }

    @Override
    public List<BaseSearchBean> getSortedSearchList(List<BaseSearchBean> localAppList, List<BaseSearchBean> matchedReslutList) {
        long startTime = System.currentTimeMillis();
        // The result starts as all matched beans followed by all local beans. The loops below
        // iterate the two input lists and only remove from or append to this copy, so the list
        // being changed is never the one being iterated.
        List<BaseSearchBean> finalSearchList = new ArrayList<>();
        finalSearchList.clear();
        finalSearchList.addAll(matchedReslutList);
        finalSearchList.addAll(localAppList);

        for (BaseSearchBean bean : matchedReslutList) {
            // Only type 3 beans are compared against local apps; every other matched type passes
            // through unchanged.
            if (bean.getBeanType() == 3){//SearchMatchedBean
                SearchMatchedBean matchedBean = (SearchMatchedBean) bean;
                String matchedPackName = matchedBean.getPackName();
                boolean isHaveApp = false;
                if(localAppList.size() != 0){

                    for (BaseSearchBean baseSearchBean : localAppList) {//遍历本地应用
                        if (baseSearchBean.getBeanType() == 2) {//SearchLocalAppBean
                            SearchLocalAppBean localAppBean = (SearchLocalAppBean) baseSearchBean;
                            String localPackName = localAppBean.getPackName();

                            // For example, a matched verCode "12" against a local versionCode 15
                            // drops the matched entry and keeps the local one, while a local
                            // version of 10 drops the local entry so the newer match remains. The
                            // break means only the first local bean with this package is compared.
                            if(localPackName.equals(matchedPackName)){//表示热点搜索结果和本地应用有针对同一个包名的app
                                isHaveApp = true;
                                int matchedVersionCode = Integer.parseInt(matchedBean.getVerCode());
                                int localVersionCode = localAppBean.getVersionCode();
                                if(localVersionCode >= matchedVersionCode){//本地应用版本匹配
                                    LogUtils.logi("===============本地已有应用:" + matchedBean.getAppName()+", 且不需要升级============");
                                    finalSearchList.remove(bean);//删除搜索里热点应用
                                }else{//本地应用版本不匹配
                                    LogUtils.logi("===============本地已有应用:" + matchedBean.getAppName()+", 需要升级============");
                                    finalSearchList.remove(baseSearchBean);//删除搜索里本地应用
                                }
                                break;
                            }
                        }

                    }

                }

                //是否本地应用, 需要用更新的版本比较
                if(!isHaveApp){
                    // When no local result shares the package, the installed package is checked
                    // directly. If its version is at least as new, the matched bean is replaced by
                    // a SearchLocalAppBean built from the PackageInfo, which is appended until the
                    // sort moves it. Any exception here, such as a non-numeric version code, is
                    // printed and leaves the matched bean in place.
                    if(AppInstallChecker.isAppInstall(matchedPackName)){
                        try {
                            PackageInfo info = AppContextHolder.getContext().getPackageManager().getPackageInfo(matchedPackName, 0);
                            int matchedVerCode = Integer.parseInt(matchedBean.getVerCode());
                            int localVerCode = info.versionCode;
                            if(localVerCode >= matchedVerCode){
                                LogUtils.logi("===============本地已有应用:" + matchedBean.getAppName()+", 且不需要升级============");
                                SearchLocalAppBean localAppBean = new SearchLocalAppBean();
                                localAppBean.setAppName(info.applicationInfo.loadLabel(AppContextHolder.getPackManager()).toString());
                                localAppBean.setPackName(info.applicationInfo.packageName);
                                localAppBean.setVersionCode(localVerCode);

                                finalSearchList.remove(bean);
                                finalSearchList.add(localAppBean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }

            }
        }






        //对搜索结果重新排序
        Collections.sort(finalSearchList, new Comparator<BaseSearchBean>() {
            // Sorts by bean type in descending order, so a type 3 matched bean comes before a type
            // 2 local app. Collections.sort is stable, so beans of equal type keep their order
            // from the merge.
            @Override
            public int compare(BaseSearchBean o1, BaseSearchBean o2) {
                int bean1Type = o1.getBeanType();
                int bean2Type = o2.getBeanType();
                Integer bean_type1 = Integer.valueOf(bean1Type);
                Integer bean_type2 = Integer.valueOf(bean2Type);
                return bean_type1.compareTo(bean_type2) * -1;
            }
        });

        // Logs the milliseconds spent on both the merge and the sort.
        LogUtils.logi("======================排序费时："+(System.currentTimeMillis() - startTime));

        return finalSearchList;
    }


}
