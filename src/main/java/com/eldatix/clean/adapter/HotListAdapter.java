/*
 * Feeds a ListView with ApkInfo entries drawn in one of two row layouts, small or big image, each
 * with a header icon, name, description and one action button. getView builds or recycles a row
 * holder, binds the entry's texts and images, then refresh asks DownloadManager and AppUtil for
 * the entry's download state and sets the button's label and background to match. A button click
 * acts on that stored state: it pauses, resumes, starts, installs or opens a download, or for
 * other entries reports a click and opens a web page. positionMap links each package name to the
 * holder now showing it, so reflashViewItem can redraw a single row when its download changes.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.R;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.WebViewActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.model.ViewHolder;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UMengAgent;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.StatisticsManager;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.List;

/**
 * The two holder classes are inner classes, so their click and refresh code reach this adapter's
 * mContext and downloadManager directly.
 */
public class HotListAdapter extends BaseAdapter {

	public static final String TAG = "HotListAdapter";
	Context mContext;
	/**
	 * The list passed in is kept by reference, not copied, so changes the caller makes to it show
	 * up on the next redraw.
	 */
	private List<ApkInfo> mList;
	//定义服务器返回的数据的标识：0：小图标，1：大图标  
    final int TYPE_SMALL_ICON=0;
    final int TYPE_BIG_ICON=1;
	/**
	 * One shared manager instance, used by both holder types to look up, stop, resume and add
	 * download tasks by package name.
	 */
	DownloadManager downloadManager;
	AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
	/**
	 * Keyed by package name and filled in getView. A recycled holder is stored again under each
	 * new package it shows, and its earlier key is removed if it still points to that holder.
	 */
	private HashMap<String,ViewHolder> positionMap=new HashMap<>();

	public HotListAdapter(Context context, List<ApkInfo> list) {
		this.mContext = context;
		this.mList = list;
		// Taken once here, so every row of this adapter talks to the same DownloadManager.
		this.downloadManager = DownloadManager.getInstance();
	}
	
	/**
	 * Only swaps the reference and returns it; observers are not notified here, so the list view
	 * redraws only once notifyDataSetChanged is called.
	 */
	public List<ApkInfo> addAllList(List<ApkInfo> list){
		this.mList = list;
		return mList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving 0 rows.
		int count=0;
		try {
			if(mList != null){
				count=mList.size();
			}
		} catch (Exception e) {
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when the list's order changes.
		return position;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two types, so ListView keeps a separate recycle pool for each layout and a recycled view
		// always carries the matching holder class.
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		// Any image type other than 0 is reported as the big layout.
		return mList.get(position).getImgType()==TYPE_SMALL_ICON?TYPE_SMALL_ICON:TYPE_BIG_ICON;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder_Small_icon holder_small = null; 
		ViewHolder_Big_icon holder_big = null; 
		ApkInfo apkInfo = mList.get(position);
		// The raw image type drives the branches below, so it must agree with getItemViewType for
		// the tag cast on a recycled view to hold.
		final int itemViewType=mList.get(position).getImgType();//标识判断item的类型
		if (convertView == null) {
			switch (itemViewType) {  
	        case TYPE_SMALL_ICON: 
	        	// injectView must run before bindData and refresh, since both write into the views
	        	// it looks up.
	        	convertView = View.inflate(mContext, R.layout.item_small_icon_list, null); 
	        	// The small holder looks up the download task for this package at construction;
	        	// the big one leaves it null until refresh fetches it.
	        	holder_small= new ViewHolder_Small_icon(apkInfo,convertView);
	        	holder_small.injectView(convertView);
	        	// The holder is stored as the tag so a recycled convertView hands it back in the
	        	// else branch.
	        	convertView.setTag(holder_small);
	        	holder_small.bindData();
	        	holder_small.refresh();
	            break;  
	        case TYPE_BIG_ICON:  
	        	convertView = View.inflate(mContext, R.layout.item_big_icon_list, null); 
	        	holder_big= new ViewHolder_Big_icon(apkInfo);
	        	holder_big.injectView(convertView);
	        	convertView.setTag(holder_big);
	        	holder_big.bindData();
	        	holder_big.refresh();
	            break;  
			}
		} else {
			switch (itemViewType) {  
	        case TYPE_SMALL_ICON:  
	        	// A recycled view still holds the entry it showed last; its old map key is dropped
	        	// before the holder is pointed at the new entry.
	        	holder_small = (ViewHolder_Small_icon) convertView.getTag();
	        	if (positionMap.get(holder_small.apkInfo.getPackName()) == holder_small) {
	        		positionMap.remove(holder_small.apkInfo.getPackName());
	        	}
	        	// update swaps in the new entry, fetches its task afresh, then rebinds and
	        	// refreshes.
	        	holder_small.update(apkInfo);
	            break;  
	        case TYPE_BIG_ICON:  
	        	holder_big = (ViewHolder_Big_icon) convertView.getTag();
	        	if (positionMap.get(holder_big.apkInfo.getPackName()) == holder_big) {
	        		positionMap.remove(holder_big.apkInfo.getPackName());
	        	}
	        	holder_big.update(apkInfo);
	            break;  
			}
		}
		// Runs for both new and recycled rows, so the map always points at the holder that showed
		// this package most recently.
		switch (itemViewType) {  
        case TYPE_SMALL_ICON:  
        	positionMap.put(apkInfo.getPackName(), holder_small);
            break;  
        case TYPE_BIG_ICON:  
        	positionMap.put(apkInfo.getPackName(), holder_big);
            break;  
		}
	
		return convertView;
	
	}
	
	 public class ViewHolder_Big_icon extends ViewHolder implements View.OnClickListener{ 
		 //TXT
		 TextView app_content;
		 TextView app_name_tv;
		 ImageView iv_app_icon;
		 ImageView app_big_icon;
		//BUTTON
		 Button finish_bottom_btn;
		 
		 /**
		  * Set only by refresh and read by onClick, so a click acts on the state from the last
		  * redraw.
		  */
		 DownloadState downloadState;
		 ApkInfo apkInfo;
		 
		 public ViewHolder_Big_icon(ApkInfo apkInfo) {
			 this.apkInfo = apkInfo;
		 }
		 
		 public void bindData() {
			 ImageHelper.displayImage(iv_app_icon,apkInfo.getHeadIcon(), R.drawable.default_head_ico);
			 ImageHelper.displayImage(app_big_icon,apkInfo.getImgUrl(), R.drawable.default_big_icon);
			 app_name_tv.setText(apkInfo.getName());
			 app_content.setText(apkInfo.getDesc());
		 }
		 
		 public void injectView(View convertView) {
			 app_name_tv = (TextView) convertView.findViewById(R.id.app_name_tv);
		     app_content = (TextView) convertView.findViewById(R.id.app_content);
		     iv_app_icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			 app_big_icon =(ImageView) convertView.findViewById(R.id.app_big_icon);
			 finish_bottom_btn =(Button) convertView.findViewById(R.id.finish_bottom_btn);
			 finish_bottom_btn.setOnClickListener(this);
		 }

		 @Override
		 public void onClick(View v) {
			 // Every click is recorded as the "clear_up_user" event, whatever the entry type.
			 UMengAgent.onEvent(CleanAppApplication.getInstance(), "clear_up_user");
			 // Any type other than 1 falls to the web page branch.
			 if (apkInfo.getType() == 1) {
				 // Type等于1是下载类型，等于0是网页
				 switch (downloadState) {
				 case WAITING:
				 case LOADING:
					 // No task means nothing to pause, so the click does nothing.
					 if (this.taskInfo != null) {
						 //暂停
						 downloadManager.stopDownload(taskInfo);
					 } 
					 break;
				 case CANCEL:
				 case FAILURE:
					 try {
						 if (this.taskInfo != null) {
							 //重试
							 downloadManager.resumeDownload(taskInfo);
						 }
					 } catch (DbException e) {
						 LogUtil.e(e.getMessage(), e);
					 }
					 // Redraws at once so the button leaves its retry or resume label after the
					 // task is resumed, or stays if the lookup finds it unchanged.
					 refresh();
					 break;
				 case INSTALLED:
					 //打开
					 AppUtil.startApk(apkInfo);
					 break;
				 case NOEXIST:
				 case NEEDUPDATE:
					 //下载
					 try {
						 // The new task is kept on both the holder and the entry, so later refresh
						 // calls and other users of the entry see it.
						 taskInfo = downloadManager.addNewDownload(apkInfo);
						 apkInfo.taskInfo = taskInfo;
					 } catch (DbException e) {
						 e.printStackTrace();
					 }
					 break;
				 case SUCCESS:
					 AppUtil.installApk(mContext,taskInfo);
					 break;
				 default:
					 break;
				 }
			 } else {
				 // The click report is sent with only the entry id, and its callbacks just log;
				 // the web page opens without waiting for the reply.
				 RequestParams params = new RequestParams();
				 params.addBodyParameter("id", apkInfo.getId()+"");
				 HttpClientController.sendClickHtml(mContext,params,new HttpClientController.RequestResultListener() {
					 @Override
					 public final <T extends BaseResponseData> void onSuccess(final T data) {
						 LogUtil.d("onSuccess "+data.getStatus());
					 }
					 @Override
					 public final void onError(final Throwable ex, final boolean isOnCallback) {
						 LogUtil.d("onError "+ex.getMessage());
					 }
				 });
				 Intent it = new Intent(mContext, WebViewActivity.class);
				 // The page's address travels under the "webView" extra key.
				 it.putExtra("webView", apkInfo.getUrl());
				 mContext.startActivity(it);
			 }
		 }
		 
		 @Override
		 public void refresh() {
			 // The cached task is reused only if it belongs to this entry's package; after a
			 // recycle or a first draw with no task it is looked up again.
			 if (taskInfo == null || !(taskInfo.getPackageName().equals(apkInfo.getPackName()))) {
				 taskInfo = downloadManager.getDownloadTask(apkInfo.getPackName());
			 }
			 // Mirrored onto the entry so the state lookup and other code reading the entry see
			 // the same task.
			 apkInfo.taskInfo = taskInfo;
			 // A null or empty version code falls back to version 1; otherwise the string is
			 // parsed as a decimal integer.
			 if (!"".equals(apkInfo.getVerCode()) &&apkInfo.getVerCode() != null ) {
				 downloadState = AppUtil.getSate(mContext,apkInfo,Integer.valueOf(apkInfo.getVerCode()));
			 }else {
				 downloadState = AppUtil.getSate(mContext,apkInfo,1);
			 }
			 switch (downloadState) {
			 case WAITING:
				 finish_bottom_btn.setText(R.string.clean_waiting);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case LOADING:
				 // With no known length yet the button shows 0% instead of dividing by zero.
				 if (taskInfo.getFileLength() > 0) {
					 // Multiplying by 100 first keeps the fraction: 2500000 bytes of 10000000
					 // gives 250000000 / 10000000 = 25, shown as "25%".
					 long progress = taskInfo.getProgress() * 100L / taskInfo.getFileLength();
					 finish_bottom_btn.setText(progress + "%");
				 } else {
					 finish_bottom_btn.setText("0%");
				 }
				 finish_bottom_btn.setBackgroundResource(R.drawable.gray_rounded_rectangle_bg);
				 break;
			 case CANCEL:
				 finish_bottom_btn.setText(R.string.clean_resume);
				 finish_bottom_btn.setBackgroundResource(R.drawable.btn_yellow_bg);

				 break;
			 case FAILURE:
				 finish_bottom_btn.setText(R.string.clean_retry);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case INSTALLED:
				 finish_bottom_btn.setText(R.string.clean_finish_open);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);

				 break;
			 case NOEXIST:
				 // A type 0 entry gets a different label from a download entry in the NOEXIST
				 // state.
				 if (apkInfo.getType() == 0) {
					 finish_bottom_btn.setText(R.string.clean_finish_check);
				 } else {
					 finish_bottom_btn.setText(R.string.clean_finish_use);
				 }
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case NEEDUPDATE:
				 finish_bottom_btn.setText(R.string.clean_update);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case SUCCESS:
				 finish_bottom_btn.setText(R.string.clean_finish_install);
				 finish_bottom_btn.setBackgroundResource(R.drawable.btn_yellow_bg);
				 break;
			 default:
				 break;
			 }
		 }

		 /**
		  * Unlike refresh, this always looks the task up again, since the previous one belonged to
		  * the earlier entry.
		  */
		 public void update(ApkInfo apkInfo) {
			 this.apkInfo = apkInfo;
			 taskInfo = downloadManager.getDownloadTask(apkInfo.getPackName());
			 bindData();
			 refresh();
		 } 
	 } 

	 public class ViewHolder_Small_icon extends ViewHolder implements View.OnClickListener{ 
		 //TXT
		 TextView app_content;
		 TextView app_name_tv;
		 ImageView iv_app_icon;
		 ImageView app_small_icon;
		//BUTTON
		 Button finish_bottom_btn;

		 DownloadState downloadState;
		 ApkInfo apkInfo;

		 /**
		  * The view argument is not read; views are found later by injectView.
		  */
		 public ViewHolder_Small_icon(ApkInfo apkInfo, View view) {

			 this.apkInfo = apkInfo;
			 // Fetched up front so refresh can reuse it when the package matches.
			 this.taskInfo = downloadManager.getDownloadTask(apkInfo.getPackName());
		 }
		 
		 public void bindData() {
			 ImageHelper.displayImage(iv_app_icon,apkInfo.getHeadIcon(), R.drawable.default_head_ico);
			 ImageHelper.displayImage(app_small_icon,apkInfo.getImgUrl(), R.drawable.default_small_icon);
			 app_name_tv.setText(apkInfo.getName());
			 app_content.setText(apkInfo.getDesc());
		 }

		 public void injectView(View convertView) {
			 app_name_tv = (TextView) convertView.findViewById(R.id.app_name_tv);
		     app_content = (TextView) convertView.findViewById(R.id.app_content);
		     iv_app_icon = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			 app_small_icon =(ImageView) convertView.findViewById(R.id.app_small_icon);
			 finish_bottom_btn =(Button) convertView.findViewById(R.id.finish_bottom_btn);
			 finish_bottom_btn.setOnClickListener(this);
		 }

		 @Override
		 public void onClick(View v) {
			 UMengAgent.onEvent(CleanAppApplication.getInstance(), "clear_up_user");
			 // Same dispatch as the big holder: type 1 acts on the download state, any other type
			 // opens the entry's url.
			 if (apkInfo.getType() == 1) {
				 // Type等于1是下载类型，等于0是网页
				 switch (downloadState) {
				 case WAITING:
				 case LOADING:
					 if (this.taskInfo != null) {
						 //暂停
						 downloadManager.stopDownload(taskInfo);
					 } 
					 break;
				 case CANCEL:
				 case FAILURE:
					 try {
						 if (this.taskInfo != null) {
							 //重试
							 downloadManager.resumeDownload(taskInfo);
						 }
					 } catch (DbException e) {
						 LogUtil.e(e.getMessage(), e);
					 }
					 // Redraws right after resuming so the button reflects the task's new state.
					 refresh();
					 break;
				 case INSTALLED:
					 //打开
					 AppUtil.startApk(apkInfo);
					 break;
				 case NOEXIST:
				 case NEEDUPDATE:
					 //下载
					 try {
						 // A DbException here leaves taskInfo as it was and only prints the trace.
						 taskInfo = downloadManager.addNewDownload(apkInfo);
						 apkInfo.taskInfo = taskInfo;
					 } catch (DbException e) {
						 e.printStackTrace();
					 }
					 break;
				 case SUCCESS:
					 AppUtil.installApk(mContext,taskInfo);
					 break;
				 default:
					 break;
				 }
			 } else {
				 RequestParams params = new RequestParams();
				 params.addBodyParameter("id", apkInfo.getId()+"");
				 HttpClientController.sendClickHtml(mContext,params,new HttpClientController.RequestResultListener() {
					 @Override
					 public final <T extends BaseResponseData> void onSuccess(final T data) {
						 LogUtil.d("onSuccess "+data.getStatus());
					 }
					 @Override
					 public final void onError(final Throwable ex, final boolean isOnCallback) {
						 LogUtil.d("onError "+ex.getMessage());
					 }
				 });
				 Intent it = new Intent(mContext, WebViewActivity.class);
				 it.putExtra("webView", apkInfo.getUrl());
				 mContext.startActivity(it);
			 }
		 }
		 
		 @Override
		 public void refresh() {
			 // Keeps the cached task only when its package matches the current entry.
			 if (taskInfo == null || !(taskInfo.getPackageName().equals(apkInfo.getPackName()))) {
				 taskInfo = downloadManager.getDownloadTask(apkInfo.getPackName());
			 }
			 apkInfo.taskInfo = taskInfo;
			 // Null or empty version codes map to version 1 before the state lookup.
			 if (!"".equals(apkInfo.getVerCode()) &&apkInfo.getVerCode() != null ) {
				 downloadState = AppUtil.getSate(mContext,apkInfo,Integer.valueOf(apkInfo.getVerCode()));
			 }else {
				 downloadState = AppUtil.getSate(mContext,apkInfo,1);
			 }
			 switch (downloadState) {
			 case WAITING:
				 finish_bottom_btn.setText(R.string.clean_waiting);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case LOADING:
				 // Guards against a zero file length; a task at 512 of 2048 bytes shows 51200 /
				 // 2048 = 25, as "25%".
				 if (taskInfo.getFileLength() > 0) {
					 long progress = taskInfo.getProgress() * 100L / taskInfo.getFileLength();
					 finish_bottom_btn.setText(progress + "%");
				 } else {
					 finish_bottom_btn.setText("0%");
				 }
				 finish_bottom_btn.setBackgroundResource(R.drawable.gray_rounded_rectangle_bg);
				 break;
			 case CANCEL:
				 finish_bottom_btn.setText(R.string.clean_resume);
				 finish_bottom_btn.setBackgroundResource(R.drawable.btn_yellow_bg);

				 break;
			 case FAILURE:
				 finish_bottom_btn.setText(R.string.clean_retry);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case INSTALLED:
				 finish_bottom_btn.setText(R.string.clean_finish_open);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);

				 break;
			 case NOEXIST:
				 if (apkInfo.getType() == 0) {
					 finish_bottom_btn.setText(R.string.clean_finish_check);
				 } else {
					 finish_bottom_btn.setText(R.string.clean_finish_use);
				 }
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case NEEDUPDATE:
				 finish_bottom_btn.setText(R.string.clean_update);
				 finish_bottom_btn.setBackgroundResource(R.drawable.bottom_btn_blue_bg);
				 break;
			 case SUCCESS:
				 finish_bottom_btn.setText(R.string.clean_finish_install);
				 finish_bottom_btn.setBackgroundResource(R.drawable.btn_yellow_bg);
				 break;
			 default:
				 break;
			 }
		 }

		 public void update(ApkInfo apkInfo) {
			 this.apkInfo = apkInfo;
			 // Called for recycled rows, where the cached task still belongs to the previous
			 // entry.
			 taskInfo = downloadManager.getDownloadTask(apkInfo.getPackName());
			 bindData();
			 refresh();
		 } 
	 } 

	 //按包名刷新对应条目的状态
	public void reflashViewItem(String packageName,boolean showNewState) {
		// Finds the holder currently showing this package; if the row was never drawn or its
		// holder has moved to another package, nothing is reported or redrawn.
		ViewHolder holder = positionMap.get(packageName);
		if(showNewState){
			//上报统计
			if(holder != null){
				// Reports the holder's task with code "4" before the redraw, only when
				// showNewState is set.
				StatisticsManager.getInstance().statistics(holder.taskInfo, "4");
			}
		}
		if(holder != null){
			// refresh re-reads the task and state and updates the button in place, without a full
			// list redraw.
			holder.refresh();
		}
		
	}
}
