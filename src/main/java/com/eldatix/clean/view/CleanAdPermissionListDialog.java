/*
 * Builds a full-screen, title-less dialog that lists the given permission strings in a vertical
 * RecyclerView through CleanAdPermissionAdapter, with a back-arrow title bar on top. The
 * constructor stores the list and the number flag, and onCreate inflates the layout, styles the
 * status bar, binds the adapter and picks one of two title-bar layouts depending on the elder UI
 * mode preference. Both onCreate and dismiss cast the context to Activity, so the dialog must be
 * created with an Activity context.
 */
package com.eldatix.clean.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adapter.CleanAdPermissionAdapter;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanAdPermissionListDialog extends Dialog {

    RecyclerView list_view;
    Context mContext;
    CleanAdPermissionAdapter mAdapter;
    /**
     * Passed by reference to the adapter in onCreate, so the caller's list is what the rows show.
     */
    ArrayList<CharSequence> permisions;
    /**
     * Defaults to true for the two-argument constructor and is handed to the adapter as its third
     * argument.
     */
    boolean isShowNumber = true;

    public CleanAdPermissionListDialog(Context context,ArrayList<CharSequence> permisions) {
        super(context, R.style.Dialog_Fullscreen);
        // Android requires window features to be requested before any content is set, which is why
        // this runs in the constructor ahead of setContentView in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.permisions = permisions;
    }

    public CleanAdPermissionListDialog(Context context,ArrayList<CharSequence> permisions,boolean isShowNumber)
    {
        super(context, R.style.Dialog_Fullscreen);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        this.permisions = permisions;
        this.isShowNumber = isShowNumber;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_apk_permissionlist);
        // Casts mContext to Activity; any other Context type throws ClassCastException here.
        AppUtil.setStatuBarState((Activity) mContext, this, "big", true,R.color.common_white);
        list_view =  (RecyclerView) findViewById(R.id.list_view);
        list_view.setLayoutManager(new LinearLayoutManager(getContext()));

        mAdapter = new CleanAdPermissionAdapter(getContext(),permisions,isShowNumber);
        list_view.setAdapter(mAdapter);
        RelativeLayout rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // In elder UI mode a different title layout is inflated into rl_title and its root gets a
        // white background; otherwise the standard back-title layout is used.
        if (PrefsCleanUtil.getInstance().getUiModeOlder()){
            View viewRoot = mInflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon, rl_title);
            viewRoot.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_white));
        }else {
            mInflater.inflate(R.layout.layout_include_title_back, rl_title);
        }
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The title text and the back listener are set only when the inflated layout has a
        // tv_title view; if it is null, the back button gets no listener either.
        if (tv_title != null) {
            tv_title.setText(getContext().getResources().getString(R.string.app_psermissions));
            findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after the dialog is gone and releases the ImmersionBar bound to this activity, this
        // dialog and the "big" tag.
        ImmersionBar.with((Activity) mContext, this, "big").destroy();
    }

}
