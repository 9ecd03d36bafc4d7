/*
 * Holds the shared preferences file name and the key names stored in it, plus the debug flag that
 * LogUtils2 checks before writing logs.
 */
package com.eldatix.unionid.util;

public class UnionIdConstants {
    /**
     * Mutable and false by default, so logging stays off until code sets it.
     */
    public static boolean debug=false;
    public static final String PREF_NAME = "unionid_pref";

    public static final String REPORT_INFO_KEY="report_info_unionid";

    public static final String DEVICE_ID_KEY="report_info_app_device_id";

    public static final String AI_KEY="union_id_ai";
    public static final String O_KEY="union_id_o";
    public static final String I_KEY="union_id_i";
    public static final String I2_KEY="union_id_i2";

    public static final String DEVICE_INFO_REPORTED_KEY="union_device_info_report_succeess";

    public static final String FIRST_LINK_TIME_KEY="user_first_link_time";
}
