/*
 * When the project is 5, every listener gets CallbackTencentQq, and the if-else alone ends the
 * method with this handler still current. Other projects move on to AntivirusCleanupHandler. That
 * handler wraps round to the head for projects 1 to 4 and stops without any callback for values
 * outside 1 to 6.
 */
package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

/**
 * Handles project 5; any other project is handed on to AntivirusCleanupHandler.
 */
public class TencentQqCleanupHandler extends CleanupStep {

	@Override
	public void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> conversations) {
		if (manager.getProject() == 5) {
			//当前推荐项为qq清理，回调监听者
			if (null != conversations) {
				// The size is read once. Null or foreign entries fail the instanceof test and are
				// skipped.
				int size = conversations.size();
				for (int i = 0; i < size; i++) {
					Object obj = conversations.get(i);
					if (obj instanceof CleanupListener) {
						((CleanupListener) obj).CallbackTencentQq();
					}
				}
			}
		} else {
			//设置下一个节点
			manager.setCurrent(new AntivirusCleanupHandler());
			//交给下一个节点处理
			manager.CleanupOperations();
		}
	}

}
