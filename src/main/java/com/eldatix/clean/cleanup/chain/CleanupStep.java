package com.eldatix.clean.cleanup.chain;

import com.eldatix.clean.cleanup.chain.CleanupManager.CleanupListener;

import java.util.ArrayList;

/**
 * 责任链的节点: 当前推荐项是自己的就回调监听者, 否则交给下一个节点.
 */
public abstract class CleanupStep {

    public abstract void CleanupOperations(CleanupManager manager, ArrayList<CleanupListener> listeners);
}
