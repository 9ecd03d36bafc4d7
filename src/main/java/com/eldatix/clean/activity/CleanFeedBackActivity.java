/*
 * Collects a feedback text and a contact value, checks them, and posts them to the server through
 * HttpClientController. The stored older-UI mode flag picks the layout, the title bar and larger
 * text sizes, so the views must be found before the title bar code touches them. A tap on the
 * commit button runs the checks in a fixed order, shows a spinner dialog and submits. Every
 * outcome of the request dismisses that dialog, and only a 200 status clears the fields and closes
 * the screen. The progressDialog field is shared by the show, check and dismiss helpers, and
 * onDestroy dismisses it as well.
 */
package com.eldatix.clean.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.seldeno.next.util.TextStyleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 反馈页面
 */
public class CleanFeedBackActivity extends BaseActivity implements View.OnClickListener {
    private Button commitButton;
    private ProgressDialog progressDialog;
    private EditText feedbackMsg;
    private EditText feedbackEdit;

    @Override
    public int getContentViewId() {
        // Older-UI mode picks a different layout, and findViews looks up the same ids whichever
        // one is used.
        return (PrefsCleanUtil.getInstance().getUiModeOlder() ? R.layout.activity_feedback_older : R.layout.activity_feedback);
    }

    @Override
    public void initViewAndData() {
        initViews();
        // Pan mode moves the window so the focused field stays above the soft keyboard, rather
        // than resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    private void initViews() {
        findViews();
        setClickListeners();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void findViews() {
        feedbackMsg = (EditText) findViewById(R.id.feedback_msg);
        commitButton = (Button) findViewById(R.id.btn_fastclean);
        feedbackEdit = (EditText) findViewById(R.id.feedback_edit);
        // This must come after the three lookups, because in older-UI mode it sets text sizes on
        // both fields and it colors the button in either mode; called earlier it would hit null
        // fields.
        initTitleBar();
        if (Constants.PRIVATE_LOG_CONTROLER) {
            // With the private-log flag on, the feedback box is prefilled with the phrase that
            // onClick treats as the test-screen trigger, so one tap on commit opens that screen.
            feedbackEdit.setText("出来吧神龙");
        }
        setBackTitle(R.string.clean_feedback_title);
        commitButton.setText(R.string.clean_commit_advise);
    }

    private void initTitleBar() {
        RelativeLayout rl_title = obtainView(R.id.rl_title);
        LayoutInflater inflater = LayoutInflater.from(this);
        View titleBarView;
        if (PrefsCleanUtil.getInstance().getUiModeOlder()) {
            titleBarView = inflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, rl_title);
            titleBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_white));
            feedbackMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            feedbackEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        } else {
            titleBarView = inflater.inflate(R.layout.layout_include_title_back, rl_title);
        }
        commitButton.setTextColor(TextStyleUtil.getColor(R.color.common_white));
        setTitleAndBack(getResources().getString(R.string.clean_commit_advise), titleBarView);
    }

    private void setClickListeners() {
        commitButton.setOnClickListener(this);
    }

    private void showProgressDialog() {
        // Guard against repeated taps, which would otherwise stack a second dialog and overwrite
        // the only reference to the first.
        if (isProgressDialogShowing()) {
            return;
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(CleanAppApplication.getInstance().getResources().getString(R.string.clean_submit_message));
        // Style 0 is the spinner style, with no progress bar.
        progressDialog.setProgressStyle(0);
        progressDialog.setCanceledOnTouchOutside(false);
        // show can throw when the window cannot be attached, such as while the activity is
        // finishing; the error is only printed and submitFeedback still runs.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isProgressDialogShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    private void dismissProgressDialog() {
        if (isProgressDialogShowing()) {
            progressDialog.dismiss();
            // Nulling the field means a dismissed dialog is never reused; each submit builds a new
            // one.
            progressDialog = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                String feedbackAdvise = feedbackEdit.getText().toString();
                String feedbackQQ = feedbackMsg.getText().toString();
                // This check runs before any validation, so when the flag is set the fixed phrase
                // opens the test screen and is never submitted.
                if (Constants.PRIVATE_LOG_CONTROLER && "出来吧神龙".equals(feedbackAdvise)) {
                    Intent intent = new Intent(CleanFeedBackActivity.this, CleanTestControlerActivity.class);
                    startActivity(intent);
                    break;
                }

                // Each check stops at its first failure with its own toast: empty advice, then
                // empty contact, then contact format. A value made only of spaces passes, because
                // TextUtils.isEmpty tests length only.
                if (TextUtils.isEmpty(feedbackAdvise)) {
                    new ToastViewUtil().makeText(this, getString(R.string.clean_submit_text), Toast.LENGTH_SHORT).show();
                    break;
                }

                if (TextUtils.isEmpty(feedbackQQ)) {
                    new ToastViewUtil().makeText(this, getString(R.string.clean_submit_no_msg), Toast.LENGTH_SHORT).show();
                    break;
                }

                // The contact passes if any one test holds: exactly 11 characters of any kind, the
                // email form, or 5 to 11 digits. So "abcdefghijk" passes on length alone, "12345"
                // passes as digits, and "1234" fails all three.
                if (!(isElevenDigits(feedbackQQ) || isEmail(feedbackQQ) || (isNumericId(feedbackQQ)))) {
                    new ToastViewUtil().makeText(this, getString(R.string.clean_submit_text_error), Toast.LENGTH_SHORT).show();
                    break;
                }
                showProgressDialog();
                submitFeedback(feedbackAdvise, feedbackQQ);
                break;
            default:
                break;
        }
        // Each case ends with break rather than return, so the click is tracked on every path,
        // including failed checks.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //上传用户反馈到服务端
    private void submitFeedback(String feedbackAdvise, String msg) {
        // The log report is sent before the submit and its result is not used here.
        HttpClientController.reportUserCmLog();
        try {
            HttpClientController.submitFeedBack(feedbackAdvise, msg, new HttpClientController.RequestResultListener() {
                @Override
                public <T extends BaseResponseData> void onSuccess(T data) {
                    // The dialog is dismissed before the null check, so the spinner also goes away
                    // when no data comes back.
                    dismissProgressDialog();
                    if (data == null) return;
                    if (data.getStatus() == 200) {
                        feedbackMsg.setText("");
                        feedbackEdit.setText("");
                        // The application context is used because finish() follows at once, and
                        // the toast must outlive this activity's window.
                        new ToastViewUtil().makeText(CleanAppApplication.getInstance(), getString(R.string.clean_submit_success), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        new ToastViewUtil().makeText(CleanAppApplication.getInstance(), getString(R.string.clean_submit_err), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    dismissProgressDialog();
                    new ToastViewUtil().makeText(CleanAppApplication.getInstance(), getString(R.string.clean_submit_err), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // A throw from submitFeedBack itself ends the same way as onError: the spinner is
            // dismissed and the error toast is shown.
            dismissProgressDialog();
            new ToastViewUtil().makeText(CleanAppApplication.getInstance(), getString(R.string.clean_submit_err), Toast.LENGTH_SHORT).show();
        }
    }

    // 判断是否为 5-11 位数字
    private boolean isNumericId(String numericId) {
        // matches() requires the whole string to fit, so "12345" and "13800138000" match, while
        // "1234", "123456789012" and "12a45" do not.
        Pattern pattern = Pattern.compile("[0-9]{5}|[0-9]{6}|[0-9]{7}|[0-9]{8}|[0-9]{9}|[0-9]{10}|[0-9]{11}");
        Matcher matcher = pattern.matcher(numericId);
        return matcher.matches();
    }

    // 判断长度是否为11位
    private boolean isElevenDigits(String elevenDigits) {
        // Counts characters only, with no digit check, so "1234567890a" returns true.
        return elevenDigits.length() == 11;
    }

    //判断是否为邮箱
    public boolean isEmail(String emailAddress) {
        // Needs a local part of letters, digits, underscore, hyphen or dot, then '@', then either
        // dot-ended labels or '[' with three dotted octets. It ends in a last part of 2 to 4
        // letters or 1 to 3 digits, with an optional ']'. A host "mail.host.com" matches, while a
        // host with no dot, or one ending in a six-letter label, fails.
        Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
        Matcher matcher = pattern.matcher(emailAddress);
        return matcher.matches();
    }


    @Override
    public void onBackPressed() {
        // The soft keyboard is closed before the screen is popped.
        AppUtil.hideSoftInput(this);
        super.onBackPressed();
    }
}
