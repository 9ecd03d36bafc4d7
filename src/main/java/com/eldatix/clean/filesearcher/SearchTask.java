/*
 * Background task that walks the given directories and collects the absolute paths of entries
 * whose names contain the keyword, ignoring case; matching directories are reported too. After
 * each input directory it publishes the paths gathered so far, which the UI-thread progress hook
 * passes to the listener and then clears. A root-type task checks only the immediate children of
 * its inputs, while a sub-type task recurses into every readable subdirectory. Cancellation is
 * checked before each entry, and a cancelled task does not call onFinished.
 */
package com.eldatix.clean.filesearcher;

import android.os.AsyncTask;

import com.eldatix.clean.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于执行查询搜索指定文件的线程，包括搜索文件夹、文件
 */
public class SearchTask extends AsyncTask<File, List<String>, Void> {

  /**
   * 根目录查找
   */
  public static final int TYPE_ROOT = 0;

  /**
   * 子线程
   */
  public static final int TYPE_SUB = 1;

  /**
   * 创建任务时所在线程的名字，用作日志标签
   */
  final String threadName = Thread.currentThread().getName();

  /**
   * 实时返回查找到的数据集合
   */
  List<String> foundPaths = new ArrayList<String>();

  /**
   * 查找回调接口
   */
  SearchThreadCallback listener;

  /**
   * 要查找的文件名字
   */
  String keyword;

  /**
   * 线程名字
   */
  String name;
  /**
   * Either TYPE_ROOT or TYPE_SUB; only TYPE_ROOT stops the recursion.
   */
  int searchMode;

  public SearchTask(int searchMode, String name, String keyword, SearchThreadCallback listener) {
    super();
    this.listener = listener;
    this.keyword = keyword;
    this.name = name;
    this.searchMode = searchMode;
  }

  @Override
  protected void onPostExecute(Void x) {
    super.onPostExecute(x);
    // onPostExecute runs on the UI thread, and the isCancelled check keeps a cancelled task from
    // reporting completion.
    if (listener != null && !isCancelled()) {
      Logger.d(threadName, "devuser", "thread " + name + " finish");
      listener.onFinished(this);
    }
  }

  @Override
  protected Void doInBackground(File... files) {
    for (File file : files) {
      if (isCancelled()) {
        break;
      }
      long start = System.currentTimeMillis();
      searchDirectory(file);
      long end = System.currentTimeMillis();
      if (end - start > 500) {
        Logger.d(threadName, "devuser",
            "目录搜索完毕，file = " + file.getAbsolutePath() + ",所用时间" + (end - start) + "ms");
      }

      if (isCancelled()) {
        break;
      } else {
        // The shared list itself is published rather than a copy; onProgressUpdate clears it under
        // the same lock that addResult uses.
        publishProgress(foundPaths);
      }
    }
    return null;
  }

  @Override
  protected void onProgressUpdate(List<String>... list) {
    super.onProgressUpdate(list);
    if (listener != null) {
      // Locking foundPaths keeps the background thread from adding paths while the listener reads
      // the list and it is cleared.
      synchronized (foundPaths) {
        listener.onFinded(list[0]);
        foundPaths.clear();
      }
    }
  }

  /**
   * 递归调用搜索文件夹
   */
  void searchDirectory(final File directory) {
    File[] entries = directory.listFiles();
    if (!isCancelled()) {
      if (directory.getAbsolutePath().contains("immomo")) {
      }
      if (entries != null && entries.length > 0) {
        for (File entry : entries) {
          if (!isCancelled()) {
            String name = entry.getName().toUpperCase();
            String target = keyword.toUpperCase();

            if (name.contains(target)) {
              if (isCancelled()) {
                return;
              }
              addResult(entry.getAbsolutePath());
            }
            // Only existing, readable directories are descended into, so unreadable subtrees are
            // skipped.
            if (entry.exists() && entry.canRead() && entry.isDirectory()) {
              if(searchMode != TYPE_ROOT) {
                searchDirectory(entry);
              }
            }
          } else {
            break;
          }
        }
      }
    }
  }

  void addResult(String result) {
    synchronized (foundPaths) {
      foundPaths.add(result);
    }
  }

  /**
   * 设置文件查找回调
   */
  public void setThreadCallBack(SearchThreadCallback listener) {
    this.listener = listener;
  }
}
