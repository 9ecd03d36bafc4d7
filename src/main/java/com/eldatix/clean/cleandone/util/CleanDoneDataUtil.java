package com.eldatix.clean.cleandone.util;

import android.app.Activity;
import android.content.Intent;

import com.eldatix.clean.activity.CleanNoNetCleanFinishActivity;
import com.eldatix.clean.cleandone.bean.CleanDoneConfigAndCodesBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps at the end of a cleaning animation: record the clean and fetch the finish page's
 * ads, then open the finish page (or the offline one), reporting each step.
 */
public class CleanDoneDataUtil {

    /**
     * Reports the jump, records what was cleaned and starts caching the finish page's ads.
     * period picks the reminder event for a push entry (1 one hour, 2 a day).
     */
    public static CleanDoneConfigAndCodesBean dealPageData(String comeFrom, String content, long size, int period, List<String> items) {
        CleanDoneReporter.dealPageJumpStatic(content, period, comeFrom, size, items);
        CleanDoneUtil.dealPageJumpData(content, comeFrom, size);
        return CleanDoneUtil.dealPageAdFetch(content);
    }

    /**
     * Opens the finish page for the clean; with report, the clean is reported with its scanned
     * and cleaned items first. Returns true: the page is started as its own activity, so the
     * animation page may finish.
     */
    public static boolean dealDumpPageAction(Activity activity, String content, String comeFrom, long size, String wxData,
                                          boolean autoClean, boolean report, float sumSize, String fileType, long scanSize,
                                          ArrayList<String> scanItems, ArrayList<String> cleanItems) {
        if (report) {
            CleanDoneReporter.cleanFinishDoneSCStatic(content, size, sumSize, fileType, scanSize, scanItems, cleanItems);
        }
        CleanAdPageJumpIntentUtil.jumpWhichFinishActivity(activity, content, comeFrom, autoClean, size, wxData, sumSize, fileType);
        return true;
    }

    /** Opens the offline finish page for the clean. */
    public static void noNetActivity(Activity activity, String content, String comeFrom, long size, float sumSize, String fileType) {
        CleanDoneReporter.staticNoNetActivity(activity, content);
        Intent intent = new Intent(activity, CleanNoNetCleanFinishActivity.class);
        intent.putExtra("clean_content", content);
        intent.putExtra("clean_comefrom", comeFrom);
        intent.putExtra("garbageSize", size);
        activity.startActivity(intent);
    }
}
