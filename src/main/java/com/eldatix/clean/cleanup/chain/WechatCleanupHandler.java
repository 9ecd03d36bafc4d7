/*
 * Chain step for project 2: it calls CallbackWechat on every listener and stops. Any other project
 * makes GalleryCleanupHandler current and reruns the manager from there.
 */
package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

public class WechatCleanupHandler extends CleanupStep {

	@Override
	public void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> listeners) {

		if (manager.getProject() == 2) {
			//当前推荐项为微信清理，回调监听者
			if (null != listeners) {
				int size = listeners.size();
				for (int i = 0; i < size; i++) {
					Object obj = listeners.get(i);
					if (obj instanceof CleanupListener) {
						((CleanupListener) obj).CallbackWechat();
					}
				}
			}
			// Returning here leaves this handler as current for the next run.
			return;
		} else {
			//设置下一个节点
			manager.setCurrent(new GalleryCleanupHandler());
			//交给下一个节点处理
			manager.CleanupOperations();
		}
	}

}
