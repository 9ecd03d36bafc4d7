/*
 * Builds a text span that puts the folder drawable in front of a string. Two private helpers turn
 * a drawable into a bitmap and rescale it to a given pixel size.
 */
package com.eldatix.clean.fragment.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import com.eldatix.toutiao.R;

public class FolderSpanUtil {

    /**
     * 获取文件夹 Span
     */
    public static SpannableString getSpannableString(Context context, String text, String full) {
        // There are two leading spaces because index 0 is replaced by the icon span and index 1
        // stays as a gap before the text.
        SpannableString spn = new SpannableString("  " + full);
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_folder);
        // A new drawable has empty bounds, so they are set to the intrinsic size to give the span
        // a size to lay out and draw.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        VerticalImageSpan span = new VerticalImageSpan(drawable);
        spn.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spn;
    }

    private static Drawable scaleDrawable(Drawable drawable, int width, int height) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = drawableToBitmap(drawable);
        Matrix matrix = new Matrix();
        // The scale factors map the intrinsic size onto the target. For example, a 48×48 icon with
        // a target of 24×36 gives 0.5 and 0.75, and the result is a 24×36 bitmap.
        float scaleWidth = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return new BitmapDrawable(null, newbmp);
    }

    private static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Translucent drawables get ARGB_8888 to keep their alpha, and opaque ones use RGB_565,
        // which has no alpha channel. The intrinsic width and height must be positive, or
        // createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
