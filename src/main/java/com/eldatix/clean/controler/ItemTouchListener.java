package com.eldatix.clean.controler;

/** Told when a dragged item moves to another position or is swiped away. */
public interface ItemTouchListener {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
