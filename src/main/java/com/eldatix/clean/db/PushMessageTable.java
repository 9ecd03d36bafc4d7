/*
 * Names the columns of push_message_table and builds the CREATE TABLE statement that DbHelper runs
 * when the database is first created. DbHelper's version 1 upgrade adds the last three of these
 * columns by their literal names, so the constants and that upgrade SQL have to agree.
 */
package com.eldatix.clean.db;

public class PushMessageTable {
    public static final String TABLE_NAME = "push_message_table";
    /**
     * Despite its name, this is the autoincrementing integer row key, not the message id;
     * COLUMN_MSG_ID below is a separate TEXT column.
     */
    public static final String COLUMN_ID = "column_message_id";
    public static final String COLUMN_TYPE = "column_type";
    public static final String COLUMN_TITLE = "column_title";
    public static final String COLUMN_CONTENT = "column_content";
    public static final String COLUMN_ICON = "column_icon";
    public static final String COLUMN_URL = "column_url";
    public static final String COLUMN_URL_OPEN_TYPE = "column_url_open_type";
    /**
     * SQLite has no LONG type. Under SQLite's affinity rules this declared type, used by every
     * LONG column here, gives NUMERIC affinity, which stores whole numbers as integers.
     */
    public static final String COLUMN_TIMESTAMP = "column_timestamp";
    //反馈内容
    public static final String COLUMN_FEEDBACK_CONTENT = "column_feedback_content";
    //反馈时间
    public static final String COLUMN_FEEDBACK_TIMESTAMP = "column_feedback_timestamp";
    //回复内容
    public static final String COLUMN_FEEDBACK_REPLY_CONTENT = "column_feedback_reply_content";
    //回复图片
    public static final String COLUMN_FEEDBACK_REPLY_IMAGE = "column_feedback_reply_image";
    //回复时间
    public static final String COLUMN_FEEDBACK_REPLY_TIMESTAMP = "column_feedback_reply_timestamp";
    //阅读状态
    public static final String COLUMN_READ_STATUS = "column_read_status";
    /**
     * Integer flag column that defaults to 0 when an insert omits it.
     */
    public static final String COLUMN_IS_NEED_WX_LOGIN = "column_is_need_wx_login";
    //消息ID
    public static final String COLUMN_MSG_ID = "column_msg_id";
    /**
     * Integer status column that defaults to 0 when an insert omits it.
     */
    public static final String COLUMN_REPORT_STATUS = "column_report_status";
    //通知ID
    public static final String COLUMN_NOTIFY_ID = "column_notify_id";
    //图片宽
    public static final String COLUMN_IMAGE_WIDTH = "column_image_width";
    //图片高
    public static final String COLUMN_IMAGE_HEIGHT = "column_image_height";
    //是否可分享
    public static final String COLUMN_SHAREABLE = "column_shareable";
    //分享语
    public static final String COLUMN_SHARE_DIALOG_CONTENT = "column_share_dialog_content";
    //自身的class标识
    public static final String COLUMN_CLASS_CODE = "column_class_code";

    /**
     * Package-private, so only code in this package, such as DbHelper, can use it. The type column
     * is the only NOT NULL column without a default, so every insert must supply it. Rows that
     * already exist when the upgrade adds the last three columns get shareable 0 and null for the
     * two text columns.
     */
    static final String CREATE =
            "CREATE TABLE " + TABLE_NAME + " ("
                    + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_TYPE + " INTEGER NOT NULL,"
                    + COLUMN_TITLE + " TEXT,"
                    + COLUMN_CONTENT + " TEXT,"
                    + COLUMN_ICON + " TEXT,"
                    + COLUMN_URL + " TEXT,"
                    + COLUMN_URL_OPEN_TYPE + " INTEGER,"
                    + COLUMN_TIMESTAMP + " LONG,"
                    + COLUMN_FEEDBACK_CONTENT + " TEXT, "
                    + COLUMN_FEEDBACK_TIMESTAMP + " LONG,"
                    + COLUMN_FEEDBACK_REPLY_CONTENT + " TEXT,"
                    + COLUMN_FEEDBACK_REPLY_IMAGE + " TEXT ,"
                    + COLUMN_FEEDBACK_REPLY_TIMESTAMP + " LONG  ,"
                    + COLUMN_READ_STATUS + " INTEGER DEFAULT 0 ,"
                    + COLUMN_IS_NEED_WX_LOGIN + " INTEGER DEFAULT 0 ,"
                    + COLUMN_MSG_ID + " TEXT,"
                    + COLUMN_REPORT_STATUS + " INTEGER DEFAULT 0,"
                    + COLUMN_NOTIFY_ID + " INTEGER DEFAULT 0,"
                    + COLUMN_IMAGE_WIDTH + " INTEGER DEFAULT 0,"
                    + COLUMN_IMAGE_HEIGHT + " INTEGER DEFAULT 0,"
                    + COLUMN_SHAREABLE + " INTEGER DEFAULT 0,"
                    + COLUMN_SHARE_DIALOG_CONTENT + " TEXT ,"
                    + COLUMN_CLASS_CODE + " TEXT"
                    + ")";


}
