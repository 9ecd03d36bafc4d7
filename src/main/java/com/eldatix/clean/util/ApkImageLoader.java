/*
 * Loads APK icons into ImageViews and keeps decoded bitmaps in an LruCache keyed by the file path.
 * displayImage tags the view with that path, then either posts a cached bitmap or has a worker
 * thread extract the icon, cache it and post it. Both paths deliver through one Handler, which
 * only updates the view while its tag still equals the path. The cache and Handler are created
 * lazily on the first displayImage call, so clearAllCache does nothing before that. The
 * no-argument Handler binds to the looper of the thread that first calls displayImage, so that
 * call must come from the UI thread.
 */
package com.eldatix.clean.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.toutiao.R;

/**
 * 利用lurcache作为缓存计划的图片加载器
 */
public class ApkImageLoader {

    private static ApkImageLoader mInstance;
    /**
     * 创建一个UI线程的handler用来刷新视图
     */
    private Handler mUIHandler;

    private LruCache<String, Bitmap> mLruCache;

    public static ApkImageLoader getInstance() {
        if (mInstance == null) {
            synchronized (ApkImageLoader.class) {
                if (mInstance == null) {
                    mInstance = new ApkImageLoader();
                }
            }
        }

        return mInstance;
    }

    /**
     * 显示图片
     *
     * @param key
     * @param imageView
     */
    public void displayImage(final String key, ImageView imageView) {
        if (mLruCache == null) {
            // With the default sizeOf each entry counts as one, so the cache holds at most 66
            // bitmaps, whatever their byte size.
            mLruCache = new LruCache<String, Bitmap>(66);
        }
        // The tag is set before any loading starts, so a later displayImage on the same recycled
        // view replaces it and an older result is dropped by the check in the handler.
        imageView.setTag(key);
        if (mUIHandler == null) {
            mUIHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    ImageLoadResult result = (ImageLoadResult) msg.obj;
                    Bitmap bitmap = result.bitmap;
                    ImageView imageView = result.imageView;
                    String path = result.key;
                    if (imageView.getTag() != null && imageView.getTag().toString().equals(path)) {// 解决图片条目复用问题
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(R.drawable.clean_icon_apk);
                        }
                    }
                }
            };

        }

        Bitmap bitmap = getBitmapFromLruCache(key);
        if (bitmap != null) {
            // Even a cache hit goes through the Handler, so the image appears on a later turn of
            // the UI loop, not within this call.
            refreshBitmap(key, imageView, bitmap);
        } else {
            getPicInBackground(key, imageView);
        }
    }

    /**
     * 从缓存取出相应的key的图片
     *
     * @param key
     * @return
     */
    public void clearAllCache() {
        if (mLruCache != null) {
            mLruCache.evictAll();
        }
    }

    /**
     * Assumes mLruCache is non-null, which holds only after displayImage has run once.
     */
    private Bitmap getBitmapFromLruCache(String key) {
        return mLruCache.get(key);
    }

    private void refreshBitmap(String key, ImageView imageview, Bitmap bitmap) {
        Message msg = Message.obtain();
        ImageLoadResult result = new ImageLoadResult();
        result.bitmap = bitmap;
        result.key = key;
        result.imageView = imageview;
        msg.obj = result;
        mUIHandler.sendMessage(msg);
    }

    /**
     * 从文件中生成图片
     *
     * @param path
     * @param imageView
     */
    private void getPicInBackground(final String path, final ImageView imageView) {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a worker thread. A null bitmap is never cached, so an APK whose icon
                // cannot be read is loaded again on every display and shows the default icon.
                Drawable icon = FileUtils.getAppIcon(CleanAppApplication.getInstance(), path);
                Bitmap bitmap = AppUtil.drawableToBitamp(icon);
                setBitmapToLruCache(path, bitmap);
                refreshBitmap(path, imageView, bitmap);
            }
        });
    }

    /**
     * 将加载好的图片存放到缓存中
     *
     * @param key
     * @param bitmap
     */
    private void setBitmapToLruCache(String key, Bitmap bitmap) {
        // If two tasks load the same path at once, the first bitmap stored stays and the second is
        // not cached, though it is still posted to its view.
        if (getBitmapFromLruCache(key) == null) {
            if (bitmap != null)
                mLruCache.put(key, bitmap);
        }
    }

    private static class ImageLoadResult {
        Bitmap bitmap;
        String key;
        ImageView imageView;
    }
}
