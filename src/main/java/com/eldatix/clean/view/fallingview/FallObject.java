package com.eldatix.clean.view.fallingview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Random;

/**
 * 一片下落的物体 (雪花): 由 Builder 定下图片, 速度, 大小和风; 每画一帧下落一步, 出了下边界就从顶上重新落.
 */
public class FallObject {
    private static final Random random = new Random();

    private final Builder builder;
    private Bitmap bitmap;
    private int parentWidth;
    private int parentHeight;
    private float x;
    private float y;
    private float speed;
    private float angle;

    private FallObject(Builder builder) {
        this.builder = builder;
    }

    /** 按同一个样式在 parentWidth x parentHeight 的区域里放一片, 位置随机. */
    FallObject(FallObject style, int parentWidth, int parentHeight) {
        this.builder = style.builder;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        x = random.nextInt(Math.max(1, parentWidth));
        y = random.nextInt(Math.max(1, parentHeight)) - parentHeight;
        reset(false);
    }

    private void reset(boolean toTop) {
        if (toTop) {
            x = random.nextInt(Math.max(1, parentWidth));
            y = -builder.height;
        }
        float sizeScale = builder.isSizeRandom ? 0.5f + random.nextFloat() * 0.5f : 1f;
        int w = Math.max(1, (int) (builder.width * sizeScale));
        int h = Math.max(1, (int) (builder.height * sizeScale));
        bitmap = Bitmap.createScaledBitmap(builder.bitmap, w, h, true);
        speed = builder.isSpeedRandom ? builder.speed * (0.5f + random.nextFloat()) : builder.speed;
        float maxAngle = builder.windLevel * 5f;
        angle = builder.isWindRandom ? (random.nextFloat() * 2 - 1) * maxAngle : maxAngle;
    }

    void draw(Canvas canvas) {
        if (builder.isWindChange) {
            angle += (random.nextFloat() * 2 - 1) * 2f;
        }
        y += speed;
        x += (float) (speed * Math.tan(Math.toRadians(angle)));
        if (y > parentHeight || x < -bitmap.getWidth() || x > parentWidth + bitmap.getWidth()) {
            reset(true);
        }
        canvas.drawBitmap(bitmap, x, y, null);
    }

    public static final class Builder {
        private final Bitmap bitmap;
        private int speed = 10;
        private boolean isSpeedRandom;
        private int width;
        private int height;
        private boolean isSizeRandom;
        private int windLevel;
        private boolean isWindRandom;
        private boolean isWindChange;

        public Builder(Drawable drawable) {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, w, h);
                drawable.draw(canvas);
            }
            width = w;
            height = h;
        }

        public Builder setSpeed(int speed, boolean isRandom) {
            this.speed = speed;
            this.isSpeedRandom = isRandom;
            return this;
        }

        public Builder setSize(int width, int height, boolean isRandom) {
            this.width = width;
            this.height = height;
            this.isSizeRandom = isRandom;
            return this;
        }

        public Builder setWind(int level, boolean isWindRandom, boolean isWindChange) {
            this.windLevel = level;
            this.isWindRandom = isWindRandom;
            this.isWindChange = isWindChange;
            return this;
        }

        public FallObject build() {
            return new FallObject(this);
        }
    }
}
