/*
 * Works out from stored preference switches, and for the novel entry from the OS API level,
 * whether the bottom discover tab appears and which label and icons it uses. getNovelSwitch holds
 * the novel availability rule, and getNovelSwitchShow, the four getDisBottom* methods and
 * isNovelTabClickOverOneDay all reuse it. The four getDisBottom* methods share one priority chain:
 * audio-first with audio enabled, then novel, then audio, then shopping, then a generic fallback.
 * Every value is read fresh from preferences on each call, so nothing is cached here.
 */
package com.eldatix.clean.discover;

import android.os.Build;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.R;

public class DiscoverTabConfig {
    /**
     * 是否显示底部发现tab
     */
    public static boolean getDiscoverSwitch() {
        // The tab switch defaults to off; the content switches default to on, and the style read
        // falls back to one of the two style constants.
        boolean tabSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_SWITCH, false);
        boolean novelSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFXS_SWITCH, true);
        boolean novelStyle = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MFXS_BAIDU_SHOW, Constants.CLEAN_MFXS_STYLE_TOUTIAO);
        boolean mfyuppinSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFYP_SWITCH, true);
        boolean isBooleanPddShow = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_PDD_SWITCH, true);

        // The tab needs its own switch plus at least one content source. For example, with the tab
        // on, audio and shopping off, novel on, the style needing API 22, and a device on API 21,
        // the result is false.
        return tabSwitch
                && (mfyuppinSwitch || isBooleanPddShow ||
                (novelSwitch && ((novelStyle == Constants.CLEAN_MFXS_STYLE_BAIDU && Build.VERSION.SDK_INT >= 22)
                        || (novelStyle == Constants.CLEAN_MFXS_STYLE_TOUTIAO && Build.VERSION.SDK_INT >= 21))));
    }
    public static boolean getNovelSwitch(){
        boolean novelSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFXS_SWITCH, true);
        boolean novelStyle = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_MFXS_BAIDU_SHOW, Constants.CLEAN_MFXS_STYLE_TOUTIAO);
        // Each style has its own minimum API level (22 for one, 21 for the other), and a style
        // matching neither constant disables the novel entry. getDiscoverSwitch repeats this rule
        // inline, so a change must go into both.
        return novelSwitch && ((novelStyle == Constants.CLEAN_MFXS_STYLE_BAIDU && Build.VERSION.SDK_INT >= 22)
                || (novelStyle == Constants.CLEAN_MFXS_STYLE_TOUTIAO && Build.VERSION.SDK_INT >= 21));
    }
    public static boolean getNovelSwitchShow(){
        boolean tabSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_SWITCH, false);
        return tabSwitch&&getNovelSwitch();
    }
    public static int getDisBottomContext() {
        boolean isfreeaudiofirst = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FREEAUDIO_FIRST_SWITCH, false);
        boolean mfyuppinSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFYP_SWITCH, true);
        boolean isBooleanPddShow = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_PDD_SWITCH, true);
        // Audio-first only wins when audio is also enabled. With audio-first on and audio off, the
        // chain moves on to the novel check.
        if (isfreeaudiofirst && mfyuppinSwitch) {
            return R.string.discover_sound;
        } else if (getNovelSwitch()){
            return R.string.discover_novel;
        }else if (mfyuppinSwitch) {
            return R.string.discover_sound;
        } else if (isBooleanPddShow) {
            return R.string.discover_shopping;
        } else {
            return R.string.clean_tab_discover;
        }

    }

    /**
     * 底部tab的选中状态
     */
    public static int getDisBottomSelect() {
        // The selected-state icon follows the same order as the label, so each label gets the icon
        // for the same content.
        boolean isfreeaudiofirst = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FREEAUDIO_FIRST_SWITCH, false);
        boolean mfyuppinSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFYP_SWITCH, true);
        boolean isBooleanPddShow = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_PDD_SWITCH, true);
        if (isfreeaudiofirst && mfyuppinSwitch) {
            return R.drawable.dis_green_skin_sound;
        } else if (getNovelSwitch()){
            return R.drawable.dis_green_skin_novel;
        }else if (mfyuppinSwitch) {
            return R.drawable.dis_green_skin_sound;
        } else if (isBooleanPddShow) {
            return R.drawable.dis_green_skin_shop;
        } else {
            return R.drawable.dis_green_skin;
        }

    }
    /**
     * The same chain picks the icon variant of this set; its final fallback returns the same
     * drawable as the selected-state fallback.
     */
    public static int getDisBottomMemSelect() {
        boolean isfreeaudiofirst = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FREEAUDIO_FIRST_SWITCH, false);
        boolean mfyuppinSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFYP_SWITCH, true);
        boolean isBooleanPddShow = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_PDD_SWITCH, true);
        if (isfreeaudiofirst && mfyuppinSwitch) {
            return R.drawable.dis_mem_skin_sound;
        } else if (getNovelSwitch()){
            return R.drawable.dis_mem_skin_novel;
        }else if (mfyuppinSwitch) {
            return R.drawable.dis_mem_skin_sound;
        } else if (isBooleanPddShow) {
            return R.drawable.dis_mem_skin_shop;
        } else {
            return R.drawable.dis_green_skin;
        }

    }

    /**
     * The unselected icons follow the same order, so the selected and unselected icons always
     * refer to the same content.
     */
    public static int getDisBottomUnSelect() {
        boolean isfreeaudiofirst = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_FREEAUDIO_FIRST_SWITCH, false);
        boolean mfyuppinSwitch = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_MFYP_SWITCH, true);
        boolean isBooleanPddShow = PrefsCleanUtil.getInstance().getBoolean(Constants.CLEAN_DISCOVER_TAB_PDD_SWITCH, true);
        if (isfreeaudiofirst && mfyuppinSwitch) {
            return R.drawable.dis_gay_skin_sound;
        } else if (getNovelSwitch()){
            return R.drawable.dis_gay_skin_novel;
        }else if (mfyuppinSwitch) {
            return R.drawable.dis_gay_skin_sound;
        } else if (isBooleanPddShow) {
            return R.drawable.dis_gay_skin_shop;
        } else {
            return R.drawable.dis_gay_skin;
        }

    }

    public static boolean isNovelTabClickOverOneDay() {
            if(!getNovelSwitch()){
                return false;
            }

            // The click time stamp is read through PrefsUtil rather than PrefsCleanUtil, which
            // every other read in this class uses, and defaults to 0 when it was never stored.
            long lastTimeStamp = PrefsUtil.getInstance().getLong("last_novel_tab_click_time_stamp",0L);

            long currentTimeStamp = System.currentTimeMillis();

            int inteval = TimeUtil.compareTwoDifferentTimeOfDays(lastTimeStamp,currentTimeStamp);

            // True only for a positive day difference, so a second click on the same day yields
            // false.
            return inteval > 0 ;
    }
}
