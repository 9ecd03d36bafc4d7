// Stand-in for the OPPO (HeyTap) ad SDK's older INativeAdData: only tested for with instanceof (none is ever loaded).
package com.heytap.msp.mobad.api.params;

public interface INativeAdData {
}
