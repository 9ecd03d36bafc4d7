package com.eldatix.clean.picrecycler;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

/**
 * The picture recycler's setting: turning the recycler off empties it and closes the recycler
 * screen (the "close_photo_recycler" event).
 */
public class CleanPictureRecyclerSettingActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_picture_recycler_setting;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.menu_setting);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        CompoundButton recyclerSwitch = (CompoundButton) findViewById(R.id.cb_picture_recycler);
        recyclerSwitch.setChecked(true);
        recyclerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    AppUtil.deletePictureRecycler();
                    EventBus.getDefault().post("close_photo_recycler");
                    finish();
                }
            }
        });
    }
}
