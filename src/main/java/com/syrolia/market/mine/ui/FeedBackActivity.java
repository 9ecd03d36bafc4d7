package com.syrolia.market.mine.ui;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.eldatix.toutiao.pojo.BaseResponseData;
import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.baserx.RxSchedulers;
import com.seldeno.next.common.baserx.RxSubscriber;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.syrolia.market.R;
import com.syrolia.market.api.MarketApi;
import com.syrolia.market.utils.DeviceInfo;

/** Sends the user's feedback on the market, with an optional e-mail address. */
public class FeedBackActivity extends BaseActivity {
    private EditText contentEdit;
    private EditText emailEdit;

    @Override
    public int getLayoutId() {
        return R.layout.market_activity_feedback;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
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
                .commitFeedBack(MarketApi.getCacheControl(), emailEdit.getText().toString().trim(), content,
                        DeviceInfo.getAppVersionName(), Build.VERSION.RELEASE)
                .compose(RxSchedulers.<BaseResponseData>io_main())
                .subscribeWith(new RxSubscriber<BaseResponseData>(this, false) {
                    @Override
                    protected void _onNext(BaseResponseData data) {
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
