/*
 * Drives a search screen that queries the device media index for files whose title and name
 * contain the typed keyword, shows the hits in a list, and lets the user open, multi-select, copy,
 * delete or paste them. Typing goes through SearchTextWatcher into searchKeyword, which runs the
 * MediaStore query on a worker thread and posts a result map to ActivityHandler; handleUiMessage
 * then fills fileList and fileAdapter on the main thread. The main shared state is fileList plus
 * fileAdapter.selectMap, whose keys are positions in fileList, so selections must be read before
 * fileList is replaced or shrunk. A Timer loop gated by keepRefreshing animates the searching
 * dots. lastKeyword must be reset to empty before a search is re-run, because a repeated keyword
 * is otherwise skipped.
 */
package com.eldatix.clean.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanAllFileDeleteDialog;
import com.eldatix.clean.view.CleanPicDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索框
 */
public class CleanSearchManagerActivity extends AppCompatActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Codes carried in Message.what from worker threads to ActivityHandler and switched on in
     * handleUiMessage; MSG_STOP_ANIMATION has no case there and falls to the default branch.
     */
    final public static int MSG_FILE_EXISTS = 0x2;          // 文件已存在
    final public static int MSG_COPY_SUCCESS = 0x3;         // 复制成功
    final public static int MSG_DIR_EXISTS = 0x4;           // 文件夹已存在
    final public static int MSG_PASTE_INTO_SELF = 0x5;      // 不能复制到当前目录
    final public static int MSG_PASTE_SUCCESS = 0x6;        // 粘贴成功
    final public static int MSG_PASTE_DONE = 0x7;           // 粘贴界面消失
    final public static int MSG_NOTHING_TO_PASTE = 0x8;     // 无可粘贴项目
    final public static int MSG_REFRESH_AFTER_DELETE = 0x9; // 删除成功后刷新列表
    final public static int MSG_SEARCH_RESULT = 0xa;        // 搜索结果
    final public static int MSG_NO_RESULT = 0xb;            // 无结果
    final public static int MSG_FILE_MISSING = 0xc;         // 文件不存在
    public final static int MSG_DOT_ANIMATION = 0xf;        // 显示动画
    public final static int MSG_STOP_ANIMATION = 0x10;      // 停止动画
    /**
     * Request codes for the two launches of CleanAllFileSearchCopyToAllManagerActivity;
     * onActivityResult pairs REQUEST_CODE_COPY with result code 2 and REQUEST_CODE_FOLDER with
     * result code 3.
     */
    private static final int REQUEST_CODE_FOLDER = 0xd;         // 文件夹跳转请求
    private static final int REQUEST_CODE_COPY = 0xe;           // 复制文件夹跳转请求
    ProgressDialog progressDialog;
    ActivityHandler handler;
    /**
     * Holds the child count of the last folder passed to countChildren; it is written as a side
     * effect on the search worker thread.
     */
    int fileCount;
    private EditText searchInput;               // 搜索框
    private RelativeLayout searchBar;           // 搜索框布局
    private ImageView searchClearButton;        // 搜索框清除按钮
    private TextView searchBackButton;          // 搜索框返回按钮
    private RelativeLayout noFileLayout;        // 无文件布局
    private LinearLayout bottomBar;             // 底部操作栏布局
    private RelativeLayout titleBar;            // 上方操作栏布局
    private TextView titleText;                 // 上方操作栏文字
    private ImageView emptyImage;               // 无文件布局空图标
    private TextView emptyText;                 // 无文件布局空文字
    /**
     * Built on the first delete() call and reused afterwards; MSG_REFRESH_AFTER_DELETE dismisses
     * it.
     */
    private CleanAllFileDeleteDialog deleteDialog;
    /**
     * Progress dialog shared by delete and paste, created lazily in showFileOperationProgress and
     * updated by the worker loops through startDeleteFile.
     */
    private DialogWxSend2Photo operationDialog;

    /**
     * pathListView and resultListView are both looked up by R.id.list, so they are the same
     * ListView, used for search hits and folder contents alike.
     */
    ListView pathListView;                      // 文件列表
    ListView resultListView;                    // 文件列表

    LinearLayout pathClickLayout;               // 底部粘贴按钮 layout
    RelativeLayout bottomLayout;                // 底部操作栏
    LinearLayout copyLayout;                    // 底部复制按钮layout
    LinearLayout deleteLayout;                  // 底部删除按钮layout
    LinearLayout cancelLayout;                  // 底部取消按钮layout
    ImageView pathImage;                        // 底部粘贴图标
    TextView sizeText;                          // 搜索结果数量及路径文字
    View placeholderView;
    RelativeLayout loadingLayout;               // 加载布局
    ImageView loadingImage;                     // 加载图标
    TextView searchingText;                     // 正在搜索提示文字
    TextView dotText;                           // 正在搜索提示点点

    /**
     * Parent of currentPath, recomputed just before openDirectory is called during back
     * navigation.
     */
    String parentPath;

    /**
     * 文件列表adapter
     */
    CleanAllFileAdapter fileAdapter;

    /**
     * 文件列表
     */
    List<FileInfo> fileList = new ArrayList<FileInfo>();

    /**
     * 当前路径
     */
    String currentPath = FileOperationUtils.getSDCardPath();

    /**
     * 根目录
     */
    final String rootPath = FileOperationUtils.getSDCardPath();

    /**
     * Either SORT_BY_NAME or SORT_BY_TIME; onCreate sets it to SORT_BY_NAME and sortFileList reads
     * it to pick a comparator.
     */
    int sortMode = 1;

    /**
     * Last comparator chosen by sortFileList; it keeps its previous value when sortMode matches
     * neither constant.
     */
    Comparator<FileInfo> sortComparator = null;

    /**
     * Sent as the "iscopy" extra: "click" when a folder is opened, "copy" when a copy is started.
     */
    private String operationType = "";

    /**
     * Number of plain files in the selection, counted by delete() for the confirmation text. It is
     * reset to 0 by the dialog's cancel callback and after a delete refreshes the search hits, and
     * it accumulates across delete() calls otherwise.
     */
    int deleteFileCount = 0;

    /**
     * Folder counterpart of deleteFileCount, with the same reset points.
     */
    int deleteDirCount = 0;

    /**
     * A value of 1 gives ascending order in both dateComparator and nameComparator; any other
     * value reverses them.
     */
    int sortOrder = 1;

    public static final int SORT_BY_NAME = 0;

    public static final int SORT_BY_TIME = 1;

    public final static int DIALOG_CANCEL = 0;

    public final static int DIALOG_SURE = 1;

    public final static int DEFAULT_FLAG = 1;

    /**
     * Orders by lastModify, scaled by sortOrder. With sortOrder 1, f1 at 100 and f2 at 200 returns
     * -1, so the older file comes first; with sortOrder -1 it returns 1 and the newer file leads.
     */
    Comparator<FileInfo> dateComparator = new Comparator<FileInfo>() {
        public int compare(FileInfo f1, FileInfo f2) {

            if (f2.lastModify > f1.lastModify) {
                return sortOrder * -1;
            } else if (f2.lastModify == f1.lastModify) {
                return 0;
            } else {
                return sortOrder * 1;
            }
        }
    };

    Comparator<FileInfo> nameComparator = new Comparator<FileInfo>() {
        // Uses a Chinese-locale Collator, so Han names sort by the collator's rules rather than by
        // raw character code. With sortOrder 1 it compares f1 to f2; other values swap the
        // arguments to reverse the order. A new Collator is fetched on every comparison.
        public int compare(FileInfo f1, FileInfo f2) {
            //中文排序
            Collator instance = Collator.getInstance(Locale.CHINA);
            if (sortOrder == 1) {
                return instance.compare(f1.name, f2.name);
            } else {
                return instance.compare(f2.name, f1.name);
            }
        }
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // supportRequestWindowFeature has to run before setContentView; a feature request made
        // after the content is set is rejected.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // ADJUST_PAN shifts the window so the focused search field stays visible, instead of
        // resizing the layout when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_clean_search);
        // An empty lastKeyword lets the first non-empty keyword pass the repeat check in
        // searchKeyword.
        lastKeyword = "";
        // The handler is created here on the main thread, so messages posted by worker threads are
        // handled on the UI thread.
        handler = new ActivityHandler(this);
        sortMode = SORT_BY_NAME;
        initViews();
        // Clears the static keyword that the search worker later sets to the active query.
        FileOperationUtils.KEY = "";

        // 文件列表
        fileAdapter = new CleanAllFileAdapter(this);
        // Replaces the adapter that initViews attached, so from here on fileAdapter and the list
        // both hold this second instance.
        pathListView.setAdapter(fileAdapter);

        // The paste button starts disabled; MSG_PASTE_DONE disables it again after each paste.
        pathClickLayout.setEnabled(false);
    }

    /**
     * Looks up every view, shows the initial prompt state and wires the list, button and keyboard
     * listeners; it must run after setContentView so that findViewById can see the layout.
     */
    private void initViews() {

        pathClickLayout = (LinearLayout) findViewById(R.id.pathclick);
        pathImage = (ImageView) findViewById(R.id.imgpath);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom);
        copyLayout = (LinearLayout) findViewById(R.id.ll_copy);
        deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
        cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);

        searchInput = (EditText) findViewById(R.id.search_et_input);
        searchBar = (RelativeLayout) findViewById(R.id.rl_search);
        searchClearButton = (ImageView) findViewById(R.id.search_iv_delete);
        searchBackButton = (TextView) findViewById(R.id.search_btn_back);
        bottomBar = (LinearLayout) findViewById(R.id.ll_rount);
        titleBar = (RelativeLayout) findViewById(R.id.rl_back);

        pathListView = (ListView) findViewById(R.id.list);

        sizeText = (TextView) findViewById(R.id.tv_searchsize);
        resultListView = (ListView) findViewById(R.id.list);

        noFileLayout = (RelativeLayout) findViewById(R.id.ll_clean_no_file);
        emptyImage = (ImageView) findViewById(R.id.iv_search);
        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_first_search));
        emptyText = (TextView) findViewById(R.id.tv_prompt);
        titleText = (TextView) findViewById(R.id.clean_center_title);
        emptyText.setText(R.string.clean_search_such_files);
        // Starting state: the bottom bar and result list are hidden and the empty layout shows the
        // search hint until a keyword arrives.
        bottomBar.setVisibility(View.GONE);
        noFileLayout.setVisibility(View.VISIBLE);
        resultListView.setVisibility(View.GONE);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loadingview);
        loadingImage = (ImageView) findViewById(R.id.pb_clean_search);
        searchingText = (TextView) findViewById(R.id.tv_issearch);
        dotText = (TextView) findViewById(R.id.tv_dot);


        // Leaves keepRefreshing false, so no dot animation loop runs until a search starts one.
        stopAutoRefresh();

        // 文件列表
        fileAdapter = new CleanAllFileAdapter(this);
        resultListView.setAdapter(fileAdapter);


        // Taps and long presses both come back to this activity: a long press enters selection
        // mode, and taps then toggle items.
        resultListView.setOnItemClickListener(this);
        resultListView.setOnItemLongClickListener(this);

        searchClearButton.setOnClickListener(CleanSearchManagerActivity.this);
        searchBackButton.setOnClickListener(CleanSearchManagerActivity.this);
        titleBar.setOnClickListener(CleanSearchManagerActivity.this);

        // Every text change, including setText from code, reaches SearchTextWatcher, which starts
        // the searches.
        searchInput.addTextChangedListener(new SearchTextWatcher());
        searchInput.setOnClickListener(this);


        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action only hides the keyboard, because the text watcher
                // has already started the search; returning true consumes every editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard(searchInput.getText().toString());
                }
                return true;
            }
        });

    }

    /**
     * Only clears the flag; a running Timer loop notices it at its next check, up to about 500 ms
     * later, then posts MSG_STOP_ANIMATION and ends.
     */
    private void stopAutoRefresh() {
        keepRefreshing = false;
    }

    /**
     * 开启自动刷新
     */
    private void startAutoRefresh() {
        // Each call creates a new Timer whose single task starts after 200 ms and then loops on
        // that timer's thread, posting MSG_DOT_ANIMATION about every 500 ms while keepRefreshing
        // stays true. Two calls run two such loops, each posting ticks, until the flag goes false.
        Timer tmpTimer = new Timer();
        tmpTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                while (true) {
                    Message msg = handler.obtainMessage();
                    // The flag is checked before each sleep, so clearing it ends the loop with one
                    // last MSG_STOP_ANIMATION instead of another dot tick.
                    if (!keepRefreshing) {
                        msg.what = new Integer(MSG_STOP_ANIMATION);
                        handler.sendMessage(msg);
                        break;
                    }
                    // An interrupt only prints its stack trace; the loop keeps running.
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    msg.what = new Integer(MSG_DOT_ANIMATION);
                    handler.sendMessage(msg);
                }
            }
        }, 200L);
    }


    /**
     * Shared between the UI thread and the Timer loops in startAutoRefresh; true while the
     * searching dots should animate.
     */
    private boolean keepRefreshing = true;

    @Override
    public void onClick(View view) {
        // Handles the clear icon, the back text shown in selection mode, and the title bar back
        // area.
        switch (view.getId()) {
            case R.id.search_iv_delete:                     // 清除搜索框
                // The adapter is emptied first. Clearing the text then fires afterTextChanged with
                // an empty string, which only resets searchKeyword and starts no search.
                List<FileInfo> files = new ArrayList<FileInfo>();
                fileAdapter.setList(files);
                fileAdapter.notifyDataSetChanged();

                searchInput.setText("");
                searchClearButton.setVisibility(View.INVISIBLE);
                break;

            case R.id.search_btn_back:
                // Both branches leave selection mode and clear selections. At the root the search
                // bar is shown again; elsewhere the adapter is refreshed so the check icons
                // disappear.
                if (currentPath.equals(rootPath)) {
                    Log.e("数据", "这个地方是取消复制的操作" + "    ROOT:" + rootPath + "   currPath:" + currentPath);
                    titleText.setVisibility(View.GONE);
                    titleBar.setVisibility(View.VISIBLE);
                    copyLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    pathClickLayout.setVisibility(View.GONE);
                    cancelLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    searchBackButton.setVisibility(View.GONE);
                    searchBar.setVisibility(View.VISIBLE);
                    fileAdapter.setShowIcon(false);
                    fileAdapter.selectMap.clear();

                } else {
                    Log.e("数据", "是在当前目录" + "   ROOT:" + rootPath + "   currPath:" + currentPath);
                    titleText.setVisibility(View.GONE);
                    fileAdapter.selectMap.clear();
                    titleBar.setVisibility(View.VISIBLE);
                    copyLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    pathClickLayout.setVisibility(View.GONE);
                    cancelLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    searchBackButton.setVisibility(View.GONE);
                    fileAdapter.setShowIcon(false);
                    fileAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.rl_back:                              // 返回按钮
                // In selection mode, the back area only clears selections and restores the normal
                // bars, whatever the current path.
                if (fileAdapter.isShowIcon()) {
                    if (currentPath.equals(rootPath) && fileAdapter.selectMap.size() == 0) {

                        Log.e("数据", "1128行        点击返回键");
                        fileAdapter.setShowIcon(false);
                        fileAdapter.selectMap.clear();
                        resetSelectionUi();
                    } else {
                        fileAdapter.selectMap.clear();
                        resetSelectionUi();
                    }

                } else {
                    // Outside selection mode it steps pathDepth back. A result of 0 re-runs the
                    // last search, -1 closes the screen, and any other value opens the parent of
                    // currentPath. Starting from 0, the first press reaches -1 and finishes the
                    // activity.
                    pathDepth--;
                    if (pathDepth == 0) {
                        resetSelectionUi();
                        noFileLayout.setVisibility(View.GONE);
                        keepRefreshing = true;
                        startAutoRefresh();
                        currentPath = rootPath;
                        // Resetting lastKeyword is what lets searchKeyword run the same keyword
                        // again instead of returning early.
                        lastKeyword = "";
                        searchKeyword(searchKeyword);
                    } else if (pathDepth == -1) {
                        finish();
                    } else {
                        File file = new File(currentPath);
                        parentPath = file.getParent();
                        openDirectory(parentPath);
                    }


                }

                break;

            default:
                break;
        }
    }

    private void hideKeyboard(String content) {
        // toggleSoftInput flips the keyboard state with HIDE_NOT_ALWAYS; the content argument is
        // not read.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Shows the contents of path in the shared list and makes it currentPath. Selections are
     * cleared first because their keys are positions in the old fileList.
     */
    private void openDirectory(String path) {

        currentPath = path;
        File file = new File(path);
        fileAdapter.selectMap.clear();
        // Loads the folder's entries and reshapes them with getGroupList; fileList is replaced
        // rather than edited.
        fileList = FileOperationUtils.getListData(path);
        fileList = FileOperationUtils.getGroupList(fileList);
        // An empty folder hides the list and shows the "no such file" prompt in the empty layout.
        if (fileList.size() == 0) {            // 无文件
            Log.e("数据", "这个位置是输入搜索内容部分");
            pathListView.setVisibility(View.GONE);
            emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_first_search));
            emptyText.setText(R.string.no_such_file);
            noFileLayout.setVisibility(View.VISIBLE);
        } else {
            noFileLayout.setVisibility(View.GONE);
            pathListView.setVisibility(View.VISIBLE);
            fileAdapter.setList(fileList);

            // When scrollToTop is set, the adapter is re-attached so the list starts at the top.
            // The flag is cleared at the end of every call, so it applies only once.
            if (scrollToTop) {
                pathListView.setSelection(0);
                pathListView.setAdapter(fileAdapter);
            }
        }
        fileAdapter.notifyDataSetChanged();
        scrollToTop = false;
    }


    /**
     * Builds the location label. The root itself gives the sdcards string; any other path gives
     * the sdcard string plus currentPath with the root prefix cut off. For example, root /sd and
     * currentPath /sd/DCIM give the sdcard string followed by /DCIM. The suffix comes from
     * currentPath, not from path, so callers pass currentPath.
     */
    public String submitPath(String path) {
        String str = "";
        if (path.equals(rootPath)) {
            str = getString(R.string.sdcards);
        } else {
            str = getString(R.string.sdcard) + currentPath.substring(rootPath.length());
        }
        return str;
    }


    /**
     * Strips trailing Unicode space separators only. "abc  " becomes "abc", "   " becomes "", and
     * null is returned unchanged. Tabs and line feeds are not space separators, so they stay, and
     * leading spaces are kept.
     */
    public static String trimEnd(String str) {
        if (str != null) {
            int i = str.length() - 1;
            while (i >= 0 && Character.isSpaceChar(str.charAt(i)))
                i--;
            if (i >= 0)
                str = str.substring(0, i + 1);
            else str = "";
        }
        return str;
    }

    /**
     * Current query, right-trimmed by afterTextChanged; back navigation, activity results and
     * delete refreshes re-run searches with it.
     */
    private String searchKeyword = "";
    List<FileInfo> cachedResults = new ArrayList<FileInfo>();
    /**
     * Keyword of the last search started. searchKeyword skips any call whose trimmed keyword
     * equals it, so callers set it to "" to force a re-run.
     */
    private String lastKeyword = "";

    /**
     * 处理搜索请求
     */
    private void searchKeyword(final String keyword) {

        // Compares the trimmed keyword but stores the untrimmed one. Callers already pass
        // right-trimmed text, so a second "abc" in a row returns here without touching any view.
        if (keyword.trim().equals(lastKeyword)) {
            return;
        } else {
            lastKeyword = keyword;
        }
        if (cachedResults != null) {
            cachedResults.clear();
        }
        // Shows the loading layout and hides the list before the worker runs; this state lasts
        // until MSG_SEARCH_RESULT or MSG_NO_RESULT is handled.
        searchBackButton.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        resultListView.setVisibility(View.GONE);
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // Runs the query only if the field still holds this keyword, or ends with a space
                // that afterTextChanged trimmed off (typing "abc " searches "abc"). If the text
                // changed in the meantime, the task ends without posting anything, and the newer
                // search replaces the result.
                if (keyword.equals(searchInput.getText().toString()) || searchInput.getText().toString().endsWith(" ")) {
                    // Publishes the active keyword through the static FileOperationUtils.KEY.
                    FileOperationUtils.KEY = keyword;
                    HashMap<String, List<FileInfo>> resultFiles = new HashMap<String, List<FileInfo>>();
                    resultFiles.putAll(searchMediaFiles(CleanSearchManagerActivity.this, keyword));

                    Message msg = handler.obtainMessage();
                    if (resultFiles.size() > 0) {

                        // searchMediaFiles returns one entry keyed by the keyword, so this loop
                        // runs once and posts one message: MSG_NO_RESULT for an empty list,
                        // otherwise MSG_SEARCH_RESULT carrying the whole map.
                        for (Map.Entry<String, List<FileInfo>> entry : resultFiles.entrySet()) {
                            if (resultFiles.get(entry.getKey()).isEmpty() && (resultFiles.get(entry.getKey()).size()) == 0) {
                                Log.e("数据", "这个位置是没有数据的");
                                msg.what = MSG_NO_RESULT;
                                handler.sendMessage(msg);
                            } else {
                                Log.e("数据", "557行  包含数据" + resultFiles.size() + "+++" + resultFiles.isEmpty() + "asdas" + resultFiles.get(searchInput.getText().toString()));
                                msg.what = MSG_SEARCH_RESULT;
                                msg.obj = resultFiles;
                                handler.sendMessage(msg);
                            }
                        }
                    } else {
                        Log.e("数据", "这个位置是没有数据的");
                        msg.what = MSG_NO_RESULT;
                        handler.sendMessage(msg);

                    }

                }
            }
        });
    }

    /**
     * Queries the external MediaStore Files table for rows whose TITLE matches %keyword% and turns
     * each row whose file still exists into a FileInfo. It runs on the worker thread and returns a
     * map keyed by the keyword, so the UI side can check whether the result belongs to the text
     * currently in the field.
     */
    private HashMap<String, List<FileInfo>> searchMediaFiles(Context context, String keyword) {
        List<FileInfo> fileInfoList = new ArrayList<>();
        String[] projection = new String[]{
                MediaStore.Files.FileColumns.DATA, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.TITLE, MediaStore.Files.FileColumns.SIZE,
                MediaStore.Files.FileColumns.DATE_MODIFIED
        };
        // The keyword is bound as a selection argument, so quotes in it do not alter the SQL, but
        // any % or _ it contains still acts as a LIKE wildcard.
        String selection = MediaStore.Files.FileColumns.TITLE + " like ?";
        // 添加查找内容例如 "中文"
        String[] selectionArgs = new String[]{"%" + keyword + "%"};
        // No sort order is requested here; handleUiMessage sorts the hits by date later.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Files.getContentUri("external"), projection, selection,
                        selectionArgs, null);
        if (cursor != null) {
            int fileDataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
            while (cursor.moveToNext()) {
                FileInfo fileInfo = new FileInfo();
                String filepath = cursor.getString(fileDataIndex);
                File currentFile = new File(filepath);
                // Index rows whose file is no longer on disk are skipped.
                if (fileIsExists(filepath)) {
                    // Readable folders get type 0, the folder icon and a child count label such as
                    // "12项"; plain files get type 1 and a size label from getSize.
                    if (currentFile.isDirectory() && currentFile.canRead()) {
                        boolean ishiden = currentFile.isHidden();
                        fileInfo.icon = R.drawable.folds;
                        fileInfo.bytesize = currentFile.length();
                        fileInfo.size = countChildren(currentFile) + "项";
                        fileInfo.type = 0;
                    } else if (currentFile.isFile()) {
                        String fileExt = getFileEXT(currentFile.getName());
                        fileInfo.size = getSize(currentFile.length());
                        fileInfo.type = 1;
                    }
                    fileInfo.name = currentFile.getName();
                    fileInfo.lastModify = currentFile.lastModified();
                    fileInfo.path = currentFile.getPath();
                    fileInfo.time = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(currentFile.lastModified()));
                    // A second filter on the file name. SQLite LIKE ignores ASCII case and tests
                    // the title column, while contains is case-sensitive and tests the name, so a
                    // row kept by the query can still be dropped here.
                    if (fileInfo.name.contains(keyword)) {
                        fileInfoList.add(fileInfo);
                    }
                }
            }
        } else {
            fileInfoList.clear();
        }
        HashMap<String, List<FileInfo>> resultMap = new HashMap();
        resultMap.put(keyword, fileInfoList);
        if (cursor != null) {
            cursor.close();
        }
        return resultMap;
    }

    /**
     * Returns File.exists for the path, and false when building or checking the File throws, for
     * example when the path is null.
     */
    public boolean fileIsExists(String strFile) {
        boolean isFile = false;
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            } else {
                isFile = true;
            }

        } catch (Exception e) {
            return false;
        }

        return isFile;
    }

    /**
     * Formats a byte count with 1024-based units and two decimals: 500 gives "500B", 1536 gives
     * "1.50KB" and 3145728 gives "3.00MB". The value arrives as a float, so very large sizes lose
     * precision, and String.format uses the default locale for the decimal mark.
     */
    public String getSize(float fileS) {// 转换文件大小


        String fileSizeString = "";
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;

        if (fileS < kb) {
            int fileSize = (int) fileS;
            fileSizeString = String.format("%dB", fileSize);
        } else if (fileS < mb) {
            fileSizeString = String.format("%.2fKB", fileS / kb);
        } else if (fileS < gb) {
            fileSizeString = String.format("%.2fMB", fileS / mb);
        } else {
            fileSizeString = String.format("%.2fGB", fileS / gb);
        }
        return fileSizeString;
    }


    /**
     * Returns the text from the last dot onward, including the dot: "a.tar.gz" gives ".gz",
     * "README" gives "", and ".nomedia" gives the whole name.
     */
    public String getFileEXT(String file) {
        if (file.contains(".")) {
            return file.substring(file.lastIndexOf("."));
        } else
            return "";
    }

    /**
     * Counts direct entries only. listFiles returns null when the folder cannot be listed, and
     * that case counts as 0.
     */
    private int countChildren(File d) {
        File list[] = d.listFiles();
        fileCount = 0;
        if (list != null) {
            fileCount = list.length;
        }
        return fileCount;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sorts fileList with the comparator for sortMode, regroups it with getGroupList and hands the
     * new list to the adapter; handleUiMessage's what == 1 case calls it.
     */
    private void sortFileList() {
        if (sortMode == SORT_BY_NAME) {
            sortComparator = nameComparator;
        }
        if (sortMode == SORT_BY_TIME) {
            sortComparator = dateComparator;
        }
        Collections.sort(fileList, sortComparator);
        fileList = FileOperationUtils.getGroupList(fileList);
        fileAdapter.setList(fileList);
        fileAdapter.notifyDataSetChanged();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


        AppUtil.hideSoftInput(this);
        if (fileAdapter.isShowIcon()) {
            // selectMap keys are list positions, so cope, delete and countSelectedItems use them
            // as indexes into fileList.
            if (fileAdapter.selectMap.containsKey(position)) {
                fileAdapter.selectMap.remove(position);

                // Removing the last item does not leave selection mode; only the back controls do
                // that.
                if (fileAdapter.selectMap.size() == 0) {
                    searchBackButton.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    searchBackButton.setVisibility(View.VISIBLE);
                }
                sizeText.setText("共搜索到" + fileList.size() + "个结果");
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                // Adding any item shows the bottom bar with the copy and delete actions.
                fileAdapter.selectMap.put(position, position);
            }
            titleText.setText("已选择" + (fileAdapter.selectMap.size()));
            fileAdapter.notifyDataSetChanged();
        } else {
            FileInfo item = (FileInfo) parent.getItemAtPosition(position);
            // Type 0 marks folders from searchMediaFiles. A folder opens in
            // CleanAllFileSearchCopyToAllManagerActivity, and if that screen returns result code
            // 3, onActivityResult re-runs the search.
            if (item.type == 0) {
                operationType = "click";
                Log.e("数据", "这个位置是数据存在的地方" + "    currPath:" + currentPath + "   item.path" + item.path);
                Intent intent = new Intent(this, CleanAllFileSearchCopyToAllManagerActivity.class);
                intent.putExtra("currPath", item.path);
                intent.putExtra("iscopy", operationType);
                startActivityForResult(intent, REQUEST_CODE_FOLDER);
            } else {

                // The extension test is case-sensitive against lowercase suffixes, so "IMG.JPG"
                // yields ".JPG" and goes to FileViewer instead of the picture dialog.
                String type = getFileEXT(item.getName());
                if (type.endsWith(".png") || type.endsWith(".jpg") || type.endsWith(".jpeg") || type.endsWith(".gif") || type.endsWith(".svg") || type.endsWith(".psd") ||
                        type.endsWith(".raw") || type.endsWith(".webp") || type.endsWith(".bmp") || type.endsWith(".tiff") || type.endsWith(".tga") || type.endsWith(".wmf")) {
                    showPicPreview(item.getPath());
                } else {
                    Log.e("数据", "1053  这个位置需要添加一个是不是图片的判断条件" + type);
                    // String.valueOf on a File gives its path string, the same text as item.path.
                    FileViewer.viewFile(this, String.valueOf(new File(item.path)));
                }
            }
        }
    }

    private void showPicPreview(String path) {
        CleanPicDialog dialog = new CleanPicDialog(this, path);
        dialog.show();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        boolean isChecked = false;
        AppUtil.hideSoftInput(this);
        resultListView.setVisibility(View.VISIBLE);
        searchBackButton.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.INVISIBLE);
        if (bottomLayout.getVisibility() != View.VISIBLE) {
            searchBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            if (fileAdapter != null) {
                fileAdapter.setShowIcon(true);
            }
            if (fileAdapter.selectMap.containsKey(position)) {
                fileAdapter.selectMap.remove(position);
                if (fileAdapter.selectMap.size() != 0) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
                fileAdapter.selectMap.put(position, position);
            }
            fileAdapter.notifyDataSetChanged();
            titleText.setText("已选择" + (fileAdapter.selectMap.size()));
            isChecked = true;
        }
        return isChecked;
    }

    @Override
    public void onBackPressed() {
        if (fileAdapter.isShowIcon()) {
            if (currentPath.equals(rootPath) && fileAdapter.selectMap.size() == 0) {
                fileAdapter.setShowIcon(false);
                fileAdapter.selectMap.clear();
                resetSelectionUi();
                searchBar.setVisibility(View.VISIBLE);
            } else {
                fileAdapter.selectMap.clear();
                resetSelectionUi();
                searchBar.setVisibility(View.VISIBLE);
            }

        } else {
            // Same depth rules as the rl_back case, except that a deeper level already sitting at
            // the root re-runs the search instead of opening a parent, and opening a parent here
            // also updates sizeText through submitPath.
            pathDepth--;
            Log.e("数据", "这个位置是返回键数据处理的位置" + "entertimes" + pathDepth + "currPath" + currentPath + (new File(currentPath)).getParent());

            if (pathDepth == 0) {
                Log.e("数据", "这个位置是返回到搜索结果页面" + searchKeyword);
                lastKeyword = "";
                resetSelectionUi();
                noFileLayout.setVisibility(View.GONE);
                keepRefreshing = true;
                startAutoRefresh();
                searchKeyword(searchKeyword);
            } else if (pathDepth == -1) {
                finish();
                Log.e("数据", "进入多少层级之后的   返回主界面" + searchKeyword);
            } else {
                Log.e("数据", "在文件夹里面的返回键   返回主界面" + searchKeyword);
                if (currentPath.equals(rootPath)) {
                    resetSelectionUi();
                    lastKeyword = "";
                    noFileLayout.setVisibility(View.GONE);
                    keepRefreshing = true;
                    startAutoRefresh();
                    searchKeyword(searchKeyword);
                } else {
                    File file = new File(currentPath);
                    parentPath = file.getParent();
                    openDirectory(parentPath);
                    sizeText.setText(submitPath(currentPath));

                }

            }
        }
        // Hides the selection back text whichever branch ran.
        searchBackButton.setVisibility(View.GONE);
    }

    /**
     * Collects the selected paths into copyPaths in selectMap key order and hands them to
     * CleanAllFileSearchCopyToAllManagerActivity with an empty currPath. Result code 2 for
     * REQUEST_CODE_COPY then refreshes the search. copyPaths stays filled for paste, and
     * MSG_PASTE_DONE clears it.
     */
    public void cope(View v) {
        if (fileAdapter.selectMap.size() == 0) {
            Toast.makeText(this, "您还没选中任何项目！", Toast.LENGTH_SHORT).show();
        } else {
            copyPaths.clear();
            Iterator<Integer> values = fileAdapter.selectMap.keySet().iterator();
            while (values.hasNext()) {
                Integer tempInt = values.next();
                copyPaths.add(fileList.get(tempInt).path);
            }
            Toast.makeText(this, copyPaths.size() + "个项目已复制", Toast.LENGTH_SHORT).show();
            operationType = "copy";
            Log.e("数据", "这个位置是数据存在的地方" + "    currPath:" + currentPath + "   item.path");
            Intent intent = new Intent(this, CleanAllFileSearchCopyToAllManagerActivity.class);
            intent.putExtra("from", "search");
            intent.putExtra("currPath", "");
            intent.putStringArrayListExtra("copydata", copyPaths);
            intent.putExtra("iscopy", operationType);
            startActivityForResult(intent, REQUEST_CODE_COPY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2 && requestCode == REQUEST_CODE_COPY) {

            Log.e("数据", "点击文件夹进入，删除的时候               这个位置是复制点击");
            lastKeyword = "";
            keepRefreshing = true;
            startAutoRefresh();
            fileAdapter.selectMap.clear();
            resetSelectionUi();
            searchKeyword(searchKeyword);
        } else if (resultCode == 3 && requestCode == REQUEST_CODE_FOLDER) {

            Log.e("数据", "点击文件夹进入，删除的时候               这个位置是恢复原来初始状态");
            lastKeyword = "";
            keepRefreshing = true;
            startAutoRefresh();
            fileAdapter.selectMap.clear();
            resetSelectionUi();
            searchKeyword(searchKeyword);
        }
    }

    private void dismissOperationDialog() {
        if (operationDialog != null) {
            operationDialog.dismiss();
        }

    }

    /**
     * Runs on the main thread for every message posted to handler. Each case sets the bar
     * visibility for its outcome, and the file operation outcomes also close operationDialog.
     */
    private void handleUiMessage(Message msg) {
        switch (msg.what) {
            // Code 1 has no named constant; it dismisses progressDialog and re-sorts fileList
            // through sortFileList.
            case 1:
                progressDialog.dismiss();
                searchBackButton.setVisibility(View.GONE);
                sortFileList();
                break;

            case MSG_FILE_EXISTS:
                bottomBar.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.VISIBLE);
                searchBackButton.setVisibility(View.GONE);
                titleText.setVisibility(View.GONE);
                Toast.makeText(this, "该文件已存在", Toast.LENGTH_SHORT).show();
                break;

            case MSG_COPY_SUCCESS:                          // 复制成功
                bottomBar.setVisibility(View.VISIBLE);
                searchBackButton.setVisibility(View.GONE);
                Toast.makeText(this, "文件复制成功", Toast.LENGTH_SHORT).show();
                dismissOperationDialog();
                break;

            case MSG_DIR_EXISTS:
                bottomBar.setVisibility(View.VISIBLE);
                searchBackButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                Toast.makeText(this, "该文件夹已存在", Toast.LENGTH_SHORT).show();
                dismissOperationDialog();
                break;

            case MSG_FILE_MISSING:
                dismissOperationDialog();
                Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
                break;

            case MSG_PASTE_INTO_SELF:
                bottomBar.setVisibility(View.VISIBLE);
                searchBackButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                Toast.makeText(this, "不能在当前文件路径下粘贴该文件", Toast.LENGTH_SHORT).show();
                dismissOperationDialog();
                break;

            case MSG_PASTE_SUCCESS:                         // 粘贴完成，恢复操作栏
                bottomBar.setVisibility(View.VISIBLE);
                searchBackButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                Toast.makeText(this, "文件黏贴成功", Toast.LENGTH_SHORT).show();
                dismissOperationDialog();
                break;

            // Ends a paste: it drops copyPaths, reloads currentPath so the pasted entries appear,
            // and disables the paste button with its idle icon.
            case MSG_PASTE_DONE:                            // 粘贴完成，隐藏粘贴项目
                bottomBar.setVisibility(View.VISIBLE);
                searchBar.setVisibility(View.INVISIBLE);
                copyPaths.clear();
                searchBackButton.setVisibility(View.GONE);

                dismissOperationDialog();
                openDirectory(currentPath);
                pathClickLayout.setEnabled(false);
                pathImage.setImageResource(R.drawable.clean_paste);
                break;

            case MSG_NOTHING_TO_PASTE:                      // 无可粘贴项目
                bottomBar.setVisibility(View.VISIBLE);
                searchBackButton.setVisibility(View.GONE);
                Toast.makeText(this, "没有可粘贴的项目", Toast.LENGTH_SHORT).show();
                dismissOperationDialog();
                break;

            // Posted when the delete worker finishes. It restores normal mode, clears selections,
            // closes both dialogs and logs an analytics event, then refreshes either the search
            // hits or the open folder.
            case MSG_REFRESH_AFTER_DELETE:                  // 刷新列表，恢复底部操作栏
                titleBar.setVisibility(View.VISIBLE);
                copyLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                pathClickLayout.setVisibility(View.GONE);
                cancelLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                if ((searchInput.getText()).length() != 0) {
                    searchClearButton.setVisibility(View.VISIBLE);
                } else {
                    searchClearButton.setVisibility(View.GONE);
                }

                searchBackButton.setVisibility(View.GONE);
                searchBar.setVisibility(View.VISIBLE);
                titleText.setVisibility(View.GONE);
                fileAdapter.setShowIcon(false);
                dismissOperationDialog();
                fileAdapter.selectMap.clear();
                deleteDialog.dismiss();
                UmengAnalytics.onEvent(this, "clean_usual_searchbox_delete");
                Log.e("数据", "218行        查看当前是包含路径还是没有路径" + currentPath);
                // At the root the hits are refreshed. setText fires afterTextChanged, which
                // already starts the search for a non-empty keyword and sets lastKeyword, so the
                // searchKeyword call that follows normally returns at the repeat check.
                if (currentPath.equals(FileOperationUtils.getSDCardPath())) {

                    Log.e("数据", "235行        如果在搜索结果中查询  那么刷新搜索结果页" + currentPath);

                    lastKeyword = "";
                    searchInput.setText(searchKeyword);
                    searchKeyword(searchKeyword);
                    noFileLayout.setVisibility(View.GONE);
                    keepRefreshing = true;
                    startAutoRefresh();
                    // These counters feed the next confirmation text in delete(), so they are
                    // zeroed once the hits are reloaded.
                    deleteFileCount = 0;
                    deleteDirCount = 0;
                } else {

                    Log.e("数据", "235行        点击进入了文件夹里面的删除" + currentPath);
                    // Inside a folder, the worker has already removed the deleted entries from
                    // fileList, but openDirectory reloads the listing from disk and replaces it.
                    sizeText.setText(currentPath);
                    searchBar.setVisibility(View.INVISIBLE);
                    openDirectory(currentPath);
                    Logger.i(Logger.TAG, "search", " REFRESHDELETEDATA 相对路径 2222 list " + fileList.size());
                }
                fileAdapter.notifyDataSetChanged();
                break;
            case MSG_SEARCH_RESULT:
                // A result applies only while a keyword is set and the field still matches the map
                // key, either directly or after trailing spaces are trimmed. A result for older
                // text only logs, and the loading view stays as it is.
                if (!searchKeyword.isEmpty()) {
                    HashMap<String, List<FileInfo>> resultMap = new HashMap<String, List<FileInfo>>();
                    resultMap = (HashMap) msg.obj;
                    for (Map.Entry<String, List<FileInfo>> entry : resultMap.entrySet()) {
                        if (searchInput.getText().toString().equals(entry.getKey())) {
                            stopAutoRefresh();
                            loadingLayout.setVisibility(View.GONE);
                            fileList = entry.getValue();
                            // sortByDate ignores sortMode and sortOrder, so hits always appear
                            // newest first.
                            sortByDate(fileList);
                            sizeText.setVisibility(View.VISIBLE);
                            resultListView.setVisibility(View.VISIBLE);
                            bottomBar.setVisibility(View.VISIBLE);

                            noFileLayout.setVisibility(View.GONE);
                            sizeText.setText("共搜索到" + fileList.size() + "个结果");
                            Log.e("数据", "这个地方为什么没有刷新");
                            fileAdapter.setList(fileList);
                            // setSelection(0) scrolls back to the first hit for each new result.
                            resultListView.setSelection(0);
                            fileAdapter.notifyDataSetChanged();
                        } else if (searchInput.getText().toString().endsWith(" ")) {
                            // For example, a field holding "abc  " trims to "abc" and is accepted
                            // when searchKeyword is "abc".
                            String outerKeyword = trimEnd(searchInput.getText().toString());
                            if (outerKeyword.equals(searchKeyword)) {
                                stopAutoRefresh();
                                loadingLayout.setVisibility(View.GONE);
                                fileList = entry.getValue();
                                sortByDate(fileList);
                                sizeText.setVisibility(View.VISIBLE);
                                resultListView.setVisibility(View.VISIBLE);
                                bottomBar.setVisibility(View.VISIBLE);

                                noFileLayout.setVisibility(View.GONE);
                                sizeText.setText("共搜索到" + fileList.size() + "个结果");
                                Log.e("数据", "这个地方为什么没有刷新aaaaaaaaaaaaaaaaaaaaaa");
                                fileAdapter.setList(fileList);
                                resultListView.setSelection(0);
                                fileAdapter.notifyDataSetChanged();

                            } else {
                                Log.e("数据", "你怎么就跑到这个位置来了呢");
                            }
                        } else {
                            Log.e("数据", "你怎么就跑到这个位置来了呢");
                        }
                    }
                }
                break;
            case MSG_NO_RESULT:
                // The keyword is not checked here, so any no-result message replaces the list with
                // the empty layout.
                stopAutoRefresh();
                resultListView.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                bottomBar.setVisibility(View.GONE);
                emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_first_search));
                emptyText.setText(R.string.no_such_file);
                noFileLayout.setVisibility(View.VISIBLE);
                break;
            case MSG_DOT_ANIMATION:
                // Cycles the dots from one to two to three and back to one on each tick; text that
                // matches none of the three strings stays unchanged.
                if ((dotText.getText()).equals(" . ")) {
                    dotText.setText(" .  . ");
                } else if ((dotText.getText()).equals(" .  . ")) {
                    dotText.setText(" .  .  . ");
                } else if ((dotText.getText()).equals(" .  .  . ")) {
                    dotText.setText(" . ");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns edits in searchInput into searches. Only afterTextChanged starts work, and setText
     * calls made from code trigger it as well.
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            Log.e("数据", "beforeTextChanged");
        }

        @Override
        public void onTextChanged(CharSequence sequence, int arg1, int arg2, int arg3) {

            Log.e("数据", "onTextChanged" + sequence.toString());
            // The clear icon follows the emptiness of the field on every edit.
            if (sequence.toString().isEmpty()) {
                searchClearButton.setVisibility(View.INVISIBLE);
            } else {
                searchClearButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.e("数据", "afterTextChanged" + editable.toString());
            searchKeyword = "";
            searchKeyword = editable.toString();
            if (!TextUtils.isEmpty(searchKeyword)) {
                if (searchKeyword.startsWith(" ")) {
                    Toast.makeText(CleanSearchManagerActivity.this, "请输入搜索关键字", Toast.LENGTH_SHORT).show();
                } else {
                    searchKeyword = trimEnd(searchKeyword);
                    // Keeps the cursor at the end; editable.length() still counts the trailing
                    // spaces, because only the keyword was trimmed, not the field.
                    searchInput.setSelection(editable.length());
                    if (editable.toString().isEmpty()) {

                        if (fileList != null)
                            fileList.clear();
                        loadingLayout.setVisibility(View.GONE);
                        searchClearButton.setVisibility(View.INVISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        resultListView.setVisibility(View.GONE);
                        emptyImage.setImageDrawable(getResources().getDrawable(R.drawable.clean_first_search));
                        emptyText.setText(R.string.clean_search_such_files);
                        noFileLayout.setVisibility(View.VISIBLE);

                    } else {
                        noFileLayout.setVisibility(View.GONE);
                        searchClearButton.setVisibility(View.VISIBLE);
                        // The dots start before the search, and the MSG_SEARCH_RESULT or
                        // MSG_NO_RESULT handling stops them.
                        keepRefreshing = true;
                        startAutoRefresh();
                        searchKeyword(searchKeyword);
                    }
                }
            }
        }


    }


    /**
     * Static, so it holds no implicit reference to the activity; the WeakReference lets the
     * activity be collected while worker messages are still queued.
     */
    static class ActivityHandler extends Handler {

        WeakReference<CleanSearchManagerActivity> activityRef;

        private ActivityHandler(CleanSearchManagerActivity activity) {
            activityRef = new WeakReference<CleanSearchManagerActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().handleUiMessage(msg);
            }
        }

    }

    /**
     * Leaves selection mode and stops the dot animation without starting a new search.
     */
    public void cancel(View view) {
        fileAdapter.selectMap.clear();
        resetSelectionUi();
        noFileLayout.setVisibility(View.GONE);
        keepRefreshing = false;
        // With keepRefreshing already false, the new Timer task posts MSG_STOP_ANIMATION at its
        // first check and exits, and any running loop ends at its next check.
        startAutoRefresh();
    }

    /**
     * Set by countSelectedItems together with selectedDirCount; their sum is the total passed to
     * operationDialog during a delete.
     */
    int selectedFileCount = 0;

    int selectedDirCount = 0;

    /**
     * Entries handled so far by the running delete worker; reset at the start of each delete()
     * call.
     */
    int deletedCount = 0;

    /**
     * Checks that something is selected, counts files and folders for the confirmation text,
     * switches to the selection bars and shows deleteDialog. The deletion itself runs on a worker
     * only after the user confirms.
     */
    public void delete(View v) {

        selectedFileCount = 0;
        selectedDirCount = 0;
        deletedCount = 0;
        if (fileAdapter.selectMap != null && fileAdapter.selectMap.size() == 0) {
            Toast.makeText(this, "您还没选中任何项目！", Toast.LENGTH_SHORT).show();
        } else {
            Iterator<Integer> values = fileAdapter.selectMap.keySet().iterator();
            while (values.hasNext()) {
                Integer tempInt = values.next();
                String path = fileList.get(tempInt).path;
                File file = new File(path);
                // A path that is now neither a file nor a folder adds to neither counter.
                if (file.isFile()) {
                    deleteFileCount = deleteFileCount + 1;
                }
                if (file.isDirectory()) {
                    deleteDirCount = deleteDirCount + 1;
                }
            }
            titleBar.setVisibility(View.INVISIBLE);
            searchBackButton.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            searchBar.setVisibility(View.GONE);
            // Called for its side effect of refreshing selectedFileCount and selectedDirCount,
            // which the worker reads as the progress total.
            int deleteFiles = countSelectedItems();
            // The dialog and its listener are built once, and later calls only rewrite its texts.
            // The listener reads fields when it runs, so it always sees the current selection and
            // fileList.
            if (deleteDialog == null) {
                deleteDialog = new CleanAllFileDeleteDialog(this, new CleanAllFileDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        // showFileOperationProgress must run first, because it creates
                        // operationDialog, which showFileOperationDialog and the worker both use.
                        showFileOperationProgress("delete");

                        showFileOperationDialog("delete");
                        ThreadTaskUtil.executeNormalTask(new TimerTask() {
                            @Override
                            public void run() {
                                if (fileAdapter != null && fileAdapter.selectMap != null) {
                                    // 先取出选中项，删除列表项会改变后面的下标
                                    List<FileInfo> selectedInfos = new ArrayList<FileInfo>();
                                    Iterator<Integer> values = fileAdapter.selectMap.keySet().iterator();
                                    while (values.hasNext()) {
                                        selectedInfos.add(fileList.get(values.next()));
                                    }
                                    // Each entry is deleted as a single file or as a folder tree
                                    // and removed from fileList by object. It is then reported to
                                    // the dialog with a done count of deletefilenumber plus
                                    // deletedCount, out of a total of selectedFileCount plus
                                    // selectedDirCount.
                                    for (FileInfo fileInfo : selectedInfos) {
                                        String path = fileInfo.path;
                                        File file = new File(path);
                                        deletedCount = deletedCount + 1;
                                        if (file.isFile()) {
                                            FileOperationUtils.deleteFile(path);
                                        }
                                        if (file.isDirectory()) {
                                            FileOperationUtils.deleteDir(path);
                                        }
                                        if (fileList.contains(fileInfo)) {
                                            fileList.remove(fileInfo);
                                        }

                                        operationDialog.startDeleteFile(selectedFileCount + selectedDirCount, FileOperationUtils.deletefilenumber + deletedCount);
                                    }
                                }
                                // Posted after the loop whether or not anything was deleted, so
                                // the refresh always runs on the main thread.
                                Message msg = handler.obtainMessage();
                                msg.what = MSG_REFRESH_AFTER_DELETE;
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
                // With both counters at zero, the dialog shows the generic confirmation. Otherwise
                // the text lists the counts; for example, 2 folders and 3 files give
                // "您勾选了2个文件夹3个文件,删除后将无法找回".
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
                // On reuse, the texts match the first build, but the sure button labels of the two
                // cases are swapped.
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

    /**
     * Files count as one each, while a folder adds FileOperationUtils.dirNum for its absolute
     * path; the sum is the progress total for a delete. Both counters restart at 0 on each call.
     */
    private int countSelectedItems() {
        selectedDirCount = 0;
        selectedFileCount = 0;

        Iterator<Integer> values = fileAdapter.selectMap.keySet().iterator();
        while (values.hasNext()) {
            Integer tempInt = values.next();
            String filepath = fileList.get(tempInt).path;
            File file = new File(filepath);
            if (file.isFile()) {
                selectedFileCount = selectedFileCount + 1;
            }
            if (file.isDirectory()) {
                selectedDirCount = selectedDirCount + FileOperationUtils.dirNum(file.getAbsolutePath());
            }
        }
        return selectedFileCount + selectedDirCount;
    }

    /**
     * Creates operationDialog on first use, with no buttons and outside touches disabled. It sets
     * the copy text for "paste" and the delete text for anything else, then shows the dialog. The
     * dialog's cancel callback only dismisses it, and dialogDoFinish does nothing.
     */
    private void showFileOperationProgress(final String operationDialogcontent) {
        if (operationDialog == null) {
            operationDialog = new DialogWxSend2Photo(CleanSearchManagerActivity.this, new DialogWxSend2Photo.DialogListener() {
                @Override
                public void dialogDoFinish(boolean isSet) {

                }

                @Override
                public void cancel() {

                    operationDialog.dismiss();
                }

            });
            if (operationDialogcontent.equals("paste")) {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在复制中,请稍等...");
            } else {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在删除中,请稍等...");
            }
            operationDialog.setBtnShow(false);
            operationDialog.setCanceledOnTouchOutside(false);
        } else {
            if (operationDialogcontent.equals("paste")) {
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
     * Returns the bars to normal mode and hides the check icons but leaves selectMap alone, so
     * callers clear it themselves. The clear icon shows only while the field has text.
     */
    private void resetSelectionUi() {
        titleBar.setVisibility(View.VISIBLE);
        copyLayout.setVisibility(View.VISIBLE);
        deleteLayout.setVisibility(View.VISIBLE);
        pathClickLayout.setVisibility(View.GONE);
        cancelLayout.setVisibility(View.GONE);
        searchBackButton.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        if ((searchInput.getText()).length() != 0) {
            searchClearButton.setVisibility(View.VISIBLE);
        } else {
            searchClearButton.setVisibility(View.GONE);
        }
        searchBar.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        fileAdapter.setShowIcon(false);
    }

    /**
     * Entries handled so far by the paste worker, passed as the done count to operationDialog.
     */
    int pastedCount = 0;

    /**
     * Paths collected by cope. paste copies them into currentPath, and MSG_PASTE_DONE clears the
     * list.
     */
    ArrayList<String> copyPaths = new ArrayList<String>();

    /**
     * Copies each entry of copyPaths into currentPath on a worker, posting one outcome message per
     * entry and a final MSG_PASTE_DONE, or only MSG_NOTHING_TO_PASTE when the list is empty.
     * resetSelectionUi runs immediately on the UI thread, before the worker finishes.
     */
    public void paste(View v) {
        pastedCount = 0;
        showFileOperationProgress("paste");
        showFileOperationDialog("paste");
        ThreadTaskUtil.executeNormalTask(new TimerTask() {
            @Override
            public void run() {
                if (copyPaths.size() > 0) {
                    for (int k = 0; k < copyPaths.size(); k++) {

                        String curPath = copyPaths.get(k);
                        File file = new File(curPath);
                        pastedCount = pastedCount + 1;
                        if (file.isFile()) {
                            int tmpInt = FileOperationUtils.pasteFile(currentPath,
                                    new File(curPath));
                            // A return value of 1 from pasteFile posts MSG_FILE_EXISTS; any other
                            // value counts as a successful copy.
                            if (tmpInt == 1) {
                                Message msg = handler.obtainMessage();
                                msg.what = CleanSearchManagerActivity.MSG_FILE_EXISTS;
                                handler.sendMessage(msg);

                                Logger.i(Logger.TAG, "zfx", "1190 这个位置是       该文件已存在");
                            } else {
                                Logger.i(Logger.TAG, "zfx", "1192 这个位置是       文件粘贴成功");
                                Message msg = handler.obtainMessage();
                                msg.what = CleanSearchManagerActivity.MSG_COPY_SUCCESS;
                                handler.sendMessage(msg);
                            }
                        }

                        if (file.isDirectory()) {
                            int tmpInt = FileOperationUtils.pasteDirs(currentPath,
                                    new File(curPath));
                            // From pasteDirs, 1 posts MSG_DIR_EXISTS, 2 posts MSG_PASTE_INTO_SELF,
                            // and any other value counts as success.
                            if (tmpInt == 1) {
                                Logger.i(Logger.TAG, "zfx", "1202 这个位置是       该文件夹已存在");
                                Message msg = handler.obtainMessage();
                                msg.what = CleanSearchManagerActivity.MSG_DIR_EXISTS;
                                handler.sendMessage(msg);
                            } else if (tmpInt == 2) {
                                Message msg = handler.obtainMessage();
                                msg.what = CleanSearchManagerActivity.MSG_PASTE_INTO_SELF;
                                handler.sendMessage(msg);
                                Logger.i(Logger.TAG, "zfx", "1207  这个位置是       不能再当前文件路径下复制该文件");
                            } else {
                                Message msg = handler.obtainMessage();
                                msg.what = CleanSearchManagerActivity.MSG_PASTE_SUCCESS;
                                handler.sendMessage(msg);
                                Logger.i(Logger.TAG, "zfx", "1212  这个位置是       文件复制成功");
                            }
                            // Progress is reported only for folders, with
                            // fileAdapter.selectMap.size() as the total.
                            operationDialog.startDeleteFile(fileAdapter.selectMap.size(), pastedCount);
                        }
                    }
                    Message msg = handler.obtainMessage();
                    msg.what = CleanSearchManagerActivity.MSG_PASTE_DONE;
                    handler.sendMessage(msg);
                } else {
                    Message msg = handler.obtainMessage();
                    msg.what = CleanSearchManagerActivity.MSG_NOTHING_TO_PASTE;
                    handler.sendMessage(msg);
                }
            }
        });

        resetSelectionUi();
    }

    /**
     * Sets the same texts and shows the dialog again. It relies on showFileOperationProgress
     * having created operationDialog, which paste and the delete confirmation ensure by calling it
     * just before.
     */
    private void showFileOperationDialog(String fromPage) {
        if (operationDialog == null) {

            if (fromPage.equals("paste")) {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在复制中,请稍等...");
            } else {
                operationDialog.setDialogTitle("文件管理");
                operationDialog.setDialogContent("文件正在删除中,请稍等...");
            }
            operationDialog.setBtnShow(false);
            operationDialog.setCanceledOnTouchOutside(false);
        } else {
            if (fromPage.equals("paste")) {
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
     * Sorts in place by lastModify, newest first: times 300, 100, 200 end up as 300, 200, 100. Any
     * exception thrown while sorting is caught and ignored.
     */
    private void sortByDate(List<FileInfo> list) {
        try {
            // 以下为按时间排序
            Collections.sort(list, new Comparator<FileInfo>() {
                public int compare(FileInfo o1, FileInfo o2) {
                    Long time1 = o1.lastModify;
                    Long time2 = o2.lastModify;
                    if (time1 < time2) {
                        return 1;
                    } else if (time1.longValue() == time2.longValue()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    /*这是显示条目的层级*/
    private int pathDepth = 0;


    /**
     * When true, the next openDirectory call re-attaches the adapter to jump to the top, then
     * clears the flag.
     */
    private boolean scrollToTop = false;

}
