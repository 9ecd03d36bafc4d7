/*
 * Puts a plain java.io.File or a storage-access-framework DocumentFile behind one file-like API.
 * The String constructor always builds a File and adds a DocumentFile only when
 * AndroidDataPermissionChecker.isUseSAF_ByFile accepts the path; the Uri constructor sets only the
 * DocumentFile. Every query checks documentFile first and uses file only when it is null. Child
 * listings are built from filePathUri through getFileChildsByUri, and each child is wrapped
 * through the Uri constructor.
 */
package com.seldeno.next.common.basebean;

import android.net.Uri;

import android.support.v4.provider.DocumentFile;

import com.seldeno.next.common.baseapp.BaseApplication;

import util.AndroidDataPermissionChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 兼容沙盒问题
 */
public class CleanCompatFile {
    /**
     * Holds the plain path, or the Uri's string form when built from a Uri.
     */
    public String filePath;
    /**
     * A non-null value selects the document branch in every method below.
     */
    private DocumentFile documentFile;
    private Uri filePathUri; // saf下采用，用于重新构造documentfile，用于列出最新的列表
    /**
     * Set only by the String constructor.
     */
    private File file;

    public CleanCompatFile(String filePath) {
        this.filePath = filePath;
        this.file = new File(filePath);

        if (AndroidDataPermissionChecker.isUseSAF_ByFile(filePath)) {
            filePathUri = AndroidDataPermissionChecker.pathToUri(this.filePath);
            documentFile = DocumentFile.fromSingleUri(BaseApplication.getAppContext(), filePathUri);
        }
    }

    /**
     * filePath becomes the Uri string, so getPath returns that string rather than a filesystem
     * path.
     */
    public CleanCompatFile(Uri filePath) {
        this.filePathUri = filePath;
        this.filePath = filePathUri.toString();
        this.documentFile = DocumentFile.fromSingleUri(BaseApplication.getAppContext(), this.filePathUri);
    }

    public DocumentFile getDocumentFile() {
        return documentFile;
    }

    /**
     * Reopens this document's Uri as a tree document; it reads documentFile directly, so it relies
     * on the document branch.
     */
    public DocumentFile getFromTreeDocumentFile() {
        return DocumentFile.fromTreeUri(BaseApplication.getAppContext(), documentFile.getUri());
    }

    public boolean delete() {
        if (documentFile != null) {
            return documentFile.delete();
        } else {
            return file.delete();
        }
    }

    public boolean exists() {
        if (documentFile != null) {
            return documentFile.exists();
        } else {
            return file.exists();
        }
    }

    /**
     * On the document branch the result is a Uri string, not a filesystem path.
     */
    public String getAbsolutePath() {
        if (documentFile != null) {
            return documentFile.getUri().toString();
        } else {
            return file.getAbsolutePath();
        }
    }

    public String getPath() {
        return filePath;
    }

    public String getName() {
        if (documentFile != null) {
            String name = documentFile.getName();
            // A null document name is reported as an empty string.
            name = name == null ? "" : name;
            return name;
        } else {
            return file.getName();
        }
    }

    /**
     * The document branch asks the checker for the parent Uri; the file branch returns null when
     * there is no parent, for example for "/".
     */
    public CleanCompatFile getParentFile() {
        if (documentFile != null) {
            return new CleanCompatFile(AndroidDataPermissionChecker.getParentUri(documentFile.getUri()));
        } else {
            if (new File(filePath).getParentFile() == null) {
                return null;
            } else {
                return new CleanCompatFile(new File(filePath).getParentFile().getAbsolutePath());
            }
        }
    }

    public boolean isDirectory() {
        if (documentFile != null) {
            return documentFile.isDirectory();
        } else {
            return new File(filePath).isDirectory();
        }
    }

    public boolean isFile() {
        if (documentFile != null) {
            return documentFile.isFile();
        } else {
            return new File(filePath).isFile();
        }
    }

    public long lastModified() {
        if (documentFile != null) {
            return documentFile.lastModified();
        } else {
            return file.lastModified();
        }
    }

    public long length() {
        if (documentFile != null) {
            return documentFile.length();
        } else {
            return file.length();
        }
    }

    /**
     * Returns null, not an empty array, both for an empty directory and when listing fails, so
     * callers must check for null.
     */
    public CleanCompatFile[] listFiles() {
        if (documentFile != null) {
            List<DocumentFile> documentFiles = AndroidDataPermissionChecker.getFileChildsByUri(BaseApplication.getAppContext(), filePathUri);
            if (documentFiles != null && documentFiles.size() > 0) {
                List<CleanCompatFile> compatFiles = new ArrayList<>();
                for (DocumentFile file : documentFiles) {
                    compatFiles.add(new CleanCompatFile(file.getUri()));
                }
                return compatFiles.toArray(new CleanCompatFile[0]);
            } else {
                return null;
            }
        } else {
            try {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    List<CleanCompatFile> compatFiles = new ArrayList<>();
                    for (File file : files) {
                        compatFiles.add(new CleanCompatFile(file.getAbsolutePath()));
                    }
                    return compatFiles.toArray(new CleanCompatFile[0]);
                } else {
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * For each child, isIntteruptTraverse is checked before onItem is called; onTraverseFinish is
     * called once after the last child. An interrupt returns early without onTraverseFinish, and
     * an empty listing calls onNullList instead. The callback may be null.
     */
    public void listFilesAndTraverse(ListFilesAndTraverseCallback callback) {
        if (documentFile != null) {
            List<DocumentFile> documentFiles = AndroidDataPermissionChecker.getFileChildsByUri(BaseApplication.getAppContext(), filePathUri);
            if (documentFiles != null && documentFiles.size() > 0) {
                for (DocumentFile file : documentFiles) {
                    if (callback != null && callback.isIntteruptTraverse()) {
                        return;
                    }
                    CleanCompatFile item = new CleanCompatFile(file.getUri());
                    if (callback != null) {
                        callback.onItem(item);
                    }
                }
                if (callback != null) {
                    callback.onTraverseFinish();
                }
            } else {
                if (callback != null) {
                    callback.onNullList();
                }
            }
        } else {
            try {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        if (callback != null && callback.isIntteruptTraverse()) {
                            return;
                        }
                        CleanCompatFile item = new CleanCompatFile(file.getAbsolutePath());
                        if (callback != null) {
                            callback.onItem(item);
                        }
                    }
                    if (callback != null) {
                        callback.onTraverseFinish();
                    }
                } else {
                    if (callback != null) {
                        callback.onNullList();
                    }
                }
            } catch (Exception e) {
                // A listing failure on the file branch is reported to the callback as an empty
                // list.
                if (callback != null) {
                    callback.onNullList();
                }
                e.printStackTrace();
            }
        }
    }

    /**
     * Receives the events of listFilesAndTraverse; returning true from isIntteruptTraverse stops
     * the loop before the next child.
     */
    public interface ListFilesAndTraverseCallback {
        void onItem(CleanCompatFile item);

        void onTraverseFinish();

        void onNullList();

        boolean isIntteruptTraverse();
    }

    @Override
    public String toString() {
        return "CleanCompatFile{" +
                "filePath='" + filePath + '\'' +
                '}';
    }
}
