/*
 * Shows search history rows with a single layout. Each bean is cast to SearchHistoryBean, so any
 * other BaseSearchBean subtype would fail at bind. Tapping a row runs a web search with a
 * "FromSearch" bundle, reports the word and an event, then finishes the listener as an activity,
 * so the SearchListener must be an AppCompatActivity. The delete icon passes the bean to
 * ItemDeleteListener.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.bean.BaseSearchBean;
import com.seldeno.next.bean.SearchHistoryBean;
import com.seldeno.next.callback.ItemDeleteListener;
import com.seldeno.next.callback.SearchListener;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.seldeno.next.util.EventReporter;
import com.seldeno.next.util.ReportHelper;

/**
 * 搜索历史适配器
 */
public class HistoryRecyclerAdapter extends MultiItemRecycleViewAdapter<BaseSearchBean> {
    private ItemDeleteListener deleteListener = null;
    private SearchListener searchListener = null;

    /**
     * Either listener may be null; the matching taps then do nothing.
     */
    public HistoryRecyclerAdapter(Context context, ItemDeleteListener deleteListener, SearchListener searchListener) {
        super(context, new MultiItemTypeSupport<BaseSearchBean>() {
            @Override
            public int getLayoutId(int itemType) {
                return R.layout.recycler_item_history;
            }

            @Override
            public int getItemViewType(int position, BaseSearchBean bean) {
                return 0;
            }
        });

        this.deleteListener = deleteListener;
        this.searchListener = searchListener;
    }

    @Override
    public void convert(final ViewHolderHelper helper, final BaseSearchBean bean) {
        int position = getPosition(helper);
        // The divider shows only where (position - 2) % 2 is 1. Position 3 gives 1 and shows it,
        // position 4 gives 0 and hides it, and position 1 gives -1 in Java and hides it, so only
        // odd positions from 3 upward show it.
        helper.getView(R.id.item_history_divider).setVisibility((position - 2) % 2 == 1 ? View.VISIBLE : View.GONE);
        TextView tvTitle = (TextView) helper.getView(R.id.item_history_title);
        tvTitle.setText(((SearchHistoryBean) bean).getSearchHistory());
        helper.setOnClickListener(R.id.item_history_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a search listener the tap does nothing; nothing is reported and no
                // screen closes.
                if (searchListener != null) {
                    //上报事件
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FromSearch", true);
                    // The stored history text is searched as it stands, with the bundle marking
                    // the search as coming from history.
                    searchListener.searchKeyWordWithWeb(((SearchHistoryBean) bean).getSearchHistory(), bundle, true);
                    ReportHelper.searchWordReport(((SearchHistoryBean) bean).getSearchHistory(), 0);

                    //um统计搜索记录点击
                    EventReporter.onEvent(mContext, "um_search__history_record_click_1070");

                    ((AppCompatActivity) searchListener).finish();
                }
            }
        });
        helper.setOnClickListener(R.id.item_history_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion is left to the listener; this adapter does not remove the item from its
                // own data.
                if (deleteListener != null)
                    deleteListener.onItemDelete(bean);
            }
        });
    }
}
