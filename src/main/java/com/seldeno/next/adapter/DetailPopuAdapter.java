package com.seldeno.next.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldeno.next.bean.DetailPopupBean;
import com.seldeno.next.common.commonutils.DisplayUtil;

import java.util.List;

/** The rows of the web page's "more" menu: one line of text each. */
public class DetailPopuAdapter extends BaseAdapter {
    private final Context context;
    private final List<DetailPopupBean> beans;

    public DetailPopuAdapter(Context context, List<DetailPopupBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public DetailPopupBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = DisplayUtil.dip2px(12f);
            textView.setPadding(padding, padding, padding, padding);
            textView.setTextColor(0xFF333333);
            textView.setTextSize(15);
        }
        textView.setText(getItem(position).getContent());
        return textView;
    }
}
