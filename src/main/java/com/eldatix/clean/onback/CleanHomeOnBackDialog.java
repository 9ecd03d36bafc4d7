/*
 * Shows a full-screen dialog listing three tasks with a score and a shimmer highlight that moves
 * across the unfinished ones. onStart and updateDatas rebuild the list from BackPressFlags, sort
 * it unfinished-first, show the score, and restart a Handler loop. Every 2 s that loop marks the
 * next unfinished row as highlighted and rebinds the adapter. A weakly held DialogHandler forwards
 * messages to handleTick, and onStop clears its queue. Tapping a row posts its BackEvent on
 * EventBus; back or the close button shut the dialog through closeDialog, which also clears the
 * static isOnBackShowing flag.
 */
package com.eldatix.clean.onback;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CleanHomeOnBackDialog extends Dialog implements View.OnClickListener{

    /**
     * These are the message codes sent to the handler. handleTick acts only on mStateIdle, which
     * drives the highlight rotation; mStateActive reaches handleTick but changes nothing there.
     */
    final int mStateIdle = 0;
    final int mStateActive = 1;
    DialogHandler handler;

    ProgressBar progressBar;
    RecyclerView recyclerView;
    CleanHomeOnBackAdapter adapter;
    /**
     * This list is passed to the adapter at creation. It is refilled in place rather than
     * replaced, and each refill is followed by a notify call so the rows are rebound.
     */
    List<BackEvent> items = new ArrayList<>();
    TextView scoreZeroText;
    TextView scoreText;
    ImageView descIcon;
    TextView descText1;
    TextView descText2;

    int mUnfinishedCount = 0;//未完成的item的count
    int currentIndex = 0;//当前高亮的item index
    /**
     * Being static, the flag is shared by all instances. This class sets it true in onCreate and
     * false only in closeDialog.
     */
    public static boolean isOnBackShowing = false;//弹窗是否显示中

    public CleanHomeOnBackDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_on_back);
        isOnBackShowing = true;
        // The handler is created on the thread running onCreate, and that thread's Looper runs
        // every tick.
        handler = new DialogHandler(this);
        findViewById(R.id.fl_btn_close).setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.rv_func);
        adapter = new CleanHomeOnBackAdapter(items);
        // Vertical scrolling is refused, so the list cannot be scrolled by touch.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setAdapter(adapter);
        descIcon = (ImageView) findViewById(R.id.iv_des_icon);
        descText1 = (TextView) findViewById(R.id.tv_desc_1);
        descText2 = (TextView) findViewById(R.id.tv_desc_2);

        scoreText = (TextView)findViewById(R.id.tv_score);
        scoreZeroText = (TextView)findViewById(R.id.tv_score_0);
        progressBar = (ProgressBar) findViewById(com.seldeno.next.R.id.progressBar);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the sorted items, so it does not follow the fixed junk,
                // memory, video order. An analytics click is logged only for types 1, 4 and 2.
                BackEvent item = items.get(position);
                EventBus.getDefault().post(item);

                if(item.type == 1) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowCleanClick);
                }else if(item.type == 4) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowShortVideoClick);
                }else if(item.type == 2) {
                    UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowSpeedClick);
                }

            }
        });
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Stamps the show time under a prefs key; the close dialog writes the same key.
        PrefsCleanUtil.getInstance().putLong("clean_show_onback_page_last_time", System.currentTimeMillis());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Logger.exi("devtag", "CleanHomeOnBackDialog---onStart ---- 164 -- ");
        items.clear();
        buildItems();
        adapter.notifyDataSetChanged();
        // The queue is emptied before new messages go in, so a tick left over from an earlier
        // start cannot run a second rotation alongside the new one.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(mStateActive);
        // If buildItems reached a score of 100, showScore has already closed the dialog and
        // cleared isOnBackShowing. The early return then keeps the rotation from starting.
        if (!isOnBackShowing) {
            return;
        }
        // The rotation restarts at the top row, which after sorting is the first unfinished task
        // when any remain.
        currentIndex = 0;
        handler.sendEmptyMessage(mStateIdle);
    }

    /**
     * 重新生成数据并重新开始高亮轮播
     */
    public void updateDatas() {
        items.clear();
        buildItems();
        adapter.notifyDataSetChanged();
        handler.removeCallbacksAndMessages(null);
        // Unlike onStart, this path restarts the rotation without checking isOnBackShowing.
        handler.sendEmptyMessage(mStateActive);
        currentIndex = 0;
        handler.sendEmptyMessage(mStateIdle);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping the queued ticks stops the 2 s rotation while the dialog is not visible;
        // onStart queues it again.
        handler.removeCallbacksAndMessages(null);
        handler.sendEmptyMessage(mStateActive);
    }

    /**
     * Each finished task adds 25, and another 25 is always added, so the score is 25, 50, 75 or
     * 100. For example, junk and video done with memory not done gives 25 + 25 + 25 = 75.
     */
    private void buildItems() {
        BackPressFlags flags = BackPressFlags.getInstance();
        int score = 0;
        BackEvent item = new BackEvent();
        item.type = 1;
        item.iconId = R.drawable.icon_onback_junk;
        item.title = R.string.clean_onback_title1;
        item.desc = R.string.clean_onback_desc1;
        item.btnDesc = R.string.clean_onback_btn_desc1;
        item.finished = flags.isCleanJunkToday();
        if(item.finished) { score += 25;}

        BackEvent item1 = new BackEvent();
        item1.type = 2;
        item1.iconId = R.drawable.icon_onback_memory;
        item1.title = R.string.clean_onback_title2;
        item1.desc = R.string.clean_onback_desc2;
        item1.btnDesc = R.string.clean_onback_btn_desc2;
        item1.finished = flags.isCleanMemoryToday();
        if(item1.finished) { score += 25;}

        BackEvent item4 = new BackEvent();
        item4.type = 4;
        item4.iconId = R.drawable.icon_onback_video;
        item4.title = R.string.clean_onback_title3;
        item4.desc = R.string.clean_onback_desc3;
        item4.btnDesc = R.string.clean_onback_btn_desc3;
        item4.finished = flags.isCleanShortVideoToday();
        if(item4.finished) { score += 25;}

        items.add(item);
        items.add(item1);
        items.add(item4);

        score += 25;//恒定加25分

        // 未完成的排在前面，其次按类型排序
        Collections.sort(items, new Comparator<BackEvent>() {
            @Override
            public int compare(BackEvent s1, BackEvent s2)
            {
                if(s1.finished && !s2.finished) {
                    return 1;
                }
                if(!s1.finished && s2.finished) {
                    return -1;
                }
                if(s1.type > s2.type){
                    return 1;
                }else if(s1.type < s2.type){
                    return -1;
                }else {
                    // Equal finished state and type fall back to comparing toString() strings.
                    // With the three distinct types built above, this branch is not reached.
                    return s1.toString().compareTo(s2.toString());
                }
            }
        });

        showScore(score);
    }

    /**
     * The description is chosen by score. 100 or more closes the dialog; 51 to 75 shows the
     * warning icon, orange text and the txt21/txt22 strings; anything else, such as 25 or 50,
     * shows the red style. The progress bar is then set straight to the score.
     */
    private void showScore(final int score) {
        if (score >= 100) {
            closeDialog();
        } else if (score <= 75 && score> 50) {
            descIcon.setImageResource(R.drawable.icon_onback_warning);
            descText1.setText(R.string.clean_onback_score_txt21);
            descText1.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ff9900));
            descText2.setText(R.string.clean_onback_score_txt22);
        } else {
            descIcon.setImageResource(R.drawable.icon_main_no_permission);
            descText1.setTextColor(ContextCompat.getColor(getContext(),R.color.color_ff3b30));
            descText1.setText(R.string.clean_onback_score_txt11);
            descText2.setText(R.string.clean_onback_score_txt12);
        }
        progressBar.setProgress(score);

        // A score of 0 hides the numeric label and shows the separate zero label instead.
        // buildItems always passes at least 25.
        if(score > 0){
            scoreText.setVisibility(View.VISIBLE);
            scoreText.setText(""+score + "分");
            scoreZeroText.setVisibility(View.INVISIBLE);
        } else {
            scoreText.setVisibility(View.INVISIBLE);
            scoreZeroText.setVisibility(View.VISIBLE);
        }
        // 布局完成后把分数文字移到进度条对应的位置
        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The margin is the score's share of the bar width; for example, a score of 75 on
                // a 400 px bar gives 300 px. The listener removes itself, so it runs only on the
                // first layout change after this call.
                int width = progressBar.getWidth();
                int progresS = (int)((score/100.0f) * width);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)scoreText.getLayoutParams();
                lp.leftMargin = progresS;
                scoreText.setLayoutParams(lp);
                scoreText.getParent().requestLayout();
                getWindow().getDecorView().removeOnLayoutChangeListener(this);
            }

        });
    }

    private void closeDialog() {
        // Highlights are cleared and the adapter is refreshed before the flag is reset and the
        // dialog dismissed, so no row is left shimmering.
        clearHighlight();
        isOnBackShowing = false;
        onBackPressed();
        dismiss();
    }

    private void clearHighlight() {
        for (int i = 0;i<items.size();i++) {
            items.get(i).highlight = false;
        }
        adapter.notifyDataSetChanged();
    }

    // 每2秒轮流高亮一个未完成的item
    private void handleTick(Message msg) {
        // Sorting puts unfinished rows first, so the indices below mUnfinishedCount are the
        // unfinished ones, and the index wraps there. With two unfinished rows, ticks highlight
        // row 0, then row 1; currentIndex then reaches 2 and goes back to 0. With no unfinished
        // rows, row 0 is flagged, but the adapter shows no shimmer for a finished row.
        if(msg.what == mStateIdle){
            mUnfinishedCount = 0;
            for (int i = 0;i<items.size();i++) {
                BackEvent item = items.get(i);
                if(!item.finished) {
                    mUnfinishedCount ++;
                }
                item.highlight = i == currentIndex;
            }
            adapter.notifyItemRangeChanged(0, items.size());
            // Each tick queues the next one, so the loop keeps running until
            // removeCallbacksAndMessages clears the queue.
            handler.sendEmptyMessageDelayed(mStateIdle,2000);
            currentIndex ++;
            if(currentIndex >= mUnfinishedCount) {
                currentIndex = 0;
            }
        }
    }
    private void onCloseClicked() {
        closeDialog();
        UmengAnalytics.onEvent(UmengAnalytics.cleanExitWindowCloseClick);
    }
    /**
     * The dialog is held only weakly, so delayed ticks do not keep it reachable. Once it has been
     * collected, messages are dropped.
     */
    static class DialogHandler extends Handler {

        WeakReference<CleanHomeOnBackDialog> dialogRef;

        private DialogHandler(CleanHomeOnBackDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            if (dialogRef == null || dialogRef.get() == null) {return;}
            dialogRef.get().handleTick(msg);
        }
    }

    /**
     * Android 9 上通过反射把窗口标记为已获得焦点
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // This runs only when SDK_INT is 28. Any reflection failure is printed and ignored, and
        // the event is always passed on to the superclass.
        int os = Build.VERSION.SDK_INT;
        if(os == 28){
            try {
                Window window = getWindow();
                View mDecorView = window.getDecorView();
                ViewParent decorParent = mDecorView.getParent();
                Field attachInfo = decorParent.getClass().getDeclaredField("mAttachInfo");
                attachInfo.setAccessible(true);
                Object attachInfoValue = attachInfo.get(decorParent);
                Field hasWinFocus = attachInfoValue.getClass().getDeclaredField("mHasWindowFocus");
                hasWinFocus.setAccessible(true);
                hasWinFocus.set(attachInfoValue, true);
                boolean ret = (boolean)hasWinFocus.get(attachInfoValue);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Logger.exi("devtag", "CleanHomeOnBackDialog---onKeyDown ---- 335 -- ");
        // Back is consumed here and handled like the close button, so Dialog's default back
        // handling does not run.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            onCloseClicked();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.fl_btn_close){
            onCloseClicked();
        }
        // Every click, whichever view it came from, is also reported to
        // SensorsDataAutoTrackHelper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public static CleanHomeOnBackDialog start(Context context) {
        CleanHomeOnBackDialog dialog = new CleanHomeOnBackDialog(context);
        // Exceptions from show() are printed and swallowed, and the dialog is returned whether or
        // not it was shown.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }
}
