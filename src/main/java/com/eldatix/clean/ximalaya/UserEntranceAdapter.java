/*
 * Binds each category entry into one item layout: it loads the cover with Glide and sets the
 * category name. The older UI mode is read on every bind. In that mode the large cover is loaded
 * and the container is painted with one of six gradient backgrounds, chosen by the category's
 * background type. Otherwise the small cover is loaded and the background is left alone.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.common.commonwidget.cornerview.RCImageView;
import com.seldeno.next.util.TextStyleUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.UserCateBean;
import com.eldatix.toutiao.R;

import java.util.List;

public class UserEntranceAdapter extends BaseQuickAdapter {
	private static final String TAG = "SongListCountAdapter";
	private static final int BACKGROUND_TYPE_1  = 1; //绿色渐变分类背景
	private static final int BACKGROUND_TYPE_2  = 2; //蓝色渐变分类背景
	private static final int BACKGROUND_TYPE_3  = 3; //紫色渐变分类背景
	private static final int BACKGROUND_TYPE_4  = 4; //粉色渐变分类背景
	private static final int BACKGROUND_TYPE_5  = 5; //橙色渐变分类背景
	private static final int BACKGROUND_TYPE_6 = 6; //黄色渐变分类背景
	private Context context;

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		// Relies on every holder being a ListViewHolder; the cast throws before bindCategory runs
		// if it is not.
		bindCategory((ListViewHolder) helper, (UserCateBean.CategoryListBean) item);
	}

	public UserEntranceAdapter(List<UserCateBean.CategoryListBean> data, Context context) {
		super(R.layout.item_categories, data);
		this.context = context;
	}

	/**
	 * Starts with no data; the given layout must contain the cover and name ids that
	 * ListViewHolder looks up.
	 */
	public UserEntranceAdapter(int layoutResId, Context context) {
		super(layoutResId);
		this.context = context;
	}

	protected void bindCategory(ListViewHolder holder, UserCateBean.CategoryListBean data) {
		// The parameter is already typed as ListViewHolder, so this only returns early for a null
		// holder.
		if (!(holder instanceof ListViewHolder)) {
			return;
		}
		boolean uiITModeOlder =  PrefsCleanUtil.getInstance().getUiModeOlder();
		if (uiITModeOlder){
			Glide.with(context).load(data.getCoverUrlLarge()).into(holder.coverImage);
			View containerView = holder.getView(R.id.rl_item_categories_container);
			if (containerView != null){
				// A background type outside 1 to 6 matches no case and keeps the container's
				// current background, which a recycled view may carry from another category.
				switch (data.getBackgroundType()){
					case BACKGROUND_TYPE_1:
						containerView.setBackground(TextStyleUtil.getDrawable(R.drawable.shape_rectangle_corners_8dp_gradient_48e193_23b560));
						break;
					case BACKGROUND_TYPE_2:
						containerView.setBackground(TextStyleUtil.getDrawable(R.drawable.shape_rectangle_corners_8dp_gradient_3e7dee_8bc0f8));
						break;
					case BACKGROUND_TYPE_3:
						containerView.setBackground(TextStyleUtil.getDrawable(R.drawable.shape_rectangle_corners_8dp_gradient_6e51f7_998aff));
						break;
					case BACKGROUND_TYPE_4:
						containerView.setBackground(TextStyleUtil.getDrawable(R.drawable.shape_rectangle_corners_8dp_gradient_fa5959_fd8e8e));
						break;
					case BACKGROUND_TYPE_5:
						containerView.setBackground(TextStyleUtil.getDrawable(R.drawable.shape_rectangle_corners_8dp_gradient_f67113_f4ba67));
						break;
					case BACKGROUND_TYPE_6:
						containerView.setBackground(TextStyleUtil.getDrawable(R.drawable.shape_rectangle_corners_8dp_gradient_f5b049_ffd857));
						break;
				}
			}
		}else {
			// Normal mode never resets the container background.
			Glide.with(context).load(data.getCoverUrlSmall()).into(holder.coverImage);
		}
		holder.nameText.setText(data.getCategoryName());

	}

	/**
	 * Looks up the cover and name views once per holder so binds skip repeated lookups; either
	 * stays null if the layout lacks its id.
	 */
	public class ListViewHolder extends BaseViewHolder {
		RCImageView coverImage;
		TextView nameText;


		ListViewHolder(View view) {
			super(view);
			coverImage = (RCImageView) view.findViewById(R.id.iv_categories);
			nameText = (TextView) view.findViewById(R.id.tv_categories);
		}
	}

}
