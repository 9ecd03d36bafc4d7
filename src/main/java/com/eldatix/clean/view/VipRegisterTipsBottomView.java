/*
 * Bottom tip view that advertises membership features: it inflates its layout into itself and
 * lists four feature titles, each with its icon, in a four-column grid. Tapping any grid item or
 * the button opens the membership screen. Both paths log the same analytics event and pass the
 * same source string to MembershipSystemActivity.start.
 */
package com.eldatix.clean.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.member.MembershipSystemActivity;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class VipRegisterTipsBottomView extends RelativeLayout{

    RecyclerView recyclerView;

    public VipRegisterTipsBottomView(Context context) {
        super(context);
        // Passing this as root attaches the layout to this view, and the returned root is this
        // view itself.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.layout_vip_hint,this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_vip_func);

        // These titles must match the strings compared in convert exactly, or the item gets no
        // icon.
        List<String> titles = new ArrayList<>();
        titles.add("自动清理");
        titles.add("自动加速");
        titles.add("相册恢复");
        titles.add("去除广告");

        VipRegisterAdapter vipRegisterAdapter = new VipRegisterAdapter(titles);
        recyclerView.setLayoutManager(new GridLayoutManager(context,4));
        recyclerView.setAdapter(vipRegisterAdapter);

        final View btn_novip = rootView.findViewById(R.id.rl_btn_novip);

        vipRegisterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Position is ignored; every item leads to the same screen.
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                UmengAnalytics.onEvent("clean_xchf_membercard_click");
                MembershipSystemActivity.start(getContext(),"come_from_pic_restore");
            }
        });
        btn_novip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengAnalytics.onEvent("clean_xchf_membercard_click");
                MembershipSystemActivity.start(getContext(),"come_from_pic_restore");
                // Only the button click is reported to the Sensors helper; item clicks are not.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public class VipRegisterAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

        public VipRegisterAdapter(List<String> data) {
            super(R.layout.item_vip_func_tips, data);
        }

        /**
         * Picks the icon by exact title comparison; a title outside the four leaves the icon view
         * unchanged, so a recycled holder would keep the icon it showed before.
         */
        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_func,s);
            if (s.equals("自动清理")){
                baseViewHolder.setImageResource(R.id.iv_icon,R.drawable.icon_vip_auto_clean);
            }else if (s.equals("自动加速")){
                baseViewHolder.setImageResource(R.id.iv_icon,R.drawable.icon_vip_speed);
            }else if (s.equals("相册恢复")){
                baseViewHolder.setImageResource(R.id.iv_icon,R.drawable.icon_vip_pic_restore);
            }else if (s.equals("去除广告")){
                baseViewHolder.setImageResource(R.id.iv_icon,R.drawable.icon_vip_noad);
            }
        }
    }
}
