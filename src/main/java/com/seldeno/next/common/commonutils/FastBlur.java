package com.seldeno.next.common.commonutils;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap: it is scaled down by scale, blurred with a box blur of radius (one horizontal
 * and one vertical pass), and returned at the small size (the view scales it back up).
 * canReuseInBitmap lets it blur the scaled copy in place.
 */
public class FastBlur {

    public static Bitmap fastBlur(Bitmap source, float scale, int radius, boolean canReuseInBitmap) {
        if (source == null) {
            return null;
        }
        int w = Math.max(1, Math.round(source.getWidth() / scale));
        int h = Math.max(1, Math.round(source.getHeight() / scale));
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap bitmap = canReuseInBitmap ? small : small.copy(small.getConfig() == null ? Bitmap.Config.ARGB_8888 : small.getConfig(), true);
        if (radius < 1) {
            return bitmap;
        }
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxBlur(pix, tmp, w, h, radius, true);
        boxBlur(tmp, pix, w, h, radius, false);
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int outer = horizontal ? h : w;
        int inner = horizontal ? w : h;
        for (int o = 0; o < outer; o++) {
            for (int i = 0; i < inner; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(inner - 1, i + r); k++) {
                    int p = horizontal ? in[o * w + k] : in[k * w + o];
                    a += p >>> 24;
                    red += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                int idx = horizontal ? o * w + i : i * w + o;
                out[idx] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
