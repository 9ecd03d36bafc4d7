/*
 * Hosts CleanShortVideoFragment in R.id.container under a title bar, with an ad image and ad text
 * managed by BusinessAdController for PAGE_SHORT_VIDEO. initView reads the "clean_comefrom" extra,
 * requests the ad, clears the fragment's static allVideoItems and puts in a new fragment that
 * receives comeFrom. Ad views are refreshed on each resume except the first, and passed to
 * setViewStatues as false on pause.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.controler.BusinessAdController;
import com.eldatix.clean.fragment.CleanShortVideoFragment;
import com.eldatix.clean.model.BackHandledFragment;
import com.eldatix.clean.model.BackHandledInterface;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

public class CleanOnlyShortVideoActivity extends BaseFragmentActivity implements View.OnClickListener, BackHandledInterface {

   private BusinessAdController adController = new BusinessAdController();
   private TextView businessText;
   private ImageView businessImage;
   private CleanCommenLoadingView loadingView;
   private String comeFrom = "";
   /**
    * The first onResume comes right after initView has already requested the ad, so only later
    * resumes refresh the ad state.
    */
   private boolean firstResume = true;

   @Override
   public int getContentViewId() {
      return R.layout.activity_only_short_video;
   }

   @Override
   public void initView() {
      if(getIntent() != null) {
         comeFrom = getIntent().getStringExtra("clean_comefrom");
      }
      initViews();
      requestBusinessAd(BusinessAdController.PAGE_SHORT_VIDEO);
      CleanShortVideoFragment shortVideoFragment = new CleanShortVideoFragment();
      Logger.i(Logger.TAG,"shortvideo","CleanOnlyShortVideoActivity initView createshortvideo ");
      // allVideoItems is static and shared. It is cleared here before the new fragment is added,
      // and again in onDestroy, so items from an earlier instance do not carry over.
      CleanShortVideoFragment.allVideoItems.clear();
      shortVideoFragment.setComefrom(comeFrom);
      // commitAllowingStateLoss lets the commit run even after the state has been saved, at the
      // cost of losing this transaction if the state is restored.
      getSupportFragmentManager().beginTransaction().replace(R.id.container, shortVideoFragment).commitAllowingStateLoss();
   }

   @Override
   public void initData() {
      // The event is reported only when the screen was opened from the floating window.
      if("clean_comefrom_float".equals(comeFrom)){
         UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_suspensionwindow_svcleanfinish_show");
      }
   }

   private void initViews() {
      TextView title = ((TextView) findViewById(R.id.tv_title));
      title.setText(getString(R.string.clean_short_video_title));
      RelativeLayout rlTitle = ((RelativeLayout) findViewById(R.id.rl_back));
      rlTitle.setOnClickListener(this);
      loadingView = (CleanCommenLoadingView) findViewById(R.id.big_clean_loading);
      businessImage = (ImageView) findViewById(R.id.iv_main_business);
      businessText = (TextView) findViewById(R.id.tv_business_ap_content);
      businessText.setOnClickListener(this);
      businessImage.setOnClickListener(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      if(firstResume){
         firstResume = false;
      } else {
         // Re-evaluates whether the ad should show, then sets its views to the active state;
         // onPause sets them back with false.
         adController.dealBusinessAdShowStatus(false,BusinessAdController.PAGE_SHORT_VIDEO,businessImage,this,businessText);
         if(adController != null){
            adController.setViewStatues(true,businessImage,businessText);
         }
      }
   }

   @Override
   protected void onPause() {

      if(adController != null){
         adController.setViewStatues(false,businessImage,businessText);
      }
      super.onPause();
   }

   @Override
   protected void onDestroy() {
      Logger.i(Logger.TAG,"shortvideo","CleanOnlyShortVideoActivity  onDestroy ");
      CleanShortVideoFragment.allVideoItems.clear();
      super.onDestroy();
   }

   @Override
   public void setSelectedFragment(BackHandledFragment selectedFragment) {

   }

   public void shortDataLoadComplete(){
      // Hides the loading overlay at R.id.big_clean_loading; initViews must have run first.
      loadingView.hide();
   }
   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         case R.id.rl_back:
            finish();
            break;
         case R.id.iv_main_business:
         case R.id.tv_business_ap_content:
            // The ad image and the ad text both lead to the same click handling.
            adController.ClickAdDealData(this, BusinessAdController.PAGE_SHORT_VIDEO,businessImage,businessText);
            break;
         default:
            break;
      }
   }

   /**
    * 请求广告
    */
   private void requestBusinessAd(String adType) {
      // The controller receives both ad views and this activity along with the page type, so it
      // can show the result in them.
      adController.requesBusinessAd(adType,businessImage, this, businessText);

   }
}
