/*
 * Finishes a login at once with no request: non-null info goes to requestSuccess, and null fails
 * with ERROR_MEMINFO_ENTITY.
 */
package com.eldatix.clean.member.login;

public class DefaultLoginHandler implements LoginHandler {

    @Override
    public void login(Object info, LoginCallback callback) {
        if (info != null) {
            callback.requestSuccess(info);
        } else {
            callback.requestFail(MembershipLoginController.ERROR_MEMINFO_ENTITY);
        }
    }
}
