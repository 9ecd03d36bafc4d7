/*
 * Shows a list of album beans as square cover cells, each with a title and a formatted play count.
 * notifyDataSetChanged(List) replaces the whole list. Until a list is supplied, getItemCount
 * reports zero rows. Each GuessViewHolder works out its cell width once, from the screen width,
 * and reuses it on every bind. The first and last cells get a wider outer padding. A tap on a cell
 * passes its position to the registered listener and is then reported to Sensors analytics.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.seldeno.next.widget.fitpopupwindow.ScreenUtils;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class PlayListGuessAdapter extends BaseAdapter<RecyclerView.ViewHolder, AlbumsBean> {
    private static final String logTag = "PlayListAdapter";

    public interface OnItemClickListener{
        public void onClickListener(int position);
    }


    private List<AlbumsBean> albums;
    private Context context;
    private OnItemClickListener listener;
    private int type;


    public PlayListGuessAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void notifyDataSetChanged(List<AlbumsBean> albumsBeans) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up on the next bind.
        this.albums = albumsBeans;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuessViewHolder(getInflater().inflate(R.layout.item_playlist, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof GuessViewHolder)) {
            return;
        }
        GuessViewHolder h = (GuessViewHolder) holder;
        // The position is always below albums.size(), because getItemCount returns zero while
        // albums is null.
        AlbumsBean albumsBean = albums.get(position);
        // Passes the last index so bind can choose the padding for each edge: with five albums
        // lastPos is 4.
        h.bind(context, albumsBean, position, albums.size() - 1);
        // The listener is read when the row is bound. A setListener call made later only reaches
        // rows bound after it.
        h.setClickListener(listener,position);

        h.countView.setText(NumberFormatUtil.formatNum(String.valueOf(albumsBean.getPlayCount()), false));
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public int getItemCount() {
        return albums == null ? 0 : albums.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    static class GuessViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;
        private ImageView coverView;
        private TextView nameView;
        private ImageView guessIcon;
        private TextView countView;
        private int itemWidth = 0;
        private int edgePadding = 0;
        private int gapPadding = 0;

        GuessViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_playlist);
            coverView = itemView.findViewById(R.id.iv_playlist);
            nameView = itemView.findViewById(R.id.tv_playlist_name);
            guessIcon = itemView.findViewById(R.id.iv_guess_icon);
            countView = itemView.findViewById(R.id.tv_guess_num);
            // Each cell takes a third of the screen width left after 56dp is removed. For example,
            // if 56dp comes to 168px on a 1080px screen, itemWidth = (1080 - 168) / 3 = 304px.
            // Integer division drops any remainder.
            itemWidth = (ScreenUtils.getScreenWidth(itemView.getContext()) - DisplayUtil.dip2px(itemView.getContext(), 56))/3;
            edgePadding = DisplayUtil.dip2px(itemView.getContext(), 16);
            gapPadding = DisplayUtil.dip2px(itemView.getContext(), 4);
        }

        void bind(Context context, AlbumsBean bean, int position, int lastPos) {

            ViewGroup.LayoutParams layoutParams = coverView.getLayoutParams();
            // Width and height both get itemWidth, so the cover is always square.
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            coverView.setLayoutParams(layoutParams);


            Glide.with(context).load(bean.getCoverUrlLarge()).into(coverView);

            if (PrefsCleanUtil.getInstance().getUiModeOlder()){
                TextStyleUtil.setTextSize(nameView, 16);
            }
            nameView.setText(bean.getAlbumTitle());
            itemLayout.getLayoutParams();
            // The first cell gets edgePadding on its left, and the last cell gets it on its right.
            // With a single album, position 0 equals lastPos 0, so the first branch wins and the
            // right side gets only gapPadding.
            if (position == 0) {
                itemLayout.setPadding(edgePadding, 0, gapPadding, 0);
            } else if (position == lastPos) {
                itemLayout.setPadding(gapPadding, 0, edgePadding, 0);
            } else {
                itemLayout.setPadding(gapPadding, 0, gapPadding, 0);
            }
        }

        void setClickListener(OnItemClickListener listener, int pos) {
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener only skips the callback. The click is still passed to the
                    // analytics tracker.
                    if (listener != null) {
                        listener.onClickListener(pos);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

    }
}
