/*
 * A layout-less activity that acts on a download notification tap. When gotoList is true it
 * installs the APK from the serialized task info. It then drops that notification's record and
 * broadcasts its id under a custom action, and finishes at once without a transition animation.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldatix.clean.download.DownloadNotifyController;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.AppUtil;

public class CleanNoLayoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            boolean isGotoList = getIntent().getExtras().getBoolean("gotoList");
            if (isGotoList) {
                DownloadTaskInfo taskInfo = (DownloadTaskInfo) getIntent().getSerializableExtra("downloadTaskInfo");
                AppUtil.installApk(CleanAppApplication.getInstance(), taskInfo);
            }

            // A missing "notifyId" extra reads as 0, which is still removed and broadcast.
            int id = getIntent().getExtras().getInt("notifyId");
            DownloadNotifyController.getInstance().removeNotifyInfo(id);

            Intent intent = new Intent()
                    .putExtra("notifyId", id)
                    .setAction("android.intent.action.SHYZ_TOUTIAO");
            CleanAppApplication.getInstance().sendBroadcast(intent);
        }

        // Passing 0 for both animations makes the immediate finish show no transition.
        overridePendingTransition(0,0);
        finish();
    }


}
