/*
 * Shows Album items in a RecyclerView, each row with a cover and a title. The list arrives through
 * notifyDataSetChanged(List), which swaps in the new reference and refreshes. A type of 1 limits
 * the row count to six. A tap on a row calls OnItemClickListener with the bound position, then
 * reports the click to the analytics auto-track helper.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.ximalaya.view.RikkaRoundRectView;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class PlayListAdapter extends BaseAdapter<RecyclerView.ViewHolder, Album> {

    private static final String TAG = "PlayListAdapter";

    private Context context;
    private OnItemClickListener listener;
    /**
     * Null until notifyDataSetChanged(List) is first called. Meanwhile getItemCount returns 0, so
     * onBindViewHolder never reads a null list.
     */
    private List<Album> albums;
    /**
     * Defaults to 0. Only the value 1 changes behaviour, with a cap of six rows. setType does not
     * refresh, so set it before supplying data.
     */
    private int type;


    public PlayListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void notifyDataSetChanged(List<Album> albums) {
        this.albums = albums;
        super.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates item_playlist with the parent for layout params, without attaching it, as
        // RecyclerView requires.
        return new PlaylistViewHolder(getInflater().inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PlaylistViewHolder) {
            PlaylistViewHolder viewHolder = (PlaylistViewHolder) holder;
            // position stays below getItemCount, which never exceeds albums.size().
            Album album = albums.get(position);
            viewHolder.bindAlbum(context, album);
            // The listener is read at bind time, so after setListener only rows bound later call
            // the new one.
            viewHolder.bindClickListener(listener,position);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. With type 1, 10 albums give 6 rows and 4 albums give 4.
        if(albums==null){
            return 0;
        }
        // type 1 shows at most six albums
        return type==1?Math.min(6, albums.size()):albums.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private RikkaRoundRectView coverView;
        private TextView nameView;

        PlaylistViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_playlist);
            coverView = (RikkaRoundRectView) itemView.findViewById(R.id.iv_playlist);
            nameView = (TextView) itemView.findViewById(R.id.tv_playlist_name);
        }

        void bindAlbum(Context context, Album album) {
            Glide.with(context).load(album.getCoverUrlLarge()).into(coverView);
            nameView.setText(album.getAlbumTitle());
        }
        /**
         * The position is captured at bind time; if the list changes without a rebind, a click
         * reports the old position.
         */
        void bindClickListener(final OnItemClickListener listener, final int position){
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.onClickListener(position);
                    }
                    // Runs after the listener call, so every click is tracked, with or without a
                    // listener.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface OnItemClickListener{
        public void onClickListener(int position);
    }
}
