/*
 * Binds one photo cell under a month head. It shows the thumbnail, the checked state with an
 * overlay, and a badge for optimal photos. A tap opens the big-photo dialog at this photo's index
 * within its month. The checkbox toggles the photo, sets the head's checked state from whether
 * every sibling is checked, reports click(0) and redraws the adapter.
 */
package com.eldatix.clean.adapter.slim;

import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DeleteCallback;
import com.eldatix.clean.controler.DismissListener;

import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.seldeno.next.common.commonutils.ToastViewUtil;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.toutiao.R;

import util.AndroidDataPermissionChecker;

import java.io.File;
import java.util.List;

public class CleanPhotoItemProvider extends BaseNodeProvider {
    /**
     * Pixel value of 95dp, used as both the decode width and height of the thumbnail.
     */
    private int imageHeight = 0;
    private CheckChangeListener iClick;
    /**
     * The delete and dismiss callbacks are used only to build the big-photo dialog.
     */
    private DeleteCallback iDelete;
    private DismissListener iDismiss;

    public CleanPhotoItemProvider(CheckChangeListener iClick, DeleteCallback iDelete, DismissListener iDismiss) {
        this.iClick = iClick;
        this.iDelete = iDelete;
        this.iDismiss = iDismiss;
        imageHeight = DisplayUtil.dip2px(CleanAppApplication.getInstance(), 95.0F);
    }

    @Override
    public int getItemViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_clean_wx_pic_only;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        if (item instanceof CleanWxClearInfo) {
            CleanWxClearInfo info = (CleanWxClearInfo) item;
            ImageView imageView = helper.getView(R.id.iv_photo_mouth);
            // isUseSAF_ByFile decides between loading the path as a parsed content Uri and
            // decoding it as a File.
            if (AndroidDataPermissionChecker.isUseSAF_ByFile(info.getFilePath())) {
            	AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(info.getFilePath()), R.drawable.clean_wxclean_default,R.drawable.clean_wxclean_default, imageView);
            } else {
                ImageHelper.displayAlbumFileNoAnim((ImageView) helper.getView(R.id.iv_photo_mouth), new File(info.getFilePath()), getContext(), imageHeight, imageHeight);
            }
            CheckBox cb_item_check = helper.getView(R.id.cb_item_check);
            cb_item_check.setChecked(info.isChecked());

            // The overlay's visibility follows the checked state, so it must be reset on every
            // bind of a recycled view.
            helper.setVisible(R.id.iv_photo_checked, info.isChecked());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // findParentNode gives the head's index in the flattened data, and the branch
                    // runs only when it is 0 or more.
                    int parentIndex = getAdapter().findParentNode(item);
                    if (parentIndex >= 0) {
                        if (getAdapter().getData() != null && getAdapter().getData().get(parentIndex) != null) {
                            CleanPhotoMonthHeadInfo cleanPhotoMonthHeadInfo = (CleanPhotoMonthHeadInfo) getAdapter().getData().get(parentIndex);
                            CleanPhotoBigPhotoDialog dialog = new CleanPhotoBigPhotoDialog(getContext(), iDelete, iDismiss);
                            dialog.setShowDeleteDialog(true);
                            // The child index assumes the month's photos sit directly after its
                            // head: with the head at position 4 and this cell at 7, the dialog
                            // opens at index 2 of the head's child list.
                            dialog.show(cleanPhotoMonthHeadInfo.getChildNode(), helper.getAdapterPosition() - parentIndex - 1);
                        }
                    }
                }
            });

            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning false leaves the long click unconsumed whether or not the path
                    // toast was shown.
                    if (Constants.IS_LOG_CONTROLER) {
                        new ToastViewUtil().makeText(getContext(), getContext().getResources().getString(R.string.address) + info.getFilePath(), Toast.LENGTH_LONG).show();
                    }
                    return false;
                }
            });
            // Forwards taps on the box area to the checkbox so both routes share one handler.
            helper.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.getView(R.id.cb_item_check).performClick();
                }
            });

            helper.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CleanWxClearInfo cleanWxClearInfo = (CleanWxClearInfo) item;
                    // Selection changes only when a parent head is found; with pi equal to -1 the
                    // model is left untouched.
                    int pi = getAdapter().findParentNode(item);
                    if (getAdapter().getData() != null && pi != -1) {
                        cleanWxClearInfo.setChecked(!cleanWxClearInfo.isChecked());
                        CleanPhotoMonthHeadInfo dataParent = (CleanPhotoMonthHeadInfo) getAdapter().getData().get(pi);
                        if (dataParent.getChildNode() != null) {
                            boolean isSelect = true;
                            for (BaseNode baseNode2 : dataParent.getChildNode()) {
                                CleanWxClearInfo temp = (CleanWxClearInfo) baseNode2;
                                if (!temp.isChecked()) {
                                    isSelect = false;
                                    break;
                                }
                            }
                            // The head is checked only when every child is checked, and the scan
                            // stops at the first unchecked child; no selected-size total is kept
                            // here.
                            dataParent.setChecked(isSelect);
                        }
                        if (iClick != null) {
                            iClick.click(0);
                        }
                        getAdapter().notifyDataSetChanged();
                    }
                }
            });
            // The optimal badge is set in both branches because cells are recycled between photos.
            if (info.isOptimal()) {
                helper.getView(R.id.img_optimal).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.img_optimal).setVisibility(View.GONE);
            }
        }
    }
}
