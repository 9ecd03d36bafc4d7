/*
 * Binds each BackEvent to a row of item_home_on_back. Title, description, button text and icon
 * come from the event's resource ids. The finished and highlight flags decide which button block
 * shows and whether its shimmer runs. The owning dialog flips highlight on the same events and
 * then asks for a rebind.
 */
package com.eldatix.clean.onback;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.view.ShimmerLayout;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanHomeOnBackAdapter extends BaseQuickAdapter{
    private int mAnimIndex = 0;
    int mUnfinishedCount = 0;
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (BackEvent) item);
    }
    public CleanHomeOnBackAdapter(List datas) {
        super(R.layout.item_home_on_back,datas);
    }
     /**
      * Shimmer is stopped first on every bind because row views are reused. Only an unfinished,
      * highlighted row starts it again, so a finished row never shimmers whatever its highlight
      * flag says.
      */
     protected void convertItem(BaseViewHolder holder, BackEvent item) {
        holder.setText(R.id.tv_func_title, item.title)
                .setText(R.id.tv_func_desc, item.desc)
                .setText(R.id.tv_btn, item.btnDesc)
                .setImageDrawable(R.id.iv_func_icon, ContextCompat.getDrawable(mContext,item.iconId));

        ShimmerLayout shimmerLayout = (ShimmerLayout) holder.getView(R.id.sl_anim);
        shimmerLayout.setRepeatCount(0);
        shimmerLayout.stopShimmerAnimation();
        if(item.finished){
            holder.getView(R.id.rl_finish_btn).setVisibility(View.VISIBLE);
            holder.getView(R.id.rl_btn).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.rl_finish_btn).setVisibility(View.GONE);
            holder.getView(R.id.rl_btn).setVisibility(View.VISIBLE);
            if(item.highlight) {
                shimmerLayout.startShimmerAnimation();
            } else {
                shimmerLayout.stopShimmerAnimation();
            }
        }

    }
    /**
     * Counts the rows whose finished flag is false into mUnfinishedCount. For example, three rows
     * with one finished give 2.
     */
    public void startAnimtion() {
        mUnfinishedCount = 0;
        for(Object obj:mData){
            BackEvent item = (BackEvent) obj;
            if(!item.finished) {
                mUnfinishedCount ++;
            }
        }
        int count = mUnfinishedCount;
    }


}
