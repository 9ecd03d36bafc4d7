/*
 * Plays a rewarded video ad from a local file, then swaps to an HTML end card, reporting tracking
 * URLs and notifying AdCallbackHolder.listener along the way. initViews reads the ad from the
 * launching intent, starts the VideoView and launches a background thread that posts a tick to
 * uiHandler every 500 ms while adPlaying is true. Each tick updates the countdown and fires any
 * playback-percentage checkpoints. onCompletion clears adPlaying, which stops the ticks, unlocks
 * the back key and reveals the end card. The end card's links and downloads are handled by the
 * WebView client and download listener set up in setupWebView.
 */
package com.tellatix.videoad.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.tellatix.videoad.Entitys.PlayCheckpoint;
import com.tellatix.videoad.Entitys.YouDaoEntity;
import com.tellatix.videoad.YtRewardedVideoAd;
import com.tellatix.videoad.mylibrary.R;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.TrackUtils;
import unnamed.FileUtils;
import unnamed.SdkConfig;
import unnamed.DownloadTask;
import unnamed.ErrorCodes;
import unnamed.AdCallbackHolder;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, View.OnClickListener {
    VideoView videoView;
    WebView webView;
    TextView endTimeView;
    RelativeLayout webLayout;
    RelativeLayout videoLayout;
    ImageView closeButton;
    ImageView soundButton;
    YouDaoEntity entity;
    MediaController mediaController;
    /**
     * True while the player volume is 0; the sound button's selected state is always kept as its
     * opposite.
     */
    boolean muted=false;
    /**
     * Local video location taken from the intent; onDestroy deletes this file when it is
     * non-empty.
     */
    String loadPath="";
    String downloadedFilePath="";
    MediaPlayer mediaPlayer;
    double videoDuration;
    YouDaoEntity.AdBean ad;
    List<PlayCheckpoint> checkpoints;
    /**
     * True means click trackers have not been sent yet; the first end-card navigation sends them
     * and sets it to false, so they fire at most once.
     */
    boolean clickReported=true;
    String adId;
    /**
     * Playback position in ms saved by onPause and passed to seekTo when the player is prepared
     * again.
     */
    int resumePosition=-1;
    /**
     * Allows a single download at a time; it is cleared when a download starts and set again on
     * either the done or the failed message.
     */
    boolean canDownload=true;
    /**
     * Volatile because the timer thread reads it while the main thread writes it; it also gates
     * the back key, the close callback and restarting in onPrepared.
     */
    volatile boolean adPlaying=true;
    boolean adCompleted = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception during layout or setup is only printed, so the activity stays open in
        // whatever state it reached.
        try {
            setContentView(R.layout.activity_videoplay);
            initViews();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews() {
        endTimeView=(TextView)findViewById(R.id.endTime);
        videoView=(VideoView)findViewById(R.id.videoView);
        webView=(WebView)findViewById(R.id.webview);
        webLayout=(RelativeLayout)findViewById(R.id.webLin);
        closeButton=(ImageView)findViewById(R.id.close);
        videoLayout=(RelativeLayout)findViewById(R.id.videoRel);
        soundButton=(ImageView)findViewById(R.id.jinying);
        soundButton.setSelected(true);
        Intent intent = getIntent();
        // The intent must carry a serialized entity under "youDaoEntity" whose ad is non-null;
        // otherwise the exception ends up in onCreate's catch.
        entity=(YouDaoEntity)getIntent().getExtras().getSerializable("youDaoEntity");
        loadPath=intent.getStringExtra("loadPath");

        adId = intent.getStringExtra("adid");
        ad=entity.getAd();
        buildCheckpoints(ad.getPlaypercentage());

        mediaController=new MediaController(this);
        videoView.setVideoURI(Uri.parse(loadPath));
        videoView.setMediaController(mediaController);
        mediaController.setVisibility(View.GONE);
        closeButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        // The impression is reported before playback starts.
        TrackUtils.report(ad.getImptracker());

        // Whole seconds parsed from the "HH:mm:ss.SSS" duration string; it is the denominator for
        // both the countdown and the progress ratio.
        videoDuration=(double)parseSeconds(ad.getVideoduration());
        if (AdCallbackHolder.listener != null){
            AdCallbackHolder.listener.onVideoAdPlayStart(adId);
        }
        adPlaying = true;
        startProgressTimer();
        setupWebView();

    }

    private void startProgressTimer() {
        // The tick loop re-checks adPlaying every 500 ms, so it stops within about one sleep after
        // adPlaying is cleared.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (adPlaying){
                    uiHandler.sendEmptyMessage(msgProgressTick);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Created during field initialisation, so its callback runs on the thread that built the
     * activity, where touching views is allowed.
     */
    private Handler uiHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case msgDownloadDone:
                    downloadedFilePath=(String)msg.obj;
                    canDownload=true;
                    // An empty path means there is nothing to open, but the cleanup of old
                    // downloads still runs.
                    if(!downloadedFilePath.isEmpty()){
                        FileUtils.openFile(YtRewardedVideoAd.context,new File(downloadedFilePath));
                    }

                    // drop downloads older than three days
                    FileUtils.deleteOlderThan(System.currentTimeMillis()-3*24*60*60*1000, SdkConfig.downloadDir);
                    break;

                case msgDownloadFailed:
                    canDownload=true;
                    break;

                case msgProgressTick:
                    // Remaining seconds use integer division of the position: with a 30 s duration
                    // at 12500 ms, 12500/1000 = 12, so "18" is shown.
                    endTimeView.setText((int)((double)(videoDuration-videoView.getCurrentPosition()/1000))+"");
                    if(checkpoints!=null) {
                        for (int i = 0; i < checkpoints.size(); i++) {
                            double each = checkpoints.get(i).getCheckpoint();
                            try {
                                // The progress ratio is a fraction of the whole: 7499 ms of 30 s
                                // gives 0.24997.
                                double progreess = videoView.getCurrentPosition() / 1000.0 / videoDuration;

                                // The ratio is rounded to two places before comparing, so 0.24997
                                // becomes 0.25 and a 0.25 checkpoint fires; after that,
                                // setCall(false) keeps it from firing again.
                                if (each <= (new BigDecimal(progreess).setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue() && checkpoints.get(i).isCall()) {
                                    TrackUtils.report(checkpoints.get(i).getUrls());
                                    checkpoints.get(i).setCall(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Message codes shared with DownloadTask and the timer; 10 and 11 arrive from the download, 1
     * from the tick thread.
     */
    private final int msgDownloadDone=10;
    private final int msgDownloadFailed=11;
    private final int msgProgressTick =1;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The position is recorded only when the video was actually playing, so a pause after
        // completion leaves resumePosition unchanged.
        if(videoView.isPlaying()){
            mediaPlayer.pause();
            resumePosition=mediaPlayer.getCurrentPosition();

        }
    }

    private void setupWebView() {
        // Re-arms click reporting each time the end card is set up.
        clickReported=true;
        WebSettings webSettings=webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        String endCardHtml=ad.getEndcardhtml();
        // The end card is loaded now with no base URL, but it stays hidden until onCompletion
        // shows its layout.
        webView.loadDataWithBaseURL(null,endCardHtml,"text/html","utf-8",null);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation counts as a click for the listener, while the click trackers
                // are sent only on the first one.
                boolean res = false;
                if (AdCallbackHolder.listener != null){
                    AdCallbackHolder.listener.onVideoAdClick(adId);
                }
                if (clickReported) {
                    TrackUtils.report(ad.getClktrackers());
                    clickReported = false;
                }
                // A null URL is left to the WebView, but only after both click reports above.
                if (url == null) return false;
                try {
                    if (url.startsWith("http") || url.startsWith("https")) {
                        // Below Android O, http(s) links are loaded into this same WebView and
                        // marked handled; on O and later false is returned and the WebView loads
                        // them itself.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                            if (null != webView) {
                                webView.loadUrl(url);
                            }
                            res = true;
                        }
                    } else {
                        // other schemes are handed to an external app
                        Uri uri = Uri.parse(url);
                        openUri(VideoActivity.this, uri);
                        res = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while routing is treated as handled, so the WebView does not try
                    // to load the URL.
                    res = true;
                }
                return res;
            }
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Any load error hides the WebView rather than showing an error page.
                webView.setVisibility(View.GONE);

            }
        });


        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // lets the IOException handler compile
                    if (false) {
                        throw (IOException) null;
                    }
                    // While a download is running, further downloads are refused with a short
                    // toast.
                    if(canDownload){
                        canDownload=false;
                        // Only the last path segment of the URL becomes the file name, e.g. a URL
                        // ending in /files/app.apk saves as app.apk.
                        File file=new File(url);
                        String fileDownPath=SdkConfig.downloadDir;

                        // Passes uiHandler and both message codes so that the outcome arrives on
                        // the handler above.
                        new DownloadTask(url, fileDownPath, file.getName(), 1, uiHandler, msgDownloadDone, msgDownloadFailed).start();

                    }else{
                        Toast.makeText(VideoActivity.this,"下载中",Toast.LENGTH_SHORT).show();

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /**
     * Opens a URI in whichever external activity can view it, returning false for null input or
     * when none matches.
     */
    public boolean openUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids starting an intent with no handler.
        if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            context.startActivity(intent);
            return true;
        }
        return false;

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is swallowed while the video plays, so the ad cannot be skipped this way.
            if (adPlaying){
                return true;
            }
            // Once playback has ended, back notifies the close callback and then falls through to
            // the default handling.
            if (AdCallbackHolder.listener != null){
                AdCallbackHolder.listener.onVideoAdClose(adId);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Converts an "HH:mm:ss.SSS" string to whole seconds, dropping milliseconds: "00:01:05.250"
     * gives 0 + 60 + 5 = 65.
     */
    public static int parseSeconds(String before){
        Date date = null;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SSS");
        try {
            //按照指定的格式转换
            date = format.parse(before);
            int hour = date.getHours(); //小时数
            int minute = date.getMinutes();  //分钟数
            int second = date.getSeconds(); //秒数
            if (hour>0) hour=hour*60*60;
            if (minute>0) minute=minute*60;
            return hour+minute+second;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable string yields 0.
        return 0;

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.jinying) {
            if(mediaPlayer!=null){
                // Toggling is ignored until onPrepared has stored the player; each toggle sends
                // the matching mute or unmute tracker.
                if(muted){
                    muted=false;
                    soundButton.setSelected(true);
                    mediaPlayer.setVolume(1.0f,1.0f);
                    TrackUtils.report(ad.getUnmute());
                }else{
                    muted=true;
                    soundButton.setSelected(false);
                    mediaPlayer.setVolume(0.0f,0.0f);
                    TrackUtils.report(ad.getMute());
                }
            }
        } else if (R.id.close == id) {
            // The listener hears about the close only while the video is still playing; after
            // completion, the close button just reports and finishes.
            if (adPlaying && AdCallbackHolder.listener != null){
                AdCallbackHolder.listener.onVideoAdClose(adId);
            }

            // The close tracker is sent on every close, played through or not.
            TrackUtils.report(ad.getVideoclose());

            finish();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        this.mediaPlayer=mediaPlayer;
        // Restarts only while the ad is still in progress, so re-preparing after completion does
        // not replay the video.
        if (adPlaying){
            mediaPlayer.seekTo(resumePosition);
            mediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (AdCallbackHolder.listener != null){
            AdCallbackHolder.listener.onVideoAdPlayEnd(adId);
        }

        if (AdCallbackHolder.listener != null){
            AdCallbackHolder.listener.onVideoAdCp(adId);
        }

        videoLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        // Clearing adPlaying stops the tick thread and lets back and close behave as post-play.
        adPlaying = false;
        adCompleted = false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also invoke
        // onCompletion and the end card is not shown.
        handler.sendMessage(handler.obtainMessage(0, ErrorCodes.message(610002) + "激励视频播放出错"));
        TrackUtils.report(entity.getAd().getError());
        return true;
    }

    private void buildCheckpoints (List<YouDaoEntity.AdBean.PlaypercentageBean> formBeans){
        // A null list leaves checkpoints null, which the tick handler skips.
        if (formBeans != null){
            checkpoints = new ArrayList<PlayCheckpoint>();
            for (int i = 0;i<formBeans.size();i++){
                PlayCheckpoint checkpoint = new PlayCheckpoint();
                // Each checkpoint starts armed and is disarmed after its URLs are reported.
                checkpoint.setCall(true);
                checkpoint.setCheckpoint(formBeans.get(i).getCheckpoint());
                checkpoint.setUrls(formBeans.get(i).getUrls());
                checkpoints.add(checkpoint);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the tick thread and drops any queued ticks so none touch the views after teardown.
        adPlaying = false;
        uiHandler.removeMessages(msgProgressTick);
        // Deletes both the played video and any opened download when the activity goes away.
        if(!loadPath.isEmpty()){
            FileUtils.delete(loadPath);
        }
        if(!downloadedFilePath.isEmpty()){
            FileUtils.delete(downloadedFilePath);
        }

    }
}
