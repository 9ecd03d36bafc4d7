package com.eldatix.clean.member.banner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.toutiao.R;
import com.kelin.banner.a;

/**
 * One page of the privilege banner: a picture of the privilege with its description (and a title
 * when given).
 */
public class PrivilegeBannerItem implements a {
    private final String title;
    private final String desc;
    private final int imageResId;

    public PrivilegeBannerItem(String title, String desc, int imageResId) {
        this.title = title;
        this.desc = desc;
        this.imageResId = imageResId;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_privilege_banner, parent, false);
        ((ImageView) view.findViewById(R.id.iv_privilege_banner)).setImageResource(imageResId);
        TextView titleView = (TextView) view.findViewById(R.id.tv_privilege_banner_title);
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        ((TextView) view.findViewById(R.id.tv_privilege_banner_desc)).setText(desc);
        return view;
    }
}
