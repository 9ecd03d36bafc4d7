package com.tellatix.videoad.Entitys;

import java.util.List;

/**
 * 广告位配置: 各广告渠道, 以及小游戏渠道.
 */
public class AdConfig {
    private List<Channel> channels;
    private List<GameChannel> gamechannels;

    public List<Channel> getChannels() {
        return channels;
    }

    public List<GameChannel> getGamechannels() {
        return gamechannels;
    }

    public static class GameChannel {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
