/*
 * Decides whether and which ad to show for an ad place named by an adsCode, then walks a waterfall
 * of ad sources until one succeeds. getSwitch and getAdInfoNet post the code on a background task,
 * cache each 200 reply under it and fall back to that cache when a request fails; isShowAd answers
 * yes or no from the reply and a stored show counter. doNext vets the reply, and showAD hands the
 * entry whose sort equals sortIndex to GdtAdHelper or BaiduAdHelper with this object as listener.
 * ADonFailed raises sortIndex and calls showAD again, so the singleton's fields carry one flow
 * between calls.
 */
package com.eldatix.clean.adhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.controler.ActivityCallback;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AdManager implements AdListener {
    private static AdManager instance = null;
    /**
     * The context, callback, ad info, code and container are overwritten by each doNext and
     * showAD, and ADonFailed reuses the last set to try the next entry, so only the most recent
     * place is followed at a time.
     */
    private Context context;
    private AdViewCallback viewCallback;
    private AdControllerInfo adInfo;
    private String adsCode;
    private ViewGroup container;
    /**
     * Sort value of the switch entry being tried: doNext sets it to 0, each failure or skipped
     * entry adds one, and showAD sets it back to 0 once it reaches the entry count.
     */
    int sortIndex = 0;

    /**
     * Creates the shared instance on the first call; the second check inside the lock stops a
     * thread that waited on the lock from creating another one.
     */
    public static AdManager getInstance(){
        if(instance==null){
            synchronized (AdManager.class){
                if(instance==null){
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    /**
     * Fetches the switch config for adsCode, then runs doNext with the fresh reply, or with the
     * cached one when the request fails. A cancelled request reaches no callback.
     */
    public void getSwitch(final String adsCode, final Context context, final ViewGroup container, final AdViewCallback callback){
        Logger.d(Logger.TAG,"adflow","ADController getSwitch: ");
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The request carries the adsCode plus the common parameters that
                // HttpClientController adds to params.
                RequestParams params = new RequestParams("http://api.cleaner.example/AdsSwitch/GetSwitch?");
                params.addBodyParameter("adsCode", adsCode);
                HttpClientController.getRequestBaseParams(params);
                x.http().post(params, new Callback.CommonCallback<AdControllerInfo>() {
                    @Override
                    public void onSuccess(final AdControllerInfo result) {
                        Logger.d(Logger.TAG,"adflow","ADController onSuccess: ");
                         // A null or non-200 reply falls back to the last cached reply, as on an
                         // error.
                         if(result != null && result.getStatus() == 200){
                             // doNext runs before the reply is cached, so the ad flow starts
                             // first; the cache and app ids written below serve later calls.
                             doNext(adsCode,result,context,container,callback);
                             //存本地
                             PrefsCleanUtil.getInstance().putObject(adsCode, result);
                             //切换百度/广点通
                             if (result.getDetail() != null && result.getDetail().getCommonSwitch() != null && result.getDetail().getCommonSwitch().size() > 0){
                                 // Records the app id of each entry under a key chosen by its
                                 // switch code; entries with an empty id or code, or with another
                                 // code, are skipped, and when several entries share a code the
                                 // last one wins.
                                 for (int i = 0; i<result.getDetail().getCommonSwitch().size();i++){
                                     String appId = result.getDetail().getCommonSwitch().get(i).getAppId();
                                     String switchCode = result.getDetail().getCommonSwitch().get(i).getSwitchCode();
                                     if(!TextUtils.isEmpty(appId)&&!TextUtils.isEmpty(switchCode)){
                                         if(switchCode.equals("Baidu_Switch")){
                                             PrefsCleanUtil.getInstance().putString("baidu_appid_from_net",appId);
                                         }else if (switchCode.equals("GDT_Switch")){
                                             PrefsCleanUtil.getInstance().putString("gdt_appid_from_net",appId);
                                         }
                                     }
                                 }
                             }
                        }else{
                            AdControllerInfo cached = PrefsCleanUtil.getInstance().getObject(adsCode,AdControllerInfo.class);
                            doNext(adsCode,cached,context,container,callback);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Logger.d(Logger.TAG,"adflow","ADController onError: "+ex);
                        // With nothing cached this is null, and doNext then just dismisses the
                        // view.
                        AdControllerInfo result = PrefsCleanUtil.getInstance().getObject(adsCode,AdControllerInfo.class);
                        doNext(adsCode,result,context,container,callback);
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() { }
                });
            }
        });
    }

    /**
     * Starts the waterfall at sort 0 for a usable reply and dismisses the view otherwise. A reply
     * is usable when its detail has a non-empty switch list whose first entry has a switch code
     * and its resource is neither 0 nor 1; resource 2, for example, goes on to showAD.
     */
    public void doNext(String adsCode,AdControllerInfo result,Context context, ViewGroup container, AdViewCallback callback){
        Logger.d(Logger.TAG,"adflow","ADController doNext: ");
        // Stored even when null, replacing the callback of any earlier flow.
        this.viewCallback = callback;
        sortIndex = 0;
        if (result != null && result.getDetail() != null && result.getDetail().getCommonSwitch() != null && !result.getDetail().getCommonSwitch().isEmpty() && result.getDetail().getCommonSwitch().get(0).getSwitchCode() != null){
            if (result.getDetail().getResource() == 0 || result.getDetail().getResource() == 1 ){
                if(callback != null)callback.ADonDismissHideView(0);
            }else{
                showAD(adsCode,result,context,container);
            }
        } else {
            //视后台配置显示OR不显示
            if(callback != null)callback.ADonDismissHideView(0);
        }
    }

    /**
     * Tries the switch entry whose sort equals sortIndex. The arguments are kept in fields first
     * so that ADonFailed, called later by a helper, can retry with the same reply and container.
     */
    public void showAD(String adsCode, AdControllerInfo result, Context context, ViewGroup container){
        Logger.d(Logger.TAG,"adflow","ADController showAD: ");
        this.adsCode = adsCode;
        this.adInfo = result;
        this.context = context;
        this.container = container;
        // Every sort has been tried: the waterfall ends with a dismiss and the index is ready for
        // the next flow. With two entries sorted 0 and 1, a failure at sort 1 raises sortIndex to
        // 2 and lands here.
        if (sortIndex >= result.getDetail().getCommonSwitch().size()){
            sortIndex = 0;
            if(viewCallback != null)viewCallback.ADonDismissHideView(0);
        }else {
            int max = result.getDetail().getCommonSwitch().size();
            // Stores the entry count under MaxADSort in prefs; nothing in this class reads it
            // back.
            PrefsCleanUtil.getInstance().putInt("MaxADSort", max);
            // The search covers every position, so the order of the entries does not matter.
            // If no entry matches, no callback fires.
            for (int i = 0; i < result.getDetail().getCommonSwitch().size(); i++) {
                if (result.getDetail().getCommonSwitch().get(i).getSort() == sortIndex){
                    String adsId = result.getDetail().getCommonSwitch().get(i).getAdsId();
                    //"adType": 0, //广告类型(0:bander,  1:openciton ,2:插屏）
                    //1.单个广告的分类不为空 显示广告
                    //2.若单个广告的分类为空, 则根据sort显示下一个广告
                    if (adsId == null || adsId.isEmpty()){
                        // An entry without an ad id is skipped: the next sort is tried first, then
                        // the view hears of this failure.
                        sortIndex++;
                        showAD(adsCode,result,context,container);
                        if(viewCallback != null)viewCallback.ADonFailedHideView(0);
                        return;
                    }
                    // Passed on to the helper, which stores this count plus one when the ad is
                    // presented; a place with no stored count starts at 1.
                    int showCount = PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode, 1);
                    // Display mode 0 ignores the limit, and passing 0 makes a presented ad store
                    // 1.
                    if (result.getDetail().getDisplayMode() == 0){//实时请求
                        showCount = 0;
                    }
                    // Mode 1 never shows. Mode 2 shows until the count passes displayCount: with
                    // displayCount 3, counts 1 to 3 show and 4 dismisses until ResetCount sets it
                    // back to 1.
                    if (result.getDetail().getDisplayMode() == 1 || (result.getDetail().getDisplayMode() == 2 &&  showCount > result.getDetail().getDisplayCount())){
                        if(viewCallback != null)viewCallback.ADonDismissHideView(0);
                        return ;
                    } else {
                        // GDT_Switch entries go to GdtAdHelper by adType; an adType other than 0,
                        // 1 or 2 starts nothing and fires no callback.
                        if (result.getDetail().getCommonSwitch().get(i).getSwitchCode().equals("GDT_Switch")){//广点通
                            switch (result.getDetail().getAdType()){
                                case 0:  //bander广告
                                    GdtAdHelper.GDTBanner(context,container,adsId,this,adsCode,showCount);
                                    break;
                                case 1:  //openciton 广告
                                    GdtAdHelper.GDTOpenSrceen(context, container,adsId,this,adsCode,showCount);
                                    break;
                                case 2:
                                    GdtAdHelper.GDTNterstitial(context,container,adsId,this,adsCode,showCount);
                                    break;
                            }
                        }else {//百度
                            // Any other switch code is served by Baidu, used here only for adType
                            // 1; other types count as a failed source and move on to the next
                            // sort.
                            switch (result.getDetail().getAdType()) {
                                case 1:  //openciton 广告
                                    BaiduAdHelper.BaiDuOpenSrceen(context, container, adsId,this,adsCode,showCount);
                                    break;
                                default:
                                    sortIndex++;
                                    showAD(adsCode,result,context,container);
                                    if(viewCallback != null)viewCallback.ADonFailedHideView(0);
                                    break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void ADonSuccess(int value) {
        if(viewCallback != null)viewCallback.ADonSuccessShowView(value);
    }

    @Override
    public void ADonFailed(int value) {
       // A helper reported failure: move to the next sort and retry with the stored reply, then
       // tell the view.
       sortIndex ++;
       // adInfo and context are set only once showAD has run; before that only the view hears of
       // the failure.
       if (adInfo != null && context != null) {showAD(adsCode, adInfo, context, container);}
       if(viewCallback != null)viewCallback.ADonFailedHideView(value);
    }

    @Override
    public void ADonClosed(int value) {
        if(viewCallback != null)viewCallback.ADonDismissHideView(value);
    }


    /**
     * Once per UTC day, sets the show counters of the listed places back to 1, so the displayCount
     * limit applies per day; the key for adsCode clean_open_kp, for example, is
     * guang_gaoclean_open_kp. Places not listed keep counting.
     */
    public static void ResetCount() {
        int oneday;
        long currentTime = Long.valueOf(System.currentTimeMillis());
        // Whole days since the epoch in UTC: 172800000 ms is 172800 s, 2880 min, 48 h, so day 2.
        oneday = (int) (currentTime / 1000 / 60 / 60 / 24);
        int agoday = PrefsCleanUtil.getInstance().getInt("ad_daily_clear_show_time", 0);
        // Only a later day resets; the same day, or a clock set back, leaves the counters alone.
        if (oneday >  agoday) {
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_newsdetail_cp", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanfinishpage_banner", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_open_kp", 1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_uninstall_cp",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanpage_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_newsdetail_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_installationpackage_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_uninstallpage_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_musicpage_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_videopage_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_albumpage_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanPageBottom_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_commonPageBottom_banner",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanNow_if1",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_cleanFinish_if1",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_clean_finish_ads1",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_clean_finish_ads2",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_clean_finish_ads3",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_rmtj_bd_code",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_exit_code",1);
            PrefsCleanUtil.getInstance().putInt("guang_gaoclean_newsdetail_lb",1);
        }
        // Stored on every call, so a clock set back lowers the stored day and the next later day
        // resets again.
        PrefsCleanUtil.getInstance().putInt("ad_daily_clear_show_time",oneday);
    }

    /**
     * WanKa ads (resource 9) come from an outside ad service that is not served here: the page hears that no ad
     * was filled.
     */
    public void showNewAd(AdControllerInfo adsInfo, Context context, ViewGroup container, View skipView, ActivityCallback callback) {
        if (callback != null) {
            callback.showNoAd();
        }
    }

    /**
     * Answers through IsADShow whether the place should show an ad, judging the given reply, else
     * the cached one, else a network fetch that calls back here with its reply.
     */
    public void isShowAd(String adsCode,AdControllerInfo adsInfo,AdViewCallback adsCallback){
        //要连接网络才去请求
        if (!NetworkUtil.hasNetWork()){
            if (adsCallback != null) adsCallback.IsADShow(false,null);
            return;
        }
        AdControllerInfo adInfo = null;
        if (adsInfo == null){
            adInfo = PrefsCleanUtil.getInstance().getObject(adsCode,AdControllerInfo.class);
        }else {
            adInfo = adsInfo;
        }
        if (adInfo == null){
            // isShow true makes getAdInfoNet call isShowAd again with the fetched reply, or answer
            // no if the fetch fails.
            getAdInfoNet(adsCode,adsCallback,true);
        }else{
            ResetCount();
            // The answer below uses the reply already at hand; this background refresh only
            // updates the cache and app ids for later calls.
            getAdInfoNet(adsCode,null,false);
            if (adInfo != null && adInfo.getStatus() == 200 && adInfo.getDetail() != null ){
                // Resource 0 means no ad; display mode 0 always shows.
                if (adInfo.getDetail().getResource() == 0){
                    if (adsCallback != null) adsCallback.IsADShow(false,adInfo);
                }else if (adInfo.getDetail().getDisplayMode() == 0){ //实时请求
                    if (adsCallback != null) adsCallback.IsADShow(true,adInfo);
                } else if (adInfo.getDetail().getDisplayMode() !=0 && PrefsCleanUtil.getInstance().getInt("guang_gao" + adsCode, 1) > adInfo.getDetail().getDisplayCount()
                        || adInfo.getDetail().getDisplayMode() == 1){
                    if (adsCallback != null) adsCallback.IsADShow(false,adInfo);
                }else{
                    if (adsCallback != null) adsCallback.IsADShow(true,adInfo);
                }
            }else {
                if (adsCallback != null) adsCallback.IsADShow(false,null);
            }
        }
    }
    /**
     * Posts the adsCode on a background task and caches a 200 reply under it. With isShow true the
     * callback gets an answer: isShowAd on the fresh reply, or no on a bad reply or an error; with
     * isShow false, or on cancel, nothing is reported.
     */
    public void getAdInfoNet(final String adsCode, final AdViewCallback adsCallback, final boolean isShow){
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams("http://api.cleaner.example/AdsSwitch/GetSwitch?");
                params.addBodyParameter("adsCode", adsCode);
                HttpClientController.getRequestBaseParams(params);
                Logger.d(Logger.TAG,"ad","--getAdInfoNet---params--->"+params);
                x.http().post(params, new Callback.CommonCallback<AdControllerInfo>() {
                    @Override
                    public void onSuccess(final AdControllerInfo result) {
                        if(result != null && result.getStatus() == 200){
                            //存本地
                            PrefsCleanUtil.getInstance().putObject(adsCode, result);
                            //查询是否显示
                           if (isShow) isShowAd(adsCode,result,adsCallback);
                            //切换百度 广点通
                            if (result.getDetail() != null && result.getDetail().getCommonSwitch() != null && result.getDetail().getCommonSwitch().size() > 0){
                                for (int i = 0; i<result.getDetail().getCommonSwitch().size();i++){
                                    String appId = result.getDetail().getCommonSwitch().get(i).getAppId();
                                    String switchCode = result.getDetail().getCommonSwitch().get(i).getSwitchCode();
                                    if(!TextUtils.isEmpty(appId)&&!TextUtils.isEmpty(switchCode)){
                                        if(switchCode.equals("Baidu_Switch")){
                                            PrefsCleanUtil.getInstance().putString("baidu_appid_from_net",appId);
                                        }else if (switchCode.equals("GDT_Switch")){
                                            PrefsCleanUtil.getInstance().putString("gdt_appid_from_net",appId);
                                        }
                                    }
                                }
                            }
                        }else{
                            if (isShow){
                                if(adsCallback != null){ adsCallback.IsADShow(false,null);}
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        if (isShow){
                            if(adsCallback != null){adsCallback.IsADShow(false,null);}
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() { }
                });
            }
        });
    }
}
