/*
 * Shows the first-run privacy consent screen and, once the user agrees, records consent and moves
 * on to runtime permission requests before returning RESULT_OK to the caller.
 * startByActivityForResult opens it with request code 20. initViewAndData registers it on
 * EventBus, builds the body text with tappable policy and agreement links, and wires both buttons
 * to onClick. Agreeing runs initAfterAgree, which either finishes at once or hands off to
 * CleanPermissionSDK23Activity and waits for a GrantedPermissionSDK23Event. Declining or pressing
 * Back sends the user to the home screen, posts a sign-out event and finishes.
 */
package com.eldatix.clean.sdk23permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanSplashActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.GrantedPermissionSDK23Event;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppAfterPermissonUtils;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.webview.CleanSimpleWebActivity;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

/**
 * 允诺权限页
 */

public class CleanPermissionSDK23PersuadeActivity extends BaseActivity implements View.OnClickListener {
    private TextView disagreeButton;
    private TextView titleText;
    private TextView agreementText;
    /**
     * Gates the Back-key exit in onKeyDown.
     */
    private boolean backEnabled = true;
    /**
     * Request code passed to startActivityForResult; callers match the result against it.
     */
    public final static int requestCode = 20;
    /**
     * Both names are searched for in the string resources to place the clickable spans, so they
     * must match the resource text exactly.
     */
    private final String privacyPolicyName = "《隐私政策》";
    private final String userAgreementName = "《用户服务协议》";
    /**
     * Set on agree and cleared in finish(). While it is true, the decline button and the policy
     * links do nothing but record the click.
     */
    private boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy_disagree:
                // The early return still records the click, so each path tracks the tap exactly
                // once.
                if (agreed) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Declining is ignored when AppUtil.isFastClick1500Millis() reports true, so a
                // quick repeat tap does not run the exit twice.
                if (!AppUtil.isFastClick1500Millis()) {
                    UmengAnalytics.onEvent(this, "clean_wxts_popup_banclick");
                    // 退出App
                    HttpClientController.reportBeforeInit(CleanPermissionSDK23PersuadeActivity.class.getSimpleName());

                    exitApp();
                }
                break;
            case R.id.privacy_agree:
                // agreed is set before the fast-click check in onAgreeClicked, so even a tap that
                // check rejects still locks the decline button and the links.
                agreed = true;
                onAgreeClicked();
                UmengAnalytics.onEvent(this, "clean_wxtx_popup_allowclick");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 用户同意隐私协议
     */
    private void onAgreeClicked() {
        if (AppUtil.isFastClick()) {
            return;
        }
        initAfterAgree();
    }

    private void initAfterAgree() {
        Logger.exi("InitTime", "CleanPermissionSDK23PrivacyActivity---performInitializeApplication----117--   = ");
        // splashVisible stays true until onDestroy resets it.
        CleanSplashActivity.splashVisible = true;
        // The dialog content turns invisible while the root gets a dim background, so this
        // activity stays on screen behind the permission request instead of finishing.
        findViewById(R.id.fl_root).setBackgroundColor(getResources().getColor(com.seldeno.next.R.color.alpha_01_black));
        findViewById(R.id.ll_dialog_view).setVisibility(View.INVISIBLE);
        PrefsCleanUtil.getInstance().putBoolean(Constants.USER_AGREEMENT, true);

        EventBus.getDefault().post(new CleanEventBusEntity("initUmengReoprtAndPush"));

        // 还有未授予的必要权限时先去申请
        if (PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime().length > 0) {

            // A target of exactly 21 predates runtime permissions, so consent alone finishes the
            // screen. Every other target, including any below 23, goes through
            // CleanPermissionSDK23Activity.
            if(CleanAppApplication.getInstance().getApplicationInfo().targetSdkVersion == 21){
                finishWithPermissionGranted();

            }else {
                // Request code 546 and the "persuade" source are passed along. No onActivityResult
                // is defined here, so finishing relies on a GrantedPermissionSDK23Event reaching
                // onEventMainThread.
                CleanPermissionSDK23Activity.startByActivity(com.eldatix.clean.sdk23permission.CleanPermissionSDK23PersuadeActivity.this,
                        546,
                        PermissionChecker.getCleanSurplusNecessaryPermissionWithPhoneTime(),
                        0, "persuade");
            }

        } else {
            finishWithPermissionGranted();
        }
    }

    private void finishWithPermissionGranted() {
        // The post-permission setup runs before setResult, so the caller waiting on requestCode 20
        // sees RESULT_OK only after this call returns.
        AppAfterPermissonUtils.afterPermission(true);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Because of the onEventMainThread name, EventBus delivers GrantedPermissionSDK23Event here on
     * the main thread. Registration happens in initViewAndData and ends in onDestroy.
     */
    public void onEventMainThread(GrantedPermissionSDK23Event event) {
        finishWithPermissionGranted();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void exitApp() {
        // The home screen is requested first. Then, 200 ms later on the main looper, the sign-out
        // event is posted and the screen finishes with a fade, so the fade runs after the app has
        // been sent home.
        AppUtil.toHome(this);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new CleanEventBusEntity("clean_user_privacy_sign_out"));
                finish();
                overridePendingTransition(com.seldeno.next.R.anim.fade_in, R.anim.fade_out_100);
            }
        }, 200);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super here, so the default back handling does not run; with
        // backEnabled set, Back exits the app the same way declining does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backEnabled) {
                exitApp();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(CleanPermissionSDK23PersuadeActivity.this).destroy();
        // Releases the EventBus registration made in initViewAndData and clears the splashVisible
        // flag set in initAfterAgree.
        EventBus.getDefault().unregister(this);
        CleanSplashActivity.splashVisible = false;
    }

    public void finish() {
        super.finish();
        // Resets agreed, so a later onClick on this instance takes the decline and link paths
        // again.
        agreed = false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_permission_sdk_persuade;
    }

    @Override
    public void initViewAndData() {
        EventBus.getDefault().register(CleanPermissionSDK23PersuadeActivity.this);
        AppUtil.setStatuBarState(CleanPermissionSDK23PersuadeActivity.this, false, R.color.transparanet);
        ImmersionBar.with(CleanPermissionSDK23PersuadeActivity.this);
        ImmersionBar.setStatusBarView(CleanPermissionSDK23PersuadeActivity.this, findViewById(R.id.v_status_bar));

        // The remote config fetch only starts when a network is present. openUserAgreement and
        // openPrivacyPolicy read their URLs from prefs and fall back to bundled strings when none
        // are stored.
        if (NetworkUtil.hasNetWork()) {
            HttpClientController.getMyWorldConfig();
        }

        UmengAnalytics.onEvent(this, "clean_ysxy_popup_show");
        disagreeButton = (TextView) findViewById(R.id.privacy_disagree);
        disagreeButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("欢迎使用清理大师");
        agreementText = (TextView) findViewById(R.id.tv_agreement);

        TextView agreeButton = (TextView) findViewById(R.id.privacy_agree);
        agreeButton.setOnClickListener(this);

        String privacyTitle = getString(R.string.privacy_title, getString(R.string.agg_app_name));
        // Each indexOf must find its name, because a start of -1 would make setSpan throw.
        int privacyPolicyNamePos = privacyTitle.indexOf(privacyPolicyName);
        int userAgreementPos = privacyTitle.indexOf(userAgreementName);

        SpannableString privacyTitleSp = new SpannableString(privacyTitle);
        // Each span draws in the theme color with an underline, and opens its page unless agreed
        // is set.
        privacyTitleSp.setSpan(new ClickableSpan() {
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
        }, privacyPolicyNamePos, privacyPolicyNamePos + privacyPolicyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyTitleSp.setSpan(new ClickableSpan() {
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
        }, userAgreementPos, userAgreementPos + userAgreementName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Highlight color 0 removes the tap highlight on the spans, and LinkMovementMethod is
        // needed for ClickableSpan clicks to be delivered. agreementText gets this title text
        // while hidden, and the description text built below then replaces it.
        agreementText.setHighlightColor(0);
        agreementText.setText(privacyTitleSp);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setVisibility(View.GONE);
        String privacyDesc = getString(R.string.privacy_desc_head);
        // The same span setup as above, applied to the description text that ends up visible.
        int privacyPolicyPos = privacyDesc.indexOf(privacyPolicyName);
        int userServiceAgreementPos = privacyDesc.indexOf(userAgreementName);

        SpannableString privacyDescSp = new SpannableString(privacyDesc);
        privacyDescSp.setSpan(new ClickableSpan() {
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
        }, privacyPolicyPos, privacyPolicyPos + privacyPolicyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacyDescSp.setSpan(new ClickableSpan() {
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
        }, userServiceAgreementPos, userServiceAgreementPos + userAgreementName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementText.setText(privacyDescSp);
        agreementText.setVisibility(View.VISIBLE);
        disagreeButton.setText(R.string.privacy_sign_out);
    }



    private void openUserAgreement() {
        // A service URL stored under clean_my_world_service_url is preferred; an empty or missing
        // one falls back to clean_user_xieyi_url. The chosen URL goes to CleanSimpleWebActivity
        // under the webView extra.
        String serviceUrl = PrefsUtil.getInstance().getString("clean_my_world_service_url");
        if(TextUtils.isEmpty(serviceUrl)) {
            serviceUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_xieyi_url);
        }
        Intent webActivityIntent = new Intent(CleanPermissionSDK23PersuadeActivity.this, CleanSimpleWebActivity.class);
        webActivityIntent.putExtra("webView", serviceUrl);
        webActivityIntent.putExtra("title", "用户服务协议");
        startActivity(webActivityIntent);
    }

    private void openPrivacyPolicy() {
        // The same lookup as openUserAgreement, using the privacy keys.
        String privacyUrl = PrefsUtil.getInstance().getString("clean_my_world_privacy_url");
        if(TextUtils.isEmpty(privacyUrl)) {
            privacyUrl = CleanAppApplication.getInstance().getString(R.string.clean_user_yinsi_url);
        }
        Intent webActivityIntent = new Intent(CleanPermissionSDK23PersuadeActivity.this, CleanSimpleWebActivity.class);
        webActivityIntent.putExtra("webView", privacyUrl);
        webActivityIntent.putExtra("title", "隐私政策");
        startActivity(webActivityIntent);
    }

    /**
     * Opens this screen for a result under requestCode 20. The caller gets RESULT_OK only through
     * finishWithPermissionGranted, while the exit path finishes without setting a result.
     */
    public static void startByActivityForResult(Activity activity) {
        Logger.exi("dev_user", "CleanPermissionSDK23PrivacyActivity---startByActivity --203 two-- ");
        Intent intent = new Intent(activity, CleanPermissionSDK23PersuadeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        activity.startActivityForResult(intent, requestCode);
    }
}
