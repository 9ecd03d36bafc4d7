package com.eldatix.clean.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Wait;
import com.eldatix.clean.fragment.CleanWxDeepFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The WeChat clean the home tab's WeChat item opens: every kind of WeChat file reaches its category, the scan ends,
 * and the clean deletes exactly the kinds chosen, handing the freed size on.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanWxClearNewActivityTest {

    private static final String ID = "0123456789abcdef0123456789abcdef";
    private static final String M = "android/data/com.tencent.mm/MicroMsg/";

    private static File file(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    private static File[] two(String dir, String a, String b, int size) throws Exception {
        return new File[]{file(dir + a, size), file(dir + b, size)};
    }

    private static String text(CleanWxClearNewActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens the screen as the home item does and runs it until its scan is over (the deep scan too when asked). */
    private static CleanWxClearNewActivity openAndScan(Application app, boolean deep) throws Exception {
        CleanWxClearNewActivity activity = Robolectric.buildActivity(CleanWxClearNewActivity.class,
                new Intent(app, CleanWxClearNewActivity.class)).setup().get();
        Wait.until(Duration.ofMillis(100), () -> activity.easyScanDone && (activity.deepScanDone || !deep));
        return activity;
    }

    @Test
    public void everyKindReachesItsCategoryAndTheCleanDeletesTheChosenKinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        shadowOf(app.getPackageManager()).installPackage(wx);
        new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/" + ID).mkdirs();
        File[] logs = two(M + "xlog/", "a.xlog", "b.xlog", 100000);
        File[] avatars = two(M + ID + "/avatar/ab/", "h1", "h2", 20000);
        File[] moments = two(M + ID + "/sns/", "s1", "s2", 300000);
        File[] miniPrograms = two(M + "wxacache/", "w1", "w2", 50000);
        File[] stickers = two(M + ID + "/emoji/", "e1", "e2", 4000);
        File[] pictures = two(M + ID + "/image2/ab/", "p1.jpg", "p2.jpg", 700000);
        File[] videos = two(M + ID + "/video/", "v1.mp4", "v2.mp4", 1500000);
        File[] voice = two(M + ID + "/voice2/ab/", "a1.amr", "a2.amr", 8000);
        File[] received = two(M + "Download/", "d1.pdf", "d2.pdf", 200000);
        File[] channels = two(M + ID + "/finder/video/", "f1.mp4", "f2.mp4", 900000);
        File notes = file("Documents/notes.txt", 1000);

        CleanWxClearNewActivity activity = openAndScan(app, true);

        assertTrue("the quick scan ends", activity.easyScanDone);
        assertTrue("the deep scan ends", activity.deepScanDone);
        assertEquals("已选" + AppUtil.formetFileSize(200000, false), text(activity, R.id.tv_clean_wx_garbage_file_cache_size));
        assertEquals("已选" + AppUtil.formetFileSize(600000, false), text(activity, R.id.tv_clean_wx_friend_cache_cache_size));
        assertEquals("已选" + AppUtil.formetFileSize(100000, false), text(activity, R.id.tv_clean_wx_smallapp_cache_cache_size));
        assertEquals("已选" + AppUtil.formetFileSize(40000, false), text(activity, R.id.tv_clean_wx_headimages_cache_cache_size));
        assertEquals(3000000, activity.getChirdFragmentTotalSize(CleanWxClearNewActivity.TYPE_DEEP_CLEAN));
        assertEquals(1400000, activity.getChirdFragmentTotalSize(CleanWxClearNewActivity.TYPE_CATEGORY_7));
        assertEquals(16000, activity.getChirdFragmentTotalSize(CleanWxClearNewActivity.TYPE_CATEGORY_15));
        assertEquals(400000, activity.getChirdFragmentTotalSize(CleanWxClearNewActivity.TYPE_CATEGORY_18));
        assertEquals(1800000, activity.getChirdFragmentTotalSize(CleanWxClearNewActivity.TYPE_CATEGORY_16));
        // stickers count as cache while the quick results are open, later ones in the deep sticker page
        assertEquals(8000, activity.getChirdFragmentTotalSize(CleanWxClearNewActivity.TYPE_FACE_CACHE)
                + activity.getChirdFragmentTotalSize(CleanWxClearNewActivity.TYPE_FACE_COVER));

        // the user keeps the moments and the stickers
        activity.findViewById(R.id.cb_clean_wx_friend_cache_cb).performClick();
        activity.findViewById(R.id.cb_clean_wx_face_cache_cb).performClick();
        PrefsCleanUtil.getInstance().putBoolean(Constants.CLEAN_FINISHDONE_NEWS_SWITCH, true);
        activity.findViewById(R.id.btn_fastclean).performClick();
        File[][] cleaned = {logs, avatars, miniPrograms};
        Wait.until(() -> Arrays.stream(cleaned).flatMap(Arrays::stream).noneMatch(File::exists));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CleaningGarbageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(340000L, next.getLongExtra("garbageSize", 0));
        for (File[] gone : cleaned) {
            for (File f : gone) {
                assertFalse(f.getPath(), f.exists());
            }
        }
        for (File[] kept : new File[][]{moments, stickers, pictures, videos, voice, received, channels}) {
            for (File f : kept) {
                assertTrue(f.getPath(), f.exists());
            }
        }
        assertTrue(notes.exists());
    }

    /** The list the 朋友圈缓存 row opens names its tabs after its pages and counts nothing beside them, so no count shows there. */
    @Test
    public void theMomentsListShowsNoCountBesideItsTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/" + ID).mkdirs();
        file(M + ID + "/sns/m1", 260000);
        file(M + ID + "/sns/m2", 140000);
        file(M + ID + "/sns/m3", 90000);
        CleanWxClearNewActivity activity = openAndScan(app, false);
        Thread.sleep(600); // past the app's tap filter (wall clock)
        activity.findViewById(R.id.rl_clean_wx_friend_cache).performClick();
        idle(600);

        TextView clean = (TextView) activity.findViewById(R.id.container).findViewById(R.id.tv_btn_text);
        assertEquals("清理 " + AppUtil.formetFileSize(490000, false), clean.getText().toString());
        for (int id : new int[]{R.id.tv_tab_1_num, R.id.tv_tab_2_num, R.id.tv_tab_3_num, R.id.tv_tab_4_num}) {
            assertEquals("", text(activity, id));
        }
        assertEquals("头像缓存 朋友圈缓存 小程序缓存 缓存表情", text(activity, R.id.tv_tab_1) + " " + text(activity, R.id.tv_tab_2)
                + " " + text(activity, R.id.tv_tab_3) + " " + text(activity, R.id.tv_tab_4));
    }

    @Test
    public void withoutWeChatFilesTheNoJunkPageOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        file("Documents/notes.txt", 1000);

        CleanWxClearNewActivity activity = openAndScan(app, false);
        idle(600);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CleanNoGarbageAnimActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("clean_content_wxClean", next.getStringExtra("clean_content"));
        assertTrue(activity.isFinishing());
    }

    /** Chat videos deleted from the deep page take their thumbnails (same name, .jpg) with them. */
    @Test
    public void deletedChatVideosTakeTheirThumbnails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new File(Environment.getExternalStorageDirectory(), "Tencent/MicroMsg/" + ID).mkdirs();
        File[] videos = two(M + ID + "/video/", "v1.mp4", "v2.mp4", 150000);
        File[] thumbs = two(M + ID + "/video/", "v1.jpg", "v2.jpg", 5000);
        CleanWxClearNewActivity activity = openAndScan(app, true);
        Thread.sleep(600); // past the app's tap filter (wall clock)
        activity.findViewById(R.id.clean_wx_deep_clean).performClick();
        idle(600);

        View page = null;
        for (Fragment deep : activity.getSupportFragmentManager().getFragments()) {
            if (deep instanceof CleanWxDeepFragment) {
                for (Fragment f : deep.getChildFragmentManager().getFragments()) {
                    TextView attention = f.getView() == null ? null : (TextView) f.getView().findViewById(R.id.tv_wx_attention);
                    if (attention != null && attention.getText().toString().startsWith("聊天中产生的视频")) {
                        page = f.getView();
                    }
                }
            }
        }
        page.findViewById(R.id.uninstall_select_all_check).performClick();
        page.findViewById(R.id.btn_fastclean).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        Wait.until(() -> !videos[0].exists() && !videos[1].exists() && !thumbs[0].exists() && !thumbs[1].exists());

        for (File f : new File[]{videos[0], videos[1], thumbs[0], thumbs[1]}) {
            assertFalse(f.getPath(), f.exists());
        }
    }
}
