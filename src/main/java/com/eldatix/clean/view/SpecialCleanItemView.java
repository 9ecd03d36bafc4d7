package com.eldatix.clean.view;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.toutiao.R;

/**
 * One category of the special (WeChat) clean: icon, title, the size found and a check box. The check box carries
 * this item's id as its tag so one click handler can tell the items apart. The title is the view's content
 * description.
 */
public class SpecialCleanItemView extends FrameLayout {
    private final ImageView icon;
    private final TextView title;
    private final TextView cacheSize;
    private final ImageView checkBox;
    private final ImageView arrow;

    public SpecialCleanItemView(Context context) {
        this(context, null);
    }

    public SpecialCleanItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_special_clean_item, this, true);
        icon = (ImageView) findViewById(R.id.special_clean_item_icon);
        title = (TextView) findViewById(R.id.special_clean_item_title);
        cacheSize = (TextView) findViewById(R.id.special_clean_item_size);
        checkBox = (ImageView) findViewById(R.id.special_clean_item_cb);
        arrow = (ImageView) findViewById(R.id.special_clean_item_arrow);
        title.setText(getContentDescription());
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        checkBox.setTag(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        checkBox.setTag(getId());
    }

    public void setItemCheckBoxClick(OnClickListener listener) {
        checkBox.setTag(getId());
        checkBox.setOnClickListener(listener);
    }

    public void setItemCheckSelect(boolean select) {
        checkBox.setSelected(select);
        checkBox.setImageResource(select ? R.drawable.clean_special_item_checked : R.drawable.clean_special_item_unchecked);
    }

    public boolean isItemCheckSelect() {
        return checkBox.isSelected();
    }

    public void setItemCheckVisible(int visibility) {
        checkBox.setVisibility(visibility);
    }

    public void setItemCheckEnable(boolean enable) {
        checkBox.setEnabled(enable);
    }

    public void setIconResource(int resId) {
        icon.setImageResource(resId);
    }

    public void setCacheSizeText(String text) {
        cacheSize.setText(text);
    }

    public void setCacheSizeTextColor(int color) {
        cacheSize.setTextColor(color);
    }

    public void setCacheSizeEnable(boolean enable) {
        cacheSize.setEnabled(enable);
    }

    /** Shows a byte count as a readable size. */
    public void setCacheSizeWithMultiLine(long size) {
        cacheSize.setText(Formatter.formatFileSize(getContext(), size));
    }

    public void setArrowVisible(int visibility) {
        arrow.setVisibility(visibility);
    }
}
