package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The running apps of the memory-clean screen: name, memory in use and whether it is chosen for cleaning.
 * The screen toggles the choice in its item click and refreshes the list.
 */
public class CleanMemoryAdapter extends BasicAdapter<OnelevelGarbageInfo> {

    public CleanMemoryAdapter(Context context, List<OnelevelGarbageInfo> list) {
        super(context, list);
    }

    @Override
    protected View getContentView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_clean_memory, parent, false);
        }
        OnelevelGarbageInfo info = mList.get(position);
        this.<TextView>getAdapterView(convertView, R.id.tv_memory_app_name).setText(info.getAppGarbageName());
        this.<TextView>getAdapterView(convertView, R.id.tv_memory_app_size).setText(AppUtil.formetFileSize(info.getTotalSize(), false));
        this.<CheckBox>getAdapterView(convertView, R.id.cb_memory_app_check).setChecked(info.isAllchecked());
        return convertView;
    }
}
