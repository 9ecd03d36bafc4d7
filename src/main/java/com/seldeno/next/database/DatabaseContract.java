/*
 * Holds the SQLite schema for the local database: shared column names, and one nested class per
 * table with its public table name, package-private column names and CREATE TABLE statement.
 * SearchDatabaseHelper runs these statements on creation and upgrade, and some of its upgrade
 * steps name columns literally, so a column renamed here must also change there. The news and
 * video channel tables share one layout. The collected, history and liked news tables share most
 * of theirs, differing in key, time-column types and one extra count column.
 */
package com.seldeno.next.database;

/**
 * Description:数据库协议类，用于描述数据库的表名以及字段名
 */
public class DatabaseContract {

    /**
     * Shared column names used in several table statements; changing one renames that column in
     * every table that uses it.
     */
    static final String idColumn = "id";

    static final String contentColumn = "content";

    static final String dateColumn = "date";

    /**
     * Private, so the class serves only as a namespace of constants.
     */
    private DatabaseContract() {
    }

    /**
     * Schema for the news channel table: content and category are required text, and fixed,
     * selected, times and position are required integers, while label, source_url and date may be
     * NULL. The id uses AUTOINCREMENT, so SQLite never reuses an id even after rows are deleted.
     */
    public static final class NewsChannelTable {
        /**
         * 新闻channel数据库表名
         */
        public static final String tableName = "news_channel_table";
        //新闻频道
        static final String category = "category";
        /**
         * Nullable integer, matching the ALTER TABLE that SearchDatabaseHelper uses to add it to
         * databases below version 2.
         */
        static final String label = "label";
        /**
         * Tied to selected by the version 2 to 3 upgrade, which sets selected to 1 on every row
         * whose fixed is 1.
         */
        static final String fixed = "fixed";
        static final String selected = "selected";
        static final String times = "times";
        static final String position = "position";
        /**
         * Nullable text that the version 3 to 4 upgrade step adds to older databases; the value
         * must stay "source_url" because that step names the column literally.
         */
        static final String sourceUrl = "source_url";

        /**
         * 创建新闻channel表
         */
        static final String createTableSql = "CREATE TABLE " + tableName + " (" +
                idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                contentColumn + " TEXT NOT NULL," +
                category + " TEXT NOT NULL," +
                sourceUrl + " TEXT, " +
                label + " INTEGER," +
                fixed + " INTEGER NOT NULL," +
                selected + " INTEGER NOT NULL," +
                times + " INTEGER NOT NULL," +
                position + " INTEGER NOT NULL," +
                dateColumn + " INTEGER " +
                ")";
    }

    /**
     * Same columns, types and constraints as NewsChannelTable, but declared separately, so a
     * change to one table's layout does not carry over to the other. Databases below version 5 get
     * this table from the upgrade path rather than from onCreate.
     */
    public static final class VideoChannelTable {
        /**
         * 视频栏目channel数据库表名
         */
        public static final String tableName = "video_channel_table";
        //视频频道
        static final String category = "category";
        static final String label = "label";
        static final String fixed = "fixed";
        static final String selected = "selected";
        static final String times = "times";
        static final String position = "position";
        static final String sourceUrl = "source_url";

        /**
         * 创建视频channel表
         */
        static final String createTableSql = "CREATE TABLE " + tableName + " (" +
                idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                contentColumn + " TEXT NOT NULL," +
                category + " TEXT NOT NULL," +
                sourceUrl + " TEXT, " +
                label + " INTEGER," +
                fixed + " INTEGER NOT NULL," +
                selected + " INTEGER NOT NULL," +
                times + " INTEGER NOT NULL," +
                position + " INTEGER NOT NULL," +
                dateColumn + " INTEGER " +
                ")";
    }

    /**
     * Saved news items: id is an AUTOINCREMENT key, and news_id is only NOT NULL, not unique, so
     * the schema allows several rows with the same news_id; news_id and title are the only
     * required columns besides the key.
     */
    public static final class CollectNewsTable {

        /**
         * 收藏新闻数据库表名
         */
        public static final String tableName = "collect_news_table";
        static final String newsId = "news_id";
        static final String description = "description";
        static final String diggCount = "digg_count";
        static final String buryCount = "bury_count";
        static final String commentCount = "comment_count";
        static final String hasVideo = "has_video";
        static final String videoWatchCount = "video_watch_count";
        static final String videoDuration = "video_duration";
        static final String isAdvert = "is_advert";
        static final String type = "type";
        static final String title = "title";
        static final String source = "source";
        /**
         * The stored column name is "publist_time" in all three news tables; SQL must use this
         * constant's value, not the field name.
         */
        static final String publishTime = "publist_time";
        static final String imageUrl = "image_url";
        static final String imageType = "image_type";
        static final String imageList = "image_list";
        static final String detailUrl = "detail_url";
        static final String callBackExtra = "call_back_extra";
        static final String actionType = "action_type";
        static final String adSourceType = "ad_source_type";
        /**
         * collect_time and read_time are TEXT here, so SQLite gives them text affinity and stores
         * a number written into them as text.
         */
        static final String collectTime = "collect_time";
        static final String readTime = "read_time";
        static final String baseIndexTag = "base_index_tag";
        /**
         * DATETIME is not a distinct type in SQLite; the column gets NUMERIC affinity.
         */
        static final String createTime = "create_time";

        /**
         * 创建收藏新闻表
         */
        static final String createTableSql = "CREATE TABLE " + tableName + " (" +
                idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                newsId + " TEXT NOT NULL," +
                diggCount + " INTEGER," +
                buryCount + " INTEGER," +
                commentCount + " INTEGER," +
                hasVideo + " INTEGER," +
                videoWatchCount + " TEXT," +
                videoDuration + " TEXT," +
                isAdvert + " INTEGER," +
                title + " TEXT NOT NULL," +
                source + " TEXT," +
                publishTime + " TEXT," +
                description + " TEXT," +
                imageUrl + " TEXT," +
                imageType + " INTEGER," +
                imageList + " TEXT," +
                detailUrl + " TEXT," +
                callBackExtra + " TEXT," +
                type + " TEXT," +
                actionType + " INTEGER," +
                adSourceType + " INTEGER," +
                collectTime + " TEXT," +
                readTime + " TEXT," +
                createTime + " DATETIME," +
                baseIndexTag + " TEXT" +
                ")";

    }


    /**
     * Browsing history keyed by news_id: as a TEXT PRIMARY KEY it allows one row per news item, so
     * inserting an id that is already present fails unless the insert uses a conflict clause such
     * as REPLACE. The id column here is a plain INTEGER with no default, so it stays NULL unless a
     * value is supplied.
     */
    public static final class HistoryNewsTable {

        /**
         * 浏览新闻数据库表名
         */
        public static final String tableName = "history_news_table";
        static final String newsId = "news_id";
        static final String description = "description";
        static final String diggCount = "digg_count";
        static final String buryCount = "bury_count";
        static final String commentCount = "comment_count";
        static final String hasVideo = "has_video";
        static final String videoWatchCount = "video_watch_count";
        static final String videoDuration = "video_duration";
        static final String isAdvert = "is_advert";
        static final String type = "type";
        static final String title = "title";
        static final String source = "source";
        static final String publishTime = "publist_time";
        static final String imageUrl = "image_url";
        static final String imageType = "image_type";
        static final String imageList = "image_list";
        static final String detailUrl = "detail_url";
        static final String callBackExtra = "call_back_extra";
        static final String actionType = "action_type";
        static final String adSourceType = "ad_source_type";
        /**
         * Unlike the collected and liked tables, collect_time and read_time are INTEGER here,
         * which gives them integer affinity; a value such as "123" written as text is stored as
         * the integer 123.
         */
        static final String collectTime = "collect_time";
        static final String readTime = "read_time";
        static final String baseIndexTag = "base_index_tag";
        static final String createTime = "create_time";

        /**
         * 创建浏览历史新闻表
         */
        static final String createTableSql = "CREATE TABLE " + tableName + " (" +
                newsId + " TEXT PRIMARY KEY NOT NULL," +
                idColumn + " INTEGER," +
                diggCount + " INTEGER," +
                buryCount + " INTEGER," +
                commentCount + " INTEGER," +
                hasVideo + " INTEGER," +
                videoWatchCount + " TEXT," +
                videoDuration + " TEXT," +
                isAdvert + " INTEGER," +
                title + " TEXT NOT NULL," +
                source + " TEXT," +
                publishTime + " TEXT," +
                description + " TEXT," +
                imageUrl + " TEXT," +
                imageType + " INTEGER," +
                imageList + " TEXT," +
                detailUrl + " TEXT," +
                callBackExtra + " TEXT," +
                type + " TEXT," +
                actionType + " INTEGER," +
                adSourceType + " INTEGER," +
                collectTime + " INTEGER," +
                readTime + " INTEGER," +
                createTime + " DATETIME," +
                baseIndexTag + " TEXT" +
                ")";

    }

    /**
     * Liked news: the same layout as CollectNewsTable, including the AUTOINCREMENT id and the
     * non-unique news_id, plus a trailing nullable collect_count integer.
     */
    public static final class LikedNewsTable {

        /**
         * 点赞新闻数据库表名
         */
        public static final String tableName = "liked_news_table";
        static final String newsId = "news_id";
        static final String description = "description";
        static final String diggCount = "digg_count";
        static final String buryCount = "bury_count";
        static final String commentCount = "comment_count";
        static final String hasVideo = "has_video";
        static final String videoWatchCount = "video_watch_count";
        static final String videoDuration = "video_duration";
        static final String isAdvert = "is_advert";
        static final String type = "type";
        static final String title = "title";
        static final String source = "source";
        static final String publishTime = "publist_time";
        static final String imageUrl = "image_url";
        static final String imageType = "image_type";
        static final String imageList = "image_list";
        static final String detailUrl = "detail_url";
        static final String callBackExtra = "call_back_extra";
        static final String actionType = "action_type";
        static final String adSourceType = "ad_source_type";
        static final String collectTime = "collect_time";
        static final String readTime = "read_time";
        static final String baseIndexTag = "base_index_tag";
        static final String createTime = "create_time";
        /**
         * Present only in this table, as a nullable INTEGER.
         */
        static final String collectCount = "collect_count";

        /**
         * 创建点赞新闻表
         */
        static final String createTableSql = "CREATE TABLE " + tableName + " (" +
                idColumn + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                newsId + " TEXT NOT NULL," +
                diggCount + " INTEGER," +
                buryCount + " INTEGER," +
                commentCount + " INTEGER," +
                hasVideo + " INTEGER," +
                videoWatchCount + " TEXT," +
                videoDuration + " TEXT," +
                isAdvert + " INTEGER," +
                title + " TEXT NOT NULL," +
                source + " TEXT," +
                publishTime + " TEXT," +
                description + " TEXT," +
                imageUrl + " TEXT," +
                imageType + " INTEGER," +
                imageList + " TEXT," +
                detailUrl + " TEXT," +
                callBackExtra + " TEXT," +
                type + " TEXT," +
                actionType + " INTEGER," +
                adSourceType + " INTEGER," +
                collectTime + " TEXT," +
                readTime + " TEXT," +
                createTime + " DATETIME," +
                baseIndexTag + " TEXT," +
                collectCount + " INTEGER" +
                ")";

    }


}
