/*
 * Browses the device's external storage in a list, where the user can sort entries, open folders
 * and files, and, in a selection mode, copy or delete the chosen entries. loadDirectory reads one
 * directory through FileOperationUtils, and e() sorts the entries with the comparator picked by
 * sortMode and sortOrder before giving them to the adapter. g() puts the normal browsing layout
 * back. The selection lives in adapter.selectMap, keyed by list position, so its keys index
 * fileList and only hold while fileList is unchanged. Deleting and pasting run as ThreadTaskUtil
 * tasks that report back through MessageHandler to dispatchMessage.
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

import com.eldatix.clean.adapter.CleanAllFileAdapter;
import com.eldatix.clean.entity.FileInfo;
import com.eldatix.clean.file.FileViewer;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileOperationUtils;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanAllFileDeleteDialog;
import com.eldatix.clean.view.CleanPicDialog;
import com.eldatix.clean.view.DialogWxSend2Photo;
import com.eldatix.clean.view.ListPopwindow;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

public class CleanAllFileManagerActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Message codes that the worker tasks send to mHandler; dispatchMessage switches on them, and
	 * a code with no case there falls to default and does nothing.
	 */
	public static final int MSG_PROGRESS_DONE = 0x01;
	public static final int MSG_FILE_EXISTS = 0x02;
	public static final int MSG_FILE_PASTED = 0x03;
	public static final int MSG_DIR_EXISTS = 0x04;
	public static final int MSG_PASTE_NOT_ALLOWED = 0x05;
	public static final int MSG_DIR_PASTED = 0x06;
	public static final int MSG_PASTE_FINISHED = 0x07;
	public static final int MSG_NOTHING_TO_PASTE = 0x08;
	public static final int MSG_DELETE_FINISHED = 0x09;
	public static final int MSG_DATA_LOADED = 0x0A;
	public static final int MSG_FILE_MISSING = 0x0B;
	public static final int MSG_DIR_DONE = 0x0C;
	/**
	 * Request codes for startActivityForResult; onActivityResult clears the selection only when
	 * REQUEST_COPY comes back with result 2 or REQUEST_PASTE_DONE comes back with result 3.
	 */
	private static final int REQUEST_PASTE_DONE = 13;
	private static final int REQUEST_COPY = 14;

	MessageHandler mHandler;
	ListView fileListView;
	LinearLayout pathLayout;
	LinearLayout copyLayout;
	LinearLayout deleteLayout;
	LinearLayout cancelLayout;
	RelativeLayout bottomLayout;
	private RelativeLayout emptyLayout;
	ImageView pathImage;
	TextView pathText;
	ProgressDialog progressDialog;
	EditText searchInput;
	ListView listView;
	/**
	 * Entries of the current directory after sorting and grouping. loadDirectory and e() replace
	 * this list rather than editing it, and selectMap keys are positions in it.
	 */
	List<FileInfo> fileList = new ArrayList<>();
	List<FileInfo> pendingList = new ArrayList<>();
	TextView centerTitle;
	TextView rightTitle;
	TextView subTitle;
	private String sortType;
	private RelativeLayout backTitle;
	private ImageView menuImage;
	ListPopwindow popWindow;
	View rootView;
	/**
	 * Root of the browse tree: the back handlers finish or reset the layout here instead of moving
	 * up to parentPath.
	 */
	final String sdCardPath = FileOperationUtils.getSDCardPath();
	/**
	 * 0 selects nameComparator and 1 selects dateComparator in e(); onCreate sets it to
	 * SORT_BY_NAME before anything is loaded.
	 */
	int sortMode = 1;
	public static final int SORT_BY_NAME = 0;
	public static final int SORT_BY_DATE = 1;
	public static final int ORDER_ASC = 0;
	public static final int ORDER_DESC = 1;
	String currentPath;
	String parentPath;
	Comparator<FileInfo> currentComparator = null;
	int deletedFileCount = 0;
	int deletedDirCount = 0;

	/**
	 * Multiplier of 1 or -1 applied by the comparators; the sort menu items flip it with *= -1 and
	 * the sort popup sets it outright.
	 */
	int sortOrder = 1;
	/**
	 * Gives oldest first when sortOrder is 1: lhs 100 and rhs 200 give -1, so lhs sorts first.
	 * With -1 the sign flips and newest comes first.
	 */
	Comparator<FileInfo> dateComparator = new Comparator<FileInfo>() {
		@Override
		public int compare(FileInfo lhs, FileInfo rhs) {
			return rhs.lastModify > lhs.lastModify ? -1 * sortOrder
					: (rhs.lastModify == lhs.lastModify ? 0 : 1 * sortOrder);
		}
	};

	/**
	 * Same scheme as dateComparator but on bytesize; e() only ever picks nameComparator or
	 * dateComparator, so this one is not used by the shown sort paths.
	 */
	Comparator<FileInfo> sizeComparator = new Comparator<FileInfo>() {
		@Override
		public int compare(FileInfo lhs, FileInfo rhs) {
			return rhs.bytesize > lhs.bytesize ? -1 * sortOrder
					: (rhs.bytesize == lhs.bytesize ? 0 : 1 * sortOrder);
		}
	};

	/**
	 * Compares names with a Chinese-locale Collator, fetched on every comparison. sortOrder 1
	 * compares lhs to rhs, and any other value swaps the arguments, which reverses the order.
	 */
	Comparator<FileInfo> nameComparator = new Comparator<FileInfo>() {
		@Override
		public int compare(FileInfo lhs, FileInfo rhs) {
			Collator collator = Collator.getInstance(Locale.CHINA);

			return sortOrder == 1 ? collator.compare(lhs.name, rhs.name)
					: collator.compare(rhs.name, lhs.name);
		}
	};
	CleanAllFileAdapter adapter;
	private DialogWxSend2Photo operationDialog;

	private CleanAllFileDeleteDialog deleteDialog;
	private ArrayList<String> sortOptions = new ArrayList<String>();
	/**
	 * Set in onPause so that onResume reloads the directory, picking up changes made while another
	 * screen or the file viewer was in front.
	 */
	private boolean needRefresh = false;
	/**
	 * Set before opening a subfolder so that loadDirectory scrolls the list to the top;
	 * loadDirectory clears it again, so only that one load scrolls.
	 */
	private boolean resetScroll = false;
	private String clipboardAction = "";
	private boolean unusedFlag = false;
	/**
	 * Absolute paths of the entries picked by cope(); paste() walks them and MSG_PASTE_FINISHED
	 * clears them.
	 */
	ArrayList<String> clipboardPaths = new ArrayList<String>();
	/**
	 * Delete progress state: f() sets totalFileCount as the expected total, countTemp accumulates
	 * inside getDirSize, and deleteFiles and deleteDirs raise progressCount for each item they
	 * remove.
	 */
	int totalFileCount = 0;
	int countTemp = 0;
	public int progressCount = 0;
	int pasteIndex = 0;

	/**
	 * Runs on mHandler's thread, which is the main thread because the handler is built in
	 * initViews during onCreate, so the UI can be changed here.
	 */
	private void dispatchMessage(Message msg) {
		switch (msg.what) {
			case MSG_PROGRESS_DONE:
				progressDialog.dismiss();
				e();
				break;
			case MSG_FILE_EXISTS:
				Toast.makeText(this, "该文件已存在", Toast.LENGTH_SHORT).show();
				break;
			case MSG_DIR_EXISTS:
				Toast.makeText(this, "该文件夹已存在", Toast.LENGTH_SHORT).show();
				dismissOperationDialog();
				break;
			case MSG_PASTE_NOT_ALLOWED:
				Toast.makeText(this, "不能在当前文件路径下粘贴该文件", Toast.LENGTH_SHORT).show();
				dismissOperationDialog();
				break;
			// Paste is done: clear the clipboard, reload currentPath so the pasted items appear,
			// and put the paste icon back on the disabled path bar.
			case MSG_PASTE_FINISHED:
				clipboardPaths.clear();
				dismissOperationDialog();
				e();
				subTitle.setText("所有文件");
				loadDirectory(currentPath);
				pathLayout.setEnabled(false);
				pathImage.setImageResource(R.drawable.clean_paste);

				break;
			case MSG_FILE_PASTED:
				Toast.makeText(this, "文件粘贴成功", Toast.LENGTH_SHORT).show();
				dismissOperationDialog();
				break;
			case MSG_NOTHING_TO_PASTE:
				Toast.makeText(this, "没有可粘贴的项目", Toast.LENGTH_SHORT).show();
				dismissOperationDialog();
				break;
			// The delete task removed every key from selectMap while it ran. Here the list is
			// reloaded, selection mode ends, and both counters go back to zero so the next delete
			// dialog counts from scratch.
			case MSG_DELETE_FINISHED:
				UmengAnalytics.onEvent(CleanAllFileManagerActivity.this, "clean_usual_allfile_delete");
				menuImage.setVisibility(View.VISIBLE);
				rightTitle.setVisibility(View.INVISIBLE);
				dismissOperationDialog();
				loadDirectory(currentPath);
				g();
				invalidateOptionsMenu();
				deleteDialog.dismiss();
				deletedFileCount = 0;
				deletedDirCount = 0;
				break;
			case MSG_DATA_LOADED:
				// Unchecked cast: whoever sends MSG_DATA_LOADED must put a List<FileInfo> in
				// msg.obj.
				fileList = (List<FileInfo>) msg.obj;

				Log.e("数据","这个地方是重新获取了数据，但是为啥就刷新了一次呢"+fileList.size());
				e();
				break;
			case MSG_FILE_MISSING:
				dismissOperationDialog();
				Toast.makeText(this, "文件不存在", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	/**
	 * operationDialog stays null until the first paste or delete creates it in
	 * prepareOperationDialog.
	 */
	private void dismissOperationDialog() {
		if (operationDialog != null) {
			operationDialog.dismiss();
		}
	}

	/**
	 * initViews has to run before loadDirectory, because loadDirectory uses the adapter and views
	 * it sets up. listView and fileListView are the same R.id.list view, so the adapter made below
	 * replaces the one initViews attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_clean_allfile);
		sortMode = SORT_BY_NAME;
		initViews();

		initTitleBar();
		loadDirectory(sdCardPath);
		FileOperationUtils.KEY = "";
		adapter = new CleanAllFileAdapter(this);
		adapter.setList(fileList);
		listView.setAdapter(adapter);
		pathLayout.setEnabled(false);
		sortOptions.clear();
		sortOptions.add("按名称（A-Z）");
		sortOptions.add("按名称（Z-A）");
		sortOptions.add("按日期顺序");
		sortOptions.add("按日期倒序");
		// The first option, name A-Z, matches the starting state of sortMode SORT_BY_NAME and
		// sortOrder 1.
		sortType = sortOptions.get(0);
	}

	// 排序popwindow
	private void showSortPopup() {
		// Built only once; every later call reuses the same popup and its listener.
		if (popWindow == null) {
			popWindow = new ListPopwindow(this, sortOptions, sortType, null);
			popWindow.setOnPopupWindowClickListener(new ListPopwindow.onPopListener() {

				@Override
				public void onPopupWindowDismissListener() {
					backgroundAlpha(CleanAllFileManagerActivity.this, 1f);
				}

				@Override
				public void onItemClickListener(int position) {
					// Options by position: the first sets name with order 1, the second name with
					// -1, the third date with -1 (newest first under dateComparator), and the
					// fourth date with 1 (oldest first). Each one re-sorts through e().
					sortType = sortOptions.get(position);
					popWindow.changeSeleteItem(sortType);
					if (sortType.equals("按名称（A-Z）")) {
						sortOrder = 1;
						sortMode = SORT_BY_NAME;
						e();
					} else if (sortType.equals("按名称（Z-A）")) {
						sortOrder = -1;
						sortMode = SORT_BY_NAME;
						e();
					} else if (sortType.equals("按日期顺序")) {
						sortMode = SORT_BY_DATE;
						sortOrder = -1;
						e();
					} else if (sortType.equals("按日期倒序")) {
						sortMode = SORT_BY_DATE;
						sortOrder = 1;
						e();
					}
				}
			});
		}

	}

	/**
	 * 设置背景透明度 0.0 ~ 1.0
	 */
	public void backgroundAlpha(Activity activity, float bgAlpha) {
		// Changes the alpha of the whole activity window; both showing the popup and dismissing it
		// set it to 1.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().setAttributes(lp);
	}

	private void initViews() {
		// Created here, on the main thread, so the handler binds to the main looper and the worker
		// tasks' messages come back to the UI thread.
		mHandler = new MessageHandler(this);
		menuImage = (ImageView) findViewById(R.id.select_img_all_file_menu);

		backTitle = (RelativeLayout) findViewById(R.id.rl_back);
		pathLayout = (LinearLayout) findViewById(R.id.pathclick);
		pathImage = (ImageView) findViewById(R.id.imgpath);
		bottomLayout = (RelativeLayout) findViewById(com.seldeno.next.R.id.bottom);
		copyLayout = (LinearLayout) findViewById(R.id.ll_copy);
		deleteLayout = (LinearLayout) findViewById(R.id.ll_delete);
		cancelLayout = (LinearLayout) findViewById(R.id.ll_cancel);
		emptyLayout = (RelativeLayout) findViewById(R.id.ll_clean_no_file);
		centerTitle = (TextView) findViewById(R.id.tv_center_title);
		subTitle = (TextView) findViewById(R.id.tv_sub_title);
		rightTitle = (TextView) findViewById(R.id.tv_right_title);
		listView = (ListView) findViewById(R.id.list);
		pathText = (TextView) findViewById(R.id.path);

		fileListView = (ListView) findViewById(R.id.list);
		adapter = new CleanAllFileAdapter(this);
		fileListView.setAdapter(adapter);
		fileListView.setOnItemClickListener(this);
		// The right title works as the exit from selection mode: it drops the selection and puts
		// the browse layout and menu back.
		this.rightTitle.setOnClickListener((new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				menuImage.setVisibility(View.VISIBLE);
				rightTitle.setVisibility(View.INVISIBLE);
				adapter.selectMap.clear();
				subTitle.setText("所有文件");
				g();
				invalidateOptionsMenu();
			}
		}));

		// Toggles the sort popup, creating it first on the first tap.
		this.menuImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showSortPopup();
				if (!popWindow.isShowing()) {
					// 更改背景透明度
					backgroundAlpha(CleanAllFileManagerActivity.this, 1.0f);
					popWindow.showAsDropDown(menuImage);
				} else {
					popWindow.dismiss();
				}
			}
		});

		fileListView.setOnItemLongClickListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Any return to this screen after a pause reloads the directory, through onResume.
		needRefresh = true;
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (needRefresh) {
			// An empty currentPath falls back to the storage root before reloading.
			if (currentPath.equals("")) {
				currentPath = FileOperationUtils.getSDCardPath();
				loadDirectory(currentPath);
				needRefresh = false;
			} else {
				loadDirectory(currentPath);
			}
		}
	}

	/**
	 * Wires the back button to the same rules as onBackPressed while in selection mode; outside
	 * selection mode it finishes at any depth.
	 */
	private void initTitleBar() {
		centerTitle.setVisibility(View.GONE);

		subTitle.setVisibility(View.VISIBLE);

		this.backTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (adapter.isShowIcon()) {
					// Both branches end in g(), which turns the checkboxes off. The extra
					// setShowIcon(false) only matters at the root with nothing selected.
					if (currentPath.equals(sdCardPath) && adapter.selectMap.size() == 0) {
						adapter.setShowIcon(false);
						adapter.selectMap.clear();
						g();
						invalidateOptionsMenu();
					} else {
						adapter.selectMap.clear();
						g();
						invalidateOptionsMenu();
					}
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * Loading a directory makes it current and records its parent, which File.getParent gives as
	 * null at the filesystem root. The old selection is cleared because its positions pointed into
	 * the previous list.
	 */
	private void loadDirectory(String path) {
		Logger.i(Logger.TAG, "lihua", "CleanAllFileManagerActivity---updateData ---- 1");

		currentPath = path;
		parentPath = new File(path).getParent();

		adapter.selectMap.clear();
		centerTitle.setText("已选择" + adapter.selectMap.size());
		// Entries are grouped, then sorted and grouped again by e() so that the current sort
		// choice holds.
		fileList = FileOperationUtils.getListData(path);
		fileList = FileOperationUtils.getGroupList(fileList);
		e();
		if (fileList.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);

		} else {
			emptyLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setList(fileList);
			// Jumping to position 0 and setting the adapter again puts the list at the top after
			// moving into a subfolder.
			if (resetScroll) {
				listView.setSelection(0);
				listView.setAdapter(adapter);
			}
		}
		adapter.notifyDataSetChanged();
		// submitPath reads currentPath, not its argument, so it relies on currentPath having been
		// set to path above.
		pathText.setText(submitPath(path));
		resetScroll = false;
	}

	/**
	 * Shows the root as a fixed label; any other path is a label plus the part after the root, so
	 * "<root>/DCIM" becomes the sdcard string followed by "/DCIM". The caller's path must begin
	 * with sdCardPath.
	 */
	public String submitPath(String path) {
		String result = "";
		if (path.equals(sdCardPath)) {
			result = getString(R.string.sdcards);
		} else {
			result = getString(R.string.sdcard)
					+ currentPath.substring(sdCardPath.length());
		}
		return result;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_search_view, menu);
		MenuItem nameMenuItem = menu.findItem(R.id.sort_name);
		MenuItem dateMenuItem = menu.findItem(R.id.sort_date);
		// The bottom bar and copy button being visible mark selection mode, which hides the sort
		// items. invalidateOptionsMenu, called after g(), runs this again so the items come back.
		if (bottomLayout.getVisibility() == View.VISIBLE &&
				copyLayout.getVisibility() == View.VISIBLE) {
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
		int itemId = item.getItemId();
		boolean flag = false;
		// sortMode is set even when the toast blocks the sort, so the next e() call still uses the
		// new mode.
		if (itemId == R.id.sort_name) {
			sortMode = SORT_BY_NAME;
			Log.e("数据", "名字          是不是也有在这里");

			if (adapter != null && adapter.isShowIcon()) {
				Toast.makeText(this, "请先退出编辑状态 ", Toast.LENGTH_SHORT).show();
				flag = super.onOptionsItemSelected(item);

			} else {
				// Each tap flips the direction: order 1 becomes -1 and back again, then the list
				// is re-sorted.
				sortOrder *= -1;
				e();
				flag = super.onOptionsItemSelected(item);
			}

		} else if (itemId == R.id.sort_date) {
			Log.e("数据", "日期          的时候是不是也有在这里");
			sortMode = SORT_BY_DATE;
			if (adapter != null && adapter.isShowIcon()) {
				Toast.makeText(this, "请先退出编辑状态 ", Toast.LENGTH_SHORT).show();
				flag = super.onOptionsItemSelected(item);
			} else {
				sortOrder *= -1;
				e();
				flag = super.onOptionsItemSelected(item);
			}

		} else {
			flag = super.onOptionsItemSelected(item);
		}

		return flag;
	}

	/**
	 * Picks the comparator from sortMode. Any value other than 0 or 1 keeps whatever comparator
	 * was picked last. After sorting, the list goes through getGroupList before the adapter gets
	 * it.
	 */
	private void e() {
		if (sortMode == 0) {
			currentComparator = nameComparator;
		}
		if (sortMode == 1) {
			currentComparator = dateComparator;
		}
		Collections.sort(fileList, currentComparator);
		fileList = FileOperationUtils.getGroupList(fileList);
		adapter.setList(fileList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		AppUtil.hideSoftInput(this);
		// In selection mode a tap adds or removes this position in selectMap and updates the count
		// in the title; it does not open anything.
		if (adapter.isShowIcon()) {
			if (adapter.selectMap.containsKey(position)) {
				adapter.selectMap.remove(position);
				if (adapter.selectMap.size() == 0) {
					rightTitle.setVisibility(View.VISIBLE);
				} else {
					bottomLayout.setVisibility(View.VISIBLE);
					rightTitle.setVisibility(View.VISIBLE);
				}
			} else {
				bottomLayout.setVisibility(View.VISIBLE);
				adapter.selectMap.put(position, position);
			}
			centerTitle.setText("已选择" + adapter.selectMap.size());
			adapter.notifyDataSetChanged();
		} else {
			FileInfo item = (FileInfo) parent.getItemAtPosition(position);
			// Type 0 is treated as a folder: opening it resets the scroll and loads its contents.
			if (item.type == 0) {
				resetScroll = true;
				loadDirectory(item.path);
				e();
			} else {
				String path = item.getName();
				String fileEXT = getFileEXT(path);
				// The extension test is case-sensitive, so "IMG.JPG" yields ".JPG", fails the
				// test, and goes to FileViewer instead of the picture dialog.
				if (fileEXT.endsWith(".png") || fileEXT.endsWith(".jpg") || fileEXT.endsWith(".jpeg") || fileEXT.endsWith(".gif") || fileEXT.endsWith(".svg") || fileEXT.endsWith(".psd")
						|| fileEXT.endsWith(".raw") || fileEXT.endsWith(".webp") || fileEXT.endsWith(".bmp") || fileEXT.endsWith(".tiff") || fileEXT.endsWith(".tga") || fileEXT.endsWith(".wmf")) {
					String filePath = item.getPath();
					showPicDialog(filePath);
				} else {
					FileViewer.viewFile(this,
							String.valueOf(new File(item.path)));
				}

			}
			AppUtil.hideSoftInput(this);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Returns everything from the last dot on, dot included: "a.tar.gz" gives ".gz" and ".nomedia"
	 * gives itself. A name with no dot gives "".
	 */
	public String getFileEXT(String fileName) {
		if (fileName.contains(".")) {
			return fileName.substring(fileName.lastIndexOf("."));
		}

		return "";
	}

	private void showPicDialog(String str) {
		new CleanPicDialog(this, str).show();
	}

	/**
	 * Starts selection mode and toggles the pressed position. If the bottom bar is already
	 * showing, it returns false and leaves the event unconsumed.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
								   int position, long id) {
		AppUtil.hideSoftInput(this);
		fileListView.setVisibility(View.VISIBLE);
		rightTitle.setVisibility(View.VISIBLE);
		backTitle.setVisibility(View.INVISIBLE);
		if (bottomLayout.getVisibility() == View.VISIBLE) {
			return false;
		} else {
			backTitle.setVisibility(View.INVISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			centerTitle.setVisibility(View.VISIBLE);
			subTitle.setVisibility(View.INVISIBLE);
			menuImage.setVisibility(View.INVISIBLE);
			if (adapter != null) {
				adapter.setShowIcon(true);
			}

			// The adapter was null-checked above but is used here without a check, so it must
			// already exist when this runs.
			if (adapter.selectMap.containsKey(position)) {
				adapter.selectMap.remove(position);
				if (adapter.selectMap.size() != 0) {
					bottomLayout.setVisibility(View.VISIBLE);
				}
			} else {
				bottomLayout.setVisibility(View.VISIBLE);
				adapter.selectMap.put(position, position);
			}
			adapter.notifyDataSetChanged();
			centerTitle.setText("已选择" + adapter.selectMap.size());
			return true;
		}

	}

	/**
	 * In selection mode, back only clears the selection and leaves the mode. Outside it: at the
	 * root, back resets a visible bottom bar or else finishes; deeper down, it loads parentPath.
	 */
	@Override
	public void onBackPressed() {
		if (adapter.isShowIcon()) {
			if (currentPath.equals(sdCardPath) && adapter.selectMap.size() == 0) {
				adapter.setShowIcon(false);
				adapter.selectMap.clear();
				g();
				invalidateOptionsMenu();
			} else {
				adapter.selectMap.clear();
				g();
				invalidateOptionsMenu();
			}
		} else {
			if (currentPath.equals(sdCardPath)) {
				if (bottomLayout.getVisibility() == View.VISIBLE) {
					g();
					invalidateOptionsMenu();
					subTitle.setText("所有文件");
				} else {
					finish();
				}
			} else {
				loadDirectory(parentPath);
				e();
			}
		}
	}

	/**
	 * Turns the selected positions into absolute paths through fileList and hands them to the
	 * copy-target activity. The result comes back in onActivityResult under REQUEST_COPY.
	 */
	public void cope(View view) {
		if (adapter.selectMap.size() == 0) {
			Toast.makeText(this, "您还没选中任何项目！", Toast.LENGTH_SHORT).show();

		} else {
			// Rebuilt each time, so an earlier copy's paths are thrown away.
			clipboardPaths.clear();
			for (Integer i : adapter.selectMap.keySet()) {
				FileInfo item = fileList.get(i);
				clipboardPaths.add(item.path);

			}
			Toast.makeText(this, clipboardPaths.size() + "个项目已复制", Toast.LENGTH_SHORT).show();
			clipboardAction = "copy";
			Log.e("数据", "这个位置是数据存在的地方    currPath:" + currentPath + "   item.path");
			Intent intent = new Intent(this, CleanAllFileSearchCopyToAllManagerActivity.class);
			intent.putExtra("from", "all");
			intent.putExtra("currPath", "");
			intent.putStringArrayListExtra("copydata", clipboardPaths);
			intent.putExtra("iscopy", clipboardAction);
			startActivityForResult(intent, REQUEST_COPY);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 2 && requestCode == REQUEST_COPY) {
			adapter.selectMap.clear();
			g();
		} else if (resultCode == 3 && requestCode == REQUEST_PASTE_DONE) {
			adapter.selectMap.clear();
			g();
		}
	}

	/**
	 * Drops the selection and returns to the browse layout and menu.
	 */
	public void cancel(View view) {
		adapter.selectMap.clear();
		subTitle.setText("所有文件");
		g();
		invalidateOptionsMenu();

	}

	/**
	 * Counts the selected regular files and folders to build the confirmation text. For example, 2
	 * folders and 3 files give "您勾选了2个文件夹3个文件" followed by the warning. f() runs first so that
	 * deleteFiles can show progress against its total.
	 */
	public void delete(View view) {
		if (adapter.selectMap != null && adapter.selectMap.size() == 0) {
			Toast.makeText(this, "您还没选中任何项目！", Toast.LENGTH_SHORT).show();
		} else {
			f();
			for (Integer i : adapter.selectMap.keySet()) {
				String path = fileList.get(i).path;

				File file = new File(path);
				if (file.isFile()) {
					deletedFileCount++;
				}
				if (file.isDirectory()) {
					deletedDirCount++;
				}
				Log.e("数据", "这个位置的num数filesNum:  " + deletedFileCount);
				Log.e("数据", "这个位置的num数fileNum:   " + deletedDirCount);
			}

			// The dialog and its listener are built once; later deletes only replace its title,
			// text and button label.
			if (deleteDialog == null) {
				deleteDialog = new CleanAllFileDeleteDialog(
						CleanAllFileManagerActivity.this,
						new CleanAllFileDeleteDialog.DialogListener() {
							@Override
							public void sure() {
								// Runs on the main thread before the task starts, so
								// operationDialog exists before deleteFiles calls startDeleteFile
								// on it from the worker.
								prepareOperationDialog("delete");
								showOperationDialog("delete");
								// Deletion runs off the main thread. Each entry leaves selectMap
								// through the iterator, so after a full run the map is empty when
								// the finish message is sent. If anything throws, the exception is
								// logged, and MSG_DELETE_FINISHED is still sent.
								ThreadTaskUtil.executeNormalTask(new TimerTask() {
									@Override
									public void run() {
										try {
											if (adapter != null && adapter.selectMap != null) {
												Iterator<Integer> iterator = adapter.selectMap.keySet()
														.iterator();
												while (iterator.hasNext()) {
													Integer i = iterator.next();
													FileInfo item = fileList.get(i);
													String path = item.path;
													File file = new File(path);
													if (file.isFile()) {
														deleteFiles(path);
													}
													if (file.isDirectory()) {
														deleteDirs(path);
													}
													iterator.remove();
												}
												Message msg = mHandler.obtainMessage();
												msg.what = MSG_DELETE_FINISHED;
												mHandler.sendMessage(msg);
											}
										} catch (Exception e) {
											Logger.iCatch(Logger.TAG, "lihua", "delete-879-", e);
											mHandler.sendEmptyMessage(MSG_DELETE_FINISHED);
										}
									}
								});

							}

							@Override
							public void cancel() {
								// Cancelling keeps selectMap but zeroes the counters, since the
								// next delete() counts them again on top of the current values.
								deleteDialog.dismiss();
								deletedFileCount = 0;
								deletedDirCount = 0;

							}
						});

				Log.e("数据", "这个位置的num数为多少" + deletedDirCount);
				// Both counts stay zero when no selected path exists on disk as a file or a
				// folder, and then the dialog shows the "file missing" texts.
				if (deletedDirCount == 0 && deletedFileCount == 0) {
					deleteDialog
							.setDialogTitle(getString(R.string.clean_file_isdelete));
					deleteDialog
							.setDialogContent(getString(R.string.makesure_fileexist));
					deleteDialog
							.setBtnSureText(getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(false);
				} else {
					deleteDialog
							.setDialogTitle(getString(R.string.clean_sure_delete));
					deleteDialog
							.setDialogContent("您勾选了"
									+ (deletedDirCount == 0 ? "" : deletedDirCount
									+ "个文件夹")
									+ (deletedFileCount == 0 ? ""
									: deletedFileCount + "个文件")
									+ ",删除后将无法找回");
					deleteDialog
							.setBtnSureText(getString(R.string.clean_all_file_sure));
					deleteDialog.setCanceledOnTouchOutside(false);
				}
				deleteDialog.setInvisiblecb();
			} else {
				deleteDialog.setInvisiblecb();
				Log.e("数据", "asasdasda           num" + deletedDirCount);

				if (deletedDirCount == 0 && deletedFileCount == 0) {
					deleteDialog
							.setDialogTitle(getString(R.string.clean_file_isdelete));
					deleteDialog
							.setDialogContent(getString(R.string.makesure_fileexist));
					deleteDialog
							.setBtnSureText(getString(R.string.clean_all_file_sure));
					deleteDialog.setCanceledOnTouchOutside(false);
				} else {
					deleteDialog
							.setDialogTitle(getString(R.string.clean_sure_delete));
					deleteDialog
							.setDialogContent("您勾选了"
									+ (deletedDirCount == 0 ? "" : deletedDirCount
									+ "个文件夹")
									+ (deletedFileCount == 0 ? ""
									: deletedFileCount + "个文件")
									+ ",删除后将无法找回");
					deleteDialog
							.setBtnSureText(getString(R.string.clean_delete));
					deleteDialog.setCanceledOnTouchOutside(false);
				}
			}

			deleteDialog.show();

		}
	}

	/**
	 * Works out the progress total: one for each selected regular file, plus every file and folder
	 * beneath each selected folder. Example: one file and one folder holding 2 files and a
	 * subfolder with 1 file give 1 + 4 = 5.
	 */
	private void f() {
		totalFileCount = 0;
		countTemp = 0;
		progressCount = 0;
		if (adapter.selectMap.size() > 0) {
			for (Integer i : adapter.selectMap.keySet()) {
				String path = fileList.get(i).path;

				File file = new File(path);
				if (file.isFile()) {
					totalFileCount++;
				}
				if (file.isDirectory()) {
					Log.e("数据", "这个地方记录currPath:" + currentPath + "是干嘛的 =========");
					// getDirSize adds into the countTemp field, so the field is zeroed before each
					// selected folder to keep counts from carrying over between folders.
					countTemp = 0;
					totalFileCount = getDirSize(currentPath, new File(path)) + totalFileCount;
				}
			}
		}

	}

	/**
	 * 统计文件夹的大小
	 *
	 * @param parentDir 当前目录路径
	 * @param dir       当前文件夹
	 */
	public int getDirSize(String parentDir, File dir) {
		//构造文件夹实例
		File toPath = new File(parentDir, dir.getName());
		//取出文件夹下面的所有文件和文件夹数组
		File[] files = null;
		// listFiles is only tried on paths that exist; it still returns null for a regular file or
		// on an I/O error, and the check below covers both.
		if (dir.exists()) {
			files = dir.listFiles();
		}

		//判断是否为空，不为空则统计

		if (files != null && files.length > 0) {
			for (File f : files) {
				//如果是文件则统计
				if (f.isFile()) {
					countTemp = countTemp + 1;
					Log.e("数据", "这个位置是计算路径:" + f.getPath() + "    num:" + countTemp);

				}
				//如果是文件夹，就递归统计
				if (f.isDirectory()) {
					countTemp = countTemp + 1;
					// 说明是文件夹
					Log.e("数据", "这个位置是计算文件夹的路径:" + f.getPath() + "    num:" + countTemp);

					// The recursion adds into countTemp and its return value is ignored; the total
					// is read back from the field once the outer call returns. toPath is used only
					// as this parentDir argument, while the listing uses f itself.
					getDirSize(toPath.getAbsolutePath(), f);
				}
			}
		}
		return countTemp;
	}

	/**
	 * Called on the worker thread. Progress advances by one and the dialog is updated before each
	 * file is removed.
	 */
	public void deleteFiles(String path) {
		progressCount++;
		operationDialog.startDeleteFile(totalFileCount, progressCount);
		Log.e("数据", "deleteFiles==========这里是所有文件的数据" + totalFileCount + "===" + progressCount);
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		} else {
			Log.e("数据", "这个位置是说文件路径为啥不存在");
		}
	}

	/**
	 * Depth-first: the folder counts as one progress step, then its files and subfolders are
	 * removed, and only then the folder itself, because File.delete removes only empty folders.
	 */
	public int deleteDirs(String path) {
		Log.e("数据", "deleteDirs=========这里是所有文件的数据" + totalFileCount + "===" + progressCount);
		progressCount++;
		operationDialog.startDeleteFile(totalFileCount, progressCount);

		File dir = new File(path);
		File[] files = null;
		if (dir.exists()) {
			files = dir.listFiles();
		}
		if (files != null && files.length > 0) {
			for (File temp : files) {
				if (temp.isFile()) {
					deleteFiles(temp.getAbsolutePath());
				}
				if (temp.isDirectory()) {
					deleteDirs(temp.getAbsolutePath());
				}
			}
		}
		dir.delete();
		return progressCount;
	}

	/**
	 * Puts back the browse layout: the bottom bar, center title and path bar are hidden, the sort
	 * menu, subtitle and back button are shown, and the adapter's checkboxes are off. Callers
	 * follow it with invalidateOptionsMenu so the sort items come back.
	 */
	private void g() {
		menuImage.setVisibility(View.VISIBLE);
		rightTitle.setVisibility(View.INVISIBLE);
		copyLayout.setVisibility(View.VISIBLE);
		deleteLayout.setVisibility(View.VISIBLE);
		pathLayout.setVisibility(View.GONE);
		cancelLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		centerTitle.setVisibility(View.GONE);
		subTitle.setVisibility(View.VISIBLE);
		backTitle.setVisibility(View.VISIBLE);
		adapter.setShowIcon(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Copies every clipboard path into currentPath on a worker task and posts one message per item
	 * plus a final one. The g() calls below run at once on the main thread, without waiting for
	 * the task.
	 */
	public void paste(View view) {

		prepareOperationDialog("paste");
		showOperationDialog("paste");
		ThreadTaskUtil.executeNormalTask(new TimerTask() {
			@Override
			public void run() {
				if (clipboardPaths.size() > 0) {
					pasteIndex = 0;
					for (int i = 0; i < clipboardPaths.size(); i++) {
						String path = clipboardPaths.get(i);
						File file = new File(path);
						pasteIndex++;
						if (file.isFile()) {
							Log.e("数据", "currPath：" + currentPath + "path:" + path);
							int res = FileOperationUtils.pasteFile(currentPath,
									new File(path));
							// pasteFile returning 1 means the target already exists; any other
							// value counts as success and is followed by a 500 ms pause.
							if (res == 1) {
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_FILE_EXISTS;
								mHandler.sendMessage(msg);
								Logger.i(Logger.TAG, "wmx",
										"1190 这个位置是       该文件已存在");
							} else {
								SystemClock.sleep(500);
								Logger.i(Logger.TAG, "wmx",
										"1192 这个位置是       文件粘贴成功");
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_FILE_PASTED;
								mHandler.sendMessage(msg);
							}
						}

						if (file.isDirectory()) {
							int res = FileOperationUtils.pasteDirs(currentPath,
									new File(path));
							// For folders, pasteDirs returns 1 when the target exists and 2 when
							// pasting into the current path is refused; anything else counts as
							// success.
							if (res == 1) {
								Logger.i(Logger.TAG, "wmx",
										"1202 这个位置是       该文件夹已存在");
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_DIR_EXISTS;
								mHandler.sendMessage(msg);
							} else if (res == 2) {
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_PASTE_NOT_ALLOWED;
								mHandler.sendMessage(msg);
								Logger.i(Logger.TAG, "wmx",
										"1207  这个位置是       不能再当前文件路径下复制该文件");
							} else {
								Message msg = mHandler.obtainMessage();
								msg.what = MSG_DIR_PASTED;
								mHandler.sendMessage(msg);
								Logger.i(Logger.TAG, "wmx",
										"1212  这个位置是       文件复制成功");
							}
							// Progress is updated only after folders, using the 1-based item index
							// against the clipboard size.
							operationDialog.startDeleteFile(clipboardPaths.size(), pasteIndex);

						}
					}
					// Sent after the loop whatever the individual results were, so the handler
					// always clears the clipboard and reloads.
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_PASTE_FINISHED;
					mHandler.sendMessage(msg);
				} else {
					Message msg = mHandler.obtainMessage();
					msg.what = MSG_NOTHING_TO_PASTE;
					mHandler.sendMessage(msg);
				}
			}
		});
		g();
		invalidateOptionsMenu();
		g();
		invalidateOptionsMenu();
	}

	/**
	 * Both call sites run prepareOperationDialog first, so the dialog already exists by the time
	 * this is reached. "paste" selects the copying text, and any other value selects the deleting
	 * text.
	 */
	private void showOperationDialog(String str) {
		if (operationDialog == null) {
			if (str.equals("paste")) {
				operationDialog.setDialogTitle("文件管理");
				operationDialog.setDialogContent("文件正在复制中,请稍等...");
			} else {
				operationDialog.setDialogTitle("文件管理");
				operationDialog.setDialogContent("文件正在删除中,请稍等...");
			}
			operationDialog.setBtnShow(false);
			operationDialog.setCanceledOnTouchOutside(false);
		} else {
			if (str.equals("paste")) {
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
	 * Creates the progress dialog once, with its button hidden and outside taps ignored; its
	 * cancel callback only dismisses it. Later calls just swap the text for "paste" or delete,
	 * then show it.
	 */
	private void prepareOperationDialog(String str) {
		if (operationDialog == null) {
			operationDialog = new DialogWxSend2Photo(
					CleanAllFileManagerActivity.this, new DialogWxSend2Photo.DialogListener() {
				@Override
				public void cancel() {
					operationDialog.dismiss();
				}

				@Override
				public void dialogDoFinish(boolean finished) {
				}
			});
			if (str.equals("paste")) {
				operationDialog.setDialogTitle("文件管理");
				operationDialog.setDialogContent("文件正在复制中,请稍等...");
			} else {
				operationDialog.setDialogTitle("文件管理");
				operationDialog.setDialogContent("文件正在删除中,请稍等...");
			}
			operationDialog.setBtnShow(false);
			operationDialog.setCanceledOnTouchOutside(false);
		} else {
			if (str.equals("paste")) {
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
	 * Holds the activity through a WeakReference so that queued messages do not keep a finished
	 * activity in memory.
	 */
	static class MessageHandler extends Handler {
		WeakReference<CleanAllFileManagerActivity> activityRef;

		private MessageHandler(CleanAllFileManagerActivity theActivity) {
			activityRef = new WeakReference<CleanAllFileManagerActivity>(theActivity);
		}

		@Override
		public void handleMessage(Message msg) {

			// Once the activity has been garbage collected, messages are dropped without doing
			// anything.
			if (activityRef == null || activityRef.get() == null) {
				return;
			}

			activityRef.get().dispatchMessage(msg);
		}
	}
}
