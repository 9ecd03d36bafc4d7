/*
 * Sends one user-detail change, a key and a value, for the server user id saved earlier, and
 * reports the result through DataUpdateCallback. The request carries a unique _tid plus the shared
 * base parameters, and is signed with an MD5 of its own lower-case parameter string. On status 200
 * it reloads the stored self user info, and calls success only when that info has a sole id.
 * Status 451 shows a toast without calling the callback; any other status, a parse error or a
 * network error calls putDataFail.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.MD5Util;
import com.eldatix.clean.entity.CleanGetUserId;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.UserDetailMsgBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.UUID;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DataUpdater extends BaseControler {

    DataUpdateCallback callback;
    ProfileCallback userInfoCallback;
    ErrorCallback errorCallback;

    UserDetailMsgBean userDetail= new UserDetailMsgBean();
    /**
     * Needs a CleanGetUserId stored under wx_2_self that has a detail, because its sole id is read
     * directly.
     */
    public  void updateData(final Context context, final DataUpdateCallback callback, String code, String ageParam){
        CleanGetUserId mGetUserInfo = PrefsCleanUtil.getInstance().getObject("wx_2_self", CleanGetUserId.class); //获取服务器的用户id；
        String  soleID= mGetUserInfo.getDetail().getSoleID();

        RequestParams params = new RequestParams("http://clean.example/useraccount/updateuserdetails?");
        String time = UUID.randomUUID() + "";
        // _tid is the time, a comma and a random UUID, all in lower case, so no two requests send
        // the same value.
        time = (com.eldatix.clean.util.CleanEncodeUtils.getTime() + "," + time).toLowerCase();
        params.addBodyParameter("_tid", time);
        params.addBodyParameter("soleid",soleID);
        params.addBodyParameter("value", ageParam);
        params.addBodyParameter("key", code);
        // The base parameters are added before signing, so the signature covers them too.
        HttpClientController.getRequestBaseParams(params);
        // The signature is MD5(lower-case parameter string + MD5(salt)).
        String md5Str = MD5Util.getMD5String("YOUR_SIGN_SALT");
        // 签名：去掉地址和开头的分隔符后的参数串（小写）加上盐的MD5
        String signText = params.toString();
        // Takes off the address prefix and the one separator after it, leaving only the parameter
        // string.
        signText = signText.replace("http://clean.example/useraccount/updateuserdetails?", "").substring(1);
        signText = signText.toLowerCase();
        // _sign must be added last, because any parameter added after it would not be covered by
        // the signature.
        params.addBodyParameter("_sign", MD5Util.getMD5String(signText + md5Str));
        org.xutils.x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (result!=null) {
                        JSONObject jsonObject = new JSONObject(result);
                        int statusCode = jsonObject.optInt("status");
                        // Status 200 counts as success only when a self user info with a sole id
                        // is stored; otherwise the server's statusText is reported as a failure.
                        if (statusCode == 200) {
                            // 刷新用户信息
                            CleanSelfUserInfo cleanSelfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
                            if(cleanSelfUserInfo != null && cleanSelfUserInfo.getDetail() != null && cleanSelfUserInfo.getDetail().getSoleID() != null){
                                String soleId = cleanSelfUserInfo.getDetail().getSoleID();
                                HttpClientController.getSelfUserInfo(soleId);
                                if(callback != null){
                                    callback.putDataSuccess();
                                }
                            }else{
                                if(callback != null){
                                    callback.putDataFail(jsonObject.optString("statusText"));
                                }
                            }
                        }
                        else if (statusCode == 451) {
                            // Shows a toast only; the callback is not called in this case.
                            Toast.makeText(context, "该账号涉嫌违规操作！", Toast.LENGTH_SHORT).show();
                        } else {
                            if (callback != null) {
                                callback.putDataFail(jsonObject.optString("statusText"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // A body that is not valid JSON ends up here and is reported with the
                    // exception text.
                    e.printStackTrace();
                    if(callback != null){
                        callback.putDataFail(e.toString());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (callback != null) {
                    callback.putDataFail(ex.toString());
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }
}
