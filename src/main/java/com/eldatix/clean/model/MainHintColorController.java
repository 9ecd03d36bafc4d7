/*
 * Tracks which main-screen feature entries are shown in a highlight colour. It keeps two hint
 * slots, an eleven-entry list of per-feature used flags and a start flag, and saves the slots,
 * list and start flag to config preferences so they survive restarts. The singleton's constructor
 * calls init. init restores the saved state when the last recorded use is under ten minutes old
 * and otherwise rebuilds defaults through initData. Calling nextHintItem for a hinted feature
 * hands its slot to the next unused feature, and the is...HintColor queries read the slots, but
 * only once start has set the flag.
 */
package com.eldatix.clean.model;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.google.gson.reflect.TypeToken;
import com.eldatix.clean.entity.MainHintColorInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class MainHintColorController {

    public static final int ID_MEMORY = 0;
    public static final int ID_WX_CLEAN = 1;
    public static final int ID_SHORT_VIDEO = 2;
    public static final int ID_ANTIVIRUS_SCAN = 3;
    public static final int ID_PIC_CLEAN = 4;
    public static final int ID_QQ_CLEAN = 5;
    public static final int ID_OPTIMIZE_SCAN = 6;
    public static final int ID_SAFE_DETECTION = 7;
    public static final int ID_PIC_RESTORE = 8;
    public static final int ID_PHONE_SLIM = 9;
    public static final int ID_PROTECTION = 10;


    /**
     * Gates every feature query except the memory query's time-and-usage branch. It is false after
     * initData until start sets it.
     */
    public boolean isStartHintColor = false;
    /**
     * Indexed by feature id: initData inserts each entry at the position equal to its id, and
     * nextHintItem relies on allInfo.get(useId) returning the entry for that id.
     */
    public ArrayList<MainHintColorInfo> allInfo = new ArrayList<>();

    private static MainHintColorController mainHintColorController;
    /**
     * The two hint slots hold feature ids. A slot becomes -1 once no unused feature is left to
     * fill it, and nextHintItem keeps the array sorted ascending before saving it.
     */
    private int[] hintColorItemIndex;
    /**
     * Single-element array holding the lowest non-negative slot id, which is the only id that
     * counts while isOrderMode is set.
     */
    private int[] hintColorItemOrderIndex;
    boolean isOrderMode = false;
    /**
     * Time of the last full rebuild, used by initData to ignore calls within ten seconds; the
     * starting zero lets the first rebuild through.
     */
    long initTime = 0;

    /**
     * The whole method is synchronized on the class, so the inner check repeats the outer one
     * under the same lock; the instance, and with it the first init, is created on the first call.
     */
    public static MainHintColorController getInstance() {
        synchronized (MainHintColorController.class) {
            if (mainHintColorController == null) {
                synchronized (MainHintColorController.class) {
                    if (mainHintColorController == null) {
                        mainHintColorController = new MainHintColorController();
                    }
                }
            }
            return mainHintColorController;
        }
    }

    /**
     * Slots start at ID_MEMORY and ID_WX_CLEAN before init either overwrites them from preferences
     * or lets initData replace them.
     */
    private MainHintColorController() {
        hintColorItemIndex = new int[2];
        hintColorItemIndex[0] = ID_MEMORY;
        hintColorItemIndex[1] = ID_WX_CLEAN;
        hintColorItemOrderIndex = new int[1];
        init();
    }

    public void setOrderMode(boolean isOrderMode) {
        this.isOrderMode = isOrderMode;
    }

    public void init() {
        long last_get = PrefsCleanUtil.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");
        // Ten-minute window: a last use 9 minutes ago restores the saved list, slots and start
        // flag, while one 11 minutes ago rebuilds defaults; any exception while restoring also
        // falls back to initData.
        if (System.currentTimeMillis() - last_get > 10 * 60 * 1000) {
            initData();
        } else {
            try {
                List<MainHintColorInfo> infos = PrefsCleanUtil.getConfigPrefsUtil().getList("clean_main_hint_color_list", new TypeToken<List<MainHintColorInfo>>() {
                }.getType());
                if (infos != null) {
                    // addAll appends, so the list is only correct when it starts empty, as it does
                    // when called from the constructor.
                    allInfo.addAll(infos);
                }

                hintColorItemIndex = PrefsCleanUtil.getConfigPrefsUtil().getObject(
                        "clean_main_hint_color_hint_id", new int[0].getClass());
                // The order slot is seeded from the restored first slot, which is the smallest id
                // because the saved array is always written sorted.
                hintColorItemOrderIndex[0] = hintColorItemIndex[0];
                isStartHintColor = PrefsCleanUtil.getConfigPrefsUtil().getBoolean("clean_main_hint_color_hint_start");
            } catch (Exception e) {
                e.printStackTrace();
                initData();
            }
        }
    }

    private synchronized void initData() {
        // Returning early here leaves allInfo and the slots exactly as they were.
        if (System.currentTimeMillis() - initTime < 10 * 1000) {//由于经常被调用，防止10秒内多次刷新；
            return;
        }
        initTime = System.currentTimeMillis();
        // A rebuild hides all hints again until start is called.
        isStartHintColor = false;
        allInfo.clear();
        MainHintColorInfo memoryInfo = new MainHintColorInfo(ID_MEMORY);
        memoryInfo.isUsed = true;

        MainHintColorInfo wxInfo = new MainHintColorInfo(ID_WX_CLEAN);
        wxInfo.isUsed = true;


        // These positional adds must run in id order from an empty list, since each add(index,
        // ...) needs index to equal the current size.
        allInfo.add(ID_MEMORY, memoryInfo);
        allInfo.add(ID_WX_CLEAN, wxInfo);

        allInfo.add(ID_SHORT_VIDEO, new MainHintColorInfo(ID_SHORT_VIDEO));
        allInfo.add(ID_ANTIVIRUS_SCAN, new MainHintColorInfo(ID_ANTIVIRUS_SCAN));

        allInfo.add(ID_PIC_CLEAN, new MainHintColorInfo(ID_PIC_CLEAN));
        allInfo.add(ID_QQ_CLEAN, new MainHintColorInfo(ID_QQ_CLEAN));
        allInfo.add(ID_OPTIMIZE_SCAN, new MainHintColorInfo(ID_OPTIMIZE_SCAN));
        allInfo.add(ID_SAFE_DETECTION, new MainHintColorInfo(ID_SAFE_DETECTION));

        allInfo.add(ID_PIC_RESTORE, new MainHintColorInfo(ID_PIC_RESTORE));
        allInfo.add(ID_PHONE_SLIM, new MainHintColorInfo(ID_PHONE_SLIM));
        allInfo.add(ID_PROTECTION, new MainHintColorInfo(ID_PROTECTION));

        hintColorItemIndex = new int[]{ID_MEMORY, ID_WX_CLEAN};

        hintColorItemOrderIndex = new int[]{ID_MEMORY};
        // The last use time is not written here, so init and reset keep seeing an expired window
        // until nextHintItem or start stamps it.
        PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id", hintColorItemIndex);
        PrefsCleanUtil.getConfigPrefsUtil().putList("clean_main_hint_color_list", allInfo);
        PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", isStartHintColor);
    }

    public void reset() {
        long last_get = PrefsCleanUtil.getConfigPrefsUtil().getLong("clean_main_hint_color_last_use_time");
        // Rebuilds only when the stored last use is over ten minutes old, and initData's
        // ten-second throttle still applies.
        if (System.currentTimeMillis() - last_get > 10 * 60 * 1000) {
            initData();
        }
    }

    /** 按功能名用掉提示: "anti_virus" 查毒, "memory" 加速, "wx_clean" 微信清理; 其他名字没有提示项. */
    public void nextHintItem(String functionName) {
        if ("anti_virus".equals(functionName)) {
            nextHintItem(ID_ANTIVIRUS_SCAN);
        } else if ("memory".equals(functionName)) {
            nextHintItem(ID_MEMORY);
        } else if ("wx_clean".equals(functionName)) {
            nextHintItem(ID_WX_CLEAN);
        }
    }

    public void nextHintItem(int useId) {
        // Example from defaults {0, 1} with both switches off: useId 0 finds slot 0, and the first
        // unused entry is ID_SHORT_VIDEO, giving {2, 1}. Sorting makes that {1, 2}, so the order
        // slot becomes 1.
        int next_index = arraysContainsResultIndex(useId);
        boolean isHitService = false;
        if (next_index >= 0) {
            MainHintColorInfo nextInfo = null;
            // Scans in id order, so the lowest unused id wins. ID_PIC_RESTORE and
            // ID_SAFE_DETECTION are skipped while their preference switches are off, which leaves
            // them unused for later calls.
            for (MainHintColorInfo info : allInfo) {
                if (!info.isUsed) {
                    PrefsCleanUtil prefsCleanUtil = PrefsCleanUtil.getInstance();
                    if (ID_PIC_RESTORE == info.itemId && !prefsCleanUtil.getBoolean("clean_xchf_video_switch", false)) {

                    } else if (ID_SAFE_DETECTION == info.itemId && !prefsCleanUtil.getBoolean("clean_aqcheck_home", false)) {

                    } else {
                        info.isUsed = true;
                        nextInfo = info;
                        isHitService = true;
                        break;
                    }
                }
            }
            if (nextInfo != null) {
                hintColorItemIndex[next_index] = nextInfo.itemId;
            } else {
                // With no candidate the slot becomes -1, which the sort below moves to the front.
                hintColorItemIndex[next_index] = -1;
            }
            Logger.exi("testuser", "MainHintColorController---nextHintItem ---- 192 -- hintColorItemIndex = " + Arrays.toString(hintColorItemIndex));
            // Sorting puts -1 first, so the checks below pick the smallest real id: {-1, 5} gives
            // 5, and {-1, -1} gives -1, which matches no feature.
            Arrays.sort(hintColorItemIndex);
            if (hintColorItemIndex[0] != -1) {
                hintColorItemOrderIndex[0] = hintColorItemIndex[0];
            } else if (hintColorItemIndex[1] != -1) {
                hintColorItemOrderIndex[0] = hintColorItemIndex[1];
            } else {
                hintColorItemOrderIndex[0] = -1;
            }
            PrefsCleanUtil.getConfigPrefsUtil().putObject("clean_main_hint_color_hint_id", hintColorItemIndex);
        }
        // Using any feature marks it used even when it is not hinted, so it is never offered for a
        // slot afterwards; the size check skips ids beyond the list.
        if (allInfo.size() > useId && !allInfo.get(useId).isUsed) {
            isHitService = true;
            allInfo.get(useId).isUsed = true;
        }
        // Stamped on every call, which keeps init restoring the saved state for the next ten
        // minutes.
        PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());
        if (isHitService) {
            PrefsCleanUtil.getConfigPrefsUtil().putList("clean_main_hint_color_list", allInfo);
        }

        if (Constants.PRIVATE_LOG_CONTROLER)
            for (MainHintColorInfo mainHintColorInfo : allInfo) {
            }

    }

    public void start() {
        PrefsUtil.getInstance().getUiModeOlder();
        // Only the first call sets the flag and stamps the time; later calls change nothing.
        if (!isStartHintColor) {
            isStartHintColor = true;
            PrefsCleanUtil.getConfigPrefsUtil().putLong("clean_main_hint_color_last_use_time", System.currentTimeMillis());
            PrefsCleanUtil.getConfigPrefsUtil().putBoolean("clean_main_hint_color_hint_start", isStartHintColor);
        }
    }

    public boolean isMemoryHintColor(int memory_sub) {
        long last_get = PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last");
        // True either when memory is hinted after start, or, regardless of start, when the memory
        // clean was last recorded over ten minutes ago and memory_sub is at least 60. For example,
        // 75 with a last clean 15 minutes ago gives true.
        return (isStartHintColor && arraysContains(ID_MEMORY)) ||
                ((System.currentTimeMillis() - last_get > 10 * 60 * 1000) && memory_sub >= 60);
    }

    public boolean isWXCleanHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_WX_CLEAN);
    }


    public boolean isShortVideoHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_SHORT_VIDEO);
    }

    public boolean isAntivirusHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_ANTIVIRUS_SCAN);
    }

    public boolean isOptimizeHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_OPTIMIZE_SCAN);
    }

    public boolean isPicCleanHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_PIC_CLEAN);
    }

    public boolean isSafeDetection() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_SAFE_DETECTION);
    }

    public boolean isPicRestoreHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_PIC_RESTORE);
    }

    public boolean isQQCleanHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_QQ_CLEAN);
    }

    public boolean isProtectionHintColor() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_PROTECTION);
    }

    public boolean isPhoneSlim() {
        if (!isStartHintColor) {
            return false;
        }
        return arraysContains(ID_PHONE_SLIM);
    }

    private boolean arraysContains(int id) {
        // In order mode only the single order id matches, so at most one feature is highlighted;
        // otherwise an id in either slot matches.
        if (isOrderMode) {
            if (hintColorItemOrderIndex[0] != id) {
                return false;
            }
            return true;
        }
        if (hintColorItemIndex == null) {
            return false;
        }
        for (int item : hintColorItemIndex) {
            if (item == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the slot position of id, or -1 when absent, which makes nextHintItem skip the slot
     * reassignment.
     */
    public int arraysContainsResultIndex(int id) {
        if (hintColorItemIndex != null) {
            for (int i = 0; i < hintColorItemIndex.length; i++) {
                if (hintColorItemIndex[i] == id) {
                    return i;
                }
            }
        }
        return -1;
    }
}
