/*
 * Finish-page banner that shows one business ad image. onCreateView takes the ad function key from
 * the host activity. initData then creates a BusinessAdController and requests the ad for that
 * key. adListener shows or hides the image and its two companion views depending on the result,
 * and on success it loads the image and resizes its height to the image's aspect ratio. onResume
 * (only while the fragment is visible) and onPause tell the controller whether the banner is on
 * screen, and a tap is forwarded to the controller.
 */
package com.eldatix.clean.adclosedcyclehelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.cleandone.activity.CleanFinishDoneNewsListActivity;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

public class CleanFinishBannerFragment extends BaseFragment implements View.OnClickListener {
    public static final String finishBannerFunctionKey = "finish_banner_function";
    private ImageView bannerImage;
    private View bannerView;
    private View bannerView2;
    /**
     * Starts as the controller's default function and is replaced by the host activity's value in
     * onCreateView.
     */
    private String bannerFunction = BusinessAdController.DEFAULT_FUNCTION;
    private BusinessAdController businessAdController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.exi("chenminglin", "CleanFinishBannerFragment onCreateView " );
        // The host must be a CleanFinishDoneNewsListActivity, otherwise the cast throws
        // ClassCastException.
        bannerFunction = ((CleanFinishDoneNewsListActivity)getActivity()).getAutarkyCpcFunction();
        Logger.exi("chenminglin", "CleanFinishBannerFragment onCreateView mFinishBannerFunction " + bannerFunction);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    protected void lazyLoad() {

    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    @Override
    public void initView() {
        Logger.exi("chenminglin", "CleanFinishBannerFragment initView " );
        bannerImage = (ImageView) obtainView(R.id.finish_banner_imageview);
        bannerImage.setOnClickListener(this);
        bannerView = obtainView(R.id.finish_banner_view);
        bannerView2 = obtainView(R.id.finish_banner_view2);
    }

    @Override
    public void initData() {
        Logger.exi("chenminglin", "CleanFinishBannerFragment initData " + bannerFunction);
        // The controller is created once and reused if initData runs again.
        if(businessAdController == null) {
            businessAdController = new BusinessAdController();
        }
        requestAd(bannerFunction);
    }
    @Override
    public void refresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.exi("chenminglin", "CleanFinishBannerFragment onResume " + getUserVisibleHint());
        // Show status is refreshed and the banner marked visible only when the fragment is the one
        // the user sees, so off-screen pages in a pager are not counted.
        if(getUserVisibleHint()) {
            Logger.exi("chenminglin", "CleanFinishBannerFragment onResume  ");
            businessAdController.dealBusinessAdShowStatus(false, bannerFunction, bannerImage, null , imageLoadListener);
            if(businessAdController != null){
                businessAdController.setViewStatues(true,bannerImage,null);
            }
        }
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the banner as not visible while paused.
        if(businessAdController != null){
            businessAdController.setViewStatues(false,bannerImage,null);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_banner_imageview:
                // The controller handles the tap, using the same function key and image listener
                // as the show-status update.
                businessAdController.ClickAdDealData(getActivity(), bannerFunction, bannerImage, null, imageLoadListener);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void requestAd(String onCreate) {
        businessAdController.requesBusinessAd(onCreate, adListener);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_clean_finish_banner;
    }
    /**
     * If the controller cannot load its image, the banner and both companion views are hidden so
     * no empty space remains.
     */
    ImageHelper.onResLoadListner imageLoadListener = new ImageHelper.onResLoadListner() {
        @Override
        public void onLoadFail(String adCode) {
            bannerImage.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            bannerView2.setVisibility(View.GONE);
        }

        @Override
        public void onLoadSuccess(String adCode) {

        }
    };

    BusinessAdController.AdCallback adListener = new BusinessAdController.AdCallback() {

        @Override
        public void showRequestEmpty(String adCode) {
            Logger.exi("chenminglin", "CleanFinishBannerFragment showRequestEmpty " );
            bannerImage.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            bannerView2.setVisibility(View.GONE);
        }

        @Override
        public void showRequestFail(String adCode) {
            Logger.exi("chenminglin", "CleanFinishBannerFragment showRequestFail " );
            bannerImage.setVisibility(View.GONE);
            bannerView.setVisibility(View.GONE);
            bannerView2.setVisibility(View.GONE);
        }

        @Override
        public void showRequestSuccess(String adCode, String url) {
            Logger.exi("chenminglin", "CleanFinishBannerFragment showRequestSuccess " );
            bannerImage.setVisibility(View.VISIBLE);
            bannerView.setVisibility(View.VISIBLE);
            bannerView2.setVisibility(View.VISIBLE);
            // The views are made visible before this check, so a detached fragment leaves them
            // visible without an image.
            if (getContext() == null) {
                return;
            }
            try {
                // Uses the gray rectangle as both placeholder and error image. On load, height =
                // width / (imageWidth / imageHeight): for example, a width of 1080 with a 720×240
                // image gives a ratio of 3 and a height of 360.
                ImageLoaderUtils.displayWithResScale(getContext(), bannerImage, url,R.drawable.default_gray_rectangle,R.drawable.default_gray_rectangle, new ImageLoaderUtils.onResLoadListner() {
                    @Override
                    public void onResLoad(int width, int height) {
                        ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
                        params.height = (int) (params.width / (width * 1f / height));
                        bannerImage.setLayoutParams(params);
                    }
                });
            } catch (Exception e) {
                // Load exceptions are only printed; the views stay visible with the placeholder.
                e.printStackTrace();
            }
        }
    };
}
