// Stand-in for the Kuaishou ad SDK's KsNativeAd: the members the code reads of a loaded ad (none is ever loaded).
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface KsNativeAd {
    String getAdDescription();

    String getActionDescription();

    int getInteractionType();

    int getMaterialType();

    List<KsImage> getImageList();

    KsImage getVideoCoverImage();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }
}
