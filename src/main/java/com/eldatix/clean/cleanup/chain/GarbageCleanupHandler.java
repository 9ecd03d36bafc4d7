/*
 * Head of the chain and the manager's initial handler. Project 1 calls CallbackGarbage on every
 * listener. Any other project makes WechatCleanupHandler current and reruns the manager, so
 * control moves one step further.
 */
package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

public class GarbageCleanupHandler extends CleanupStep {


	@Override
	public void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> conversations) {

		if (manager.getProject() == 1) {
			//当前推荐项为垃圾清理，回调监听者
			if (null != conversations) {
				// The size is read once before the loop. Null entries fail the instanceof test and
				// are skipped.
				int size = conversations.size();
				for (int i = 0; i < size; i++) {
					Object obj = conversations.get(i);
					if (obj instanceof CleanupListener) {
						((CleanupListener) obj).CallbackGarbage();
					}
				}
			}
			return;
		} else {
			//设置下一个节点
			manager.setCurrent(new WechatCleanupHandler());
			//交给下一个节点处理
			manager.CleanupOperations();
		}
	}

}
