/*
 * Binds a grouped, expandable list of chat pictures in which each header row owns a list of
 * picture rows, and keeps their check states in step. Ticking a picture recomputes its header's
 * state and reports the file to the hosting CleanWxClearActivity. Ticking a header applies its
 * state to every child and posts each child on the EventBus. After each change the dialog is asked
 * to refresh its header size, and the whole list is redrawn. Tapping a header expands or collapses
 * its group, and tapping a picture opens it in a PhotoDialog.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanWxClearActivity;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.CleanWxPicHeadInfo;
import com.eldatix.clean.entity.PhotoEventBusInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.CleanWxChatPicListDialog;
import com.eldatix.clean.view.PhotoDialog;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

public class CleanWxpicListExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

	private Context mContext;
	List<MultiItemEntity> listData;
	private DecimalFormat mDf1;
	public static final int TYPE_PIC = 0;
	public static final int TYPE_HEAD = 1;
	/**
	 * A single instance is reused and overwritten for every toggle, so each receiver gets the same
	 * object carrying the latest path, state and size.
	 */
	PhotoEventBusInfo mPhotoEventBusInfo = new PhotoEventBusInfo();
	CleanWxChatPicListDialog mCleanWxChatPicListDialog;

	public CleanWxpicListExpandableItemAdapter(Context context, List<MultiItemEntity> data, CleanWxChatPicListDialog cleanWxChatPicListDialog) {
		super(data);

		mContext = context;
		listData = data;
		mCleanWxChatPicListDialog = cleanWxChatPicListDialog;
		// Each row type maps to its own layout, and convert switches on these same keys.
		addItemType(TYPE_HEAD, R.layout.clean_wx_pic_header);
		addItemType(TYPE_PIC, R.layout.item_photo_month);

		// Keeps exactly one decimal digit for the sizes built in changeSize2StringXX.
		mDf1 = new DecimalFormat("0.0");
	}

	@Override
	protected void convert(BaseViewHolder helper, final MultiItemEntity item) {

		switch (helper.getItemViewType()) {
			case TYPE_PIC:

				final CleanWxClearInfo info = (CleanWxClearInfo) item;//得到item数据
				ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_photo_mouth), "file://" + info.getFilePath(),
					R.drawable.clean_pic_isnot_show, mContext);
				helper.setChecked(R.id.cb_item_check, info.isChecked());

				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The header is found by the item's parent position, and the child index
						// is that position subtracted from the row's own, minus one: a header at 3
						// and a picture at 5 give index 1.
						CleanWxPicHeadInfo cleanWxPicHeadInfo = (CleanWxPicHeadInfo) listData.get(getParentPosition(item));
						// index of the picture inside its group
						new PhotoDialog(mContext, mCleanWxChatPicListDialog).show(cleanWxPicHeadInfo,
							helper.getAdapterPosition() - getParentPosition(item) - 1);
					}
				});

				helper.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Taps on the whole box are forwarded to the checkbox, so the toggle logic
						// lives in one listener.
						helper.getView(R.id.cb_item_check).performClick();
					}
				});

				helper.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						CleanWxClearInfo subItem = (CleanWxClearInfo) item;
						subItem.setChecked(!subItem.isChecked());

						//当选中当前子项的时候，更新所属父项的选中信息
						int position = getParentPosition(subItem);

						CleanWxPicHeadInfo cleanWxPicHeadInfo = (CleanWxPicHeadInfo) listData.get(position);

						mPhotoEventBusInfo.setPath(subItem.getFilePath());
						mPhotoEventBusInfo.setChecked(subItem.isChecked());
						mPhotoEventBusInfo.setSize(subItem.getSize());

						// The activity is told only when the context resolves to
						// CleanWxClearActivity; elsewhere the toggle changes only the list's own
						// state.
						if (AppUtil.getActivity(mContext) instanceof CleanWxClearActivity) {
							((CleanWxClearActivity) AppUtil.getActivity(mContext)).changeDataState(mPhotoEventBusInfo);
						}

						if (cleanWxPicHeadInfo.getSubItems() != null) {

							// The header ends up checked only if every sibling is checked, so a
							// single unchecked picture clears it.
							boolean isAllSubChecked = true;
							for (CleanWxClearInfo subInfo : (List<CleanWxClearInfo>)cleanWxPicHeadInfo.getSubItems()) {
								if (!subInfo.isChecked()) {
									isAllSubChecked = false;
								}
							}

							cleanWxPicHeadInfo.setChecked(isAllSubChecked);
						}

						mCleanWxChatPicListDialog.setHeadSizeChange();

						// A full redraw is needed because the header row, not only this row, may
						// have changed.
						notifyDataSetChanged();
					}
				});

				break;
			case TYPE_HEAD:

				final CleanWxPicHeadInfo cleanWxPicHeadInfo = (CleanWxPicHeadInfo) item;
				helper.setText(R.id.tv_header_name, cleanWxPicHeadInfo.getTitle());
				helper.setImageResource(R.id.iv_wx_pic_expand, cleanWxPicHeadInfo.isExpanded() ? R.drawable.cleanapp_icon_close : R.drawable.cleanapp_icon_expand);
				helper.setChecked(R.id.cb_app_header_check, cleanWxPicHeadInfo.isChecked());
				// Green when getTextColor is true, otherwise grey; the branch below also prefixes
				// the size with the clean_music_select text.
				helper.setTextColor(R.id.tv_trash_header_size, cleanWxPicHeadInfo.getTextColor() ? Color.parseColor("#00a73c") : Color.parseColor("#999999"));
				if (cleanWxPicHeadInfo.getTextColor()){
					helper.setTextColor(R.id.tv_trash_header_size, Color.parseColor("#00a73c"));
					helper.setText(R.id.tv_trash_header_size, mContext.getString(R.string.clean_music_select)+changeSize2StringXX(cleanWxPicHeadInfo.getSize()));
				}else{
					helper.setText(R.id.tv_trash_header_size, changeSize2StringXX(cleanWxPicHeadInfo.getSize()));
				}
				helper.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read at click time, since rows shift as groups expand or
						// collapse.
						int pos = helper.getAdapterPosition();

						if (cleanWxPicHeadInfo.isExpanded()) {
							collapse(pos);
						} else {
							expand(pos);
						}
					}
				});

				helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						helper.getView(R.id.cb_app_header_check).performClick();
					}
				});

				helper.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						cleanWxPicHeadInfo.setChecked(!cleanWxPicHeadInfo.isChecked());

						if (cleanWxPicHeadInfo.getSubItems() != null) {
							// Each child is set to the header's new state and posted on its own,
							// reusing the one shared event object.
							for (CleanWxClearInfo wx : (List<CleanWxClearInfo>)cleanWxPicHeadInfo.getSubItems()) {
								wx.setChecked(cleanWxPicHeadInfo.isChecked());

								mPhotoEventBusInfo.setPath(wx.getFilePath());
								mPhotoEventBusInfo.setChecked(wx.isChecked());
								mPhotoEventBusInfo.setSize(wx.getSize());
								EventBus.getDefault().post(mPhotoEventBusInfo);
							}
							mCleanWxChatPicListDialog.setHeadSizeChange();
							notifyDataSetChanged();

						}
					}
				});

				break;
		}

	}



	/**
	 * For example, 2048 gives "2.0kB", 5242880 gives "5.0MB" and 2147483648 gives "2.0GB".
	 */
	public String changeSize2StringXX(long size){//判断文件大小，决定字段显示
		String ret;
		// -1 shows a fixed literal label and 0 shows the clean_no_wx_garbage string; only positive
		// sizes are formatted.
		if (size == -1) {
			ret = "\u672a\u626b\u63cf";
		} else if (size == 0) {
			ret = mContext.getString(R.string.clean_no_wx_garbage);
		}else {
			if ((size) <= 1024) {
				ret = (size) + "B";
			} else if ((size) <= 1024 * 1000) {//<=1000KB
				float a = (float) size / 1024;
				ret = mDf1.format(a) + "kB";//1.0
			} else if ((size) <= 1024 * 1000 * 1000) {//<=1000MB
				// Shifting right by 10 first divides by 1024 with truncation, and the float
				// division then yields megabytes.
				float a = (float) (size >> 10) / 1024;
				ret = mDf1.format(a) + "MB";//1.0
			} else {//>1000MB
				float a = (float) (size >> 20) / 1024;
				ret = mDf1.format(a) + "GB";//1.0
			}
		}
		return ret;
	}



}
