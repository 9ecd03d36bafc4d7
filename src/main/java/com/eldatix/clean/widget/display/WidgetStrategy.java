/*
 * Base for the popup strategies, and holder of the two project values that WidgetState stores and
 * the strategies compare against.
 */
package com.eldatix.clean.widget.display;

/**
 *
 * 桌面弹窗展示策略
 */
public abstract class  WidgetStrategy {

    public static final int PROJECT_FIRST_DAY = 1;
    public static final int PROJECT_SECOND_DAY = 2;

    public abstract void CleanWidgetOperations(WidgetState widgetState,WidgetState.WidgetCallback callback);


}
