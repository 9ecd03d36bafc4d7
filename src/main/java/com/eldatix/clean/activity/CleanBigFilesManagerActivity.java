/*
 * Finds files larger than 10 MiB on external storage and lets the user check and delete them.
 * initViewAndData builds the list and calls reloadData, which starts two background tasks:
 * loadPathInfos reads a table of app root paths from a local database, and scanExternalStorage
 * walks the storage tree. Scanning threads never touch fileInfos directly; each large file is
 * posted as a MSG_ITEM_FOUND message to ActivityHandler, and handleUiMessage appends it on the UI
 * thread. Confirming the delete dialog first moves checked rows out of the list, then deletes
 * those files on a background thread.
 */
package com.eldatix.clean.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.adapter.CleanBigFilesManagerAdapter;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.FilePathInfoClean;
import com.eldatix.clean.filemanager.CleanFileManagerInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SimpleCryp;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class CleanBigFilesManagerActivity extends BaseActivity implements View.OnClickListener {

    private Button fastCleanButton;
    private TextView cleanButtonText;
    private RelativeLayout bottomBar;
    private RecyclerView recyclerView;
    private TextView summaryText;
    private View emptyView;

    private CleanBigFilesManagerAdapter adapter;
    private CleanCommenLoadingView loadingView;
    private ProgressBar progressBar;


    /**
     * Message codes for handleUiMessage: MSG_REFRESH redraws the list, MSG_LOAD_DONE ends the
     * scan, MSG_ITEM_FOUND carries one new file, MSG_PROGRESS and MSG_MAX drive the progress bar.
     */
    private final int MSG_REFRESH = 10;
    private final int MSG_LOAD_DONE = 1;
    private final int MSG_ITEM_FOUND = 2;
    private final int MSG_PROGRESS = 3;
    private final int MSG_MAX = 5;
    private ActivityHandler uiHandler;
    /**
     * Backing list of the adapter; scan results are added to it only through MSG_ITEM_FOUND on the
     * UI thread, so it is always mutated where the adapter reads it.
     */
    private List<CleanFileManagerInfo> fileInfos = new ArrayList<>();
    /**
     * Staging list filled by removeCheckedFiles and drained by deleteCheckedFiles; it holds
     * entries already removed from fileInfos whose files still need deleting.
     */
    private List<CleanFileManagerInfo> deletedFiles = new ArrayList<>();
    /**
     * Sum of the sizes of listed files; addLargeFile adds to it on the scanning thread before
     * posting the item, and removeCheckedFiles subtracts deleted entries.
     */
    private long totalSize = 0L;
    /**
     * Total size of checked rows, kept in step by the checkbox handler and reset to zero after a
     * delete; the delete button is enabled only while it is positive.
     */
    private long checkedSize = 0L;
    private CleanWxDeleteDialog deleteDialog;
    /**
     * Scan start time; handleUiMessage keeps the loading view up until at least 750 ms after this.
     */
    private long startTime = 0;
    /**
     * False while a scan runs; a checkbox click cannot enable the delete button until
     * MSG_LOAD_DONE sets this to true.
     */
    boolean loaded = false;
    /**
     * Count of deep directories fully scanned, incremented by the scanning thread and read by the
     * UI thread on each MSG_PROGRESS.
     */
    private int progress = 0;
    /**
     * Replaced as a whole by loadPathInfos and read by the scanning thread in addLargeFile;
     * volatile so the scanner sees the decoded list once it is published.
     */
    volatile List<FilePathInfoClean> pathInfos = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_bigfiles_manager;
    }

    @Override
    public void initViewAndData() {
        // Created before reloadData because both background tasks post to this handler.
        uiHandler = new ActivityHandler(this);
        setBackTitle(getString(R.string.clean_bigfiles_manager));
        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        progressBar = (ProgressBar) obtainView(com.seldeno.next.R.id.progressBar);
        startTime = System.currentTimeMillis();

        recyclerView = (RecyclerView) findViewById(R.id.rv_bigfiles_manager);
        // No item animator, so the per-row notifyItemChanged and notifyItemInserted calls redraw
        // rows without animation.
        recyclerView.setItemAnimator(null);
        summaryText = (TextView) findViewById(R.id.tv_filesmanager_top_buttom_text);
        bottomBar = (RelativeLayout) findViewById(R.id.rl_bigfiles_btn_all);
        fastCleanButton = (Button) findViewById(R.id.btn_fastclean);
        cleanButtonText = (TextView) findViewById(R.id.tv_btn_text);
        cleanButtonText.setText(getString(R.string.clean_dialog_clean));
        // Stays disabled until at least one row is checked and the scan has finished.
        fastCleanButton.setEnabled(false);
        fastCleanButton.setOnClickListener(this);
        // Inflated against the list's parent for layout params but not attached; it becomes the
        // adapter's empty view only at MSG_LOAD_DONE, so it does not show while the scan is still
        // adding rows.
        emptyView = getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);

        adapter = new CleanBigFilesManagerAdapter(this, fileInfos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);

        reloadData();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.cb_app_check:
                        CheckBox cb = (CheckBox) view;
                        boolean isChecked = cb.isChecked();
                        // The checkbox state is copied into the model so removeCheckedFiles,
                        // onClick and sortBySize see the selection.
                        fileInfos.get(position).setChecked(isChecked);
                        if (isChecked) {
                            // The file length is read again on each toggle; checking a 15 MiB and
                            // a 20 MiB file gives 35 MiB, and unchecking the first brings it back
                            // to 20 MiB.
                            checkedSize += fileInfos.get(position).getFile().length();
                        } else {
                            checkedSize -= fileInfos.get(position).getFile().length();
                        }
                        if (checkedSize > 0) {
                            // During a scan only the label changes; MSG_LOAD_DONE enables the
                            // button later if checkedSize is still positive.
                            if (loaded) {
                                fastCleanButton.setEnabled(true);
                            }
                            cleanButtonText
                                    .setText("删除" + AppUtil.formetFileSize(checkedSize, false));
                        } else {
                            fastCleanButton.setEnabled(false);
                            cleanButtonText.setText(getString(R.string.clean_dialog_clean));
                        }
                        CleanBigFilesManagerActivity.this.adapter.notifyItemChanged(position);
                        break;
                    case R.id.rl_rippview:
                        // Only regular files are opened.
                        if (fileInfos.get(position).getFile().isFile()) {
                            FileOperationUtils.openFile(CleanBigFilesManagerActivity.this, fileInfos.get(position).getFile());
                        }
                        break;


                    default:
                        break;
                }
            }
        });
    }

    /**
     * Clears the list and counters, shows the loading view and starts the path-table load and the
     * storage scan, which run in parallel with no ordering between them.
     */
    private void reloadData() {

        if (fileInfos != null) {
            fileInfos.clear();
        }
        totalSize = 0;
        progress = 0;
        loadingView.showLoadingView();
        loadPathInfos();
        loaded = false;
        scanExternalStorage();
    }

    /**
     * Queries the media provider for external files of at least 10 MiB ordered by title, checks
     * each on disk and appends matches to fileInfos, adding their sizes to totalSize.
     */
    private void scanLargeMediaFiles() {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver contentResolver = CleanAppApplication.getInstance().getContentResolver();
                    String[] fileColumn = {MediaStore.Files.FileColumns.DATA,
                            MediaStore.Files.FileColumns.SIZE
                    };
                    String selection = MediaStore.Files.FileColumns.SIZE + ">=?";
                    // The size bound is 10 * 1024 * 1024 = 10485760 bytes, passed as a string
                    // selection argument.
                    String[] selectionArgs = {10 * 1024 * 1024 + ""};

                    Cursor cursor = contentResolver.query(Uri.parse("content://media/external/file"), fileColumn, selection, selectionArgs, MediaStore.Files.FileColumns.TITLE);
                    if (cursor != null) {
                        int dataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                        int sizeIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                        if (cursor.moveToFirst()) {
                            do {
                                String path = cursor.getString(dataIndex);
                                File file = new File(path);
                                if (file.exists()) {
                                    long size = file.length();
                                    // The on-disk length is checked again; the first existing file
                                    // now below the bound ends the whole cursor walk through
                                    // break, not just that row.
                                    if (size >= 10 * 1024 * 1024) {
                                        totalSize += size;
                                        CleanFileManagerInfo info = new CleanFileManagerInfo();
                                        info.setFile(file);
                                        fileInfos.add(info);
                                    } else {
                                        break;
                                    }
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    } else {
                        Logger.i(Logger.TAG, "xiaoming", "CleanBigFilesManagerActivity---run --155--cursor==null--");
                    }
                } catch (Exception e) {
                    Logger.iCatch(Logger.TAG, "xiaoming", "--CleanBigFilesManagerActivity--run --155--", e);
                }
                if (uiHandler != null) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fastclean:
                // Checked rows are counted from the models rather than from checkedSize, and the
                // count goes into the dialog text.
                int checkedCount = 0;
                for (CleanFileManagerInfo info : fileInfos) {
                    checkedCount += info.isChecked() ? 1 : 0;
                }
                if (checkedCount > 0) {
                    showDeleteDialog(checkedCount);
                } else {
                    Toast.makeText(CleanAppApplication.getInstance(), "请选择需要清理的文件", Toast.LENGTH_SHORT).show();
                }
                // The click event is reported whether or not the dialog is shown.
                UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_usual_bigfile_clean_click");
                break;

            default:

                break;
        }

    }

    /**
     * The dialog is built once and reused; later calls only replace its content text with the new
     * count.
     */
    private void showDeleteDialog(int checkcount) {

        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(this,
                    new CleanWxDeleteDialog.DialogListener() {
                        @Override
                        public void sure() {
                            // removeCheckedFiles must run first, because it moves the checked
                            // entries into deletedFiles, which deleteCheckedFiles then snapshots;
                            // in the reverse order this confirmation would delete nothing.
                            CleanBigFilesManagerActivity.this.removeCheckedFiles();
                            deleteCheckedFiles();
                            deleteDialog.dismiss();
                            UmengReporter.onEvent(CleanAppApplication.getInstance(), "clean_usual_bigfile_delete");
                        }

                        @Override
                        public void cancel() {
                            deleteDialog.dismiss();
                        }
                    });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            deleteDialog.setDialogContent("您勾选了" + checkcount + "个大文件，删除后将无法找回");
            deleteDialog.setBtnSureText(getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true);
        } else {
            deleteDialog.setDialogContent("您勾选了" + checkcount + "个大文件，删除后将无法找回");
        }
        deleteDialog.show();
    }

    /**
     * Loads the app root-path table on a background thread, decodes the paths into pathInfos, then
     * relabels rows already in the list on the UI thread.
     */
    private void loadPathInfos() {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                try {
                    // The current time is passed to the database copy helper before the table is
                    // opened.
                    FileUtils.copyDatabase(CleanAppApplication.getInstance(), System.currentTimeMillis());
                    // The stored version picks the database file: 1 (also the default) opens
                    // clean_db.db, any other value such as 3 opens clean_db_3.db.
                    int dbVersion = PrefsCleanUtil.getInstance().getInt("isdbversion", 1);
                    DbManager.DaoConfig daoConfig = null;
                    if (dbVersion != 1) {
                        daoConfig = new DbManager.DaoConfig()
                                .setDbName("clean_db_" + dbVersion + ".db")
                                .setDbVersion(1);
                    } else {
                        daoConfig = new DbManager.DaoConfig()
                                .setDbName("clean_db.db")
                                .setDbVersion(1);
                    }

                    DbManager db = x.getDb(daoConfig);
                    List<FilePathInfoClean> decodedInfos = db.selector(FilePathInfoClean.class).findAll();
                    // Root paths are stored encoded and are decoded before publishing, so pathInfos
                    // holds plain paths for every later substring match.
                    for (FilePathInfoClean info : decodedInfos) {
                        if (!TextUtils.isEmpty(info.getRootPath())) {
                            info.setRootPath(SimpleCryp.base64Decrypt(info.getRootPath()));
                        }
                    }
                    pathInfos = decodedInfos;

                    // Relabelling runs on the UI thread because it changes list models;
                    // MSG_REFRESH is queued after this post, so the redraw comes after the new
                    // labels.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                    if (fileInfos != null && fileInfos.size() > 0) {
                        for (CleanFileManagerInfo fileInfo : fileInfos) {
                            for (FilePathInfoClean pathInfo : pathInfos) {
                                if (!TextUtils.isEmpty(pathInfo.getRootPath())) {
                                    // A plain substring match on the absolute path; the first
                                    // table entry that matches wins and gives the row its app
                                    // label.
                                    if (fileInfo.getFile().getAbsolutePath().contains(pathInfo.getRootPath())) {
                                        fileInfo.setContent("来自" + pathInfo.getAppName());
                                        break;
                                    }
                                }
                            }
                            // Rows with no match and no label fall back to the name of the file's
                            // parent directory.
                            if (TextUtils.isEmpty(fileInfo.getContent())) {
                                fileInfo.setContent("来自/" + fileInfo.getFile().getParentFile().getName());
                            }
                        }
                    }
                        }
                    });
                    // Any exception in this task leaves pathInfos as the empty list and skips both
                    // the relabel pass and this refresh.
                    uiHandler.sendEmptyMessage(MSG_REFRESH);
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Moves every checked row to deletedFiles, lowers totalSize and updates the summary, the
     * bottom bar and the button to match what is left.
     */
    private void removeCheckedFiles() {
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).isChecked()) {
                    deletedFiles.add(fileInfos.get(i));
                    // The length is subtracted while the file still exists, before it is deleted.
                    totalSize -= fileInfos.get(i).getFile().length();
                    fileInfos.remove(i);
                    //移除后后面的元素前移，i要--，否则会跳过下一个文件
                    i--;
                }
            }
        }

        // With no rows left the bottom bar and summary are hidden instead of showing a zero count.
        if (fileInfos != null && fileInfos.size() > 0) {
            bottomBar.setVisibility(View.VISIBLE);
            summaryText.setVisibility(View.VISIBLE);
            summaryText.setText("共" + fileInfos.size() + "个大文件，占用" + AppUtil.formetFileSize(totalSize, false));
        } else {
            bottomBar.setVisibility(View.GONE);
            summaryText.setVisibility(View.GONE);
        }
        // Every checked row was just removed, so the selection size starts again from zero.
        checkedSize = 0L;
        cleanButtonText.setText(getString(R.string.clean_dialog_clean));
        fastCleanButton.setEnabled(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes the staged files on a background thread so file I/O stays off the UI thread.
     */
    private void deleteCheckedFiles() {

        final List<CleanFileManagerInfo> pendingFiles = new ArrayList<>(deletedFiles);
        deletedFiles.clear();
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                if (CleanBigFilesManagerActivity.this.deletedFiles != null) {
                    if (pendingFiles.size() > 0) {
                        // deletedFiles is copied and cleared before the pass so a later confirmation
                        // does not delete the same entries again. The result of delete is ignored, so a
                        // file that could not be deleted is still gone from the list.
                        for (CleanFileManagerInfo info : pendingFiles) {
                            info.getFile().delete();
                        }
                    }
                }
            }
        });

    }

    /**
     * Decreasing sentinel size for checked rows in sortBySize, starting at Long.MAX_VALUE and
     * dropping by one each time it is used.
     */
    long sortSizeSeed = Long.MAX_VALUE;

    /**
     * Sorts the list in place, largest file first, with checked rows ahead of all unchecked rows.
     */
    private void sortBySize(List<CleanFileManagerInfo> fileInfos) {
        try {
            Collections.sort(fileInfos, new Comparator<CleanFileManagerInfo>() {
                @Override
                public int compare(CleanFileManagerInfo first, CleanFileManagerInfo next) {
                    // Two checked rows compare equal, so their relative order is left to the sort.
                    if (first.isChecked() && next.isChecked()) {
                        return 0;
                    }
                    long firstSize = first.getFile().length();
                    long nextSize = next.getFile().length();
                    if (next.isChecked()) {
                        // A checked row gets a sentinel size near Long.MAX_VALUE, above any real
                        // file length; for example, a checked row against an unchecked 50 MiB file
                        // ranks first.
                        nextSize = sortSizeSeed--;
                    }
                    if (first.isChecked()) {
                        firstSize = sortSizeSeed--;
                    }
                    // Returning 1 when first is smaller puts larger sizes first, giving descending
                    // order.
                    if (firstSize < nextSize) {
                        return 1;
                    } else if (firstSize == nextSize) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
            // An exception from sorting is logged and the list keeps whatever order it has.
            Logger.i(Logger.TAG, "xiaoming", "sortWithAppSize---sort  " + e.toString());
        }
    }

    /**
     * 扫描外部存储：两级目录内的文件直接检查，更深的目录逐个递归扫描并更新进度
     */
    private void scanExternalStorage() {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                File[] fileNames;
                // The walk starts at the external storage root; files directly under it are
                // labelled with the internal storage name.
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                File rootFiles = new File(path);
                List<CleanFileManagerInfo> dirInfos = new ArrayList<>();
                File[] rootList = rootFiles.listFiles();
                if (rootList != null) {
                    for (File file : rootList) {
                        // Each top-level directory name becomes the label for every file found
                        // beneath it.
                        if (file.isDirectory()) {
                            String dirName = file.getName();
                            File[] children;
                            int childCount;
                            int i;
                            if ((fileNames = file.listFiles()) != null) {
                                children = fileNames;
                                childCount = fileNames.length;
                                for (i = 0; i < childCount; i++) {
                                    File firstDir = children[i];
                                    if (firstDir.isDirectory()) {
                                        File[] grandChildren;
                                        int grandChildCount;
                                        int k;
                                        if ((grandChildren = firstDir.listFiles()) != null) {
                                            grandChildCount = grandChildren.length;
                                            for (k = 0; k < grandChildCount; k++) {
                                                File secondDir = grandChildren[k];

                                                // Directories three levels below the root are
                                                // collected for later deep scans instead of being
                                                // walked now, so their number can size the progress
                                                // bar.
                                                if (secondDir.isDirectory()) {
                                                    CleanFileManagerInfo info = new CleanFileManagerInfo();
                                                    info.setFile(secondDir);
                                                    info.setContent(dirName);
                                                    dirInfos.add(info);
                                                } else {
                                                    // Files one and two levels below each top-level
                                                    // directory are checked at once.
                                                    addLargeFile(dirName, secondDir);
                                                }
                                            }
                                        }
                                    } else {
                                        addLargeFile(dirName, firstDir);
                                    }

                                }
                            }
                        } else {
                            addLargeFile("内部存储", file);
                        }
                    }
                }
                // MSG_MAX carries the number of deep directories; with 40 of them the bar's
                // maximum is 40 and each finished scanDirectory call moves it by one.
                Message message = uiHandler.obtainMessage();
                message.arg1 = dirInfos.size();
                message.what = MSG_MAX;
                uiHandler.sendMessage(message);
                for (CleanFileManagerInfo dirInfo : dirInfos) {
                    scanDirectory(dirInfo.getFile(), dirInfo.getContent());
                    progress++;
                    uiHandler.sendEmptyMessage(MSG_PROGRESS);
                }
                // MSG_LOAD_DONE is sent only after every deep directory has been scanned.
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(MSG_LOAD_DONE);
                }
            }
        });

    }

    /**
     * Keeps a file only if it is strictly larger than 10485760 bytes, so a file of exactly 10 MiB
     * is skipped, and only while the handler exists.
     */
    private void addLargeFile(String dirName, File file) {
        if (file.length() > 10 * 1024 * 1024 && uiHandler != null) {
            // totalSize grows on the scanning thread before the item reaches the UI, so the
            // summary shown for an item includes its own size.
            totalSize += file.length();
            CleanFileManagerInfo info = new CleanFileManagerInfo();
            info.setFile(file);
            // If pathInfos has not been published yet this loop finds nothing and the directory
            // label is used; the relabel pass in loadPathInfos later updates rows already in the
            // list.
            if (pathInfos != null && pathInfos.size() > 0) {
                for (int i = 0; i < pathInfos.size(); i++) {
                    if (!TextUtils.isEmpty(pathInfos.get(i).getRootPath())) {
                        if (file.getAbsolutePath().contains(pathInfos.get(i).getRootPath())) {
                            info.setContent("来自" + pathInfos.get(i).getAppName());
                            break;
                        }
                    }
                }
            }
            if (TextUtils.isEmpty(info.getContent())) {
                info.setContent("来自/" + dirName);
            }
            // The item goes to the UI thread in a message rather than into fileInfos here, so the
            // list is never changed from this thread.
            Message message = uiHandler.obtainMessage();
            message.what = MSG_ITEM_FOUND;
            message.obj = info;
            uiHandler.sendMessage(message);
        }
    }

    /**
     * @Desc 扫描根目录的文件
     */
    private void scanRootDirectory() {
        // Walks the storage root, recursing into every top-level directory, posting each file over
        // 10 MiB as MSG_ITEM_FOUND and finally MSG_LOAD_DONE.
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                File rootFiles = new File(path);
                if (rootFiles != null) {
                    for (File file : rootFiles.listFiles()) {
                        // Stops as soon as the activity is finishing, without sending
                        // MSG_LOAD_DONE.
                        if (isFinishing()) {
                            return;
                        }
                        if (file != null && file.exists()) {
                            String dir = file.getName();
                            // 判断是否是文件夹
                            if (file.isDirectory()) {
                                scanDirectory(file, dir);
                            } else {
                                // 判断文件是否大于10M
                                if (file.length() > 10 * 1024 * 1024 && uiHandler != null) {
                                    totalSize += file.length();
                                    CleanFileManagerInfo info = new CleanFileManagerInfo();
                                    info.setFile(file);
                                    if (pathInfos != null && pathInfos.size() > 0) {
                                        for (int i = 0; i < pathInfos.size(); i++) {
                                            if (!TextUtils.isEmpty(pathInfos.get(i).getRootPath())) {
                                                if (file.getAbsolutePath().contains(pathInfos.get(i).getRootPath())) {
                                                    info.setContent("来自" + pathInfos.get(i).getAppName());
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    if (TextUtils.isEmpty(info.getContent())) {
                                        // Files directly under the root with no app match get the
                                        // internal storage label.
                                        info.setContent("来自/内部存储");
                                    }
                                    Message message = uiHandler.obtainMessage();
                                    message.what = MSG_ITEM_FOUND;
                                    message.obj = info;
                                    uiHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                }
                if (uiHandler != null) {
                    uiHandler.sendEmptyMessage(MSG_LOAD_DONE);
                }

            }
        });
    }

    /**
     * Recursive depth-first walk that passes the same dirName down, so every file found is
     * labelled with the top-level directory it came from.
     */
    private void scanDirectory(File dir, String dirName) {
        if (dir != null) {
            // listFiles returns null for unreadable directories, which are skipped.
            File[] allFiles = dir.listFiles();
            if (allFiles != null) {

                for (File file : allFiles) {
                    // The check runs before each entry, so a closing activity ends the walk,
                    // including every level of recursion, on its next step.
                    if (isFinishing()) {
                        return;
                    }
                    if (file != null && file.exists()) {
                        if (file.isDirectory()) {
                            scanDirectory(file, dirName);
                        } else {

                            addLargeFile(dirName, file);
                        }
                    }
                }
            }
        }
    }

    /**
     * Static handler that holds the activity only through a WeakReference, so queued messages do
     * not keep a finished activity in memory.
     */
    static class ActivityHandler extends Handler {
        WeakReference<CleanBigFilesManagerActivity> activityRef;

        public ActivityHandler(CleanBigFilesManagerActivity activity) {
            activityRef = new WeakReference<CleanBigFilesManagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages arriving after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }
    }

    /**
     * Runs on the UI thread and is the only place scan results enter fileInfos and the progress
     * bar changes.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case MSG_LOAD_DONE:
                if (adapter != null) {
                    // The empty view is attached only now, so an empty list shows it only after
                    // the scan ends.
                    adapter.setEmptyView(emptyView);
                    adapter.notifyDataSetChanged();
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (fileInfos != null && fileInfos.size() > 0) {
                    // Rows are sorted and the bottom bar revealed only once the scan has finished.
                    sortBySize(fileInfos);
                    bottomBar.setVisibility(View.VISIBLE);
                    summaryText.setVisibility(View.VISIBLE);
                }
                // The loading view is hidden only when it reports state 1.
                if (loadingView.getShowState() == 1) {
                    // If the scan ends early the hide is delayed; ending at 300 ms hides it at
                    // about 800 ms, keeping it visible for a minimum time.
                    if (System.currentTimeMillis() - startTime >= 750) {
                        loadingView.hide();
                    } else {
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingView != null) {
                                    loadingView.hide();
                                }
                            }
                        }, 500);
                    }
                }
                // A selection made during the scan enables the button only now that scanning is
                // over.
                if (checkedSize > 0) {
                    fastCleanButton.setEnabled(true);
                }
                loaded = true;
                break;
            case MSG_MAX:
                if (progressBar != null) {
                    // The bar's maximum is the deep-directory count sent by scanExternalStorage.
                    progressBar.setMax(msg.arg1);
                    progressBar.setVisibility(View.VISIBLE);
                }
                break;
            case MSG_PROGRESS:
                if (progressBar != null) {
                    // The bar shows the shared progress counter, not a value carried in the
                    // message.
                    progressBar.setProgress(progress);
                }
                break;
            case MSG_ITEM_FOUND:
                fileInfos.add((CleanFileManagerInfo) msg.obj);
                // The item is appended at the end, so only the new last position is notified.
                adapter.notifyItemInserted(fileInfos.size() - 1);
                summaryText.setText("共" + fileInfos.size() + "个大文件，占用" + AppUtil.formetFileSize(totalSize, false));
                // After 750 ms from the start, the first result to arrive reveals the list
                // controls and hides the loading view without waiting for the scan to finish.
                if (System.currentTimeMillis() - startTime >= 750) {
                    bottomBar.setVisibility(View.VISIBLE);
                    summaryText.setVisibility(View.VISIBLE);
                    loadingView.hide();
                }
                break;

        }
    }

}
