/*
 * Backs the list of finished downloads. Each row's holder checks whether
 * AppUtil.getNeedUpgradeAppList offers a newer version of the package. Comparing that version with
 * the downloaded and installed ones, it labels the main button install, open or update and stores
 * the choice as tag 1, 2 or 3 for onClick. Update removes the row, starts a new download and
 * passes it to the hosting DownloadTaskActivity. Delete asks for confirmation, removes the record
 * and file, and posts DELETE_REFRESH; positionMap lets reflashViewItem redraw one row by package
 * name.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.DeleteDialog;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import org.xutils.ex.DbException;

/**
 * 下载管理下载完成页适配器
 *
 */
public class TaskDownloadDoneAdapter extends BaseAdapter {
	private Context mContext;
	private List<DownloadTaskInfo> mlist;
	/**
	 * Maps a package name to the holder last bound to it, for reflashViewItem. Entries are dropped
	 * when a task leaves this list.
	 */
	private HashMap<String, ViewHolder> positionMap = new HashMap<String, ViewHolder>();
	/**
	 * One delete dialog shared by all rows, created on first use.
	 */
	private DeleteDialog mDialog;

	public TaskDownloadDoneAdapter(Context mContext, List<DownloadTaskInfo> mlist) {
		super();
		this.mContext = mContext;
		this.mlist = mlist;
	}

	public void addItem(DownloadTaskInfo downloadTaskInfo) {

			// Inserts at index 0, so the most recently finished task appears first.
			mlist.add(0, downloadTaskInfo);
			notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist == null ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike the downloading list, this method has no bounds check, so position must be below
		// mlist.size().
		DownloadTaskInfo itemTask = mlist.get(position);

		downloadedHolder downloadedHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.task_item_list_downloaded, null);
			downloadedHolder = new downloadedHolder(itemTask);
			downloadedHolder.viewInject(convertView);
			convertView.setTag(downloadedHolder);
			downloadedHolder.bindData();
			downloadedHolder.refresh();
		}else{
			downloadedHolder  = (TaskDownloadDoneAdapter.downloadedHolder) convertView.getTag();
			downloadedHolder.update(itemTask);
		}
		
		positionMap.put(itemTask.getPackageName(), downloadedHolder);
		return convertView;
	}

	/**
	 * 获取需要升级应用信息
	 */
	private ApkInfo getUgradeApkInfo(String packageName) {
		// Searches the upgrade list linearly by package name. It returns null when the list is
		// null or empty or has no match, and refresh reads null as "no upgrade offered".
		List<ApkInfo> list = AppUtil.getNeedUpgradeAppList(mContext);
		if (list == null || list.size() == 0) {
			return null;
		} else {
			for (ApkInfo info : list) {
				if (info.getPackName().equals(packageName)) {
					return info;
				}
			}
			return null;
		}
	}


	public void reflashViewItem(String packageName) {
		ViewHolder viewHolder = positionMap.get(packageName);
		if(viewHolder!=null){
			viewHolder.refresh();
		}
	}

	public class downloadedHolder extends ViewHolder implements View.OnClickListener {
		ImageView iv_icon;
		TextView iv_appname,btn_del;
		TextView tv_size;
		TextView tv_version;
		Button btn_open;
		ApkInfo apkInfo;

		@Override
		public void viewInject(View view) {
			super.viewInject(view);
			iv_icon = (ImageView) obtainView(R.id.iv_app_icon);
			iv_appname = (TextView) obtainView(R.id.tv_app_name);
			tv_size = (TextView) obtainView(R.id.tv_app_size);
			tv_version = (TextView) obtainView(R.id.tv_version);
			btn_open = (Button) obtainView(R.id.btn_down);
			btn_del = (TextView) obtainView(R.id.btn_del);
			btn_open.setOnClickListener(this);
			btn_del.setOnClickListener(this);
		}

		/**
		 * The upgrade lookup runs both here and in update, so apkInfo matches the bound task.
		 */
		public downloadedHolder(DownloadTaskInfo taskInfo) {
			super();
			this.taskInfo = taskInfo;
			apkInfo = getUgradeApkInfo(this.taskInfo.getPackageName());
		}
		public void update(DownloadTaskInfo taskInfo) {
			this.taskInfo = taskInfo;
			apkInfo = getUgradeApkInfo(this.taskInfo.getPackageName());
			bindData();
			refresh();
		}

		@Override
		public void onClick(View view) {
			if (view.getId() == R.id.btn_down) {
				// The tag was set by refresh: 1 installs the downloaded file, 2 launches the
				// installed app, and 3 downloads the newer version.
				Integer tag = (Integer) view.getTag();
				switch (tag) {
				case 1:
					AppUtil.installApk(mContext, taskInfo);
					break;
				case 2:
					// 启动应用
					AppUtil.startApk(taskInfo);
					break;
				case 3:
					// The row is unregistered and removed before the new download is created.
					// taskInfo is then replaced by the new task, which the activity adds to the
					// downloading list.
					positionMap.remove(taskInfo.getPackageName());
					try {
						mlist.remove(taskInfo);
						taskInfo = DownloadManager.getInstance().addNewDownload(apkInfo);
						notifyDataSetChanged();
						((DownloadTaskActivity)mContext).addDoingTask(taskInfo);
					} catch (DbException e) {
						e.printStackTrace();
					}
					break;
				default:
					break;
				}

			}else if (view.getId() == R.id.btn_del) {
				deleteOneTask();
			}
		}
		
		private void deleteOneTask() {
			if(mDialog == null){
				mDialog = new DeleteDialog(mContext);
				mDialog.setCanceledOnTouchOutside(true);
			}

			mDialog.setTvFolderVisiable(false);
			mDialog.setTxt(mContext.getString(R.string.download_title_delete), String.format(mContext.getString(R.string.delete_downloading_content), taskInfo.getFileName()));
			// Captures the task now, so the confirm action deletes this one even if the holder is
			// rebound before the click.
			final DownloadTaskInfo task = taskInfo;
			mDialog.show(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					if (view.getId() == R.id.btn_clean) {
						try {
							DownloadManager.getInstance().removeDownload(task);
							// Follows the same order as the downloading list but passes false as
							// the second argument; afterwards the activity updates its button
							// visibility. Any exception is only printed, and the steps after it do
							// not run.
							AppConfig.getInstance().deleteApkFile(task,false);
							positionMap.remove(task.getPackageName());
							mlist.remove(task);
							/**刷新下载完成的列表**/
							EventBus.getDefault().post(Constants.DELETE_REFRESH);
							notifyDataSetChanged();
							((DownloadTaskActivity)mContext).refreshButtonVisiable();
							} catch (Exception e) {
								e.printStackTrace();
							}
					}
					
				}
			});
		}
			

		public void bindData() {
			// The app's own package gets its bundled launcher icon; any other task loads its icon
			// from the task's URL, with a default placeholder.
			if(taskInfo.getPackageName().equals(mContext.getPackageName())){
				iv_icon.setImageResource(R.drawable.cleanapp_ic_launcher);
			}else{
				ImageHelper.displayImage(iv_icon, taskInfo.getIconUrl(), R.drawable.default_icon, mContext);
			}
			iv_appname.setText(taskInfo.getFileName());
			tv_size.setText(Formatter.formatFileSize(mContext, taskInfo.getFileLength()));
			tv_version.setText("版本:"+taskInfo.getVersionName());
		}

		@Override
		public void refresh() {
			// A value of -1 is read as "not installed" in the branch below.
			int installedAPkVersion = AppUtil.getInstalledAPkVersion(mContext, taskInfo.getPackageName());
			// With no upgrade offered, this app itself gets install when the downloaded
			// versionCode is above the installed one, and open otherwise. Any other app gets
			// install only when it is not installed (-1), and open otherwise.
			if (apkInfo == null) {
					// 正常
					if (taskInfo.getPackageName().equals(mContext.getPackageName())) {
						// 本应用升级
						if (taskInfo.getVersionCode() > installedAPkVersion) {
							// 本地apk版本高于安装版本
							btn_open.setText(R.string.done_install);
							btn_open.setTag(1);
						} else {
							btn_open.setText(R.string.done_open);
							btn_open.setTag(2);
						}
					}else{
						// 其他应用
						if (installedAPkVersion == -1) {
							// 没有安装
							btn_open.setText(R.string.done_install);
							btn_open.setTag(1);
						} else {
							// 已安装
								btn_open.setText(R.string.done_open);
								btn_open.setTag(2);
						}
					}
			} else {
				String verCode = apkInfo.getVerCode();
				// An offered version above the downloaded one means update (tag 3); for example,
				// verCode "12" against a downloaded 10. Otherwise the button says install if the
				// download is newer than the installed version, and open if not. verCode must
				// parse as an integer, or NumberFormatException is thrown.
				if (Integer.parseInt(verCode) > taskInfo.getVersionCode()) {
					// 升级
					btn_open.setText(R.string.done_update);
					btn_open.setTag(3);
				} else if (taskInfo.getVersionCode() > installedAPkVersion) {
					// 本地apk版本高于安装版本
					btn_open.setText(R.string.done_install);
					btn_open.setTag(1);
				} else {
					// 启动
					btn_open.setText(R.string.done_open);
					btn_open.setTag(2);
				}
			}

		}

	}


}
