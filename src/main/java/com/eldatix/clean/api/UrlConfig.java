/*
 * Maps a numeric API tag to the base URL that ApiClient builds its Retrofit client on, with one
 * constant host for each tag that has its own.
 */
package com.eldatix.clean.api;

import okhttp3.logging.HttpLoggingInterceptor;

public class UrlConfig {

    private static final String HOST_CLEAN_J_A = "https://cleanj.appserver.example/";
    private static final String HOST_CLEAN_J_C = "https://cleanj.appserver.example/";

    private static final String HOST_CLEAN_J = "https://cleanj.appserver.example/";
    private static final String HOST_CLEAN = "https://clean.appserver.example/";
    private static final String HOST_CLEAN_NEWS = "https://cleannews.appserver.example/";
    /**
     * HOST_STAT_CLEAN and HOST_UID end without "/". A URL with no path still parses with the root
     * path, which Retrofit accepts as a base URL.
     */
    private static final String HOST_STAT_CLEAN = "https://statclean.appserver.example";
    private static final String HOST_STAT = "https://stat.appserver.example/";
    private static final String HOST_UID = "https://uid.appserver.example";
    private static final String HOST_ACTIVE = "https://active.appserver.example/";
    private static final String HOST_IMG = "https://img.appserver.example/";
    private static final String HOST_IFSTAT = "https://cleanifstat.appserver.example/";
    private static final String HOST_ADSTAT = "https://adstat.appserver.example/";
    private static final String HOST_UPDATE = "https://update.appserver.example/";
    private static final String HOST_API_V2 = "https://apiv2.appserver.example/";
    /**
     * The only plain http host. ApiClient's TLS setup runs only for https hosts, so the
     * TYPE_NEXT_API_NEWS client never gets it.
     */
    private static final String HOST_NEXT_API_NEWS = "http://nextapinews.appserver.example/";
    public static final HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.BODY;

    public static final String SCHEME_HTTP = "http";

    /**
     * Tag values skip 5 and 11; those and any other unlisted value reach the default branch, so
     * getHost(5) returns null.
     */
    public static final int TYPE_CLEAN = 1;
    public static final int TYPE_CLEAN_NEWS = 2;
    public static final int TYPE_STAT = 3;
    public static final int TYPE_ACTIVE = 4;
    public static final int TYPE_IMG = 6;
    public static final int TYPE_IFSTAT = 7;
    public static final int TYPE_UPDATE = 8;
    public static final int TYPE_STAT_CLEAN = 9;
    public static final int TYPE_10 = 10;
    public static final int TYPE_12 = 12;
    public static final int TYPE_NEXT_API_NEWS = 13;
    public static final int TYPE_API_V2 = 14;
    public static final int TYPE_15 = 15;
    public static final int TYPE_16 = 16;
    public static final int TYPE_17 = 17;

    /**
     * System.getProperty("app.server") is read on every call and replaces any non-null host,
     * including the http one, dropping the host's path. For a property value V, HOST_CLEAN becomes
     * V + "/" and HOST_UID becomes just V. Because ApiClient caches one client per tag, the
     * property only takes effect for tags not yet built.
     */
    public static String getHost(int tag) {
        // known tags without a host of their own use HOST_CLEAN_J; unknown tags get null
        String host = HOST_CLEAN_J;

        switch (tag) {
            case TYPE_CLEAN:
                host = HOST_CLEAN;
                break;
            case TYPE_CLEAN_NEWS:
                host = HOST_CLEAN_NEWS;
                break;
            case TYPE_STAT:
                host = HOST_STAT;
                break;
            case TYPE_ACTIVE:
                host = HOST_ACTIVE;
                break;
            case TYPE_IMG:
                host = HOST_IMG;
                break;
            case TYPE_IFSTAT:
                host = HOST_IFSTAT;
                break;
            case TYPE_UPDATE:
                host = HOST_UPDATE;
                break;
            case TYPE_STAT_CLEAN:
                host = HOST_STAT_CLEAN;
                break;
            case TYPE_10:
            case TYPE_12:
            case TYPE_15:
                break;
            case TYPE_NEXT_API_NEWS:
                host = HOST_NEXT_API_NEWS;
                break;
            case TYPE_API_V2:
                host = HOST_API_V2;
                break;
            case TYPE_16:
                host = HOST_UID;
                break;
            case TYPE_17:
                host = HOST_ADSTAT;
                break;
            default:
                host = null;
                break;
        }

        // app.server (set with the stand-in server by runs and tests) points these https hosts at it
        // (with a trailing "/" only where the host has one: the union id client appends "/device/uid")
        return host != null && System.getProperty("app.server") != null ? System.getProperty("app.server") + (host.endsWith("/") ? "/" : "") : host;

    }
}
