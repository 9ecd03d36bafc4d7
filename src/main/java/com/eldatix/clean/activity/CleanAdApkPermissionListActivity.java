/*
 * Shows a list of permission strings in a RecyclerView. The list arrives through the intent extra
 * "KEY_PARAM1", which the static start method fills, so both sides must keep that key. The title
 * bar follows isOlderMode in the same way as the other screens.
 */
package com.eldatix.clean.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.eldatix.clean.adapter.CleanAdPermissionAdapter;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanAdApkPermissionListActivity extends BaseActivity {


    RecyclerView recyclerView;


    /**
     * This empty list is replaced in initViewAndData by the intent extra. The extra is null if the
     * activity was started without it.
     */
    ArrayList<CharSequence> permissions = new ArrayList<>();


    CleanAdPermissionAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_ad_apk_permissionlist;
    }

    @Override
    public void initViewAndData() {

        // The extra is read under the same key that start writes, and the result goes straight to
        // the adapter without a null check.
        permissions = getIntent().getCharSequenceArrayListExtra("KEY_PARAM1");
        recyclerView = (RecyclerView) findViewById(R.id.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanAdPermissionAdapter(this, permissions, true);
        recyclerView.setAdapter(adapter);

        RelativeLayout rl_title = (RelativeLayout) obtainView(R.id.rl_title);
        LayoutInflater inflater = LayoutInflater.from(this);
        View include_title=null;
        // In older mode the alternate title layout is attached to rl_title. Since inflate returns
        // that parent, the white background goes on rl_title.
        if(isOlderMode){
            include_title = inflater.inflate(com.seldeno.next.R.layout.view_older_title_black_back_icon,rl_title);
            include_title.setBackgroundColor(ContextCompat.getColor(this,R.color.common_white));
        }else {
            include_title = inflater.inflate(R.layout.layout_include_title_back,rl_title);
        }
        setTitleAndBack(getResources().getString(R.string.app_psermissions),include_title);
    }

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void start(Context context,ArrayList<CharSequence> permissions) {
        // Callers should use this method so the permission list travels under the key that
        // initViewAndData reads.
        Intent starter = new Intent(context, CleanAdApkPermissionListActivity.class);
        starter.putExtra("KEY_PARAM1",permissions);
        context.startActivity(starter);
    }

}
