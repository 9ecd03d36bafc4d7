/*
 * Shows the signed-in profile cached under "self_userinfo_bean" (avatar, nickname, sex and parsed
 * address) and opens editors for avatar, nickname and sex, passing the current values as extras.
 * Logout and account removal share one path: clear three cached objects, recheck member state,
 * post sign-out events and finish. The activity is registered with EventBus from initViewAndData
 * until onDestroy. String events reload the profile ("updateData", "update_headimg") or show an
 * upload progress dialog ("show_dialog").
 */
package com.eldatix.clean.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.R;
import com.seldeno.next.util.TextStyleUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.controler.DataUpdater;
import com.eldatix.clean.controler.DataUpdateCallback;
import com.eldatix.clean.entity.City;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.member.MemberManager;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class PersonalMessageActivity extends BaseActivity implements View.OnClickListener, DataUpdateCallback {
    /**
     * Shared updater used by updateBirthday; its results come back to the empty callbacks at the
     * end of the class.
     */
    DataUpdater userInfoUpdater;
    private LinearLayout headImgLayout, nickNameLayout;
    private RelativeLayout sexLayout;

    private RelativeLayout logoutLayout;
    private RelativeLayout destroyAccountLayout;
    private ImageView headImgView;
    private TextView nickNameText, sexText;
    private ProgressDialog progressDialog;
    private CleanSelfUserInfo userInfo;
    private String nickName = null;
    private String email = null;
    private String sexLabel = null;
    /**
     * Filled with province, city and district by loadUserInfo from the "-" separated address.
     */
    private City city;
    private ArrayList<City> cities;

    private int startYear = 2013;
    private int startMonth = 5;
    private int startDay = 20;
    private String birthday = null;

    @Override
    public int getContentViewId() {

        return com.eldatix.toutiao.R.layout.activity_personal_message;
    }

    @Override
    public void initViewAndData() {
        // Registered before loading so that String events from the editor screens reach
        // onEventMainThread; onDestroy must unregister.
        EventBus.getDefault().register(this);
        userInfoUpdater = new DataUpdater();
        initViews();
        loadUserInfo();

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // city must exist before loadUserInfo runs, because the address parsing writes into it.
        city = new City();
        cities = new ArrayList<>();
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.title);
        View view;
        headImgLayout = (LinearLayout) findViewById(com.eldatix.toutiao.R.id.myaccount_headimg_Rlyt);
        nickNameLayout = (LinearLayout) findViewById(com.eldatix.toutiao.R.id.nick_name_Rlyt);
        sexLayout = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.sex_Rlyt);
        nickNameText = (TextView) findViewById(com.eldatix.toutiao.R.id.nick_name_tv);
        sexText = (TextView) findViewById(com.eldatix.toutiao.R.id.sex_tv);
        logoutLayout = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.tv_btn_logout);
        destroyAccountLayout = (RelativeLayout) findViewById(com.eldatix.toutiao.R.id.tv_btn_destory_count);
        headImgView = (ImageView) findViewById(com.eldatix.toutiao.R.id.headimg_Iv);
        TextView tvPersonalMessageHeadPortrait = obtainView(com.eldatix.toutiao.R.id.tv_personal_message_head_portrait);
        TextView tvPersonalMessageNickName = obtainView(com.eldatix.toutiao.R.id.tv_personal_message_nick_name);
        TextView tvPersonalMessageLogout = obtainView(com.eldatix.toutiao.R.id.tv_personal_message_logout);
        TextView tvPersonalMessageWipeOut = obtainView(com.eldatix.toutiao.R.id.tv_personal_message_wipe_out);
        headImgLayout.setOnClickListener(this);
        nickNameLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);
        destroyAccountLayout.setOnClickListener(this);
        // Older mode inflates a different title bar and enlarges the four row labels to 22 and the
        // nickname text to 18.
        if (isOlderMode) {

            // With a non-null root, inflate attaches the layout to rl and returns the root, so
            // view refers to the title container.
            view = LayoutInflater.from(this).inflate(R.layout.view_older_title_black_back_icon, rl);
            TextStyleUtil.setTextSize(tvPersonalMessageHeadPortrait, 22.0F);
            TextStyleUtil.setTextSize(tvPersonalMessageNickName, 22.0F);
            TextStyleUtil.setTextSize(tvPersonalMessageLogout, 22.0F);
            TextStyleUtil.setTextSize(tvPersonalMessageWipeOut, 22.0F);
            TextStyleUtil.setTextSize(nickNameText, 18.0F);


        } else {

            view = LayoutInflater.from(this).inflate(com.eldatix.toutiao.R.layout.layout_include_title_back, rl);
        }
        if (null != view) {
            setTitleAndBack(com.eldatix.toutiao.R.string.personal_message, view);
            view.setBackgroundColor(getResources().getColor(com.eldatix.toutiao.R.color.common_white));
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.eldatix.toutiao.R.id.myaccount_headimg_Rlyt://头像
                Intent headIntent = new Intent(this, HeadImgActivity.class);
                startActivity(headIntent);
                break;
            case com.eldatix.toutiao.R.id.nick_name_Rlyt://昵称
                Intent nickNameIntent = new Intent(this, NickNameActivity.class);
                Bundle sendNickName = new Bundle();
                // nickName is null when the profile has none, and NickNameActivity then starts
                // with an empty field.
                sendNickName.putString("getNickName", nickName);
                nickNameIntent.putExtras(sendNickName);
                startActivity(nickNameIntent);
                break;
            case com.eldatix.toutiao.R.id.sex_Rlyt://性别
                Intent sexIntent = new Intent(this, SexActivity.class);
                Bundle bundle = new Bundle();
                // sexLabel is the localized label, or null when the stored sex code is neither 1
                // nor 2.
                bundle.putString("getSex", sexLabel);
                sexIntent.putExtras(bundle);
                startActivity(sexIntent);
                break;
            case com.eldatix.toutiao.R.id.tv_btn_logout://注销
            // Both ids fall through to the same sign-out steps.
            case com.eldatix.toutiao.R.id.tv_btn_destory_count://注销
                // Writes null for the cached profile, the WeChat profile and the member system
                // info before member state is rechecked.
                PrefsCleanUtil.getInstance().putObject("self_userinfo_bean", null);
                PrefsCleanUtil.getInstance().putObject("wx_userinfo_bean", null);
                PrefsCleanUtil.getInstance().putObject("member_system_info", null);
                MemberManager.getInstance().checkMemberSystemState();
                // The "updateData" string reaches every String subscriber, including this
                // activity's onEventMainThread, before finish.
                EventBus.getDefault().post("updateData");
                EventBus.getDefault().post(new CleanEventBusEntity("clean_wx_login_signout"));
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 更新生日
     */
    private void updateBirthday() {
        // Sends the current birthday field under the "birthday" key; the empty putDataSuccess and
        // putDataFail ignore the outcome.
        userInfoUpdater.updateData(PersonalMessageActivity.this, this, "birthday", birthday);


    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {

        // Each view and field below is written only when the cached data has a value, so a reload
        // leaves earlier values in place where the new data lacks one.
        userInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);

        // The whole block is skipped unless the profile, its detail and its sole id are all
        // present.
        if (userInfo != null && userInfo.getDetail() != null && userInfo.getDetail().getSoleID() != null) {
            String img_url = userInfo.getDetail().getHeadImg();
            if (!TextUtils.isEmpty(img_url)) {
                Logger.exi(Logger.LZMTAG, "PersonalMessageActivity-showData", "img url:" + img_url);
                ImageHelper.displayImageCircle(headImgView, img_url, com.eldatix.toutiao.R.drawable.clean_personnal_default_icon_skin, this);
            }
            if (!TextUtils.isEmpty(userInfo.getDetail().getNickName())) {
                //昵称不为空
                //显示昵称
                nickNameText.setText(userInfo.getDetail().getNickName());
                //获取昵称
                nickName = userInfo.getDetail().getNickName();

            }

            // Sex code 2 shows woman and 1 shows man. -1 is skipped, and any other code leaves the
            // text and label unchanged.
            if (userInfo.getDetail().getSex() != -1) {
                if (userInfo.getDetail().getSex() == 2) {
                    sexText.setText(com.eldatix.toutiao.R.string.update_sex_woman);//性别为女
                    sexLabel = getString(com.eldatix.toutiao.R.string.update_sex_woman);
                } else if (userInfo.getDetail().getSex() == 1) {
                    sexText.setText(com.eldatix.toutiao.R.string.update_sex_man);//性别为男
                    sexLabel = getString(com.eldatix.toutiao.R.string.update_sex_man);
                }

            }


            if (!TextUtils.isEmpty(userInfo.getDetail().getEmail())) {
                email = userInfo.getDetail().getEmail();
            }


            // Only an address containing "-" is parsed. For example "A-B-C" gives province A, city
            // B and district C. Parts after the third are appended to the local string but not
            // stored in city.
            if (!TextUtils.isEmpty(userInfo.getDetail().getAddress()) && userInfo.getDetail().getAddress().contains("-")) {
                String[] result = userInfo.getDetail().getAddress().split("-");
                String address = "";
                if (result != null) {
                    for (int i = 0; i < result.length; i++) {
                        address += result[i];
                        if (i == 0) {
                            city.setProvince(result[i]);
                        } else if (i == 1) {
                            city.setCity(result[i]);
                        } else if (i == 2) {
                            city.setDistrict(result[i]);
                        }
                    }
                }
            }


        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so that EventBus stops delivering String events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls methods with this name on the main thread for every posted String, so the
     * view updates here run on the UI thread.
     */
    public void onEventMainThread(String event) {

        if (event.equals("update_headimg")) {
            // Expects "show_dialog" to have arrived first; progressDialog is only assigned in that
            // branch.
            progressDialog.dismiss();
            loadUserInfo();
        } else if (event.equals("show_dialog")) {
            progressDialog = ProgressDialog.show(this, null, getString(com.eldatix.toutiao.R.string.up_loading), true);
        } else if (event.equals("updateData")) {
            loadUserInfo();
        }
    }


    /***
     * 1910年1月1日的毫秒数
     *
     * @return
     */
    public static long getDaytime() {

        // The fixed pattern is parsed in the device's default time zone, so the millisecond result
        // depends on that zone. The date is before the epoch, so the value is negative, and a
        // parse failure returns 0.
        SimpleDateFormat ft = new SimpleDateFormat("MM/dd/yyyy");
        try {
            return ft.parse("01/01/1910").getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }

    }

    /**
     * Intentionally empty, so the result of updateBirthday produces no feedback.
     */
    @Override
    public void putDataSuccess() {

    }

    @Override
    public void putDataFail(String msg) {

    }

}
