package com.seldeno.next.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.bean.NewsChannelBean;
import com.seldeno.next.interfaze.ItemDragHelperCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The channels of the edit screen as a grid of names. A click on a channel reports it, except on
 * a fixed one, which the user can't remove; a drag moves it and reports each step.
 */
public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface ItemMovedListener {
        void onItemMoved(int fromPosition, int toPosition);
    }

    private final Context context;
    private final int layoutId;
    private final List<NewsChannelBean.ChannelBean> channels = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private ItemMovedListener itemMovedListener;
    private ItemDragHelperCallback dragHelperCallback;

    public ChannelAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemMovedListener(ItemMovedListener listener) {
        itemMovedListener = listener;
    }

    public void setItemDragHelperCallback(ItemDragHelperCallback callback) {
        dragHelperCallback = callback;
    }

    public void replaceAll(List<NewsChannelBean.ChannelBean> list) {
        channels.clear();
        if (list != null) {
            channels.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<NewsChannelBean.ChannelBean> getAll() {
        return channels;
    }

    public Object get(int position) {
        return channels.get(position);
    }

    public void add(NewsChannelBean.ChannelBean bean) {
        channels.add(bean);
        notifyItemInserted(channels.size() - 1);
    }

    public void removeAt(int position) {
        channels.remove(position);
        notifyItemRemoved(position);
    }

    /** Moves the channel at fromPosition to toPosition; true when it moved. */
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= channels.size() || toPosition >= channels.size()) {
            return false;
        }
        Collections.swap(channels, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (itemMovedListener != null) {
            itemMovedListener.onItemMoved(fromPosition, toPosition);
        }
        return true;
    }

    @Override
    public ChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChannelHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChannelHolder holder, int position) {
        final NewsChannelBean.ChannelBean bean = channels.get(position);
        holder.name.setText(bean.getTitle());
        holder.name.setEnabled(bean.getFixed() != 1);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION && bean.getFixed() != 1) {
                    itemClickListener.onItemClick(v, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ChannelHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.channel_name_tv);
        }
    }
}
