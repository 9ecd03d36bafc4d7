/*
 * Chooses description texts for main-screen entries, mostly from string resources of the
 * application instance. Each random choice is drawn once per instance and cached in an index
 * field, so repeated calls show the same variant for the life of that controller. Time and size
 * values, by contrast, are reread from preferences on every call.
 */
package com.eldatix.clean.model;

import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.member.garbage.MemGarbageController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.Random;

public class MainListTextController {
    /**
     * Seeded with the creation time; each draw only fixes which variant a cached index holds.
     */
    Random random = new Random(System.currentTimeMillis());
    /**
     * -1 means not drawn yet; after the first draw the value stays in 0..3 and indexes
     * memoryDesTxts.
     */
    private int randomMemoryIndex = -1;
    int[] memoryDesTxts = new int[]{R.string.main_memory_clean_just, R.string.main_memory_clean_61_80_3,
            R.string.main_memory_clean_81_100_2, R.string.main_memory_clean_81_100_3};
    int[] memoryDesTxtsNewStyle = new int[]{R.string.main_memory_clean_just, R.string.main_memory_clean_61_80_3_new_style,
            R.string.main_memory_clean_81_100_2_new_style, R.string.main_memory_clean_81_100_3_new_style};

    private int wxDesTxtIndex = -1;

    int[] wxDesTxtsIndex = new int[]{R.string.main_wx_clean_today2, R.string.main_wx_clean_today3};

    int[] wxDesTxtsIndexNewStyle = new int[]{R.string.main_wx_clean_today2_new_style, R.string.main_wx_clean_today3_new_style};

    int centerGreenDesIndex = -1;
    int centerYellowDesIndex = -1;
    int centerOrangeDesIndex = -1;
    int centerRedDesIndex = -1;

    public String getMemoryDesText(int memory_sub, boolean isSetNewStyle) {
        String showText = "";
        long last_get = PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last");
        // A memory clean within ten minutes, or the new style, always gives the just-cleaned text
        // formatted with memory_sub. Otherwise index 0 gives that same formatted text, and indexes
        // 1 to 3 give the matching plain resource; for example, index 2 gives
        // main_memory_clean_81_100_2 without any number.
        if (System.currentTimeMillis() - last_get < 10 * 60 * 1000 || isSetNewStyle) {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.main_memory_clean_just, memory_sub);
            return showText;
        }
        if (randomMemoryIndex == -1) {
            randomMemoryIndex = random.nextInt(4);
        }
        if (randomMemoryIndex == 0) {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.main_memory_clean_just, memory_sub);
        } else {
            showText = CleanAppApplication.getInstance().getResources().getString(memoryDesTxts[randomMemoryIndex]);
        }
        return showText;
    }

    public boolean setWxDesTextAndColor(long kb, TextView desTxt) {
        boolean isTip = false;
        // For a positive size the cached draw is 0..2: a draw of 2 builds a text from the
        // formatted kb size, while 0 and 1 use the two wxDesTxtsIndex resources. A size of zero or
        // less shows the fast-clean resource, and the returned flag is false on every path.
        if (kb > 0) {
            if (wxDesTxtIndex == -1) {
                // nextInt(3) yields one more value than wxDesTxtsIndex holds, and the value 2 is
                // taken by the branch below before any indexing.
                wxDesTxtIndex = random.nextInt(3);
            }
            if (wxDesTxtIndex == 2) {
                desTxt.setText("立即清理，可节省" + AppUtil.formetFileSize(kb, false) + "空间");
            } else {
                desTxt.setText(wxDesTxtsIndex[wxDesTxtIndex]);
            }
        } else {
            desTxt.setText(R.string.clean_wx_chat_fast);
        }
        return isTip;
    }

    public String getMainCenterGreenGarbageText() {
        String showText = "";
        // The key is the fixed prefix plus getOldDate(0); a stored positive size produces a text
        // with that size, while a missing key reads as 0 and falls back to the resource.
        long oldSize = PrefsCleanUtil.getInstance().getLong("clean_garbage_total_size_disk" + MemGarbageController.getOldDate(0), 0L);
        if (oldSize > 0) {
            showText = "今日已自动清理" + AppUtil.formetSizeThreeNumber(oldSize);
        } else {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
        }
        return showText;
    }

    public String getMainCenterGreenRandomText() {
        String showText = "";
        if (centerGreenDesIndex == -1) {
            centerGreenDesIndex = random.nextInt(2);
        }
        long today_clean_garbage = PrefsCleanUtil.getInstance().getLong(
                "clean_today_total_clean_garbage", 0L);
        // The cached index is fixed but the daily total is reread, so with index 1 the text
        // switches from the resource to the total once the stored value becomes positive.
        if (centerGreenDesIndex == 1 && today_clean_garbage > 0) {
            showText = "今日累计清理" + AppUtil.formetSizeThreeNumber(today_clean_garbage);
        } else {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
        }
        return showText;
    }

    /**
     * Yellow, orange and red each pick between two fixed resources once per instance, and none of
     * them depends on stored values.
     */
    public String getMainCenterYellowRandomText() {
        String showText = "";
        if (centerYellowDesIndex == -1) {
            centerYellowDesIndex = random.nextInt(2);
        }
        if (centerYellowDesIndex == 1) {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_5);
        } else {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_3);
        }
        return showText;
    }

    public String getMainCenterOrangeRandomText() {
        String showText = "";
        if (centerOrangeDesIndex == -1) {
            centerOrangeDesIndex = random.nextInt(2);
        }
        if (centerOrangeDesIndex == 1) {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.clean_garbage_phone_clean1);
        } else {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_3);
        }
        return showText;
    }

    public String getMainCenterRedRandomText() {
        String showText = "";
        if (centerRedDesIndex == -1) {
            centerRedDesIndex = random.nextInt(2);
        }
        if (centerRedDesIndex == 1) {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_1);
        } else {
            showText = CleanAppApplication.getInstance().getResources().getString(R.string.main_header_des_4);
        }
        return showText;
    }
}
