/*
 * Holds the state of a chain of cleanup handlers: the project to recommend, the handler that runs
 * next, and the listeners to notify. CleanupOperations passes itself and the listener list to the
 * current handler. Each handler either notifies listeners for its own project or makes the next
 * handler current and calls back in. As a result, current is left on the handler that matched.
 */
package com.eldatix.clean.cleanup.chain;

import java.util.ArrayList;

public class CleanupManager {
    /**
     * 责任链管理者 监听者集合
     *
     * @member CleanupListener listeners
     */
    ArrayList<CleanupListener> listeners = null;

    /**
     * 责任链管理者 当前推荐的清理项
     *
     * @member int project
     */
    private int project = 0;
    /**
     * 责任链管理者 当前处理节点
     *
     * @member CleanupStep current
     */
    private CleanupStep current = new GarbageCleanupHandler();


    /**
     * 监听事件回调的监听者接口，由选中的节点进行回调
     */
    public interface CleanupListener {
        void CallbackGarbage();       //对应垃圾清理
        void CallbackWechat();      //对应微信清理
        void CallbackGallery();      //对应相册清理
        void CallbackUninstall();        //对应卸载残留清理
        void CallbackTencentQq();    //对应qq清理
        void CallbackAntivirus();    //对应病毒查杀
    }

    /**
     * 添加监听者实现
     */
    public void addListener(CleanupListener listener) {
        // The list is created lazily. It is null until the first add and becomes null again after
        // the last removal, which is why every handler checks for null.
        if (listeners == null) {
            listeners = new ArrayList<CleanupListener>();
        }
        listeners.add(listener);
    }

    public void removeListener(CleanupListener listener) {
        if (listeners == null) {
            return;
        }
        // Removes only the first equal occurrence, so a listener added twice stays registered
        // once.
        listeners.remove(listener);
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    /**
     * 移除所有监听者
     */
    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
        }
        listeners = null;
    }

    /**
     * 获取当前节点对象
     */
    public CleanupStep getCurrent() {
        return current;
    }

    /**
     * 设置节点
     */
    public void setCurrent(CleanupStep current) {
        this.current = current;
    }


    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void CleanupOperations() {

        // Starts at the current handler rather than the head. For example, with current on
        // GalleryCleanupHandler and project 1, control goes to Uninstall, then TencentQq, then
        // Antivirus, which resets to GarbageCleanupHandler and reruns, and Garbage then notifies.
        this.current.CleanupOperations(this, this.listeners);
    }

}
