/*
 * Names the fail_request table and its six columns, and builds the table's CREATE TABLE statement
 * from those same constants.
 */
package com.eldatix.bigdata.clientanaytics.lib.db;

public class FailRequestTable {
    public static final String TABLE_NAME = "fail_request";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_ACTIVE_TYPE = "active_type";
    public static final String COLUMN_ACTIVE_FROM = "active_from";
    public static final String COLUMN_REQUEST_TIME = "request_time";
    public static final String COLUMN_REQUEST_TIME_PERIOD = "request_time_period";
    public static final String COLUMN_REQUEST_STATUS = "request_status";

    /**
     * Package-private. id is the TEXT primary key, so inserting a second row with an existing id
     * fails; only active_type and active_from are NOT NULL.
     */
    static final String CREATE_TABLE_SQL = "CREATE TABLE " + TABLE_NAME + " ("
            + COLUMN_ID + " TEXT PRIMARY KEY,"
            + COLUMN_ACTIVE_TYPE + " TEXT NOT NULL,"
            + COLUMN_ACTIVE_FROM + " TEXT NOT NULL,"
            + COLUMN_REQUEST_TIME + " LONG ,"
            + COLUMN_REQUEST_TIME_PERIOD + " TEXT ,"
            + COLUMN_REQUEST_STATUS + " INT )";
}
