package com.eldatix.clean.util.market;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * 好评: whether the rating popup is still to be shown (once, see CleanRatingBarDialog), and the way to an app's page in the phone's market.
 */
public class HaopingUtil {
    private static final HaopingUtil instance = new HaopingUtil();

    public static HaopingUtil getInstance() {
        return instance;
    }

    /** The popup marks "clean_haoping_popup_show" when it shows, so it is asked for only until then. */
    public boolean isNeedHaopingPopup() {
        return !PrefsCleanUtil.getInstance().getBoolean("clean_haoping_popup_show", false);
    }

    /** Counts a five-star rating that goes on to the market. */
    public void ratingMarketUmeng() {
        UmengAnalytics.onEvent("clean_haoping_go_market");
    }

    /** Opens the package's page in the market app; nothing happens when no market app is installed. */
    public void goToApplicationMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
