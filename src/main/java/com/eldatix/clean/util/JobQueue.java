/*
 * Holds one task together with an integer status. The nested enum names the scan states waiting,
 * running, paused, resumed and finished, but the status field is a plain int, so callers decide
 * how the two map.
 */
package com.eldatix.clean.util;

public class JobQueue<T> {

    public enum JobStatus {
        /**
         * 扫描等待
         */
        ADDED,
        /**
         * 扫描开始
         */
        RUNNING,
        /**
         * 扫描暂停
         */
        PAUSED,
        /**
         * 扫描恢复
         */
        RESUME,
        /**
         * 扫描结束
         */
        FINISH;
    }

    private T task;

    private int status;

    public int getStatus() {
        return status;
    }

    public T getTask() {
        return task;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask(T task) {
        this.task = task;
    }
}
