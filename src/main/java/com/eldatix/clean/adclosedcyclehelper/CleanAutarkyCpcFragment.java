package com.eldatix.clean.adclosedcyclehelper;

import android.view.View;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

/**
 * 自营CPC横幅: 浮标位取自参数 "autarky_cpc_function" (没有时用默认位), 请求到图就显示, 无数据或失败时隐藏。
 */
public class CleanAutarkyCpcFragment extends BaseFragment implements View.OnClickListener {
    private String cpcFunction = BusinessAdController.DEFAULT_FUNCTION;
    private ImageView bannerImage;
    private BusinessAdController businessAdController;

    @Override
    public void beforeInit() {
        super.beforeInit();
        if (getArguments() != null) {
            cpcFunction = getArguments().getString("autarky_cpc_function", BusinessAdController.DEFAULT_FUNCTION);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_autarky_cpc;
    }

    @Override
    public void initView() {
        bannerImage = (ImageView) obtainView(R.id.iv_autarky_cpc_banner);
        bannerImage.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Logger.exi("CleanAd", "CleanAutarkyCpcFragment initData " + cpcFunction);
        businessAdController = new BusinessAdController();
        businessAdController.requesBusinessAd(cpcFunction, adCallback);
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
        businessAdController.ClickAdDealData(getActivity(), cpcFunction, bannerImage, null);
    }

    BusinessAdController.AdCallback adCallback = new BusinessAdController.AdCallback() {
        @Override
        public void showRequestEmpty(String type) {
            bannerImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String type) {
            bannerImage.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String type, String url) {
            if (getContext() == null) {
                return;
            }
            bannerImage.setVisibility(View.VISIBLE);
            ImageLoaderUtils.display(getContext(), bannerImage, url, R.drawable.default_gray_rectangle, R.drawable.default_gray_rectangle);
        }
    };
}
