package com.eldatix.clean.controler;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.http.HttpClientController;

public class CleanDetailController extends BasicController<BaseActivity> {

   public CleanDetailController(BaseActivity activity){
      super(activity);
   }

   /**
    * 加载清单详情
    */
   public void loadDetailData(String clcode){
      // The reply arrives in CleanDetailController$1, which posts message 0, 1 or 2 to the
      // activity.
      HttpClientController.loadDetailData(clcode, new CleanDetailController$1(this));
   }

}
