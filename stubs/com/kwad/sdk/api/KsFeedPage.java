// Stand-in for the Kuaishou ad SDK's KsFeedPage: a feed page whose fragment is plain and empty.
package com.kwad.sdk.api;

import android.support.v4.app.Fragment;

public class KsFeedPage {
    private final Fragment fragment = new Fragment();

    public Fragment getFragment() {
        return fragment;
    }

    public void setPageListener(KsContentPage.PageListener listener) {
    }

    public void setVideoListener(KsContentPage.VideoListener listener) {
    }
}
