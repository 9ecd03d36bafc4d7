package util;

import android.content.Context;
import android.content.UriPermission;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * From Android 11 files under Android/data can only be reached through the storage access framework, with the
 * folder permission the user grants once. This turns paths there into document URIs, lists them and loads
 * pictures from them.
 */
public class AndroidDataPermissionChecker {
    private static final String AUTHORITY = "com.android.externalstorage.documents";
    private static final String ANDROID_DATA = "Android/data";

    /** Whether a path lies under Android/data on a system where only the storage access framework reaches it. */
    public static boolean isUseSAF_ByFile(String path) {
        return Build.VERSION.SDK_INT >= 30 && path != null && path.contains("/" + ANDROID_DATA + "/");
    }

    /** Whether a path is already a document URI. */
    public static boolean isPathSAF_Uri(String path) {
        return path != null && path.startsWith("content://");
    }

    private static Uri treeUri() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "primary:" + ANDROID_DATA);
    }

    /** The document URI of a path under the shared storage, inside the Android/data tree. */
    public static Uri pathToUri(String path) {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String relative = path.startsWith(root) ? path.substring(root.length()) : path;
        while (relative.startsWith("/")) {
            relative = relative.substring(1);
        }
        return DocumentsContract.buildDocumentUriUsingTree(treeUri(), "primary:" + relative);
    }

    /** The document URI of the folder holding a document. */
    public static Uri getParentUri(Uri uri) {
        String id = DocumentsContract.getDocumentId(uri);
        int slash = id.lastIndexOf('/');
        String parent = slash > 0 ? id.substring(0, slash) : id;
        return DocumentsContract.buildDocumentUriUsingTree(treeUri(), parent);
    }

    public static List<DocumentFile> getFileChildsByUri(Context context, Uri uri) {
        DocumentFile dir = DocumentFile.fromTreeUri(context, uri);
        if (dir != null && DocumentsContract.isDocumentUri(context, uri)) {
            String treeId = DocumentsContract.getTreeDocumentId(uri);
            String docId = DocumentsContract.getDocumentId(uri);
            if (docId.startsWith(treeId + "/")) {
                for (String name : docId.substring(treeId.length() + 1).split("/")) {
                    dir = dir.findFile(name);
                    if (dir == null) {
                        break;
                    }
                }
            }
        }
        if (dir == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(dir.listFiles()));
    }

    /** Whether the user has granted the Android/data folder (always true where no grant is needed). */
    public static boolean isHasAndroidDataPermission(Context context) {
        if (Build.VERSION.SDK_INT < 30) {
            return true;
        }
        Uri tree = treeUri();
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.isReadPermission() && permission.getUri().equals(tree)) {
                return true;
            }
        }
        return false;
    }

    public static void loadImageFile(Context context, Uri uri, int placeholder, int error, ImageView imageView) {
        Glide.with(context).load(uri).placeholder(placeholder).error(error).into(imageView);
    }
}
