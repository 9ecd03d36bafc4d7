/*
 * Holds the current strategy, the project number and the callback. CleanWidgetOperations passes
 * this state and the callback to whichever strategy is current, so a strategy can replace itself
 * and dispatch again.
 */
package com.eldatix.clean.widget.display;

public class WidgetState {


    private WidgetStrategy currentStrategy;
    /**
     * Stays 0 until setProject is called, which matches neither project constant.
     */
    private  int project;
    private  WidgetCallback callback;
    public WidgetState(WidgetCallback widgetCallback) {
        currentStrategy= new FirstDayStrategy();
        callback = widgetCallback;
    }
    public  WidgetStrategy getCurrent(){
        return  currentStrategy;
    }
    public  void setCurrent(WidgetStrategy widgetStrategy){
        currentStrategy = widgetStrategy;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void CleanWidgetOperations(){
        currentStrategy.CleanWidgetOperations(this,callback);
    }
    public  interface WidgetCallback {
          public  void CallbackShowWidget();
    }
}
