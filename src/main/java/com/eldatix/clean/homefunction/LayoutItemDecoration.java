/*
 * Adds extra vertical gaps to a RecyclerView whose layout manager is a LinearLayoutManager or a
 * subclass of it. The item at adapter position 4 gets a top gap and the last item gets a bottom
 * gap; all other items keep default offsets.
 */
package com.eldatix.clean.homefunction;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LayoutItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, applied unchanged to the offsets.
     */
    public int spacing;

    public LayoutItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Super leaves the offsets at zero, so items that match neither rule get no extra gap. A
        // list of exactly 5 items gets both gaps on position 4.
        super.getItemOffsets(outRect, view, parent, state);
        //判断layoutManager是否是LinearLayoutManager
        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            //获取对应列表写item位置
            int position = parent.getChildAdapterPosition(view);
            //判断是否是最后一个item
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = spacing;
            }

            if (position == 4) {
                outRect.top = spacing;
            }
        }

    }
}
