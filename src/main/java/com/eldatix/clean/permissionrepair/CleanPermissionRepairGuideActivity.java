package com.eldatix.clean.permissionrepair;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

/**
 * The guide shown over a system settings page when the floating guide cannot be used: the steps
 * to switch on the permission of the given repair item; a tap anywhere closes it.
 */
public class CleanPermissionRepairGuideActivity extends BaseActivity {
    private static final String KEY_TAG = "key_guide_tag";
    private static final String KEY_TYPE = "key_guide_type";

    public static void start(Context context, int tag, int type) {
        start(context, tag, type, null);
    }

    public static void start(Context context, int tag, int type, String comeFrom) {
        Intent intent = new Intent(context, CleanPermissionRepairGuideActivity.class);
        intent.putExtra(KEY_TAG, tag);
        intent.putExtra(KEY_TYPE, type);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_permission_repair_guide;
    }

    @Override
    public void initViewAndData() {
        findViewById(R.id.rl_repair_guide_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FloatGuideHelper.setTextView(getIntent().getIntExtra(KEY_TAG, 0),
                (TextView) findViewById(R.id.tv_repair_guide_title),
                (TextView) findViewById(R.id.tv_repair_guide_step1),
                (TextView) findViewById(R.id.tv_repair_guide_step2),
                findViewById(R.id.iv_repair_guide_check),
                getIntent().getIntExtra(KEY_TYPE, 0));
    }
}
