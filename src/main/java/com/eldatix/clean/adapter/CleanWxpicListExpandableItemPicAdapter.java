/*
 * Binds CleanWxClearInfo items to photo grid cells (item_clean_wx_pic_only). Each cell shows a
 * thumbnail loaded from the file path, a checkbox with a checked overlay, and a size overlay for
 * three item types. Toggling a cell stores the new state in the item, rebinds that cell and
 * reports its layout position to the CheckChangeListener.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanWxpicListExpandableItemPicAdapter extends BaseQuickAdapter<CleanWxClearInfo, BaseViewHolder> {

    List<CleanWxClearInfo> listData;
    private Context mContext;
    DecimalFormat mDf1;
    DismissListener iDismiss;
    int who;

    CheckChangeListener iClick;

    public CleanWxpicListExpandableItemPicAdapter(Context context,
                                                  List<CleanWxClearInfo> list, int who, CheckChangeListener iClick, DismissListener iDismiss) {
        super(R.layout.item_clean_wx_pic_only, list);
        mContext = context;
        listData = list;
        mDf1 = new DecimalFormat("0.0");
        this.who = who;
        this.iClick = iClick;
        this.iDismiss = iDismiss;


    }

    @Override
    protected void convert(final BaseViewHolder holder, final CleanWxClearInfo info) {
        ImageHelper.displayImageNoAnim((ImageView) holder.getView(R.id.iv_photo_mouth), "file://" + info.getFilePath(), R.drawable.clean_pic_isnot_show, mContext);
        // The checked overlay is visible only while the item is checked; since the click handler
        // calls notifyItemChanged, it follows each toggle.
        holder.setChecked(R.id.cb_item_check, info.isChecked()).setGone(R.id.iv_photo_checked, info.isChecked());
        // types 10, 107 and 112 show the size overlay
        if (info.getType()==10||info.getType()==107||info.getType()==112){
            holder.setVisible(R.id.v_item_video_bg,true)
                    .setVisible(R.id.rl_wx_video_text,true)
                    .setText(R.id.tv_wx_video_text, AppUtil.formetFileSize(info.getSize(), false));
        } else {
            // Other types hide the overlay explicitly, because a recycled cell may still show it
            // from a previous item.
            holder.setVisible(R.id.v_item_video_bg,false)
                    .setVisible(R.id.rl_wx_video_text,false);
        }


        // The long press is registered only when Constants.PRIVATE_LOG_CONTROLER is true; it
        // toasts the path and creation time and returns false so the press is not consumed.
        if (Constants.PRIVATE_LOG_CONTROLER){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String st1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(info.getTime()));
                    Toast.makeText(mContext, info.getFilePath()+"  创建时间  "+st1,Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }

        // A tap anywhere on the cell forwards to the checkbox, so there is a single update route.
        holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getView(R.id.cb_item_check).performClick();
            }
        });

        // The listener is re-registered on each bind because cells are recycled. The CheckBox has
        // already toggled when onClick runs, so isChecked is the new state.
        holder.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean checked = ((CheckBox)holder.getView(R.id.cb_item_check)).isChecked();
                info.setChecked(checked);
                notifyItemChanged(holder.getLayoutPosition());
                if (iClick!=null){
                    iClick.click(holder.getLayoutPosition());
                }
            }
        });
    }




}
