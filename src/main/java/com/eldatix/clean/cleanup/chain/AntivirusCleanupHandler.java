package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

/**
 * Step of the chain for project 5. It calls CallbackAntivirus on each listener.
 */
public class AntivirusCleanupHandler extends CleanupStep {

    @Override
    public void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> listeners) {
        // Project 5 calls CallbackAntivirus on every listener. The return then ends the run and
        // leaves this step as current.
        if (manager.getProject() == 5) {
            //当前推荐项为病毒查杀，回调监听者
            if (null != listeners) {
                int size = listeners.size();
                for (int i = 0; i < size; i++) {
                    Object obj = listeners.get(i);
                    if (obj instanceof CleanupListener) {
                        ((CleanupListener) obj).CallbackAntivirus();
                    }
                }
            }
            return;
        } else {
            //重新设置当前节点
            manager.setCurrent(new AntivirusCleanupHandler());
            //继续处理
            manager.CleanupOperations();
        }
    }

}
