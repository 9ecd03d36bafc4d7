package com.eldatix.clean.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;

public class ClearUtils {

    /** 用文件管理器打开目录; 没有能打开的应用时提示目录位置. */
    public static void openFolder(Context context, String path, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "resource/folder");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(context, (name == null ? "" : name + ": ") + path, Toast.LENGTH_LONG).show();
        }
    }
}
