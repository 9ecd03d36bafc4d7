package cn.hi321.browser.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/** A row of icon-and-title actions shown under an anchor. */
public class ActionPopupWindow extends PopupWindow {

	private final Context context;
	private final LinearLayout row;
	private int count;
	private ActionPopupListener listener;

	public ActionPopupWindow(Context context) {
		super(context);
		this.context = context;
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setBackgroundColor(Color.WHITE);
		setContentView(row);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setOutsideTouchable(true);
		setFocusable(true);
	}

	public void addActionItem(final ActionPopupItem item) {
		final int position = count++;
		TextView view = new TextView(context);
		view.setText(item.title);
		view.setTextColor(Color.DKGRAY);
		view.setGravity(Gravity.CENTER);
		view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0);
		view.setPadding(20, 20, 20, 20);
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				item.onSelected();
				if (listener != null) {
					listener.onActionItemSelected(position);
				}
				dismiss();
			}
		});
		row.addView(view);
	}

	public void addItem(ActionPopupItem item) {
		addActionItem(item);
	}

	public void addAction(ActionPopupItem item) {
		addActionItem(item);
	}

	public void setOnActionItemSelectedListener(ActionPopupListener listener) {
		this.listener = listener;
	}

	public void setActionListener(ActionPopupListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
