/*
 * Fires the callback for the first-day project; for any other project it hands off to
 * SecondDayStrategy.
 */
package com.eldatix.clean.widget.display;

/**
 * 激活第一天策略
 */
public class FirstDayStrategy extends WidgetStrategy {

    @Override
    public void CleanWidgetOperations(WidgetState widgetState, WidgetState.WidgetCallback widgetCallback) {
        if(widgetState.getProject()==WidgetStrategy.PROJECT_FIRST_DAY){ //第一天 会叠加后续 判断操作
            widgetCallback.CallbackShowWidget();
        }else{
            // The strategy is swapped before re-dispatching, so the second-day check runs on the
            // same state.
            widgetState.setCurrent(new SecondDayStrategy());
            widgetState.CleanWidgetOperations();
        }
    }

}
