package gromore;

import adbidding.BaseBiddingReqUtil;

/**
 * GroMore 聚合的竞价请求. GroMore 插屏请求的状态由 toutiaoGroMoreInterstitial 记录.
 */
public class GroMoreBiddingReqUtil extends BaseBiddingReqUtil {

    private final GroMoreInterstitial toutiaoGroMoreInterstitial = new GroMoreInterstitial();

    public GroMoreInterstitial getToutiaoGroMoreInterstitial() {
        return toutiaoGroMoreInterstitial;
    }

    /** GroMore 插屏请求: 请求结束 (成功或失败) 后 reqEnd 为 true. */
    public static class GroMoreInterstitial {
        private volatile boolean reqEnd;

        public boolean isReqEnd() {
            return reqEnd;
        }

        public void setReqEnd(boolean reqEnd) {
            this.reqEnd = reqEnd;
        }
    }
}
