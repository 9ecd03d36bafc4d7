package com.syrolia.market.search.adapter;

import android.content.Context;
import android.view.View;

import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.CommonRecycleViewAdapter;
import com.syrolia.market.R;
import com.syrolia.market.search.bean.HotkeyList;

import java.util.ArrayList;

/**
 * Keywords of one group of the search page ("hot", "app" or "game"); tapping one searches it.
 */
public class RecmmdRecyclerAdapter extends CommonRecycleViewAdapter<HotkeyList.HotkeyInfo> {

    /** Asked to search the tapped keyword. */
    public interface ClickToSearchListener {
        void onClickToSearch(ViewHolderHelper viewHolderHelper, HotkeyList.HotkeyInfo hotKey);
    }

    private final String group;
    private ClickToSearchListener clickToSearchListener;

    public RecmmdRecyclerAdapter(Context context, String group) {
        super(context, R.layout.market_search_key_item, new ArrayList<HotkeyList.HotkeyInfo>());
        this.group = group;
    }

    public void setClickToSearchListener(ClickToSearchListener listener) {
        this.clickToSearchListener = listener;
    }

    @Override
    public void convert(final ViewHolderHelper helper, final HotkeyList.HotkeyInfo hotKey) {
        helper.setText(R.id.tv_search_key, hotKey.getKw());
        // Hot keywords stand out in red.
        helper.setTextColorRes(R.id.tv_search_key, "hot".equals(group) ? R.color.market_hot_key_text : R.color.market_normal_key_text);
        helper.setOnClickListener(R.id.tv_search_key, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickToSearchListener != null) {
                    clickToSearchListener.onClickToSearch(helper, hotKey);
                }
            }
        });
    }
}
