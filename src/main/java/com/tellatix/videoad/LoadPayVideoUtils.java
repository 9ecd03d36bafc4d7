/*
 * Builds ad loaders from a parsed configuration and coordinates loading and playing across them
 * for rewarded, full-screen, interactive and splash ads. semdHandler parses the config text and
 * posts a message to a Handler. Its what-1 branch runs selectAd to group new loaders by adtype and
 * then marks the SDK ready; its what-2 branch reports failure. A request method sets every loader
 * in one adtype bucket to pending and starts them all. The loaders report back through the
 * LoadVideos callbacks into setCallBackData, and a play method shows the first loaded one.
 */
package com.tellatix.videoad;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;

import com.tellatix.videoad.Entitys.AdConfig;
import com.tellatix.videoad.Entitys.Channel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdLoader;
import unnamed.AppUtils;
import unnamed.CommonUtils;
import unnamed.ConfigParser;
import unnamed.ErrorCodes;
import unnamed.FullScreenAdLoader;
import unnamed.InteractiveAdLoader;
import unnamed.LogUtils;
import unnamed.RewardAdLoader;
import unnamed.SplashAdLoader;
import unnamed.VideoAdLoader;

/**
 * Implements LoadVideos so that loaders given setLoadVideos(this) report their load results back
 * into the status maps here.
 */
public class LoadPayVideoUtils implements LoadVideos {

    private Activity context;
    /**
     * Maps an adtype to its loaders in the order their channels appear in the config; selectAd
     * rebuilds it, and adtypes 0, 1, 2 and 5 are read by the request, splash and play methods.
     */
    private Map<Integer, List<AdLoader>> channelsMaps = new HashMap<>();
    private String developerid;
    private String adid;
    /**
     * Status per channel adid for rewarded requests: 0 means pending, otherwise it holds the
     * isPlay value last reported; 1 counts as loaded, 2 freezes the entry and any other value
     * counts as failed. The next two maps do the same for full-screen and interactive requests.
     */
    private Map<String, Integer> adsRequestArr = new HashMap<>();
    private Map<String, Integer> adsFullRequestArr = new HashMap<>();
    private Map<String, Integer> adsInteractiveRequestArr = new HashMap<>();
    /**
     * One flag for all three request kinds: while it is true no further load result of any kind is
     * reported, and while it is false no play happens.
     */
    private boolean isLoadAd = false;

    //主动初始化广告成功或失败
    public YtSdkItListener ytSdkItListener;
    //激励广告回调
    public YtRewardVideoListener onYtRewardInitListener;
    //互动广告回调
    public YtInteractiveListener ytInteractiveListener;

    /**
     * Load and play calls do nothing until the config-ready message has built the loaders and set
     * this.
     */
    private boolean initSdk = false;

    private String itemspaceid;
    private List<Channel> channels;
    List<AdConfig.GameChannel> gamechannels;

    /**
     * Built without a Looper argument, so the Handler uses the Looper of the thread that
     * constructed this object, and selectAd and the init callbacks run there rather than on the
     * thread calling semdHandler.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg){
            try {
                switch (msg.what) {
                    case 1:
                        // Loaders are built before initSdk is set, so a request made from inside
                        // the success callback already finds its buckets filled.
                        selectAd();
                        if (gamechannels != null && gamechannels.size() > 0) {
                            // Only the first game channel is loaded; the device id is appended as
                            // both deviceId and muid, and the load result is ignored.
                            CommonUtils.loadUrl(context, gamechannels.get(0).getUrl() + "&deviceId=" + AppUtils.getDeviceId() + "&muid=" + AppUtils.getDeviceId(), new WebViewOnLoad() {
                                @Override
                                public void onLoad(boolean success) {
                                }
                            });
                        }
                        // initSdk becomes true whether or not an init listener is set.
                        initSdk = true;
                        if (ytSdkItListener != null) {
                            ytSdkItListener.onVideoAdItSuccess();
                        }
                        break;
                    case 2:
                        if (ytSdkItListener != null) {
                            initSdk = false;
                            ytSdkItListener.onVideoAdItFailure();
                            // result holds the last config text parsed, or null if none has been
                            // parsed yet.
                            LogUtils.log("YtRewardedVideoAd.Api:", result);
                        }
                        break;
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return false;
        }
    });

    private YtSplashADListener ytSplashADListener;
    boolean isGame = false;
    int type;
    int mediumid;

    public LoadPayVideoUtils(Activity context, String developerid, String adid, String itemspaceid) {
        this.context = context;
        this.developerid = developerid;
        this.adid = adid;
        this.itemspaceid = itemspaceid;
    }

    private String userId = "";

    /**
     * Raw config text from the last successful parse, kept only for logging.
     */
    private String result;

    /**
     * The handler treats a what code of 1 as success and 2 as failure. With a null message the
     * previously parsed channels stay in place and only the code is posted. If parsing throws,
     * nothing is posted, so neither init callback fires.
     */
    public void semdHandler(int success, String message) {
        try {
            if (message == null) {
                handler.sendEmptyMessage(success);
            } else {
                AdConfig adConfig = ConfigParser.parse(message);
                result = message;
                channels = adConfig.getChannels();
                gamechannels = adConfig.getGamechannels();
                handler.sendEmptyMessage(success);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Must be called before the success message is handled, since selectAd passes mediumid and
     * isGame into each loader's constructor; a later call does not reach loaders already built.
     */
    public void setISGame(boolean isGame,int mediumid){
        this.isGame = isGame;
        this.mediumid = mediumid;
    }

    /**
     * The src value picks the loader class: 0 reward, 1 video, 3 full screen, 4 or 5 interactive,
     * 999 splash. Each loader receives the listener values current at this moment, so listeners
     * should be set before the success message arrives.
     */
    private void selectAd() {
        if (channelsMaps == null) {
            channelsMaps = new HashMap<>();
        } else {
            channelsMaps.clear();
        }
        // The old loaders are discarded with the map, so no earlier loaded ad can still be played.
        isLoadAd = false;
        if (channels != null) {
            for (int i = 0; i < channels.size(); i++) {
                int adtype = channels.get(i).getAdtype();
                List<AdLoader> adLoaders;

                // The bucket is created before src is checked, so an adtype whose channels all
                // have unsupported src values ends up with an empty list; for adtype 1 this makes
                // setSplashAd report 200000.
                if (!channelsMaps.containsKey(adtype)) {
                    channelsMaps.put(adtype, new ArrayList<>());
                }

                adLoaders = channelsMaps.get(adtype);

                switch (channels.get(i).getSrc()) {
                    case 0:
                        RewardAdLoader adLoader = new RewardAdLoader(developerid,adid,itemspaceid,mediumid,isGame);
                        adLoader.initialize(channels.get(i), context);
                        adLoader.setLoadVideos(this);
                        adLoader.setRewardVideoListener(onYtRewardInitListener);
                        adLoaders.add(adLoader);
                        break;
                    case 1:
                        VideoAdLoader videoAdLoader = new VideoAdLoader(developerid,adid,itemspaceid,mediumid,isGame);
                        videoAdLoader.initialize(channels.get(i), context);
                        videoAdLoader.setLoadVideos(this);
                        videoAdLoader.setRewardVideoListener(onYtRewardInitListener);
                        adLoaders.add(videoAdLoader);
                        break;
                    case 3:
                        FullScreenAdLoader fullScreenAdLoader = new FullScreenAdLoader(developerid,adid,itemspaceid,mediumid,isGame);
                        fullScreenAdLoader.initialize(channels.get(i), context);
                        fullScreenAdLoader.setLoadVideos(this);
                        fullScreenAdLoader.setRewardVideoListener(onYtRewardInitListener);
                        adLoaders.add(fullScreenAdLoader);
                        break;
                    case 4:
                        InteractiveAdLoader interactiveAdLoader =new InteractiveAdLoader(developerid,adid,itemspaceid,mediumid,isGame);
                        interactiveAdLoader.initialize(channels.get(i), context);
                        interactiveAdLoader.setLoadVideos(this);
                        interactiveAdLoader.setInteractiveListener(ytInteractiveListener);
                        adLoaders.add(interactiveAdLoader);
                        break;
                    case 5:
                        InteractiveAdLoader interactiveAdLoader2 = new InteractiveAdLoader(developerid,adid,itemspaceid,mediumid,isGame);
                        interactiveAdLoader2.initialize(channels.get(i), context);
                        interactiveAdLoader2.setLoadVideos(this);
                        interactiveAdLoader2.setInteractiveListener(ytInteractiveListener);
                        adLoaders.add(interactiveAdLoader2);
                        break;
                    case 999:
                        SplashAdLoader sAdLoader = new SplashAdLoader(developerid,adid,itemspaceid,mediumid,isGame);
                        sAdLoader.initialize(channels.get(i), context);
                        sAdLoader.setLoadVideos(this);
                        sAdLoader.setInteractiveListener(ytInteractiveListener);
                        sAdLoader.setRewardVideoListener(onYtRewardInitListener);
                        adLoaders.add(sAdLoader);
                        break;
                    default:
                        break;
                }

                channelsMaps.put(adtype, adLoaders);
            }
        }
    }

    /**
     * Shows only the first adtype-1 loader whose src is 0 or 999, then stops. If no loader
     * matches, nothing is shown and error 200000 is reported, as it is when no adtype-1 bucket
     * exists.
     */
    public void setSplashAd(boolean isDebug, int mediaID, String itemID, String advID, ViewGroup splashContainer, YtSplashADListener ytSplashADListener) {
        if (channelsMaps != null) {
            List<AdLoader> adLoaders = channelsMaps.get(1);
            if (adLoaders != null) {
                for (int i = 0; i < adLoaders.size(); i++) {
                    Channel channel = adLoaders.get(i).getChannel();
                    switch (channel.getSrc()) {
                        case 0:
                            // Each loader gets its own channel's adid, while the failure paths
                            // below report the instance-wide adid.
                            adLoaders.get(i).showSplashAd(isDebug, mediaID, itemID, advID, splashContainer, ytSplashADListener, channel.getAdid());
                            return;
                        case 999:
                            adLoaders.get(i).showSplashAd(isDebug, mediaID, itemID, advID, splashContainer, ytSplashADListener, channel.getAdid());
                            return;
                    }
                }
                if (ytSplashADListener != null) {
                    ytSplashADListener.onSplashAdFail(ErrorCodes.message(200000), adid);
                }
            } else {
                if (ytSplashADListener != null) {
                    Log.d("YtRewardedVideoAd.Api:", "播放视频错误。请检测参数。");
                    ytSplashADListener.onSplashAdFail(ErrorCodes.message(200000), adid);
                }
            }
        }
    }

    /**
     * Loads every loader in the adtype-0 bucket; onVideoAdPreLoadSuccess is sent at the start,
     * before any loader has reported.
     */
    public void adsRequest() {
        onLoadAdData(adsRequestArr, 0);
    }

    @Override
    public void requestAdCallBack(String adid, int isPlay, String message) {
        setCallBackData(adid, isPlay, adsRequestArr, 0, message, true);
    }

    public void playAd() {
        onPlayVideoAd(adsRequestArr, 0);
    }

    /**
     * Same flow for the adtype-2 bucket, with results reported to the rewarded listener.
     */
    public void adsFullScreenRequest() {
        onLoadAdData(adsFullRequestArr, 2);
    }

    @Override
    public void requestFullAdCallBack(String adid, int isPlay, String message) {
        setCallBackData(adid, isPlay, adsFullRequestArr, 2, message, true);
    }

    public void playFullScreenAd() {
        onPlayVideoAd(adsFullRequestArr, 2);
    }

    /**
     * Same flow for the adtype-5 bucket, but results go to the interactive listener.
     */
    public void adsInteractiveRequest() {
        onLoadAdData(adsInteractiveRequestArr, 5);
    }

    @Override
    public void requestInteractiveCallBack(String adid, int isPlay, String message) {
        setCallBackData(adid, isPlay, adsInteractiveRequestArr, 5, message, false);
    }

    public void playInteractiveRequest() {
        onPlayVideoAd(adsInteractiveRequestArr, 5);
    }

    /**
     * The index is both the channelsMaps key and the choice of load method. Clearing, then
     * registering every adid as 0 before any load starts, means a callback fired during the loop
     * finds its entry, since setCallBackData drops adids it does not know. Before init, the call
     * returns silently with no callback.
     */
    private void onLoadAdData(Map<String, Integer> adsarr, int index) {
        if (initSdk) {
            if (onYtRewardInitListener != null) {
                onYtRewardInitListener.onVideoAdPreLoadSuccess(adid);
            }
            adsarr.clear();
            List<AdLoader> adLoader = channelsMaps.get(index);

            if (adLoader == null) {
                Log.d("YtRewardedVideoAd.Api:", "播放视频错误。请检测参数。");
            } else {
                for (int i = 0; i < adLoader.size(); i++) {
                    adsarr.put(adLoader.get(i).getChannel().getAdid(), 0);
                }

                for (int i = 0; i < adLoader.size(); i++) {
                    switch (index) {
                        case 0:
                            adLoader.get(i).loadRewardAd();
                            break;
                        case 2:
                            adLoader.get(i).loadFullScreenAd();
                            break;
                        case 5:
                            adLoader.get(i).loadInteractiveAd();
                            break;
                    }
                }
            }
        }
    }

    /**
     * Plays the first loader in config order whose status is 1, even if a later one reported
     * first. Clearing isLoadAd means the next play waits for another load report.
     */
    private void onPlayVideoAd(Map<String, Integer> adsarr, int index) {
        if (initSdk) {
            if (isLoadAd) {
                List<AdLoader> adLoader = channelsMaps.get(index);
                if (adLoader == null) {
                    Log.d("YtRewardedVideoAd.Api:", "播放视频错误。请检测参数。");
                } else {
                    for (int i = 0; i < adLoader.size(); i++) {
                        Integer stats = adsarr.get(adLoader.get(i).getChannel().getAdid());
                        if (stats != null && stats == 1) {
                            switch (index) {
                                case 0:
                                    adLoader.get(i).playRewardAd();
                                    isLoadAd = false;
                                    return;
                                case 2:
                                    adLoader.get(i).playFullScreenAd();
                                    isLoadAd = false;
                                    return;
                                case 5:
                                    adLoader.get(i).playInteractiveAd();
                                    isLoadAd = false;
                                    return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Example with loaders A, B and C all pending. B reports 1: A is still 0, so the loop stops
     * and nothing is reported. Then A reports 3: A counts as failed, B is found at 1, isLoadAd is
     * set, and success is reported with the message from A's callback.
     */
    private void setCallBackData(String adid, int isPlay, Map<String, Integer> adsarr, int index, String message, boolean video) {

        // Adids not registered by the latest request are dropped. An entry already at 2 keeps that
        // value, and later reports for it are ignored.
        if (adsarr.containsKey(adid)) {
            Integer ad = adsarr.get(adid);
            if (ad != null && ad == 2){
                return;
            }

            // Duplicate adids in one bucket share this single entry, so one report updates all of
            // them.
            adsarr.put(adid, isPlay);
            List<AdLoader> adLoader = channelsMaps.get(index);

            if (adLoader == null) {
                Log.d("YtRewardedVideoAd.Api:", "播放视频错误。请检测参数。");
            } else {
                if (isLoadAd == false) {
                    // Channels are checked in order: stop at one still pending, report the first loaded one
                    int count = 0;
                    for (int i = 0; i < adLoader.size(); i++) {
                        int isLoadStat = adsarr.get(adLoader.get(i).getChannel().getAdid());
                        if (isLoadStat == 0) {
                            break;
                        } else {
                            if (isLoadStat == 1) {
                                isLoadAd = true;
                                if (video) {
                                    if (onYtRewardInitListener != null) {
                                        onYtRewardInitListener.onVideoAdLoadSuccess(message);
                                    }
                                } else {
                                    if (ytInteractiveListener != null) {
                                        ytInteractiveListener.onInteractivePathGetSuccess(message);
                                    }
                                }
                                break;
                            } else {
                                count++;
                            }
                        }
                    }

                    // A break on 0 or 1 leaves count below the size, so failure is reported only
                    // when every channel has ended with some other value. An empty bucket never
                    // reaches this point, because it registers no adids.
                    if (count == adLoader.size()) {
                        if (video) {
                            if (onYtRewardInitListener != null) {
                                onYtRewardInitListener.onVideoAdPreLoadFail(message);
                            }
                        } else {
                            if (ytInteractiveListener != null) {
                                ytInteractiveListener.onInteractivePathGetFail(message);
                            }
                        }
                    }
                }
            }
        }
    }

    public YtRewardVideoListener getOnYtRewardInitListener() {
        return onYtRewardInitListener;
    }

    /**
     * The new listener takes effect at once for callbacks sent from this class; loaders already
     * built keep the listener they were given in selectAd.
     */
    public void setOnYtRewardInitListener(YtRewardVideoListener onYtRewardInitListener) {
        this.onYtRewardInitListener = onYtRewardInitListener;
    }

    public YtSdkItListener getYtSdkItListener() {
        return ytSdkItListener;
    }

    public void setYtSdkItListener(YtSdkItListener ytSdkItListener) {
        this.ytSdkItListener = ytSdkItListener;
    }

    public YtInteractiveListener getYtInteractiveListener() {
        return ytInteractiveListener;
    }

    /**
     * As with the rewarded listener, this reaches only the interactive loaders built after the
     * change.
     */
    public void setYtInteractiveListener(YtInteractiveListener ytInteractiveListener) {
        this.ytInteractiveListener = ytInteractiveListener;
    }
}
