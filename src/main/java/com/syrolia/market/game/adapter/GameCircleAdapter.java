package com.syrolia.market.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.CommonAppUtils;
import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;
import com.syrolia.market.detail.ui.MarketApkDetailActivity;
import com.syrolia.market.game.bean.GameCircleBean;
import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.utils.LauncherUtils;
import com.syrolia.market.web.view.MarketNewsWebActivity;

/**
 * The game circle: a row with the featured game (open when installed, else its detail page), then
 * the posts, each opening its page.
 */
public class GameCircleAdapter extends AbstractAdapter<GameCircleBean.CirclesBean, GameCircleAdapter.CircleHolder> {

    @Override
    protected CircleHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return new CircleHolder(parent);
    }

    @Override
    protected void onBindItemHolder(CircleHolder holder, int position) {
        holder.setData(get(position));
    }

    static class CircleHolder extends AbstractViewHolder<GameCircleBean.CirclesBean> {
        private final Context context;
        private final View gameLayout;
        private final ImageView gameIcon;
        private final TextView gameName;
        private final Button gameButton;
        private final View postLayout;
        private final TextView postTitle;
        private final ImageView postImage;
        private GameCircleBean.CirclesBean circle;

        CircleHolder(ViewGroup parent) {
            super(parent, R.layout.market_game_circle_item);
            context = parent.getContext();
            gameLayout = itemView.findViewById(R.id.ll_circle_game);
            gameIcon = (ImageView) itemView.findViewById(R.id.iv_circle_game_icon);
            gameName = (TextView) itemView.findViewById(R.id.tv_circle_game_name);
            gameButton = (Button) itemView.findViewById(R.id.bt_circle_game);
            postLayout = itemView.findViewById(R.id.ll_circle_post);
            postTitle = (TextView) itemView.findViewById(R.id.tv_circle_post_title);
            postImage = (ImageView) itemView.findViewById(R.id.iv_circle_post_image);
            gameButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameCircleBean.ApkinfoBean game = circle.getApkinfoBean();
                    if (game.isInstalled() || LauncherUtils.isAppInstall(game.getPackName())) {
                        CommonAppUtils.openAppByPackName(context, game.getPackName());
                    } else {
                        Intent intent = new Intent(context, MarketApkDetailActivity.class);
                        intent.putExtra("apk_source_code", game.getSource());
                        intent.putExtra("apk_package", game.getPackName());
                        intent.putExtra("apk_class_code", game.getClassCode());
                        context.startActivity(intent);
                    }
                }
            });
            postLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MarketNewsWebActivity.class);
                    intent.putExtra("webUrl", circle.getUrl());
                    context.startActivity(intent);
                }
            });
        }

        @Override
        public void setData(GameCircleBean.CirclesBean data) {
            circle = data;
            GameCircleBean.ApkinfoBean game = data.getApkinfoBean();
            gameLayout.setVisibility(game != null ? View.VISIBLE : View.GONE);
            postLayout.setVisibility(game != null ? View.GONE : View.VISIBLE);
            if (game != null) {
                ImageLoaderUtils.display(context, gameIcon, game.getIcon(), R.mipmap.market_logo_empty_112, R.mipmap.market_logo_empty_112);
                gameName.setText(game.getAppName());
                boolean installed = game.isInstalled() || LauncherUtils.isAppInstall(game.getPackName());
                gameButton.setText(installed ? context.getString(R.string.open) : "下载");
            } else {
                postTitle.setText(data.getTitle());
                ImageLoaderUtils.display(context, postImage, data.getImgUrl(), R.mipmap.main_list_banner_default, R.mipmap.main_list_banner_default);
            }
        }
    }
}
