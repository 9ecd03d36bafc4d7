/*
 * Base for controllers tied to an activity type: subclasses reach the activity through mActivity
 * and may override handleException to react to failed requests.
 */
package com.eldatix.clean.controler;

import com.eldatix.clean.activity.BaseActivity;

import java.lang.ref.WeakReference;

public abstract class BasicController<A extends BaseActivity> {

   @SuppressWarnings("unused")
   private static final String TAG = BasicController.class.getCanonicalName();

   protected A mActivity;

   public BasicController(A activity){

      mActivity = new WeakReference<A>(activity).get();
   }

   /**
    * 子类有需要特殊处理http请求异常的情况，可以复写此方法
    */
   protected void handleException(Throwable error){

   }

}
