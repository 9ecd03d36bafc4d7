/*
 * Last strategy in the chain: fires the callback only for the second-day project, and does nothing
 * for any other value, such as an unset 0.
 */
package com.eldatix.clean.widget.display;

/**
 * 激活第二天策略
 */
public class SecondDayStrategy extends WidgetStrategy {
     public   SecondDayStrategy(){

     }
    @Override
    public void CleanWidgetOperations(WidgetState widgetState,WidgetState.WidgetCallback widgetCallback) {
        if(widgetState.getProject()==WidgetStrategy.PROJECT_SECOND_DAY){
            widgetCallback.CallbackShowWidget();
        }
    }
}
