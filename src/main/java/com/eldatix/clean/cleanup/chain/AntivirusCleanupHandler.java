package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

/**
 * Last step of the chain, for project 6. It calls CallbackAntivirus on each listener.
 */
public class AntivirusCleanupHandler extends CleanupStep {

    @Override
    public void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> listeners) {
        // Project 6 calls CallbackAntivirus on every listener. The return then ends the run and
        // leaves this step as current.
        if (manager.getProject() == 6) {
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
            //重新设置当前节点: 回到链头
            manager.setCurrent(new GarbageCleanupHandler());
            //继续处理 (只有链上有对应节点的推荐项才继续, 否则会无限循环)
            if (manager.getProject() >= 1 && manager.getProject() <= 5) {
                manager.CleanupOperations();
            }
        }
    }

}
