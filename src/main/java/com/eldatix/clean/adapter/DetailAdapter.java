package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The screenshots of an app on its detail page (BrowserDetailActivity), one picture per grid column.
 */
public class DetailAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> urls = new ArrayList<>();

    public DetailAdapter(Context context, List<String> urls) {
        this.context = context;
        if (urls != null) {
            this.urls.addAll(urls);
        }
    }

    public void addAll(List<String> list) {
        urls.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public String getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        image.setAdjustViewBounds(true);
        ImageHelper.displayImage(image, urls.get(position), R.drawable.ic_app_default_logo, context);
        return image;
    }
}
