package com.eldatix.clean.compliancetion.entity;

/**
 * The compliance switches from the server: for each ad kind whether a click needs a second
 * confirmation (1) and whether some ad controls show (1).
 */
public class ComplianceBean {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int assembleOpenScreenClick;
        private int baiduSecondConfirm;
        private int baiduSplashClick;
        private int finishPageAdCloseBtn;
        private int gdtFullScreenVideoSecondConfirm;
        private int gdtInsertAdsSecondConfirm;
        private int gdtMotivateVideoSecondConfirm;
        private int gdtOpenScreenSecondConfirm;
        private int gdtSecondConfirm;
        private int gdtSelfRenderSecondConfirm;
        private int gdtTemplateAdsSecondConfirm;
        private int toutiaoCompliance;
        private int videoUnlockSecondConfirm;

        public int getAssembleOpenScreenClick() {
            return assembleOpenScreenClick;
        }

        public int getBaiduSecondConfirm() {
            return baiduSecondConfirm;
        }

        public int getBaiduSplashClick() {
            return baiduSplashClick;
        }

        public int getFinishPageAdCloseBtn() {
            return finishPageAdCloseBtn;
        }

        public int getGdtFullScreenVideoSecondConfirm() {
            return gdtFullScreenVideoSecondConfirm;
        }

        public int getGdtInsertAdsSecondConfirm() {
            return gdtInsertAdsSecondConfirm;
        }

        public int getGdtMotivateVideoSecondConfirm() {
            return gdtMotivateVideoSecondConfirm;
        }

        public int getGdtOpenScreenSecondConfirm() {
            return gdtOpenScreenSecondConfirm;
        }

        public int getGdtSecondConfirm() {
            return gdtSecondConfirm;
        }

        public int getGdtSelfRenderSecondConfirm() {
            return gdtSelfRenderSecondConfirm;
        }

        public int getGdtTemplateAdsSecondConfirm() {
            return gdtTemplateAdsSecondConfirm;
        }

        public int getToutiaoCompliance() {
            return toutiaoCompliance;
        }

        public int getVideoUnlockSecondConfirm() {
            return videoUnlockSecondConfirm;
        }
    }
}
