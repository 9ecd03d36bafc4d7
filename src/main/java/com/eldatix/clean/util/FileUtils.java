/*
 * Static helpers for the cleaner's file work: walking a directory tree to total a file count and a
 * byte size into a SecondlevelGarbageInfo, deleting single files and whole trees, copying a
 * bundled database out of assets, reading total RAM from /proc/meminfo, and choosing icons for
 * packages, APK files and list rows. The counting and deletion methods recurse through themselves
 * or each other, adding one stack frame per directory level. forceDelete reads the
 * Constants.CLEAN_SD_URI preference and passes files it could not delete under an sdcard1 path to
 * SdUtils. The CleanCompatFile overloads mirror the File versions for entries reached through that
 * type.
 */
package com.eldatix.clean.util;

import com.seldeno.next.common.basebean.CleanCompatFile;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

/**
 * All members are static; the public constructor creates an instance that holds no state.
 */
public class FileUtils {
    public static final String DB_NAME = "clean_classify_new.db";
    public FileUtils() {
    }


    /**
     * Creates a new info object and lets innerListFiles add the whole tree into it, so each call
     * returns fresh totals.
     */
    public static SecondlevelGarbageInfo listFiles(File dir, boolean isDeleteDir) {
        SecondlevelGarbageInfo rootLevelFileFilterInfo = new SecondlevelGarbageInfo();
        innerListFiles(rootLevelFileFilterInfo, dir, isDeleteDir);
        return rootLevelFileFilterInfo;
    }

    /**
     * Adds to whatever totals the passed info already holds. With isDeleteDir true, directories
     * are also counted and their File.length is added. For example, for a top directory holding
     * a.txt (10 bytes) and sub/ containing b (5 bytes), false gives count 2 and size 15, while
     * true gives count 3 and size 15 plus sub's reported length.
     */
    public static void innerListFiles(SecondlevelGarbageInfo rootLevelFileFilterInfo, File dir, boolean isDeleteDir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a non-directory or when listing fails, so that branch adds
        // nothing instead of throwing.
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    if (isDeleteDir) {
                        rootLevelFileFilterInfo.setFilesCount(rootLevelFileFilterInfo.getFilesCount() + 1);
                        rootLevelFileFilterInfo.setGarbageSize(rootLevelFileFilterInfo.getGarbageSize() + file.length());
                    }
                    innerListFiles(rootLevelFileFilterInfo, file, isDeleteDir);
                } else {
                    rootLevelFileFilterInfo.setFilesCount(rootLevelFileFilterInfo.getFilesCount() + 1);
                    rootLevelFileFilterInfo.setGarbageSize(rootLevelFileFilterInfo.getGarbageSize() + file.length());
                }
            }
        }
    }

    /**
     * Does nothing unless file is an existing directory. Subdirectories are removed entirely,
     * themselves included, through cleanDirectory; isDeleteDir only decides whether the top
     * directory is removed as well.
     */
    public static void deleDirectory(File file, boolean isDeleteDir) throws IOException {
        Logger.d(Logger.TAG, "rocket", "清理文件目录：" + file.getPath());
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // An unreadable listing aborts with IOException before anything is deleted.
            if (files == null)
                throw new IOException("Failed to list contents of "
                        + file);
            for (File child : files) {
                Logger.d(Logger.TAG, "rocket", "是否能操作：" + child.canExecute());
                if (child.isDirectory()) {
                    cleanDirectory(child);
                } else {
                    // The boolean result is ignored, so a file that cannot be deleted is skipped
                    // silently.
                    child.delete();
                }
            }
            if (isDeleteDir) {
                // Only succeeds once the directory is empty; a leftover child makes this delete
                // quietly fail.
                file.delete();
            }
        }
    }

    /**
     * Despite its name, this removes the directory itself as well as its contents, recursing
     * through forceDelete.
     */
    public static void cleanDirectory(File dir) throws IOException {
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files == null)
                throw new IOException("Failed to list contents of " + dir);
            for (File file : files) {
                forceDelete(file);
            }
            // Runs after every child has been attempted; if any child survived, the directory
            // stays.
            dir.delete();
        }
    }

    public static void forceDelete(File file) throws IOException {
        // Directories go back through cleanDirectory, so forceDelete and cleanDirectory recurse
        // into each other until they reach plain files.
        if (file.isDirectory()) {
            cleanDirectory(file);
        } else {
            file.exists();
            file.delete();
            // The fallback runs only when the plain delete left the file in place and its path
            // contains sdcard1.
            if (file.exists() && file.getPath().contains("sdcard1")) {//(如果是sd卡下面的，则只能递归)
                String sdCard2Path = PrefsCleanUtil.getInstance().getString(Constants.CLEAN_SD_URI);
                // With no stored Uri string, the file is left where it is and no error is raised.
                if (!TextUtils.isEmpty(sdCard2Path)) {
                    Uri docUri = Uri.parse(sdCard2Path);
                    CleanAppApplication context = (CleanAppApplication) CleanAppApplication.getInstance();
                    SdUtils.deleteFiles(file, docUri, context);
                }
            }
        }
    }

    /**
     * Closes both streams in nested finally blocks, so the input is closed even when opening the
     * output file throws; the caller hands ownership of the input stream to this method.
     */
    public static void copyInputStreamToFile(InputStream in, File file) throws IOException {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int len;
                // The loop stops when read returns -1 at end of stream, writing only the len bytes
                // actually read into each 4096-byte buffer.
                while ((len = in.read(buffer, 0, 4096)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * 动态加载 assets 下的db 数据库文件
     *
     * @param mContext the context
     * @return 成功返回true   失败返回false
     */
    public static boolean copyDatabase(Context mContext, long time) {
        try {
            // getFilesDir().getParent() is the app's data directory, so the database lands in a
            // databases folder beside files; mkdir creates only that one level and its result is
            // not checked.
            File dir = new File(mContext.getFilesDir().getParent() + "/databases"); //拷贝到 databases目录下
            if (!dir.exists())
                dir.mkdir();
            File dbFile = new File(dir + "/clean_db.db");
            Logger.d(Logger.TAG, "qiujian", "FileUtils copyDatabase--是否在databases下的数据库---> " + dbFile.exists());
            // Copies only when the target is absent, so an existing database is never overwritten
            // and the method still returns true.
            if (!dbFile.exists()) {
                // Copying into a .tmp file and then renaming means a partly written copy never
                // appears under the final name.
                File tmpFile = new File(dir + "/clean_db.db.tmp");
                copyInputStreamToFile(mContext.getApplicationContext().getAssets().open("clean_db.db"), tmpFile);
                // A failed rename becomes an IOException, so the method returns false and the .tmp
                // file is left behind.
                if (!tmpFile.renameTo(dbFile))
                    throw new IOException("Failed to rename " + tmpFile);
            }
            // The time argument is used only to log how many milliseconds have passed since the
            // caller's start time.
            Logger.d(Logger.TAG, "fix", "----copyDatabase------>" + (System.currentTimeMillis() - time));
            return true;
        } catch (IOException e) {
            Logger.d(Logger.TAG, "rocket", "拷贝出错：" + e.toString());
            return false;
        }
    }

    /**
     * 获取手机内存总量
     */
    public static long getTotalMemory() {
        long initial_memory = 0;
        try {
            // Only the first line is read; on Linux, /proc/meminfo starts with the MemTotal entry,
            // given in kB.
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String firstLine = reader.readLine();
            // Splitting on runs of whitespace puts the number in fields[1]. For example, the line
            // "MemTotal:  3882332 kB" gives "3882332", which becomes 3882332 × 1024 = 3975507968
            // bytes.
            String[] fields = firstLine.split("\\s+");
            long total_memory = Integer.valueOf(fields[1]).intValue();
            reader.close();
            Logger.d(Logger.TAG, "rocket", "内存总大小：" + total_memory);
            initial_memory = total_memory * 1024;// 获得系统总内存，KB乘以1024转换为字节
            return initial_memory;
        } catch (IOException e) {
        }
        // Reached only after an IOException, so the caller sees 0 when /proc/meminfo cannot be
        // read.
        return initial_memory;
    }

    /** 删除文件或整个目录 (目录连同自身). */
    public static boolean deleteFileAndFolder(File file) {
        // A null or missing file returns false without touching anything.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFileAndFolder(child);
                }
            }
        }
        // The result reflects only this entry; if a child could not be removed, a directory stays
        // non-empty and this delete returns false.
        return file.delete();
    }

    /** deleteFileAndFolder for a sandbox-compatible file (a DocumentFile under SAF). */
    public static boolean deleteFileAndFolder(CleanCompatFile file) {
        // Same rules as the File overload: null or missing gives false, children are deleted
        // first, and only the top delete's result is returned.
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            CleanCompatFile[] children = file.listFiles();
            if (children != null) {
                for (CleanCompatFile child : children) {
                    deleteFileAndFolder(child);
                }
            }
        }
        return file.delete();
    }

    /** 与 listFiles(dir, false) 相同: 只统计文件. */
    public static SecondlevelGarbageInfo listFiles2(File dir) {
        // Passes false, so only files are counted and sized, not directories.
        return listFiles(dir, false);
    }

    /** 同 listFiles2(File), 经 CleanCompatFile 列目录 (沙盒路径走 SAF). */
    public static SecondlevelGarbageInfo listFiles2(CleanCompatFile dir) {
        // Each subdirectory gets its own info object whose totals are added here; directories
        // themselves add neither count nor size.
        SecondlevelGarbageInfo info = new SecondlevelGarbageInfo();
        CleanCompatFile[] files = dir.listFiles();
        if (files != null) {
            for (CleanCompatFile file : files) {
                if (file.isDirectory()) {
                    SecondlevelGarbageInfo sub = listFiles2(file);
                    info.setFilesCount(info.getFilesCount() + sub.getFilesCount());
                    info.setGarbageSize(info.getGarbageSize() + sub.getGarbageSize());
                } else {
                    info.setFilesCount(info.getFilesCount() + 1);
                    info.setGarbageSize(info.getGarbageSize() + file.length());
                }
            }
        }
        return info;
    }

    /** path 为安装包路径时取包里的图标, 否则按包名取已安装应用的图标; 都取不到时为系统默认图标. */
    public static Drawable getAppIcon(Context context, String pathOrPackage) {
        PackageManager pm = context.getPackageManager();
        // The .apk test is case-sensitive here; a null value skips this branch and goes to the
        // package-name lookup.
        if (pathOrPackage != null && pathOrPackage.endsWith(".apk")) {
            PackageInfo info = pm.getPackageArchiveInfo(pathOrPackage, 0);
            if (info != null && info.applicationInfo != null) {
                // Setting both source paths to the archive lets loadIcon read the icon resources
                // from the APK file itself, which the parsed package information alone does not
                // point to.
                info.applicationInfo.sourceDir = pathOrPackage;
                info.applicationInfo.publicSourceDir = pathOrPackage;
                return info.applicationInfo.loadIcon(pm);
            }
            // An archive that cannot be parsed gets the default icon directly, without trying a
            // package-name lookup.
            return pm.getDefaultActivityIcon();
        }
        return getAppIconFromPackageName(context, pathOrPackage);
    }

    public static Drawable getAppIconFromPackageName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // Any failure, including a package that is not installed, is caught below and yields
            // the system default icon instead of an exception.
            return pm.getApplicationIcon(packageName);
        } catch (Exception e) {
            return pm.getDefaultActivityIcon();
        }
    }

    /** 安装包的版本号, 不是有效安装包时为 0. */
    public static int getApkVersionFromPath(Context context, String path) {
        // A null or empty path skips the package manager call; a file that cannot be parsed also
        // ends up as 0.
        PackageInfo info = TextUtils.isEmpty(path) ? null : context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? 0 : info.versionCode;
    }

    /** 文件列表的图标: 目录, 安装包图标, 图片缩略图, 其他文件. */
    public static void showIconByFile(ImageView imageView, File file) {
        if (imageView == null || file == null) {
            return;
        }
        // Lower-casing makes the extension checks below case-insensitive.
        String name = file.getName().toLowerCase();
        // The directory test comes first, so a folder whose name ends in .apk or .png still gets
        // the folder icon.
        if (file.isDirectory()) {
            imageView.setImageResource(android.R.drawable.ic_menu_agenda);
        } else if (name.endsWith(".apk")) {
            // Installable packages show their own icon, with getAppIcon's default icon as the
            // fallback.
            imageView.setImageDrawable(getAppIcon(imageView.getContext(), file.getAbsolutePath()));
        } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".gif")
                || name.endsWith(".webp") || name.endsWith(".mp4")) {
            // Images and .mp4 files are loaded by Glide, which shows the gallery placeholder until
            // the file is ready.
            Glide.with(imageView.getContext()).load(file).placeholder(android.R.drawable.ic_menu_gallery).into(imageView);
        } else {
            // Every other file type gets one generic icon.
            imageView.setImageResource(android.R.drawable.ic_menu_save);
        }
    }
}
