/*
 * Shows a row of page-range labels, each showing the first and last numbers of one PageParams
 * entry. The label whose page equals choicePage gets the highlight background and white text. The
 * others get the default background and black text. Margins depend on where the item sits in the
 * data list: the first and last labels get an extra edge margin on their outer side. After
 * setChoicePage is called, the rows must be rebound before the new highlight shows.
 */
package com.eldatix.clean.ximalaya;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.seldeno.next.common.commonwidget.CustomTextView;
import com.seldeno.next.util.TextStyleUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.PageParams;
import com.eldatix.toutiao.R;

import java.util.List;

public class SongListCountAdapter extends BaseQuickAdapter {
    private static final String logTag = "SongListCountAdapter";
    private Context context;

    /**
     * Compared as a string with each item's current page. Page "1" is highlighted until
     * setChoicePage changes it.
     */
    private String choicePage = "1";

    public SongListCountAdapter(Context context) {
        super(R.layout.item_songlist_count);
        this.context = context;
        // The margins are converted from dp once per adapter. The field initializers further down
        // run before this constructor body, so these values are not overwritten.
        edgeMargin = DisplayUtil.dip2px(context, 8);
        innerMargin = DisplayUtil.dip2px(context, 4);
    }

    public SongListCountAdapter(List<PageParams> data, Context context) {
        super(R.layout.item_songlist_count, data);
        this.context = context;
        edgeMargin = DisplayUtil.dip2px(context, 8);
        innerMargin = DisplayUtil.dip2px(context, 4);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        ListViewHolder h = (ListViewHolder) helper;
        bindItem(h, (PageParams) item);
    }

    public String getChoicePage() {
        return choicePage;
    }

    public void setChoicePage(String choicePage) {
        this.choicePage = choicePage;
    }

    protected void bindItem(SongListCountAdapter.ListViewHolder holder, PageParams item) {
        if (!(holder instanceof ListViewHolder)) {
            return;
        }

        if (PrefsCleanUtil.getInstance().getUiModeOlder()){
            TextStyleUtil.setTextSize(holder.countView, 16);
        }

        holder.countView.setText(context.getString(R.string.playall_head_end,
                item.getPageSizeHead(), item.getPageSizeEnd()));

        // Uses string equality, so a page value of "01" would not match "1".
        if (choicePage.equals(item.getCurrentPage())) {
            holder.countView.setBackground(context.getResources().getDrawable(R.drawable.list_choice_item));
            holder.countView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.countView.setBackground(context.getResources().getDrawable(R.drawable.list_default_item));
            holder.countView.setTextColor(Color.parseColor("#000000"));
        }

        // indexOf finds the first equal item by scanning the list, so each bind costs time linear
        // in the list length. An item equal to an earlier one gets that earlier position.
        int pos = getData().indexOf(item);
        // The cast requires the label's parent to give it margin layout parameters.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.countView.getLayoutParams();
        // With three items and margins of 8dp and 4dp, the first label gets 12dp left and 4dp
        // right, the last gets 4dp left and 12dp right, and the middle one gets 4dp on both sides.
        // A single item takes the first branch only.
        if (pos == 0) {
            params.leftMargin = edgeMargin + innerMargin;
            params.rightMargin = innerMargin;
        } else if (pos == getData().size() - 1) {
            params.leftMargin = innerMargin;
            params.rightMargin = edgeMargin + innerMargin;
        } else {
            params.leftMargin = innerMargin;
            params.rightMargin = innerMargin;
        }
    }

    /**
     * Declared after the constructors. Their zero initializers still run before any constructor
     * body.
     */
    private int edgeMargin = 0;
    private int innerMargin = 0;

    public class ListViewHolder extends BaseViewHolder {
        CustomTextView countView;

        ListViewHolder(View view) {
            super(view);
            countView = view.findViewById(R.id.tv_count);
        }

    }


}
