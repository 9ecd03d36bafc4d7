/*
 * Binds each scanned AppInfo's stored icon drawable into an item_app_icon row, and clears the icon
 * for rows with no package name. Two helpers turn a Drawable into a Bitmap: drawableToBitmap()
 * draws it at its intrinsic size, and zoomDrawable() scales that bitmap to a target size.
 */
package com.eldatix.clean.adapter;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.db.bean.AppInfo;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.List;

public class ScannedAppAdapter extends BaseQuickAdapter<AppInfo, com.chad.library.adapter.base.BaseViewHolder> {
    private PackageManager pm;
    private final String TAG = "ScannedAppAdapter";

    int iconWidth = 0;

    /**
     * With a null PackageManager this returns early, leaving pm null and iconWidth 0; otherwise
     * iconWidth is 22dp in pixels.
     */
    public ScannedAppAdapter(List<AppInfo> data, PackageManager pm) {
        super(R.layout.item_app_icon, data);
        if (pm == null) {
            return;
        }
        this.pm = pm;
        iconWidth = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 22);
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder holder, AppInfo item) {
        if (holder == null) {
            return;
        }
        //一、初始化数据
        String packageName = item.getPackageName();
        Logger.exi(Logger.LZMTAG, "ScannedAppAdapter-convert-- packageName = " + packageName);
        // Rows with an empty package name have their icon cleared and nothing else bound.
        if (TextUtils.isEmpty(packageName)) {
            ImageView emptyIcon = holder.getView(R.id.item_app_icon_list_iv_icon);
            if (emptyIcon != null) {
                emptyIcon.setImageDrawable(null);
            }
            return;
        }

        // The drawable comes straight from the AppInfo; no PackageManager lookup happens here.
        ImageView ivIcon = holder.getView(R.id.item_app_icon_list_iv_icon);
        Logger.exi(Logger.LZMTAG, "ScannedAppAdapter-convert-- ivIcon = " + ivIcon);
        Logger.exi(Logger.LZMTAG, "ScannedAppAdapter-convert-- item.getIcon() = " + item.getIcon());
        Logger.exi(Logger.LZMTAG, "ScannedAppAdapter-convert-- iconWidth = " + iconWidth);
        if (ivIcon != null) {
            ivIcon.setImageDrawable(item.getIcon());
        }

    }

    /**
     * Scales by separate x and y factors: a 48x48 drawable with w = h = 22 gives sx = sy ≈ 0.458
     * and a roughly 22x22 bitmap.
     */
    Bitmap zoomDrawable(Drawable drawable, int w, int h) {

        int width = drawable.getIntrinsicWidth();

        int height = drawable.getIntrinsicHeight();

        Bitmap oldbmp = drawableToBitmap(drawable);// drawable转换成bitmap

        Matrix matrix = new Matrix();// 创建操作图片用的Matrix对象

        float sx = ((float) w / width);// 计算缩放比例

        float sy = ((float) h / height);

        matrix.postScale(sx, sy);// 设置缩放比例

        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);// 建立新的bitmap，其内容是对原bitmap的缩放后的图

        return newbmp;

    }

    static Bitmap drawableToBitmap(Drawable drawable) {// drawable转换成bitmap
        int width = drawable.getIntrinsicWidth();   // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha; opaque ones use RGB_565 at two bytes
        // per pixel. A drawable with no intrinsic size reports -1, and createBitmap then throws
        // IllegalArgumentException.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;// 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config);// 建立对应bitmap
        Canvas canvas = new Canvas(bitmap);// 建立对应bitmap的画布
        // Without these bounds the drawable would not be drawn across the bitmap's full area.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);// 把drawable内容画到画布中
        return bitmap;
    }
}
