/*
 * Browses folders under the SD card root as a list of FileInfo entries through
 * CleanAllFileAdapter, lets the user sort by name or modified time, select entries for deletion,
 * or paste a set of paths handed in by the launching intent into the folder being viewed. Deletes
 * and pastes run in ThreadTaskUtil tasks that post MSG_ codes to MessageHandler, which forwards
 * them to dispatchMessage on the main thread to show toasts, close dialogs and reload the list.
 * The list, currentPath and the adapter's selectMap are shared by the click handlers, the sorting
 * code and the background tasks. selectMap is keyed by list position, so it is cleared whenever
 * the list is reloaded. initViews must run before anything else because every other method uses
 * the views, the adapter and the handler it creates.
 */
package com.eldatix.clean.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.file.FileViewer;
import com.eldatix.clean.adapter.CleanAllFileAdapter;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanAllFileDeleteDialog;
import com.eldatix.clean.view.CleanWxSend2PhotoDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

public class CleanAllFileSearchCopyToAllManagerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Message codes that background tasks send to handler and that dispatchMessage switches on;
     * MSG_DATA_LOADED expects a List<FileInfo> in msg.obj.
     */
    public static final int MSG_REFRESH_LIST = 0x1;
    public static final int MSG_FILE_EXISTS = 0x2;
    public static final int MSG_PASTE_FILE_OK = 0x3;
    public static final int MSG_DIR_EXISTS = 0x4;
    public static final int MSG_PASTE_INVALID_PATH = 0x5;
    public static final int MSG_COPY_DIR_OK = 0x6;
    public static final int MSG_PASTE_DONE = 0x7;
    public static final int MSG_NOTHING_TO_PASTE = 0x8;
    public static final int MSG_DELETE_DONE = 0x9;
    public static final int MSG_DATA_LOADED = 0xa;
    public static final int MSG_FILE_NOT_FOUND = 0xb;

    public static final int SORT_BY_NAME = 0;
    public static final int SORT_BY_DATE = 1;
    public static final int ORDER_ASC = 0;
    public static final int ORDER_DESC = 1;

    private final static int SCAN_LIMIT = 15;
    MessageHandler handler;

    /**
     * Holds the activity only through a WeakReference, so a message still queued after the
     * activity is gone does not keep it in memory; such messages are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<CleanAllFileSearchCopyToAllManagerActivity> activityRef;

        private MessageHandler(CleanAllFileSearchCopyToAllManagerActivity activity) {
            activityRef = new WeakReference<CleanAllFileSearchCopyToAllManagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the referent has been collected, get() returns null and the message is ignored.
            if (activityRef == null || activityRef.get() == null)
                return;
            activityRef.get().dispatchMessage(msg);
        }
    }

    /**
     * Runs on the looper of the thread that built handler, which is the main thread because
     * initViews is called from onCreate; that is why the view and dialog calls here are allowed.
     */
    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_REFRESH_LIST:
                // Closes the loading dialog and re-sorts the current fileInfos in place without
                // reading the folder again.
                progressDialog.dismiss();
                sortFileList();
                break;
            case MSG_FILE_EXISTS:
                Toast.makeText(this, "该文件已存在", Toast.LENGTH_SHORT).show();
                break;
            case MSG_PASTE_FILE_OK:
                Toast.makeText(this, "文件粘贴成功", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                break;
            case MSG_DIR_EXISTS:
                Toast.makeText(this, "该文件夹已存在", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                break;
            case MSG_PASTE_INVALID_PATH:
                Toast.makeText(this, "不能在当前文件路径下粘贴该文件", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                break;
            case MSG_COPY_DIR_OK:
                break;
            // Sent once after the whole paste loop. It clears copyPaths so that a second paste
            // finds an empty list and reports MSG_NOTHING_TO_PASTE, reloads currentPath so the
            // pasted entries appear, and disables the paste button.
            case MSG_PASTE_DONE:
                Toast.makeText(this, "文件粘贴成功", Toast.LENGTH_SHORT).show();
                copyPaths.clear();
                dismissProgressDialog();
                sortFileList();
                subTitle.setText("所有文件");

                loadDirectory(currentPath);
                pathClickLayout.setEnabled(false);
                pathImage.setImageResource(R.drawable.clean_paste);
                break;

            case MSG_NOTHING_TO_PASTE:
                Toast.makeText(this, "没有可粘帖的项目", Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
                break;
            // selectMap keys are positions in the old list, so it is cleared before loadDirectory
            // rebuilds the list. The file and folder tallies that delete() added to are reset
            // here, because they feed the next confirmation text.
            case MSG_DELETE_DONE:
                dismissProgressDialog();
                fileAdapter.selectMap.clear();
                loadDirectory(currentPath);
                exitSelectMode();
                invalidateOptionsMenu();
                deleteDialog.dismiss();
                deleteFileCount = 0;
                deleteDirCount = 0;
                break;
            case MSG_FILE_NOT_FOUND:
                dismissProgressDialog();
                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                break;
            case MSG_DATA_LOADED:
                // Unchecked cast: the sender must put a List<FileInfo> in obj, or the first use of
                // fileInfos throws ClassCastException.
                fileInfos = (List<FileInfo>) msg.obj;
                Log.e("数据", "这个地方是重新获取了数据，但是为啥就刷新了一次呢" + fileInfos.size());
                sortFileList();
                break;

            default:
                break;
        }
    }

    /**
     * operationDialog is created lazily by createFileOperationDialog, so result messages check for
     * null before closing it.
     */
    private void dismissProgressDialog() {
        if (operationDialog != null) {
            operationDialog.dismiss();
        }
    }

    ListView fileListAll;
    CleanAllFileAdapter fileAdapter;
    LinearLayout cancelLayout, pathClickLayout, deleteLayout, copyLayout;
    /**
     * The list being shown. loadDirectory and sortFileList replace it, and the adapter, selectMap
     * positions and background delete loop all index into it.
     */
    List<FileInfo> fileInfos = new ArrayList<>();
    ImageView pathImage;
    ImageView subImage;
    EditText searchEdit;
    View headerView;
    ProgressDialog progressDialog;
    RelativeLayout bottomLayout;
    TextView pathText, subTitle, centerTitle, rightTitle;
    /**
     * Empty means no folder has been loaded yet; onResume falls back to the SD root in that case.
     */
    String currentPath = "";
    /**
     * Captured when the activity is constructed. submitPath, onBackPressed and the back arrow
     * compare paths to it by exact string equality, so paths must use the same form to count as
     * the root.
     */
    final String sdCardPath = FileOperationUtils.getSDCardPath();
    String parentPath;
    /**
     * 0 selects byNameComparator and 1 selects byTimeComparator in sortFileList; onCreate resets
     * it to 0.
     */
    int sortType = 1;
    Comparator<FileInfo> sortComparator = null;
    ListView fileList;
    /**
     * Only deleteFileCount has an initializer, but both int fields start at 0 by default. delete()
     * adds to them and they are reset after a delete finishes or is cancelled.
     */
    int deleteDirCount, deleteFileCount = 0;
    /**
     * 排序方向：1 或 -1
     */
    int sortDirection = 1;
    /**
     * 构建一个自定义的比较器
     */
    Comparator<FileInfo> byTimeComparator = new Comparator<FileInfo>() {

        @Override
        public int compare(FileInfo lhs, FileInfo rhs) {
            // The comparison is done with relational operators rather than subtraction, so large
            // long timestamps cannot overflow. With sortDirection 1, lhs 100 and rhs 200 returns
            // -1, putting the older lhs first; with -1 the same pair returns 1, so the newest
            // comes first.
            if (rhs.lastModify > lhs.lastModify) {
                return sortDirection * -1;
            } else if (rhs.lastModify == lhs.lastModify) {
                return 0;
            } else {
                return sortDirection * 1;
            }
        }
    };

    Comparator<FileInfo> bySizeComparator = new Comparator<FileInfo>() {
        @Override
        public int compare(FileInfo lhs, FileInfo rhs) {
            // Same scheme as the time comparator, applied to bytesize: with direction 1 smaller
            // sizes come first, with -1 larger ones do.
            if (rhs.bytesize > lhs.bytesize) {
                return sortDirection * -1;
            } else if (rhs.bytesize == lhs.bytesize) {
                return 0;
            } else {
                return sortDirection * 1;
            }
        }
    };

    Comparator<FileInfo> byNameComparator = new Comparator<FileInfo>() {

        @Override
        public int compare(FileInfo lhs, FileInfo rhs) {
            // A Locale.CHINA Collator orders Chinese names by collation rules rather than raw char
            // codes. It is fetched on every comparison. Descending order swaps the arguments
            // instead of negating the result.
            Collator collator = Collator.getInstance(Locale.CHINA);

            if (sortDirection == 1) {
                return collator.compare(lhs.name, rhs.name);
            } else {
                return collator.compare(rhs.name, lhs.name);
            }
        }
    };
    /**
     * One progress dialog shared by paste and delete. It is created by createFileOperationDialog,
     * and the background tasks advance it through startDeleteFile.
     */
    private DialogWxSend2Photo operationDialog;
    private CleanWxSend2PhotoDialog wxVideoDialog;
    /**
     * Value of the "iscopy" extra. onCreate and cancel test it against "click" and "copy".
     */
    private String operationType = "";
    /**
     * Value of the "currPath" extra. When it is empty, the screen was opened at the root, and
     * onBackPressed then walks up folders instead of finishing.
     */
    private String startPath = "";
    /**
     * Labels for the sort popup. Its click handler matches these exact strings, so a label and its
     * equals check must be changed together.
     */
    private ArrayList<String> sortOptions = new ArrayList<String>();
    private String currentSortItem;
    /**
     * Set before opening a subfolder so loadDirectory rebinds the adapter and the list starts at
     * the top; loadDirectory clears it after every load.
     */
    private boolean scrollToTop = false;
    /**
     * Set by onPause so that onResume reloads the folder and picks up changes made to the
     * filesystem while the screen was not visible.
     */
    private boolean needReload = false;
    /**
     * Absolute paths to paste into currentPath. In copy mode they are replaced by the "copydata"
     * extra, and MSG_PASTE_DONE empties them.
     */
    ArrayList<String> copyPaths = new ArrayList<>();
    private String pendingText = "";
    private CleanAllFileDeleteDialog deleteDialog;
    /**
     * Counters written by the background tasks and used only to compute progress for
     * operationDialog; delete() zeroes them before each run.
     */
    int deleteDoneCount = 0;
    int selectedFileCount = 0;
    int selectedDirCount = 0;
    int pasteDoneCount = 0;
    private ImageView sortMenuImage;
    private RelativeLayout noFileLayout;
    private ImageView backImage;
    ListPopwindow sortPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, or the window feature cannot be applied.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_clean_allfile);
        sortType = 0;
        Log.e("数据", "255 进入界面的方式以及进入的方式" + "currPath: " + currentPath + "  iscopy:" + operationType);

        // Views, adapter and handler must exist before the intent extras are acted on, because
        // every branch below touches them.
        initViews();
        initTitleBar();
        // Both extras are required: getStringExtra returns null when an extra is absent, and the
        // equals calls below would then throw NullPointerException.
        startPath = getIntent().getStringExtra("currPath");
        operationType = getIntent().getStringExtra("iscopy");
        Log.e("数据", "进入界面的方式以及进入的方式" + "currPath: " + currentPath + "  iscopy:" + operationType);
        // An empty start path opens the SD root right away, and no reload is pending.
        if (startPath.equals("")) {
            loadDirectory(FileOperationUtils.getSDCardPath());
            needReload = false;
        }
        // "click" with a non-root folder opens that folder in plain browse mode, with the bottom
        // bar hidden.
        if (operationType.equals("click") && !startPath.equals(sdCardPath)) {
            loadDirectory(startPath);
            bottomLayout.setVisibility(View.GONE);

        } else if (operationType.equals("copy") && startPath.equals("")) {

            subTitle.setText("复制到");

            copyPaths = getIntent().getStringArrayListExtra("copydata");

            bottomLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.GONE);
            copyLayout.setVisibility(View.GONE);
            pathClickLayout.setVisibility(View.VISIBLE);
            cancelLayout.setVisibility(View.VISIBLE);
            pathClickLayout.setEnabled(true);
            fileAdapter.setShowIcon(false);
            fileAdapter.notifyDataSetChanged();
            pathImage.setImageResource(R.drawable.clean_paste);
            // The folder is loaded into the adapter bound in initViews. A new adapter is then
            // created, given the same fileInfos and bound in its place, and later calls use that
            // new adapter.
            loadDirectory(sdCardPath);
            FileOperationUtils.KEY = "";
            fileAdapter = new CleanAllFileAdapter(this);
            fileAdapter.setList(fileInfos);
            fileList.setAdapter(fileAdapter);
            sortOptions.clear();
            sortOptions.add("按名称（A-Z）");
            sortOptions.add("按名称（Z-A）");
            sortOptions.add("按日期顺序");
            sortOptions.add("按日期倒序");

            // The first label (name A-Z) is the item highlighted when the sort popup is first
            // built.
            currentSortItem = sortOptions.get(0);
        }

    }

    /**
     * The popup is built only once, so later openings keep the selection made in it and the
     * listener set here.
     */
    private void initSortPopup() {
        if (sortPopup == null) {
            sortPopup = new ListPopwindow(this, sortOptions, currentSortItem, null);

            /**
             * 监听事件
             */
            sortPopup.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {
                @Override
                public void onPopupWindowDismissListener() {
                    // Puts the window back to full opacity when the popup closes.
                    backgroundAlpha(CleanAllFileSearchCopyToAllManagerActivity.this, 1f);
                }

                @Override
                public void onItemClickListener(int position) {
                    currentSortItem = sortOptions.get(position);
                    sortPopup.changeSeleteItem(currentSortItem);

                    //根据点击项判断排序规则
                    if (currentSortItem.equals("按名称（A-Z）")) {
                        sortDirection = 1;
                        sortType = 0;
                        sortFileList();
                    } else if (currentSortItem.equals("按名称（Z-A）")) {
                        sortDirection = -1;
                        sortType = 0;
                        sortFileList();
                    } else if (currentSortItem.equals("按日期顺序")) {
                        sortType = 1;
                        sortDirection = -1;
                        sortFileList();
                        Log.e("数据", "按日期(最新)     之后的" + sortDirection);
                    } else if (currentSortItem.equals("按日期倒序")) {
                        Log.e("数据", "按日期(最久)   之前的" + sortDirection);
                        sortType = 1;
                        sortDirection = 1;
                        sortFileList();
                        Log.e("数据", "按日期(最久)    之后的" + sortDirection);
                    }
                }
            });
        }
    }

    /**
     * Changes the alpha of the whole window through its LayoutParams; 1f is fully opaque and 0f
     * fully transparent.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Both fileList and fileListAll look up R.id.list, so they are the same ListView under two
     * names. The Handler is created here on the main thread, which binds it to the main looper.
     */
    private void initViews() {
        handler = new MessageHandler(this);
        sortMenuImage = (ImageView) findViewById(R.id.select_img_all_file_menu);
        backImage = (ImageView) findViewById(R.id.iv_back);
        pathClickLayout = (LinearLayout) findViewById(R.id.pathclick);
        pathImage = (ImageView) findViewById(R.id.imgpath);
        bottomLayout = (RelativeLayout) findViewById(com.seldeno.next.R.id.bottom);
        copyLayout = (LinearLayout) findViewById(R.id.ll_copy);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
        noFileLayout = (RelativeLayout) findViewById(R.id.ll_clean_no_file);
        centerTitle = (TextView) findViewById(R.id.tv_center_title);
        subTitle = (TextView) findViewById(R.id.tv_sub_title);
        rightTitle = (TextView) findViewById(R.id.tv_right_title);

        fileList = (ListView) findViewById(R.id.list);
        pathText = (TextView) findViewById(R.id.path);


        fileListAll = (ListView) findViewById(R.id.list);
        fileAdapter = new CleanAllFileAdapter(this);

        fileListAll.setAdapter(fileAdapter);
        fileListAll.setOnItemClickListener(this);
        // The right-title action leaves select mode: it drops every selection, restores the
        // subtitle and refreshes the menu.
        rightTitle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fileAdapter.selectMap.clear();
                subTitle.setText("所有文件");
                exitSelectMode();
                invalidateOptionsMenu();
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While selection icons are shown, both branches drop the selection and leave
                // select mode, and the first also turns the icons off directly. Outside select
                // mode, the back arrow finishes with result code 3.
                if (fileAdapter.isShowIcon()) {
                    if (currentPath.equals(sdCardPath) && fileAdapter.selectMap.size() == 0) {
                        fileAdapter.setShowIcon(false);
                        fileAdapter.selectMap.clear();
                        exitSelectMode();
                        invalidateOptionsMenu();
                    } else {
                        fileAdapter.selectMap.clear();
                        exitSelectMode();
                        invalidateOptionsMenu();
                    }
                } else {
                    Intent intent = new Intent();
                    setResult(3, intent);
                    finish();

                }
            }
        });
        fileListAll.setOnItemLongClickListener(this);
    }

    /**
     * The centre title is kept hidden in normal mode because it is where the selected count
     * appears; the subtitle is shown instead.
     */
    private void initTitleBar() {
        centerTitle.setVisibility(View.GONE);
        subTitle.setVisibility(View.VISIBLE);
        sortMenuImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                initSortPopup();
                // Tapping the sort icon toggles the popup, which is anchored below the icon. Alpha
                // 1f leaves the window undimmed.
                if (!sortPopup.isShowing()) {
                    backgroundAlpha(CleanAllFileSearchCopyToAllManagerActivity.this, 1f);
                    sortPopup.showAsDropDown(sortMenuImage);

                } else {
                    sortPopup.dismiss();
                }
            }
        });
    }

    /**
     * Order matters: currentPath and parentPath are recorded first for submitPath and back
     * navigation. Selections are then cleared because they are positions in the old list. The
     * folder is read, grouped and sorted, and finally either the empty layout or the list is
     * shown.
     */
    private void loadDirectory(String path) {
        currentPath = path;
        /* 获取path的父级路径名 */
        parentPath = new File(path).getParent();
        fileAdapter.selectMap.clear();
        fileInfos = FileOperationUtils.getListData(path);

        fileInfos = FileOperationUtils.getGroupList(fileInfos);
        sortFileList();
        if (fileInfos.size() == 0) {
            noFileLayout.setVisibility(View.VISIBLE);
            fileList.setVisibility(View.GONE);
        } else {
            noFileLayout.setVisibility(View.GONE);
            fileList.setVisibility(View.VISIBLE);
            fileAdapter.setList(fileInfos);
            // Rebinding the adapter resets the scroll position, so an opened subfolder starts at
            // its first row.
            if (scrollToTop) {
                fileList.setSelection(0);
                fileList.setAdapter(fileAdapter);
            }
        }
        fileAdapter.notifyDataSetChanged();
        pathText.setText(submitPath(path));
        scrollToTop = false;
    }

    /**
     * The root shows the sdcards string. Any other path shows the sdcard string plus the part
     * after sdCardPath: with root /storage/emulated/0 and currentPath /storage/emulated/0/DCIM,
     * the result is that string followed by /DCIM. currentPath must begin with sdCardPath and be
     * at least as long, or substring throws.
     */
    public String submitPath(String path) {
        if (path.equals(sdCardPath)) {
            return getString(R.string.sdcards);
        } else {
            // Reads currentPath rather than path; loadDirectory assigns currentPath = path just
            // before calling this, so the two match there.
            return getString(R.string.sdcard) + currentPath.substring(sdCardPath.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_view, menu);

        MenuItem nameMenuItem = menu.findItem(R.id.sort_name);
        MenuItem dateMenuItem = menu.findItem(R.id.sort_date);
        // In select mode (bottom bar and copy button visible), the right-title action is shown and
        // both sort items are hidden; otherwise the reverse.
        if (bottomLayout.getVisibility() == View.VISIBLE && copyLayout.getVisibility() == View.VISIBLE) {
            rightTitle.setVisibility(View.VISIBLE);
            nameMenuItem.setVisible(false);
            dateMenuItem.setVisible(false);
        } else {
            rightTitle.setVisibility(View.GONE);
            nameMenuItem.setVisible(true);
            dateMenuItem.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each tap flips sortDirection, so tapping the same item twice alternates ascending and
        // descending. Sorting is refused while selection icons are shown, which keeps the
        // positions held in selectMap pointing at the same rows.
        if (id == R.id.sort_name) {
            sortType = 0;
            Log.e("数据", "名字          是不是也有在这里");
            if (fileAdapter != null && fileAdapter.isShowIcon()) {
                Toast.makeText(CleanAllFileSearchCopyToAllManagerActivity.this, "请先退出编辑状态 ", Toast.LENGTH_SHORT).show();
            } else {
                sortDirection *= -1;
                sortFileList();
            }
            return super.onOptionsItemSelected(item);
        }
        if (id == R.id.sort_date) {
            Log.e("数据", "日期          的时候是不是也有在这里");
            sortType = 1;
            if (fileAdapter != null && fileAdapter.isShowIcon()) {
                Toast.makeText(CleanAllFileSearchCopyToAllManagerActivity.this, "请先退出编辑状态 ", Toast.LENGTH_SHORT).show();
            } else {
                sortDirection *= -1;
                sortFileList();
            }
            return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses the comparator from sortType; any other value keeps the comparator used last time.
     * The list is sorted in place, passed through getGroupList, and the result becomes fileInfos
     * and is pushed to the adapter.
     */
    private void sortFileList() {
        if (sortType == 0) {
            sortComparator = byNameComparator;
        }
        if (sortType == 1) {
            sortComparator = byTimeComparator;
        }
        Collections.sort(fileInfos, sortComparator);
        fileInfos = FileOperationUtils.getGroupList(fileInfos);
        fileAdapter.setList(fileInfos);
        fileAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        AppUtil.hideSoftInput(this);
        if (fileAdapter.isShowIcon()) {

            if (fileAdapter.selectMap.containsKey(position)) {
                fileAdapter.selectMap.remove(position);
                if (fileAdapter.selectMap.size() == 0) {

                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {

                bottomLayout.setVisibility(View.VISIBLE);
                fileAdapter.selectMap.put(position, position);
            }
            // Re-sorting here keeps the order the same, because sorting is only allowed outside
            // select mode and nothing has changed since. The adapter is then redrawn with the new
            // check state.
            sortFileList();
            fileAdapter.notifyDataSetChanged();
            centerTitle.setText("已选择" + fileAdapter.selectMap.size());
            invalidateOptionsMenu();
        } else {
            FileInfo fileInfo = (FileInfo) arg0.getItemAtPosition(position);
            // type 0 表示文件夹
            if (fileInfo.type == 0) {
                scrollToTop = true;
                loadDirectory(fileInfo.path);
            } else {

                // A file is only opened while the bottom bar is hidden, so taps in copy mode or
                // select mode do not launch the viewer.
                if (bottomLayout.getVisibility() != View.VISIBLE) {
                    FileViewer.viewFile(CleanAllFileSearchCopyToAllManagerActivity.this, String.valueOf(new File(fileInfo.path)));

                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

        boolean canLongClick = false;
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            rightTitle.setVisibility(View.INVISIBLE);
        } else {
            backImage.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            centerTitle.setVisibility(View.VISIBLE);
            subTitle.setVisibility(View.INVISIBLE);
            invalidateOptionsMenu();
            if (fileAdapter != null) {
                fileAdapter.setShowIcon(true);
            }
            if (fileAdapter.selectMap.containsKey(position)) {
                fileAdapter.selectMap.remove(position);
                if (fileAdapter.selectMap.size() == 0) {

                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                fileAdapter.selectMap.put(position, position);
            }

            fileAdapter.notifyDataSetChanged();
            centerTitle.setText("已选择" + fileAdapter.selectMap.size());

            canLongClick = true;
        }
        return canLongClick;
    }

    @Override
    protected void onPause() {
        super.onPause();
        needReload = true;
    }

    /**
     * Runs after every onPause. An empty currentPath falls back to the SD root and clears
     * needReload; otherwise the current folder is reloaded and needReload stays true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (needReload) {
            if (currentPath.equals("")) {
                currentPath = FileOperationUtils.getSDCardPath();
                loadDirectory(currentPath);
                needReload = false;
            } else {
                loadDirectory(currentPath);
            }
        }
    }

    /**
     * super.onBackPressed() is not called. Opened at the root (empty start path), back goes up a
     * folder until the root; there, or when opened at a folder, it finishes with result code 3.
     */
    @Override
    public void onBackPressed() {

        if (startPath.equals("") && !currentPath.equals(sdCardPath)) {
            // parentPath was recorded by the last loadDirectory, so each back press moves up one
            // level until currentPath equals sdCardPath.
            loadDirectory(parentPath);
            sortFileList();
        } else {
            Intent intent = new Intent();
            setResult(3, intent);
            finish();
        }
    }

    public void cope(View view) {

    }

    /**
     * In copy mode the caller gets result code 3. Otherwise the activity finishes without setting
     * a result, so the caller receives RESULT_CANCELED.
     */
    public void cancel(View view) {
        if (operationType.equals("copy")) {
            Intent intent = new Intent();
            setResult(3, intent);
            finish();
        } else {
            finish();
        }
    }

    /**
     * Flow: zero the progress counters, refuse an empty selection with a toast, tally how many
     * selected entries are files or folders by checking the filesystem, then show a confirmation
     * dialog whose sure() deletes in the background.
     */
    public void delete(View view) {

        selectedFileCount = 0;
        selectedDirCount = 0;
        deleteDoneCount = 0;

        if (fileAdapter.selectMap != null && fileAdapter.selectMap.size() == 0) {
            Toast.makeText(this, "您还没选中任何项目！", Toast.LENGTH_SHORT).show();
        } else {
            for (Integer i : fileAdapter.selectMap.keySet()) {
                FileInfo child = fileInfos.get(i);
                String path = child.path;
                File file = new File(path);
                if (file.isFile()) {
                    deleteFileCount++;
                }
                if (file.isDirectory()) {
                    deleteDirCount++;
                }
            }
            // Denominator for the progress dialog. A folder contributes dirNum of its contents
            // rather than 1.
            final int totalCount = countSelectedFiles();
            // The dialog and its listener are created only on the first delete and reused
            // afterwards; only the title, text and button label are reset on each call.
            if (deleteDialog == null) {
                deleteDialog = new CleanAllFileDeleteDialog(this, new CleanAllFileDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        createFileOperationDialog("delete");
                        showFileOperationDialog("delete");
                        ThreadTaskUtil.executeNormalTask(new TimerTask() {
                            @Override
                            public void run() {
                                // Runs off the main thread but reads selectMap and fileInfos
                                // directly. Progress is reported as
                                // FileOperationUtils.deletefilenumber plus deleteDoneCount out of
                                // totalCount. Cleanup is left to MSG_DELETE_DONE so that it runs
                                // on the main thread.
                                if (fileAdapter != null && fileAdapter.selectMap != null) {
                                    for (Integer i : fileAdapter.selectMap.keySet()) {
                                        FileInfo child = fileInfos.get(i);
                                        String path = child.path;


                                        File file = new File(path);
                                        deleteDoneCount++;
                                        if (file.isFile()) {
                                            FileOperationUtils.deleteFile(path);
                                        }
                                        if (file.isDirectory()) {
                                            FileOperationUtils.deleteDir(path);
                                        }
                                        operationDialog.startDeleteFile(totalCount, FileOperationUtils.deletefilenumber + deleteDoneCount);
                                    }
                                }
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_DELETE_DONE;
                                handler.sendMessage(msg);
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        deleteDialog.dismiss();
                        deleteFileCount = 0;
                        deleteDirCount = 0;
                    }
                });

                deleteDialog.setInvisiblecb();
                // Both tallies are zero when no selected path is still a file or folder on disk.
                // Otherwise the text lists the non-zero parts: 2 folders and 3 files give
                // "您勾选了2个文件夹3个文件,删除后将无法找回", and with 0 folders only the file part appears.
                if (deleteDirCount == 0 && deleteFileCount == 0) {
                    deleteDialog.setDialogTitle(getString(R.string.clean_file_isdelete));
                    deleteDialog.setDialogContent(getString(R.string.makesure_fileexist));
                    deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                    deleteDialog.setCanceledOnTouchOutside(false);
                } else {
                    deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));
                    deleteDialog.setDialogContent("您勾选了" + (deleteDirCount == 0 ? "" : deleteDirCount + "个文件夹") + (deleteFileCount == 0 ? "" : deleteFileCount + "个文件") + ",删除后将无法找回");
                    deleteDialog.setBtnSureText(getString(R.string.clean_all_file_sure));
                    deleteDialog.setCanceledOnTouchOutside(false);
                }

            } else {
                deleteDialog.setInvisiblecb();
                Log.e("数据", "asasdasda           num" + deleteDirCount);
                if (deleteDirCount == 0 && deleteFileCount == 0) {
                    deleteDialog.setDialogTitle(getString(R.string.clean_file_isdelete));
                    deleteDialog.setDialogContent(getString(R.string.makesure_fileexist));
                    deleteDialog.setBtnSureText(getString(R.string.clean_all_file_sure));
                    deleteDialog.setCanceledOnTouchOutside(false);
                } else {
                    deleteDialog.setDialogTitle(getString(R.string.clean_sure_delete));

                    deleteDialog.setDialogContent("您勾选了" + (deleteDirCount == 0 ? "" : deleteDirCount + "个文件夹") + (deleteFileCount == 0 ? "" : deleteFileCount + "个文件") + ",删除后将无法找回");

                    deleteDialog.setBtnSureText(getString(R.string.clean_delete));
                    deleteDialog.setCanceledOnTouchOutside(false);
                }
            }

            deleteDialog.show();
        }
    }

    //计算删除文件的个数
    private int countSelectedFiles() {
        // Each selected file counts 1, and each selected folder counts whatever dirNum returns for
        // its absolute path. A file plus a folder for which dirNum returns 4 gives 5.
        selectedDirCount = 0;
        selectedFileCount = 0;
        for (Integer i : fileAdapter.selectMap.keySet()) {
            FileInfo child = fileInfos.get(i);
            String path = child.path;
            File file = new File(path);
            if (file.isFile()) {
                selectedFileCount++;
            }
            if (file.isDirectory()) {
                selectedDirCount += FileOperationUtils.dirNum(file.getAbsolutePath());

            }
        }
        return selectedFileCount + selectedDirCount;
    }

    /**
     * Resets the bottom bar to its select-mode contents (copy and delete shown, paste and cancel
     * hidden) but hides the bar itself, then restores the titles and back arrow and turns the
     * selection icons off.
     */
    private void exitSelectMode() {
        copyLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.VISIBLE);
        pathClickLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);

        bottomLayout.setVisibility(View.GONE);
        centerTitle.setVisibility(View.GONE);
        subTitle.setVisibility(View.VISIBLE);
        backImage.setVisibility(View.VISIBLE);
        fileAdapter.setShowIcon(false);
        fileAdapter.notifyDataSetChanged();
    }


    /**
     * Shows the progress dialog, then pastes each path in copyPaths into currentPath on a worker
     * thread, posting one message per outcome. exitSelectMode runs immediately on the main thread
     * without waiting for the task.
     */
    public void paste(View view) {

        createFileOperationDialog("paste");
        showFileOperationDialog("paste");

        ThreadTaskUtil.executeNormalTask(new TimerTask() {
            @Override
            public void run() {
                if (copyPaths.size() > 0) {
                    for (int i = 0; i < copyPaths.size(); i++) {
                        String path = copyPaths.get(i);
                        File file = new File(path);
                        pasteDoneCount++;
                        if (file.isFile()) {

                            Log.e("数据", "currPath：" + currentPath + "path:" + path);
                            // pasteFile returning 1 means the target file already exists. Any
                            // other value is treated as success and reported after a 500 ms pause.
                            int pasteFileFlag = FileOperationUtils.pasteFile(currentPath, new File(path));
                            // 1 表示目标文件已存在
                            if (pasteFileFlag == 1) {
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_FILE_EXISTS;
                                handler.sendMessage(msg);
                                Logger.i(Logger.TAG, "xyz", "1190 这个位置是       该文件已存在");
                            } else {
                                SystemClock.sleep(500);
                                Logger.i(Logger.TAG, "xyz", "1192 这个位置是       文件粘贴成功");
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_PASTE_FILE_OK;
                                handler.sendMessage(msg);
                            }
                        }
                        if (file.isDirectory()) {

                            // pasteDirs returns 1 when the folder already exists and 2 when it
                            // cannot be pasted at this location; any other value counts as copied.
                            int pasteDirsFlag = FileOperationUtils.pasteDirs(currentPath, new File(path));
                            // 1 表示文件夹已存在，2 表示不能在当前路径下粘贴
                            if (pasteDirsFlag == 1) {
                                Logger.i(Logger.TAG, "xyz", "1202 这个位置是       该文件夹已存在");
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_DIR_EXISTS;
                                handler.sendMessage(msg);
                            } else if (pasteDirsFlag == 2) {
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_PASTE_INVALID_PATH;
                                handler.sendMessage(msg);
                                Logger.i(Logger.TAG, "xyz", "1207  这个位置是       不能再当前文件路径下复制该文件");
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_COPY_DIR_OK;
                                handler.sendMessage(msg);
                                Logger.i(Logger.TAG, "xyz", "1212  这个位置是       文件复制成功");
                            }
                            // Progress is advanced only after folder entries, as pasteDoneCount
                            // out of copyPaths.size(); pasteDoneCount is never reset in this
                            // class.
                            operationDialog.startDeleteFile(copyPaths.size(), pasteDoneCount);
                        }
                    }
                    // Waits 500 ms before sending MSG_PASTE_DONE, which closes the dialog and
                    // reloads the folder. An empty copyPaths sends MSG_NOTHING_TO_PASTE instead.
                    SystemClock.sleep(500);
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_PASTE_DONE;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_NOTHING_TO_PASTE;
                    handler.sendMessage(msg);
                }
            }
        });
        exitSelectMode();
        invalidateOptionsMenu();
    }

    /**
     * paste() and the delete confirmation both call this after createFileOperationDialog, so
     * operationDialog already exists there. "paste" selects the copying text; any other type
     * selects the deleting text.
     */
    private void showFileOperationDialog(String type) {
        if (operationDialog == null) {
            if (type.equals("paste")) {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在复制中,请稍等...");
            } else {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在删除中,请稍等...");
            }
            operationDialog.setBtnShow(false);
            operationDialog.setCanceledOnTouchOutside(false);
        } else {
            if (type.equals("paste")) {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在复制中,请稍等...");
            } else {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在删除中,请稍等...");
            }
        }
        operationDialog.show();
    }


    /**
     * Creates operationDialog once, with a cancel callback that closes it, hidden buttons and no
     * dismissal on outside touch. Later calls only swap the text for the given type. Every call
     * ends by showing it.
     */
    private void createFileOperationDialog(String type) {
        if (operationDialog == null) {
            operationDialog = new DialogWxSend2Photo(this, new DialogWxSend2Photo.DialogListener() {
                @Override
                public void dialogDoFinish(boolean showNeverShow) {

                }

                @Override
                public void cancel() {
                    operationDialog.dismiss();
                }
            });
            if (type.equals("paste")) {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在复制中,请稍等...");
            } else {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在删除中,请稍等...");
            }
            operationDialog.setBtnShow(false);
            operationDialog.setCanceledOnTouchOutside(false);
        } else {
            if (type.equals("paste")) {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在复制中,请稍等...");
            } else {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在删除中,请稍等...");
            }
        }

        operationDialog.show();
    }

    /**
     * Creates wxVideoDialog once with empty callbacks. All of the title, content and button
     * settings, and the final show(), are applied to operationDialog, so operationDialog must
     * already have been created.
     */
    private void showExportDialog(String type) {
            if (wxVideoDialog == null) {
                wxVideoDialog =new CleanWxSend2PhotoDialog(this, new CleanWxSend2PhotoDialog.DialogListener() {
                    @Override
                    public void sure(boolean showNeverShow) {

                    }

                    @Override
                    public void cancel() {

                    }
                });
                if (type.equals("paste")) {
                    operationDialog.setDialogTitle("文件管理");
                    operationDialog.setDialogContent("文件正在复制中,请稍等...");
                } else {
                    operationDialog.setDialogTitle("文件管理");
                    operationDialog.setDialogContent("文件正在删除中,请稍等...");
                }
                // On first creation, the export title and text overwrite the paste or delete text
                // that was just set.
                operationDialog.setDialogTitle(getString(R.string.clean_wx_small_video));
                operationDialog.setDialogContent("正在导出小视频,请稍等...");
                operationDialog.setBtnShow(false);
                operationDialog.setCanceledOnTouchOutside(false);
            } else {
                if (type.equals("paste")) {
                    operationDialog.setDialogTitle("文件正在复制中,请稍等...");
                } else {
                    operationDialog.setDialogTitle("文件正在删除中,请稍候...");
                }
            }

            operationDialog.show();

    }


}
