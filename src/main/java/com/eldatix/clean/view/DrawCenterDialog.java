/*
 * Full-screen dialog that shows randomly generated claim messages scrolling across a danmaku view,
 * above a tappable background. A tap on the background opens a rewarded-video ad activity and
 * first uploads a "popclick" welfare report carrying the dialog's name and location; without
 * network it only shows a toast. onCreate wires the clicks and then initEnv configures the view,
 * whose prepared callback starts drawing and launches a background thread that adds one message
 * every 0.5 to 2 seconds. The showDanmaku flag links that thread to the lifecycle: detaching
 * clears it and releases the view.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.ad.view.CleanRewadOrFullVideoAdActivity;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.RandomUtils;
import com.eldatix.toutiao.R;

import app.module.feature.welfare.WelFareInfo;
import app.module.feature.welfare.parser.DanmakuParserFactory;
import app.module.feature.welfare.stuffer.WelFareCacheStuffer;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DrawCenterDialog extends Dialog {

    public String name;
    public int    location;

    /**
     * welFareName and number are stored as name and location and go into every report sent on a
     * background tap.
     */
    public DrawCenterDialog(@NonNull Context context, String welFareName, int number) {
        super(context, R.style.Dialog_Fullscreen);
        this.name = welFareName;
        this.location = number;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draw_center_dialog);

        this.setCanceledOnTouchOutside(true);
        Window dialogWindow = this.getWindow();
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Makes the status bar translucent so the full-screen layout also covers the area behind
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        findViewById(R.id.bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network, no report is uploaded and no ad is opened.
                if (!NetworkUtil.hasNetWork()) {
                    ToastUitl.show(CleanAppApplication.getInstance().getString(R.string.clean_func_lock_net), 3);
                } else {
                    WelFareInfo info = new WelFareInfo();
                    info.setWelFareName(name);
                    info.setWelFareLocation(location);
                    info.setWelFareReportType("popclick");
                    HttpClientController.uploadWelFareInfo(info);
                    Intent intent = new Intent(getContext(), CleanRewadOrFullVideoAdActivity.class);
                    intent.putExtra("key_for_full_ad_code", "clean_myself_flcenter_jlvideo");
                    getContext().startActivity(intent);
                }
            }
        });

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        initEnv();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag is cleared first so the generator loop stops at its next check. Nulling the
        // field then makes any addDanmaku call still in flight return early.
        showDanmaku = false;
        if (mDanmakuView != null) {
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pausing is only attempted once the view has finished preparing.
        if (mDanmakuView != null && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    /**
     * Passed to the cache stuffer in initView. When the library releases a danmaku, Spanned text
     * is replaced with an empty string, while plain strings are left as they are.
     */
    public BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {
        @Override
        public void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread) {
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
            if (danmaku.text instanceof Spanned) {
                danmaku.text = "";
            }
        }
    };


    public IDanmakuView    mDanmakuView;
    public DanmakuContext mDanmakuContext;
    public BaseDanmakuParser    mParserBase;
    /**
     * Written by the prepared callback and onDetachedFromWindow and read by the generator thread;
     * volatile so that thread's loop sees the change.
     */
    public volatile boolean        showDanmaku;

    private void initEnv() {
        Map<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 3); // 滚动弹幕最大显示3行
        // 设置是否禁止重叠
        Map<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, true);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, true);

        // The layout view must implement IDanmakuView, otherwise this cast throws.
        mDanmakuView = (IDanmakuView) findViewById(R.id.wel_fare_danmaku);
        mDanmakuContext = DanmakuContext.create();
        // The context pairs the custom stuffer with mCacheStufferAdapter and applies the line
        // limit, overlap settings and a margin of 40 to every danmaku the view draws.
        mDanmakuContext.setCacheStuffer(new WelFareCacheStuffer(getContext()), mCacheStufferAdapter)
                .setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        mParserBase = DanmakuParserFactory.createParser(null);


        mDanmakuView.enableDanmakuDrawingCache(true);
        mDanmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void updateTimer(DanmakuTimer timer) {
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {
            }

            // The view is started before generation begins, so each added danmaku gets a running
            // current time from the view.
            @Override
            public void prepared() {
                showDanmaku = true;
                mDanmakuView.start();
                generateSomeDanmaku();
            }
        });
        mDanmakuView.prepare(mParserBase, mDanmakuContext);

        // Acts only if the view is already prepared and in the paused state at this point.
        if (mDanmakuView != null && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    public Random random = new Random();

    /**
     * 向弹幕View中添加一条弹幕
     *
     * @param content     弹幕的具体内容
     * @param withBorder  弹幕是否有边框
     */
    private void addDanmaku(String content, boolean withBorder) {
        // Reads the field once into a local so that onDetachedFromWindow nulling it on another
        // thread cannot cause a failure between the check and the use.
        IDanmakuView view = mDanmakuView;
        if (view == null) {
            return;
        }
        BaseDanmaku danmaku = mDanmakuContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        danmaku.text = content;
        danmaku.textSize = sp2px(15);
        danmaku.textColor = Color.WHITE;
        // Stamping the danmaku with the view's current time makes it appear immediately instead of
        // at a past or future position.
        danmaku.setTime(view.getCurrentTime());
        if (withBorder) {
            danmaku.borderColor = Color.GREEN;
        }
        view.addDanmaku(danmaku);

    }

    /**
     * Rounds to the nearest pixel: 15 sp with scaledDensity 3.0 gives 15 * 3.0 + 0.5 = 45.5, which
     * truncates to 45.
     */
    public int sp2px(float sp) {
        float fontScale = CleanAppApplication.getInstance().getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * fontScale + 0.5f);
    }

    /**
     * 随机生成一些弹幕内容
     */
    private void generateSomeDanmaku() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (showDanmaku) {
                    Logger.i(Logger.TAG,"zhangsan","DrawWelFareDialog---run----149--   = ");
                    // Each message is one of two prefixes chosen 50/50, then RandomUtils output
                    // with an argument of 4, 5 or 6, then a fixed suffix.
                    String content = (random.nextInt(2) == 0 ? "游客" : "用户") +
                            RandomUtils.getCharAndNumr2(random.nextInt(3) + 4) + "**已领取";
                    addDanmaku(content, false);
                    // The pause is 500 to 1999 ms, because nextInt(1500) yields 0 to 1499.
                    long sleepTime = 500 + random.nextInt(1500);
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // An interrupt is only logged; the loop keeps going until showDanmaku
                        // turns false.
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

}
