package com.eldatix.clean.member.garbage;

import com.eldatix.clean.member.garbage.GarbageCleanState.MemGarbageListener;

import java.util.ArrayList;

public class GarbageStageFour extends GarbageStage {

    @Override
    public void garbageMemOperations(GarbageCleanState manager, ArrayList<MemGarbageListener> listeners) {
        // Notifies listeners only for project 4; for project 5 it switches the state to stage five
        // and dispatches again, and any other project ends here.
        if (4 == manager.getProject()) {
            if (listeners != null) {
                ArrayList<MemGarbageListener> snapshot = new ArrayList<>(listeners);
                int len = snapshot.size();
                // The size is read once, so listeners added during a callback are not notified in
                // this pass.
                for (int i = 0; i < len; i++) {
                    MemGarbageListener listener = snapshot.get(i);
                    if (listener instanceof MemGarbageListener) {
                        listener.callMemGarbage(manager.getProject());
                    }
                }
            }
        } else if (5 == manager.getProject()) {
            manager.setCurrent(new GarbageStageFive());
            manager.garbageMemOperations();
        }
    }
}
