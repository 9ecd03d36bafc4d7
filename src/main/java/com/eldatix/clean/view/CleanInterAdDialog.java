/*
 * Shows a full-screen dialog that hosts one ad. An AutoShowAd helper renders the ad into the
 * dialog's own window, using the ad config detail and the ad bean passed at construction. Both
 * close paths, the ad's own close event and the close image, first call the caller's
 * Callback.onDismiss and then dismiss the dialog. Ad clicks go to Callback.onClick. The dialog's
 * start, stop and detach steps resume, pause and destroy the helper's ad view, so the ad's
 * lifetime follows the dialog window.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.seldeno.adlibrary.AdManager;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.toutiao.R;

import util.LogTags;

import com.seldeno.adlibrary.bean.AdBean;

import com.eldatix.clean.ad.AutoShowAd;

public class CleanInterAdDialog extends Dialog {

    public AdConfigBaseInfo adConfigBaseInfo;
    public AdBean aggAd;
    public AutoShowAd autoShowAdForSplash;
    public Callback callback;

    public interface Callback {
        void onDismiss();

        void onClick();
    }

    /**
     * The callback is called on both close paths and on click with no null check, so callers must
     * pass a non-null one. adConfigBaseInfo must also be non-null, because onCreate reads its
     * detail.
     */
    public CleanInterAdDialog(@NonNull Context context, AdConfigBaseInfo adConfigBaseInfo, AdBean aggAd, Callback callback) {
        super(context, R.style.Dialog_Fullscreen);
        this.adConfigBaseInfo = adConfigBaseInfo;
        this.aggAd = aggAd;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first: the helper renders into the window's decor view, and findViewById
        // below only finds the close image once this layout is set.
        setContentView(R.layout.dialog_intersitital_backup_view);

        autoShowAdForSplash = new AutoShowAd();
        // The same layout id goes to the helper as well. The helper is created here, so before
        // onCreate the field is null, which the null checks in the lifecycle methods below allow
        // for.
        autoShowAdForSplash.showAd(getContext(), adConfigBaseInfo.getDetail(), aggAd, getWindow().getDecorView()
                , R.layout.dialog_intersitital_backup_view, null, new AutoShowAd.AdShowCallback() {
                    @Override
                    public void onAdClosed(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {
                        // onDismiss runs before dismiss, so the caller is told while the dialog is
                        // still showing.
                        callback.onDismiss();
                        dismiss();
                    }

                    @Override
                    public void onAdClick(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {
                        callback.onClick();
                    }

                    @Override
                    public boolean onPicLoaded(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean, String url, int width,
                                               int height) {
                        return false;
                    }

                    @Override
                    public boolean onPicLoadStart(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean, String picUrl, int width,
                                                  int height) {
                        String tag = LogTags.AD_TAG;
                        return false;
                    }

                    @Override
                    public void onNormalAdShow(AdBean aggAd, AdConfigBaseInfo.DetailBean detailBean) {
                        // Reports the impression to the shared AdManager. The false flag is passed
                        // as it stands.
                        AdManager.get().onAdShow(aggAd, false);
                    }
                });
        // The manual close button takes the same route as the ad's close event, so the caller gets
        // a single onDismiss for either path.
        findViewById(R.id.iv_ad_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onDismiss();
                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper's ad view is destroyed once the window goes, so the dialog cannot redisplay
        // the same ad after it is dismissed.
        if(autoShowAdForSplash != null){
            autoShowAdForSplash.destoryAdView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (autoShowAdForSplash != null) {
            autoShowAdForSplash.resumeView();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (autoShowAdForSplash != null) {
            autoShowAdForSplash.pauseView();
        }
    }
}
