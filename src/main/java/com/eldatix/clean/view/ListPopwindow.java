package com.eldatix.clean.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldatix.toutiao.R;

import java.util.List;

/**
 * A drop-down list of sort or filter conditions. The chosen one is marked; a pick is reported by position and
 * written into the condition text the caller passes (if any).
 */
public class ListPopwindow extends PopupWindow {

    public interface onPopListener {
        void onItemClickListener(int position);

        void onPopupWindowDismissListener();
    }

    private final List<String> items;
    private final TextView conditionText;
    private final ListView listView;
    private String selected;
    private onPopListener listener;

    public ListPopwindow(Context context, final List<String> items, String selected, TextView conditionText) {
        super(context);
        this.items = items;
        this.selected = selected;
        this.conditionText = conditionText;
        View content = LayoutInflater.from(context).inflate(R.layout.pop_list_condition, null);
        listView = (ListView) content.findViewById(R.id.lv_pop_condition);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setTextColor(items.get(position).equals(ListPopwindow.this.selected) ? 0xFF32BD7B : 0xFF333333);
                return tv;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                changeSeleteItem(items.get(position));
                if (ListPopwindow.this.conditionText != null) {
                    ListPopwindow.this.conditionText.setText(items.get(position));
                }
                if (listener != null) {
                    listener.onItemClickListener(position);
                }
                dismiss();
            }
        });
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupWindowDismissListener();
                }
            }
        });
    }

    public void setOnPopupWindowClickListener(onPopListener listener) {
        this.listener = listener;
    }

    public void changeSeleteItem(String item) {
        selected = item;
        ((ArrayAdapter<?>) listView.getAdapter()).notifyDataSetChanged();
    }
}
