package com.tellatix.videoad.Entitys;

import java.util.List;

/**
 * H5 小游戏请求展示广告时带来的参数.
 */
public class AdInfo {
    private String name;
    private List<AdConfigBean> adconfig;

    public String getName() {
        return name;
    }

    public List<AdConfigBean> getAdconfig() {
        return adconfig;
    }

    public static class AdConfigBean {
        private String sub_type;

        public String getSub_type() {
            return sub_type;
        }
    }
}
