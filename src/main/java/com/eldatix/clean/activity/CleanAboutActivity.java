/*
 * Builds the about screen: it shows the app version and an optional company line taken from
 * preferences, and picks a larger-text title bar when isOlderMode is set. Every clickable row or
 * contact text is wired to onClick, which switches on the view id to copy a contact to the
 * clipboard, open a page, or check for an update. The privacy row and onResume share two
 * preference integers: opening the policy records the current policy version as seen, and onResume
 * compares the two to show or hide the privacy-update marker. onResume uses privacyUpdateLayout,
 * so it relies on initViewAndData having assigned it first.
 */
package com.eldatix.clean.activity;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.util.TextStyleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.clean.view.CleanUpdateDialog;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;
import com.umeng.message.PushAgent;

public class CleanAboutActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Fetched lazily on the first copy click and then reused by both the account and group-number
     * copy branches.
     */
    ClipboardManager clipboardManager;
    LinearLayout serviceUpdateLayout; //用户服务协议布局
    LinearLayout privacyUpdateLayout; //用户隐私协议布局
    @Override
    public void initViewAndData()
    {
        View upgradeLayout = findViewById(R.id.setting_upgrade_layout);
        TextView oldCleanQQGroup = (TextView) findViewById(R.id.clean_qq_name_tv);
        TextView cleanGuanWeiWechat = (TextView) findViewById(R.id.clean_code_name_tv);
        TextView cleanGuanWeiWebsite = (TextView) findViewById(R.id.clean_guanwang_name_tv);
        TextView tv_about_app_name = (TextView) findViewById(R.id.tv_about_app_name);
        TextView tv_about_check_update = (TextView) findViewById(R.id.tv_about_check_update);
        TextView tv_about_service_agreement = (TextView) findViewById(R.id.tv_about_service_agreement);
        TextView tv_about_privacy_policy = (TextView) findViewById(R.id.tv_about_privacy_policy);
        TextView tv_about_privacy_update = (TextView) obtainView(R.id.tv_about_privacy_update);
        ImageView iv_icon_bg = (ImageView) findViewById(R.id.iv_icon_bg);
        ImageView iv_icon = (ImageView) findViewById(R.id.iv_icon);
        ImageHelper.setLocalResource(this,iv_icon_bg,R.drawable.clean_about_icon_bg);
        ImageHelper.setLocalResource(this,iv_icon,R.drawable.cleanapp_ic_launcher);
        LinearLayout setting_service_agreement_layout = (LinearLayout) findViewById(R.id.setting_service_agreement_layout);
        LinearLayout setting_service_privacy_layout = (LinearLayout) findViewById(R.id.setting_service_privacy_layout);
        // Paint.setFlags replaces the whole flag set with the underline flag alone, so
        // anti-aliasing is switched back on right after each call.
        oldCleanQQGroup.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);  // 设置下划线
        oldCleanQQGroup.getPaint().setAntiAlias(true);
        cleanGuanWeiWechat.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cleanGuanWeiWechat.getPaint().setAntiAlias(true);
        cleanGuanWeiWebsite.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cleanGuanWeiWebsite.getPaint().setAntiAlias(true);

        // These views all route to this activity's onClick, which tells them apart by view id.
        setting_service_agreement_layout.setOnClickListener(this);
        setting_service_privacy_layout.setOnClickListener(this);

        oldCleanQQGroup.setOnClickListener(this);
        oldCleanQQGroup.setOnClickListener(this);
        cleanGuanWeiWechat.setOnClickListener(this);
        cleanGuanWeiWebsite.setOnClickListener(this);
        upgradeLayout.setOnClickListener(this);
        TextView currentVercode = (TextView) obtainView(R.id.clean_current_vercode_tv);
        TextView tv_about_service_update = (TextView) obtainView(R.id.tv_about_service_update);

        // The version name gets a "V" prefix, so a version name of 1.2.0 is shown as V1.2.0.
        currentVercode.setText("V" + AppUtil.getAppVersionName(this));
        Log.i(Logger.ZYTAG,"test---------------------  "+PushAgent.getInstance(this).getRegistrationId());
        Logger.exi(Logger.ZYTAG, "CleanAliveService---makeFloat --当前时间-- " + TimeUtil.getTimeByDay());
        TextView tv = (TextView) findViewById(R.id.clean_comp_name_tv);
        // TextUtils.isEmpty treats null and "" alike, so with no stored value the layout's own
        // text stays in place.
        final String conpanyInfo = PrefsUtil.getInstance().getString("clean_my_world_info");
        if (!TextUtils.isEmpty(conpanyInfo)) {
            tv.setText(conpanyInfo);
        }
        RelativeLayout rl_title = (RelativeLayout) obtainView(R.id.rl_title);
        LayoutInflater inflater = LayoutInflater.from(this);
        View include_title = null;
        // inflate with a non-null parent attaches the layout and returns the parent, so
        // include_title is rl_title itself, and the white background is applied to that container.
        if (isOlderMode) {
            include_title = inflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, rl_title);
            include_title.setBackgroundColor(ContextCompat.getColor(this, R.color.common_white));
            TextStyleUtil.setTextSize(tv_about_app_name, 24);
            TextStyleUtil.setTextSize(tv_about_check_update, 22);
            TextStyleUtil.setTextSize(currentVercode, 16);
            TextStyleUtil.setTextSize(tv_about_service_agreement, 22);
            TextStyleUtil.setTextSize(tv_about_privacy_policy, 22);
            TextStyleUtil.setTextSize(tv_about_service_update, 16);
            TextStyleUtil.setTextSize(tv_about_privacy_update, 16);
            TextStyleUtil.setTextSize(tv, 22);
        } else {
            include_title = inflater.inflate(R.layout.layout_include_title_back, rl_title);
        }
        setTitleAndBack(getResources().getString(R.string.clean_setting_about), include_title);
        // These lookups come last in setup, and onResume reads privacyUpdateLayout.
        serviceUpdateLayout = (LinearLayout) findViewById(R.id.ll_about_service_update);
        privacyUpdateLayout = (LinearLayout) findViewById(R.id.ll_about_privacy_update);
    }
    @Override
    public int getContentViewId()
    {
        return R.layout.clean_activity_about;
    }

    @Override
    public void onClick(View v)
    {
        // Only set by the branches that open a web page.
        Intent intent = null;
        switch (v.getId())
        {
            case R.id.clean_code_name_tv:
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                }
                // If the clipboard service cannot be obtained, the toast shows the account text
                // instead, so the user can still read it.
                if (clipboardManager != null) {
                    clipboardManager.setText("example_account");
                    ToastUitl.showLong("已复制公众号至剪贴板");
                } else {
                    ToastUitl.showLong("微信公众号:example_account");
                }
                break;
            case R.id.clean_guanwang_name_tv:
                // If the app with package com.tencent.mm is installed, a mini program is opened
                // through it; otherwise the site opens in the in-app web page.
                if(AppUtil.isAppInstalled(CleanAppApplication.getInstance(),"com.tencent.mm")){
                    //已安装微信时通过微信打开
                    AppUtil.openSmallApp(this, "WECHAT_APP_ID_PLACEHOLDER","");
                }else {
                    intent = new Intent(CleanAboutActivity.this, CleanSimpleWebActivity.class);
                    intent.putExtra("webView", "http://www.company.example");
                    intent.putExtra("title", "示例官方网站");
                    startActivity(intent);
                }
                break;
            case R.id.clean_qq_name_tv:
                if (clipboardManager == null) {
                    clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                }
                if (clipboardManager != null) {
                    clipboardManager.setText("123456789");
                    ToastUitl.showLong("已复制QQ群号至剪贴板");
                } else {
                    ToastUitl.showLong("QQ群号:123456789");
                }
                break;
            case R.id.setting_upgrade_layout:
                // The stored version code defaults to 0, so with nothing stored this always shows
                // the toast. For example, a stored 30 with installed code 30 shows the toast,
                // while a stored 31 opens the update dialog.
                if(PrefsCleanUtil.getInstance().getInt("has_big_version", 0) <= AppUtil.getAppVersionCode(this))
                {
                    ToastUitl.show("当前已是最新版本", 2000);
                }
                else {
                    CleanUpdateDialog updateDrawerDialog = new CleanUpdateDialog(this);
                    // Touches outside the dialog do not close it. show is wrapped in try, so if it
                    // throws, the stack trace is printed and the activity keeps running.
                    updateDrawerDialog.setCanceledOnTouchOutside(false);
                    try {
                        updateDrawerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.setting_service_agreement_layout:
                // The URL from preferences is used first, and the bundled string resource only
                // when that value is null or empty.
                String url = PrefsUtil.getInstance().getString("clean_my_world_service_url");
                if (TextUtils.isEmpty(url)) {
                    url = CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url);
                }
                intent = new Intent(CleanAboutActivity.this, CleanSimpleWebActivity.class);
                intent.putExtra("webView", url);
                intent.putExtra("title", getString(R.string.clean_user_server));
                startActivity(intent);
                break;
            case R.id.setting_service_privacy_layout:
                String privacyUrl = PrefsUtil.getInstance().getString("clean_my_world_privacy_url");
                if (TextUtils.isEmpty(privacyUrl)) {
                    privacyUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_yinsi_url);
                }
                intent = new Intent(CleanAboutActivity.this, CleanSimpleWebActivity.class);
                intent.putExtra("webView", privacyUrl);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
                // After the policy page is launched, the seen version is raised to the current one
                // and never lowered. For example, current 3 and last 2 store 3, so when the user
                // returns, onResume hides the marker.
                int currentVersion = PrefsUtil.getInstance().getInt("clean_my_world_version");
                int lastVersion = PrefsUtil.getInstance().getInt("clean_user_privacy_version");
                if (lastVersion < currentVersion) {
                    PrefsUtil.getInstance().putInt("clean_user_privacy_version", currentVersion);
                }
                break;
        }
        // Runs after the switch for every click, including ids that match no case, so each click
        // is reported to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the screen returns to the foreground, so the marker reflects a
        // version recorded on the policy page. For example, current 4 and last 3 show it; equal
        // values hide it.
        int currentVersion = PrefsUtil.getInstance().getInt("clean_my_world_version");
        int lastVersion = PrefsUtil.getInstance().getInt("clean_user_privacy_version");
        if (lastVersion < currentVersion) {
            privacyUpdateLayout.setVisibility(View.VISIBLE);
        }else{
            privacyUpdateLayout.setVisibility(View.GONE);
        }
    }
}
