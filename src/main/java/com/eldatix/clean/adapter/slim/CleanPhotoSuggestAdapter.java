/*
 * Binds each photo-cleaning suggestion card with a size line, a title and description, and up to
 * four thumbnails taken from the card's month groups. Each card gets a fixed icon only when its
 * title matches one of two string resources. For each thumbnail, isUseSAF_ByFile decides whether
 * the path is loaded as a Uri through AndroidDataPermissionChecker or as a File through
 * ImageHelper. Tapping a card that has thumbnails logs an analytics event for the two known
 * titles, then asks the parent activity to push a CleanPhotoContentFragment tagged with the card's
 * real name.
 */
package com.eldatix.clean.adapter.slim;

import com.eldatix.clean.umeng.UmengAnalytics;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.fragment.CleanPhotoContentFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import util.AndroidDataPermissionChecker;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CleanPhotoSuggestAdapter extends BaseQuickAdapter<CleanPhotoSuggestInfo, BaseViewHolder>{

	private final Context mContext;// 上下文对象
	/**
	 * Holds the same list reference the constructor hands to the superclass.
	 */
	public List<CleanPhotoSuggestInfo> listData;
	private final CleanPhotoActivityNew mParentActivity;
	/**
	 * 格式化类
	 */
	public DecimalFormat mDf1;
	public String infoTag;

	public CleanPhotoSuggestAdapter(int layoutResId, Context mContext, ArrayList<CleanPhotoSuggestInfo> data, String type) {
		super(layoutResId, data);
		this.mContext = mContext;
		this.listData = data;
		this.mDf1 = new DecimalFormat("0.0");
		this.infoTag = type;
		// The Context must be a CleanPhotoActivityNew, or this cast throws ClassCastException at
		// construction.
		this.mParentActivity = (CleanPhotoActivityNew) mContext;
		// Half of what DisplayUtil.dip2px returns for 80. It is used as both the width and the
		// height when decoding each File thumbnail.
		imageHeight = DisplayUtil.dip2px(mContext, 80) / 2;
	}

	/**
	 * Field initializers run before the constructor body, so the value assigned in the constructor
	 * is the one kept.
	 */
	public int imageHeight = 0;

	@Override
	public void convert(final BaseViewHolder holder, final CleanPhotoSuggestInfo suggestInfo) {
		// A card with a selection shows the selected size in the theme colour. Otherwise it shows
		// the total size in opaque grey.
		if(suggestInfo.getSelectSize() > 0){
			holder.setText(R.id.tv_photo_filelist_size , AppUtil.formetFileSizeNotFond(suggestInfo.getSelectSize()))
			.setTextColor(R.id.tv_photo_filelist_size , mContext.getResources().getColor(R.color.clean_theme_color));
		} else {
			holder.setText(R.id.tv_photo_filelist_size , AppUtil.formetFileSizeNotFond(suggestInfo.getTotalSize()))
			.setTextColor(R.id.tv_photo_filelist_size , 0xff999999);
		}
		// The screenshot card's count line shows the can-save text, the total count and the unit
		// string, for example with totalNum 12. With a count of zero it falls back to a second
		// string.
		if(AppUtil.getString(R.string.phone_jt).equals(suggestInfo.getTitle())){
			holder.setImageResource(R.id.iv_photo_filelist_pic, R.drawable.clean_photo_screen_shot)
			.setText(R.id.tv_photo_filelist_title, suggestInfo.getTitle())
			.setText(R.id.tv_photo_filelist_number, suggestInfo.getTotalNum() > 0 ? (AppUtil.getString(R.string.clean_unused_pic_can_save) +suggestInfo.getTotalNum() + AppUtil.getString(R.string.pice)) : AppUtil.getString(R.string.clean_unused_pic_can_save1));
		} else if(AppUtil.getString(R.string.old_sg).equals(suggestInfo.getTitle())) {
			holder.setImageResource(R.id.iv_photo_filelist_pic, R.drawable.clean_photo_old_time)
			.setText(R.id.tv_photo_filelist_title, suggestInfo.getTitle())
			.setText(R.id.tv_photo_filelist_number, suggestInfo.getDesc());	
		} else {
			// Cards matching neither title get no image resource set here.
			holder.setText(R.id.tv_photo_filelist_title, suggestInfo.getTitle())
			.setText(R.id.tv_photo_filelist_number, suggestInfo.getDesc());
		}
		List<CleanWxClearInfo> startImages = new ArrayList<>();
		if(suggestInfo.getList() != null && suggestInfo.getList().size() > 0){
			for (int i = 0; i < suggestInfo.getList().size(); i++) {
				// Only month-group nodes contribute thumbnails, and other entries in the list are
				// skipped.
				if(suggestInfo.getList().get(i) instanceof CleanPhotoMonthHeadInfo){
					if(((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getChildNode() != null && ((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getChildNode().size() > 0){
						for (int j = 0; j < ((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getChildNode().size(); j++) {
							// The check admits a fifth image, because it adds while the size is
							// still 4. Only indexes 0 to 3 are read below.
							if(startImages.size() <= 4){
								// Every child of a month group must be a CleanWxClearInfo, or this
								// cast throws out of convert.
								startImages.add((CleanWxClearInfo)((CleanPhotoMonthHeadInfo)suggestInfo.getList().get(i)).getChildNode().get(j));
							} else {
								break;
							}
						}
					}
				}
			}
		}
		
		// Holders are recycled, so the empty case must hide every slot and clear the listener.
		// Otherwise a previous binding's images and click would stay on this card.
		if(startImages.size() == 0){
			holder.setGone(R.id.iv_clean_photo_suggest_1, true);
			holder.setGone(R.id.iv_clean_photo_suggest_2, true);
			holder.setGone(R.id.iv_clean_photo_suggest_3, true);
			holder.setGone(R.id.iv_clean_photo_suggest_4, true);
			holder.itemView.setOnClickListener(null);
			return;
		}
		// A missing image throws and the slot is hidden in the catch block
		try {
			if (AndroidDataPermissionChecker.isUseSAF_ByFile(startImages.get(0).getFilePath())) {
				AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(startImages.get(0).getFilePath()), R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, holder.getView(R.id.iv_clean_photo_suggest_1));
			}else {
				ImageHelper.displayAlbumFileNoAnim(((ImageView)holder.getView(R.id.iv_clean_photo_suggest_1)), new File(startImages.get(0).getFilePath()),getContext(),imageHeight,imageHeight);
			}
			// Visibility is restored explicitly because a recycled holder may have this slot
			// hidden from an earlier binding.
			holder.setGone(R.id.iv_clean_photo_suggest_1, false);
		} catch (Exception e) {
			holder.setGone(R.id.iv_clean_photo_suggest_1, true);
		}
		try {
			if (AndroidDataPermissionChecker.isUseSAF_ByFile(startImages.get(1).getFilePath())) {
				AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(startImages.get(1).getFilePath()), R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, holder.getView(R.id.iv_clean_photo_suggest_2));
			}else {
				ImageHelper.displayAlbumFileNoAnim((ImageView)holder.getView(R.id.iv_clean_photo_suggest_2), new File(startImages.get(1).getFilePath()),getContext(),imageHeight,imageHeight);
			}
			holder.setGone(R.id.iv_clean_photo_suggest_2, false);
		} catch (Exception e) {
			holder.setGone(R.id.iv_clean_photo_suggest_2, true);
		}
		// With two images, get(2) and get(3) throw IndexOutOfBoundsException, so slots 3 and 4 end
		// up hidden while slots 1 and 2 are shown.
		try {
			if (AndroidDataPermissionChecker.isUseSAF_ByFile(startImages.get(2).getFilePath())) {
				AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(startImages.get(2).getFilePath()), R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, holder.getView(R.id.iv_clean_photo_suggest_3));
			}else {
				ImageHelper.displayAlbumFileNoAnim((ImageView)holder.getView(R.id.iv_clean_photo_suggest_3), new File(startImages.get(2).getFilePath()),getContext(),imageHeight,imageHeight);
			}
			holder.setGone(R.id.iv_clean_photo_suggest_3, false);
		} catch (Exception e) {
			holder.setGone(R.id.iv_clean_photo_suggest_3, true);
		}
		try {
			if (AndroidDataPermissionChecker.isUseSAF_ByFile(startImages.get(3).getFilePath())) {
				AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(startImages.get(3).getFilePath()), R.drawable.clean_wxclean_default, R.drawable.clean_wxclean_default, holder.getView(R.id.iv_clean_photo_suggest_4));
			}else {
				ImageHelper.displayAlbumFileNoAnim((ImageView)holder.getView(R.id.iv_clean_photo_suggest_4), new File(startImages.get(3).getFilePath()),getContext(),imageHeight,imageHeight);
			}
			holder.setGone(R.id.iv_clean_photo_suggest_4, false);
		} catch (Exception e) {
			holder.setGone(R.id.iv_clean_photo_suggest_4, true);
		}

		// A listener is set only after at least one thumbnail was found.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {

		    	// Titles other than these two open the fragment without logging an event.
		    	if(AppUtil.getString(R.string.phone_jt).equals(suggestInfo.getTitle())){
		    		UmengAnalytics.onEvent(("clean_picture_screenshot_click"));
		    	} else if(AppUtil.getString(R.string.old_sg).equals(suggestInfo.getTitle())) {
		    		UmengAnalytics.onEvent(("clean_picture_oldtimes_click"));
		    	}
		    	CleanPhotoContentFragment mContentFragment=new CleanPhotoContentFragment();
		    	// The fragment is keyed by the real name, while the displayed title becomes the
		    	// second argument to addFragment.
		    	mContentFragment.setInfoTag(suggestInfo.getRealName());
		    	mParentActivity.addFragment(mContentFragment,suggestInfo.getTitle());
		    }
		});
	}

}
