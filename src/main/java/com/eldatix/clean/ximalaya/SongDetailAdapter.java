/*
 * Binds track list items to rows that show the track title and an animated playing icon. Each bind
 * asks the shared XmPlayerManager for the current sound. The row whose track equals that sound
 * gets a visible, running icon and the highlight title colour. Every other row gets a hidden,
 * stopped icon and the default colour. The highlight is worked out only at bind time, so a change
 * of track shows only after the rows are rebound.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.TrackListItem;
import com.eldatix.clean.ximalaya.view.VoisePlayingIcon;
import com.eldatix.toutiao.R;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

import java.util.List;

public class SongDetailAdapter extends BaseQuickAdapter {
    private static final String logTag = "SongListAdapter";
    private Context context;
    private final XmPlayerManager playerManager;

    public SongDetailAdapter(List<TrackListItem> items, Context context) {
        super(R.layout.item_song_detail, items);
        this.context = context;
        // The player manager is fetched once, in the constructor, and then queried on every bind.
        playerManager = XmPlayerManager.getInstance(this.context);
    }

    public SongDetailAdapter(Context context) {
        super(R.layout.item_song_detail);
        this.context = context;
        playerManager = XmPlayerManager.getInstance(this.context);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ListViewHolder holder = (ListViewHolder) helper;
        bindItem(holder, (TrackListItem) item);
    }

    protected void bindItem(ListViewHolder h, TrackListItem item) {
        if (!(h instanceof ListViewHolder)) {
            return;
        }

        // Older UI mode makes the title 22 and bold. Nothing here sets the size back when the mode
        // is off.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()){
            TextStyleUtil.setTextSize(h.titleView, 22);
            TextStyleUtil.setBoldText(h.titleView);
        }

        //更新选择的item
        PlayableModel playableModel = playerManager.getCurrSound();
        // Compares the item's track, not the list item itself, with the player's current sound.
        // Rows that match also start the icon animation, and other rows stop it.
        if (item.getTrack().equals(playableModel)) {
            h.playingIcon.setVisibility(View.VISIBLE);
            h.playingIcon.start();
            h.titleView.setTextColor(context.getResources().getColor(R.color.play_list_choice_title));
        } else {
            h.playingIcon.setVisibility(View.GONE);
            h.playingIcon.stop();
            h.titleView.setTextColor(context.getResources().getColor(R.color.play_list_default_title));
        }

        h.titleView.setText(item.getTrack().getTrackTitle());
    }

    public class ListViewHolder extends BaseViewHolder {
        TextView titleView;
        VoisePlayingIcon playingIcon;

        ListViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_songname);
            playingIcon = view.findViewById(R.id.vp_detail_icon);
        }

    }


}
