package com.eldatix.clean.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.eldatix.clean.activity.CleanNoLayoutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A failed download's notification (posted as DownloadCallback.onError posts it): its tap removes it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadNotifyControllerTest {

    @Test
    public void theFailedDownloadsNotificationTapRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadTaskInfo task = new DownloadTaskInfo();
        task.setTaskId(7);
        task.setAppName("Word Quest");
        task.setState(DownloadState.FAILURE);
        DownloadNotifyController.getInstance().upDateDownloadNotify(app, task);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(notifications).getNotification(7);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(CleanNoLayoutActivity.class.getName(), tap.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(CleanNoLayoutActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
