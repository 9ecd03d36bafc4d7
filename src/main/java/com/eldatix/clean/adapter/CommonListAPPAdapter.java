/*
 * Backs a ListView of downloadable apps, each row showing an icon, name, size, HTML description
 * and a download button whose label and action follow the app's DownloadState. getView creates or
 * reuses a MyViewHolder. Its refresh looks up the download task in the DownloadManager singleton,
 * computes the state through AppUtil.getSate and restyles the button, and onClick then acts on
 * that cached state. positionMap records the holder last bound for each package name so
 * reflashViewItem can restyle a single row.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.HashMap;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

public class CommonListAPPAdapter extends BaseAdapter {
	private String TAG = "CommonListAPPAdapter";
	private List<ApkInfo> mList;
	/**
	 * Keyed by package name; each getView puts the holder under the package it now shows.
	 */
	private HashMap<String, ViewHolder> positionMap = new HashMap<String, ViewHolder>();
	private DownloadManager downloadManager;
	private LayoutInflater mInflater;
	private Context mContext;
	private static final String TAG1 = "STATISTICS";
	private static final String CLASSNAME = CommonListAPPAdapter.class.getCanonicalName();
	private boolean showSort = false;

	public CommonListAPPAdapter(Context context, List<ApkInfo> datas) {
		this.mContext = context;

		this.mList = datas;
		if (downloadManager == null) {
			downloadManager = DownloadManager.getInstance();
		}

		try {
			mInflater = LayoutInflater.from(context);
		} catch (Exception e) {
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ApkInfo apkInfo = mList.get(position);
		MyViewHolder viewHolder = null;
		// A new row runs the full setup: the constructor fetches the task, viewInject finds the
		// views and wires the button, then bindData and refresh fill them in. A recycled row takes
		// its holder from the tag and only rebinds through update.
		if (convertView == null) {
			viewHolder = new MyViewHolder(apkInfo);
			convertView = mInflater.inflate(R.layout.common_boutique_item_list_app, parent, false);
			viewHolder.viewInject(convertView);
			convertView.setTag(viewHolder);
			viewHolder.bindData();
			viewHolder.refresh();
		} else {
			viewHolder = (MyViewHolder) convertView.getTag();
			viewHolder.update(apkInfo);
		}
		positionMap.put(apkInfo.getPackName(), viewHolder);
		return convertView;

	}

	/**
	 * Row holder. downloadState caches the state computed by the last refresh, and onClick relies
	 * on it, so refresh must have run before the button can be tapped.
	 */
	public class MyViewHolder extends ViewHolder implements View.OnClickListener {
		ImageView iv_app_icon;
		TextView tv_app_name;
		TextView tv_app_size;
		TextView tv_app_info;
		Button btn_down;

		ApkInfo apkInfo;
		int position;
		DownloadState downloadState;

		/**
		 * Looks up any existing task for the package at creation and stores it on the ApkInfo as
		 * well.
		 */
		public MyViewHolder(ApkInfo hotApkInfos) {
			apkInfo = hotApkInfos;
			taskInfo = downloadManager.getTask(hotApkInfos.getPackName());
			apkInfo.taskInfo = taskInfo;
		}

		@Override
		public void viewInject(View view) {
			super.viewInject(view);
			iv_app_icon = (ImageView) this.obtainView(R.id.iv_app_icon);
			tv_app_name = (TextView) this.obtainView(R.id.tv_app_name);
			tv_app_size = (TextView) this.obtainView(R.id.tv_app_size);
			tv_app_info = (TextView) this.obtainView(R.id.tv_app_info);
			btn_down = (Button) this.obtainView(R.id.btn_down);
			btn_down.setOnClickListener(this);
		}

		/**
		 * Acts on the state cached by the last refresh: waiting or loading stops, failed or paused
		 * resumes, success installs, missing or outdated starts a new download, and installed
		 * launches the app. The stop, resume and new-download paths call refresh so the button
		 * changes at once.
		 */
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btn_down) {
				switch (downloadState) {
				case WAITING:
				case LOADING:
					if (taskInfo != null) {
						downloadManager.stopDownload(taskInfo);

					}
					refresh();
					break;
				case FAILURE:
				case CANCEL:
					try {
						if (taskInfo != null) {
							downloadManager.resumeDownload(taskInfo);
						}
					} catch (DbException e) {
						LogUtil.e(e.toString());
					}
					refresh();
					break;
				// 下载成功的
				case SUCCESS:
					AppUtil.installApk(mContext, taskInfo);
					break;
				// 没有下载的
				case NOEXIST:
				case NEEDUPDATE:
					try {
						taskInfo = downloadManager.addNewDownload(apkInfo);
						apkInfo.taskInfo = taskInfo;
					} catch (DbException e) {
						// If the new task cannot be added, the button shows retry and refresh is
						// skipped, so the cached state is unchanged and the next tap tries again.
						e.printStackTrace();
						btn_down.setText(R.string.clean_retry);
						break;
					}
					refresh();
					break;
				case INSTALLED:
					// Without a task the app is launched from the ApkInfo, otherwise from the
					// task.
					if (taskInfo == null) {
						AppUtil.startApk(apkInfo);
					} else {
						AppUtil.startApk(taskInfo);
					}
					break;
				}
			}

		}

		public void bindData() {
			ImageHelper.displayImage(iv_app_icon, apkInfo.getIcon(), R.drawable.clean_hotapp_ktt128, mContext);
			tv_app_name.setText(apkInfo.getAppName());
			tv_app_size.setText(apkInfo.getSize() + "MB");
			if (TextUtils.isEmpty(apkInfo.getContent())) {
				tv_app_info.setText("");
			} else {
				tv_app_info.setText(Html.fromHtml(apkInfo.getContent()));
			}

		}

		/**
		 * Called for recycled rows; refresh then replaces a taskInfo that belonged to the previous
		 * app.
		 */
		public void update(ApkInfo apkInfo) {
			this.apkInfo = apkInfo;
			bindData();
			refresh();
		}

		@Override
		public void refresh() {
			// A recycled holder may still hold another package's task, so a null task or a package
			// mismatch forces a fresh lookup by package name.
			if (taskInfo == null || !taskInfo.getPackageName().equals(apkInfo.getPackName())) {
				taskInfo = (downloadManager.getTask(apkInfo.getPackName()));

			}
			apkInfo.taskInfo = taskInfo;
			// An empty or zero version code falls back to 1 when asking for the state; for
			// example, "25" passes 25.
			if (!TextUtils.isEmpty(apkInfo.getVerCode()) && Integer.valueOf(apkInfo.getVerCode()) != 0) {
				downloadState = AppUtil.getSate(mContext, apkInfo, Integer.valueOf(apkInfo.getVerCode()));
			} else {
				downloadState = AppUtil.getSate(mContext, apkInfo, 1);
			}

			switch (downloadState) {
			// 等待中
			case WAITING:
				btn_down.setText(R.string.clean_waiting);
				btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
				break;
			// 下载中
			case LOADING:
				// The percentage is progress*100/fileLength in integer arithmetic, e.g. 2500 of
				// 10000 gives "25%"; a length of 0 shows "0%" instead of dividing by zero.
				if (taskInfo.getFileLength() > 0) {
					btn_down.setText(taskInfo.getProgress() * 100 / taskInfo.getFileLength() + "%");
				} else {
					btn_down.setText("0%");
				}
				btn_down.setBackgroundResource(R.drawable.down_button_gray_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.gray_text_download__color));
				break;

			// 下载出错
			case FAILURE:
				btn_down.setText(R.string.clean_retry);
				btn_down.setBackgroundResource(R.drawable.down_button_pink_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.pink_text_download__color));
				break;
			// 暂停
			case CANCEL:
				btn_down.setText(R.string.clean_resume);
				btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
				break;
			// 下载成功的
			case SUCCESS:
				btn_down.setText(R.string.done_install);
				btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
				break;
			// 没有下载的
			case NOEXIST:
				// This label comes from the com.seldeno.next resources, not this module's R.
				btn_down.setText(com.seldeno.next.R.string.download);
				btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
				break;
			case NEEDUPDATE:
				btn_down.setText(R.string.clean_update);
				btn_down.setBackgroundResource(R.drawable.down_button_green_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
				break;
			// 已安装
			case INSTALLED:
				btn_down.setText(R.string.done_open);
				btn_down.setBackgroundResource(R.drawable.down_button_blue_line_white_content_bg);
				btn_down.setTextColor(mContext.getResources().getColor(R.color.blue_text_download__color));
				break;
			}
		}

	}

	/**
	 * Restyles the row last bound to this package and does nothing if no row has been bound to it
	 * yet.
	 */
	public void reflashViewItem(String packageName) {
		ViewHolder myViewHolder = positionMap.get(packageName);
		if (myViewHolder != null) {
			myViewHolder.refresh();
		}
	}

}
