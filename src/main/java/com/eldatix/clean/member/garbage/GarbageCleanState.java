/*
 * Keeps the current project number and a listener list that is created on first add and reset to
 * null when empty. Dispatch is handed to a swappable stage object, starting with stage four, which
 * gets this state and the list. A stage may replace itself through setCurrent and dispatch again,
 * so stages must accept a null list.
 */
package com.eldatix.clean.member.garbage;

import java.util.ArrayList;

public class GarbageCleanState {

    private int project = 0;
    ArrayList<MemGarbageListener> listeners = null;
    private GarbageStage current = new GarbageStageFour();

    public void addMemGarbageListener(MemGarbageListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public void removeListener(MemGarbageListener listener) {
        if (listeners == null) return;
        listeners.remove(listener);
        // Resetting an empty list to null means a null list always stands for no listeners.
        if (listeners.size() == 0) {
            listeners = null;
        }
    }

    public void removeAllListeners() {
        if (listeners != null) {
            listeners.clear();
            listeners = null;
        }
    }

    public GarbageStage getCurrent() {
        return current;
    }

    public void setCurrent(GarbageStage current) {
        this.current = current;
    }

    public int getProject() {
        return project;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void garbageMemOperations() {
        current.garbageMemOperations(this, listeners);
    }

    public interface MemGarbageListener {
        public void callMemGarbage(int garbageProject);
    }
}
