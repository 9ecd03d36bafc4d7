/*
 * Holds the user's membership state for the whole process. It reads the cached WeChat user and
 * member info from PrefsCleanUtil and reduces them to an integer project code from 0 to 4, which
 * it stores in a MemberStateManager. The boolean checks below are all built on that code.
 * checkMemberSystemState is the entry point: it may fetch member info from the server, then calls
 * checkMemberInfoState, which does the classification. The class also starts a WeChat payment from
 * server-issued order data and reads the payment result carried in an Intent.
 */
package com.eldatix.clean.member;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.state.MemberStateManager;
import com.eldatix.clean.member.bean.BuyVipDataEntity;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.login.LoginCallback;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class MemberManager {
    private static Object lock = new Object();
    public static MemberManager instance;

    /**
     * The unlocked check skips the lock once an instance exists. The second check inside the lock
     * stops two threads that race here from each building one.
     */
    public static MemberManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new MemberManager();
                }
            }
        }
        return instance;
    }

    private MemberStateManager stateManager;
    public static boolean initialized = false;
    /**
     * Intent extra key that queryPayResult reads to get the payment result code.
     */
    public final static String paySuccessKey = "key_pay_success";
    public final static String mineBottomClickEvent = "mine_bottom_fun_list_click";

    /**
     * Private, so callers go through getInstance. The state manager is created here, before any
     * listener or project call needs it.
     */
    private MemberManager() {
        if (stateManager == null) {
            stateManager = new MemberStateManager();
        }
    }

    public void addListener(MemberStateManager.MembershipCallback callback){
        if (callback != null){
            stateManager.addListener(callback);
        }
    }

    public void removeListener(MemberStateManager.MembershipCallback callback){
        if (callback != null){
            stateManager.removeListener(callback);
        }
    }

    public void removeAllListeners(){
        stateManager.removeAllListeners();
    }

    /**
     * Without a stored WeChat user that has both an openid and a unionid, the code is 0. With one,
     * cached member info is classified directly. If no member info is cached, it is requested from
     * the server when the network is up; a failed request and having no network both give 0.
     */
    public void checkMemberSystemState(){
        Logger.exi(Logger.ZYTAG, "MembershipSystemController checkMembershipSystem enter ");
        WxUserInfo userInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getOpenid()) && !TextUtils.isEmpty(userInfo.getUnionid())) {
            MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
            if (memberInfo != null) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController mMemberInfo not null ");
                checkMemberInfoState();
            } else {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController mMemberInfo null ");
                if (NetworkUtil.hasNetWork()) {
                    // The success callback ignores the returned object and re-reads
                    // member_system_info from preferences through checkMemberInfoState; if nothing
                    // was stored there, that method sets 0.
                    HttpClientController.getMemInfo(userInfo.getOpenid(), userInfo.getUnionid(), new LoginCallback() {
                        @Override
                        public void requestSuccess(Object object) {
                            Logger.exi(Logger.ZYTAG, "MembershipSystemController getMemInfo not null ");
                            checkMemberInfoState();
                        }

                        @Override
                        public void requestFail(String error) {
                            Logger.exi(Logger.ZYTAG, "MembershipSystemController getMemInfo null ");
                            stateManager.setProject(0);
                        }
                    });
                } else {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController getMemInfo hasNetWork error ");
                    stateManager.setProject(0);
                }
            }
        } else {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController member error ");
            stateManager.setProject(0);
        }
    }

    /**
     * Ordinary level with the new-user flag gives 1. VIP level gives 2 or 3, depending on whether
     * the remaining days exceed VIP_REMAINDAYS_MAX, and either becomes 4 when
     * AppUtil.isMemberExpireDate returns false. Ordinary level with the old-VIP-customer flag
     * gives 4. Anything else, or no cached info, gives 0.
     */
    public void checkMemberInfoState() {
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo != null) {
            Logger.exi("devuser", "MembershipSystemController checkMemberInfoState " + memberInfo.getUserLevel() + " -- " + memberInfo.getOldVip() + "--" + memberInfo.getVipRemainDays());
            if (MemberInfo.USER_LEVEL_ORDINARY == memberInfo.getUserLevel() && MemberInfo.OLD_VIP_NEW_USER == memberInfo.getOldVip()) {
                stateManager.setProject(1);
                // Only this branch records the old-VIP flag in preferences.
                PrefsCleanUtil.getInstance().putInt("member_info_old_vip", MemberInfo.OLD_VIP_NEW_USER);
            } else if (MemberInfo.USER_LEVEL_VIP == memberInfo.getUserLevel() && MemberInfo.VIP_REMAINDAYS_MAX.intValue() < memberInfo.getVipRemainDays().intValue()) {
                if (AppUtil.isMemberExpireDate(memberInfo)){
                    stateManager.setProject(2);
                }else{
                    stateManager.setProject(4);
                }
            } else if (MemberInfo.USER_LEVEL_VIP == memberInfo.getUserLevel() && MemberInfo.VIP_REMAINDAYS_MAX.intValue() >= memberInfo.getVipRemainDays().intValue()) {
                if (AppUtil.isMemberExpireDate(memberInfo)){
                    stateManager.setProject(3);
                }else{
                    stateManager.setProject(4);
                }
            } else if (MemberInfo.USER_LEVEL_ORDINARY == memberInfo.getUserLevel() && MemberInfo.OLD_VIP_CUSTOMERS == memberInfo.getOldVip()) {
                stateManager.setProject(4);
            } else {
                stateManager.setProject(0);
            }
        }else{
            stateManager.setProject(0);
        }
    }

    /*
    *   判断是否首页会员系统入口中是否显示会员入口
     */
    public boolean isCleanMemberEntrance(){
        // False until the clean_member_entrance flag has been stored as true.
        return PrefsCleanUtil.getInstance().getBoolean("clean_member_entrance", false);
    }
    /*
    *   判断是否开通微信服务
     */
    public boolean isWxUserInfoLogin(){
        // Any stored WeChat user object counts, even one without an openid or unionid, unlike the
        // stricter test in checkMemberSystemState.
        WxUserInfo wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        return wxUserInfo != null;
    }

    /*
    *   用户是否是新用户
     */
    public boolean isMemberNewUser(){
        // Codes 0 and 1 both count, so a user whose state could not be resolved is treated the
        // same as a first-time user.
        return (0 == getProject() || 1 == getProject());
    }

    /**
     * True for code 3; when member info is cached, AppUtil.isMemberExpireDate must also return
     * true. Gives the same result as isMemberRemindSeven.
     */
    public boolean isSevenMemberShip(){
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null){
            return 3 == getProject();
        }else{
            return 3 == getProject() && AppUtil.isMemberExpireDate(memberInfo);
        }
    }

    /**
     * Code-2 counterpart of isSevenMemberShip, with the same extra date check when member info is
     * cached.
     */
    public boolean isMemberShipNotSeven(){
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null){
            return 2 == getProject();
        }else{
            return 2 == getProject() && AppUtil.isMemberExpireDate(memberInfo);
        }
    }
    /*
    *   用户会员状态是否有效
     */
    public boolean isMemberShip(){
        // Counts both VIP codes, 2 and 3; without cached member info the code alone decides.
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null){
            return (2 == getProject() || 3 == getProject());
        }else{
            return (2 == getProject() || 3 == getProject()) && AppUtil.isMemberExpireDate(memberInfo);
        }
    }
    /*
    *   用户是否登录并且会员状态是否有效
     */
    public boolean isLoginAndShip(){
        // isWxUserInfoLogin runs first, so with no stored WeChat user the member info is never
        // read.
        return (isWxUserInfoLogin() && isMemberShip());
    }

    /*
    *   用户是否需要会员系统提示
     */
    public boolean isNeedMemberRemind(){
        // Code 4 always needs a reminder. Code 3 needs one only when the date check also passes,
        // if member info is cached.
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null){
            return (3 == getProject() || 4 == getProject());
        }else{
            return ((3 == getProject() && AppUtil.isMemberExpireDate(memberInfo)) || 4 == getProject());
        }
    }
    /*
    *   会员时长低于7天提示
     */
    public boolean isMemberRemindSeven(){
        MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        if (memberInfo == null){
            return 3 == getProject();
        }else{
            return 3 == getProject() && AppUtil.isMemberExpireDate(memberInfo);
        }
    }
    /*
    *   过期提示
     */
    public boolean isMemberRemindExpired(){
        return 4 == getProject();
    }
    /*
    *   获取当前APP是属于哪个用户
     */
    public int getProject(){
        // 0 is also the answer when no state manager exists.
        if (stateManager != null){
            return stateManager.getProject();
        }else{
            return 0;
        }
    }

    public void systemOperations(){
        Logger.exi("devuser", "MembershipSystemController systemOperations "+ getProject());
        stateManager.MembershipSystemOperations();
    }

    /**
     * Static, so it works without the singleton. Every PayReq field is copied unchanged from the
     * order data, and sendReq hands the request to the WeChat app; the payment outcome is not
     * returned by this call.
     */
    public static void buyVipDataPlay(Context context, BuyVipDataEntity buyVipDataEntity){
        IWXAPI api;
        // The API object is created with Constants.wxAppId, while the request's appId comes from
        // the order data.
        api = WXAPIFactory.createWXAPI(context, Constants.wxAppId, true);
        PayReq request = new PayReq();
        request.appId = buyVipDataEntity.getAppId();
        request.partnerId = buyVipDataEntity.getPartnerId();
        request.prepayId= buyVipDataEntity.getPrepayId();
        request.packageValue = buyVipDataEntity.getPackageValue();
        request.nonceStr= buyVipDataEntity.getNonceStr();
        request.timeStamp= buyVipDataEntity.getTimeStamp();
        request.sign= buyVipDataEntity.getSign();
        api.sendReq(request);
    }

    /**
     * Checks run in order. A missing payId or missing extras shows the pay-error toast; otherwise
     * the paySuccessKey extra decides. -1 shows the pay-error toast, -2 the cancel toast, and any
     * other value asks the server for the order status of payId, with the answer going to
     * reqResultListener.
     */
    public void queryPayResult(Intent intent, String payId, HttpClientController.ReqResultListener reqResultListener) {
        if (!TextUtils.isEmpty(payId)) {
            if (intent != null && intent.getExtras() != null) {
                // The extra must be an Integer; the cast unboxes it.
                int key = (int) intent.getExtras().get(MemberManager.paySuccessKey);
                if (key == -1) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController queryPayResult intent -1 error ");
                    ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
                } else if (key == -2) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController queryPayResult intent -2 error ");
                    ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.cancle_pay), 3);
                } else {
                    HttpClientController.orderStatus(payId, reqResultListener);
                }
            }else{
                Logger.exi(Logger.ZYTAG, "MembershipSystemController queryPayResult intent error ");
                ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
            }
        }else{
            Logger.exi(Logger.ZYTAG, "MembershipSystemController queryPayResult payId error ");
            ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
        }
    }


}
