/*
 * Login step that MembershipLoginController calls with stored member info.
 */
package com.eldatix.clean.member.login;

public interface LoginHandler {
    /**
     *
     * @param callback 实际请求后，需要调用callback的requestSuccess或requestFail方法
     */
    void login(Object info, LoginCallback callback);
}
