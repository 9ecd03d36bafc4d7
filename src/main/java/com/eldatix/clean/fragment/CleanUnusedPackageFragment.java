/*
 * Lists APK files found on device storage and lets the user select and delete them. initData
 * either checks a list passed in through setUnUsedPackageList on a background task and posts
 * loadDoneWhat, or runs getAllApkOnDisk, which posts each found file as addItemWhat and then
 * scanDoneWhat. FragmentHandler hands these messages to handleUiMessage, which fills garbageList
 * (the list the adapter shows) and updates the delete button from selectedTotalSize. onClick and
 * sure both lead to deleteOnSdCardOrOnPhone; files under "sdcard1" on API 21+ are deleted through
 * a saved document-tree URI, which is requested from the user when absent. setUnUsedPackageList
 * must run before initData for the passed list to be used.
 */
package com.eldatix.clean.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.adapter.CleanUnusedPkgAdapter;
import com.eldatix.clean.analytics.UmengReporter;
import com.eldatix.clean.entity.CleanUnusedInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.SdUtils;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.DialogWithTitle;
import com.eldatix.clean.view.ToastSdMessage;
import com.eldatix.toutiao.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CleanUnusedPackageFragment extends BaseFragment implements View.OnClickListener, CleanUnusedPkgAdapter.UnusedDataEventListener, DialogWithTitle.DialogListener {


	/**
	 * Expandable sticky-header list; header clicks set up in initView collapse or expand a
	 * section.
	 */
	private ExpandableStickyListHeadersListView listView;

	private CleanUnusedPkgAdapter adapter;
	private RelativeLayout emptyLayout, selectAllLayout;
	/**
	 * Created in initView and used by the background task started in initData, so initView must
	 * run first.
	 */
	FragmentHandler handler;
	private DialogWithTitle.DialogListener dialogListener;

	/**
	 * Set only by setUnUsedPackageList with a non-empty list; when it stays null, initData scans
	 * the disk instead.
	 */
	private List<OnelevelGarbageInfo> unusedList;
	/**
	 * Distinct message codes let handleUiMessage tell the empty, add-row, scan-done and load-done
	 * events apart.
	 */
	private final int emptyMessageWhat = 2;
	private Button deleteButton;
	/**
	 * Sum in bytes of the sizes of checked entries; zero disables the delete button and makes
	 * onClick show a "choose something" toast.
	 */
	private long selectedTotalSize;

	/**
	 * The same list instance is handed to the adapter in initData, so every change must be
	 * followed by notifyDataSetChanged.
	 */
	private List<OnelevelGarbageInfo> garbageList = new ArrayList<OnelevelGarbageInfo>();
	private final int addItemWhat = 10, scanDoneWhat = 11, loadDoneWhat = 12;

	private TextView deleteText;

	private CheckBox selectAllCheckBox;

	/**
	 * Read from the "clean_comefrom" intent extra in initData.
	 */
	private String cleanComeFrom;

	/**
	 * Holds the fragment weakly so queued messages do not keep a destroyed fragment reachable;
	 * once it is collected, messages are dropped.
	 */
	static class FragmentHandler extends Handler {
		WeakReference<CleanUnusedPackageFragment> fragmentRef;

		private FragmentHandler(CleanUnusedPackageFragment frag) {
			fragmentRef = new WeakReference<CleanUnusedPackageFragment>(frag);
		}

		public void handleMessage(Message msg) {
			if (fragmentRef != null && fragmentRef.get() != null)
				fragmentRef.get().handleUiMessage(msg);
		}
	}
	/**
	 * 针对未安装重新安装
	 */
	private PackageChangeReceiver packageReceiver;
	/**
	 * Keeps the list in step with installs and uninstalls while the fragment is alive.
	 */
	private class PackageChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The data string has the form "package:<name>", so skipping "package".length() + 1 =
			// 8 characters turns "package:com.example.app" into "com.example.app".
			String packageName = intent.getDataString().substring("package".length() + 1);
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				Logger.e(Logger.TAG, "unused", "UnusedInstallReceiver packageName:"+packageName+"---getCurrentClickPkg:"+adapter.getCurrentClickPkg());
				// Acts only when the added package is the one the user last clicked in the adapter
				// and a file path for that click is recorded.
				if (!TextUtil.isEmpty(adapter.getCurrentClickPkg())
						&& packageName.equals(adapter.getCurrentClickPkg())
						&& !TextUtil.isEmpty(adapter.getCurrentClickPath())){
					OnelevelGarbageInfo info = adapter.getCurrentHasInstalledInfo(adapter.getCurrentClickPath());
					if(info != null && adapter != null){
						adapter.cleanHasInstalled(info);
					}
				}
			}else if(Intent.ACTION_PACKAGE_REMOVED.equals(action)){
				// On removal the rows are only redrawn so the adapter can show the new install
				// state.
				if(adapter != null){
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	private void handleUiMessage(Message msg) {
		// Messages can arrive after the fragment is detached, when getResources and the views must
		// not be touched.
		if (!isAdded())
			return;
		switch (msg.what) {

			// Empty state hides the list and the bottom button bar and shows the empty layout.
			case emptyMessageWhat:
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
				obtainView(R.id.rl_buttom_button).setVisibility(View.GONE);
				break;

			// Adds one scan result; for example a checked 5,242,880-byte entry raises
			// selectedTotalSize by that much and the button reads the delete text followed by the
			// formatted size.
			case addItemWhat://每次添加一行数据时调用
				garbageList.add((OnelevelGarbageInfo) msg.obj);
				if (((OnelevelGarbageInfo) msg.obj).isAllchecked())
					selectedTotalSize += ((OnelevelGarbageInfo) msg.obj).getTotalSize();
				adapter.setSectionIndicesOneByOne((OnelevelGarbageInfo) msg.obj);
				adapter.notifyDataSetChanged();


				if (selectedTotalSize > 0) {
					deleteButton.setEnabled(true);
					deleteText.setText(getResources().getString(R.string.clean_delete)+AppUtil.formetFileSize(selectedTotalSize, false));
				} else {
					deleteButton.setEnabled(false);
					deleteText.setText(getResources().getString(R.string.clean_delete));

				}
				break;

			// Rows were already added one by one, so scan completion only has to show the empty
			// state when nothing was found.
			case scanDoneWhat:
				if (garbageList.size() == 0) {
					handler.sendEmptyMessage(emptyMessageWhat);
				}
				break;

			// The passed-in list was filtered and its checked sizes summed on the background task,
			// so here it is only merged and shown in one step.
			case loadDoneWhat:
				garbageList.addAll(unusedList);
				if (garbageList.size() == 0) {
					handler.sendEmptyMessage(emptyMessageWhat);
				} else {
					adapter.setSectionIndicesOnece();
					adapter.notifyDataSetChanged();
				}
				if (selectedTotalSize > 0) {
					deleteButton.setEnabled(true);
					deleteText.setText(getResources().getString(R.string.clean_delete)+AppUtil.formetFileSize(selectedTotalSize, false));
				} else {
					deleteButton.setEnabled(false);
					deleteText.setText(getResources().getString(R.string.clean_delete));

				}

				break;
			}

	}


	/**
	 * Null or empty input is ignored, which leaves unusedList null and makes initData fall back to
	 * a disk scan.
	 */
	public void setUnUsedPackageList(List<OnelevelGarbageInfo> list){
		if(list != null && list.size() > 0){
			unusedList = list;
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.fragment_clean_unusedpackage;
	}

	@Override
	public void initView() {
		// The handler must exist before registering listeners or starting any loading that posts
		// to it.
		handler = new FragmentHandler(this);
		dialogListener = this;
		listView = (ExpandableStickyListHeadersListView) obtainView(R.id.el_big);
		deleteButton = (Button) obtainView(R.id.btn_fastclean);
		deleteButton.setEnabled(false);
		emptyLayout = (RelativeLayout) obtainView(R.id.rl_big_empty);
		selectAllLayout = (RelativeLayout) obtainView(R.id.clean_native_select_all_rlyt);
		selectAllCheckBox = (CheckBox) obtainView(R.id.select_all_chekbox);
		deleteText = (TextView) obtainView(R.id.tv_btn_text);
		deleteText.setText(getString(R.string.clean_delete));
		selectAllLayout.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		// Toggles a section and updates the header holder's expanded look to match the list's
		// collapsed state.
		listView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header,
					int itemPosition, long headerId, boolean currentlySticky) {
				if (listView.isHeaderCollapsed(headerId)) {
					((CleanUnusedPkgAdapter.HeaderViewHolder) header.getTag()).expand(true);
					listView.expand(headerId);
				} else {
					((CleanUnusedPkgAdapter.HeaderViewHolder) header.getTag()).expand(false);
					listView.collapse(headerId);
				}

			}
		});
		// Registered here and unregistered in onDestroy.
		registerPackageReceiver();
	}

	/**
	 * 广播响应针对已安装的布局item做清理处理
	 */
	private void registerPackageReceiver(){
		packageReceiver = new PackageChangeReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		// Package broadcasts carry a "package:" data URI, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("package");
		getActivity().registerReceiver(packageReceiver, intentFilter);
	}

	@Override
	public void initData() {
		// Extras may be absent when the activity was started without them.
		if(getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null){
			cleanComeFrom = getActivity().getIntent().getExtras().getString("clean_comefrom");
		}
		adapter = new CleanUnusedPkgAdapter(getActivity(), garbageList);
		adapter.setChildListEventListener(CleanUnusedPackageFragment.this);
		listView.setAdapter(adapter);
		// Filtering or scanning touches files and the media provider, so it runs off the caller's
		// thread and reports back through the handler.
		ThreadTaskUtil.executeNormalTask(new Runnable() {

			@Override
			public void run() {
				if(unusedList != null && unusedList.size() > 0){
					for (int i = 0; i < unusedList.size(); i++) {
						// Keeps entries whose path is non-empty and whose file still exists; the
						// rest are removed, and i is stepped back so the element shifted into slot
						// i is not skipped.
						if(unusedList.get(i) != null && !TextUtils.isEmpty(unusedList.get(i).getGarbageCatalog()) && new File(unusedList.get(i).getGarbageCatalog()).exists()){
							if(unusedList.get(i).isAllchecked()){
								selectedTotalSize += unusedList.get(i).getTotalSize();
							}
						}else{
							//移除文件不存在的apk安装文件
							unusedList.remove(i);
							i--;
						}
					}

					handler.sendEmptyMessage(loadDoneWhat);
				}else{
					// Reset before scanning because each addItemWhat message adds checked sizes to
					// it again.
					selectedTotalSize = 0;
					getAllApkOnDisk();
				}
			}
		});

	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_fastclean:
				UmengReporter.onEvent(getActivity(), "app_clean");
				if (selectedTotalSize == 0) {
					Toast.makeText(getActivity(), getString(R.string.choose_needs_clean) + getString(R.string.big_color_text_package), Toast.LENGTH_SHORT).show();
					return;
				} else {
					// Counts checked rows; hasClean stays true only when none is checked.
					int itemCunt = 0;
					boolean hasClean = true;
					for (OnelevelGarbageInfo childInfo: garbageList) {
						if (childInfo.isAllchecked()) {
							itemCunt++;
							hasClean = false;
						}
					}
					if (hasClean) {
						Toast.makeText(getActivity(), R.string.plase_choose_somthing, Toast.LENGTH_SHORT).show();
						return;
					} else {
						deleteOnSdCardOrOnPhone(itemCunt, 0);
					}

				}
				break;
			// The row toggles the checkbox itself; a direct checkbox click has already toggled it,
			// so that case only passes the new state on.
			case R.id.clean_native_select_all_rlyt:
				selectAllCheckBox.setChecked(!selectAllCheckBox.isChecked());
				adapter.checkALl(selectAllCheckBox.isChecked());
				break;
			case R.id.select_all_chekbox:
				adapter.checkALl(selectAllCheckBox.isChecked());
				break;


		}
	}

	/**
	 * Called by the adapter when the selection changes and after each deletion; it replaces
	 * selectedTotalSize and syncs the button and select-all checkbox.
	 */
	@Override
	public void changeNeedCleanGarbageSize(CleanUnusedInfo newNeedCleanGarbageSize) {
		selectedTotalSize = newNeedCleanGarbageSize.getSeleteSize();
		if (newNeedCleanGarbageSize.getSeleteSize() != 0) {
			deleteButton.setEnabled(true);
			deleteText.setText(getResources().getString(R.string.clean_delete)+AppUtil.formetFileSize(newNeedCleanGarbageSize.getSeleteSize(), false));
			selectAllCheckBox.setChecked(newNeedCleanGarbageSize.isAllCheck());
		} else {
			deleteButton.setEnabled(false); 
			selectAllCheckBox.setChecked(newNeedCleanGarbageSize.isAllCheck());
			deleteText.setText(getResources().getString(R.string.clean_delete));
		}
	}

	/**
	 * Queries the media provider's external files table for path and size, first by the APK MIME
	 * type and, when that yields no rows, by paths containing ".apk". Parsable installed APKs and
	 * damaged ".apk" files are checked and posted at once; parsable uninstalled ones are unchecked
	 * and posted after the loop. scanDoneWhat is always sent, even on exception.
	 */
	public void getAllApkOnDisk() {
		Cursor cursor = null;
		try {
			String[] projection = new String[]{
					MediaStore.Files.FileColumns.DATA	,
					MediaStore.Files.FileColumns.SIZE.toString()

			};
			MimeTypeMap mime = MimeTypeMap.getSingleton();
			String mimeType = mime.getMimeTypeFromExtension("apk");
			String[] selectionArgs = new String[1];
			selectionArgs[0] = mimeType;
			cursor = CleanAppApplication.getInstance().getContentResolver().query(Uri.parse("content://media/external/file"), projection, MediaStore.Files.FileColumns.MIME_TYPE + "= ?", selectionArgs, null);
			if(cursor != null){
				List<OnelevelGarbageInfo> uninstallApkList = new ArrayList<OnelevelGarbageInfo>();
				// An empty MIME-type match may mean the provider has no type recorded for APKs, so
				// the path pattern is tried.
				if(!cursor.moveToFirst()){
					cursor.close();
					cursor =CleanAppApplication.getInstance().getContentResolver().query(Uri.parse("content://media/external/file"), projection, MediaStore.Files.FileColumns.DATA + " like ?", new String[]{"%.apk%"}, null);
				}
				if(cursor != null){
					if(cursor.moveToFirst()){
						do{
							String filePath = cursor.getString(0);
							long fileSize = cursor.getLong(1);
							// Skips rows whose file is gone or whose recorded size is zero.
							if (new File(filePath).exists() && fileSize != 0) {
								OnelevelGarbageInfo childGarbageInfo = new OnelevelGarbageInfo();
								childGarbageInfo.setTotalSize(fileSize);
								childGarbageInfo.setGarbageCatalog(filePath);
								String rootPath ;
								if(AppUtil.haveSDCard()){
									rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
								}else{
									rootPath = CleanAppApplication.getInstance().getFilesDir().getAbsolutePath();
								}
								// Only files under the storage root, or on paths containing
								// "sdcard0" or "sdcard1", are considered.
								if (filePath.contains(rootPath) || filePath.contains("sdcard0") || filePath.contains("sdcard1")) {
									// Returns null for files the package manager cannot parse,
									// which are handled as damaged below.
									PackageInfo packageInfo = CleanAppApplication.getPm().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
									if (packageInfo != null) {
										ApplicationInfo appInfo = packageInfo.applicationInfo;
										// Pointing the source paths at the archive lets
										// getApplicationLabel load the label from an APK that is
										// not installed.
										appInfo.sourceDir = filePath;
										appInfo.publicSourceDir = filePath;
										childGarbageInfo.setAppPackageName(packageInfo.packageName);
										childGarbageInfo.setVerionName(packageInfo.versionName);
										childGarbageInfo.setVerionCode(packageInfo.versionCode);
										childGarbageInfo.setAppGarbageName(CleanAppApplication.getPm().getApplicationLabel(packageInfo.applicationInfo).toString());
										if(AppUtil.isAppInstalled(getActivity(), packageInfo.packageName)){
											childGarbageInfo.setDescp(getActivity().getString(R.string.clean_apk_file_install));
											childGarbageInfo.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
											childGarbageInfo.setAllchecked(true);
											Message msg = handler.obtainMessage();
											msg.obj = childGarbageInfo ;
											msg.what = addItemWhat;
											handler.sendMessage(msg);
										}else{
											childGarbageInfo.setDescp(getActivity().getString(R.string.clean_apk_file_uninstall));
											childGarbageInfo.setGarbagetype(GarbageType.TYPE_APK_UNINSTALLED);
											childGarbageInfo.setAllchecked(false);
											uninstallApkList.add(childGarbageInfo);
										}
									}else{
										childGarbageInfo.setAppGarbageName(filePath.substring(filePath.lastIndexOf("/") + 1));
										// A name such as "game.apk.1" is excluded because the path
										// contains ".apk.".
										if(childGarbageInfo.getAppGarbageName().contains(".apk") && !childGarbageInfo.getGarbageCatalog().contains(".apk.")){//不显示类似xxx.apk.1的文件
											childGarbageInfo.setAllchecked(true);
											childGarbageInfo.setGarbagetype(GarbageType.TYPE_APK_INSTALLED);
											childGarbageInfo.setDescp(getActivity().getString(R.string.clean_apk_file_damage));
											Message msg = handler.obtainMessage();
											msg.obj = childGarbageInfo ;
											msg.what = addItemWhat;
											handler.sendMessage(msg);
										}
									}
								}
							}
						}while(cursor.moveToNext());
					}
					// Uninstalled APKs are posted last, so they follow all installed and damaged
					// entries in the list.
					if(uninstallApkList != null ){
						for (int i = 0; i < uninstallApkList.size(); i++) {
							Message msg = handler.obtainMessage();
							msg.obj = uninstallApkList.get(i);
							msg.what = addItemWhat;
							handler.sendMessage(msg);
						}
					}
				}
			}
			if (cursor != null) {
				cursor.close();
			}
			// Tells the UI the scan ended so it can show the empty state when no row was added.
			handler.sendEmptyMessage(scanDoneWhat);
		} catch (Exception e) {
			if (cursor != null) {
				cursor.close();
			}
			// Sent on failure too, so the UI never waits for a scan that stopped.
			handler.sendEmptyMessage(scanDoneWhat);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		UmengReporter.onResume(getActivity(),CleanUnusedPackageFragment.class.getSimpleName());
	}
	@Override
	public void onPause() {
		super.onPause();
		UmengReporter.onPause(getActivity(),CleanUnusedPackageFragment.class.getSimpleName());
	}

	/**
	 * Confirm callback of the dialog; it applies the same none-selected check as the delete
	 * button.
	 */
	@Override
	public void sure() {
		boolean isNotSelectedAppInfo = true;
		int size = 0;
		for (OnelevelGarbageInfo childInfo : garbageList) {
			if (childInfo.isAllchecked()) {
				size++;
				isNotSelectedAppInfo = false;
			}
		}
		 
		if (isNotSelectedAppInfo) {
			Toast.makeText(getActivity(), R.string.plase_choose_somthing,Toast.LENGTH_SHORT).show();
			return;
		} else {
			 
			deleteOnSdCardOrOnPhone(size, 0);
		}

	}

	@Override
	public void cancel() {

	}

	/**
	 * Walks garbageList and deletes each checked entry whose file exists. On success the entry is
	 * removed, the index stepped back, the adapter refreshed and the selection reset; the empty
	 * state is shown when the list runs out. Failures show a toast and leave the entry in place.
	 */
	public void deleteOnSdCardOrOnPhone(int filesUritlCunt,long version){
		for (int i = 0; i < garbageList.size();i++) {
			OnelevelGarbageInfo childInfo = garbageList.get(i);
			if(childInfo != null && childInfo.getGarbageCatalog() != null && childInfo.isAllchecked() && new File(childInfo.getGarbageCatalog()).exists()){
				version += garbageList.get(i).getTotalSize();
				// On API 21+ a file on the removable card is deleted through the storage access
				// framework instead of File.delete.
				if (Build.VERSION.SDK_INT >= 21
						&& childInfo.getGarbageCatalog().contains("sdcard1")) {
							// Tree URI saved in onActivityResult after the user granted access.
							String uri = PrefsCleanUtil.getInstance().getString("clean_sd_uri");
							if(!TextUtils.isEmpty(uri)){
								Uri rootUri = Uri.parse(uri);
								boolean ret = SdUtils.deleteFiles(new File(childInfo.getGarbageCatalog()), rootUri, getActivity());			
								if(ret){
									garbageList.remove(i);
									i--;
									adapter.notifyDataSetChanged();
									this.changeNeedCleanGarbageSize(new CleanUnusedInfo());
									if (garbageList.size() == 0)
										handler.sendEmptyMessage(emptyMessageWhat);
								}else{
									Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
								}
							}else{
								// Without a saved grant, a dialog built once and reused asks the
								// user to pick the card; the loop still goes on to the remaining
								// entries.
								if (confirmDialog == null) {
									confirmDialog = new DialogWithTitle(getActivity(), new DialogWithTitle.DialogListener() {
										@Override
										public void sure() {
											toast = new ToastSdMessage();
											toast.show();
											try{
												Intent intent = new Intent(
														Intent.ACTION_OPEN_DOCUMENT_TREE);
													// Asks the document picker to list all storage
													// devices, so the removable card can be chosen.
													intent.putExtra(
															"android.content.extra.SHOW_ADVANCED",
															true);

													// Request code 1; onActivityResult handles the
													// answer.
													startActivityForResult(intent, 1);
												}catch(Exception e){
											}
											confirmDialog.dismiss();
										}

										@Override
										public void cancel() {
											Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
										}
									});
									confirmDialog.setDialogTitle(getString(R.string.delete_false));
									confirmDialog.setDialogContent(getString(R.string.clean_sd_delete_content));
									confirmDialog.setBtnSureText(getString(R.string.goto_open));
									confirmDialog.setCanceledOnTouchOutside(true);
								}
								if (confirmDialog != null && !confirmDialog.isShowing())
									confirmDialog.show();
							}
						}
						else{
								// A failed delete keeps the entry and moves on without stepping
								// the index back.
								if (!new File(childInfo.getGarbageCatalog()).delete()) {
									Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
									continue;
								}
								// Removing shifts later entries down one slot, so i is stepped
								// back to revisit the same index.
								garbageList.remove(childInfo);
								i--;
								adapter.notifyDataSetChanged();
								this.changeNeedCleanGarbageSize(new CleanUnusedInfo());
								if (garbageList.size() == 0)
									handler.sendEmptyMessage(emptyMessageWhat);
						}
			}
		}

	}
	DialogWithTitle confirmDialog;
	private ToastSdMessage toast ;

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		try{
			if(resultCode == Activity.RESULT_OK && intent!=null){
				if(toast != null){
					toast.close();
				}
				PrefsCleanUtil.getInstance().putString("clean_sd_uri", intent.getData().toString());
				if(garbageList != null && garbageList.size() > 0){
					for (int i = 0; i < garbageList.size(); i++) {
						if(garbageList.get(i).isAllchecked() && new File(garbageList.get(i).getGarbageCatalog()).exists()){
							boolean ret = SdUtils.deleteFiles(new File(garbageList.get(i).getGarbageCatalog()), intent.getData(), getActivity());
							if(!ret){
								Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
							}else{
								garbageList.remove(i);
								i--;
								adapter.notifyDataSetChanged();
								this.changeNeedCleanGarbageSize(new CleanUnusedInfo());
								if (garbageList.size() == 0)
									handler.sendEmptyMessage(emptyMessageWhat);
							}
						}
					}
				}
				// Only the read and write grant flags may be passed to
				// takePersistableUriPermission; persisting keeps the URI usable after restarts.
				int takeFlags = intent.getFlags() &
						(Intent.FLAG_GRANT_READ_URI_PERMISSION
								| Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				getActivity().getContentResolver().
						takePersistableUriPermission(intent.getData(), takeFlags);
			}else{            
				Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
			}
		}catch (Exception e) {
			Toast.makeText(getActivity(), getString(R.string.delete_false), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected boolean onBackPressed() {
		return false;
	}

	@Override
	public void onDestroy() {
		// Matches the registration in initView; clearing the field keeps a second call from
		// unregistering twice.
		if(packageReceiver != null){
			getActivity().unregisterReceiver(packageReceiver);
			packageReceiver = null;
		}
		super.onDestroy();
	}

	/**
	 * Sorts by total size, largest first; any exception from sorting is logged and the list is
	 * left as it was.
	 */
	private void sortByTotalSize(List<OnelevelGarbageInfo> garbageList2){
		try{
			Collections.sort(garbageList2, new Comparator<OnelevelGarbageInfo>() {
				@Override
				public int compare(OnelevelGarbageInfo lhs,OnelevelGarbageInfo rhs) {
					long lhsSize = lhs.getTotalSize();
					long rhsSize = rhs.getTotalSize();
					// Returns 1 when lhs is smaller, so sizes 10, 30, 20 end up as 30, 20, 10.
					return lhsSize < rhsSize ? 1: (lhsSize == rhsSize ? 0 : -1);
				}
			});
		}catch(Exception e){
			Logger.iCatch(Logger.TAG,"wanglei","CleanUnusedPackageFragment-580-",e);
		}
	}
}
