/*
 * Maps the integer host ids used by MarketApi to server base URLs, and holds integer codes for
 * statistics report types. getHost switches on the id and falls back to the release URL for any id
 * it does not list, which is how HOME_HOST and TEST_HOME_HOST resolve.
 */
package com.syrolia.market.api;

/**
 * Description:服务器地址
 */
public class MarketApiConstants {
    private static final String _TEST_HOST = "http://192.168.1.130:8081";

    private static final String _DEBUG_HOST = "http://apiqa.appmarket.example";

    private static final String _RELEASE_HOST = "http://appstore.appmarket.example/";
    private static final String _STAT_HOST = "http://stat.appmarket.example/";
    private static final String _UPDATE_HOST = "http://update.appmarket.example/";


    public static final String TEST_SIGN = "TEST_SIGN_PLACEHOLDER";

    public static final int TEST_HOST = 4098;
    public static final int DEBUG_HOST = 4097;
    public static final int RELEASE_HOST = 4099;
    /**
     * Has the same value as RELEASE_HOST, so MarketApi caches one client for both ids.
     */
    public static final int HOME_HOST = RELEASE_HOST;
    public static final int STATISTIC_HOST = 4101; //数据统计
    public static final int UPGRADE_HOST = 4100;  //升级

    //统计上报类型
    public static final int REPORT_START = 0;
    public static final int REPORT_COMPLETE_DOWNLOAD = 1;
    public static final int REPORT_INSTALL = 2;
    public static final int REPORT_OPEN = 3;
    public static final int REPORT_FINISH_INSTALL = 4;
    public static final int COMMON_WEBSITE_CLICK = 5;
    public static final int REPORT_UNINSTALL = 8;
    public static final int REPORT_INTALL_EXCEPTION = 21;

    public static final int REPORT_INTALL_FROM_OTHER_MARKET = 22;
    public static final int REPORT_INTALL_NO_MEMMORY = 23;
    public static final int REPORT_INTALL_MD5_FAILED = 24;


    /**
     * Used by MarketApi only as the initial capacity of its client cache; the cache still grows
     * past it.
     */
    public static final int HOST_COUNT = 4;

    public static final int TEST_HOME_HOST = 4102;


    public static String getHost(int host) {
        String targetHost = "";
        switch (host) {
            case TEST_HOST: {
                targetHost = _TEST_HOST;
                break;
            }
            case STATISTIC_HOST: {
                targetHost = _STAT_HOST;
                break;
            }
            case DEBUG_HOST: {
                targetHost = _DEBUG_HOST;
                break;
            }
            case UPGRADE_HOST: {
                targetHost = _UPDATE_HOST;
                break;
            }
            // Example: getHost(4102) and getHost(HOME_HOST) both reach this branch and return the
            // release URL.
            default: {
                targetHost = _RELEASE_HOST;
                break;
            }
        }
        return targetHost;
    }
}
