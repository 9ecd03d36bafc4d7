/*
 * Full-screen dialog that lists file entries in collapsible sticky-header sections and lets the
 * user pick entries for cleaning. show stores the list and wires the views, then builds the
 * adapter, and only then displays the dialog, so initView must run before initData. The
 * quick-clean button asks for confirmation, hands the selection to a delete dialog and remembers
 * it. When that dialog reports cancel, a handler message triggers reData, which prunes entries
 * whose files are gone. On dismiss the remembered selection goes to the hosting activity for
 * deletion, and the activity is asked to refresh.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.activity.CleanWxClearActivity;
import com.eldatix.clean.adapter.ListWeChatTrashStickheaderAdapter;
import com.eldatix.clean.analytics.EventAnalytics;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CleanWxChatListViewDialog extends Dialog implements View.OnClickListener {

	private ExpandableStickyListHeadersListView mStickyListView;

	private ListWeChatTrashStickheaderAdapter mAdapter;

	private int showType;
	private String titleName;

	public CleanWxChatListViewDialog(Context context) {
		super(context,R.style.Dialog_Fullscreen);
		setContentView(R.layout.clean_wx_chat_listview);
		setCanceledOnTouchOutside(false);
		mContext=context;
	}
	private Context mContext;
	List<CleanWxClearInfo> mData;
	/**
	 * Set when a selection is handed to the delete dialog and read by dismiss to tell the activity
	 * which files to delete; it stays null if the user never confirmed.
	 */
	List<CleanWxClearInfo> deleteLists;
	private Button mFastCleanBtn;
	private RelativeLayout mRl_empty;
	private static final int SEND_TO_UPDATE_UI = 0x90;
	/**
	 * The list is kept by reference, so reData later removes entries from the caller's own list;
	 * showType is only passed through to the adapter.
	 */
	public void show(List<CleanWxClearInfo> videolist,String titleName,String attentionText,int showType) {
		mData = videolist;
		this.showType = showType;
		this.titleName = titleName;
		initView(titleName,attentionText);
		initData();
		this.show();
	}

	private void initView(String titleName,String attentionText) {
		((TextView)findViewById(com.seldeno.next.R.id.tv_title)).setText(titleName);
		((TextView)findViewById(R.id.clean_attention_tv)).setText(attentionText);
		RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		mRl_empty = (RelativeLayout) findViewById(R.id.rl_big_empty);
		rl_back.setOnClickListener(this);
		mStickyListView = (ExpandableStickyListHeadersListView) findViewById(R.id.clean_wechat_list_lv);
		mFastCleanBtn = (Button) findViewById(R.id.btn_fastclean);
		mFastCleanBtn.setText(mContext.getString(R.string.clean_quickly));
		mFastCleanBtn.setTextColor(mContext.getResources().getColor(com.seldeno.next.R.color.white));
		mFastCleanBtn.setOnClickListener(this);
	}


	/**
	 * Handler bound to the thread that builds the dialog; message 1 runs reData from the message
	 * loop after the delete dialog reports cancel, and other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				reData();
				break;

			default:
				break;
			}
		}

		;
	};

	private void initData() {

		mAdapter = new ListWeChatTrashStickheaderAdapter(mContext, mData, showType, this);
		mStickyListView.setAdapter(mAdapter);
		mStickyListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {

			@Override
			public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition,
									  long headerId, boolean currentlySticky) {
				Logger.d(Logger.TAG,"tester","onHeaderClick 外层   "+ itemPosition);
				// Toggles the tapped section: expanding opens the list section before flipping the
				// header's indicator, while collapsing flips the indicator first.
				if (mStickyListView.isHeaderCollapsed(headerId)) {
					Log.e("wechat","----open---");
					mStickyListView.expand(headerId);
					((ListWeChatTrashStickheaderAdapter.HeaderViewHolder)header.getTag()).expand(true);
				} else {
					Log.e("wechat","----close---");
					((ListWeChatTrashStickheaderAdapter.HeaderViewHolder)header.getTag()).expand(false);
					mStickyListView.collapse(headerId);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			dismiss();
			break;
		case R.id.btn_fastclean:
			if("微信小视频".equals(titleName)){
				EventAnalytics.onEvent(mContext, "click_chatvideo");
			}else if("聊天语音".equals(titleName)){
				EventAnalytics.onEvent(mContext, "click_chatvoice");
			}else if("下载文件".equals(titleName)){
				EventAnalytics.onEvent(mContext, "click_downloadfile");
			}
			// The selection is read here to decide whether to ask for confirmation, and read again
			// in sure so the delete dialog gets the selection as it stands when the user confirms.
			final List<CleanWxClearInfo> selectCleanList = mAdapter.getSelectCleanList(true);
			if(selectCleanList != null && selectCleanList.size() != 0 ){
				DialogWithTitle dialogFastClean = new DialogWithTitle( mContext,new DialogWithTitle.DialogListener() {
					@Override
					public void sure() {
						final List<CleanWxClearInfo> selectCleanList = mAdapter.getSelectCleanList(true);
						if(selectCleanList != null && selectCleanList.size() != 0 ){
							new DialogWxDelete(mContext, new DialogWxDelete.DialogListener() {

								@Override
								public void cancel() {
									//重新绘制列表
									Logger.i(Logger.TAG, "tester", "CleanWxChatListViewDialog---cancel  ");
									mHandler.sendEmptyMessage(1);
								}
							}).show(selectCleanList);
							// Recorded after the delete dialog is shown; a later confirmation
							// replaces this selection rather than merging with it.
							deleteLists = selectCleanList;
							
						}else{
							Toast.makeText(mContext, R.string.clean_wechat_selet_toast, Toast.LENGTH_SHORT).show();
						}
					}
					
					@Override
					public void cancel() {
				
					}
				});
				dialogFastClean.setDialogTitle(mContext.getString(R.string.clean_dialog));
				dialogFastClean.setDialogContent(mContext.getString(R.string.clean_file_delete_confirm));
				dialogFastClean.show();
			}else{
				Toast.makeText(mContext, R.string.clean_wechat_selet_toast, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void dismiss() {
        // Acts only when the context resolves to the clearing activity; otherwise the dialog just
        // closes.
        if(AppUtil.getActivity(mContext) instanceof CleanWxClearActivity) {
			if (deleteLists != null && deleteLists.size() > 0) {
				((CleanWxClearActivity) mContext).deleteFiles(deleteLists);
			}
			((CleanWxClearActivity) mContext).reData();
		}
		super.dismiss();
	};

	public void showEmptyView() {
		mRl_empty.setVisibility(View.VISIBLE);
	}

	/**
	 * Drops entries whose file no longer exists and sums the sizes of the rest, stepping the index
	 * back after a removal so the shifted next entry is not skipped. Example: for [a missing, b 5
	 * bytes], a is removed at i=0, i goes to -1 and then 0, and b adds 5, so the empty view stays
	 * hidden. It is shown if the remaining sizes sum to zero, or if the list was null or empty.
	 */
	public void reData() {
		if(mData != null && mData.size() > 0  ){
			long newSize = 0l ;
			for(int i=0;i<mData.size();i++){
				File file=new File(mData.get(i).getFilePath());
				if(!file.exists()){//已经被移走或删除
					mData.remove(i);
					i--;
				}else{
					newSize = newSize +  mData.get(i).getSize();
				}
			}
			mAdapter.notifyDataSetChanged();
				if(newSize == 0)
				showEmptyView();
		}else{
			showEmptyView();
		}
	}
}
