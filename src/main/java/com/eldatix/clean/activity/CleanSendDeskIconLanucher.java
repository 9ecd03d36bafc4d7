/*
 * An activity with no layout of its own that logs its creation, runs AppUtil.copyAssets on itself
 * and finishes straight away.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;

import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;

public class CleanSendDeskIconLanucher extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(Logger.TAG, "devuser", "CleanSendDeskIconLanucher onCreate: ======");
		AppUtil.copyAssets(this);
		finish();
	}

}
