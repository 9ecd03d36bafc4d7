/*
 * Binds the month header row of the photo list. It shows a year-month title and a checkbox that
 * mirrors the head's state, and tapping the row expands or collapses that month's photos. Toggling
 * the checkbox flips the head and pushes the new state to every child photo, then redraws the
 * adapter and reports through the listener with 0.
 */
package com.eldatix.clean.adapter.slim;

import com.eldatix.clean.controler.CheckChangeListener;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

public class CleanPhotoHeadProvider extends BaseNodeProvider {
    private CheckChangeListener iClick;

    public CleanPhotoHeadProvider(CheckChangeListener iClick) {
        this.iClick = iClick;
    }

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_list_head;
    }

    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
        // Toggles this head's expansion without animation and with notification, passing 110 along
        // as the refresh payload.
        getAdapter().expandOrCollapse(position, false, true, 110);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        if (item instanceof CleanPhotoMonthHeadInfo) {
            CleanPhotoMonthHeadInfo info = (CleanPhotoMonthHeadInfo) item;
            // The stored year is offset from 1900 and the month is zero-based, so year 124 and
            // month 0 display as 2024 followed by the year string, then 1 followed by the month
            // string.
            helper.setText(R.id.tv_big_header_name, (info.getYear() + 1900) + AppUtil.getString(R.string.year) + (info.getMonth() + 1) + AppUtil.getString(R.string.mouth));
            CheckBox cb_big_app_header_check = helper.getView(R.id.cb_big_app_header_check);
            cb_big_app_header_check.setChecked(info.isChecked());
            // Tapping the area around the checkbox forwards to it, so both routes share the toggle
            // handler below.
            helper.getView(R.id.rlt_big_header_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.getView(R.id.cb_big_app_header_check).performClick();
                }
            });

            helper.getView(R.id.cb_big_app_header_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the head flips, every child photo is set to the head's new state, and
                    // only children that differ are changed. Each child must be a CleanWxClearInfo
                    // or the cast throws.
                    info.setChecked(!info.isChecked());
                    if (info.getChildNode() != null) {
                        for (BaseNode baseNode : info.getChildNode()) {
                            CleanWxClearInfo appItemDataEntity = (CleanWxClearInfo) baseNode;
                            if (appItemDataEntity.isChecked() != info.isChecked()) {
                                appItemDataEntity.setChecked(info.isChecked());
                            }
                        }
                    }
                    // A full redraw lets the visible child cells show their new checked state.
                    getAdapter().notifyDataSetChanged();
                    if (iClick != null) {
                        iClick.click(0);
                    }
                }
            });
        }
    }
}
