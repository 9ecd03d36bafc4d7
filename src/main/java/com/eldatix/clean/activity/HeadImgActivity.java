package com.eldatix.clean.activity;

import android.text.TextUtils;
import android.widget.ImageView;

import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;

/**
 * 头像: shows the signed-in user's head image large; the default picture when none is stored.
 */
public class HeadImgActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_head_img;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(R.string.clean_head_img_title);
        ImageView headImgView = obtainView(R.id.iv_head_img_big);
        CleanSelfUserInfo userInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);
        if (userInfo != null && userInfo.getDetail() != null && !TextUtils.isEmpty(userInfo.getDetail().getHeadImg())) {
            ImageHelper.displayImage(headImgView, userInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, this);
        } else {
            headImgView.setImageResource(R.drawable.clean_personnal_default_icon_skin);
        }
    }
}
