package com.seldeno.next.common.commonutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/** Loads images from URLs into views through Glide, with placeholder and error art. */
public class ImageLoaderUtils {

    /** Told the size of the loaded bitmap, so the caller can size the view to its ratio. */
    public interface onResLoadListner {
        void onResLoad(int width, int height);
    }

    public static void display(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(error).crossFade().into(imageView);
    }

    public static void display(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).crossFade().into(imageView);
    }

    public static void displayCircle(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransform(context, -1)).into(imageView);
    }

    public static void displayRound(Context context, ImageView imageView, String url, int placeholder, int error) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(error).transform(new RoundTransform(context, 8)).into(imageView);
    }

    public static void displayRound(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransform(context, 8)).into(imageView);
    }

    public static void displayRoundCircle(Context context, ImageView imageView, String url) {
        if (imageView == null) {
            return;
        }
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new RoundTransform(context, 4)).into(imageView);
    }

    /** Shows the bitmap and then tells listener its size. */
    public static void displayWithResScale(Context context, final ImageView imageView, String url, int placeholder, int error,
                                           final onResLoadListner listener) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(placeholder);
        Glide.with(context).load(url).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).error(error)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        imageView.setImageBitmap(resource);
                        if (listener != null) {
                            listener.onResLoad(resource.getWidth(), resource.getHeight());
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        imageView.setImageDrawable(errorDrawable);
                    }
                });
    }

    public static void preloadImg(Context context, String url) {
        Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).preload();
    }

    /** Rounds the corners by radiusDp, or makes a circle when radiusDp is negative. */
    private static class RoundTransform extends BitmapTransformation {
        private final float radius;

        RoundTransform(Context context, int radiusDp) {
            super(context);
            radius = radiusDp < 0 ? -1 : radiusDp * context.getResources().getDisplayMetrics().density;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int w = toTransform.getWidth();
            int h = toTransform.getHeight();
            int dx = 0;
            int dy = 0;
            if (radius < 0) {
                int size = Math.min(w, h);
                dx = (w - size) / 2;
                dy = (h - size) / 2;
                w = size;
                h = size;
            }
            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-dx, -dy);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float r = radius < 0 ? Math.min(w, h) / 2f : radius;
            canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "ImageLoaderUtils.RoundTransform" + radius;
        }
    }
}
