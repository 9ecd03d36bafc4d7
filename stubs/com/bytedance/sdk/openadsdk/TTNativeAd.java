// Stand-in for the Pangle (Bytedance) ad SDK's TTNativeAd: the members the code reads of a loaded ad (none is ever loaded).
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface TTNativeAd {
    String getTitle();

    String getDescription();

    TTImage getIcon();

    List<TTImage> getImageList();

    int getImageMode();

    int getInteractionType();

    View getAdView();

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
