// Stand-in for BaseRecyclerViewAdapterHelper 3.x BaseNodeAdapter (com.chad.library): shows a node tree as a flat
// list (children of collapsed BaseExpandNodes hidden) and expands/collapses nodes; positions are data positions.
package com.chad.library.adapter.base;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

public abstract class BaseNodeAdapter extends BaseProviderMultiAdapter<BaseNode> {

    public BaseNodeAdapter() {
        super(null);
    }

    public BaseNodeAdapter(List<BaseNode> nodeList) {
        super(null);
        if (nodeList != null && !nodeList.isEmpty()) {
            mData.addAll(flatData(nodeList, null));
        }
    }

    public void addNodeProvider(BaseNodeProvider provider) {
        addItemProvider(provider);
    }

    /** Flattens nodes: a node, then its children if it is expanded (or is no expand node); isExpanded forces a state. */
    private static List<BaseNode> flatData(Collection<? extends BaseNode> list, Boolean isExpanded) {
        List<BaseNode> newList = new ArrayList<>();
        for (BaseNode node : list) {
            newList.add(node);
            List<BaseNode> children = node.getChildNode();
            if (node instanceof BaseExpandNode) {
                BaseExpandNode expandNode = (BaseExpandNode) node;
                if (Boolean.TRUE.equals(isExpanded) || (isExpanded == null && expandNode.isExpanded())) {
                    if (children != null && !children.isEmpty()) {
                        newList.addAll(flatData(children, isExpanded));
                    }
                }
                if (isExpanded != null) {
                    expandNode.setExpanded(isExpanded);
                }
            } else if (children != null && !children.isEmpty()) {
                newList.addAll(flatData(children, isExpanded));
            }
        }
        return newList;
    }

    @Override
    public void setList(Collection<? extends BaseNode> list) {
        super.setList(list == null ? null : flatData(list, null));
    }

    @Override
    public void setNewData(List<BaseNode> data) {
        super.setNewData(data == null ? null : flatData(data, null));
    }

    @Override
    public void addData(BaseNode data) {
        addData(Collections.singletonList(data));
    }

    @Override
    public void addData(int position, BaseNode data) {
        addData(position, Collections.singletonList(data));
    }

    @Override
    public void addData(Collection<? extends BaseNode> newData) {
        super.addData(flatData(newData, null));
    }

    @Override
    public void addData(int position, Collection<? extends BaseNode> newData) {
        super.addData(position, flatData(newData, null));
    }

    /** Removes the node at this position and every shown descendant of it. */
    @Override
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        int removed = 1 + removeShownChildren(position);
        mData.remove(position);
        notifyItemRangeRemoved(position + getHeaderLayoutCount(), removed);
    }

    private int removeShownChildren(int position) {
        BaseNode node = mData.get(position);
        List<BaseNode> children = node.getChildNode();
        if (children == null || children.isEmpty()
                || (node instanceof BaseExpandNode && !((BaseExpandNode) node).isExpanded())) {
            return 0;
        }
        Set<BaseNode> shown = Collections.newSetFromMap(new IdentityHashMap<BaseNode, Boolean>());
        shown.addAll(flatData(children, null));
        int count = 0;
        while (position + 1 < mData.size() && shown.contains(mData.get(position + 1))) {
            mData.remove(position + 1);
            count++;
        }
        return count;
    }

    public int expand(int position, boolean animate, boolean notify, Object parentPayload) {
        BaseNode node = position >= 0 && position < mData.size() ? mData.get(position) : null;
        if (!(node instanceof BaseExpandNode) || ((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        BaseExpandNode expandNode = (BaseExpandNode) node;
        expandNode.setExpanded(true);
        List<BaseNode> children = node.getChildNode();
        if (children == null || children.isEmpty()) {
            notifyItemChanged(position + getHeaderLayoutCount(), parentPayload);
            return 0;
        }
        List<BaseNode> items = flatData(children, null);
        mData.addAll(position + 1, items);
        if (notify) {
            if (animate) {
                notifyItemChanged(position + getHeaderLayoutCount(), parentPayload);
                notifyItemRangeInserted(position + 1 + getHeaderLayoutCount(), items.size());
            } else {
                notifyDataSetChanged();
            }
        }
        return items.size();
    }

    public int collapse(int position, boolean animate, boolean notify, Object parentPayload) {
        BaseNode node = position >= 0 && position < mData.size() ? mData.get(position) : null;
        if (!(node instanceof BaseExpandNode) || !((BaseExpandNode) node).isExpanded()) {
            return 0;
        }
        int count = removeShownChildren(position);
        ((BaseExpandNode) node).setExpanded(false);
        if (notify) {
            if (animate) {
                notifyItemChanged(position + getHeaderLayoutCount(), parentPayload);
                notifyItemRangeRemoved(position + 1 + getHeaderLayoutCount(), count);
            } else {
                notifyDataSetChanged();
            }
        }
        return count;
    }

    @Override
    public int expand(int position, boolean animate, boolean notify) {
        return expand(position, animate, notify, null);
    }

    @Override
    public int collapse(int position, boolean animate, boolean notify) {
        return collapse(position, animate, notify, null);
    }

    public int expandOrCollapse(int position, boolean animate, boolean notify, Object parentPayload) {
        BaseNode node = position >= 0 && position < mData.size() ? mData.get(position) : null;
        if (node instanceof BaseExpandNode) {
            if (((BaseExpandNode) node).isExpanded()) {
                return collapse(position, animate, notify, parentPayload);
            }
            return expand(position, animate, notify, parentPayload);
        }
        return 0;
    }

    public int expandOrCollapse(int position) {
        return expandOrCollapse(position, true, true, null);
    }

    /** Expands every node, children included. */
    @Override
    public void expandAll() {
        List<BaseNode> roots = new ArrayList<>();
        for (BaseNode node : mData) {
            if (findParentNode(node) == -1) {
                roots.add(node);
            }
        }
        mData.clear();
        mData.addAll(flatData(roots, Boolean.TRUE));
        notifyDataSetChanged();
    }

    /** Data position of the parent of this node, or -1. */
    public int findParentNode(BaseNode node) {
        int pos = mData.indexOf(node);
        if (pos <= 0) {
            return -1;
        }
        for (int i = pos - 1; i >= 0; i--) {
            List<BaseNode> children = mData.get(i).getChildNode();
            if (children != null && children.contains(node)) {
                return i;
            }
        }
        return -1;
    }

    public int findParentNode(int position) {
        if (position < 0 || position >= mData.size()) {
            return -1;
        }
        return findParentNode(mData.get(position));
    }
}
