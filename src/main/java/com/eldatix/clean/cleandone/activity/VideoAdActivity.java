/*
 * Shows a full-screen video ad whose URL, texts, icon and button link come from
 * VideoAdDataManager, and keeps a one-file cache of that video under the app's files directory.
 * The static helpers name the cache file by the MD5 of the video URL. preCacheVideo downloads the
 * video on a background thread, and setupVideo plays the cached file when present or streams the
 * URL otherwise. onCreate binds the views first, because the video setup, listeners, close timer
 * and texts all read the fields bindViews sets. The back key is swallowed, the close button is
 * made visible after CLOSE_BUTTON_DELAY_MS, and a playback error finishes the activity.
 */
package com.eldatix.clean.cleandone.activity;

import com.eldatix.video.report.StatisticsAgent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import android.support.v7.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.eldatix.clean.manager.VideoAdDataManager;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import imageoptions.ImageTransforms;

public class VideoAdActivity extends AppCompatActivity  {
    /**
     * 5000 ms, so the close button is shown five seconds after onCreate schedules it.
     */
    public static final int CLOSE_BUTTON_DELAY_MS = 5000;
    /**
     * Subdirectory of getFilesDir() shared by every cache helper, so clearVideoCache also removes
     * what cacheVideo wrote.
     */
    public static final String CACHE_DIR_NAME = "video_cache";
    public boolean playbackStarted = false;
    public VideoView videoView;
    public Button closeButton;
    public LinearLayout bottomAdLayout;
    public TextView adTitleView;
    public TextView adDescView;
    public TextView adOfferView;
    public TextView timerView;
    public Button adActionButton;


    public ImageView adIconView;

    /**
     * Main-looper handler created in bindViews. onDestroy clears it so the delayed close-button
     * task cannot run after the activity is gone.
     */
    public Handler uiHandler;

    /**
     * Files are deleted before the directory because File.delete() fails on a non-empty directory;
     * any error is swallowed.
     */
    public static void clearVideoCache(Context context) {
        try {
            File cacheDir = new File(context.getFilesDir(), CACHE_DIR_NAME);
            if (cacheDir.exists()) {
                // 删除目录下所有文件
                File[] files = cacheDir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        file.delete();
                    }
                }
                // 删除目录本身
                cacheDir.delete();
            }
        } catch (Exception e) {
            // 清除失败不影响功能
        }
    }

    /**
     * cacheVideo calls this before its size check, so an old video's file is dropped even if the
     * new download later fails.
     */
    public static void deleteOtherCacheFiles(Context context, String currentFileName) {
        File cacheDir = new File(context.getFilesDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            return;
        }

        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                // 删除不是当前文件名的所有文件
                if (!file.getName().equals(currentFileName)) {
                    file.delete();
                }
            }
        }
    }

    public static boolean hasVideoCache(Context context) {
        // Looks for the name md5FileName gives the current URL. A file of 1,048,576 bytes or less
        // counts as absent, so a 600 KB file returns false.
        File cacheFile = new File(context.getFilesDir(), CACHE_DIR_NAME +"/"+ md5FileName(VideoAdDataManager.getInstance().getVideoUrl()));
        return cacheFile.exists() && cacheFile.length() > 1024 * 1024; // 至少1MB才认为有效
    }

    public static String md5FileName(String url) {
        try {
            // The 16-byte digest becomes 32 lowercase hex characters plus ".mp4", 36 characters in
            // all. The same URL always yields the same name.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte such as -1 into 255, printed "ff", and
                // %02x pads 10 to "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString() + ".mp4";
        } catch (NoSuchAlgorithmException e) {
            // 如果MD5算法不可用，使用简单的名称
            return "ad_video.mp4";
        }
    }

    public static void cacheVideo(Context context) {
        try {
            // Meant to run off the main thread via preCacheVideo. Any exception ends in the outer
            // catch, and playback then streams the URL instead.
            String videoUrl = VideoAdDataManager.getInstance().getVideoUrl();
            String md5FileName = md5FileName(videoUrl);
            File cacheDir = new File(context.getFilesDir(), CACHE_DIR_NAME);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            
            File cacheFile = new File(cacheDir, md5FileName);
            
            // 删除所有不是当前视频的缓存文件
            deleteOtherCacheFiles(context, md5FileName);
            
            // Same 1 MB rule as hasVideoCache, so a file of exactly 1 MB or less is downloaded
            // again.
            if (cacheFile.exists() && cacheFile.length() > 1024 * 1024) {
                return; // 文件已存在且有效
            }
            
            // Bytes go to a .tmp sibling first, so in this method cacheFile appears only through
            // the final rename.
            File tempFile = new File(cacheDir, md5FileName + ".tmp");
            URL url = new URL(videoUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Allows 10 s to connect and 30 s for each blocking read.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);

            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            boolean complete = false;
            try {
                inputStream = connection.getInputStream();
                outputStream = new FileOutputStream(tempFile);

                byte[] buffer = new byte[8192];
                int bytesRead;
                long totalBytes = 0;
                // 52,428,800 bytes. Once totalBytes passes it, the loop breaks with bytesRead not
                // equal to -1, so the download counts as incomplete.
                long maxCacheSize = 50 * 1024 * 1024; // 最大缓存50MB

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                    totalBytes += bytesRead;
                    
                    // 检查缓存大小限制
                    if (totalBytes > maxCacheSize) {
                        break;
                    }
                }

                // Closed before the rename so every byte is flushed. The second close in the
                // finally block then has no effect.
                outputStream.close();
                // Complete only when the stream reached its end and the rename succeeded. A 60 MB
                // video stops just past 50 MB and is left uncached.
                complete = bytesRead == -1 && tempFile.renameTo(cacheFile);
            } finally {
                try {
                    if (outputStream != null) outputStream.close();
                } catch (IOException ignored) {
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException ignored) {
                }
                connection.disconnect();
                // Any incomplete or failed transfer deletes the .tmp file, so no partial file
                // stays behind.
                if (!complete) {
                    tempFile.delete();
                }
            }

        } catch (Exception e) {
            // 缓存失败不影响播放
        }
    }

    public static void preCacheVideo(Context context) {
        // Runs cacheVideo on a new thread because it does blocking network and file I/O.
        new Thread(() -> cacheVideo(context)).start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_ad);
        // Must run first, since setupVideo, setClickListeners and scheduleCloseButton dereference
        // the fields and uiHandler set here.
        bindViews();
        setupVideo();
        setClickListeners();

        scheduleCloseButton();
        bindAdContent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (uiHandler != null) {
            // Passing null removes every pending callback, including the close-button task.
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (videoView != null) {
            // Stops playback and releases the media player.
            videoView.stopPlayback();
        }
    }

    @Override
    public void onBackPressed() {
        // 禁用返回键
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key before it reaches onBackPressed; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 禁用返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void bindViews() {
        videoView = findViewById(R.id.video_view);
        closeButton = findViewById(R.id.btn_close_top);
        bottomAdLayout = findViewById(R.id.bottom_ad_layout);
        adTitleView = findViewById(R.id.tv_ad_title);
        adDescView = findViewById(R.id.tv_ad_desc);
        adOfferView = findViewById(R.id.tv_ad_offer);
        timerView = findViewById(R.id.tv_timer);
        adActionButton = findViewById(R.id.btn_ad_action);
        adIconView = findViewById(R.id.iv_ad_icon);
        // Bound to the main looper so delayed tasks touch views on the UI thread.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    public final void bindAdContent() {
        String btnText = VideoAdDataManager.getInstance().getButtonText();
        String copy1 = VideoAdDataManager.getInstance().getCopy();


        String copy2 = VideoAdDataManager.getInstance().getCopy2();
        String brand = VideoAdDataManager.getInstance().getBrand();
        String iconUrl = VideoAdDataManager.getInstance().getIcon();

        if (adIconView!=null) {
            Glide.with(this).load(iconUrl).bitmapTransform(ImageTransforms.circleCropTransform()).into(adIconView);
        }
        if (adTitleView != null) {
             adTitleView.setText(brand);
        }

        if (adDescView != null) {
            // 替换文本中的 \n 为换行符
            String copy = copy1.replaceAll("\\\\n", "\n");
            adDescView.setText(copy);
        }

        if (adOfferView != null) {
            adOfferView.setText(copy2);
        }

        if (adActionButton != null) {
            adActionButton.setText(btnText);
        }
    }

    public final void setupVideo() {
        File cacheFile = getCacheFile();
        Uri videoUri;
        
        // Plays any non-empty cache file, which is looser than the 1 MB rule used by hasVideoCache
        // and cacheVideo; otherwise the remote URL is streamed.
        if (cacheFile.exists() && cacheFile.length() > 0) {
            videoUri = Uri.fromFile(cacheFile);
        } else {
            videoUri = Uri.parse(VideoAdDataManager.getInstance().getVideoUrl());
        }
        
        try {
            // An exception anywhere in this block shows a toast and finishes the activity.
            videoView.setVideoURI(videoUri);
            videoView.requestFocus();

            // 准备完成后自动播放
            videoView.setOnPreparedListener(this::onVideoPrepared);

            videoView.setOnCompletionListener(this::onVideoCompleted);
            videoView.setOnErrorListener(this::onVideoError);
        } catch (Exception e) {
            Toast.makeText(this, "视频设置失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Creates the cache directory as a side effect and returns the path whether or not the file
     * exists. The name matches cacheVideo's because both use md5FileName.
     */
    public final File getCacheFile() {
        String videoUrl = VideoAdDataManager.getInstance().getVideoUrl();
        File cacheDir = new File(getFilesDir(), CACHE_DIR_NAME);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs(); // 创建目录
        }
        String md5FileName = md5FileName(videoUrl);
        File file = new File(cacheDir, md5FileName);
        return file; // 返回文件
    }

    /**
     * Playback starts only here, once the player is prepared, so the show event is logged then and
     * not when the activity opens.
     */
    private void onVideoPrepared(MediaPlayer mp) {
        // 设置视频适应屏幕
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);

        // 设置音频流类型
        mp.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // 不循环播放
        mp.setLooping(false);

        // 显示视频
        videoView.setVisibility(View.VISIBLE);

        // 开始播放
        videoView.start();
        playbackStarted = true;
        StatisticsAgent.onEvent("clean_ljclean_finish_videodjkad_show");
    }

    /**
     * Only clears the flag; the activity stays open after the video ends until the close button is
     * used.
     */
    private void onVideoCompleted(MediaPlayer mp) {

        playbackStarted = false;

    }

    /**
     * Returning true marks the error as handled, so VideoView skips its own error handling.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(this, "视频播放出错", Toast.LENGTH_SHORT).show();
        finish();
        return true;
    }


    public final void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        adActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleActionClick(VideoAdActivity.this);
            }
        });

        // 视频区域点击不做处理
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public final void scheduleCloseButton() {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped if the activity is already finishing, for example after a playback error
                // closed it within the five seconds.
                if (!isFinishing()) {
                    getCloseButton(VideoAdActivity.this).setVisibility(View.VISIBLE);
                }
            }
        }, CLOSE_BUTTON_DELAY_MS);
    }

    public final void copyToClipboard(String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The label only describes the clip; the text that gets pasted is the button URL.
            ClipData clip = ClipData.newPlainText("微信链接", text);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            // 静默处理
        }
    }

    /**
     * Hides the status and navigation bars. IMMERSIVE_STICKY lets a swipe reveal them briefly
     * before they hide again.
     */
    public final void enterFullscreen() {
        // 设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    public static void handleActionClick(VideoAdActivity activity) {
        activity.openButtonUrl();
    }

    public final void openButtonUrl() {
        StatisticsAgent.onEvent("clean_ljclean_finish_videodjkad_click");

        // Opened as an ACTION_VIEW intent. If no app resolves it, or anything throws, the URL is
        // copied to the clipboard instead.
        String buttonUrl = VideoAdDataManager.getInstance().getButtonUrl();
        
        try {
            // 尝试打开按钮链接
            Intent wechatIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(buttonUrl));
            // FLAG_ACTIVITY_NEW_TASK starts the target in its own task rather than on top of this
            // activity's task.
            wechatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            
            // A null from resolveActivity means no installed app handles the URI, and
            // startActivity would otherwise throw.
            if (wechatIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(wechatIntent);
            } else {
                // 没有可处理的应用，复制文本到剪贴板
                copyToClipboard(buttonUrl);
            }
        } catch (Exception e) {
            // 任何异常都复制文本到剪贴板
            copyToClipboard(buttonUrl);
        }
    }

    public static Button getCloseButton(VideoAdActivity activity) {
       return activity.closeButton;
    }
}
