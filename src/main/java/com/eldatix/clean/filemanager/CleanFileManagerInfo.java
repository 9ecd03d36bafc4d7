package com.eldatix.clean.filemanager;

import java.io.File;

/**
 * One file or folder in the file lists: the file, the label shown for it (e.g. the app it belongs to), the root it
 * was found under, and whether it is chosen and shows a check box.
 */
public class CleanFileManagerInfo {
    private File file;
    private String content;
    private String rootPath;
    private boolean checked;
    private boolean showCheckBox;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRootPath() {
        return rootPath;
    }

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowCheckBox() {
        return showCheckBox;
    }

    public void setShowCheckBox(boolean showCheckBox) {
        this.showCheckBox = showCheckBox;
    }
}
