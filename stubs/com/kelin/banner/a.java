// Stand-in for the kelin banner entry type (com.kelin.banner.a, obfuscated name of the library's banner entry):
// one page of a BannerView.
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

public interface a {
    /** Makes this entry's page view. */
    View onCreateView(ViewGroup parent);
}
