package com.seldeno.next.common.commonutils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StrorageUtil {

    /** path 所在目录里除 path 之外的兄弟文件；没有时返回 null */
    public static File[] getLeftoverFiles(String path) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        File[] children = parent == null ? null : parent.listFiles();
        if (children == null) {
            return null;
        }
        List<File> siblings = new ArrayList<>();
        for (File child : children) {
            if (!child.getAbsolutePath().equals(file.getAbsolutePath())) {
                siblings.add(child);
            }
        }
        return siblings.isEmpty() ? null : siblings.toArray(new File[0]);
    }
}
