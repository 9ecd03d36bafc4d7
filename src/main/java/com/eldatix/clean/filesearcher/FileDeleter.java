/*
 * Asks the user to confirm deleting the checked search results, then deletes them in a background
 * task while a progress dialog counts through the list. showDeleteDialog counts the checked files
 * and folders and shows a reusable confirm dialog, whose confirm button calls startDelete.
 * startDelete shows the progress dialog on the calling thread and walks the whole list in the
 * background, removing each checked entry with deleteFile and posting each new count to the UI
 * thread. When the count reaches the list size, the dialog closes after a short delay and
 * DeleteCallback.onSuccess runs.
 */
package com.eldatix.clean.filesearcher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.Toast;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

public class FileDeleter {

  /**
   * Notified once, after the final progress update, when the whole list has been walked.
   */
  private DeleteCallback callback;
  /**
   * Built on the first call that has a non-empty selection and reused afterwards; only its content
   * text is set again on each call.
   */
  private CleanWxDeleteDialog deleteDialog;
  private Context context;
  /**
   * Counts entries handled so far. It is written by the background loop, which passes a snapshot of
   * each value to the UI-thread progress updates.
   */
  private int deletedCount = 0;
  private CleanProgressDialog progressDialog;

  public FileDeleter(Context context, DeleteCallback callback) {
    this.context = context;
    this.callback = callback;
  }

  public void showDeleteDialog(final List<FileSearchResultInfo> results) {
    Logger.i(Logger.TAG, "devuser", "CleanFileContentFragment---showDeleteDialog ---- ");
    // Only checked entries are counted; an entry that is neither a file nor a directory, such as a
    // path that no longer exists, counts toward neither total.
    int folder = 0;
    int file = 0;
    if (results != null) {
      for (int i = 0; i < results.size(); i++) {
        if (results.get(i).isChecked()) {
          if (results.get(i).getFile().isFile()) {
            file++;
          } else if (results.get(i).getFile().isDirectory()) {
            folder++;
          }
        }
      }
    }

    // With nothing checked, a toast is shown instead of the dialog.
    if (file == 0 && folder == 0) {
      Toast.makeText(context, context.getText(R.string.clean_search_no_check_item),
          Toast.LENGTH_SHORT).show();
    } else {
      if (deleteDialog == null) {
        deleteDialog = new CleanWxDeleteDialog(context, new CleanWxDeleteDialog.DialogListener() {
          @Override
          public void sure() {
            startDelete(results);
            deleteDialog.dismiss();
          }

          @Override
          public void cancel() {
            deleteDialog.dismiss();
          }
        });

        deleteDialog.setDialogTitle(context.getString(R.string.clean_sure_delete));
        deleteDialog.setBtnSureText(context.getString(R.string.clean_delete));
        deleteDialog.setCanceledOnTouchOutside(true);
      }
      StringBuffer sb = new StringBuffer();
      // The message depends on which totals are non-zero: 2 folders and 3 files use the combined
      // string with both numbers, while 0 folders and 3 files use the file-only string.
      if (folder > 0 && file > 0) {
        sb.append(
            context.getString(R.string.clean_search_check_folder_file, folder, file));
      } else if (folder > 0) {
        sb.append(
            context.getString(R.string.clean_search_check_folder, folder));
      } else if (file > 0) {
        sb.append(
            context.getString(R.string.clean_search_check_file, file));
      }
      deleteDialog.setDialogContent(sb.toString());
      deleteDialog.show();
    }
  }

  /**
   * Deletes the checked entries of results; every entry still counts one step of the progress. The
   * progress dialog only appears for a non-null context and a non-empty list.
   */
  public void startDelete(final List<FileSearchResultInfo> results) {
    // Reset before the background loop starts so that each run counts from zero.
    deletedCount = 0;
    if (context != null && results != null && results.size() > 0) {
      if (progressDialog == null) {
        progressDialog = new CleanProgressDialog(context, null) {
        };
      }
      progressDialog.setDialogCurrentPb(0);
      progressDialog.setCancelable(false);
      progressDialog.setCanceledOnTouchOutside(false);
      progressDialog
          .setDialogTitle(context.getString(R.string.clean_search_deleting));
      progressDialog.setDialogContent(context.getString(R.string.clean_search_deleting_content));
      // The total is the full list size, unchecked entries included, because the loop below
      // advances the count for every entry.
      progressDialog.setDialogTotalPb(results.size());
      progressDialog.setDontShowBtn();
      progressDialog.show();
    }
    if (results != null) {
      ThreadTaskUtil.executeNormalTask(new Runnable() {
        @Override
        public void run() {
          for (int i = 0; i < results.size(); i++) {
            if (results.get(i).isChecked()) {
              deleteFile(results.get(i).getFile());
            }
            final int count = ++deletedCount;

            // Progress, dismissal and onSuccess happen only when the context is an Activity;
            // otherwise the files are still deleted but the callback never fires.
            if (context instanceof Activity) {
              ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                  if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(count);
                    if (count >= results.size()) {
                      // The Handler is created inside the UI-thread runnable, so it binds to the
                      // main looper; the 500 ms delay keeps the full bar visible before the dialog
                      // is dismissed.
                      new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                          progressDialog.dismiss();
                          callback.onSuccess();
                        }
                      }, 500);
                    }
                  }
                }
              });
            }
            SystemClock.sleep(2);
          }
        }
      });
    }
  }

  /**
   * Deletes depth first, removing children before their directory because File.delete fails on a
   * non-empty directory. The boolean results of delete are ignored, so entries that cannot be
   * removed stay in place with no report.
   */
  private void deleteFile(File file) {
    if (file.isDirectory()) {
      // A directory whose listFiles returns null, as for an unreadable one, is handled like an
      // empty one.
      if (file.listFiles() == null || file.listFiles().length == 0) {
        file.delete();
      } else {
        File[] children = file.listFiles();
        for (int i = 0; i < children.length; i++) {
          if (children[i].isFile()) {
            children[i].delete();
          } else {
            deleteFile(children[i]);
          }
        }
        file.delete();
      }
    } else {
      file.delete();
    }
  }

  public interface DeleteCallback {

    void onSuccess();
  }
}
