// Stand-in for the Baidu Mobads SDK's feeds.NativeResponse: the members the code reads of a loaded ad (none is ever loaded).
package com.baidu.mobad.feeds;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    String getAppPackage();

    String getBaiduLogoUrl();

    String getAdLogoUrl();

    boolean isDownloadApp();

    boolean isAdAvailable(Context context);

    MaterialType getMaterialType();

    void recordImpression(View view);

    void handleClick(View view);

    enum MaterialType {
        VIDEO
    }
}
