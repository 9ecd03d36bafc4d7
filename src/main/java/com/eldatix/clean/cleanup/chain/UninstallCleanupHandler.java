/*
 * Chain step for project 4: it calls CallbackUninstall on every listener and stops. Any other
 * project makes TencentQqCleanupHandler current and reruns the manager.
 */
package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

public class UninstallCleanupHandler extends CleanupStep {

	@Override
	public void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> listeners) {
		if (manager.getProject() == 4) {
			//当前推荐项为卸载残留清理，回调监听者
			if (null != listeners) {
				int size = listeners.size();
				for (int i = 0; i < size; i++) {
					Object obj = listeners.get(i);
					if (obj instanceof CleanupListener) {
						((CleanupListener) obj).CallbackUninstall();
					}
				}
			}
			// Returning here keeps this handler as current, so a later run begins at the uninstall
			// step.
			return;
		} else {
			//设置下一个节点
			manager.setCurrent(new TencentQqCleanupHandler());
			//交给下一个节点处理
			manager.CleanupOperations();
		}
	}

}
