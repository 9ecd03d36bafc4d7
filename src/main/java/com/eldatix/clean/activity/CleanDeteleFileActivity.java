package com.eldatix.clean.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The prompt after an app was uninstalled: the size its leftover folders hold
 * ("cleanDeleteFileSize"), and "clean" deletes those folders ("deleteGarbageList", paths under
 * external storage).
 */
public class CleanDeteleFileActivity extends Activity implements View.OnClickListener {

    protected long garbageSize;
    protected List<FilePathInfoClean> garbageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clean_activity_delete_file);
        garbageSize = getIntent().getLongExtra("cleanDeleteFileSize", 0L);
        List<FilePathInfoClean> list = (List<FilePathInfoClean>) getIntent().getSerializableExtra("deleteGarbageList");
        if (list != null) {
            garbageList.addAll(list);
        }
        ((TextView) findViewById(R.id.tv_delete_file_message)).setText(getString(R.string.clean_delete_file_message, AppUtil.formetFileSize(garbageSize, false)));
        findViewById(R.id.btn_delete_file_clean).setOnClickListener(this);
        findViewById(R.id.btn_delete_file_cancel).setOnClickListener(this);
    }

    /** The folders to delete. */
    protected List<File> foldersToDelete() {
        List<File> folders = new ArrayList<>();
        for (FilePathInfoClean info : garbageList) {
            folders.add(new File(Environment.getExternalStorageDirectory() + info.getFilePath()));
        }
        return folders;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_delete_file_clean) {
            final List<File> folders = foldersToDelete();
            ThreadTaskUtil.executeNormalTask("CleanDeteleFileActivity delete", new Runnable() {
                @Override
                public void run() {
                    for (File folder : folders) {
                        FileUtils.deleteFileAndFolder(folder);
                    }
                }
            });
            Toast.makeText(this, getString(R.string.clean_delete_file_done, AppUtil.formetFileSize(garbageSize, false)), Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
