/*
 * Lists the download tasks that have finished and lets the user clear them all at once. The list
 * comes from DownloadManager.getDoneTask() in initViews and goes to a TaskDownloadDoneAdapter, and
 * the clear button is shown only while tasks remain. Other code updates the screen through addTask
 * and reFresh. Both use the adapter and list that initViews sets up, so they must not run before
 * onCreateView. The fragment registers with EventBus so each DownloadTaskInfo event refreshes the
 * row with the matching package name.
 */
package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.adapter.TaskDownloadDoneAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.util.AppConfig;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.view.DeleteDialog;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.xutils.common.util.LogUtil;

/**
 * @description 应用市场 下载完成Fragment
 */
public class TaskDownloadDoneFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	private ListView doneListView;
	private View emptyView;
	private Button clearButton;
	private Button goButton;
	private TextView emptyTextView;
	private DownloadManager downloadManager;
	private TaskDownloadDoneAdapter adapter;
	/**
	 * Loaded by initViews and emptied by the confirm handler after the tasks are removed; reFresh
	 * decides the clear button's visibility from its size.
	 */
	private List<DownloadTaskInfo> doneTasks;
	/**
	 * Created on the first clear click and reused on later clicks, so its text is set again each
	 * time it is shown.
	 */
	private DeleteDialog deleteDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated root is kept across calls, so a recreated view reuses the same layout;
		// initViews still runs on every call and re-finds views, rebuilds the adapter and
		// registers with EventBus if not already registered.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fg_task_download_done, null);
		}
		initViews();
		return rootView;
	}

	private void initViews() {
		downloadManager = DownloadManager.getInstance();
		doneListView = (ListView) rootView.findViewById(R.id.lv_task_download_done);
		emptyView = rootView.findViewById(R.id.emptyview);
		clearButton = (Button) rootView.findViewById(R.id.btn_done_clear);
		goButton = (Button) rootView.findViewById(R.id.btn_go);
		// Kept hidden because the btn_go case in onClick does nothing.
		goButton.setVisibility(View.GONE);
		emptyTextView = (TextView) rootView.findViewById(R.id.tv_empty);
		emptyTextView.setText(R.string.market_no_done_task);
		goButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		// The ListView shows emptyView, with the no-done-tasks text, whenever the adapter has no
		// items.
		doneListView.setEmptyView(emptyView);

		doneTasks = downloadManager.getDoneTask();
		adapter = new TaskDownloadDoneAdapter(getActivity(), doneTasks);
		doneListView.setAdapter(adapter);
		// For example, 0 done tasks hides the button and 3 shows it.
		setClearButtonVisible((doneTasks.size() != 0) ? true : false);
		// initViews runs on every onCreateView, and EventBus rejects registering the same
		// subscriber twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	  /**
     * 下载完成
     * @param downloadTaskInfo
     */
    public void addTask(DownloadTaskInfo downloadTaskInfo) {
		// A newly finished task means the list has at least one item, so the clear button is shown
		// without checking the size.
		adapter.addItem(downloadTaskInfo);
		setClearButtonVisible(true);
	};
	
	private void setClearButtonVisible(boolean isVisible){
		if(isVisible){
			clearButton.setVisibility(View.VISIBLE);
		}else{
			clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_go:
			break;
		case R.id.btn_done_clear:
			// With nothing to clear, no dialog is shown.
			if (doneTasks == null || doneTasks.size() == 0) {
				return;
			}
			if (deleteDialog == null) {
				deleteDialog = new DeleteDialog(getActivity());
				deleteDialog.setCanceledOnTouchOutside(true);
			}
			deleteDialog.setTvFolderVisiable(false);
			deleteDialog.setTxt(getActivity().getString(R.string.market_title_delete), getActivity().getString(R.string.delete_all_history));
			deleteDialog.show(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					// Only the btn_clean view confirms the clear; any other view that reaches this
					// listener just closes the dialog.
					if(view.getId() == R.id.btn_clean){
						// Order matters: the manager and the APK deletion both walk doneTasks, so
						// clearing the list before them would leave nothing to remove or delete.
						EventBus.getDefault().post(Constants.DELETE_REFRESH);
						downloadManager.removeDownloadTaskList(doneTasks);
						for(DownloadTaskInfo downloadTaskInfo:doneTasks){
							AppConfig.getInstance().deleteApkFile(downloadTaskInfo, false);
						}
						doneTasks.clear();
						adapter.notifyDataSetChanged();
						setClearButtonVisible(false);
					}
					deleteDialog.dismiss();
				}
			});
			break;
		}
	}
	
	/**
	 * 在主线程接收下载任务事件，刷新对应条目
	 * 
	 * @param downloadTaskInfo
	 */
	public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
		// Events can arrive before the first onCreateView, when there is no adapter yet; they are
		// ignored then.
		if (adapter != null) {
			LogUtil.e("tracker---TaskDownloadDoneFragment----onEventMainThread---packageName:"+downloadTaskInfo.getPackageName());
			adapter.reflashViewItem(downloadTaskInfo.getPackageName());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initViews and ends event delivery once the fragment
		// itself is destroyed.
		EventBus.getDefault().unregister(this);
	}

	public void reFresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		setClearButtonVisible((doneTasks.size()!=0)?true:false);
	}
	
	
	
    @Override
	public void onResume() {
		super.onResume();
		// Each resume and pause is reported to AnalyticsHelper in pairs.
		AnalyticsHelper.onResume(getActivity());
	}
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(getActivity());
	}
}
