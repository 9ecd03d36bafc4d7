/*
 * Shows a confirm/cancel dialog for deleting files, in either a normal or an elder-mode layout,
 * and reports the choice through a two-method listener. Callers may change the title, body and
 * confirm text, hide the remember-choice row, and set a source tag with setFrom. When confirm is
 * pressed with the checkbox ticked, that tag is written to preferences and the row is hidden
 * before the listener's sure() runs. Both buttons always dismiss the dialog.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

public class CleanAllFileDeleteDialog extends Dialog implements View.OnClickListener {

    private final Context mContext;

    private final Button btn_sure;
    private final TextView mTv_text1;
    private final CheckBox mCb_photo_inner;
    private final Button btn_cancle;
    private final TextView mTv_dialog_title;
    private final TextView mTv_dialog_top_content;
    private final RelativeLayout rl_notify;
    /**
     * Source tag written to preferences when the checkbox is ticked on confirm; set it with
     * setFrom before the user can press confirm.
     */
    private String isfrom = "";
    private final DialogListener dialogListener;
    /**
     * Field initializers run before the rest of the constructor body, so this value is ready when
     * the layout is chosen below.
     */
    private final boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
    public CleanAllFileDeleteDialog(Context context, DialogListener dialogListener) {
        super(context, R.style.customClearDialogStyle);
        setContentView(uiModeOlder ? R.layout.dialog_all_file_delete_older : R.layout.dialog_all_file_delete);
        // Only the two buttons close the dialog; a tap outside it does nothing.
        this.setCanceledOnTouchOutside(false);
        this.mContext = context;
        mTv_dialog_title = ((TextView) findViewById(R.id.tv_dialog_title));
        mTv_dialog_top_content = ((TextView) findViewById(R.id.tv_dialog_top_content));
        btn_sure = ((Button) findViewById(R.id.btn_sure));
        mCb_photo_inner = ((CheckBox) findViewById(R.id.cb_photo_inner));
        mTv_text1 = ((TextView) findViewById(R.id.tv_text1));
        rl_notify = ((RelativeLayout) findViewById(R.id.rl_notify));
        btn_cancle = ((Button) findViewById(R.id.btn_cancle));
        btn_cancle.setOnClickListener(this);
        btn_sure.setOnClickListener(this);

        this.dialogListener = dialogListener;
    }

    /**
     * An empty or null title is ignored, so the text from the layout stays.
     */
    public void setDialogTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTv_dialog_title.setText(title);
        }
    }

    /**
     * Same rule as the title: empty or null content leaves the layout text unchanged.
     */
    public void setDialogContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            mTv_dialog_top_content.setText(content);
        }
    }

    /**
     * Empty or null text keeps the layout's default confirm label.
     */
    public void setBtnSureText(String content) {
        if (!TextUtils.isEmpty(content)) {
            btn_sure.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_sure:
            // The preference is written only when a listener was supplied; the dialog is dismissed
            // in either case.
            if (dialogListener != null) {
                if (mCb_photo_inner.isChecked()){
                    // Uses isfrom as both key and value, so each source tag gets its own entry.
                    PrefsCleanUtil.getInstance().putString(isfrom + "", isfrom + "");
                    rl_notify.setVisibility(View.GONE);
                }
                dialogListener.sure();
            }
            dismiss();
            break;
        case R.id.btn_cancle:
            if (dialogListener != null) {
                dialogListener.cancel();
            }
            dismiss();
            break;
        default:
            break;
        }
        // Every click is tracked, including ids that fall to the default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface DialogListener {
        /*** 确认*/
        public void sure();

        /*** 取消*/
        public void cancel();
    }

    /**
     * Hides the remember-choice row so the checkbox cannot be ticked.
     */
    public void setInvisiblecb() {
        rl_notify.setVisibility(View.GONE);
    }

    public String getIsfrom() {
        return isfrom;
    }

    public void setFrom(String isfrom) {
        this.isfrom = isfrom;
    }
}
