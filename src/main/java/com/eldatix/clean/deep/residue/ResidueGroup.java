package com.eldatix.clean.deep.residue;

import android.content.Context;

import com.eldatix.toutiao.R;

import java.util.ArrayList;

/**
 * The deep clean's group of residue files: one uninstalled app's files, or the import group
 * (type 1) of media and documents. The screens keep selectedCount and selectedSize in step with
 * the children's isChecked.
 */
public class ResidueGroup {
    public String packageName;
    public String title;
    public int type;
    /** 1 while the group is still being scanned, 2 once done. */
    public int status;
    public long totalSize;
    public long selectedSize;
    public int selectedCount;
    public ArrayList<CleanResidueChildInfo> children = new ArrayList<>();

    /** Counted for the import group only. */
    public int imageCount;
    public int videoCount;
    public int audioCount;
    public int docCount;

    /**
     * The import group's summary in the order audio, image, video, document, e.g. "发现2首音乐、3张图片".
     */
    public String importContent(Context context) {
        if (audioCount + imageCount + videoCount + docCount == 0) {
            return context.getString(R.string.clean_residue_item_content);
        }
        StringBuilder content = new StringBuilder("发现");
        if (audioCount > 0) {
            content.append(audioCount).append("首音乐、");
        }
        if (imageCount > 0) {
            content.append(imageCount).append("张图片、");
        }
        if (videoCount > 0) {
            content.append(videoCount).append("个视频、");
        }
        if (docCount > 0) {
            content.append(docCount).append("个文档、");
        }
        return content.substring(0, content.length() - 1);
    }
}
