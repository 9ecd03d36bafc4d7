// Stand-in for the novel SDK's reader library (com.dragon.reader.lib): ReaderClient, a reader's settings, progress, event bus and frame control.
package com.dragon.reader.lib;

import com.bytedance.novel.proguard.ChapterPosition;
import com.bytedance.novel.proguard.EventCallback;
import com.bytedance.novel.proguard.RefreshArgs;
import com.dragon.reader.lib.pager.ClickInfo;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReaderClient {
    private final ReaderConfig readerConfig = new ReaderConfig();
    private final ProgressRecorder progressRecorder = new ProgressRecorder();
    private final BookDataProvider bookDataProvider;
    private final EventBus eventBus = new EventBus();
    private final FrameController frameController = new FrameController();
    private final GestureDispatcher gestureDispatcher = new GestureDispatcher();

    public ReaderClient(String bookId) {
        bookDataProvider = new BookDataProvider(new BookInfo(bookId));
    }

    public ReaderConfig getReaderConfig() {
        return readerConfig;
    }

    public ProgressRecorder getProgressRecorder() {
        return progressRecorder;
    }

    public BookDataProvider getBookDataProvider() {
        return bookDataProvider;
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    public FrameController getFrameController() {
        return frameController;
    }

    public GestureDispatcher getGestureDispatcher() {
        return gestureDispatcher;
    }

    public static class ReaderConfig {
        private int concaveHeight;
        private int pageTurnMode = 1;
        private int previousPageTurnMode = 1;
        private int backgroundColor = 0xFFF5F0E6;
        private int theme = 1;
        private int autoPageSpeed = 3;

        public void setConcaveHeight(int concaveHeight) {
            this.concaveHeight = concaveHeight;
        }

        public int getPageTurnMode() {
            return pageTurnMode;
        }

        public int getPreviousPageTurnMode() {
            return previousPageTurnMode;
        }

        public void updatePageTurnMode(int mode) {
            previousPageTurnMode = pageTurnMode;
            pageTurnMode = mode;
        }

        /** Mode 4 scrolls; mode 5 is auto paging. */
        public boolean isScrollTurnMode(int mode) {
            return mode == 4;
        }

        public boolean isScrollMode() {
            return isScrollTurnMode(pageTurnMode);
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getTheme() {
            return theme;
        }

        public void setAutoPageSpeed(int autoPageSpeed) {
            this.autoPageSpeed = autoPageSpeed;
        }
    }

    public static class ProgressRecorder {
        private ChapterPosition position = new ChapterPosition(null, 0);

        public ChapterPosition getPosition() {
            return position;
        }

        public void savePosition(ChapterPosition position) {
            this.position = position;
        }
    }

    public static class BookInfo {
        private final String bookId;

        BookInfo(String bookId) {
            this.bookId = bookId;
        }

        public String getBookId() {
            return bookId;
        }
    }

    public static class BookDataProvider {
        private final BookInfo bookInfo;

        BookDataProvider(BookInfo bookInfo) {
            this.bookInfo = bookInfo;
        }

        public BookInfo getBookInfo() {
            return bookInfo;
        }
    }

    /** Hands each posted event to the callbacks registered for its type. */
    public static class EventBus {
        private final List<EventCallback<?>> callbacks = new CopyOnWriteArrayList<>();

        public void register(EventCallback<?> callback) {
            callbacks.add(callback);
        }

        public void unregister(EventCallback<?> callback) {
            callbacks.remove(callback);
        }

        @SuppressWarnings("unchecked")
        public void post(Object event) {
            for (EventCallback<?> callback : callbacks) {
                Class<?> type = eventType(callback);
                if (type == null || type.isInstance(event)) {
                    ((EventCallback<Object>) callback).onEvent(event);
                }
            }
        }

        private static Class<?> eventType(EventCallback<?> callback) {
            for (Type t : callback.getClass().getGenericInterfaces()) {
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == EventCallback.class) {
                    Type arg = ((ParameterizedType) t).getActualTypeArguments()[0];
                    return arg instanceof Class ? (Class<?>) arg : null;
                }
            }
            return null;
        }
    }

    public static class FrameController {
        private RefreshArgs lastReload;
        private int lastChangeType;
        private int page;

        public void reload(RefreshArgs args, int changeType) {
            lastReload = args;
            lastChangeType = changeType;
        }

        public void redraw() {
        }

        /** No click is intercepted. */
        public boolean interceptClick(int detectType) {
            return false;
        }

        public void turn(int delta) {
            page = Math.max(0, page + delta);
        }
    }

    public static class GestureDispatcher {
        public void onPreviousClick(ClickInfo info) {
        }

        public void onMiddleClick(ClickInfo info) {
        }

        public void onNextClick(ClickInfo info) {
        }

        public void onGestureStart() {
        }

        public void onGestureEnd() {
        }
    }
}
