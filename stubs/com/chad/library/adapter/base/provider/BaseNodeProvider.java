// Stand-in for BaseRecyclerViewAdapterHelper 3.x provider.BaseNodeProvider (com.chad.library): binds one node type.
package com.chad.library.adapter.base.provider;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;

public abstract class BaseNodeProvider extends BaseItemProvider<BaseNode> {
    @Override
    public BaseNodeAdapter getAdapter() {
        return (BaseNodeAdapter) super.getAdapter();
    }
}
