package com.syrolia.market.detail.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldeno.next.bean.BaseResponseInfo;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.market.R;
import com.syrolia.market.api.MarketApi;

/**
 * Sends the user's feedback on one app (extras "packname" and "AppName"): what is wrong with it and
 * an optional e-mail address.
 */
public class DetailApkFeedBackActivity extends BaseActivity {
    private EditText contentEdit;
    private EditText emailEdit;
    private String packName;

    @Override
    public int getLayoutId() {
        return R.layout.market_activity_feedback;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        packName = getIntent().getStringExtra("packname");
        String appName = getIntent().getStringExtra("AppName");
        ((TextView) findViewById(R.id.tv_feedback_title)).setText(TextUtils.isEmpty(appName) ? "意见反馈" : appName + " 反馈");
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        emailEdit = (EditText) findViewById(R.id.et_feedback_email);
        findViewById(R.id.tv_feedback_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_feedback_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();
            }
        });
    }

    private void commit() {
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUitl.showShort("请填写反馈内容");
            return;
        }
        mRxManager.add(MarketApi.getDefault(4099)
                .detailApkFeedback(MarketApi.getCacheControl(), packName, content, emailEdit.getText().toString().trim())
                .compose(RxSchedulers.<BaseResponseInfo>io_main())
                .subscribeWith(new RxSubscriber<BaseResponseInfo>(this, false) {
                    @Override
                    protected void _onNext(BaseResponseInfo info) {
                        ToastUitl.showShort("感谢您的反馈");
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                }));
    }
}
