/*
 * Wraps a numeric code, a message and one data object holding sixteen int switches, one for each
 * finish or finish_back name. Each switch has a getter, a setter and a boolean predicate that
 * calls the getter and returns true only when the value is exactly 1. Values are stored without
 * checks, so the default 0 and any other number read as closed.
 */
package com.seldeno.next.bean;

/**
 * Until setData is called, data is null, so getData().isFinish...Open() would throw a
 * NullPointerException; callers need to check getData() first.
 */
public class CleanVideoUnlockSwitchConfig {

    /**
     * code and message are stored as given; no method here compares code with any value.
     */
    private int code;
    private String message;
    private VideoUnlockSwitch data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public VideoUnlockSwitch getData() {
        return data;
    }

    public void setData(VideoUnlockSwitch data) {
        this.data = data;
    }

    /**
     * Static nested type, so it can be built on its own. Field names keep their underscores, and
     * the getters and setters mirror them exactly, e.g. finish_back_wx pairs with
     * getFinish_back_wx.
     */
    public static class VideoUnlockSwitch {

        /**
         * Seven plain finish switches and nine finish_back switches; each defaults to 0, so an
         * unset switch reads as closed.
         */
        private int finish_wx;
        private int finish_virus;
        private int finish_qq;
        private int finish_memory;
        private int finish_junk;
        private int finish_deep;
        private int finish_back_junk;
        private int finish_back_wx;
        private int finish_back_qq;
        private int finish_back_deep;
        private int finish_back_memory;
        /**
         * finish_back_antivirus, finish_back_safe and finish_back_notify have no finish_ switch
         * with a matching suffix, so only their back predicates cover them.
         */
        private int finish_back_antivirus;
        private int finish_back_safe;
        private int finish_stuck_optimize;
        private int finish_back_stuck_optimize;
        private int finish_back_notify;

        public int getFinish_wx() {
            return finish_wx;
        }

        public void setFinish_wx(int finish_wx) {
            this.finish_wx = finish_wx;
        }

        public int getFinish_virus() {
            return finish_virus;
        }

        public void setFinish_virus(int finish_virus) {
            this.finish_virus = finish_virus;
        }

        public int getFinish_qq() {
            return finish_qq;
        }

        public void setFinish_qq(int finish_qq) {
            this.finish_qq = finish_qq;
        }

        public int getFinish_memory() {
            return finish_memory;
        }

        public void setFinish_memory(int finish_memory) {
            this.finish_memory = finish_memory;
        }

        public int getFinish_junk() {
            return finish_junk;
        }

        public void setFinish_junk(int finish_junk) {
            this.finish_junk = finish_junk;
        }

        public int getFinish_deep() {
            return finish_deep;
        }

        public void setFinish_deep(int finish_deep) {
            this.finish_deep = finish_deep;
        }

        public int getFinish_back_junk() {
            return finish_back_junk;
        }

        public void setFinish_back_junk(int finish_back_junk) {
            this.finish_back_junk = finish_back_junk;
        }

        public int getFinish_back_wx() {
            return finish_back_wx;
        }

        public void setFinish_back_wx(int finish_back_wx) {
            this.finish_back_wx = finish_back_wx;
        }

        public int getFinish_back_qq() {
            return finish_back_qq;
        }

        public void setFinish_back_qq(int finish_back_qq) {
            this.finish_back_qq = finish_back_qq;
        }

        public int getFinish_back_deep() {
            return finish_back_deep;
        }

        public void setFinish_back_deep(int finish_back_deep) {
            this.finish_back_deep = finish_back_deep;
        }

        public int getFinish_back_memory() {
            return finish_back_memory;
        }

        public void setFinish_back_memory(int finish_back_memory) {
            this.finish_back_memory = finish_back_memory;
        }

        public int getFinish_back_antivirus() {
            return finish_back_antivirus;
        }

        public void setFinish_back_antivirus(int finish_back_antivirus) {
            this.finish_back_antivirus = finish_back_antivirus;
        }

        public int getFinish_back_safe() {
            return finish_back_safe;
        }

        public void setFinish_back_safe(int finish_back_safe) {
            this.finish_back_safe = finish_back_safe;
        }

        public int getFinish_back_notify() {
            return finish_back_notify;
        }

        public void setFinish_back_notify(int finish_back_notify) {
            this.finish_back_notify = finish_back_notify;
        }

        public int getFinish_stuck_optimize() {
            return finish_stuck_optimize;
        }

        public void setFinish_stuck_optimize(int finish_stuck_optimize) {
            this.finish_stuck_optimize = finish_stuck_optimize;
        }

        public int getFinish_back_stuck_optimize() {
            return finish_back_stuck_optimize;
        }

        public void setFinish_back_stuck_optimize(int finish_back_stuck_optimize) {
            this.finish_back_stuck_optimize = finish_back_stuck_optimize;
        }

        /**
         * For example, finish_wx 1 gives true here, while finish_wx 0 or 2 gives false; the check
         * always goes through the getter, never the field.
         */
        public boolean isFinishWxOpen() {
            return getFinish_wx() == 1 ? true : false;
        }

        public boolean isFinishDeepOpen() {
            return getFinish_deep() == 1 ? true : false;
        }

        public boolean isFinishJunkOpen() {
            return getFinish_junk() == 1 ? true : false;
        }

        public boolean isFinishMemoryOpen() {
            return getFinish_memory() == 1 ? true : false;
        }

        public boolean isFinishQQOpen() {
            return getFinish_qq() == 1 ? true : false;
        }

        public boolean isFinishVirusOpen() {
            return getFinish_virus() == 1 ? true : false;
        }

        /**
         * Reads finish_stuck_optimize; the predicate's name drops the stuck part, so trace it by
         * the field name.
         */
        public boolean isFinishOptimizeOpen() {
            return getFinish_stuck_optimize() == 1 ? true : false;
        }

        /**
         * The back predicates follow the same exact-1 rule as the plain ones; no predicate
         * combines a plain switch with its back counterpart, so each switch is decided on its own.
         */
        public boolean isFinishBackJunkOpen() {
            return getFinish_back_junk() == 1 ? true : false;
        }

        public boolean isFinishBackAntivirusOpen() {
            return getFinish_back_antivirus() == 1 ? true : false;
        }

        public boolean isFinishBackDeepOpen() {
            return getFinish_back_deep() == 1 ? true : false;
        }

        public boolean isFinishBackMemoryOpen() {
            return getFinish_back_memory() == 1 ? true : false;
        }

        public boolean isFinishBackNotifyOpen() {
            return getFinish_back_notify() == 1 ? true : false;
        }

        public boolean isFinishBackQQOpen() {
            return getFinish_back_qq() == 1 ? true : false;
        }

        public boolean isFinishBackSafeOpen() {
            return getFinish_back_safe() == 1 ? true : false;
        }

        public boolean isFinishBackWxOpen() {
            return getFinish_back_wx() == 1 ? true : false;
        }

        /**
         * Reads finish_back_stuck_optimize, naming the back variant the same way
         * isFinishOptimizeOpen names the plain one.
         */
        public boolean isFinishBackOptimizeOpen() {
            return getFinish_back_stuck_optimize() == 1 ? true : false;
        }
    }
}
