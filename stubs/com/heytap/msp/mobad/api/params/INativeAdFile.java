// Stand-in for the OPPO (HeyTap) ad SDK's INativeAdFile: the address of an ad image.
package com.heytap.msp.mobad.api.params;

public interface INativeAdFile {
    String getUrl();
}
