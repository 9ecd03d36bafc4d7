package com.syrolia.market.featured.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syrolia.market.R;
import com.syrolia.market.search.bean.HotkeyList;

import java.util.List;

/** The hot search keywords of the home header grid, one word a cell. */
public class HotKeysAdapter extends BaseAdapter {
    private final Context context;
    private final List<HotkeyList.HotkeyInfo> keys;

    public HotKeysAdapter(Context context, List<HotkeyList.HotkeyInfo> keys) {
        this.context = context;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public HotkeyList.HotkeyInfo getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.market_hot_key_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_hot_key)).setText(getItem(position).getKw());
        return convertView;
    }
}
