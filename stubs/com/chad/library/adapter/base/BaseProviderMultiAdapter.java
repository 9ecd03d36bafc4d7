// Stand-in for BaseRecyclerViewAdapterHelper 3.x BaseProviderMultiAdapter (com.chad.library): one item provider per type.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class BaseProviderMultiAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private final SparseArray<BaseItemProvider<T>> providers = new SparseArray<>();

    public BaseProviderMultiAdapter(List<T> data) {
        super(0, data);
    }

    public BaseProviderMultiAdapter() {
        this(null);
    }

    protected abstract int getItemType(List<? extends T> data, int position);

    public void addItemProvider(BaseItemProvider<T> provider) {
        provider.setAdapter(this);
        providers.put(provider.getItemViewType(), provider);
    }

    protected BaseItemProvider<T> getItemProvider(int viewType) {
        return providers.get(viewType);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getItemType(mData, position);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseItemProvider<T> provider = getItemProvider(viewType);
        if (provider == null) {
            throw new IllegalStateException("ViewType: " + viewType + " no such provider found");
        }
        provider.setContext(parent.getContext());
        BaseViewHolder holder = provider.onCreateViewHolder(parent, viewType);
        provider.onViewHolderCreated(holder, viewType);
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        BaseItemProvider<T> provider = getItemProvider(helper.getItemViewType());
        if (provider != null) {
            provider.convert(helper, item);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, T item, List<?> payloads) {
        BaseItemProvider<T> provider = getItemProvider(helper.getItemViewType());
        if (provider != null) {
            provider.convert(helper, item, payloads);
        }
    }

    /** Without an adapter-level listener, item and child clicks go to the item's provider. */
    @Override
    protected void bindViewClickListener(final BaseViewHolder holder, int viewType) {
        super.bindViewClickListener(holder, viewType);
        final BaseItemProvider<T> provider = getItemProvider(viewType);
        if (provider == null) {
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = position(holder);
                if (position < 0) {
                    return;
                }
                if (getOnItemClickListener() != null) {
                    setOnItemClick(v, position);
                } else {
                    provider.onClick(holder, v, mData.get(position), position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = position(holder);
                if (position < 0) {
                    return false;
                }
                if (getOnItemLongClickListener() != null) {
                    return setOnItemLongClick(v, position);
                }
                return provider.onLongClick(holder, v, mData.get(position), position);
            }
        });
        for (int id : provider.getChildClickViewIds()) {
            View child = holder.itemView.findViewById(id);
            if (child == null) {
                continue;
            }
            if (!child.isClickable()) {
                child.setClickable(true);
            }
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = position(holder);
                    if (position < 0) {
                        return;
                    }
                    if (getOnItemChildClickListener() != null && getChildClickViewIds().contains(v.getId())) {
                        setOnItemChildClick(v, position);
                    } else {
                        provider.onChildClick(holder, v, mData.get(position), position);
                    }
                }
            });
        }
    }

    private int position(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        return position == -1 ? -1 : position - getHeaderLayoutCount();
    }
}
