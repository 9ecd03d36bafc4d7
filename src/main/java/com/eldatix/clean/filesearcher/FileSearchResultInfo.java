package com.eldatix.clean.filesearcher;

import java.io.File;

/**
 * One file the search found, and whether the user chose it for deleting.
 */
public class FileSearchResultInfo {
    private File file;
    private boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
