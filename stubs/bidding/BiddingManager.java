// Stand-in for the bidding SDK's interstitial bidding manager (obfuscated package "bidding"): no source ever fills, so every request fails.
package bidding;

import android.app.Activity;

import com.zentetix.bidding.bean.AdConfigBaseInfo;

import adbidding.BaseBiddingReqUtil;
import biddinglistener.BiddingRequestListener;

public class BiddingManager extends BaseBiddingReqUtil {

    private boolean showToGromore;
    private boolean loaded;

    public void requestAd(Activity activity, AdConfigBaseInfo.DetailBean.CommonSwitchBean bean, int firstRequestTimeout,
                          int totalRequestTimeout, int requiredEcpm, String adsCode, int adType, BiddingRequestListener listener) {
        listener.fail(bean.getResource(), bean.getAdsId(), -1, "no ad");
    }

    /** True when a loaded bid can be shown; with no fill there is none. */
    public boolean checkInterstitialPrice(boolean containGromore) {
        return loaded;
    }

    public void showInterstitialAd() {
    }

    public boolean showToutiaoGroMoreAd() {
        return loaded;
    }

    public void setGromoreFailPrice() {
    }

    public boolean isShowToGromore() {
        return showToGromore;
    }

    public void setShowToGromore(boolean showToGromore) {
        this.showToGromore = showToGromore;
    }

    @Override
    public void clear() {
        super.clear();
        showToGromore = false;
    }
}
