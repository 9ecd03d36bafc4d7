package cn.hi321.browser.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldatix.toutiao.pojo.ColumnInfo;

/** The title bar of a home column: its name and description. */
public class ColumnLableLayout extends LinearLayout {

	private final TextView nameView;
	private final TextView descView;

	public ColumnLableLayout(Context context) {
		this(context, null);
	}

	public ColumnLableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		nameView = new TextView(context);
		nameView.setTextColor(Color.BLACK);
		nameView.setPadding(20, 10, 20, 10);
		addView(nameView);
		descView = new TextView(context);
		descView.setTextColor(Color.GRAY);
		descView.setPadding(10, 10, 20, 10);
		addView(descView);
	}

	public void bindColumn(ColumnInfo info) {
		nameView.setText(info.getName());
		descView.setText(info.getDesc());
	}
}
