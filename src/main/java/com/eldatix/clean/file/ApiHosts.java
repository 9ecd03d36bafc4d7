/*
 * Maps integer host-type codes to base URLs for the production and QA servers, and fixes the HTTP
 * logging level that every client uses.
 */
package com.eldatix.clean.file;

import okhttp3.logging.HttpLoggingInterceptor;

public class ApiHosts {

    /**
     * Every host string below is built by prefixing this scheme, so changing it here changes all
     * base URLs at once.
     */
    public static final String SCHEME = "http";

    public static final String API_QA_HOST = SCHEME + "://api-qa.example/";
    public static final String STAT_QA_HOST = SCHEME + "://stat-qa.example/";
    public static final String ACTIVE_QA_HOST = SCHEME + "://active-qa.example/";
    public static final String PUSH_QA_HOST = SCHEME + "://push-qa.example/";
    public static final String IMG_QA_HOST = SCHEME + "://img-qa.example/";

    public static final String STAT_HOST = SCHEME + "://stat.example/";
    public static final String CLEAN_HOST = SCHEME + "://main.example/";
    public static final String CLEAN_NEWS_HOST = SCHEME + "://news.example";
    public static final String UPDATE_HOST = SCHEME + "://update.example/";
    public static final String UPDATE_QA_HOST = SCHEME + "://update-qa.example/";
    public static final String PUSH_HOST = SCHEME + "://push.example/";
    public static final String ACTIVE_HOST = SCHEME + "://active.example/";
    public static final String IMG_HOST = SCHEME + "://img.example/";

    /**
     * Production type codes. The QA hosts are chosen by the bare literal codes in getHost; for
     * clean, stat, active and push the QA code is the production code minus one, e.g. 4100 for
     * stat and 4099 for stat QA. The update hosts have no code and cannot be reached through
     * getHost.
     */
    public static final int TYPE_CLEAN = 4098;
    public static final int TYPE_CLEAN_NEWS = 4113;
    public static final int TYPE_STAT = 4100;
    public static final int TYPE_ACTIVE = 4102;
    public static final int TYPE_PUSH = 4104;
    public static final int TYPE_IMG = 4112;

    /**
     * BODY logs request and response lines, headers and full bodies. CleanApi applies it to each
     * client it builds.
     */
    public static final HttpLoggingInterceptor.Level logLevel = HttpLoggingInterceptor.Level.BODY;

    /**
     * Any code not listed in the switch returns null, which then becomes the Retrofit base URL.
     * Callers must pass one of the listed codes.
     */
    public static String getHost(int type){

        switch (type){
            case TYPE_CLEAN:
                return CLEAN_HOST;
            case TYPE_CLEAN_NEWS:
            	return CLEAN_NEWS_HOST;
            case TYPE_STAT:
                return STAT_HOST;
            case TYPE_ACTIVE:
            	return ACTIVE_HOST;
            case TYPE_PUSH:
                return PUSH_HOST;
            case TYPE_IMG:
                return IMG_HOST;
            case 4097:
                return API_QA_HOST;

            case 4099:
                return STAT_QA_HOST;

            case 4101:
                return ACTIVE_QA_HOST;

            case 4103:
                return PUSH_QA_HOST;

            case 4105:
                return IMG_QA_HOST;
            default:
                return null;
        }
    }

}
