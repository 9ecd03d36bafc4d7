/*
 * Full-screen dialog that shows image entries in a three-column grid under age headers and lets
 * the user choose which to delete. show runs initView, then initData, then setHeadSizeChange.
 * initData sorts existing files into week, month and older headers, and setHeadSizeChange then
 * sets each header's displayed size from its checked children. The clean button counts checked
 * children and opens a reused confirmation dialog; confirming collects them into deleteLists and
 * opens the delete dialog, whose cancel posts message 2 so reData prunes missing files and
 * recomputes the headers. dismiss gives deleteLists to the hosting activity, or asks it to refresh
 * if nothing was collected.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanWxClearActivity;
import com.eldatix.clean.adapter.CleanWxpicListExpandableItemAdapter;
import com.eldatix.clean.analytics.EventAnalytics;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.CleanWxPicHeadInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanWxChatPicListDialog extends Dialog  implements View.OnClickListener {
	private Context mContext;
	private CleanWxpicListExpandableItemAdapter mAdapter;
	/**
	 * Scratch File reused by reData for each existence check.
	 */
	File file;
	private RecyclerView mRv_wx;
	private Button mBtn_fastclean;
	private RelativeLayout mRl_empty;
	/**
	 * Mixed list handed to the adapter; reData and setPicList treat entries of type 1 as headers
	 * and entries of type 0 as single image entries.
	 */
	ArrayList<MultiItemEntity> picLists = new ArrayList<>();
	String titleName;
	String attentionText;
	public CleanWxChatPicListDialog(Context context) {
		super(context,R.style.Dialog_Fullscreen);
		setContentView(R.layout.clean_wx_chat_pic_dialog);
		setCanceledOnTouchOutside(false);
		mContext = context;
	}

	List<CleanWxClearInfo> InnerImages;
	/**
	 * Accumulates entries chosen for deletion across confirmations and photoDelete calls; dismiss
	 * hands it to the activity and then nulls it.
	 */
	List<CleanWxClearInfo> deleteLists = new ArrayList<>();

	public void show(List<CleanWxClearInfo> innerImages,String titleName,String attentionText) {
		InnerImages = innerImages;
		this.titleName = titleName;
		this.attentionText = attentionText;
		initView();
		initData();
		setHeadSizeChange();
		this.show();

	}

	private void initView() {
		((TextView)findViewById(com.seldeno.next.R.id.tv_title)).setText(titleName);
		((TextView)findViewById(R.id.tv_wx_attention)).setText(attentionText);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		rl_back.setOnClickListener(this);
		mRv_wx = (RecyclerView) findViewById(R.id.rv_wx);
		mBtn_fastclean = (Button) findViewById(R.id.btn_fastclean);
		((TextView)findViewById(R.id.tv_btn_text)).setText(mContext.getString(R.string.clean_finish_clean));
		mBtn_fastclean.setOnClickListener(this);
		mRl_empty = (RelativeLayout) findViewById(R.id.rl_big_empty);
	}

	private void initData() {
		
		// Headers are created on every call, and only those that receive entries are added to
		// picLists.
		CleanWxPicHeadInfo oneWeek = new CleanWxPicHeadInfo("一周内");
		CleanWxPicHeadInfo oneMonth = new CleanWxPicHeadInfo("一个月内");
		CleanWxPicHeadInfo oneMonthAfter = new CleanWxPicHeadInfo("一个月以上");
		long oneWeekAllSize = 0;
		long oneMonthAllSize = 0;
		long oneMonthAfterSize = 0;
		boolean oneWeekOfAllChecked = true;
		boolean oneMonthOfAllChecked = true;
		boolean oneMonthAfterOfAllChecked = true;
		long currentTime = System.currentTimeMillis();
		for (CleanWxClearInfo cleanWxClearInfo : InnerImages) {
			if (cleanWxClearInfo != null) {
				// Null entries and entries whose file is missing are left out of every header.
				if (new File(cleanWxClearInfo.getFilePath()).exists()) {
					//一周内（七天）
					if (currentTime - cleanWxClearInfo.getTime() < (long)7*24*60*60*1000) {
						if (!cleanWxClearInfo.isChecked()) {
							oneWeekOfAllChecked = false;
						}
						oneWeekAllSize = oneWeekAllSize + cleanWxClearInfo.getSize();
						oneWeek.addSubItem(cleanWxClearInfo);
					}
					//一个月内（三十天）
					else if (currentTime - cleanWxClearInfo.getTime() <(long)30*24*60*60*1000) {
						if (!cleanWxClearInfo.isChecked()) {
							oneMonthOfAllChecked = false;
						}
						oneMonthAllSize = oneMonthAllSize + cleanWxClearInfo.getSize();
						oneMonth.addSubItem(cleanWxClearInfo);
					}
					else {
						if (!cleanWxClearInfo.isChecked()) {
							oneMonthAfterOfAllChecked = false;
						}
						oneMonthAfterSize = oneMonthAfterSize + cleanWxClearInfo.getSize();
						oneMonthAfter.addSubItem(cleanWxClearInfo);
					}
				}
			}
		}
		oneWeek.setSize(oneWeekAllSize);
		oneWeek.setChecked(oneWeekOfAllChecked);
		oneMonth.setSize(oneMonthAllSize);
		oneMonth.setChecked(oneMonthOfAllChecked);
		oneMonthAfter.setSize(oneMonthAfterSize);
		oneMonthAfter.setChecked(oneMonthAfterOfAllChecked);
		// Empty headers are skipped so the grid never shows a header without entries; headers are
		// added in the order week, month, older.
		if (oneWeek.getSubItems() != null && oneWeek.getSubItems().size() > 0) {
			picLists.add(oneWeek);
		}
		if (oneMonth.getSubItems() != null && oneMonth.getSubItems().size() > 0) {
			picLists.add(oneMonth);
		}
		if (oneMonthAfter.getSubItems() != null && oneMonthAfter.getSubItems().size() > 0) {
			picLists.add(oneMonthAfter);
		}
		mAdapter = new CleanWxpicListExpandableItemAdapter(mContext, picLists, this);
		final GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// Headers (view type 1) take all three columns and other items take one cell, so
				// images fill rows of three under each header.
				return mAdapter.getItemViewType(position) == 1 ? layoutManager.getSpanCount() : 1;
			}
		});
		mRv_wx.addItemDecoration(new DividerItemDecoration(18));
		mRv_wx.setAdapter(mAdapter);
		mRv_wx.setLayoutManager(layoutManager);
		// Expands the first header in the list, whichever age bucket that turns out to be.
		mAdapter.expand(0);

	}
	private DialogWithTitle mDialog;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			dismiss();
			break;
		case R.id.btn_fastclean:
			if(mContext.getString(R.string.clean_chat_pic).equals(titleName)){
				EventAnalytics.onEvent(mContext, "click_chatpicture");
			}else if(mContext.getString(R.string.clean_wx_small_app).equals(titleName)){
				EventAnalytics.onEvent(mContext, "click_chatsmallroutine");
			}else if(mContext.getString(R.string.clean_chat_face).equals(titleName)){
				EventAnalytics.onEvent(mContext, "click_chatemoticon");
			}else if(mContext.getString(R.string.clean_save_pic).equals(titleName)){
				EventAnalytics.onEvent(mContext, "click_chatshootandkeeppicture");
			}

			// Counts only checked children of headers, and the count feeds the confirmation text.
			int deleteSize = 0;
			for (MultiItemEntity item : picLists) {
				if (item instanceof CleanWxPicHeadInfo){
					CleanWxPicHeadInfo headPic = (CleanWxPicHeadInfo) item;
					if (headPic.getSubItems() != null) {
						for (CleanWxClearInfo cleanWxClearInfo : headPic.getSubItems()) {
							if (cleanWxClearInfo.isChecked()) {
								deleteSize++;
							}
						}
					}
							}
			}
			if (deleteSize >0) {
				showDeleteDialog(deleteSize);
			}else{
				Toast.makeText(mContext, mContext.getString(R.string.choose_needs_clean)+mContext.getString(R.string.picture) , Toast.LENGTH_SHORT).show();

			}
			break;
		default:
			break;
		}
	}
	@Override
	public void dismiss() {
		// Collected entries go to the activity for deletion; a refresh is requested only when
		// nothing was collected.
		if(AppUtil.getActivity(mContext) instanceof CleanWxClearActivity) {
			if (deleteLists != null && deleteLists.size() > 0) {
				((CleanWxClearActivity) mContext).deleteFiles(deleteLists);
			} else {
				((CleanWxClearActivity) mContext).reData();
			}
		}
		// Both lists are released after the activity has been notified.
		picLists=null;
		deleteLists= null;
		super.dismiss();
	}

	private void showDeleteDialog(int deleteSize) {
		// Built once and reused: later calls only refresh the content text with the new count, so
		// the listener, title and button text set here last for the dialog's lifetime.
		if (mDialog == null) {
			mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {
				@Override
				public void sure() {
					Logger.i(Logger.TAG, "tester", "CleanWxChatPicDialog---sure  000");
					for (int i = 0; i < picLists.size(); i++) {
						if (picLists.get(i).getItemType() == 1) {
							CleanWxPicHeadInfo headpic = (CleanWxPicHeadInfo) picLists.get(i);
							if (headpic.getSubItems() != null) {
								for (int j = 0; j < headpic.getSubItems().size(); j++) {
									// The contains check keeps an entry from being added twice
									// when the user confirms more than once.
									if (headpic.getSubItems().get(j).isChecked() && !deleteLists.contains(headpic.getSubItems().get(j))) {
										deleteLists.add(headpic.getSubItems().get(j));
									}
								}
							}
						}
						
					}
					new DialogWxDelete(mContext, new DialogWxDelete.DialogListener() {
						@Override
						public void cancel() {
							// Message 2 makes the handler rebuild header data with reData and then
							// redraw the grid.
							mHandler.sendEmptyMessage(2);

						}
					}).show(deleteLists);
				}

				@Override
				public void cancel() {
					
				}
			});
			mDialog.setDialogTitle(mContext.getString(R.string.delete_pic));
			mDialog.setDialogContent(String.format(mContext.getString(R.string.delete_pic_content), deleteSize+""));
			mDialog.setBtnSureText(mContext.getString(R.string.clean_delete));
			mDialog.setCanceledOnTouchOutside(true);
		}else{
			mDialog.setDialogContent(String.format(mContext.getString(R.string.delete_pic_content), deleteSize+""));
		}
		mDialog.show();
	}
	
	/**
	 * Handler bound to the creating thread: message 1 only redraws, while message 2 prunes and
	 * then redraws.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mAdapter.notifyDataSetChanged();
				break;
			case 2:
				reData();
				mAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	}; 
	
	/**
	 * Walks picLists, stepping the index back after each removal. For a header, children whose
	 * files are gone are removed; allSize sums the rest and newSize sums the checked ones. A
	 * header left with no children is removed and notifyItemRemoved is sent. Example: children A
	 * (checked, 100) and B (unchecked, 50) give allSize 150, newSize 100 and isChecked false, so
	 * the header is unchecked, shows 100 and gets setTextColor(true); with nothing checked it
	 * shows 150 and gets setTextColor(false).
	 */
	public void reData() {
		if(picLists != null && picLists.size() != 0 ){
			for(int i=0;i<picLists.size();i++){
				if(picLists.get(i).getItemType() == 1){
					long newSize = 0l;
					long allSize = 0l;
					CleanWxPicHeadInfo picInfo =  (CleanWxPicHeadInfo) picLists.get(i);
					if(picInfo != null && picInfo.getSubItems() != null && picInfo.getSubItems().size() > 0){
						boolean isChecked = true;
						for(int j=0;j<picInfo.getSubItems().size();j++){
							file=new File(picInfo.getSubItems().get(j).getFilePath());
							if(!file.exists()){//已经被移走或删除
								picInfo.getSubItems().remove(j);
								j--;
							}else{
								allSize =  allSize +
								picInfo.getSubItems().get(j).getSize();
								if(!picInfo.getSubItems().get(j).isChecked()){
									isChecked = false;
								}else{
									newSize =  newSize + picInfo.getSubItems().get(j).getSize();
								}
							}
						}

						if (picInfo.getSubItems().size() == 0) {
							picLists.remove(i);
							mAdapter.notifyItemRemoved(i);
							i--;
						}else{
							picInfo.setChecked(isChecked);
							if(newSize > 0){
								if(isChecked)
								picInfo.setChecked(true);
								picInfo.setSize(newSize);
								picInfo.setTextColor(true);
							}else{
								picInfo.setSize(allSize);
								picInfo.setTextColor(false);
							}
						}
					}else{
						picLists.remove(i);
						mAdapter.notifyItemRemoved(i);
						i--;
					}
				}else if(picLists.get(i).getItemType() == 0){
					CleanWxClearInfo picInfo =  (CleanWxClearInfo) picLists.get(i);
					file=new File(picInfo.getFilePath());
					if(!file.exists()){//已经被移走或删除
						picLists.remove(i);
						mAdapter.notifyItemRemoved(i);
						i--;
					} 
				}
				
			}
			mAdapter.notifyDataSetChanged();
			// The empty view appears when pruning leaves nothing, or when the list was already
			// null or empty.
			if(picLists.size() == 0)
				mRl_empty.setVisibility(View.VISIBLE);
		}else{
			mRl_empty.setVisibility(View.VISIBLE);
		}
		
	}

	/**
	 * Applies the same size rule as reData but without file checks or removals: it shows the
	 * checked total when any child is checked, otherwise the total of all children. It only ever
	 * sets a header checked, never unchecked.
	 */
	public void setHeadSizeChange(){
		if(picLists != null && picLists.size() != 0 ){
			for(MultiItemEntity i:picLists) {	
				if(i.getItemType() == 1){
					long newSize = 0l;
					long allSize = 0l;
					CleanWxPicHeadInfo picInfo =  (CleanWxPicHeadInfo) i;
					if(picInfo.getSubItems() != null ){
						boolean isChecked = true;
						for(CleanWxClearInfo l:picInfo.getSubItems()) {
							allSize =  allSize + l.getSize();
							if(l.isChecked())
								newSize =  newSize + l.getSize();
							else
								isChecked = false;
						}
						if(newSize > 0){
							if(isChecked)
							picInfo.setChecked(true);
							picInfo.setSize(newSize);
							picInfo.setTextColor(true);
						}else{
							picInfo.setSize(allSize);
							picInfo.setTextColor(false);
						}
					}
				}
			}
		}else{
			mRl_empty.setVisibility(View.VISIBLE);
		}
		
	
	}

	/**
	 * Copies the checked flag of the given entry onto every entry with the same file path, both
	 * inside headers and among single entries, so both views of the data agree.
	 */
	public void setPicList(CleanWxClearInfo cleanWxClearInfo) {
		for(MultiItemEntity i:picLists) {	
			if(i.getItemType() == 1){
				CleanWxPicHeadInfo picInfo =  (CleanWxPicHeadInfo) i;
				if(picInfo.getSubItems() != null){
					for(CleanWxClearInfo l:picInfo.getSubItems()) {
						if(l.getFilePath().equals(cleanWxClearInfo.getFilePath())){
							l.setChecked(cleanWxClearInfo.isChecked());
						}
					}
				}
			}else if(i.getItemType() == 0){
				CleanWxClearInfo picInfo =  (CleanWxClearInfo) i;
				if(picInfo.getFilePath().equals(cleanWxClearInfo.getFilePath())){
					picInfo.setChecked(cleanWxClearInfo.isChecked());
				} 
			}
		}
	}

	/**
	 * Appends without a duplicate check, unlike the confirm path; nothing is added when the given
	 * list is null or empty, or after dismiss has nulled deleteLists.
	 */
	public void photoDelete(List<CleanWxClearInfo> listInfos) {
		if(deleteLists != null && listInfos != null && listInfos.size() > 0)
		deleteLists.addAll(listInfos);
	}
	
}
