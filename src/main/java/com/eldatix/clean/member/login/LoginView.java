/*
 * Screen callbacks that the login controller uses to report an error or pass the member entity.
 */
package com.eldatix.clean.member.login;

import com.eldatix.clean.member.bean.MemberInfo;

public interface LoginView {
    void showFailedError(String errorMessage);

    void toMainActivity(MemberInfo entity);
}
