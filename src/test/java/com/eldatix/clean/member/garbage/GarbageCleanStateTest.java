package com.eldatix.clean.member.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The member's junk-clean state tells its listeners the stage it is in, moving to the stage the project names. */
public class GarbageCleanStateTest {

    @Test
    public void stageFollowsProjectAndRemovedListenerHearsNothing() {
        final List<Integer> heard = new ArrayList<>();
        GarbageCleanState.MemGarbageListener listener = new GarbageCleanState.MemGarbageListener() {
            @Override
            public void callMemGarbage(int garbageProject) {
                heard.add(garbageProject);
            }
        };
        GarbageCleanState state = new GarbageCleanState();
        state.addMemGarbageListener(listener);

        state.setProject(5);
        state.garbageMemOperations();
        assertTrue(state.getCurrent() instanceof GarbageStageFive);

        state.setProject(4);
        state.garbageMemOperations();
        assertTrue(state.getCurrent() instanceof GarbageStageFour);
        assertEquals(2, heard.size());
        assertEquals(Integer.valueOf(5), heard.get(0));
        assertEquals(Integer.valueOf(4), heard.get(1));

        state.removeListener(listener);
        state.garbageMemOperations();
        assertEquals(2, heard.size());
    }

    @Test
    public void listenerLeavingInItsCallbackLetsTheOtherHear() {
        final GarbageCleanState state = new GarbageCleanState();
        final List<String> heard = new ArrayList<>();
        state.addMemGarbageListener(new GarbageCleanState.MemGarbageListener() {
            @Override
            public void callMemGarbage(int garbageProject) {
                heard.add("first");
                state.removeListener(this);
            }
        });
        state.addMemGarbageListener(new GarbageCleanState.MemGarbageListener() {
            @Override
            public void callMemGarbage(int garbageProject) {
                heard.add("second");
            }
        });

        state.setProject(5);
        state.garbageMemOperations();
        assertEquals(2, heard.size());
    }

    @Test
    public void dispatchAtTheInitialProjectTellsNoOne() {
        final List<Integer> heard = new ArrayList<>();
        GarbageCleanState state = new GarbageCleanState();
        state.addMemGarbageListener(new GarbageCleanState.MemGarbageListener() {
            @Override
            public void callMemGarbage(int garbageProject) {
                heard.add(garbageProject);
            }
        });

        state.garbageMemOperations();
        assertEquals(0, heard.size());
    }
}
