/*
 * Shows the splash layout, relying on BaseActivity for the white status bar and AppUtils setup; it
 * has no other behavior.
 */
package com.tellatix.videoad.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tellatix.videoad.mylibrary.R;

public class SplashActivity extends BaseActivity
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

    }
}
