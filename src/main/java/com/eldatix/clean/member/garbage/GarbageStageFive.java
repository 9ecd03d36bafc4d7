package com.eldatix.clean.member.garbage;

import com.eldatix.clean.member.garbage.GarbageCleanState.MemGarbageListener;

import java.util.ArrayList;

public class GarbageStageFive extends GarbageStage {

    @Override
    public void garbageMemOperations(GarbageCleanState manager, ArrayList<MemGarbageListener> listeners) {
        // Notifies listeners only for project 5; for project 4 it switches the state to stage four
        // and dispatches again, and any other project ends here.
        if (5 == manager.getProject()) {
            if (listeners != null) {
                ArrayList<MemGarbageListener> snapshot = new ArrayList<MemGarbageListener>(listeners);
                int len = snapshot.size();
                // The list is copied once, so listeners added during a callback are not notified in
                // this pass.
                for (int i = 0; i < len; i++) {
                    MemGarbageListener listener = snapshot.get(i);
                    if (listener instanceof MemGarbageListener) {
                        listener.callMemGarbage(manager.getProject());
                    }
                }
            }
        } else if (4 == manager.getProject()) {
            manager.setCurrent(new GarbageStageFour());
            manager.garbageMemOperations();
        }
    }
}
