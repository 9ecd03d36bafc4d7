package event;

import android.content.Context;

import com.eldatix.clean.activity.CleanAppApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Sends the cleaner's analytics events, with or without attributes, to Umeng.
 */
public class EventReporter {
    public static final String CLEAN_CLICK = "clean_click";
    public static final String ENTRY_CLICK = "entry_click";
    public static final String EVENT_CLEAN = "event_clean";
    public static final String EVENT_ID = "event_id";
    public static final String EVENT_PAGE_SHOW = "event_page_show";
    public static final String EVENT_SCAN_RESULT = "event_scan_result";
    public static final String NOTIFY_CLEAN_ITEM_CLICK = "notify_clean_item_click";
    public static final String PAGE_SHOW = "page_show";
    public static final String REMIND_POPUP_CLICK = "remind_popup_click";
    public static final String cleanClickEvent = "clean_click_event";
    public static final String deep_allclean = "deep_allclean";
    public static final String scanEndEvent = "scan_end_event";

    public static void onEvent(String eventId, EventParams params) {
        MobclickAgent.onEventObject(CleanAppApplication.getInstance(), eventId, params.toMap());
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    // video module
    public static final String CLICK = "click";
    public static final String SHOW = "show";
    public static final String ITEM_CLICK = "item_click";
    public static final String EVENT_BROWSE = "event_browse";
    public static final String EVENT_CLICK = "event_click";
    public static final String EVENT_CONTENT_CLICK = "event_content_click";
}
