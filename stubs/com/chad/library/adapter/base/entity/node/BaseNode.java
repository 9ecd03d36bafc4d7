// Stand-in for BaseRecyclerViewAdapterHelper 3.x entity.node.BaseNode (com.chad.library).
package com.chad.library.adapter.base.entity.node;

import java.util.List;

public abstract class BaseNode {
    /** The children of this node, or null for a leaf. */
    public abstract List<BaseNode> getChildNode();
}
