package com.eldatix.clean.similarpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.eldatix.clean.similarpic.listener.OnLoadCompleteListener;

import com.eldatix.clean.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The scan groups the pictures that look alike, keeps the sharpest, and reports their total size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimilarPicControllerTest {

    private static File picture(String name, int size, boolean splitLeftRight) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        if (splitLeftRight) {
            canvas.drawRect(0, 0, size / 2f, size, paint);
        } else {
            canvas.drawRect(0, 0, size, size / 2f, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void scanGroupsSimilarPicturesAndTotalsThem() throws Exception {
        File small = picture("small.png", 100, true);
        File large = picture("large.png", 200, true);
        File other = picture("other.png", 100, false);
        FakeMediaStore.holding(small.getPath(), large.getPath(), other.getPath());

        final CountDownLatch done = new CountDownLatch(1);
        SimilarPicController controller = SimilarPicController.getInstance();
        assertEquals(-1, controller.getTotalSize());
        controller.addOnLoadCompleteListener(new OnLoadCompleteListener() {
            @Override
            public void onLoadComplete() {
                done.countDown();
            }
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));

        SimilarPicDataWrapper wrapper = controller.getSimilarPicDataWrapper();
        assertEquals(1, wrapper.items.size());
        SimilarPicGroupEntity group = (SimilarPicGroupEntity) wrapper.items.get(0);
        assertEquals(2, group.getSubItems().size());
        for (CleanSimilarPicItemInfo info : group.getSubItems()) {
            boolean isLarge = info.getFilePath().equals(large.getPath());
            assertEquals(isLarge, info.isOptimal());
            assertEquals(!isLarge, info.isChecked());
        }
        assertEquals(small.length() + large.length(), controller.getTotalSize());
    }
}
