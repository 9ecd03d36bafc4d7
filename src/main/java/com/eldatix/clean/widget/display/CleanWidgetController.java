/*
 * Decides whether a desktop popup may be shown and then runs it through a WidgetState.
 * isNeedWidgetShow must be called first: it requires Android 8.0 or later and the stored popup
 * switch, builds a fresh WidgetState around the caller's callback, and sets its project to first
 * day or second day. On the first day without the memory-clean flag it returns false, but the new
 * state is still kept with its project left at 0. showWidget then runs the state's strategy chain.
 */
package com.eldatix.clean.widget.display;

import android.os.Build;

import com.eldatix.clean.model.MainFuncGuideController;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

public class CleanWidgetController {

    /**
     * Set from outside before isNeedWidgetShow, where it is checked together with the first-day
     * test; showWidget clears it after a first-day popup so that case is not picked again until it
     * is set anew.
     */
    boolean cleanContentMemoryclean = false;
    WidgetState widgetState;

    private boolean isCleanContentMemoryclean() {
        return cleanContentMemoryclean;
    }

    public void  setCleanContentMemoryclean(boolean cuacm){
          this.cleanContentMemoryclean  = cuacm;
    }

    public boolean isNeedWidgetShow( WidgetState.WidgetCallback widgetCallback){
        Logger.exi("wangxiaoyu", "CleanWidgetIntentUtils isNeedWidgetShow enter " );
        boolean isOn = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DESKTOP_POPUP_SWITCH,false);
        Logger.exi("wangxiaoyu", "CleanWidgetIntentUtils isNeedWidgetShow enter clean_desktop_popup_switch isOpen ? "+isOn);
        //8.0 配置不开没有弹窗
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O&&isOn){
            widgetState = new WidgetState(widgetCallback);

            Logger.exi("wangxiaoyu", "CleanWidgetIntentUtils isNeedWidgetShow "+isCleanContentMemoryclean() +" -- "+ MainFuncGuideController.isFisrtDay());
            if(isCleanContentMemoryclean()&&MainFuncGuideController.isFisrtDay()){//首日清理内存返回应用进来，立即弹窗
                widgetState.setProject(WidgetStrategy.PROJECT_FIRST_DAY);
                return  true;
            }else if(!MainFuncGuideController.isFisrtDay()){//激活后的第二天及以后

                widgetState.setProject(WidgetStrategy.PROJECT_SECOND_DAY);
                return true;
            }
        }
        return  false;
    }

    private  int getWidgetProject(){
        return widgetState!=null?widgetState.getProject():-1;
    }

    /**
     * Needs widgetState from an earlier isNeedWidgetShow call that passed the version and switch
     * check, since widgetState is null until then.
     */
    public void showWidget() {
        Logger.exi("wangxiaoyu", "CleanWidgetIntentUtils showWidget " + widgetState.getProject());
        if(WidgetStrategy.PROJECT_FIRST_DAY==widgetState.getProject())
            setCleanContentMemoryclean(false);
        widgetState.CleanWidgetOperations();
    }

}
