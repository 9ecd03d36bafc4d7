/*
 * Lists the entries of one folder (currentPath) in a RecyclerView inside CleanFileManagerActivity,
 * lets the user check entries, deletes checked entries with a progress dialog, and orders the list
 * by name or modification time with folders ahead of files. Listing runs on a worker thread from
 * ThreadTaskUtil; the results are merged into fileInfos on the main thread through handler.post,
 * and refreshMsg then redraws the adapter. Deleting goes showDeleteDialog, then dealDeleteList,
 * then startDelete, whose worker reports each finished item through progressMsg. setCurrentPath
 * has to be called before loading, and initView before initData, because loading uses the handler.
 */
package com.eldatix.clean.filemanager;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanProgressDialog;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class CleanFileContentFragment extends BaseFragment implements View.OnClickListener, CheckChangeListener {
    /**
     * Set to true in getContentViewId and read only by lazyLoad.
     */
    private boolean layoutInflated;
    private RecyclerView recyclerView;
    private CleanFileContentAdapter adapter;
    private View emptyView;
    /**
     * Set at the start of loadData, so a later initData call on a recreated view reuses fileInfos
     * instead of listing again.
     */
    private boolean dataLoaded = false;
    /**
     * While this is empty, getFileList returns null and nothing is listed.
     */
    private String currentPath = "";
    private CleanFileManagerActivity activity;
    /**
     * The same list object is handed to the adapter in initData, so every change here has to be
     * followed by notifyDataSetChanged.
     */
    private List<CleanFileManagerInfo> fileInfos = new ArrayList<>();
    private CleanWxDeleteDialog deleteDialog;
    private CleanProgressDialog progressDialog;
    /**
     * Entries already taken out of fileInfos and waiting to be deleted; the worker loop in
     * startDelete and the progress check in handleUiMessage both read its size.
     */
    private List<CleanFileManagerInfo> deleteList = new ArrayList<>();
    private ContentHandler handler;
    private final int progressMsg = 1;
    private final int refreshMsg = 2;
    /**
     * The current order. Each sort method writes its own label here, and loadData and refreshData
     * reapply it after listing. Only the four labels in the switch statements sort anything; any
     * other value leaves the order as listFiles returned it.
     */
    public String sortType = "按日期顺序";//默认日期排序

    public CleanFileContentFragment() {
    }

    @Override
    public int getContentViewId() {
        layoutInflated = true;
        return R.layout.fragment_file_manager_list;
    }

    @Override
    public void initView() {
        // A Handler made with no Looper argument is bound to the looper of the thread that creates
        // it; loadData, refreshData and startDelete all post through it.
        handler = new ContentHandler(CleanFileContentFragment.this);
        recyclerView = (RecyclerView) obtainView(R.id.rv_wx);
        recyclerView.setItemAnimator(null);
    }

    @Override
    public void initData() {
        // The cast requires CleanFileManagerActivity as the host; any other host throws
        // ClassCastException here.
        activity = (CleanFileManagerActivity) getActivity();
        activity.setTvAbsolutpath(currentPath);
        // Inflated against the list's parent only for layout params, and not attached; the adapter
        // receives it through setEmptyView when refreshMsg is handled.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.clean_view_empty, (ViewGroup) recyclerView.getParent(), false);
        adapter = new CleanFileContentAdapter(getActivity(), fileInfos, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(manager);
        if (!dataLoaded) {
            loadData();
        }
    }

    @Override
    protected void lazyLoad() {
        if (layoutInflated && isVisible && dataLoaded) {
        }
    }


    /**
     * Appends what it finds to fileInfos without clearing it, so it is called once per fragment,
     * guarded by dataLoaded.
     */
    public void loadData() {
        dataLoaded = true;
        Logger.i(Logger.TAG, "dev_user", "CleanFileContentFragment---loadData --135-- ");

        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The folder is listed on a worker thread. The list the adapter holds is changed on
                // the main thread, and the adapter is told afterwards, through refreshMsg.
                final List<CleanFileManagerInfo> found = getFileList();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // found is null when the path is empty, missing, a regular file, or cannot
                        // be listed; the list then stays as it was, but refreshMsg is still sent
                        // so the empty view can show.
                        if (found != null)
                            fileInfos.addAll(found);
                        // Reapplies the stored order; every branch also moves regular files behind
                        // folders.
                        switch (sortType) {
                            case "按名称（A-Z）":
                                sortByNameAsc();
                                break;
                            case "按名称（Z-A）":
                                sortByNameDesc();
                                break;
                            case "按日期顺序":
                                sortByDateAsc();
                                break;
                            case "按日期倒序":
                                sortByDateDesc();

                                break;

                        }

                        if (handler != null)
                            handler.sendEmptyMessage(refreshMsg);
                    }
                });
            }
        });
    }

    /**
     * Merges the folder's current contents into the shown list rather than replacing it, so
     * entries already present keep their checked state. Example: the list shows a and b, and the
     * disk now holds b and c; a is dropped because it no longer exists, b is kept, c is appended,
     * and then the stored order is applied.
     */
    public void refreshData() {
        Logger.i(Logger.TAG, "dev_user", "CleanFileContentFragment---refreshData --164-- ");
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                List<CleanFileManagerInfo> found = getFileList();
                if (found == null) {
                    found = new ArrayList<>();
                }
                for (CleanFileManagerInfo list : found) {
                    Logger.i(Logger.TAG, "dev_user", "CleanFileContentFragment---run --177-- " + list.getFile().getName());
                }
                final List<CleanFileManagerInfo> lists = found;
                // fileInfos is the list the adapter holds, so it is changed on the main thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (fileInfos == null) {
                            fileInfos = new ArrayList<>();
                        }
                        // With nothing shown yet, the fresh listing is taken as is.
                        if (fileInfos.size() == 0) {
                            fileInfos.addAll(lists);
                        } else {
                            for (int i = 0; i < fileInfos.size(); i++) {
                                // After a removal the next element moves into slot i, so i is
                                // stepped back to avoid skipping it.
                                if (!fileInfos.get(i).getFile().exists()) {
                                    fileInfos.remove(i);
                                    i--;
                                }
                            }
                            if (lists.size()>0) {
                                for (int i = 0; i < lists.size(); i++) {
                                    boolean isHave = false;
                                    for (int i1 = 0; i1 < fileInfos.size(); i1++) {
                                        // Entries are matched by file name alone, which is enough
                                        // because every entry comes from the same folder.
                                        if (lists.get(i).getFile().getName().equals(fileInfos.get(i1).getFile().getName())) {
                                            isHave = true;
                                            break;
                                        }
                                    }
                                    if (!isHave) {
                                        Logger.i(Logger.TAG, "dev_user", "CleanFileContentFragment---run --207-- " + lists.get(i).getFile().getName());
                                        fileInfos.add(lists.get(i));
                                        // The added entry is removed from lists as well, and i is
                                        // stepped back so the element that moves into its slot is
                                        // still checked.
                                        lists.remove(i);
                                        i--;
                                    }
                                }
                            }
                        }
                        switch (sortType) {
                            case "按名称（A-Z）":
                                sortByNameAsc();
                                break;
                            case "按名称（Z-A）":
                                sortByNameDesc();
                                break;
                            case "按日期顺序":
                                sortByDateAsc();
                                break;
                            case "按日期倒序":
                                sortByDateDesc();

                                break;
                        }
                        if (handler != null)
                            handler.sendEmptyMessage(refreshMsg);
                    }
                });
            }
        });
    }

    public String getCurrentPath() {
        return currentPath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    /**
     * Returns null for an empty path, a missing path, a regular file, or a directory whose
     * listFiles() gives null; an empty folder yields an empty list. The local fileInfos hides the
     * field, so the shown list is not touched here.
     */
    public List<CleanFileManagerInfo> getFileList() {
        List<CleanFileManagerInfo> fileInfos = new ArrayList<>();
        if (!TextUtils.isEmpty(currentPath)) {
            File file = new File(currentPath);
            if (file.exists() && !file.isFile() && file.listFiles() != null) {
                for (File list : file.listFiles()) {
                    if (list != null && list.exists()) {
                        CleanFileManagerInfo info = new CleanFileManagerInfo();
                        info.setFile(list);
                        fileInfos.add(info);
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
        return fileInfos;
    }

    /**
     * Unchecks every entry and hides every checkbox, which takes the list out of selection mode.
     */
    public void clearCheckState() {
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.size(); i++) {
                fileInfos.get(i).setChecked(false);
                fileInfos.get(i).setShowCheckBox(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only post == -1 is handled: it recounts the checked entries and passes the total to the
     * activity, so three checked entries call setCheckedNum(3). Other positions are ignored.
     */
    @Override
    public void click(int post) {
        if (post == -1) {
            if (fileInfos != null) {
                int checkNum = 0;
                for (int i = 0; i < fileInfos.size(); i++) {
                    if (fileInfos.get(i).isChecked()) {
                        checkNum++;
                    }
                }
                if (activity != null) {
                    activity.setCheckedNum(checkNum);
                }
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return false;
    }

    /**
     * Counts the checked regular files and directories separately; an entry that is neither, for
     * example one deleted in the meantime, is counted in neither. With nothing counted, only a
     * toast is shown.
     */
    public void showDeleteDialog() {
        String fileNum = "";
        String folderNum = "";
        int fileN = 0;
        int folderN = 0;
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).isChecked()) {
                    if (fileInfos.get(i).getFile().isFile()) {
                        fileN++;
                    } else if (fileInfos.get(i).getFile().isDirectory()) {
                        folderN++;
                    }

                }
            }
        }
        if (fileN == 0 && folderN == 0) {
            Toast.makeText(getActivity(), "您还没有选中项目！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog and its listener are built once; later calls only rebuild the text from the
        // new counts.
        if (deleteDialog == null) {
            deleteDialog = new CleanWxDeleteDialog(getActivity(),
                    new CleanWxDeleteDialog.DialogListener() {
                        @Override
                        public void sure() {
                            // dealDeleteList must run first, because startDelete works only from
                            // deleteList.
                            dealDeleteList();
                            startDelete();
                            deleteDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            deleteDialog.dismiss();
                        }
                    });
            deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
            if (folderN > 0) {
                folderNum = folderN + "个文件夹";
            }
            if (fileN > 0) {
                fileNum = fileN + "个文件";
            }
            // Folders come before files in the text, so two folders and one file read
            // "您勾选了2个文件夹1个文件"; a zero count leaves its part out.
            deleteDialog.setDialogContent("您勾选了" + folderNum + fileNum + ",删除后将无法找回");
            deleteDialog.setBtnSureText(getActivity().getString(R.string.clean_delete));
            deleteDialog.setCanceledOnTouchOutside(true); // 设置点击外部区域消失
        } else {
            if (folderN > 0) {
                folderNum = folderN + "个文件夹";
            }
            if (fileN > 0) {
                fileNum = fileN + "个文件";
            }
            deleteDialog.setDialogContent("您勾选了" + folderNum + fileNum + ",删除后将无法找回");
        }
        deleteDialog.show();
    }

    /**
     * Moves checked entries from fileInfos into deleteList and redraws, so they leave the screen
     * before the files are actually deleted.
     */
    public void dealDeleteList() {
        deleteList.clear();
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).isChecked()) {
                    deleteList.add(fileInfos.get(i));
                    fileInfos.remove(i);
                    i--;
                }
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    private int deletedCount = 0;

    /**
     * The progress dialog is shown only when the fragment is attached and deleteList is not empty;
     * its total is the number of entries to delete.
     */
    public void startDelete() {
        // Reset before the worker starts, because handleUiMessage compares this counter with
        // deleteList.size() to decide when to close the dialog.
        deletedCount = 0;
        if (getActivity() != null && deleteList != null && deleteList.size() > 0) {
            if (progressDialog == null) {
                progressDialog = new CleanProgressDialog(getActivity(), null) {

                };
            }
            progressDialog.setDialogCurrentPb(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setDialogTitle("文件管理");
            progressDialog.setDialogContent("正在删除中，请稍等...");
            progressDialog.setDialogTotalPb(deleteList.size());
            progressDialog.setDontShowBtn();
            progressDialog.show();
        }
        if (deleteList != null)
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // Each deletion raises deletedCount and sends one progressMsg; an empty
                    // deleteList sends none.
                    for (int i = 0; i < deleteList.size(); i++) {
                        FileUtils.deleteFileAndFolder(deleteList.get(i).getFile());
                        deletedCount++;
                        handler.sendEmptyMessage(progressMsg);
                        SystemClock.sleep(2);
                    }
                }
            });

    }


    /**
     * Returns a new list holding the checked entries in display order; the entries themselves are
     * the same objects as in fileInfos.
     */
    public List<CleanFileManagerInfo> getCopyList() {
        List<CleanFileManagerInfo> copyList = new ArrayList<>();
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).isChecked()) {
                    copyList.add(fileInfos.get(i));
                }
            }
        }
        return copyList;
    }

    /**
     * An unknown label leaves the order unchanged but still redraws. The parameter hides the
     * field, and the chosen sort method stores its own label in the field, so later refreshes keep
     * this order.
     */
    public void sortWithConditon(String sortType) {
        if (sortType.equals("按名称（A-Z）")) {
            //按字母排序
            sortByNameAsc();
        } else if (sortType.equals("按名称（Z-A）")) {
            sortByNameDesc();
        } else if (sortType.equals("按日期顺序")) {
            sortByDateAsc();
        } else if (sortType.equals("按日期倒序")) {
            sortByDateDesc();
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    //按名称顺序排序
    private void sortByNameAsc() {
        sortType = "按名称（A-Z）";
        Collections.sort(fileInfos, new Comparator<CleanFileManagerInfo>() {
            @Override
            public int compare(CleanFileManagerInfo file, CleanFileManagerInfo f) {
                // Names are compared with a Chinese-locale Collator rather than by raw character
                // codes; a Collator is fetched on every comparison.
                return Collator.getInstance(Locale.CHINA)
                        .compare(file.getFile().getName(), f.getFile().getName());
            }
        });
        moveFilesToEnd();
    }

    //按名称倒序排列
    private void sortByNameDesc() {
        sortType = "按名称（Z-A）";
        // Sets the process-wide system property java.util.Arrays.useLegacyMergeSort before
        // sorting; it stays set afterwards.
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections
                .sort(fileInfos,
                        new Comparator<CleanFileManagerInfo>() {

                            @Override
                            public int compare(CleanFileManagerInfo file, CleanFileManagerInfo f) {
                                return Collator.getInstance(Locale.CHINA)
                                        .compare(f.getFile().getName(), file.getFile().getName()); // 逆序
                            }
                        });
        moveFilesToEnd();
    }

    //按日期顺序排序
    private void sortByDateAsc() {
        sortType = "按日期顺序";
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections
                .sort(fileInfos,
                        new Comparator<CleanFileManagerInfo>() {

                            @Override
                            public int compare(CleanFileManagerInfo file, CleanFileManagerInfo f) {

                                // A newer file compares as smaller, so this order puts the newest
                                // first: with times 100 and 200, the entry at 200 comes first.
                                if (file.getFile().lastModified() > f.getFile().lastModified()) {
                                    return -1;
                                } else if (file.getFile().lastModified() == f.getFile().lastModified()) {
                                    return 0;
                                } else {
                                    return 1;
                                }
                            }
                        });

        moveFilesToEnd();
    }

    //按日期倒序排序
    private void sortByDateDesc() {
        sortType = "按日期倒序";
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        Collections.sort(fileInfos, new Comparator<CleanFileManagerInfo>() {
            @Override
            public int compare(CleanFileManagerInfo file, CleanFileManagerInfo f) {
                // An older file compares as smaller, so this order puts the oldest first: with
                // times 100 and 200, the entry at 100 comes first.
                if (file.getFile().lastModified() > f.getFile().lastModified()) {
                    return 1;
                } else if (file.getFile().lastModified() == f.getFile().lastModified()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        moveFilesToEnd();
    }

    /**
     * Scratch list for moveFilesToEnd, emptied after every use.
     */
    private List<CleanFileManagerInfo> tempList = new ArrayList<>();

    /**
     * Pulls regular files out and appends them after everything else, keeping the relative order
     * of both groups, so directories and other non-file entries come first. Example: [f1, d1, f2,
     * d2] becomes [d1, d2, f1, f2].
     */
    private void moveFilesToEnd() {
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        if (fileInfos != null) {
            for (int i = 0; i < fileInfos.size(); i++) {
                if (fileInfos.get(i).getFile().isFile()) {
                    tempList.add(fileInfos.get(i));
                    fileInfos.remove(i);
                    i--;
                }
            }
            fileInfos.addAll(tempList);
            tempList.clear();
        }
    }

    /**
     * Holds the fragment through a WeakReference, so pending messages do not keep it in memory;
     * once it has been collected, its messages are dropped.
     */
    static class ContentHandler extends Handler {
        WeakReference<CleanFileContentFragment> fragment;

        private ContentHandler(CleanFileContentFragment context) {
            this.fragment = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null == fragment || null == fragment.get()) {
                return;
            }
            fragment.get().handleUiMessage(msg);
        }
    }

    /**
     * Runs on the handler's thread. deletedCount is written by the delete worker and read here.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            case progressMsg:
                if (progressDialog != null) {
                    progressDialog.setDialogCurrentPb(deletedCount);
                    // Closes the dialog 500 ms after the counter reaches the number of entries,
                    // then asks the activity to hide its copy and paste controls. With three
                    // entries, the message handled after the third deletion schedules the close.
                    if (deletedCount >= deleteList.size()) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                if (activity != null) {
                                    activity.hideBothCopyOrPaste();
                                }
                            }
                        }, 500);
                    }
                }

                break;
            case refreshMsg:
                if (adapter != null) {
                    // The empty view is attached first; the redraw is posted one more turn later
                    // on the same handler.
                    adapter.setEmptyView(emptyView);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
                break;
        }
    }
}
