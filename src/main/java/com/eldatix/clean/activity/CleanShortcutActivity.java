package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Target of the launcher's dynamic shortcuts: "type" 1 opens the memory clean, 2 the hot news tab
 * of the main screen, 3 the short-video clean; then it finishes.
 */
public class CleanShortcutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        Intent intent = null;
        if (type == 1) {
            intent = new Intent(this, CleaningGarbageActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_shortcut");
            intent.putExtra("clean_content", "clean_content_memoryClean");
            intent.putExtra("clean_action", "startCleanMemory");
            intent.putExtra("garbageSize", PrefsCleanUtil.getInstance().getLong("clean_float_click_memory_size_disk", (long) 300 * 1024 * 1024));
        } else if (type == 2) {
            intent = new Intent(this, FragmentViewPagerMainActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_shortcut");
            intent.putExtra("clean_action", Constants.TO_MAIN_MSG);
        } else if (type == 3) {
            intent = new Intent(this, CleanOnlyShortVideoActivity.class);
            intent.putExtra("clean_comefrom", "clean_comefrom_shortcut");
        }
        if (intent != null) {
            startActivity(intent);
        }
        finish();
    }
}
