/*
 * Login result callback that redeclares the success and failure methods it inherits from
 * BaseStimulateInterface.
 */
package com.eldatix.clean.member.login;

import com.eldatix.clean.entity.listener.BaseStimulateInterface;

public interface LoginCallback extends BaseStimulateInterface {

    @Override
    void requestSuccess(Object info);

    @Override
    void requestFail(String error);
}
