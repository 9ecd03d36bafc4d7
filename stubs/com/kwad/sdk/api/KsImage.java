// Stand-in for the Kuaishou ad SDK's KsImage: an ad image's size and address.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    int getWidth();

    int getHeight();
}
