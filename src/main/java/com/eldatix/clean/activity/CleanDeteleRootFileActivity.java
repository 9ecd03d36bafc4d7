package com.eldatix.clean.activity;

import com.eldatix.clean.entity.SerializableHashMap;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The same prompt for the leftover root folders the keep-alive service found: the folders are the
 * root paths per app in "garbageNameSizeMap".
 */
public class CleanDeteleRootFileActivity extends CleanDeteleFileActivity {

    @Override
    protected List<File> foldersToDelete() {
        List<File> folders = new ArrayList<>();
        SerializableHashMap map = (SerializableHashMap) getIntent().getSerializableExtra("garbageNameSizeMap");
        if (map != null && map.getListHashMap() != null) {
            for (ArrayList<String> paths : map.getListHashMap().values()) {
                for (String path : paths) {
                    folders.add(new File(path));
                }
            }
        }
        return folders;
    }
}
