package com.syrolia.market.mine.ui;

import android.view.View;

import com.seldeno.next.common.base.BaseActivity;
import com.syrolia.market.R;

/** The market's declaration on the apps it offers. */
public class MarketDeclarationActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.market_activity_declaration;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_declaration_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
