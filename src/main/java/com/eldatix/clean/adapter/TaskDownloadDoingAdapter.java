/*
 * Backs the list of unfinished downloads. Each row shows one DownloadTaskInfo from the shared
 * list: icon, name, speed, bytes done over total, a progress bar and an action button that depends
 * on the task's state. getView builds or recycles a DownloadItemViewHolder and records it in
 * positionMap under the task's package name, so reflashViewItem can redraw one row instead of the
 * whole list. The row buttons stop, resume or delete a task through the DownloadManager, update
 * mlist and then call notifyDataSetChanged. The context must be a DownloadTaskActivity, because a
 * row whose task reaches SUCCESS is handed to that activity.
 */
package com.eldatix.clean.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldatix.clean.activity.DownloadTaskActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.DeleteDialog;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

/**
 * 下载管理正在下载页适配器
 *
 */
public class TaskDownloadDoingAdapter extends BaseAdapter {
	public static final String TAG = "ListAppDownLoadingAdapter";
	private List<DownloadTaskInfo> mlist;
	private Context mContext;
	private String deleteContent;
	/**
	 * Maps a package name to the holder last bound to it. getView fills it and reflashViewItem
	 * reads it to refresh a single row; entries are removed when a task is deleted.
	 */
	private HashMap<String, ViewHolder> positionMap = new HashMap<String, ViewHolder>();
	private DownloadManager downloadManager;
	/**
	 * One delete dialog shared by all rows. It is created on first use and given new text each
	 * time it opens.
	 */
	private DeleteDialog mDialog;

	public TaskDownloadDoingAdapter(Context mContext, List<DownloadTaskInfo> mlist, DownloadManager downloadManager) {
		this.mContext = mContext;
		this.mlist = mlist;
		this.downloadManager = downloadManager;
		// Format string that is filled with the file name when the delete dialog opens.
		deleteContent = this.mContext.getString(R.string.delete_downloading_content);

	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows instead of failing.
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

	public void removeItem(DownloadTaskInfo downloadTaskInfo) {
		mlist.remove(downloadTaskInfo);
		notifyDataSetChanged();
	}

	public void addItem(DownloadTaskInfo downloadTaskInfo) {
		// Skips a task already in the list, as judged by DownloadTaskInfo.equals, so the same
		// download is not shown twice.
		if (!mlist.contains(downloadTaskInfo)) {
			mlist.add(downloadTaskInfo);
			notifyDataSetChanged();
		}
	}

	public void refreshItem() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DownloadItemViewHolder holder;
		// Guards against a position past the end after mlist has shrunk; the given convertView,
		// which may be null, is returned unchanged.
		if (mlist.size() <= position) {
			return convertView;
		}
		DownloadTaskInfo itemTask = mlist.get(position);
		// A new row inflates the layout and looks up its views once. A recycled row reuses its
		// tagged holder and only rebinds it to the task now at this position.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_downloading, parent, false);
			holder = new DownloadItemViewHolder(itemTask);
			holder.viewInject(convertView);
			convertView.setTag(holder);
			holder.bindData();
			holder.refresh();
		} else {
			holder = (DownloadItemViewHolder) convertView.getTag();
			holder.update(itemTask);
		}

		// Registers the holder under this task's package name so later progress updates can reach
		// the row directly.
		positionMap.put(itemTask.getPackageName(), holder);
		return convertView;
	}

	public void reflashViewItem(String packageName) {
		if (downloadManager == null) {
			// Falls back to the shared DownloadManager instance when none was passed to the
			// constructor.
			downloadManager = DownloadManager.getInstance();
		}
		DownloadTaskInfo task = downloadManager.getDownloadTask(packageName);
		if (task.getState() != DownloadState.SUCCESS) {
			// Counts LOADING tasks during the scan, and the whole list is redrawn as soon as a
			// fourth one is seen. Example: the states LOADING, LOADING, WAITING, LOADING, LOADING
			// give a full redraw at the fifth entry.
			int count = 0;
			for (int i = 0; i < mlist.size(); i++) {
				if (mlist.get(i).getState() == DownloadState.LOADING) {
					count = count + 1;
				}

				// 同时下载的任务较多时整体刷新
				if (count > 3) {
					notifyDataSetChanged();
					return;
				}
			}

			// With three or fewer loading tasks, only the row for this package is refreshed; if no
			// holder is registered for it, nothing happens.
			ViewHolder viewHolder = positionMap.get(packageName);
			if(viewHolder!=null){
				viewHolder.refresh();
			}
		} else {
			// A finished task triggers a full redraw, and getView then runs refresh, whose SUCCESS
			// branch hands the task to the activity.
			notifyDataSetChanged();
		}
	}

	private void removeTask(DownloadTaskInfo taskinfo) {
		File file = new File(taskinfo.getFileSavePath());
		file.delete();
		try {
			downloadManager.removeDownload(taskinfo);
		} catch (DbException e) {
			e.printStackTrace();
		}
		mlist.remove(taskinfo);
		positionMap.remove(taskinfo.getPackageName());
		notifyDataSetChanged();
	}

	@SuppressLint("DefaultLocale")
	public String convertFileSize(long size) {
		long kb = 1024;
		long mb = kb * 1024;
		long gb = mb * 1024;
		String readableSize = null;
		if (size >= gb) {
			readableSize = String.format("%.1fG", (float) size / gb);
		} else if (size >= mb) {
			float f = (float) size / mb;
			readableSize = String.format(f > 100 ? "%.0fM" : "%.1fM", f);
		} else if (size >= kb) {
			float f = (float) size / kb;
			readableSize = String.format(f > 100 ? "%.0fK" : "%.1fK", f);
		} else {
			readableSize = String.format("%dB", size);
		}
		return readableSize;
	}

	/**
	 * Holds the views of one row and the task it shows, kept in the inherited taskInfo field. It
	 * also handles clicks on the row's two buttons and acts on whichever task it is bound to at
	 * click time.
	 */
	public class DownloadItemViewHolder extends ViewHolder implements View.OnClickListener {
		ImageView iv_icon;
		TextView tv_appname,btn_del;
		TextView tv_rate;
		TextView tv_size;
		Button btn_down;
		ProgressBar pb_process;

		public DownloadItemViewHolder(DownloadTaskInfo taskInfo) {
			super();
			this.taskInfo = taskInfo;
		}

		@Override
		public void viewInject(View view) {
			super.viewInject(view);
			iv_icon = (ImageView) obtainView(R.id.iv_app_icon);
			tv_appname = (TextView) obtainView(R.id.tv_app_name);
			pb_process = (ProgressBar) obtainView(R.id.seebar_prosess);
			tv_size = (TextView) obtainView(R.id.tv_app_size);
			tv_rate = (TextView) obtainView(R.id.tv_download_rate);
			btn_del = (TextView) obtainView(R.id.btn_del);
			btn_down = (Button) obtainView(R.id.btn_down);
			btn_down.setOnClickListener(this);
			btn_del.setOnClickListener(this);
		}

		public void bindData() {
			// The app's own package gets its bundled launcher icon; any other task loads its icon
			// from the task's URL, with a default placeholder. The null check keeps equals from
			// being called on a missing package name.
			if (taskInfo.getPackageName() != null && taskInfo.getPackageName().equals(mContext.getPackageName())) {
				iv_icon.setImageResource(R.drawable.cleanapp_ic_launcher);
			} else {
				ImageHelper.displayImage(iv_icon, taskInfo.getIconUrl(), R.drawable.default_icon, mContext);
			}
			tv_appname.setText(taskInfo.getFileName());

		}

		/**
		 * Used for recycled rows: swaps in the new task, then rebinds the name and icon and the
		 * state-dependent views.
		 */
		public void update(DownloadTaskInfo taskInfo) {
			this.taskInfo = taskInfo;
			bindData();
			refresh();
		}

		@Override
		public void refresh() {
			// Reduces to: a task is bound and its state is known. A task with no state is removed
			// from the list in the else branch.
			if (taskInfo != null && (taskInfo == null || taskInfo.getState() != null)) {
				tv_rate.setText(convertFileSize(taskInfo.getRate()) + "/s");
				tv_size.setText(convertFileSize(taskInfo.getProgress()) + "/" + convertFileSize(taskInfo.getFileLength()));
				if (taskInfo.getFileLength() > 0) {
					// The percentage is computed in long arithmetic before the int cast; for
					// example, 512 of 2048 bytes gives 25. A zero length shows an empty bar
					// instead of dividing by zero.
					pb_process.setProgress((int) (taskInfo.getProgress() * 100 / taskInfo.getFileLength()));
				} else {
					pb_process.setProgress(0);
				}

				DownloadState state = taskInfo.getState();
				// These Formatter labels replace the ones set just above, so the row ends up
				// showing the platform's locale-aware sizes.
				tv_rate.setText(Formatter.formatFileSize(mContext, taskInfo.getRate()) + "/s");
				tv_size.setText(
						Formatter.formatFileSize(mContext, taskInfo.getProgress()) + "/" + Formatter.formatFileSize(mContext, taskInfo.getFileLength()));
				if (taskInfo.getFileLength() > 0) {
					pb_process.setProgress((int) (taskInfo.getProgress() * 100 / taskInfo.getFileLength()));
				} else {
					pb_process.setProgress(0);
				}

				// WAITING shows a grey waiting label and hides the speed. STARTED and LOADING show
				// a grey stop label and keep the speed visible. CANCEL and STOPPED show a green
				// resume label, FAILURE shows a retry label, and both hide the speed.
				switch (state) {
				case WAITING:
					btn_down.setBackgroundResource(R.drawable.market_btn_round_border_999999);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.color_999999));
					btn_down.setText(mContext.getString(R.string.download_waiting));
					tv_rate.setVisibility(View.INVISIBLE);

					break;
				case STARTED:

				case LOADING:
					btn_down.setBackgroundResource(R.drawable.market_btn_round_border_999999);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.color_999999));
					btn_down.setText(mContext.getString(R.string.download_stop));
					tv_rate.setVisibility(View.VISIBLE);
					break;
				case CANCEL:

				case STOPPED:
					btn_down.setBackgroundResource(R.drawable.market_btn_round_border_57be17);
					btn_down.setTextColor(mContext.getResources().getColor(com.seldeno.next.R.color.color_57be17));
					btn_down.setText(mContext.getString(R.string.download_resume));
					tv_rate.setVisibility(View.INVISIBLE);
					break;
				case FAILURE:
					btn_down.setBackgroundResource(R.drawable.btn_round_border_fe9e8a);
					btn_down.setTextColor(mContext.getResources().getColor(R.color.color_fe9e8a));
					btn_down.setText(mContext.getString(R.string.download_retry));
					tv_rate.setVisibility(View.INVISIBLE);
					break;
				case SUCCESS:
					((DownloadTaskActivity)mContext).finishedTask(taskInfo);
					break;
				default:
					break;
				}
			} else {
				mlist.remove(taskInfo);
				notifyDataSetChanged();
			}
		}

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_down) {
				downloadButtonDeal();
			} else if (v.getId() == R.id.btn_del) {
				deleteButtonDeal();
			}
		}

		private void deleteButtonDeal() {
			if(mDialog == null){
				mDialog = new DeleteDialog(mContext);
				mDialog.setCanceledOnTouchOutside(true);
			}

			mDialog.setTvFolderVisiable(false);
			mDialog.setTxt(mContext.getString(R.string.download_title_delete), String.format(deleteContent, taskInfo.getFileName()));
			// Captures the task now, so the confirm action deletes this one even if the holder is
			// rebound to another row before the click.
			final DownloadTaskInfo task = taskInfo;
			mDialog.show(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					mDialog.dismiss();
					// Only the confirm button deletes; any other button just closes the dialog.
					// The order is: delete the download record, delete the file, unregister the
					// holder, drop the list entry, then post DELETE_REFRESH so the finished
					// list updates. A failure is logged, the entry stays, and both lists are
					// redrawn.
					if (view.getId() == R.id.btn_clean) {
						try {
						downloadManager.removeDownload(task);
						AppConfig.getInstance().deleteApkFile(task,true);
						positionMap.remove(task.getPackageName());
						mlist.remove(task);
						/**刷新下载完成的列表**/
						EventBus.getDefault().post(Constants.DELETE_REFRESH);
						notifyDataSetChanged();
						} catch (Exception e) {
						LogUtil.e(e.getMessage(), e);
						EventBus.getDefault().post(Constants.DELETE_REFRESH);
						notifyDataSetChanged();
						}
					}
					
				}
			});
		}

		/**
		 * WAITING, STARTED and LOADING stop the download; CANCEL, STOPPED and FAILURE resume it; other
		 * states do nothing.
		 */
		private void downloadButtonDeal() {
			DownloadState state = taskInfo.getState();
			switch (state) {
			case WAITING:
			case STARTED:
			case LOADING:
				downloadManager.stopDownload(taskInfo);
				LogUtil.d("LOADING.....");
				// Redraws the list after the manager is asked to stop, so the button label follows
				// the task's state.
				notifyDataSetChanged();
				break;
			case CANCEL:
			case STOPPED:
			case FAILURE:
				try {

					// A DbException from resuming is ignored, and the list is redrawn either way.
					downloadManager.resumeDownload(taskInfo);
				} catch (DbException e) {
				}
				notifyDataSetChanged();
				break;
			default:
				break;
			}
		}

	}
}
