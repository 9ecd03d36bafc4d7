/*
 * Lists sort names, drawing the one at selectIndex in the theme color and the others in the
 * color_333333 resource. Older UI mode sets the text size to 16.
 */
package com.eldatix.clean.ximalaya;

import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class AlbumsSortAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

	/**
	 * Index into getData(). setSelectIndex only stores it, so rows recolor only when they are
	 * bound again.
	 */
	private int selectIndex = 0;

	public AlbumsSortAdapter(List<String> data) {
		super(R.layout.item_ximalaya_sort_name, data);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, String s) {
		bindSortName(baseViewHolder,s);
	}

	protected void bindSortName(BaseViewHolder viewHolder, String s) {
		boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
		if(uiModeOlder){
			TextStyleUtil.setTextSize((TextView)viewHolder.getView(R.id.tv_sort_name),16);
		}
		// The row's position comes from indexOf, so every duplicate name gets the index of its
		// first match. With ["hot","new","hot"] and selectIndex 0, both "hot" rows are colored.
		if(selectIndex==getData().indexOf(s)){
			viewHolder.setTextColor(R.id.tv_sort_name,mContext.getResources().getColor(R.color.clean_theme_color));
		}else{
			viewHolder.setTextColor(R.id.tv_sort_name,mContext.getResources().getColor(com.seldeno.next.R.color.color_333333));
		}
		viewHolder.setText(R.id.tv_sort_name,s);
	}

	public int getSelectIndex() {
		return selectIndex;
	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
}
