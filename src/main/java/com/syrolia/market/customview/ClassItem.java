package com.syrolia.market.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ImageLoaderUtils;
import com.syrolia.market.R;

/** One category of the home header: its icon over its name. */
public class ClassItem extends LinearLayout {
    private final ImageView iconView;
    private final TextView nameView;

    public ClassItem(Context context) {
        this(context, null);
    }

    public ClassItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.market_class_item_view, this, true);
        iconView = (ImageView) findViewById(R.id.iv_class_item_icon);
        nameView = (TextView) findViewById(R.id.tv_class_item_name);
    }

    public void setClassIcon(String url) {
        ImageLoaderUtils.display(getContext(), iconView, url, R.mipmap.main_fenlei_default, R.mipmap.main_fenlei_default);
    }

    public void setClassName(String name) {
        nameView.setText(name);
    }
}
