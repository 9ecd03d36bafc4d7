package event;

/**
 * Names of the attributes sent with analytics events.
 */
public class EventKeys {
    public static final String CLEAN_CONTENT = "clean_content";
    public static final String CLEAN_SIZE = "clean_size";
    public static final String ENTRY_SOURCE = "entry_source";
    public static final String CLEAN_TYPES = "clean_types";
    public static final String FEATURE_NAME = "feature_name";
    public static final String FUNCTION = "function";
    public static final String FUNCTION_COUNT = "function_count";
    public static final String FUNCTION_NAME = "function_name";
    public static final String FUNCTION_SET = "function_set";
    public static final String GARBAGE_ITEMS = "garbage_items";
    public static final String GARBAGE_SIZE = "garbage_size";
    public static final String HAS_GARBAGE = "has_garbage";
    public static final String HAS_SELECTION = "has_selection";
    public static final String IS_CLEANED = "is_cleaned";
    public static final String ITEM_LIST = "item_list";
    public static final String ITEM_NAMES = "item_names";
    public static final String ITEM_SIZES = "item_sizes";
    public static final String KEY_ITEMS = "key_items";
    public static final String KEY_LIST = "key_list";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_SIZES = "key_sizes";
    public static final String KEY_TITLE = "key_title";
    public static final String NOTIFICATION_NUM = "notification_num";
    public static final String PAGE = "page";
    public static final String PAGE_NAME = "page_name";
    public static final String SCAN_COST_TIME = "scan_cost_time";
    public static final String SCAN_DURATION = "scan_duration";
    public static final String function = "function";
    public static final String garbageItems = "garbage_items";
    public static final String garbageSize = "garbage_size";
    public static final String hasGarbage = "has_garbage";
    public static final String name = "name";
    public static final String page = "page";
    public static final String scanDuration = "scan_duration";
    public static final String secondaryname = "secondaryname";

    // video module
    public static final String AREA = "area";
    public static final String CHANNEL_NAME = "channel_name";
    public static final String CONTENT_ID = "content_id";
    public static final String CONTENT_SOURCE = "content_source";
    public static final String CONTENT_TITLE = "content_title";
    public static final String CONTENT_TYPE = "content_type";
    public static final String CONTENT_URL = "content_url";
    public static final String EXTRA_FIELD = "extra_field";
    public static final String FILTER = "filter";
    public static final String IS_AD = "is_ad";
    public static final String IS_VIDEO = "is_video";
    public static final String LIST_TYPE = "list_type";
    public static final String MEDIA_NAME = "media_name";
    public static final String PAGE_TITLE = "page_title";
    public static final String PLAY_NUM = "play_num";
    public static final String SOURCE_NAME = "source_name";
    public static final String SUB_TYPE = "sub_type";
    public static final String TAG_ID = "tag_id";
    public static final String TAG_NAME = "tag_name";
    public static final String TITLE = "title";
    public static final String VIDEO_ID = "video_id";
    public static final String H5_URL = "h5_url";

    /** 完成页的退出方式（"返回"/"关闭"），上报退出事件时带上 */
    public static String exitType;
}
