package com.syrolia.market.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;

/** One picked app of the home header: its icon, name and size. */
public class JingpinItem extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;
    private final TextView sizeView;

    public JingpinItem(Context context) {
        this(context, null);
    }

    public JingpinItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.market_jingpin_item_view, this, true);
        iconView = (ImageView) findViewById(R.id.iv_jingpin_list_item_icon);
        nameView = (TextView) findViewById(R.id.tv_jingpin_list_item_name);
        sizeView = (TextView) findViewById(R.id.tv_jingpin_list_item_size);
    }

    public void setAppIcon(String url) {
        ImageLoaderUtils.display(getContext(), iconView, url, R.mipmap.main_jingping_app_default, R.mipmap.main_jingping_app_default);
    }

    public void setAppName(String name) {
        nameView.setText(name);
    }

    public void setAppSize(String size) {
        sizeView.setText(size);
    }
}
