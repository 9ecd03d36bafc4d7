package com.syrolia.market.search.bean;

import com.eldatix.toutiao.pojo.BaseResponseData;
import java.util.List;

/**
 * The hot search keywords.
 */
public class HotkeyList extends BaseResponseData<HotkeyList.HotkeyInfo> {

    public static class HotkeyInfo {
        private String kw;

        public String getKw() {
            return kw;
        }

        public void setKw(String kw) {
            this.kw = kw;
        }
    }
}
