package com.eldatix.clean.similarpic;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.controler.CleanPageListener;
import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.ListClickCallback;
import com.eldatix.toutiao.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

/**
 * The similar groups: a full-width date header per group (tap folds it, its box checks the whole group)
 * and a grid cell per picture (tap checks it; the kept best picture is marked).
 */
public class CleanSimilarPicAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private final ListClickCallback listClickCallback;
    private final CleanPageListener pageListener;
    private final RequestManager glideRequest;

    public CleanSimilarPicAdapter(Activity activity, List<MultiItemEntity> data, ListClickCallback listClickCallback,
                                  DeleteListener deleteListener, CleanPageListener pageListener,
                                  RequestManager glideRequest, int type) {
        super(data);
        this.mContext = activity;
        this.listClickCallback = listClickCallback;
        this.pageListener = pageListener;
        this.glideRequest = glideRequest;
        addItemType(SimilarPicGroupEntity.TYPE_GROUP, R.layout.clean_similar_pic_item_head);
        addItemType(CleanSimilarPicItemInfo.TYPE_PIC, R.layout.clean_similar_pic_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof SimilarPicGroupEntity) {
            final SimilarPicGroupEntity group = (SimilarPicGroupEntity) item;
            helper.setText(R.id.tv_big_header_name, group.getYear() + 1900 + "年" + (group.getMonth() + 1) + "月" + group.getDay() + "日");
            final CheckBox checkBox = helper.getView(R.id.cb_big_app_header_check);
            checkBox.setChecked(group.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    group.setChecked(!group.isChecked());
                    for (CleanSimilarPicItemInfo child : group.getSubItems()) {
                        child.setChecked(group.isChecked());
                    }
                    notifyDataSetChanged();
                    listClickCallback.click(0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            helper.getView(R.id.rlt_big_header_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox.performClick();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            helper.getView(R.id.rlt_big_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                    if (group.isExpanded()) {
                        collapse(position, false);
                    } else {
                        expand(position, false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else if (item instanceof CleanSimilarPicItemInfo) {
            final CleanSimilarPicItemInfo info = (CleanSimilarPicItemInfo) item;
            ImageView imageView = helper.getView(R.id.iv_similar_pic);
            glideRequest.load(new File(info.getFilePath())).into(imageView);
            helper.setChecked(R.id.cb_similar_pic, info.isChecked());
            helper.setGone(R.id.tv_similar_pic_optimal, info.isOptimal());
            View.OnClickListener toggle = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(!info.isChecked());
                    // dismiss() sets each group's box from its pictures and recounts the selection.
                    pageListener.dismiss(helper.getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };
            helper.getView(R.id.cb_similar_pic).setOnClickListener(toggle);
            helper.itemView.setOnClickListener(toggle);
        }
    }
}
