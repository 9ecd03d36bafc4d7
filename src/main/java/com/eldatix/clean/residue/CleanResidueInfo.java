/*
 * Holds one group of residue results: either the leftover files of one uninstalled app or the
 * shared group of media and document files. It carries total and selected sizes, the child file
 * list, and per-kind counts that importContent turns into a one-line summary.
 */
package com.eldatix.clean.residue;


import android.content.Context;

import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanResidueInfo {
    public String packageName;
    public String appName;
    public String title;
    public String label;
    /**
     * TYPE_RESIDUE for one app's leftovers, TYPE_IMPORT for the shared media and document group.
     */
    public int type;
    /**
     * STATE_START while a scan is still filling children, STATE_DONE once the group is complete.
     */
    public int state;
    public int checkedCount;
    public long checkedSize;
    public long totalSize;

    /**
     * ResidueLoadEngine swaps in a fresh list at each scan start instead of clearing this one.
     */
    public ArrayList<CleanResidueChildInfo> children = new ArrayList<>();

    public static final int TYPE_RESIDUE = 3;
    public static final int TYPE_IMPORT = 1;

    public static final int STATE_START = 1;
    public static final int STATE_DONE = 2;

    /**
     * Used as the packageName of the import group so it can be told apart from real packages.
     */
    public final static String IMPORT_KEY = "clean_import";


    public int imageCount;
    public int audioCount;
    public int videoCount;
    public int documentCount;

    /**
     * Kinds are listed in the order audio, image, video, document; e.g. audioCount 2 and
     * imageCount 3 build 发现2首音乐、3张图片、 and the trim leaves 发现2首音乐、3张图片.
     */
    public String importContent(Context context) {
        int count = audioCount + videoCount + imageCount + documentCount;
        if (count == 0) {
            return context.getString(R.string.clean_residue_item_content);
        }
        StringBuffer content = new StringBuffer("发现");
        if (audioCount > 0) {
            content.append(audioCount + "首音乐、");
        }
        if (imageCount > 0) {
            content.append(imageCount + "张图片、");
        }
        if (videoCount > 0) {
            content.append(videoCount + "个视频、");
        }
        if (documentCount > 0) {
            content.append(documentCount + "个文档、");
        }
        // Drop the trailing separator
        String result = content.toString().substring(0, content.toString().length() - 1);

        Logger.exi("residue", "CleanResidueInfo---importContent ---- 69 -- result = " + result);

        return result;
    }


}
