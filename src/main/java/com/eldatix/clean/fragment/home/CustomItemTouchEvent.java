package com.eldatix.clean.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

/** Keeps the user's finger off an auto-scrolling header list: the list only moves by itself. */
public class CustomItemTouchEvent implements RecyclerView.OnItemTouchListener {

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        return true;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
