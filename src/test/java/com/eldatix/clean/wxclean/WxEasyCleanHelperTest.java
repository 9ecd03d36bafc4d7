package com.eldatix.clean.wxclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.Views;
import com.eldatix.clean.Wait;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.wxclean.android11.WechatCleanAndroid11Activity;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** The background WeChat clean measures the quick-clean junk, and on the notification's clean deletes only it. */
@RunWith(RobolectricTestRunner.class)
public class WxEasyCleanHelperTest {

    private static File write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void measureKeepsFilesAndCleanDeletesOnlyQuickCleanJunk() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        File log = write(new File(root, "tencent/MicroMsg/xlog/run.xlog"), 100);
        File emoji = write(new File(root, "tencent/MicroMsg/abc123/emoji/e1"), 200);
        File chatPic = write(new File(root, "tencent/MicroMsg/abc123/image2/ab/p.jpg"), 400);

        long size = new WxEasyCleanHelper().getEasyCleanBackGround(false);
        assertEquals(300, size);
        assertTrue(log.exists() && emoji.exists());
        assertEquals(1, WxCleanManager.firstTabData.getTotalNum());

        new WxEasyCleanHelper().getEasyCleanBackGround(true);
        assertFalse(log.exists());
        assertFalse(emoji.exists());
        assertTrue(chatPic.exists());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The desktop shortcut on Android 11 and later: the WeChat screen sizes the pictures and videos WeChat saved to
     * the public folders, and a picture chosen on their page is deleted, the screen then showing the smaller size.
     */
    @Test
    public void shortcutScreenSizesSavedMediaAndDeletesTheChosenPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        File pic1 = write(new File(root, "Pictures/WeiXin/mmexport1.jpg"), 300000);
        File pic2 = write(new File(root, "Pictures/WeiXin/mmexport2.jpg"), 300000);
        File video = write(new File(root, "Pictures/WeiXin/wx_camera_1.mp4"), 2000000);

        CleanSendWxCleanIcon icon = Robolectric.buildActivity(CleanSendWxCleanIcon.class).setup().get();
        Intent opened = shadowOf(icon).getNextStartedActivity();
        assertEquals(WechatCleanAndroid11Activity.class.getName(), opened.getComponent().getClassName());
        ActivityController<WechatCleanAndroid11Activity> controller = Robolectric.buildActivity(WechatCleanAndroid11Activity.class, opened).setup();
        WechatCleanAndroid11Activity screen = controller.get();
        Wait.until(Duration.ofMillis(200), () -> AppUtil.formetSizeThreeNumber(600000).equals(text(screen, R.id.tv_pic_size))
                && AppUtil.formetSizeThreeNumber(2000000).equals(text(screen, R.id.tv_video_size)));
        assertEquals(AppUtil.formetSizeThreeNumber(600000), text(screen, R.id.tv_pic_size));
        assertEquals(AppUtil.formetSizeThreeNumber(2000000), text(screen, R.id.tv_video_size));
        assertTrue(screen.findViewById(R.id.btn_fastclean).isEnabled());

        screen.findViewById(R.id.wechat_clean_pictures_layout).performClick();
        Intent pictures = shadowOf(screen).getNextStartedActivity();
        assertNotNull(pictures);
        controller.pause().stop();
        CleanWxContentActivity page = Robolectric.buildActivity(CleanWxContentActivity.class, pictures).setup().visible().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) page.findViewById(R.id.rv_wx_content);
        Wait.until(Duration.ofMillis(200), () -> list.getChildCount() >= 3);
        // the day's header, then its two pictures: the user ticks the second row
        list.getChildAt(1).findViewById(R.id.cb_wx_content_check).performClick();
        page.findViewById(R.id.btn_wx_content_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_sure).performClick();
        page.finish();
        controller.restart().resume();
        Wait.until(Duration.ofMillis(200), () -> !(pic1.exists() && pic2.exists())
                && AppUtil.formetSizeThreeNumber(300000).equals(text(screen, R.id.tv_pic_size)));

        assertEquals(1, (pic1.exists() ? 1 : 0) + (pic2.exists() ? 1 : 0));
        assertTrue(video.exists());
        assertEquals(AppUtil.formetSizeThreeNumber(300000), text(screen, R.id.tv_pic_size));
    }

    /** The deep clean's 收藏的表情 row shows the size of the favourites the list it opens holds. */
    @Test
    public void deepCleanStickerRowShowsTheSizeOfTheListItOpens() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "tencent/MicroMsg/abc123/emoji/cached1"), 40960);
        write(new File(root, "tencent/MicroMsg/abc123/favorite/fav1.gif"), 153600);

        WxCleanManager.getInstance().clearAllCache(); // no earlier scan in this process
        CleanWechatDeepActivity deep = Robolectric.buildActivity(CleanWechatDeepActivity.class).setup().get();
        View row = deep.findViewById(R.id.clean_wechat_deep_emoji);
        Wait.until(Duration.ofMillis(100), row::isClickable);
        String rowSize = ((TextView) row.findViewById(R.id.special_clean_item_size)).getText().toString();
        Thread.sleep(600); // past the app's tap filter (wall clock)
        row.performClick();
        CleanWxContentActivity page = Robolectric.buildActivity(CleanWxContentActivity.class, shadowOf(deep).getNextStartedActivity()).setup().visible().get();
        android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) page.findViewById(R.id.rv_wx_content);
        Wait.until(Duration.ofMillis(200), () -> list.getChildCount() >= 2);
        // the user ticks the day: the bar shows what the list holds
        list.getChildAt(0).findViewById(R.id.cb_wx_content_check).performClick();
        assertEquals("1张表情  " + rowSize, text(page, R.id.tv_wx_content_selected));
    }

    /** A delete in a list the WeChat clean opens leaves the list's tab counting the files left. */
    @Test
    public void afterADeleteTheTabCountsTheFilesLeft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "tencent/MicroMsg/abc123/emoji/e1"), 4000);
        write(new File(root, "tencent/MicroMsg/abc123/emoji/e2"), 4000);

        CleanWxClearNewActivity clean = Robolectric.buildActivity(CleanWxClearNewActivity.class).setup().get();
        Wait.until(Duration.ofMillis(100), () -> WxCleanManager.faceInfo.isFinished());
        clean.findViewById(R.id.fl_clean_wx_face_cache).performClick();
        Activity detail = Robolectric.buildActivity(CleanWxEasyDetailActivity.class, shadowOf(clean).getNextStartedActivity()).setup().get();
        TextView tab = (TextView) detail.findViewById(R.id.tv_tab_1_num);
        Wait.until(Duration.ofMillis(100), () -> "2".contentEquals(tab.getText()));
        assertEquals("2", tab.getText().toString());

        // the stickers come ticked: the user unticks one and deletes the other
        List<View> boxes = new ArrayList<>();
        Views.find(detail.getWindow().getDecorView(), R.id.cb_wx_content_check, boxes);
        boxes.get(1).performClick();
        detail.findViewById(R.id.btn_wx_content_delete).performClick();
        Wait.until(Duration.ofMillis(100), () -> "1".contentEquals(tab.getText()));
        assertEquals("1", tab.getText().toString());
    }

    /** Storage granted while the Android 11 WeChat screen is open: the screen then sizes the saved pictures. */
    @Test
    public void grantingStorageOnTheOpenScreenSizesTheSavedPictures() throws Exception {
        File root = Environment.getExternalStorageDirectory();
        write(new File(root, "Pictures/WeiXin/mmexport1.jpg"), 300000);
        ActivityController<WechatCleanAndroid11Activity> controller = Robolectric.buildActivity(WechatCleanAndroid11Activity.class).setup();
        WechatCleanAndroid11Activity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // the grant's event, as the bus delivers it to the open screen
        screen.onEventMainThread(new GrantedPermissionSDK23Event());
        Wait.until(Duration.ofMillis(200), () -> AppUtil.formetSizeThreeNumber(300000).equals(text(screen, R.id.tv_pic_size)));
        assertEquals(AppUtil.formetSizeThreeNumber(300000), text(screen, R.id.tv_pic_size));
        controller.pause().stop().destroy();
    }

    /** Pictures saved the same local day, one just after midnight, are listed under one day on their page. */
    @Test
    public void picturesOfOneLocalDayShareOneHeader() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            File root = Environment.getExternalStorageDirectory();
            // 2024-03-01 00:30 and 12:00 in Shanghai
            write(new File(root, "Pictures/WeiXin/mmexport1.jpg"), 300000).setLastModified(1709224200000L);
            write(new File(root, "Pictures/WeiXin/mmexport2.jpg"), 300000).setLastModified(1709265600000L);

            ActivityController<WechatCleanAndroid11Activity> controller = Robolectric.buildActivity(WechatCleanAndroid11Activity.class).setup();
            WechatCleanAndroid11Activity screen = controller.get();
            Wait.until(Duration.ofMillis(200), () -> AppUtil.formetSizeThreeNumber(600000).equals(text(screen, R.id.tv_pic_size)));
            // the pictures page, as the screen's pictures row opens it
            Intent pictures = new Intent(app, CleanWxContentActivity.class).putExtra("clean_content", "拍摄及保存的图片");
            CleanWxContentActivity page = Robolectric.buildActivity(CleanWxContentActivity.class, pictures).setup().visible().get();
            android.support.v7.widget.RecyclerView list = (android.support.v7.widget.RecyclerView) page.findViewById(R.id.rv_wx_content);
            Wait.until(Duration.ofMillis(200), () -> list.getChildCount() >= 3);

            assertEquals(3, list.getAdapter().getItemCount());
            assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.tv_wx_content_day)).getText().toString().startsWith("2"));
            controller.pause().stop().destroy();
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
