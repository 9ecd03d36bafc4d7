/*
 * Base reader view that hosts a FramePager, wires it to a ReaderClient and turns pager taps and
 * action broadcasts into reader actions. The client must be set with setReaderClient before init.
 * init registers event-bus listeners, applies the theme and eye protection, then waits for an
 * asynchronous top cutout height before it configures the pager and reloads the saved chapter.
 * Page and chapter events on the event bus update the progress recorder, and chapter changes also
 * reload the frame controller. A receiver that lives while the view is attached handles theme,
 * layout and auto-paging broadcasts, and window focus pauses or resumes auto paging.
 */
package com.bytedance.novel.proguard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import com.dragon.reader.lib.ReaderClient;
import com.dragon.reader.lib.model.ChangeType;
import com.dragon.reader.lib.pager.ClickInfo;
import com.dragon.reader.lib.pager.FramePager;
import com.dragon.reader.lib.pager.PagerGestureListener;

import java.util.Collections;

/**
 * Implements PagerGestureListener so the pager's previous, middle and next taps and its gesture
 * start and end reach the callbacks at the end of this class once applyReaderSettings registers
 * this view.
 */
public abstract class AbstractReaderView<T extends ReaderData> extends FrameLayout implements PagerGestureListener {
    /**
     * Must be set through setReaderClient before init or any callback runs, because nearly every
     * method dereferences it directly.
     */
    protected ReaderClient readerClient;
    /**
     * Built once in the constructor by createPager, after the layout has been inflated into this
     * view.
     */
    protected final FramePager pager;
    /**
     * Created lazily on the first attach and reused across later detach and attach cycles.
     */
    protected ActionReceiver receiver;
    /**
     * Top cutout height as emitted by getConcaveHeight; it stays 0 until that emit arrives and is
     * also 0 when no cutout is found.
     */
    protected int notchHeight;

    public AbstractReaderView(Context context) {
        this(context, null);
    }

    public AbstractReaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbstractReaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both abstract calls run inside the superclass constructor chain, before subclass field
        // initializers, so getLayoutId and createPager must not rely on subclass fields.
        inflate(context, getLayoutId(), this);
        pager = createPager();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver only listens while the view is attached to a window, so broadcasts sent
        // while it is detached are not handled.
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    public void init() {
        // Listeners are registered first so the chapter event posted later by refreshChapter is
        // caught by the ChapterChangeEvent listener and reloads the chapter.
        registerListeners(readerClient);
        applyTheme();
        applyEyeProtection();
        // On API 28+ the height is emitted from a posted Runnable, so pager setup and the first
        // chapter reload below happen only after the view has processed that post.
        getConcaveHeight().subscribe(new ValueConsumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                AbstractReaderView.this.notchHeight = integer;
                // The height is stored in the reader config before applyReaderSettings and
                // refreshChapter, so the reload they trigger already sees the new value.
                AbstractReaderView.this.readerClient.getReaderConfig().setConcaveHeight(integer);
                applyReaderSettings(AbstractReaderView.this.readerClient);
                onNotchHeightChanged(integer);
                refreshChapter();
            }
        });
    }

    public void setReaderClient(ReaderClient readerClient) {
        this.readerClient = readerClient;
    }

    public FramePager getPager() {
        return pager;
    }

    public ReaderClient getReaderClient() {
        return readerClient;
    }

    /**
     * Re-posts the recorder's saved position as a ChapterChangeEvent with source 1, which sends it
     * through the listener from registerListeners: the position is saved again and that chapter is
     * reloaded.
     */
    protected void refreshChapter() {
        ChapterPosition position = readerClient.getProgressRecorder().getPosition();
        sendChapterEvent(position.getChapterId(), position.getIndex(), 1);
    }

    public void sendChapterEvent(String itemId, int index, int type) {
        // The type argument becomes the event source and ends up in the reloaded page's extras
        // under reader_lib_source.
        String bookIdx = readerClient.getBookDataProvider().getBookInfo().getBookId();
        ChapterChangeEvent event = new ChapterChangeEvent(bookIdx, itemId, index);
        event.setSource(type);
        readerClient.getEventBus().post(event);
    }

    protected void registerListeners(ReaderClient client) {
        // Saves the chapter id and index of each page the reader lands on; null pages and
        // InsertedPageData are skipped, so an inserted page is never recorded as progress.
        client.getEventBus().register(new EventCallback<PageChangeEvent>() {
            @Override
            public void onEvent(PageChangeEvent event) {
                PageData data = event.getPage();
                if (data == null || data instanceof InsertedPageData) {
                    return;
                }
                ChapterPosition position = new ChapterPosition(data.getChapterId(), data.getIndex());
                client.getProgressRecorder().savePosition(position);
            }
        });
        // Example: an event with chapter id "c2", index 3 and source 1 saves position ("c2", 3),
        // then reloads with a PageData for index 3 with no lines, chapter id "c2" and
        // reader_lib_source 1. A null or empty chapter id is ignored.
        client.getEventBus().register(new EventCallback<ChapterChangeEvent>() {
            @Override
            public void onEvent(ChapterChangeEvent event) {
                String chapterId = event.getChapterId();
                int index = event.getIndex();
                if (TextUtils.isEmpty(chapterId)) {
                    return;
                }
                ChapterPosition position = new ChapterPosition(chapterId, index);
                client.getProgressRecorder().savePosition(position);
                // The empty list gives the PageData no lines of its own; it only carries the
                // target chapter, index and source into reload.
                PageData data = new PageData(index, Collections.emptyList());
                data.setChapterId(chapterId);
                data.putExtra("reader_lib_source", event.getSource());
                client.getFrameController().reload(data, ChangeType.TYPE_CHAPTER_CHANGE);
            }
        });
    }

    /**
     * The only call shown is from the cutout callback in init, so through this path the turn mode,
     * controller and this gesture listener reach the pager only after the height is known.
     */
    protected void applyReaderSettings(ReaderClient client) {
        pager.setPageTurnMode(client.getReaderConfig().getPageTurnMode());
        pager.setController(client.getFrameController());
        pager.setPagerGestureListener(this);
    }

    /**
     * Emits the top cutout height. On API 28+ it reads the DisplayCutout safe inset from the root
     * window insets inside a posted Runnable, because those insets are null until the view is
     * attached. Below 28 it asks NotchUtils. Missing insets, a missing cutout or no notch each
     * emit 0.
     */
    private AsyncValue<Integer> getConcaveHeight() {
        return AsyncValue.create(new ValueSource<Integer>() {
            @Override
            public void subscribe(ValueEmitter<Integer> emitter) throws Exception {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            WindowInsets windowInsets = AbstractReaderView.this.getRootWindowInsets();
                            if (windowInsets != null) {
                                DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                                if (displayCutout != null) {
                                    int height = displayCutout.getSafeInsetTop();
                                    ReaderLog.info("挖孔高度为: %d", height);
                                    emitter.emit(height);
                                    return;
                                }
                            }
                            emitter.emit(0);
                        }
                    });
                } else {
                    if (NotchUtils.hasNotch(AbstractReaderView.this.getContext())) {
                        // The cast drops any fractional part of the notch height.
                        int height = (int) NotchUtils.getNotchHeight(AbstractReaderView.this.getContext(), false);
                        ReaderLog.info("挖孔高度为: %d", height);
                        emitter.emit(height);
                    } else {
                        emitter.emit(0);
                    }
                }
            }
        });
    }

    /**
     * Paints the pager with the configured background color and has the frame controller redraw.
     * The status bar is set light for every theme value except 5.
     */
    public void applyTheme() {
        int color = readerClient.getReaderConfig().getBackgroundColor();
        pager.setBackgroundColor(color);
        readerClient.getFrameController().redraw();
        ScreenUtils.setLightStatusBar(getActivity().getWindow(), readerClient.getReaderConfig().getTheme() != 5);
    }


    /**
     * Called after the height is stored and the pager is configured, and before the chapter
     * refresh.
     */
    protected abstract void onNotchHeightChanged(int height);

    /**
     * Invoked from init and again on each eye-protection broadcast.
     */
    protected abstract void applyEyeProtection();

    /**
     * Layout that the constructor inflates into this view before createPager runs.
     */
    protected abstract int getLayoutId();

    /**
     * A null return makes showMenu show nothing.
     */
    protected abstract Dialog createMenuDialog(ClickInfo pageIndex);

    /**
     * Called exactly once from the constructor; its result becomes the final pager field.
     */
    protected abstract FramePager createPager();

    /**
     * Maps each action registered in registerReceiver to a reader update; an action with no
     * matching case does nothing.
     */
    protected ActionReceiver createReceiver(Context context) {
        return new ActionReceiver(context) {
            @Override
            public void onReceive(Context context, Intent intent, String action) {
                switch (action) {
                    case "reader_lib_theme_changed":
                        AbstractReaderView.this.applyTheme();
                        break;
                    case "reader_lib_eye_protection_change":
                        AbstractReaderView.this.applyEyeProtection();
                        break;
                    case "reader_lib_action_page_turn_mode_changed":
                        // The new mode is always applied to the pager. A full reload is added only
                        // when the config reports scroll mode or the pager's old mode, read before
                        // it is replaced, is a scroll turn mode. Other mode changes just swap the
                        // mode without a relayout.
                        final int mode = AbstractReaderView.this.readerClient.getReaderConfig().getPageTurnMode();
                        boolean isAutoScrolling = AbstractReaderView.this.readerClient.getReaderConfig().isScrollMode();
                        boolean isSupportMode = AbstractReaderView.this.readerClient.getReaderConfig().isScrollTurnMode(pager.getPageTurnMode());
                        if (isAutoScrolling || isSupportMode) {
                            AbstractReaderView.this.pager.setPageTurnMode(mode);
                            AbstractReaderView.this.readerClient.getFrameController().reload(new RefreshArgs(), ChangeType.TYPE_PAGE_TURN_MODE_CHANGE);
                        } else {
                            AbstractReaderView.this.pager.setPageTurnMode(mode);
                        }
                        break;
                    case "reader_lib_action_auto_page_state_changed":
                        // A missing extra defaults to 0, which is handled as stop.
                        int targetState = intent.getIntExtra("key_auto_page_state", 0);
                        ReaderLog.info("接收到自动翻页状态的广播, targetState = %d", targetState);
                        switch (targetState) {
                            // State 0 stops auto paging: the pager stops, the stop and cancel
                            // hooks run in that order, and the config restores the turn mode saved
                            // before auto paging began.
                            case 0:
                                AbstractReaderView.this.pager.stopAutoPage();
                                AbstractReaderView.this.onAutoPageStop();
                                AbstractReaderView.this.onAutoPageCancel();
                                AbstractReaderView.this.readerClient.getReaderConfig().updatePageTurnMode(AbstractReaderView.this.readerClient.getReaderConfig().getPreviousPageTurnMode());
                                break;
                            // State 1 writes mode 5 into the config in both branches. In scroll
                            // mode the pager starts at once. Otherwise the start waits for the
                            // next PageLayoutEvent and then 200 ms more, so paging begins on the
                            // newly laid-out pages.
                            case 1:
                                if (AbstractReaderView.this.readerClient.getReaderConfig().isScrollMode()) {
                                    AbstractReaderView.this.readerClient.getReaderConfig().updatePageTurnMode(5);
                                    AbstractReaderView.this.pager.startAutoPage();
                                    AbstractReaderView.this.onAutoPageStart();
                                } else {
                                    AbstractReaderView.this.readerClient.getReaderConfig().updatePageTurnMode(5);

                                    onAutoPageStart();
                                    // 等待重新排版完成后再开始自动翻页
                                    readerClient.getEventBus().register(new EventCallback<PageLayoutEvent>() {
                                        @Override
                                        public void onEvent(PageLayoutEvent event) {
                                            // One-shot listener: it unregisters itself on the
                                            // first layout event, so later layouts do not restart
                                            // auto paging.
                                            readerClient.getEventBus().unregister(this);
                                            AbstractReaderView.this.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    AbstractReaderView.this.pager.startAutoPage();
                                                }
                                            }, 200L);
                                        }
                                    });
                                }
                                break;
                            // State 2 only pauses; a later state 1 or handleWindowFocus regaining
                            // focus starts it again.
                            case 2:
                                AbstractReaderView.this.pager.pauseAutoPage();
                                break;
                            default:
                                break;
                        }
                        break;
                    case "reader_lib_action_text_size_changed":
                        AbstractReaderView.this.readerClient.getFrameController().reload(new RefreshArgs(), ChangeType.TYPE_TEXT_SIZE_CHANGE);
                        break;
                    case "reader_lib_line_spacing_mode_changed":
                        AbstractReaderView.this.readerClient.getFrameController().reload(new RefreshArgs(), ChangeType.TYPE_LINE_SPACING_MODE_CHANGE);
                        break;
                    case "reader_lib_font_style_changed":
                        AbstractReaderView.this.readerClient.getFrameController().reload(new RefreshArgs(), ChangeType.TYPE_FONT_STYLE_CHANGE);
                        break;
                    case "reader_lib_action_auto_page_speed_changed":
                        // A missing extra gives gear 3; the gear is saved in the config and
                        // applied to the pager.
                        final int speed = intent.getIntExtra("key_auto_page_speed_gear", 3);
                        AbstractReaderView.this.readerClient.getReaderConfig().setAutoPageSpeed(speed);
                        pager.setSpeedGear(speed);
                        break;
                }
            }
        };
    }

    /**
     * Subclass hook; in the non-scroll start path it runs before the pager actually starts.
     */
    protected void onAutoPageStart() {
    }

    protected void onAutoPageStop() {
    }

    protected void onStateReset() {
    }

    /**
     * Runs right after onAutoPageStop when a broadcast turns auto paging off.
     */
    protected void onAutoPageCancel() {
    }

    /**
     * Every action listed here needs a matching case in createReceiver to have any effect.
     */
    protected void registerReceiver() {
        if (receiver == null) {
            receiver = createReceiver(getContext());
        }
        receiver.register(
                "reader_lib_theme_changed",
                "reader_lib_eye_protection_change",
                "reader_lib_action_page_turn_mode_changed",
                "reader_lib_action_text_size_changed",
                "reader_lib_line_spacing_mode_changed",
                "reader_lib_font_style_changed",
                "reader_lib_action_auto_page_state_changed",
                "reader_lib_action_auto_page_speed_changed"
        );
    }

    /**
     * Skips cleanup when no receiver has been created.
     */
    protected void unregisterReceiver() {
        if (receiver != null) {
            receiver.unregister();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        handleWindowFocus(hasWindowFocus);
    }

    /**
     * 根据窗口焦点暂停或恢复自动翻页
     *
     * @param hasWindowFocus 是否有焦点
     */
    protected void handleWindowFocus(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            if (pager.isInSelection()) {
                // 划线状态
                ReaderLog.info("划线状态，不恢复自动翻页");
                return;
            }
            if (pager.isAutoPagePaused()) {
                ReaderLog.info("页面获得焦点，恢复自动翻页");
                pager.startAutoPage();
            }
        } else {
            if (pager.isAutoPageRunning()) {
                ReaderLog.info("页面失去焦点，暂停自动翻页");
                pager.pauseAutoPage();
            }
        }
    }

    public Activity getActivity() {
        return ScreenUtils.findActivity(getContext());
    }

    /**
     * Returns true when the frame controller intercepts the click, and the callers then skip their
     * action. The type is 1 for the middle tap, 2 for previous and 3 for next.
     */
    protected boolean canTurnPage(int detectType) {
        return readerClient.getFrameController().interceptClick(detectType);
    }

    /**
     * 向前翻页的回调
     *
     * @param info 翻页的信息
     */
    @Override
    public void onPreviousClick(ClickInfo info) {
        ReaderLog.debug("onPreviousClick");
        if (canTurnPage(2)) {
            return;
        }
        // The dispatcher is notified before the target frame turns back one page.
        readerClient.getGestureDispatcher().onPreviousClick(info);
        info.getTarget().turnPrevious();
    }

    /**
     * 点击事件的回调
     *
     * @param info 点击时页面的信息
     */
    @Override
    public void onMiddleClick(ClickInfo info) {
        ReaderLog.debug("onMiddleClick");
        if (canTurnPage(1)) {
            return;
        }
        readerClient.getGestureDispatcher().onMiddleClick(info);
        showMenu(info);
    }

    /**
     * 显示菜单栏
     *
     * @param info 点击时的页面数据 或者为本身
     */
    public void showMenu(ClickInfo info) {
        // Without click info, a synthetic one is built at the pager's pivot point, so
        // createMenuDialog always receives non-null info.
        if (info == null) {
            info = new ClickInfo(getPager());
            info.setTouchPoint(new PointF(getPager().getPivotX(), getPager().getPivotY()));
        }
        Dialog dialog = createMenuDialog(info);
        if (dialog != null) {
            ReaderLog.debug("显示菜单栏.");
            dialog.show();
        }
    }

    /**
     * 向后翻页的回调
     *
     * @param info 翻页的信息
     */
    @Override
    public void onNextClick(ClickInfo info) {
        ReaderLog.debug("onNextClick");
        if (canTurnPage(3)) {
            return;
        }

        readerClient.getGestureDispatcher().onNextClick(info);
        info.getTarget().turnNext();
    }

    @Override
    public void onGestureStart() {
        // Gesture start and end are passed unchanged to the reader's gesture dispatcher.
        readerClient.getGestureDispatcher().onGestureStart();
    }

    @Override
    public void onGestureEnd() {
        readerClient.getGestureDispatcher().onGestureEnd();
    }
}
