/*
 * Chain step for project 3: it calls CallbackGallery on every listener and stops. Any other
 * project makes UninstallCleanupHandler current and reruns the manager, passing control along the
 * chain.
 */
package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

public class GalleryCleanupHandler extends CleanupStep {

	@Override
	public void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> listeners) {
		if (manager.getProject() == 3) {
			//当前推荐项为相册清理，回调监听者
			if (null != listeners) {
				int size = listeners.size();
				for (int i = 0; i < size; i++) {
					Object obj = listeners.get(i);
					if (obj instanceof CleanupListener) {
						((CleanupListener) obj).CallbackGallery();
					}
				}
			}
			// Returning here leaves this handler as current, so the next run starts at the gallery
			// step.
			return;
		} else {
			//设置下一个节点
			manager.setCurrent(new UninstallCleanupHandler());
			//交给下一个节点处理
			manager.CleanupOperations();
		}
	}

}
