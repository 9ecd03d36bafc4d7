/*
 * Drives RecyclerView dragging and swiping for an ItemTouchListener, which is told about moves and
 * dismissals by adapter position. Grid layouts allow dragging in four directions but no swiping.
 * Other layouts drag up and down and swipe sideways to dismiss. While swiping, the item slides
 * with the finger and fades in proportion to the distance. TouchableViewHolder items are told when
 * a drag or swipe starts and when it ends.
 */
package com.eldatix.clean.controler;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 用于处理RecyclerView拖动过程中的回调
 */
public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
    //定义滑动后的背景透明度
    public static final float DEFAULT_ALPHA = 1.0f;

    //自定义的触摸[拖动、滑动]监听
    private final ItemTouchListener listener;

    public SimpleItemTouchHelperCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    /**
     * 是否按住时开启拖动
     * 默认开启，这里通过手动监听的方式处理，忽略
     *
     * @return
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press dragging off, a drag starts only when code calls
        // ItemTouchHelper.startDrag, for example through DragStartListener.
        return false;
    }

    /**
     * 确认是否开启滑动功能
     *
     * @return
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swiping is allowed here, but getMovementFlags still decides per item, and grids allow no
        // swipe direction.
        return true;
    }


    /**
     * 设置滑动方向[0:不能滑动]
     *
     * @param recyclerView
     * @param viewHolder
     * @return
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //Gridlayout支持四个方向，listview一般支持的是上下、或者左右
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN
                    | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            final int swipeFlags = 0;//关闭滑动功能
            return makeMovementFlags(dragFlags, swipeFlags);
        } else {
            //上下、删除[左右]
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            // START and END follow the layout direction, so swiping works the same in
            // right-to-left layouts.
            final int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * 实现拖动功能
     *
     * @param recyclerView
     * @param source
     * @param target
     * @return
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        //同种类型【位置】的item可以互换
        if (source.getItemViewType() != target.getItemViewType())
            return false;
        //通知adapter交换数据
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        // Only items of the same view type may swap; returning true tells the helper that the move
        // was applied.
        return true;
    }


    /**
     * 处理滑动后的删除
     *
     * @param viewHolder
     * @param swipeDir   滑动方向
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        //通知adapter移除数据
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // The item fades as it moves: with a 1000 px item, dX = -250 gives an alpha of 0.75,
            // and a full swipe gives 0.
            float alpha = DEFAULT_ALPHA - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            // The translation is set here because the super call, which would normally apply it,
            // is skipped for swipes.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any state other than idle, a drag or a swipe, lets the holder highlight itself.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof TouchableViewHolder) {
                TouchableViewHolder holder = (TouchableViewHolder) viewHolder;
                holder.onItemSelected();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores full alpha, because a recycled view would otherwise keep the faded look from a
        // swipe.
        viewHolder.itemView.setAlpha(DEFAULT_ALPHA);
        if (viewHolder instanceof TouchableViewHolder) {
            TouchableViewHolder holder = (TouchableViewHolder) viewHolder;
            holder.onItemClear();
        }
    }

}
