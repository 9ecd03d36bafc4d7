package com.eldatix.clean.wxclean;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.controler.DismissCallback;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.toutiao.R;

/**
 * The deep clean's "mine" tab: the user's own WeChat files in four rows (saved pictures, saved videos, received
 * files, favourite stickers), each with its count and size. A row opens CleanWxContentActivity on that list.
 */
public class CleanWxMineFragment extends BaseFragment implements View.OnClickListener {
    private CleanWxEasyInfo cameraAndSavePicData;
    private CleanWxEasyInfo cameraAndSaveMp4Data;
    private CleanWxEasyInfo receiveFileData;
    private CleanWxEasyInfo collectData;
    private DismissCallback totalNumChangedListener;

    public void setCameraAndSavePicData(CleanWxEasyInfo data) {
        cameraAndSavePicData = data;
    }

    public void setCameraAndSaveMp4Data(CleanWxEasyInfo data) {
        cameraAndSaveMp4Data = data;
    }

    public void setReceiveFileData(CleanWxEasyInfo data) {
        receiveFileData = data;
    }

    public void setCollectData(CleanWxEasyInfo data) {
        collectData = data;
    }

    public void setTotalNumChangedListener(DismissCallback listener) {
        totalNumChangedListener = listener;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wx_mine;
    }

    @Override
    public void initView() {
        obtainView(R.id.rl_wx_mine_pic).setOnClickListener(this);
        obtainView(R.id.rl_wx_mine_video).setOnClickListener(this);
        obtainView(R.id.rl_wx_mine_file).setOnClickListener(this);
        obtainView(R.id.rl_wx_mine_collect).setOnClickListener(this);
    }

    @Override
    public void initData() {
        refreshAllData();
    }

    @Override
    protected void lazyLoad() {
        refreshAllData();
    }

    @Override
    public void refresh() {
        refreshAllData();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAllData();
    }

    public void refreshAllData() {
        if (getView() == null) {
            return;
        }
        show(R.id.tv_wx_mine_pic_size, cameraAndSavePicData);
        show(R.id.tv_wx_mine_video_size, cameraAndSaveMp4Data);
        show(R.id.tv_wx_mine_file_size, receiveFileData);
        show(R.id.tv_wx_mine_collect_size, collectData);
        if (totalNumChangedListener != null) {
            totalNumChangedListener.dismiss(-1);
        }
    }

    private void show(int id, CleanWxEasyInfo info) {
        TextView tv = obtainView(id);
        if (info != null) {
            tv.setText(info.getTotalNum() + "  " + Formatter.formatFileSize(getActivity(), info.getTotalSize()));
        }
    }

    /** Checks or unchecks every file of the four lists. */
    public void refreshData(boolean isAllSelect) {
        CleanWxEasyInfo[] all = {cameraAndSavePicData, cameraAndSaveMp4Data, receiveFileData, collectData};
        for (CleanWxEasyInfo info : all) {
            if (info == null) {
                continue;
            }
            for (MultiItemEntity entity : info.getList()) {
                if (entity instanceof CleanWxHeadInfo) {
                    ((CleanWxHeadInfo) entity).setChecked(isAllSelect);
                    for (CleanWxFourItemInfo row : ((CleanWxHeadInfo) entity).getSubItems()) {
                        for (CleanWxItemInfo item : row.getFourItem()) {
                            item.setChecked(isAllSelect);
                        }
                    }
                }
            }
        }
        refreshAllData();
    }

    @Override
    public void onClick(View v) {
        String content;
        int id = v.getId();
        if (id == R.id.rl_wx_mine_pic) {
            content = "拍摄及保存的图片";
        } else if (id == R.id.rl_wx_mine_video) {
            content = "拍摄及保存的视频";
        } else if (id == R.id.rl_wx_mine_file) {
            content = "接收的文件";
        } else {
            content = "收藏的表情";
        }
        startActivity(new Intent(getActivity(), CleanWxContentActivity.class).putExtra("clean_content", content));
    }
}
