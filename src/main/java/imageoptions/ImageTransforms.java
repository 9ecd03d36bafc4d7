package imageoptions;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.eldatix.clean.activity.CleanAppApplication;

/**
 * Glide transformations for pictures shown round.
 */
public class ImageTransforms {

    /** Crops the middle square of the picture and cuts it to a circle. */
    public static BitmapTransformation circleCropTransform() {
        return new BitmapTransformation(Glide.get(CleanAppApplication.getInstance()).getBitmapPool()) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
                Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                }
                BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                Matrix matrix = new Matrix();
                matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
                shader.setLocalMatrix(matrix);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(shader);
                new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
                return result;
            }

            @Override
            public String getId() {
                return "imageoptions.ImageTransforms.circleCrop";
            }
        };
    }
}
