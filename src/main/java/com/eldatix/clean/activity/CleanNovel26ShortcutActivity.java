/*
 * Shows a fullscreen splash layout and records the launch with two analytics calls. After 500 ms
 * it opens the main pager activity in a new task, with extras that point it at the discover
 * section and a function label, and then finishes itself. The back key is swallowed in the
 * meantime so the hand-off cannot be cut short.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.seldeno.next.common.commonutils.ToolBoxUtil;
import com.eldatix.bigdata.clientanaytics.lib.ClientAnalytics;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Constants;
import com.eldatix.toutiao.R;

public class CleanNovel26ShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so whatever it changes on the Resources
        // is in place when the layout inflates.
        ToolBoxUtil.disabledDisplayDpiChange(this.getResources());
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.clean_activity_flashpage);
        UmengAnalytics.onEvent("clean_novelshorticon_click");
        ClientAnalytics.onNovelCutStart(this);

        // Posting on the decor view runs the hand-off on the UI thread. Calling finish() right
        // after startActivity removes this screen from the back stack.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(CleanNovel26ShortcutActivity.this, FragmentViewPagerMainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("clean_action", Constants.TO_MAIN_DISCOVER);
                intent.putExtra("clean_function","免费小说");
                CleanNovel26ShortcutActivity.this.startActivity(intent);
                CleanNovel26ShortcutActivity.this.finish();
            }
        }, 500);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the user cannot leave during the 500 ms delay. Other
        // keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
