// Stand-in for the GDT (Tencent) ad SDK's VideoOption: takes the video settings the code builds (no video ever plays).
package com.qq.e.ads.cfg;

public class VideoOption {
    public static class Builder {
        public Builder setAutoPlayMuted(boolean muted) {
            return this;
        }

        public Builder setAutoPlayPolicy(int policy) {
            return this;
        }

        public Builder setDetailPageMuted(boolean muted) {
            return this;
        }

        public Builder setNeedCoverImage(boolean need) {
            return this;
        }

        public VideoOption build() {
            return new VideoOption();
        }
    }

    public static class AutoPlayPolicy {
        public static final int ALWAYS = 1;
    }
}
