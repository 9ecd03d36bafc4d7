/*
 * Keeps the Context and Handler given to the constructor for province, city and district setup;
 * the three init methods have empty bodies, so calling them has no effect.
 */
package com.eldatix.clean.util;

import android.content.Context;
import android.os.Handler;

public class CityUtils {
    private Context context;
    private Handler handler;

    /**
     * 构造方法，传入上下文。
     *
     * @param context
     * @param handler
     */
    public CityUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void initProvince() {
    }

    public void initCities(final String province) {
    }

    public void initDistricts(final String cityName) {
    }

}
