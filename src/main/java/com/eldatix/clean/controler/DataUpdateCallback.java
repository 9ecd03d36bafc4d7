package com.eldatix.clean.controler;

/** Told whether a profile field was saved on the server. */
public interface DataUpdateCallback {
    void putDataSuccess();

    void putDataFail(String reason);
}
