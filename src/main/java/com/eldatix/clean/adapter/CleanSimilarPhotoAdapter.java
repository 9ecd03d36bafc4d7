/*
 * Shows photos grouped under month headers in an expandable list built on BRVAH's multi-item
 * adapter, with view type 1 for headers and 0 for single photos. Tapping a header expands or
 * collapses it, and its check box pushes its state down to every child. A photo's check box flips
 * that photo and derives the header's state again from all its siblings. Both kinds of change
 * refresh the whole list and report through iClick.click(0), while tapping a photo opens
 * CleanPhotoBigPhotoDialog on its month's photos with the delete and dismiss listeners.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.SimilarPhoto;
import com.eldatix.clean.entity.SimilarPhotoGroup;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.CleanPhotoBigPhotoDialog;
import com.eldatix.toutiao.R;

import java.text.DecimalFormat;
import java.util.List;

public class CleanSimilarPhotoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, com.chad.library.adapter.base.BaseViewHolder> {

    private Context mContext;
    /**
     * Same list object handed to the library, so parent positions from getParentPosition index
     * straight into it.
     */
    List<MultiItemEntity> listData;
    CheckChangeListener iClick;
    DeleteListener iDelete;
    DismissListener iDismiss;
    DecimalFormat mDf1;
    String infoTag;
    public CleanSimilarPhotoAdapter(Context context, List<MultiItemEntity> data,String infoTag, CheckChangeListener iclick, DeleteListener iDelete, DismissListener iDismiss) {
        super(data);
        mContext = context;
        listData = data;
        addItemType(1, R.layout.item_photo_list_head);
        addItemType(0, R.layout.item_clean_wx_pic_only);
        mDf1 = new DecimalFormat("0.0");
        this.infoTag = infoTag;
        this.iClick=iclick;
        this.iDelete = iDelete;
        this.iDismiss = iDismiss;

    }

    /**
     * Parent position of the last photo opened in the big-photo dialog.
     */
    int clickPlace;
    @Override
    protected void convert(final com.chad.library.adapter.base.BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 0:
                final CleanWxClearInfo wxClearInfo = (CleanWxClearInfo) item;
                ImageView pic = (ImageView) helper.getView(R.id.iv_photo_mouth);
                //显示图片
                ImageHelper.displayImage(pic,"file://"+wxClearInfo.getFilePath(), R.drawable.clean_pic_isnot_show,mContext);

                helper.setChecked(R.id.cb_item_check, wxClearInfo.isChecked())
                      .setVisible(R.id.iv_photo_checked,wxClearInfo.isChecked());
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getParentPosition finds the header above this photo. The child index is
                        // the photo's adapter position minus the header's position minus one, so a
                        // header at 4 and a photo at 7 open the dialog on child 2.
                        CleanPhotoMonthHeadInfo cleanPhotoMonthHeadInfo = (CleanPhotoMonthHeadInfo) listData.get(getParentPosition(item));
                        clickPlace =getParentPosition(item);
                        CleanPhotoBigPhotoDialog bigPhotoDialog = new CleanPhotoBigPhotoDialog(mContext,iDelete,iDismiss);
                        bigPhotoDialog.show(cleanPhotoMonthHeadInfo.getSubItems(), helper.getAdapterPosition()-getParentPosition(item) - 1);

                    }
                });

                helper.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        helper.getView(R.id.cb_item_check).performClick();

                    }
                });

                helper.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // -1 means no parent header was found, and then the click changes nothing
                        // at all.
                        int itemPostion = getParentPosition(item);
                        if (itemPostion != -1){
                            wxClearInfo.setChecked(!wxClearInfo.isChecked());
                            CleanPhotoMonthHeadInfo photoInfo = (CleanPhotoMonthHeadInfo) listData.get(itemPostion);
                            if (photoInfo.getSubItems() != null){
                                // The header counts as checked only when every child is checked;
                                // the loop stops at the first unchecked child.
                                boolean isAllcheck = true;
                                for (CleanWxClearInfo contenInfo : photoInfo.getSubItems()){
                                    if (!contenInfo.isChecked()){
                                        isAllcheck = false;
                                        break;
                                    }
                                }
                                photoInfo.setChecked(isAllcheck);
                            }

                            if (iClick != null){
                                iClick.click(0);
                            }
                            notifyDataSetChanged();
                        }
                    }
                });

                break;
            case 1:
                final SimilarPhotoGroup parent = (SimilarPhotoGroup) item;
                String month = "";
                       // Adds 1900 to the year and 1 to the month before display, so year 124 and
                       // month 2 read 2024年3月. The year sum is integer addition because it is
                       // evaluated before any string joins in.
                       month =parent.getYear()+ 1900+"年"+(parent.getMonth()+1)+"月";
                helper.setText(R.id.tv_big_header_name, month)
                   .setChecked(R.id.cb_big_app_header_check, parent.isChecked());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Takes the adapter position at click time, since positions shift as
                        // groups expand and collapse; false is passed as the animate flag.
                        int pos = helper.getAdapterPosition();
                        if (parent.isExpanded()) {
                            collapse(pos,false);
                        } else {
                            expand(pos,false);
                        }
                    }
                });

                helper.getView(R.id.rlt_big_header_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The larger header area forwards to the check box, so both share one
                        // handler.
                        helper.getView(R.id.cb_big_app_header_check).performClick();
                    }
                });

                final CheckBox cb = helper.getView(R.id.cb_big_app_header_check);

                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the group first, then copies its new state to each child that
                        // differs, so checking a header selects all its photos and unchecking
                        // clears them all.
                        parent.setChecked(!parent.isChecked());
                        if (parent.getSubItems() != null){
                            for (SimilarPhoto similarPhoto : parent.getSubItems()){
                                if (similarPhoto.isChecked() != parent.isChecked()){
                                    similarPhoto.setChecked(parent.isChecked());
                                }
                            }
                        }
                        notifyDataSetChanged();
                        if (iClick != null){
                            iClick.click(0);
                        }
                    }
                });
                break;
        }
    }


}
