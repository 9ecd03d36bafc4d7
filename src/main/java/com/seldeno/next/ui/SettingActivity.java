/*
 * Settings screen with a title bar whose back button finishes it. It also has an about row that,
 * on each tap, reports a click event and opens AboutActivity.
 */
package com.seldeno.next.ui;

import android.content.Intent;
import android.view.View;

import com.seldeno.next.R;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.NormalTitleBar;
import com.seldeno.next.util.EventReporter;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    private NormalTitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        titleBar = (NormalTitleBar) findViewById(R.id.ntb_setting);
        titleBar.backClickFinish(this);
        titleBar.setTitleText(getResources().getString(R.string.setting));

        findViewById(R.id.ll_setting_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计事件
                EventReporter.onEvent(mContext, "um_search_about_click_1070");
                startActivity(new Intent(mContext, AboutActivity.class));
            }
        });

    }
}
