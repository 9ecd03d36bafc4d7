package cn.hi321.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.hi321.browser.model.NewsData;

/** News entries by title. */
public class NewsAdapter extends ItemsAdapter<NewsData> {

	public NewsAdapter(Context context, List<NewsData> items) {
		super(context, items);
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(items.get(position).getTitle());
		view.setTextColor(Color.BLACK);
		view.setPadding(30, 24, 30, 24);
		return view;
	}
}
