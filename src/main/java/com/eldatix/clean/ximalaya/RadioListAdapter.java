/*
 * Binds album beans to rows showing a cover, a title and a one-line summary, using the
 * item_dj_list layout. convert casts each holder to RadioViewHolder and hands it to bindItem,
 * which fills the row through setBean. The context comes either from the two-argument constructor
 * or from setContext. Covers are loaded with Glide only while a context is set.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.clean.ximalaya.util.NumberFormatUtil;
import com.eldatix.clean.ximalaya.view.RikkaRoundRectView;
import com.eldatix.toutiao.R;

import java.util.List;

public class RadioListAdapter extends BaseQuickAdapter {
    private static final String logTag = "RadioListAdapter";
    private Context context;

    /**
     * Every constructor inflates item_dj_list, whatever layoutResId is passed in.
     */
    public RadioListAdapter(int layoutResId, List data) {
        super(R.layout.item_dj_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // The cast assumes the holder created for this adapter is a RadioViewHolder. Any other
        // holder type throws ClassCastException here.
        RadioViewHolder holder = (RadioViewHolder) helper;
        bindItem(holder, (AlbumsBean) item);
    }

    public RadioListAdapter(List<AlbumsBean> data, Context context) {
        super(R.layout.item_dj_list, data);
        this.context = context;
    }

    public RadioListAdapter(int layoutResId) {
        super(R.layout.item_dj_list);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected void bindItem(RadioViewHolder h, AlbumsBean item) {
        // A null holder is skipped, so nothing is bound for it.
        if (h != null) {
            h.setBean(item);
        }
    }

    public class RadioViewHolder extends BaseViewHolder {
        RelativeLayout itemLayout;
        RikkaRoundRectView cover;
        TextView nameView;
        TextView recmView;


        public RadioViewHolder(final View v) {
            super(v);
            itemLayout = (RelativeLayout) v.findViewById(R.id.rl_item);
            cover = v.findViewById(R.id.dj_cover);
            nameView = v.findViewById(R.id.tv_name);
            recmView = v.findViewById(R.id.tv_recm);
        }

        public void setBean(AlbumsBean album) {
            // The constructors that take no context leave it null until setContext is called.
            // Until then no cover is loaded.
            if (context != null) {
                Glide.with(context).load(album.getCoverUrlMiddle()).into(cover);
            }
            nameView.setText(album.getAlbumTitle());
            // Builds "count · from-source · intro". A null album intro is shown as an empty string.
            recmView.setText(NumberFormatUtil.formatNum(String.valueOf(album.getPlayCount()), false).concat(" \u00b7 ")
                    .concat(context.getString(R.string.playlist_comefrom, context.getString(R.string.playlist_ximalaya))).concat(" \u00b7 ")
                    .concat(album.getAlbumIntro() == null ? "" : album.getAlbumIntro()));
        }
    }
}
