package com.eldatix.clean.util;

import android.content.Context;
import android.net.Uri;
import android.support.v4.provider.DocumentFile;

import java.io.File;

/**
 * 外置 SD 卡上的文件只能通过用户授权的目录 (SAF) 删除.
 */
public class SdUtils {

    /**
     * 在授权目录 treeUri 下按 file 的路径逐级找到对应文档并删除. treeUri 对应 SD 卡根目录,
     * 找不到或删除失败时返回 false.
     */
    public static boolean deleteFiles(File file, Uri treeUri, Context context) {
        if (file == null || treeUri == null) {
            return false;
        }
        DocumentFile doc = DocumentFile.fromTreeUri(context, treeUri);
        if (doc == null) {
            return false;
        }
        String[] parts = file.getAbsolutePath().split("/");
        // 路径形如 /storage/XXXX-XXXX/a/b, 前三段是卡根目录
        for (int i = 3; i < parts.length && doc != null; i++) {
            if (!parts[i].isEmpty()) {
                doc = doc.findFile(parts[i]);
            }
        }
        return doc != null && doc.delete();
    }
}
