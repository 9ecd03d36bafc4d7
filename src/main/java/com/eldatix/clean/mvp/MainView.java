/*
 * Contract the main page presenter drives: result callbacks for the floating ad, per-item redraw
 * and navigation calls, and access to the page's context, activity and fragment for launching
 * screens.
 */
package com.eldatix.clean.mvp;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.seldeno.next.common.callback.BaseViewer;
import com.eldatix.clean.entity.ADFloatInfo;

public interface MainView extends BaseViewer {

    void requestIdentifyAdResult(ADFloatInfo mAdInfoModel);

    /**
     * Receives both Retrofit failures and empty responses, the latter as a Throwable without a
     * message.
     */
    void dealIdentifyAdResult(Throwable t);

    void refreshAntiVirusItemView();

    void refreshStuckOptimizeItemView();

    void refreshDeepCleanItemView();

    void refreshSafeDetectionItemView();

    void gotoExcitationAntiVirus();

    void gotoExcitationStuckOptimize();

    void gotoExcitationSafeDetection();

    void showNetworkDisconnectToast();

    /**
     * Called with true by all four presenter click handlers when they open the permission screen.
     */
    void setToPermission(boolean toPermission);

    void setSafeDetectionItemVisible(boolean visible);

    void hideOptimizeDot();

    void hideAntiVirusDot();

    Context getViewContext();

    FragmentActivity getViewActivity();

    Fragment getViewFragment();

    void startActivity(Intent intent);

    void cancelAllItemAnim();
}
