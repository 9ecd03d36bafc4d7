package com.eldatix.clean.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanBrowserActivity;
import com.eldatix.clean.entity.MyAccountWebViewBean;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The link rows of the mine page: each shows its site name; a tap reports the click (type 5, as
 * the page reports their exposure with 7) and opens the site in the in-app browser.
 */
public class MyAccountListAdaper extends BaseAdapter {
    private final Context context;
    private final List<MyAccountWebViewBean> list;

    public MyAccountListAdaper(Context context, List<MyAccountWebViewBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_my_account_web, parent, false);
        }
        final MyAccountWebViewBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.my_account_site_name)).setText(item.getSiteName());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpClientController.sendStatistics("location_" + position, item.getSiteName(), item.getSiteUrl(), item.getClassCode(), 5, item.getLinkType() + "", 0);
                Intent intent = new Intent(context, CleanBrowserActivity.class);
                intent.putExtra("webView", item.getSiteUrl());
                intent.putExtra("clean_browser_title", item.getSiteName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
