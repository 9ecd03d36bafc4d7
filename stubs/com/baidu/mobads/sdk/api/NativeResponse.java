// Stand-in for the Baidu Mobads SDK's sdk.api.NativeResponse: the newer response, with the members the code reads beyond the feeds one (none is ever loaded).
package com.baidu.mobads.sdk.api;

import android.view.View;
import android.webkit.WebView;

import java.util.List;

public interface NativeResponse extends com.baidu.mobad.feeds.NativeResponse {
    String getAppVersion();

    String getPublisher();

    String getBrandName();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    String getVideoUrl();

    String getHtmlSnippet();

    WebView getWebView();

    boolean isNeedDownloadApp();

    /** The click, with whether app downloads must be confirmed first (no ad is ever loaded here). */
    default void handleClick(View view, boolean downloadConfirm) {
        handleClick(view);
    }

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
