package com.eldatix.clean.util;

import android.content.Context;
import android.os.Environment;

import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.file.FileOpener;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 文件管理: 列目录, 文件夹在前分组, 复制 (粘贴) 文件与文件夹, 删除, 打开.
 */
public class FileOperationUtils {

    /** 粘贴结果: 成功. */
    public static final int PASTE_OK = 0;
    /** 目标已存在. */
    public static final int PASTE_EXISTS = 1;
    /** 不能粘贴到自身或其子目录里. */
    public static final int PASTE_NOT_ALLOWED = 2;

    /** 文件搜索的关键字 (离开搜索时清空). */
    public static String KEY = "";
    /** 正在进行的删除已删掉的文件数. */
    public static int deletefilenumber;

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /** 目录下不隐藏的文件与文件夹. */
    public static List<FileInfo> getListData(String path) {
        List<FileInfo> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        for (File file : files) {
            if (file.isHidden()) {
                continue;
            }
            FileInfo info = new FileInfo();
            info.name = file.getName();
            info.path = file.getAbsolutePath();
            info.lastModify = file.lastModified();
            info.time = format.format(new Date(file.lastModified()));
            info.bytesize = file.length();
            if (file.isDirectory()) {
                String[] children = file.list();
                info.type = 0;
                info.icon = R.drawable.folds;
                info.size = (children == null ? 0 : children.length) + "项";
            } else {
                info.type = 1;
                info.size = AppUtil.formetFileSize(file.length(), true);
            }
            list.add(info);
        }
        return list;
    }

    /** 文件夹在前, 文件在后, 各自保持原顺序. */
    public static List<FileInfo> getGroupList(List<FileInfo> list) {
        List<FileInfo> result = new ArrayList<>();
        for (FileInfo info : list) {
            if (info.type == 0) {
                result.add(info);
            }
        }
        for (FileInfo info : list) {
            if (info.type != 0) {
                result.add(info);
            }
        }
        return result;
    }

    /** 文件夹 (含自身) 的个数. */
    public static int dirNum(String path) {
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return 0;
        }
        int count = 1;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    count += dirNum(child.getAbsolutePath());
                }
            }
        }
        return count;
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        boolean deleted = file.isFile() && file.delete();
        if (deleted) {
            deletefilenumber++;
        }
        return deleted;
    }

    public static boolean deleteDir(String path) {
        return deleteCounting(new File(path));
    }

    private static boolean deleteCounting(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteCounting(child);
            }
        }
        boolean isFile = file.isFile();
        boolean deleted = file.delete();
        if (deleted && isFile) {
            deletefilenumber++;
        }
        return deleted;
    }

    /** 把文件复制到 targetDir 下. */
    public static int pasteFile(String targetDir, File src) {
        File dest = new File(targetDir, src.getName());
        if (dest.exists()) {
            return PASTE_EXISTS;
        }
        return copy(src, dest) ? PASTE_OK : PASTE_NOT_ALLOWED;
    }

    /** 把整个文件夹复制到 targetDir 下; 不能复制到自身或其子目录里. */
    public static int pasteDirs(String targetDir, File srcDir) {
        File dest = new File(targetDir, srcDir.getName());
        String src = srcDir.getAbsolutePath() + File.separator;
        if ((new File(targetDir).getAbsolutePath() + File.separator).startsWith(src)) {
            return PASTE_NOT_ALLOWED;
        }
        if (dest.exists()) {
            return PASTE_EXISTS;
        }
        return copyDir(srcDir, dest) ? PASTE_OK : PASTE_NOT_ALLOWED;
    }

    private static boolean copyDir(File src, File dest) {
        if (!dest.mkdirs()) {
            return false;
        }
        File[] children = src.listFiles();
        if (children != null) {
            for (File child : children) {
                File target = new File(dest, child.getName());
                if (!(child.isDirectory() ? copyDir(child, target) : copy(child, target))) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean copy(File src, File dest) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Logger.e(Logger.TAG, "FileOperationUtils", "copy " + src + " " + e);
            return false;
        }
    }

    public static void openFile(Context context, File file) {
        FileOpener.viewFile(context, file.getAbsolutePath());
    }
}
