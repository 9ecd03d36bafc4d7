/*
 * Renders TagBean chips. A real tag shows its name with selected or normal colors and backgrounds,
 * using older-mode drawables when that preference is on. A placeholder entry only reserves a fixed
 * 50dp width. The first item in the data gets a 16dp left margin, and every other item gets 4dp.
 */
package com.eldatix.clean.ximalaya;

import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.TagBean;
import com.eldatix.toutiao.R;

import java.util.List;

public class CateTagFilterAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

	/**
	 * 50dp is converted to pixels once, in the constructor, using the application context.
	 */
	int placeholderWidth  =0;
	public CateTagFilterAdapter(int layoutResId, List data) {
		super(layoutResId, data);
		placeholderWidth = DisplayUtil.dip2px(CleanAppApplication.getInstance(),50);
	}

	@Override
	protected void convert(BaseViewHolder baseViewHolder, TagBean bean) {
		bindTag(baseViewHolder,bean);
	}



	protected void bindTag(BaseViewHolder holder, TagBean bean) {
		TextView tv_tag = holder.getView(R.id.tv_tag);

		boolean uiModeOlder = PrefsCleanUtil.getInstance().getUiModeOlder();
		if (uiModeOlder) {
			TextStyleUtil.setTextSize(tv_tag, 16);
		}
		// The params object is edited in place with no setLayoutParams call, so the new width and
		// margin apply when the row is laid out after binding.
		ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) tv_tag.getLayoutParams());
		// Placeholders get only the fixed width, with no text, color or background. Real tags
		// wrap their content.
		if(bean.isPlaceHolder){
			layoutParams.width = placeholderWidth;
		}else {
			layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			holder.setText(R.id.tv_tag, bean.tag_name);
			// The selected state uses the theme color and a selected background. Both branches
			// pick the older-mode drawable when that preference is on.
			if (bean.isSelected) {
				holder.setTextColor(R.id.tv_tag,mContext.getResources().getColor(R.color.clean_theme_color));
				if (uiModeOlder) {
					holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_ximalaya_tag_selected_older);
				} else {
					holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_ximalaya_tag_selected);
				}

			} else {
				holder.setTextColor(R.id.tv_tag,mContext.getResources().getColor(com.seldeno.next.R.color.color_333333));
				if (uiModeOlder) {
					holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_ximalaya_tag_normal_older);
				} else {
					holder.setBackgroundRes(R.id.tv_tag, R.drawable.bg_ximalaya_tag_normal);
				}
			}
		}

		// The position comes from indexOf, so any bean equal to the first item also gets the 16dp
		// margin.
		if(getData().indexOf(bean)==0){
			layoutParams.leftMargin = DisplayUtil.dip2px(mContext,16);
		}else{
			layoutParams.leftMargin = DisplayUtil.dip2px(mContext,4);
		}
	}
}
