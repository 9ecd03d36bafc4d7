/*
 * Tells whether a click comes within 800 ms of the last accepted click, using one static timestamp
 * that all callers share.
 */
package cn.hi321.browser.utils;

/**
 * 防重复点击辅助类
 * 
 */
public class NoFastClickUtil {

    private static long lastClickTime;
    private static final int INTERTIME = 800;	    //两次点击的间隔

    /**
     * 判断两次点击事件间隔
     * @return
     */
    public static boolean isFastDoubleClick() {

        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example: a click at 1000 ms is accepted, so one at 1500 (timeD 500) is rejected and does
        // not move lastClickTime. A timeD of zero or less counts as a normal click.
        if ( 0 < timeD && timeD < INTERTIME) {     
            return true;     
        }     
        lastClickTime = time;     
        return false;     

    }

}
