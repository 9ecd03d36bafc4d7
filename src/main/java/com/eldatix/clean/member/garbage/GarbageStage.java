package com.eldatix.clean.member.garbage;

import com.eldatix.clean.member.garbage.GarbageCleanState.MemGarbageListener;

import java.util.ArrayList;

/**
 * One stage of the member's garbage state: it tells the listeners when it matches the state's
 * project, or hands over to the other stage when that one matches.
 */
public abstract class GarbageStage {
    public abstract void garbageMemOperations(GarbageCleanState manager, ArrayList<MemGarbageListener> listeners);
}
