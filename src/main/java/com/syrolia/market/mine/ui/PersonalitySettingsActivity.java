/*
 * Lets the user show or hide a launcher icon for the MarketSortTopListActivity component. The
 * choice is stored under the "market_sent_top_list_to_desktop" preference, which is false by
 * default. initView reads the preference and sets the button label, the tip text and the two
 * images to match it. The confirm handler then works out the current state from the button label
 * alone and switches everything to the other state. The label strings set in initView and in
 * onClick therefore have to stay the same, or a click changes nothing.
 */
package com.syrolia.market.mine.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldeno.next.common.base.BaseActivity;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.market.R;
import com.syrolia.market.utils.LauncherUtils;

public class PersonalitySettingsActivity extends BaseActivity{

    private TextView backButton,confirmButton,tipsName;
    private ImageView leftImage,rightImage;

    @Override
    public int getLayoutId() {
        return R.layout.market_personal_setting_view;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doAfterCreate() {
        super.doAfterCreate();
        // Swipe-back is turned off, so the screen closes only through the back view or the system
        // back action.
        setSwipeBackEnable(false);
    }

    @Override
    public void initView() {
        // Read before the views are set up, so the first screen already shows the stored state.
        boolean isShow = PrefsUtil.getInstance().getBoolean("market_sent_top_list_to_desktop",false);
        backButton = (TextView)findViewById(R.id.tv_back);
        leftImage = (ImageView)findViewById(R.id.img_change_left);
        rightImage = (ImageView)findViewById(R.id.img_change_right);
        confirmButton = (TextView)findViewById(R.id.tv_start_confirm);
        tipsName = (TextView)findViewById(R.id.tv_tips_name);

        // In the shown state the two images are swapped compared with the hidden state. The click
        // handler repeats each branch exactly.
        if(isShow){
            confirmButton.setText("关闭");
            confirmButton.setTextColor(getResources().getColor(R.color.color_333333));
            confirmButton.setBackgroundResource(R.drawable.market_settings_round_corner_green_btn_bg);
            leftImage.setBackgroundResource(R.mipmap.market_change_top_list_right);
            rightImage.setBackgroundResource(R.mipmap.market_change_top_list_left);
            tipsName.setText("关闭在桌面上的图标");
        }else {
            tipsName.setText("开启在桌面上的图标");
            confirmButton.setText("立即开启");
            confirmButton.setTextColor(getResources().getColor(R.color.color_white));
            confirmButton.setBackgroundResource(R.drawable.market_custom_round_corner_green_btn_bg);
            leftImage.setBackgroundResource(R.mipmap.market_change_top_list_left);
            rightImage.setBackgroundResource(R.mipmap.market_change_top_list_right);
        }

        setClickListeners();

    }

    /**
     * The back view calls onBackPressed, which closes the screen like the system back key.
     */
    private void setClickListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label decides the action: "立即开启" shows the icon and stores true, and "关闭"
                // hides it and stores false. Any other label leaves everything unchanged.
                if("立即开启".equals(confirmButton.getText())){
                    leftImage.setBackgroundResource(R.mipmap.market_change_top_list_right);
                    rightImage.setBackgroundResource(R.mipmap.market_change_top_list_left);
                    LogUtils.logd("DevTrace:Class name = PersonalitySettingsActivity ,methodname = onClick ,立即开启");
                    tipsName.setText("关闭在桌面上的图标");
                    confirmButton.setText("关闭");
                    confirmButton.setTextColor(getResources().getColor(R.color.color_333333));
                    confirmButton.setBackgroundResource(R.drawable.market_settings_round_corner_green_btn_bg);
                    //显示桌面图标
                    LauncherUtils.displayLauncher("com.syrolia.market.sort.view.MarketSortTopListActivity", true);
                    PrefsUtil.getInstance().putBoolean("market_sent_top_list_to_desktop",true);
                }else if("关闭".equals(confirmButton.getText())){
                    leftImage.setBackgroundResource(R.mipmap.market_change_top_list_left);
                    rightImage.setBackgroundResource(R.mipmap.market_change_top_list_right);
                    tipsName.setText("开启在桌面上的图标");
                    confirmButton.setText("立即开启");
                    confirmButton.setTextColor(getResources().getColor(R.color.color_white));
                    confirmButton.setBackgroundResource(R.drawable.market_custom_round_corner_green_btn_bg);
                    LogUtils.logd("DevTrace:Class name = PersonalitySettingsActivity ,methodname = onClick ,关闭");
                    //隐藏桌面图标
                    LauncherUtils.displayLauncher("com.syrolia.market.sort.view.MarketSortTopListActivity", false);
                    PrefsUtil.getInstance().putBoolean("market_sent_top_list_to_desktop",false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
