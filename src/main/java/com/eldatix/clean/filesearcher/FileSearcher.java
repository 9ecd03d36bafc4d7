/*
 * Searches external storage for files whose names contain a keyword, in two ways that report
 * through one SearchCallback. start() runs a MediaStore query on a background thread and posts
 * each existing match, then the full list, to the Activity's UI thread. startDeepSearch() walks
 * the storage tree with several SearchTask instances instead: one scans only the top level, and
 * the others split the top-level entries between them. Their batches are merged into the shared
 * results list with duplicates skipped, and when the last task finishes the list is sorted newest
 * first and passed to onFinish. The deep path reports completion only if the cancellation signal
 * already exists, which start() creates. cancel() stops both paths and drops the callback.
 */
package com.eldatix.clean.filesearcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContentResolverCompat;
import android.support.v4.os.CancellationSignal;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FileSearcher {

  private final String tag = this.getClass().getSimpleName();

  /**
   * 几个线程搜索文件夹
   */
  static final int THREAD_COUNT = 5;
  /**
   * 搜索文件夹模式:快速匹配数据库查找，深度为遍历所有文件
   */
  public static final int MODE_QUICK = 0;
  public static final int MODE_DEEP = 1;
  /**
   * 搜索文件夹线程集合
   */
  volatile List<SearchTask> searchTasks = new ArrayList<SearchTask>();
  private SearchCallback searchCallback;
  /**
   * Created by each queryMediaStore call and also read by the deep search, which uses it to tell
   * cancellation apart from normal completion.
   */
  private android.support.v4.os.CancellationSignal cancellationSignal;
  private Context context;
  private int searchMode = MODE_QUICK;
  private String keyword;
  /**
   * Set when a search starts and cleared when its results are delivered or the deep search ends
   * after a cancel.
   */
  private boolean searching = false;
  /**
   * Deep-search results, appended on the UI thread as task batches arrive; containsPath scans this
   * list for duplicates.
   */
  ArrayList<FileSearchResultInfo> results = new ArrayList<>();
  /**
   * Has two placeholders, both bound to the keyword wrapped in % wildcards, so a match in either
   * the display name or the title counts.
   */
  final private String selectionClause = MediaStore.MediaColumns.DISPLAY_NAME + " like ?"
      + " or " + MediaStore.Files.FileColumns.TITLE
      + " like ?";
  /**
   * Deep-search timing, used only for the completion log line.
   */
  long startTime, endTime;

  public FileSearcher(Context context, String keyword) {
    this.context = context;
    this.keyword = keyword;
  }

  public void start() {
    ThreadTaskUtil.executeNormalTask(new Runnable() {
          @Override
          public void run() {
            searching = true;
            // Marks the search as quick before querying; callers read the mode through
            // getSearchMode.
            searchMode = MODE_QUICK;
            final ArrayList<FileSearchResultInfo> found = queryMediaStore();
            // A null result means the query was cancelled, so no onFinish is posted and searching
            // stays set.
            if (found != null) {
              if (context != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    if (searchCallback != null) {
                      searchCallback.onFinish(FileSearcher.this, found);
                    }
                  }
                });
              }
              searching = false;
            }
          }
        }
    );
  }

  /**
   * 从MediaStore中查找
   */
  private ArrayList<FileSearchResultInfo> queryMediaStore() {
    ContentResolver cr = context.getContentResolver();
    Uri mBaseUri = MediaStore.Files.getContentUri("external");
    // Each query gets a fresh signal, so a cancel from an earlier search does not abort this one.
    cancellationSignal = new android.support.v4.os.CancellationSignal();
    if (cancellationSignal.isCanceled()) {
      return null;
    }
    Cursor cursor = null;
    try {
      // For keyword cat, both arguments become %cat% and rows come back newest-modified first; SQL
      // LIKE also treats a % or _ inside the keyword as a wildcard.
      cursor = ContentResolverCompat
          .query(cr, mBaseUri, null, selectionClause, new String[]{
                  "%" + keyword + "%", "%" + keyword + "%"}, MediaStore.MediaColumns.DATE_MODIFIED + "  desc",
              cancellationSignal);
      if (cancellationSignal.isCanceled()) {
        return null;
      }
      ArrayList<FileSearchResultInfo> list = new ArrayList<>();
      // Cancellation is checked before every row, so a cancel stops the walk and discards the
      // partial list.
      while (cursor.moveToNext()) {
        if (cancellationSignal.isCanceled()) {
          return null;
        }
        String filePath = cursor.getString(cursor
            .getColumnIndex(MediaStore.MediaColumns.DATA));
        File f = new File(filePath);
        // Rows whose file no longer exists on disk are dropped.
        if (f.exists()) {
          final FileSearchResultInfo info = new FileSearchResultInfo();
          info.setFile(f);
          list.add(info);
          // Each hit is also posted to the UI thread right away, so the caller can show it before
          // the full list arrives.
          if (context != null) {
            ((Activity) context).runOnUiThread(new Runnable() {
              @Override
              public void run() {
                if (searchCallback != null) {
                  searchCallback.onFinded(FileSearcher.this, info);
                }
              }
            });
          }
        }
      }
      return list;
    } catch (Exception e) {
      // A failed query returns an empty list so the UI still gets onFinish; if the signal was
      // cancelled, null is returned and nothing is posted.
      Logger.e(tag, "devuser", " error message" + e.getMessage());
      if (!cancellationSignal.isCanceled()) {
        return new ArrayList<>();
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return null;
  }

  public void startDeepSearch() {
    searchMode = MODE_DEEP;
    searching = true;
    startTime = System.currentTimeMillis();
    startThreadedSearch();
  }

  /**
   * 开启多线程遍历外部存储搜索
   */
  private void startThreadedSearch() {
    File root = Environment.getExternalStorageDirectory();
    if (root.exists() && root.canRead()) {
      // The root task matches only top-level names. The five sub tasks then search the subtrees,
      // so each top-level entry is matched once by the root task and again inside its sub task;
      // the repeated match is skipped when results are collected.
      String name = "thread root";
      doStartThread(SearchTask.TYPE_ROOT, name, root);
      File[] files = root.listFiles();
      int count = THREAD_COUNT;
      // Splits the top-level entries into five equal slices, plus one task for any remainder. With
      // 23 entries, step is 4, giving slices [0,4) through [16,20) and a sixth task for [20,23).
      // With 3 entries, step is 0, so the five tasks get empty arrays and the remainder task gets
      // all three.
      int step = files.length / count;
      for (int i = 0; i < count; i++) {
        int start = i * step;
        int end = (i + 1) * step;
        Logger.d(tag, "devuser", "start = " + start + ",end = " + end);
        File[] files2 = Arrays.copyOfRange(files, start, end);
        name = "thread n = " + i;
        doStartThread(SearchTask.TYPE_SUB, name, files2);
      }
      if ((files.length % count) > 0) {
        int start = step * count;
        int end = files.length;
        Logger.d(tag, "devuser", "start = " + start + ",end = " + end);
        name = "thread n = " + (count + 1);
        doStartThread(SearchTask.TYPE_SUB, name, Arrays.copyOfRange(files, start, end));
      }
    }
  }

  /**
   * 启动搜索文件夹线程
   */
  public void doStartThread(int searchMode, String name, File... file) {
    // Both callbacks run on the UI thread through SearchTask's progress and post-execute hooks, so
    // results is appended and finished tasks are removed from that thread.
    SearchTask st = new SearchTask(searchMode, name, keyword,
        new SearchThreadCallback() {
          @SuppressLint("StringFormatMatches")
          @Override
          public void onFinded(List<String> list) {
            for (String path : list) {
              // A path already in results, such as a top-level entry reported by both the root
              // task and a sub task, is skipped.
              if (containsPath(path)) {
                continue;
              }
              FileSearchResultInfo info = new FileSearchResultInfo();
              info.setFile(new File(path));
              results.add(info);
              searchCallback.onFinded(FileSearcher.this, info);
            }
          }

          @Override
          public void onFinished(SearchTask st) {
            searchTasks.remove(st);
            Logger.d(tag, "devuser", "onfinished " + searchTasks.size());
            // With no signal yet, or a cancelled one, the deep search ends without onFinish; the
            // signal exists only after start() has run queryMediaStore.
            if (cancellationSignal == null || cancellationSignal.isCanceled()) {
              searching = false;
              return;
            }
            // Only the last task to finish sorts and delivers the merged list; earlier finishes
            // just shrink searchTasks.
            if (searchTasks.size() == 0) {
              sortData(results);
              endTime = System.currentTimeMillis();
              Logger.d(tag, "devuser", "目录搜索完毕，所使用总时间" + (endTime - startTime) + "ms");
              if (searchCallback != null) {
                searchCallback.onFinish(FileSearcher.this, results);
              }
              searching = false;
            }
          }
        });
    st.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file);
    // The task is tracked once started, and onFinished removes it again; an empty list marks
    // completion.
    searchTasks.add(st);
  }

  /**
   * A linear scan that compares File objects by path, so each check costs one pass over the
   * results found so far.
   */
  private boolean containsPath(String path) {
    File f = new File(path);
    for (FileSearchResultInfo info : results) {
      if (f.equals(info.getFile())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Orders by last-modified time, newest first, the same order the MediaStore query uses.
   */
  public void sortData(List<FileSearchResultInfo> list) {
    Collections.sort(list, new Comparator<FileSearchResultInfo>() {
      @Override
      public int compare(FileSearchResultInfo o1, FileSearchResultInfo o2) {
        if (o1.getFile().lastModified() > o2.getFile().lastModified()) {
          return -1;
        } else if (o1.getFile().lastModified() == o2.getFile().lastModified()) {
          return 0;
        } else {
          return 1;
        }
      }
    });
  }

  /**
   * Cancels the MediaStore query and detaches the callback so nothing more is delivered through
   * it. It then cancels each task still running and unhooks its listener, and finally empties the
   * task list.
   */
  public void cancel() {
    if (cancellationSignal != null) {
      cancellationSignal.cancel();
    }
    if (searchCallback != null) {
      searchCallback = null;
    }
    SearchTask st;
    for (Iterator<SearchTask> iterator = searchTasks.iterator(); iterator.hasNext(); ) {
      st = iterator.next();
      if (!(st.getStatus() == AsyncTask.Status.FINISHED) && !st.isCancelled()) {
        st.cancel(true);
        st.setThreadCallBack(null);
      }
    }
    searchTasks.clear();
  }

  public String getKeyword() {
    return keyword;
  }

  public FileSearcher setSearchCallBack(SearchCallback callback) {
    this.searchCallback = callback;
    return this;
  }

  /**
   * Mode of the most recently started search, either MODE_QUICK or MODE_DEEP.
   */
  public int getSearchMode() {
    return searchMode;
  }

  public boolean isSearching() {
    return searching;
  }

  public interface SearchCallback {

    void onFinded(FileSearcher searcher, FileSearchResultInfo info);

    void onFinish(FileSearcher searcher, ArrayList<FileSearchResultInfo> list);
  }

}
