package adbidding;

import com.zentetix.bidding.bean.PlatformInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次竞价请求的结果: 预设价 (exEcpm) 和各平台的询价结果, 供竞价结果上报.
 */
public abstract class BaseBiddingReqUtil {

    private int exEcpm;
    protected final List<PlatformInfos> platformInfos = new ArrayList<>();

    public int getExEcpm() {
        return exEcpm;
    }

    public void setExEcpm(int exEcpm) {
        this.exEcpm = exEcpm;
    }

    /** 本次参与竞价的平台结果 (fromType 为获胜的来源). */
    public List<PlatformInfos> getPlatformInfos(int fromType) {
        return new ArrayList<>(platformInfos);
    }

    public void clear() {
        platformInfos.clear();
    }
}
