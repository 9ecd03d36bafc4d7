/*
 * Base screen for the SDK's activities. On creation it paints the status bar white in light mode
 * and initializes AppUtils with the application context and this activity. On resume it hides the
 * title_bar view on Android releases below 5. A protected handler logs error codes posted to it as
 * message 0.
 */
package com.tellatix.videoad.Activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tellatix.videoad.mylibrary.R;

import unnamed.AppUtils;
import unnamed.StatusBarUtils;

public class BaseActivity extends FragmentActivity
{


    /**
     * Message 0 logs msg.obj as an error code, so it needs a non-null obj. Any other what is
     * ignored, and returning false leaves the message unconsumed.
     */
    protected Handler handler = new Handler(new Handler.Callback()
    {
        @Override
        public boolean handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    Log.d("YtRewardedVideoAd.Api:", "errorCode:" + msg.obj.toString());
                    break;
            }
            return false;
        }
    });


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        // This runs before super.onCreate, so each subclass gets the white bar and light mode
        // before it sets its own layout.
        setStatusBarStyle(getResources().getColor(R.color.colorWhite) , true);
        super.onCreate(savedInstanceState);
        AppUtils.init(getApplicationContext() , this);

    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The major version is the text before the first dot. For example, "4.4.2" gives 4 and
        // hides the bar, while "9" gives 9 and leaves it. The release string must begin with
        // digits for Integer.valueOf to parse it.
        String[] androidVersion = Build.VERSION.RELEASE.toString().split("\\.");
        if (Integer.valueOf(androidVersion[0]) < 5)
        {
            // Only the content view is searched. A layout without title_bar yields null, which is
            // skipped.
            TextView titleBar = (TextView) ((ViewGroup) getWindow().findViewById(android.R.id.content)).findViewById(R.id.title_bar);
            if (titleBar != null)
            {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


    @Override
    protected void onRestart()
    {
        super.onRestart();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    public void setStatusBarStyle(int bgColor , boolean isLightMode)
    {
        // Window colors and these flags need API 21, so older devices only get the light-mode call
        // below.
        if (android.os.Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
            // Clear translucent status and navigation bars
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(bgColor);
        }
        applyStatusBarMode(isLightMode);
    }

    private void applyStatusBarMode(boolean isLightMode)
    {
        // The ROM type picks which StatusBarUtils helper applies the mode. Any value other than 1,
        // 2 or 3 leaves the status bar mode untouched.
        switch (StatusBarUtils.getRomType())
        {
            case 1:
                StatusBarUtils.setMiuiLightMode(this, isLightMode);
                break;
            case 2:
                StatusBarUtils.setFlymeLightMode(this, isLightMode);
                break;
            case 3:
                StatusBarUtils.setDefaultLightMode(this, isLightMode);
                break;
            default:
                break;
        }
    }
}
