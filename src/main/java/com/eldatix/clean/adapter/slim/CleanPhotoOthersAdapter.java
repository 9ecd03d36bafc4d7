/*
 * Flat adapter for the photo suggestion categories, one row per category. Each row shows the
 * title, the photo count and a size, using the selected size when it is above zero and the total
 * size otherwise. The thumbnail comes from the first photo of the category's first month head. A
 * tap clears every selection in that category's months, then asks the parent activity to show a
 * content fragment for it.
 */
package com.eldatix.clean.adapter.slim;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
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

public class CleanPhotoOthersAdapter extends BaseQuickAdapter<CleanPhotoSuggestInfo, BaseViewHolder> {
    /**
     * Holds the same list instance that was handed to the base adapter.
     */
    public List<CleanPhotoSuggestInfo> listData;
    /**
     * The pattern keeps one fractional digit, so 12.345 formats as "12.3".
     */
    public DecimalFormat mDf1;
    public int imageHeight = 0;
    private final Context mContext;
    private final CleanPhotoActivityNew mParentActivity;

    public CleanPhotoOthersAdapter(int layoutId, Context context, ArrayList<CleanPhotoSuggestInfo> stringList) {
        super(layoutId, stringList);
        mContext = context;
        listData = stringList;
        mDf1 = new DecimalFormat("0.0");
        // The cast means the context passed in must be a CleanPhotoActivityNew, or construction
        // throws.
        mParentActivity = (CleanPhotoActivityNew) context;
        // Pixel value of 82dp, used as both the decode width and height of the row thumbnail.
        imageHeight = DisplayUtil.dip2px(context, 82.0F);
    }

    @Override
    public void convert(final BaseViewHolder helper, final CleanPhotoSuggestInfo suggestInfo) {
        helper.setText(R.id.tv_photo_filelist_title, suggestInfo.getTitle()).setText(R.id.tv_photo_filelist_number, suggestInfo.getTotalNum() + AppUtil.getString(R.string.pice));
        if (suggestInfo.getSelectSize() > 0) {
            String newValue = AppUtil.formetFileSize(suggestInfo.getSelectSize(), false);
            TextView newValueTv = helper.getView(R.id.tv_photo_filelist_size);
            helper.setText(R.id.tv_photo_filelist_size, newValue);
            // If the formatted size wraps past one line, it is replaced by the two-part value from
            // formetSizeThreeNumberWithUnit, split onto two lines.
            if (newValueTv.getLineCount() > 1) {
                String[] strings = AppUtil.formetSizeThreeNumberWithUnit(suggestInfo.getSelectSize());
                newValueTv.setText(strings[0] + "\n" + strings[1]);
            }
        } else {
            helper.setText(R.id.tv_photo_filelist_size, AppUtil.formetFileSize(suggestInfo.getTotalSize(), false));
        }
        // The default image is set first so a recycled row never keeps a thumbnail from another
        // category when this one has no photo to show.
        helper.setImageResource(R.id.iv_photo_filelist_pic, R.drawable.clean_wxclean_default);
        if (suggestInfo.getList() != null && suggestInfo.getList().size() > 0) {
            // Only the first list element is used, and only when it is a month head with children;
            // its first child must be a CleanWxClearInfo.
            BaseNode baseNode = (BaseNode) suggestInfo.getList().get(0);
            if (baseNode instanceof CleanPhotoMonthHeadInfo) {
                if (baseNode.getChildNode() == null || baseNode.getChildNode().size() == 0) {
                    // A first month with no photos keeps the default thumbnail.
                } else {
                    CleanWxClearInfo info = (CleanWxClearInfo) baseNode.getChildNode().get(0);
                    // The same isUseSAF_ByFile check chooses between a content-Uri load and a File
                    // decode, as in the photo cell.
                    if (AndroidDataPermissionChecker.isUseSAF_ByFile(info.getFilePath())) {
                    	AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(info.getFilePath()), R.drawable.clean_wxclean_default,R.drawable.clean_wxclean_default, (ImageView)helper.getView(R.id.iv_photo_filelist_pic));
                    } else {
                        ImageHelper.displayAlbumFileNoAnim((ImageView) helper.getView(R.id.iv_photo_filelist_pic), new File(info.getFilePath()), getContext(), imageHeight, imageHeight);
                    }
                }
            }
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CleanPhotoContentFragment fragment = new CleanPhotoContentFragment();
                if (suggestInfo.getList() != null && suggestInfo.getList().size() > 0) {
                    // Each month head and all of its photos are unchecked, and the head's selected
                    // size is reset to 0, so the opened fragment starts with nothing selected;
                    // non-head elements are skipped.
                    for (int i = 0; i < suggestInfo.getList().size(); i++) {
                        BaseNode node = (BaseNode) suggestInfo.getList().get(i);
                        if (node instanceof CleanPhotoMonthHeadInfo) {
                            CleanPhotoMonthHeadInfo headInfo = (CleanPhotoMonthHeadInfo) node;
                            headInfo.setChecked(false);
                            headInfo.setSelectSize(0L);
                            if (headInfo.getChildNode() != null && headInfo.getChildNode().size() > 0) {
                                for (int j = 0; j < headInfo.getChildNode().size(); j++) {
                                    BaseNode childNode = headInfo.getChildNode().get(j);
                                    ((CleanWxClearInfo)childNode).setChecked(false);
                                }
                            }
                        }
                    }
                }
                // The fragment is tagged with the category's real name, while the display title
                // goes to the activity along with it.
                fragment.setInfoTag(suggestInfo.getRealName());
                mParentActivity.addFragment(fragment, suggestInfo.getTitle());
            }
        });
    }
}
