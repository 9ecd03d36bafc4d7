/*
 * Binds Track objects to song rows in one of several display modes, chosen by type. Each bind
 * first compares the track with the player's current sound. The playing row shows a running
 * playing icon in place of its number, in the highlight colour. Type 3 is handed to bindKeywords
 * together with the keywords string. Every other type goes to bind, which sets the title, an
 * optional cover or order number, and the creation date, play count and duration.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.ximalaya.util.LogUtil2;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.clean.ximalaya.util.TimeFormatUtil;
import com.eldatix.clean.ximalaya.view.RikkaRoundRectView;
import com.eldatix.clean.ximalaya.view.VoisePlayingIcon;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class SongListAdapter extends BaseQuickAdapter {
    private static final String logTag = "SongListAdapter";
    private Context context;
    private final XmPlayerManager playerManager;

    /**
     * Read only when type is 3, and then passed to bindKeywords.
     */
    public String keywords;
    /**
     * Type 1 shows a cover and type 2 shows an order number. Type 3 switches to bindKeywords. Any
     * other value fills the common fields only.
     */
    private int type;

    /**
     * This is the only constructor that uses the caller's layout. The context-only constructor
     * uses item_songlist.
     */
    public SongListAdapter(int layoutResId, List<Track> data, Context context) {
        super(layoutResId, data);
        this.context = context;
        playerManager = XmPlayerManager.getInstance(this.context);
    }

    public SongListAdapter(Context context) {
        super(R.layout.item_songlist);
        this.context = context;
        playerManager = XmPlayerManager.getInstance(this.context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ListViewHolder h = (ListViewHolder) helper;
        bindItem(h, (Track) item);
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setType(int type) {
        this.type = type;
    }

    protected void bindItem(SongListAdapter.ListViewHolder h, Track item) {
        if (!(h instanceof ListViewHolder)) {
            return;
        }

        //更新选择的item
        PlayableModel playableModel = playerManager.getCurrSound();
        // The playing row hides numberView and shows the animated icon. Every other row does the
        // reverse and stops the animation.
        if (item.equals(playableModel)) {
            h.playingIcon.setVisibility(View.VISIBLE);
            h.numberView.setVisibility(View.GONE);
            h.playingIcon.start();
            h.titleView.setTextColor(context.getResources().getColor(R.color.play_list_choice_title));
        } else {
            h.playingIcon.setVisibility(View.GONE);
            h.numberView.setVisibility(View.VISIBLE);
            h.playingIcon.stop();
            h.titleView.setTextColor(context.getResources().getColor(R.color.play_list_default_title));
        }
        if (type == 3) {
            h.bindKeywords(context, item, keywords);
        } else {
            h.bind(context, item, type);
        }

    }

    public class ListViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView singerView;
        VoisePlayingIcon playingIcon;
        TextView numberView;

        RelativeLayout itemLayout;
        RikkaRoundRectView coverView;

        TextView createdAtView;
        TextView playCountView;
        TextView durationView;

        LinearLayout songLayout;

        ListViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_songname);
            singerView = view.findViewById(R.id.tv_singer);
            playingIcon = view.findViewById(R.id.vp_songnumber);
            numberView = view.findViewById(R.id.iv_songnumber);
            coverView = view.findViewById(R.id.iv_songcover);
            songLayout = view.findViewById(R.id.ll_song);
            itemLayout = view.findViewById(R.id.rl_song);

            playCountView = view.findViewById(R.id.play_count);
            durationView = view.findViewById(R.id.total_duration);

            createdAtView = view.findViewById(R.id.created_at);
        }

        void bind(Context context, Track item, int type) {
            LogUtil2.d(logTag, "setSongBean : " + titleView + " ," + singerView);

            titleView.setText(item.getTrackTitle());

            // The cover is made visible only for type 1. Its image is loaded from the large cover
            // URL.
            if (type == 1) {
                coverView.setVisibility(View.VISIBLE);
                Glide.with(context).load(item.getCoverUrlLarge()).into(coverView);
            } else if (type == 2) {
                LogUtil2.d(logTag, "position : " + item.getOrderNum());
                // The order number is zero-based, so it is shown plus one: an order of 9 shows
                // "10".
                String orderNum = String.valueOf(item.getOrderNum() + 1);
                numberView.setText(orderNum);
                // Labels with four or more digits shrink to 15sp so they fit. Order 998 shows
                // "999" at 17sp, and order 999 shows "1000" at 15sp.
                if (orderNum.length() >= 4) {
                    numberView.setTextSize(15);
                } else {
                    numberView.setTextSize(17);
                }
            }

            // The creation time is formatted by TimeFormatUtil and placed into the create_at
            // string.
            createdAtView.setText(context.getString(R.string.create_at, TimeFormatUtil.getTimeStandardOnlyYM(item.getCreatedAt())));
            playCountView.setText(NumberFormatUtil.formatNum(String.valueOf(item.getPlayCount()), false));
            durationView.setText(TimeFormatUtil.getTimeToHM(item.getDuration()));
        }

        void bindKeywords(Context context, Track item, String keywords) {
            LogUtil2.d(logTag, "setSongBean : " + titleView + " ," + singerView);
        }
    }
}
