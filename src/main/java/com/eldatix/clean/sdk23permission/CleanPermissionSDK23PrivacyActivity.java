/*
 * Shows a full-screen consent screen whose body text links to the user service agreement and the
 * privacy policy, each opened in an in-app web page. Tapping agree saves the consent flag and the
 * accepted privacy version, hides the dialog card, finishes the screen and posts an EventBus event
 * so other components can continue start-up. Tapping disagree opens the main activity, then 200 ms
 * later posts a "splashDisagreeInit" event and finishes. The agreed flag is shared by the buttons
 * and every link span: once set, further taps are ignored until finish() clears it. The back key
 * never reaches the default handling; it only leaves the screen through exitOnDisagree when
 * backExitEnabled is true.
 */
package com.eldatix.clean.sdk23permission;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.LoadingStyleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.activity.FragmentViewPagerMainActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SCPageReportUtils;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

/**
 * 隐私协议
 */
public class CleanPermissionSDK23PrivacyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG3 = "CleanPermissionSDK23PrivacyActivity";

    /**
     * Read only in onKeyDown; while false, pressing back does nothing at all.
     */
    private boolean backExitEnabled = false;
    private TextView disagreeButton;
    private LoadingStyleDialog mLoadingDialog;
    /**
     * These bracketed titles are searched for inside the string resources to place the clickable
     * spans, so they must match the resource text character for character.
     */
    private final String privacyPolicyText = "《隐私政策》";
    private final String userAgreementText = "《用户服务协议》";
    //文字
    private TextView titleText;
    private TextView contentText;

    /**
     * Set on the agree tap and checked by the disagree handler and all four link spans, so nothing
     * else reacts once consent is given; finish() resets it.
     */
    private boolean agreed=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLoadingDialog();
    }

    private void createLoadingDialog() {
        mLoadingDialog = new LoadingStyleDialog(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_permission_sdk_privacy;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_agree:
                agreed = true;
                onPrivacyAgreed();
                UmengAnalytics.onEvent(this, "clean_ysxy_popup_allowclick");
                //记住用户同意时的隐私协议版本
                int versionCode = PrefsUtil.getInstance().getInt("clean_my_world_version");
                PrefsUtil.getInstance().putInt("clean_user_privacy_version", versionCode);
                break;
            case R.id.privacy_disagree:
                // Once agree was tapped, disagree is ignored; the click is tracked here because
                // returning skips the tracking call at the end of onClick.
                if (agreed) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A second disagree tap within 1500 ms of the previous one is dropped.
                if (AppUtil.isFastClick1500Millis()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                UmengAnalytics.onEvent(this, "clean_ysxy_popup_banclick");
                HttpClientController.reportBeforeInit(CleanPermissionSDK23PrivacyActivity.class.getSimpleName());
                Intent intent = new Intent(this, FragmentViewPagerMainActivity.class);
                startActivity(intent);
                // Posting the event and finishing wait 200 ms on the decor view, so the main
                // activity start is issued before this screen signals and closes.
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new CleanEventBusEntity("splashDisagreeInit"));
                        finish();
                    }
                }, 200);
                break;
            default:
                break;
        }
        // Every path that does not return early ends here, so each handled click is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void onPrivacyAgreed() {
        // A rapid repeat tap returns here without hiding the dialog; onClick has already set
        // agreed and still saves the version afterwards.
        if (AppUtil.isFastClick()){
            return;
        }
        // The dialog card is hidden and the root gets a translucent black background while the
        // screen closes.
        findViewById(R.id.ll_dialog_view).setVisibility(View.GONE);
        View view = findViewById(R.id.fl_root);
        view.setBackgroundResource(com.seldeno.next.R.color.alpha_01_black);
        initAfterAgree();
    }

    private void initAfterAgree(){
        Logger.exi("InitTime","CleanPermissionSDK23PrivacyActivity---performInitializeApplication----117--   = ");
        // Order matters: the splash flag and the stored agreement are written before finish(), and
        // the event is posted last, after finish() has already cleared agreed.
        CleanSplashActivity.splashVisible =true;
        PrefsCleanUtil.getInstance().putBoolean(Constants.USER_AGREEMENT, true);
        finish();
        EventBus.getDefault().post(new CleanEventBusEntity("initUmengReoprtAndPush"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        SCPageReportUtils.pageStartBySelf(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SCPageReportUtils.pageEndBySelf(this);
    }

    /**
     * Sends the user to the home screen, then after 200 ms posts the sign-out event and finishes
     * with a fade animation; it is reached only from onKeyDown.
     */
    private void exitOnDisagree() {
        AppUtil.toHome(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CleanEventBusEntity("clean_user_privacy_sign_out"));
                finish();
                overridePendingTransition(com.seldeno.next.R.anim.fade_in, R.anim.fade_out_100);//退出动画
            }
        }, 200);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is answered here without calling super.onKeyDown, so the screen leaves only through
        // exitOnDisagree.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backExitEnabled) {
                exitOnDisagree();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Clearing the flag after super.finish() lets the buttons and links react again if this
        // same instance is shown after finishing.
        agreed = false;
            // Called after super.finish() so this fade pair is used for the closing transition.
            overridePendingTransition(com.seldeno.next.R.anim.fade_in, com.seldeno.next.R.anim.fade_out);

    }

    @Override
    public void initViewAndData() {
        AppUtil.setStatuBarState(this, false, R.color.transparanet);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, findViewById(R.id.v_status_bar));
        // The remote config request is made only when a network is available; without one, the
        // stored or resource values are used as they are.
        if (NetworkUtil.hasNetWork()) {
            HttpClientController.getMyWorldConfig();
        }
        UmengAnalytics.onEvent(this, "clean_ysxy_popup_show");
        disagreeButton = (TextView) findViewById(R.id.privacy_disagree);
        disagreeButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("欢迎使用清理大师");
        //文字
        contentText  = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.privacy_agree).setOnClickListener(this);
        // The title is formatted with the app name, and indexOf finds only the first occurrence of
        // each bracketed title; a second occurrence stays plain text.
        final String title = getString(R.string.privacy_title, getString(R.string.agg_app_name));
        final int privacyPolicyPosition = title.indexOf(privacyPolicyText);
        final int userAgreementPosition = title.indexOf(userAgreementText);
        SpannableString spannableString = new SpannableString(title);
        // Each link span repaints itself in the theme colour with an underline and ignores taps
        // after agree, while still tracking the click.
        ClickableSpan clickablePolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.clean_theme_color));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (agreed) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                openPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan clickableAgreement = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.clean_theme_color));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (agreed) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                openUserAgreement();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span. For a
        // title holding 《隐私政策》 at index 3, the span covers 3 to 9, since the bracketed text is 6
        // characters; 《用户服务协议》 is 8.
        spannableString.setSpan(clickablePolicy, privacyPolicyPosition, privacyPolicyPosition + privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableAgreement, userAgreementPosition, userAgreementPosition + userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The header resource must contain both bracketed titles: for a missing one indexOf
        // returns -1, and setSpan rejects a negative start.
        String header = getString(R.string.privacy_desc_head);
        int headerPrivacyPolicyPosition = header.indexOf(privacyPolicyText);
        int headerUserAgreementPosition = header.indexOf(userAgreementText);
        SpannableString headerSpanStr = new SpannableString(header);
        ClickableSpan headerClickablePolicy = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.clean_theme_color));
                ds.setUnderlineText(true);

            }

            @Override
            public void onClick(View widget) {
                if (agreed) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                openPrivacyPolicy();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        ClickableSpan headerClickableAgreement = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.clean_theme_color));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (agreed) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                openUserAgreement();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

        };
        headerSpanStr.setSpan(headerClickablePolicy, headerPrivacyPolicyPosition, headerPrivacyPolicyPosition + privacyPolicyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerSpanStr.setSpan(headerClickableAgreement, headerUserAgreementPosition, headerUserAgreementPosition + userAgreementText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight stops a tapped link from flashing a coloured block;
        // LinkMovementMethod is required for ClickableSpan.onClick to be called at all.
        contentText.setHighlightColor(Color.TRANSPARENT);
        contentText.setText(headerSpanStr);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Uses the service URL stored in preferences and falls back to the URL in resources when that
     * is empty or absent; the page opens with the title in the "title" extra.
     */
    private void openUserAgreement() {
        String webUrl = "";
        webUrl = PrefsUtil.getInstance().getString("clean_my_world_service_url");
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url);
        }
        Intent intent = new Intent(this, CleanSimpleWebActivity.class);
        intent.putExtra("webView", webUrl);
        intent.putExtra("title", "用户服务协议");
        startActivity(intent);
    }

    /**
     * Same lookup as openUserAgreement, using the stored privacy URL and the privacy resource as
     * fallback.
     */
    private void openPrivacyPolicy() {
        String webUrl = "";
        webUrl = PrefsUtil.getInstance().getString("clean_my_world_privacy_url");
        if (TextUtils.isEmpty(webUrl)) {
            webUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_yinsi_url);
        }
        Intent intent = new Intent(this, CleanSimpleWebActivity.class);
        intent.putExtra("webView", webUrl);
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    public static void startByActivity(Activity activity) {
        Logger.exi("devtrace","CleanPermissionSDK23PrivacyActivity---startByActivity --203 two-- ");
        Intent intent = new Intent(activity, CleanPermissionSDK23PrivacyActivity.class);
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the window transition when this screen opens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivity(intent);
    }
}
