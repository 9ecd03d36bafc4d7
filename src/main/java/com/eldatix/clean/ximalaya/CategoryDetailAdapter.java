/*
 * Shows category names with one of them highlighted. The entry whose index in getData() equals
 * selectIndex gets the theme color and a visible v_flag marker. The others get the
 * clean_color_666666 color and a hidden marker. Older UI mode sets the name to size 18 and bold.
 * Rows are bound through ListViewHolder, which caches the tv_tag text view.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.UserCateBean;
import com.eldatix.toutiao.R;

public class CategoryDetailAdapter extends BaseQuickAdapter<UserCateBean.CategoryListBean, BaseViewHolder> {

	private static final String TAG = "SongListCountAdapter";
	/**
	 * Defaults to the first row. setSelectIndex does not refresh the list, so rows recolor only
	 * after they are bound again.
	 */
	private int selectIndex = 0;


	private Context context;

	public CategoryDetailAdapter(Context context) {
		super(R.layout.item_category_name);
		this.context = context;

	}


	@Override
	protected void convert(BaseViewHolder baseViewHolder, UserCateBean.CategoryListBean o) {
		// convert casts the holder to ListViewHolder, so the holders the framework creates must be
		// of that type; any other type throws ClassCastException here.
		bindCategory((ListViewHolder) baseViewHolder,o);
	}





	protected void bindCategory(ListViewHolder holder, UserCateBean.CategoryListBean bean) {
		if(!(holder instanceof ListViewHolder)){
			return ;
		}

		boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
		if(uiModeOlder){
			TextStyleUtil.setTextSize(holder.nameView,18);
			TextStyleUtil.setBoldText(holder.nameView);
		}
		holder.nameView.setText(bean.getCategoryName());
		// Through indexOf, two equal beans both take the index of the first one.
		if(getData().indexOf(bean)==selectIndex){
			holder.nameView.setTextColor(mContext.getResources().getColor(R.color.clean_theme_color));
			holder.setVisible(R.id.v_flag,true);
		}else{
			holder.nameView.setTextColor(mContext.getResources().getColor(R.color.clean_color_666666));
			holder.setVisible(R.id.v_flag,false);
		}

	}

	public void setSelectIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}
	public int getSelectIndex() {
		return selectIndex;
	}

	public class ListViewHolder extends BaseViewHolder {
		TextView nameView;

		ListViewHolder(View itemView) {
			super(itemView);
			nameView = (TextView) itemView.findViewById(R.id.tv_tag);
		}
	}
}
