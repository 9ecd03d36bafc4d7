package com.eldatix.clean.welfare.fragment;

import android.view.View;

import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.DrawCenterDialog;
import com.eldatix.toutiao.R;

/**
 * 完成页福利入口: 点击打开福利抽奖弹窗, 弹窗上报时带上参数 "location" (完成页的功能位置)。
 */
public class CleanWelFareFragment extends BaseFragment implements View.OnClickListener {
    private int location;
    private DrawCenterDialog drawDialog;

    @Override
    public void beforeInit() {
        super.beforeInit();
        if (getArguments() != null) {
            location = getArguments().getInt("location");
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_welfare;
    }

    @Override
    public void initView() {
        obtainView(R.id.tv_welfare_draw).setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // A new dialog each time: the dialog releases its danmaku view when it leaves the window.
        drawDialog = new DrawCenterDialog(getActivity(), getString(R.string.clean_welfare_name), location);
        drawDialog.show();
    }

    /** 福利弹窗正在显示时为 true */
    public boolean isShowingDialog() {
        return drawDialog != null && drawDialog.isShowing();
    }
}
