package com.eldatix.clean.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The permissions an advertised app asks for, one per row, numbered when asked to.
 */
public class CleanAdPermissionAdapter extends RecyclerView.Adapter<CleanAdPermissionAdapter.Holder> {
    private final Context context;
    private final List<CharSequence> permissions;
    private final boolean showNumber;

    public CleanAdPermissionAdapter(Context context, List<CharSequence> permissions, boolean showNumber) {
        this.context = context;
        this.permissions = permissions;
        this.showNumber = showNumber;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_ad_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CharSequence permission = permissions.get(position);
        holder.text.setText(showNumber ? (position + 1) + ". " + permission : permission);
    }

    @Override
    public int getItemCount() {
        return permissions == null ? 0 : permissions.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.tv_ad_permission);
        }
    }
}
