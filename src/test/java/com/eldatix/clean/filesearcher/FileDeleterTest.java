package com.eldatix.clean.filesearcher;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.eldatix.clean.Wait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/** Deleting found files removes the checked ones and keeps the rest. */
@RunWith(RobolectricTestRunner.class)
public class FileDeleterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private FileSearchResultInfo entry(File file, boolean checked) {
        FileSearchResultInfo info = new FileSearchResultInfo();
        info.setFile(file);
        info.setChecked(checked);
        return info;
    }

    @Test
    public void onlyTheCheckedFileIsDeleted() throws Exception {
        File checked = folder.newFile("a.log");
        File unchecked = folder.newFile("b.log");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final AtomicBoolean done = new AtomicBoolean();
        FileDeleter deleter = new FileDeleter(activity, new FileDeleter.DeleteCallback() {
            @Override
            public void onSuccess() {
                done.set(true);
            }
        });

        deleter.startDelete(Arrays.asList(entry(checked, true), entry(unchecked, false)));

        assertTrue(Wait.until(Duration.ofMillis(100), done::get));
        assertFalse(checked.exists());
        assertTrue("an unchecked file was deleted", unchecked.exists());
    }
}
