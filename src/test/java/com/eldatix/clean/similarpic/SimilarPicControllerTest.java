package com.eldatix.clean.similarpic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;

import com.eldatix.clean.similarpic.listener.OnLoadCompleteListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    static String[] paths;

    /** The media store as the controller reads it: one path per picture. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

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
        paths = new String[]{small.getPath(), large.getPath(), other.getPath()};
        Robolectric.setupContentProvider(Media.class, "media");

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
