/*
 * Runs member login from stored WeChat user data. Both entry points read the saved user info and
 * the saved member info from preferences, and pass stored member info to the LoginHandler, which
 * is DefaultLoginHandler here. loginWxInfo only reports an error code when either is missing.
 * loginWx instead starts WeChat authorization when user info is missing, and fetches member info
 * over HTTP when only that is absent. Every result comes back through ControllerLoginCallback,
 * which forwards it to the view when one is set.
 */
package com.eldatix.clean.member.login;

import android.content.Context;
import android.text.TextUtils;

import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class MembershipLoginController {

    private LoginView view;

    private LoginHandler loginHandler;
    /**
     * These are error codes handed to showFailedError, not display text.
     */
    public final String errorWxUserInfo = "error_wxuserinfo";
    public final String errorMemInfo = "error_meminfo";
    public static final String ERROR_MEMINFO_ENTITY = "error_meminfo_entity";

    public MembershipLoginController(LoginView view) {
        this.view = view;
        this.loginHandler = new DefaultLoginHandler();
    }

    public void loginWxInfo(Context context) {
        WxUserInfo wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        // User info counts as missing when either openid or unionid is empty.
        if (wxUserInfo == null || TextUtils.isEmpty(wxUserInfo.getOpenid()) || TextUtils.isEmpty(wxUserInfo.getUnionid())) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController getOpenid  error");
            if (view != null) view.showFailedError(errorWxUserInfo);
        } else {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController login 1 ");
            MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
            if (memberInfo != null) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController login 2 ");
                loginHandler.login(memberInfo, new ControllerLoginCallback());
            } else {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController getMemInfo error");
                if (view != null) view.showFailedError(errorMemInfo);

            }
        }
    }

    public void loginWx(Context context) {
        WxUserInfo wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (wxUserInfo == null || TextUtils.isEmpty(wxUserInfo.getOpenid()) || TextUtils.isEmpty(wxUserInfo.getUnionid())) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController loginWx send2wx ");
            AppUtil.send2wx(context);
        } else {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController loginWx login 1 ");
            MemberInfo memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
            if (memberInfo != null) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController loginWx login 2 ");
                loginHandler.login(memberInfo, new ControllerLoginCallback());
            } else {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController loginWx getMemInfo ");
                // The HTTP result uses the same callback, so fetched member info reaches the view
                // the same way stored info does.
                HttpClientController.getMemInfo(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), new ControllerLoginCallback());
            }
        }
    }

    class ControllerLoginCallback implements LoginCallback {

        @Override
        public void requestSuccess(Object info) {
            // A success payload that is not a MemberInfo is ignored: the view gets neither call,
            // and the member state is not checked.
            if (info instanceof MemberInfo) {
                if (view != null) view.toMainActivity((MemberInfo) info);
                MemberManager.getInstance().checkMemberSystemState();
            }
        }

        @Override
        public void requestFail(String error) {
            // Both the handler's ERROR_MEMINFO_ENTITY code and HTTP errors arrive here and are
            // passed on unchanged.
            if (view != null) view.showFailedError(error);
        }
    }

}
