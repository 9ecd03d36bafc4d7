package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.entity.ApkInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.List;

/**
 * 已下载未安装的应用列表: 图标, 名称, 大小, 点击安装
 */
public class ListNotInstalledAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<ApkInfo> mList;

    public ListNotInstalledAdapter(Context context, List<ApkInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_not_installed, parent, false);
        }
        final ApkInfo info = mList.get(position);
        ImageHelper.displayImage((ImageView) convertView.findViewById(R.id.iv_not_installed_icon), info.getIcon(), R.drawable.ad_default_icon, mContext);
        ((TextView) convertView.findViewById(R.id.tv_not_installed_name)).setText(info.getAppName());
        ((TextView) convertView.findViewById(R.id.tv_not_installed_size)).setText(AppUtil.formetFileSize(info.getSize(), false));
        Button install = (Button) convertView.findViewById(R.id.btn_not_installed_install);
        install.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.installApkNormal(mContext, new File(info.getUrl()));
            }
        });
        return convertView;
    }
}
