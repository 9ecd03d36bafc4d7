/*
 * Tree adapter for the notification list that also serves as an ItemTouchListener, so swiping a
 * row removes it from the flat data. Head nodes and NotifyViewBean nodes map to two providers, and
 * the item provider gets the same DeleteCallback the adapter keeps. After a removal succeeds, the
 * callback is told and NotifyPushDataUtil is called. If the removal throws, the list is only
 * refreshed and neither of those runs.
 */
package com.eldatix.clean.adapter.notifyclean;

import com.eldatix.clean.controler.ItemTouchListener;
import com.eldatix.clean.controler.DeleteCallback;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.eldatix.clean.entity.CleanNotifyListHeadInfo;
import com.eldatix.clean.entity.NotifyViewBean;
import com.eldatix.toutiao.wxapi.NotifyCleanService;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.toutiao.R;

import util.LogTags;

import java.util.List;

public class CleanNotifyListAdapter extends BaseNodeAdapter implements ItemTouchListener {

	public static final int TYPE_HEAD = 0;
	public static final int TYPE_PIC = 1;

	private final Context mContext;

	public DeleteCallback mIDelete;

	public CleanNotifyListAdapter(Context mContext, List<BaseNode> data, DeleteCallback iDelete) {
		setList(data);
		this.mContext = mContext;

		addNodeProvider(new CleanNotifyHeadProvider());
		addNodeProvider(new CleanNotifyItemProvider(iDelete));
		addChildClickViewIds(R.id.iv_more);
		mIDelete = iDelete;
	}

	@Override
	public int getItemType(@NonNull List<? extends BaseNode> data, int position) {
		BaseNode baseNode = data.get(position);
		if (baseNode instanceof CleanNotifyListHeadInfo) {
			return TYPE_HEAD;
		} else if (baseNode instanceof NotifyViewBean) {
			return TYPE_PIC;
		}
		// Nodes of any other class map to -1, which no registered provider renders.
		return -1;
	}

	/**
	 * Drag moves are accepted but ignored, so the data order never changes.
	 */
	@Override
	public void onItemMove(int fromPosition, int toPosition) {
	}

	//通知条目消除
	@Override
	public void onItemDismiss(int position) {
		String tag = LogTags.TAG;
		try {
			// Removing a header removes each of its children that is present in the flat list,
			// then the header itself. NotifyCleanService.notifyNumber
			// drops by one per child.
			BaseNode baseNode = getData().get(position);
			if (baseNode instanceof CleanNotifyListHeadInfo) {
				CleanNotifyListHeadInfo item = (CleanNotifyListHeadInfo) getData().get(position);
				if(item != null && item.getChildNode() != null){
					for (int j = 0; j < item.getChildNode().size(); j++) {
						NotifyCleanService.notifyNumber -= 1;
						getData().remove(item.getChildNode().get(j));
					}
					item.getChildNode().clear();
				}
				// The children are removed by object first, so the header is still at this index
				// as long as they sit after it in the flat list.
				getData().remove(position);
			} else if (baseNode instanceof NotifyViewBean) {
				NotifyViewBean notifyViewBean = (NotifyViewBean) baseNode;
				CleanNotifyListHeadInfo parent = notifyViewBean.getParentHead();
				// A bean without a parent head throws here, which leads to the catch block: the
				// list refreshes and no callback is made.
				parent.getChildNode().remove(notifyViewBean);
				getData().remove(position);
				NotifyCleanService.notifyNumber -= 1;
				// Dropping the last child also drops its head. For example, a head with one child
				// loses both rows while notifyNumber falls by one.
				if (parent.getChildNode() == null || parent.getChildNode().size() == 0) {
					getData().remove(parent);
				}
			}
			// A full refresh is used because one swipe can remove several rows, for example a head
			// together with its children.
			notifyDataSetChanged();
		} catch (Exception e) {
			Log.e(tag, "onItemDismiss failed", e);
			notifyDataSetChanged();
			return;
		}
		if (mIDelete != null) {
			// The callback always receives 0, as with a tap on an item.
			mIDelete.delete(0);
		}
		NotifyPushDataUtil.sendNotifyManager(mContext);
	}
}
