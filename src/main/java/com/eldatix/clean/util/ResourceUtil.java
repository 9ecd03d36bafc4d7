package com.eldatix.clean.util;

public class ResourceUtil {

    public static int getColorFromResource(int colorRes) {
        return AppUtil.getColor(colorRes);
    }

    public static String getStringFromResource(int stringRes) {
        return AppUtil.getString(stringRes);
    }
}
