/*
 * Callback pair for asking whether this is the first load and for reporting whether it has
 * completed.
 */
package com.seldeno.next.callback;

/**
 * description: 第一次加载回调接口
 */

public interface FirstLoadListener {

    boolean isFirstTimeToLoad();

    void setFirstLoadComplete(boolean isComplete);

}
