/*
 * Receives an ad place's outcomes from AdManager: shown, failed, dismissed, and whether to show at
 * all.
 */
package com.eldatix.clean.adhelper;

import com.eldatix.clean.entity.AdControllerInfo;

public interface AdViewCallback {
    void ADonSuccessShowView(int value);
    void ADonFailedHideView(int value);
    void ADonDismissHideView(int value);
    void IsADShow(boolean isShow,AdControllerInfo adsInfo);
}
