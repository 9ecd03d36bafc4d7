/*
 * Shows the about screen: a title bar whose back button finishes the activity, and a label with
 * the app version name.
 */
package com.seldeno.next.ui;

import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonwidget.NormalTitleBar;
import com.seldeno.next.util.BaseHttpParamUtils;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

    NormalTitleBar titleBar;
    TextView versionText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        titleBar = (NormalTitleBar) findViewById(R.id.ntb_about);
        versionText = (TextView) findViewById(R.id.tv_agg_search_verCode);
        // The version name gets a V in front and _Beta after it; a version name of 1.2.0 shows as
        // V1.2.0_Beta.
        versionText.setText("V" + BaseHttpParamUtils.getAppVersionName() + "_Beta");

        titleBar.backClickFinish(this);
        titleBar.setTitleText(getResources().getString(R.string.about));
    }
}
