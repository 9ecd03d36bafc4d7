/*
 * Shows a full-screen popup that lists the engines held in EngineRegistry, using a single lazily
 * created manager. On each showPop call where no window is showing, a new window, adapter and list
 * are built from the registry's current list and selection. The window is then placed under the
 * anchor view, and the optional PopupListener receives onShow. Tapping the content area, closePop
 * and closePopDelay all call onDismiss before dismissing. A popup only appears after the registry
 * holds a selected engine.
 */
package com.seldeno.next.search.searcher.server.engine.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.seldeno.next.R;
import com.seldeno.next.adapter.EngineListAdapter;
import com.seldeno.next.callback.PopupListener;
import com.seldeno.next.common.commonutils.DisplayUtil;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.irecyclerview.IRecyclerView;
import com.seldeno.next.search.searcher.server.engine.config.EngineRegistry;

public class EnginePopupManager {
    private static EnginePopupManager instance;
    private PopupListener listener;
    private PopupWindow popupWindow;
    private View contentView;
    private View anchorView; //响应这个view下拉

    private IRecyclerView recyclerView;
    private EngineListAdapter engineAdapter;

    public static EnginePopupManager getInstance() {
        if(instance == null){
            instance = new EnginePopupManager();
        }
        return instance;
    }

    private EnginePopupManager() {
    }

    /**
     * With no selected engine, a toast is shown and nothing is built, so the fields keep their
     * earlier values, which are null on the first call.
     */
    private void initPopup(Context context){
        if(EngineRegistry.getSelectedEngineData() == null){
            ToastUitl.showShort("引擎数据还未准备好~");
            return;
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_search_engine_layout,null);
        recyclerView = contentView.findViewById(R.id.engine_recycler);
        // The adapter receives the registry's live list and selection, plus this manager itself.
        engineAdapter = new EngineListAdapter(context,EngineRegistry.getEngineData(),EngineRegistry.getSelectedEngineData(),this);
        // Matching the parent in both directions lets contentView cover the area around the list,
        // so a tap there reaches the close handler from setListener.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setAdapter(engineAdapter);
        recyclerView.getLoadMoreFooterView().setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Focusable makes the window take key and touch focus while it is showing.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setAnimationStyle(com.seldeno.next.common.R.style.dialogWindowAnim);
        setListener();
    }

    public void setOnPopListener(PopupListener listener){
        this.listener = listener;
    }

    /**
     * Depends on contentView, so it only works after initPopup has built the view; an earlier call
     * throws NullPointerException.
     */
    public void setListener(){
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isShowing()){
                    closePop();
                }
            }
        });
    }

    /**
     * The listener is told before the window is dismissed; popupWindow must already exist, which
     * means showPop has built it.
     */
    public void closePop(){
        if(listener != null){
            listener.onDismiss();
        }
        popupWindow.dismiss();
    }

    /**
     * Posts the dismissal to the anchor's message queue, delay milliseconds later; this does
     * nothing if showPop has never set an anchor.
     */
    public void closePopDelay(int delay){
        if(anchorView != null){
            anchorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(listener != null){
                        listener.onDismiss();
                    }
                    popupWindow.dismiss();
                }
            }, delay);
        }
    }

    public void showPop(final Context context,View anchorView){
        anchorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        this.anchorView = anchorView;
        // The popup is rebuilt on each open, so the list reflects whatever the registry holds at
        // that moment.
        if(!isShowing()){
            initPopup(context);
        }
        if(popupWindow != null && !popupWindow.isShowing()){
            // Above API 23, the top edge is placed at the anchor height plus the status bar
            // height; for example, a 48px anchor and a 72px status bar give y = 120. Older
            // versions drop the popup directly below the anchor.
            if (Build.VERSION.SDK_INT > 23) {
                int marginTop = this.anchorView.getHeight() + DisplayUtil.getStatusBarHeight(context);
                popupWindow.showAtLocation(this.anchorView, Gravity.NO_GRAVITY,0,marginTop);
            } else {
                popupWindow.showAsDropDown(this.anchorView);
            }
        }
        // onShow fires on every call, even if the window was already showing, and receives null if
        // no window has ever been built.
        if(listener != null){
            listener.onShow(popupWindow);
        }
    }

    public boolean isShowing(){
        return popupWindow == null ? false : popupWindow.isShowing();
    }
}
