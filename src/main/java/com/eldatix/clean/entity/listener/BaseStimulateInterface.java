package com.eldatix.clean.entity.listener;

/** The answer of a request: the result on success, the reason on failure. */
public interface BaseStimulateInterface {
    void requestSuccess(Object info);

    void requestFail(String error);
}
