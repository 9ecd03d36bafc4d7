/*
 * Opens CleanWxClearNewActivity immediately, tagged with a launch-origin extra, then closes itself
 * without showing anything.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CleanSendWxCleanIcon extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = new Intent(this, CleanWxClearNewActivity.class);
        i.putExtra("clean_comefrom", "clean_comefrom_desk_wxclean_shortcust");
        startActivity(i);
        // Finishing here keeps this activity off the back stack, so pressing Back does not return
        // to it.
        finish();
    }
}
