/*
 * Edits the user's nickname. The current value arrives in the "getNickName" extra and pre-fills
 * the input. The save button is enabled only while the text differs from that original and is not
 * empty. Saving sends the "nickname" key through DataUpdater, which reports back to putDataSuccess
 * (toast and finish) or putDataFail (toast with the message). initViews must run before
 * loadNickName and bindListeners because both use the views it looks up.
 */
package com.eldatix.clean.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.controler.DataUpdater;
import com.eldatix.clean.controler.DataUpdateCallback;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

/**
 * Implements DataUpdateCallback so that the DataUpdater created in onClick can report its result
 * back to this activity.
 */
public class NickNameActivity extends BaseActivity implements View.OnClickListener, DataUpdateCallback {
    DataUpdater updater;
    private EditText nickNameEdit;
    private TextView saveButton;
    private String originalNickName;
    /**
     * Current text of the input. It stays null until an extra is read or the text changes, which
     * the empty check in onClick covers.
     */
    private String nickName = null;

    @Override
    public int getContentViewId() {

        // Older mode chooses a separate layout; both layouts must contain the ids that initViews
        // looks up.
        if (isOlderMode) {
            return R.layout.activity_nickname_older;
        } else {
            return R.layout.activity_nickname;
        }
    }

    @Override
    public void initViewAndData() {

        setBackTitle(R.string.nick_name);
        // loadNickName runs before bindListeners so the cursor placement there sees the pre-filled
        // text.
        initViews();
        loadNickName();
        bindListeners();
    }

    /**
     * 初始化控件集合
     */
    private void initViews() {
        //昵称内容输入框
        nickNameEdit = (EditText) findViewById(R.id.modify_nick_name_edit);
        //保存
        saveButton = (TextView) findViewById(R.id.bt_topBar_right);
        ViewGroup llRecoverTitle = (ViewGroup) findViewById(R.id.ll_clean_title);
        // The title group is looked up by id and checked for null, since the inflated layout may
        // not include it.
        if (null != llRecoverTitle)
            llRecoverTitle.setBackgroundColor(getResources().getColor(R.color.common_white));


    }

    /**
     * 加载昵称
     */
    private void loadNickName() {
        //获取昵称
        if (this.getIntent().getExtras() != null) {//如果有传入参数

            Bundle bundle = this.getIntent().getExtras();//获取bundle
            nickName = bundle.getString("getNickName");//获取昵称

            if (!TextUtils.isEmpty(nickName)) {
                // originalNickName stays null when the extra is missing or empty. Any non-empty
                // text then counts as a change.
                originalNickName = nickName;
                //修改内容
                nickNameEdit.setText(nickName);
            }
        }
    }

    /**
     * 绑定控件监听器
     */
    private void bindListeners() {
        //保存按钮点击事件
        saveButton.setOnClickListener(this);
        // 设置光标点到文字末尾；
        int textLength = nickNameEdit.getText().length();
        // Puts the cursor at the end of the pre-filled text; with no extra the length is 0.
        nickNameEdit.setSelection(textLength);
        // 获得焦点时弹出软键盘
        nickNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Keeps the soft keyboard shown whenever the input gains focus.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                }
            }
        });
        nickNameEdit.setFocusable(true);

        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nickName = nickNameEdit.getText().toString();
                // TextUtils.equals accepts null. With original "Tom", typing "Tom" disables save
                // and "Toms" enables it. Clearing to "" first enables save (null or "Tom" differ
                // from ""), then the empty check below disables it.
                boolean equals = TextUtils.equals(originalNickName, nickName);
                saveButton.setEnabled(!equals);
                if (equals) {
                    return;
                }
                saveButton.setEnabled(!TextUtils.isEmpty(nickName));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_topBar_right:
                if (TextUtils.isEmpty(nickName)) {
                    new ToastViewUtil().makeText(NickNameActivity.this, getString(R.string.nick_name_cannot_be_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // Each save click creates a new updater; the callbacks arrive on this
                    // activity.
                    updater = new DataUpdater();
                    updater.updateData(NickNameActivity.this, this, "nickname", nickName);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void putDataSuccess() {
        // 昵称保存成功
        new ToastViewUtil().makeText(NickNameActivity.this, getString(R.string.clean_save_success), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void putDataFail(String msg) {
        new ToastViewUtil().makeText(NickNameActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // Hides the keyboard on every exit path, including success in putDataSuccess and back
        // navigation.
        AppUtil.hideSoftInput(this);
        super.finish();
    }
}
