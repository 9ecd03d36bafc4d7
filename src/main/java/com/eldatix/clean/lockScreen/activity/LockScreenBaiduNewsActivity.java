package com.eldatix.clean.lockScreen.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.headlinenews.fragment.CleanBaiduHeadlineNewsFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

/**
 * The news page shown over the lock screen (after the charging page, or back from a lock-screen
 * clean): the Baidu news list. With clean_action "return_home", back goes to the phone's home screen.
 */
public class LockScreenBaiduNewsActivity extends BaseActivity {

    public int sceneType;
    public String action;
    public boolean headFunctionEntrance;

    /** Comes back to the news page from a page the lock-screen flow opened. */
    public static void startReturn(Activity activity) {
        Intent intent = new Intent(activity, LockScreenBaiduNewsActivity.class);
        intent.putExtra("clean_action", "return_home");
        activity.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        return R.layout.activity_lock_screen_baidu_news;
    }

    @Override
    public void initViewAndData() {
        Intent intent = getIntent();
        if (intent != null) {
            sceneType = intent.getIntExtra("lock_screen_scene_type", 0);
            action = intent.getStringExtra("clean_action");
            headFunctionEntrance = intent.getBooleanExtra("head_function_entrance", false);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_lock_screen_news, new CleanBaiduHeadlineNewsFragment())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        if ("return_home".equals(action)) {
            AppUtil.goHome(this);
        }
        finish();
    }
}
