/*
 * Shows the downloads still in progress in a list backed by the DownloadManager singleton, with an
 * empty view when there are none. The fragment registers with EventBus each time its view is built
 * and unregisters in onDestroy. Each DownloadTaskInfo posted on the bus refreshes that task's row,
 * matched by package name. Host code can add, remove or reload tasks through the public methods,
 * which all act through the adapter.
 */
package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldatix.clean.adapter.TaskDownloadDoingAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TaskDownloadDoingFragment extends Fragment {

	private View rootView;
	private ListView listView;
	private View emptyView;
	private DownloadManager downloadManager;
	private TaskDownloadDoingAdapter adapter;
	private List<DownloadTaskInfo> tasks;
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is cached and reused across view recreation, while initList still runs
		// on every call and rebinds the list.
		if (rootView == null)
        {
            rootView = inflater.inflate(R.layout.fg_task_download_doing, null);
        }
		initList();
        return rootView;
    }
	
	private void initList() {
		if (downloadManager == null) {
			downloadManager = DownloadManager.getInstance();
		}
		listView = (ListView) rootView.findViewById(R.id.lv_task_download_doing);
		emptyView = rootView.findViewById(R.id.task_download_doing_emptyview);
		listView.setEmptyView(emptyView);
		// The adapter gets this same list object, so refreshDataCount can refill it in place and
		// only needs to notify.
		tasks = downloadManager.getDownloadingTasks();
		adapter = new TaskDownloadDoingAdapter(getActivity(), tasks, downloadManager);
		listView.setAdapter(adapter);
		// initList runs on every onCreateView, so this check prevents registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	
	/**
	 * EventBus calls this on the main thread for each posted DownloadTaskInfo.
	 */
	public void onEventMainThread( DownloadTaskInfo task ){
		if(adapter!=null){
			adapter.reflashViewItem(task.getPackageName());
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	public void removeTask(DownloadTaskInfo taskInfo){
		if(taskInfo!=null){
			adapter.removeItem(taskInfo);
		}
	}
	
	/**
	 * adapter exists only after onCreateView has run.
	 */
	public void addTask(DownloadTaskInfo taskInfo){
		adapter.addItem(taskInfo);
	}
	
	public void refreshDataCount(){
		if(tasks!=null){
			tasks.clear();
			tasks.addAll(DownloadManager.getInstance().getDownloadingTasks());
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.onPause(getActivity());
	}
}
