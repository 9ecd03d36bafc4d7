package com.syrolia.market.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;
import com.syrolia.market.db.PlayedAppDao;
import com.syrolia.market.entity.FastGameEntity4DB;
import com.syrolia.market.game.bean.FastGameBean;
import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.utils.StatisticsUtils;
import com.syrolia.market.web.view.MarketNewsWebActivity;

/**
 * The quick games: icon, name, summary and play count. Playing one opens its page, stores it among
 * the played games and posts it on "market_fast_game_played_key".
 */
public class FastGameAdapter extends AbstractAdapter<FastGameBean.ListBean, FastGameAdapter.GameHolder> {
    private final Context context;
    private final RxManager rxManager = new RxManager();

    public FastGameAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected GameHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new GameHolder(parent);
    }

    @Override
    protected void onBindItemHolder(GameHolder holder, int position) {
        holder.setData(get(position));
    }

    private void play(FastGameBean.ListBean game) {
        FastGameEntity4DB played = new FastGameEntity4DB(null, game.getName(), game.getDescription(), game.getCount(),
                game.getIcon(), game.getDetailUrl(), game.getClassCode());
        new PlayedAppDao(context).insertData(played);
        rxManager.post("market_fast_game_played_key", played);
        StatisticsUtils.onEvent(context, "market_fast_game_item_click");
        MarketNewsWebActivity.startGame(context, game.getDetailUrl());
    }

    class GameHolder extends AbstractViewHolder<FastGameBean.ListBean> {
        private final ImageView icon;
        private final TextView name;
        private final TextView description;
        private final TextView count;
        private FastGameBean.ListBean game;

        GameHolder(ViewGroup parent) {
            super(parent, R.layout.market_fast_game_list_item);
            icon = (ImageView) itemView.findViewById(R.id.iv_fast_game_icon);
            name = (TextView) itemView.findViewById(R.id.tv_fast_game_name);
            description = (TextView) itemView.findViewById(R.id.tv_fast_game_description);
            count = (TextView) itemView.findViewById(R.id.tv_fast_game_count);
            View.OnClickListener playListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(game);
                }
            };
            itemView.setOnClickListener(playListener);
            itemView.findViewById(R.id.bt_fast_game_play).setOnClickListener(playListener);
        }

        @Override
        public void setData(FastGameBean.ListBean data) {
            game = data;
            ImageLoaderUtils.display(context, icon, data.getIcon(), R.mipmap.market_logo_empty_112, R.mipmap.market_logo_empty_112);
            name.setText(data.getName());
            description.setText(data.getDescription());
            count.setText(data.getCount() + "人在玩");
        }
    }
}
