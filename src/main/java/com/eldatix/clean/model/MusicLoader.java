package com.eldatix.clean.model;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 从媒体库读音乐/视频, 并按下载目录识别来源应用; 扫描短视频应用的缓存目录.
 */
public class MusicLoader {

    /** 扫到一个短视频缓存时回调. */
    public interface MusicLoaderLinstener {
        void onLoadVideoInfo(CleanVideoforEvenBusInfo videoforEvenBusInfo);
    }

    public static class MusicInfo {
        private String url;
        private String title;
        private long size;
        private int duration;
        private long updateTime;
        private String fromSoure;
        private String imgUrl;
        private Drawable thumpIcon;
        private boolean checked;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public long getSize() {
            return size;
        }

        public int getDuration() {
            return duration;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        /** 修改日期 (yyyy-MM-dd). */
        public String getBuildDate() {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(updateTime));
        }

        /** 来源应用名, 不是已知视频应用的下载时为空. */
        public String getFromSoure() {
            return fromSoure;
        }

        /** 缩略图地址 (视频文件本身). */
        public String getImgUrl() {
            return imgUrl;
        }

        public Drawable getThumpIcon() {
            return thumpIcon;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /** 视频应用的下载目录 (相对外部存储根目录, 小写) -> 来源名. */
    private static Map<String, Integer> videoDirs() {
        Map<String, Integer> map = new HashMap<>();
        map.put("qiyivideo", R.string.clean_qiyivideo);
        map.put("youku", R.string.clean_youku);
        map.put("tudou", R.string.clean_tudou);
        map.put("baofeng", R.string.clean_baofeng);
        map.put("letv", R.string.clean_letvdownload);
        map.put("360video", R.string.clean_m360video);
        map.put("tencent/qqlive", R.string.clean_tencent);
        map.put("thunder", R.string.clean_xunlei);
        return map;
    }

    /** 短视频应用的缓存目录 -> 来源名. */
    private static Map<String, Integer> shortVideoDirs() {
        Map<String, Integer> map = new HashMap<>();
        map.put("Android/data/com.ss.android.ugc.aweme/cache", R.string.clean_douyin);
        map.put("Android/data/com.smile.gifmaker/cache", R.string.clean_kuaishou);
        map.put("Android/data/com.ss.android.ugc.live/cache", R.string.clean_fire);
        map.put("Android/data/com.meitu.meipaimv/cache", R.string.clean_meipai);
        return map;
    }

    private static String sourceOf(String path) {
        String lower = path.toLowerCase(Locale.ROOT);
        for (Map.Entry<String, Integer> entry : videoDirs().entrySet()) {
            if (lower.contains("/" + entry.getKey() + "/")) {
                return CleanAppApplication.getInstance().getString(entry.getValue());
            }
        }
        return null;
    }

    /**
     * 媒体库里的音乐 (music 为 true) 或视频. source: 0 全部, 1 只要不是视频应用下载的, 2 只要视频应用下载的.
     * external 为 true 时查外部存储的媒体库.
     */
    public List<MusicInfo> getMusicOrVideoList(boolean external, boolean music, int source, ContentResolver resolver) {
        boolean video = !music;
        List<MusicInfo> list = new ArrayList<>();
        Uri uri = video
                ? (external ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.INTERNAL_CONTENT_URI)
                : (external ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Audio.Media.INTERNAL_CONTENT_URI);
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED, "duration"};
        try (Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                MusicInfo info = new MusicInfo();
                info.url = path;
                info.title = cursor.getString(1);
                info.size = cursor.getLong(2);
                info.updateTime = cursor.getLong(3) * 1000L;
                info.duration = cursor.getInt(4);
                info.fromSoure = sourceOf(path);
                info.imgUrl = video ? path : null;
                if ((source == 1 && info.fromSoure != null) || (source == 2 && info.fromSoure == null)) {
                    continue;
                }
                list.add(info);
            }
        } catch (Exception e) {
            com.eldatix.clean.util.Logger.e(com.eldatix.clean.util.Logger.TAG, "MusicLoader", "query " + e);
        }
        return list;
    }

    /** 各短视频应用缓存目录里的文件. */
    public List<CleanShortVideoInfo> getShortVideoList() {
        List<CleanShortVideoInfo> list = new ArrayList<>();
        File root = Environment.getExternalStorageDirectory();
        for (Map.Entry<String, Integer> entry : shortVideoDirs().entrySet()) {
            String from = CleanAppApplication.getInstance().getString(entry.getValue());
            collect(new File(root, entry.getKey()), from, list);
        }
        return list;
    }

    private static void collect(File dir, String from, List<CleanShortVideoInfo> out) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collect(file, from, out);
            } else if (file.length() > 0) {
                CleanShortVideoInfo info = new CleanShortVideoInfo();
                info.setUrl(file.getAbsolutePath());
                info.setSize(file.length());
                info.setFromSoure(from);
                out.add(info);
            }
        }
    }

    /** 扫描短视频缓存, 每个文件回调一次 (tag 为调用方, 用于日志). */
    public void setMusicLoaderLinstener(String tag, MusicLoaderLinstener listener) {
        for (CleanShortVideoInfo info : getShortVideoList()) {
            listener.onLoadVideoInfo(new CleanVideoforEvenBusInfo(info.getUrl(), info.getSize()));
        }
        com.eldatix.clean.util.Logger.i(com.eldatix.clean.util.Logger.TAG, "MusicLoader", "short video scan done for " + tag);
    }
}
