/*
 * Lets a list item ask its Activity or Fragment to start dragging a RecyclerView item by hand.
 */
package com.eldatix.clean.controler;

import android.support.v7.widget.RecyclerView;

public interface DragStartListener {
    /**
     * 用来告诉具体的Activity或者Fragment开始拖动[触摸]
     *
     * @param viewHolder 拖动的item
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
