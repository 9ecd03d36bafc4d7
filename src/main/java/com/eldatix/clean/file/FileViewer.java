package com.eldatix.clean.file;

/** 打开文件 (同 FileOpener.viewFile). */
public class FileViewer extends FileOpener {
}
