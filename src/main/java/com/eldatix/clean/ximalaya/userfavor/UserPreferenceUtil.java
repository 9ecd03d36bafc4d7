/*
 * Fetches category configuration ahead of time into a local cache, and sends the user's chosen
 * gender and category ids to the server. preLoad fills the cache that the preference screen reads,
 * or empties it once the stored flag says the screen has already shown data. reportUserPreference
 * builds a JSON body on a background task and either sends it at once or, without a network,
 * queues the request.
 */
package com.eldatix.clean.ximalaya.userfavor;

import com.seldeno.next.api.EncryInterceptor;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.JsonObject;
import com.eldatix.clean.api.ApiClient;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.RemainTaskUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserPreferenceUtil {
    public static final String USER_PREFERENCE_CACHE_KEY ="user_preference_info_cache";
    public static final String NEED_SHOW_PREFERENCE_KEY ="need_2_show_user_preference";
    public static final String USER_GENDER_PREFERENCE_KEY ="user_gender_preference";

    public static void  preLoad(){
        boolean needShow2Preference = PrefsUtil.getInstance().getBoolean(NEED_SHOW_PREFERENCE_KEY, true);
        if(!needShow2Preference){
            // Once the screen has shown data, the cached response is no longer needed, so it is
            // cleared and no request is made.
            PrefsUtil.getInstance().putObject(USER_PREFERENCE_CACHE_KEY,null);
            return;
        }
        ApiClient.getDefault(10)
                .getCategoryConfig(ApiClient.getUserTag())
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io()).subscribe(new Consumer<CleanUserPreferenceInfo>() {
            @Override
            public void accept(CleanUserPreferenceInfo bean) throws Exception {
                // Only a code 0 response with at least one group replaces the cache; error and
                // empty responses leave any earlier cache as it was.
                if(bean != null && bean.getCode() == 0 && bean.getData()!=null  && bean.getData().size() > 0){
                    PrefsUtil.getInstance().putObject(USER_PREFERENCE_CACHE_KEY,bean);
                }
            }
        }, new Consumer<Throwable>() {
            // The error handler does nothing, so after a failed request startactivity simply finds
            // no usable cache.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });

    }

    public static void  reportUserPreference( final int gender, final int[] categoryIds){
        // Nothing is sent when no gender was chosen (index 0) and no category was picked; a gender
        // alone or categories alone are enough to report.
        if(gender==0 && (categoryIds==null || categoryIds.length == 0)){
            return;
        }
        ThreadTaskUtil.executeNormalTask("--reportUserPreference--", new Runnable() {
            @Override
            public void run() {
                Logger.exi(Logger.ZYTAG, "UserPreferenceUtil-subscribe-64-");
                CleanUserPreferenceReportBean bean = new CleanUserPreferenceReportBean();

                bean.setGender(gender);
                bean.setCategoryIdList(categoryIds);

                String json = EncryInterceptor.changeJsonToBody(bean, CleanUserPreferenceReportBean.class);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        json);
                Logger.exi(Logger.ZYTAG, "UserPreferenceUtil-subscribe-72-");
                Observable<JsonObject> observable= ApiClient.getDefault(10)
                        .userFavor(requestBody)
                        .observeOn(Schedulers.io())
                        .subscribeOn(Schedulers.io());
                if(NetworkUtil.hasNetWork()){
                    observable.subscribe(new Consumer<JsonObject>() {
                        @Override
                        public void accept(JsonObject jsonObject) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
                }else{
                    // Offline, the Observable is built but not subscribed here; it is handed to
                    // RemainTaskUtil under GROUP_NETWORK with the name report_user_preference.
                    RemainTaskUtil.getInstance().addTask(RemainTaskUtil.GROUP_NETWORK,"report_user_preference",observable);
                }
            }
        });



    }
}
