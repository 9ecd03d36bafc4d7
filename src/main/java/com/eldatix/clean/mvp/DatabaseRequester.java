/*
 * Single-method contract that AntivirusPresenter implements to load its list.
 */
package com.eldatix.clean.mvp;

public interface DatabaseRequester {

    void requestDatabase();

}
