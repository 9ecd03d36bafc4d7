package com.eldatix.clean.cleanup.chain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The recommendation chain hands the project on until the step that owns it calls back. */
public class CleanupManagerTest {

    private static class Recorder implements CleanupManager.CleanupListener {
        final List<String> calls = new ArrayList<>();

        public void CallbackGarbage() { calls.add("garbage"); }
        public void CallbackWechat() { calls.add("wechat"); }
        public void CallbackGallery() { calls.add("gallery"); }
        public void CallbackUninstall() { calls.add("uninstall"); }
        public void CallbackTencentQq() { calls.add("qq"); }
        public void CallbackAntivirus() { calls.add("antivirus"); }
    }

    @Test
    public void eachProjectReachesItsOwnStepOnly() {
        String[] expected = {"garbage", "wechat", "gallery", "uninstall", "qq", "antivirus"};
        for (int project = 1; project <= 6; project++) {
            CleanupManager manager = new CleanupManager();
            Recorder recorder = new Recorder();
            manager.addListener(recorder);
            manager.setProject(project);
            manager.CleanupOperations();
            assertEquals(1, recorder.calls.size());
            assertEquals(expected[project - 1], recorder.calls.get(0));
        }
    }

    @Test
    public void chainWrapsToItsHeadForAnEarlierProject() {
        CleanupManager manager = new CleanupManager();
        Recorder recorder = new Recorder();
        manager.addListener(recorder);
        manager.setProject(6);
        manager.CleanupOperations();
        manager.setProject(2);
        manager.CleanupOperations();
        // a project no step owns ends the walk instead of recursing for ever
        manager.setProject(0);
        manager.CleanupOperations();
        assertEquals("[antivirus, wechat]", recorder.calls.toString());
    }

    @Test
    public void removedListenerIsNotCalledAndEmptyListIsDropped() {
        CleanupManager manager = new CleanupManager();
        Recorder recorder = new Recorder();
        manager.addListener(recorder);
        manager.removeListener(recorder);
        manager.setProject(1);
        manager.CleanupOperations();
        assertTrue(recorder.calls.isEmpty());
        assertTrue(manager.listeners == null);
    }
}
