package com.eldatix.toutiao.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanNotifyCleanActivity;
import com.eldatix.clean.activity.CleaningGarbageActivity;
import com.eldatix.clean.activity.MemoryCleanedActivity;
import com.eldatix.clean.db.CleanUserUnCheckedData;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Notification clean: the listener service takes other apps' clearable notifications (not a switched-off app's), and the clean clears and counts them. */
@RunWith(RobolectricTestRunner.class)
public class NotifyCleanServiceTest {

    private static StatusBarNotification posted(String pkg, int id, String title, int flags) {
        Notification n = new Notification.Builder(RuntimeEnvironment.getApplication(), "c").setContentTitle(title).build();
        n.flags |= flags;
        return new StatusBarNotification(pkg, pkg, id, null, 10000 + id, 0, n, Process.myUserHandle(), null, System.currentTimeMillis());
    }

    @Test
    public void twoCaughtNotificationsAreListedClearedAndCountedOnTheFinishPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // an app switched off on the notification settings screen ("关掉右侧开关的应用不清理")
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = "com.example.chat";
        shadowOf(app.getPackageManager()).installPackage(chat);
        CleanUserUnCheckedData.getInstance().addOrDeleteNotify("com.example.chat", false);
        NotifyCleanService service = Robolectric.setupService(NotifyCleanService.class);
        NotifyCleanService.notifyList.clear();
        service.onNotificationPosted(posted("com.example.shop", 1, "Sale today", 0));
        service.onNotificationPosted(posted("com.example.chat", 4, "New message", 0));
        service.onNotificationPosted(posted("com.example.game", 2, "Come back", 0));

        CleanNotifyCleanActivity list = Robolectric.buildActivity(CleanNotifyCleanActivity.class,
                new Intent(app, CleanNotifyCleanActivity.class)).setup().get();
        assertEquals(2, ((ListView) list.findViewById(R.id.lv_notify_list)).getAdapter().getCount());
        list.findViewById(R.id.btn_notify_clean).performClick();

        Intent next = shadowOf(list).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CleaningGarbageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("clean_content_notifyClean", next.getStringExtra("clean_content"));
        assertEquals(2L, next.getLongExtra("garbageSize", 0));
        assertEquals(0, NotifyCleanService.notifyList.size());
        assertEquals(0, NotifyCleanService.notifyCount);

        // the cleaning animation counts the two down and ends in its finish page
        CleaningGarbageActivity cleaning = Robolectric.buildActivity(CleaningGarbageActivity.class, next).setup().get();
        Intent done = null;
        for (int i = 0; i < 20 && done == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            done = shadowOf(cleaning).getNextStartedActivity();
        }
        assertNotNull(done);
        MemoryCleanedActivity page = Robolectric.buildActivity(MemoryCleanedActivity.class, done).setup().get();
        assertEquals("成功清理2条通知！", ((TextView) page.findViewById(R.id.tv_cleaned)).getText().toString());

        // the next clean counts only what was caught after this one
        service.onNotificationPosted(posted("com.example.news", 3, "Breaking", 0));
        assertEquals(1L, NotifyCleanService.garbageSize);
    }

    @Test
    public void ownOngoingAndSwitchedOffNotificationsAreLeftAlone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotifyCleanService service = Robolectric.setupService(NotifyCleanService.class);
        int caught = NotifyCleanService.notifyList.size();
        long size = NotifyCleanService.garbageSize;
        service.onNotificationPosted(posted(app.getPackageName(), 1, "Junk found", 0));
        service.onNotificationPosted(posted("com.example.music", 2, "Playing", Notification.FLAG_ONGOING_EVENT));
        assertEquals(caught, NotifyCleanService.notifyList.size());

        PrefsCleanUtil.getInstance().putBoolean("clean_notify_clean_switch", false);
        try {
            service.onNotificationPosted(posted("com.example.shop", 3, "Sale today", 0));
        } finally {
            PrefsCleanUtil.getInstance().putBoolean("clean_notify_clean_switch", true);
        }
        assertEquals(caught, NotifyCleanService.notifyList.size());
        assertEquals(size, NotifyCleanService.garbageSize);
    }
}
