package com.syrolia.market.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;
import com.syrolia.market.entity.FastGameEntity4DB;
import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.web.view.MarketNewsWebActivity;

/** The quick games played before, newest first: icon over name; a tap plays again. */
public class FastGamePlayedAdapter extends AbstractAdapter<FastGameEntity4DB, FastGamePlayedAdapter.PlayedHolder> {
    private final Context context;

    public FastGamePlayedAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected PlayedHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new PlayedHolder(parent);
    }

    @Override
    protected void onBindItemHolder(PlayedHolder holder, int position) {
        holder.setData(get(position));
    }

    class PlayedHolder extends AbstractViewHolder<FastGameEntity4DB> {
        private final ImageView icon;
        private final TextView name;
        private FastGameEntity4DB game;

        PlayedHolder(ViewGroup parent) {
            super(parent, R.layout.market_fast_game_played_item);
            icon = (ImageView) itemView.findViewById(R.id.iv_played_game_icon);
            name = (TextView) itemView.findViewById(R.id.tv_played_game_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketNewsWebActivity.startGame(context, game.getDetailUrl());
                }
            });
        }

        @Override
        public void setData(FastGameEntity4DB data) {
            game = data;
            ImageLoaderUtils.display(context, icon, data.getIcon(), R.mipmap.market_logo_empty_112, R.mipmap.market_logo_empty_112);
            name.setText(data.getName());
        }
    }
}
