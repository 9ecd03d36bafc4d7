package com.tellatix.videoad.Entitys;

import java.io.Serializable;
import java.util.List;

/**
 * 一条视频广告: 素材, 落地页和各种监测链接.
 */
public class YouDaoEntity implements Serializable {
    private AdBean ad;

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean implements Serializable {
        private String videoduration;
        private String endcardhtml;
        private List<String> imptracker;
        private List<String> clktrackers;
        private List<String> mute;
        private List<String> unmute;
        private List<String> videoclose;
        private List<String> error;
        private List<PlaypercentageBean> playpercentage;

        public String getVideoduration() {
            return videoduration;
        }

        public String getEndcardhtml() {
            return endcardhtml;
        }

        public List<String> getImptracker() {
            return imptracker;
        }

        public List<String> getClktrackers() {
            return clktrackers;
        }

        public List<String> getMute() {
            return mute;
        }

        public List<String> getUnmute() {
            return unmute;
        }

        public List<String> getVideoclose() {
            return videoclose;
        }

        public List<String> getError() {
            return error;
        }

        public List<PlaypercentageBean> getPlaypercentage() {
            return playpercentage;
        }

        public static class PlaypercentageBean implements Serializable {
            private double checkpoint;
            private List<String> urls;

            public double getCheckpoint() {
                return checkpoint;
            }

            public List<String> getUrls() {
                return urls;
            }
        }
    }
}
