/*
 * Hosts a single CleanWxContentFragment that shows one category of scanned data, chosen by the
 * "clean_content" intent extra. initData maps that key to a shared WxCleanManager list, titles, a
 * count unit and button flags, plus a category id, then swaps the fragment into the container. On
 * finish the activity broadcasts the refresh action with the category id, so receivers registered
 * for it, such as the deep-clean screen, can recount their totals.
 */
package com.eldatix.clean.wxclean;

import android.content.Intent;

import com.seldeno.next.R;
import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanAppApplication;

public class CleanWxContentActivity extends BaseFragmentActivity {
    /**
     * Stays empty when there is no intent, and getStringExtra may set it to null; the checks below
     * call equals on the literal, so either value simply matches no branch.
     */
    String contentKey = "";
    /**
     * Sent with the refresh broadcast in finish, and stays 0 when the key matches none of the four
     * categories.
     */
    private int categoryId = 0;
    String trackCode = "";
	@Override
	public void initView() {
	}

	@Override
	public void doSomeThingBeforeSetContentView() {
		
	}

	@Override
	public int getContentViewId() {
		return com.eldatix.toutiao.R.layout.activity_wx_content_page;
	}

	@Override
	public void initData() {
		if(getIntent()!=null){
			 contentKey = getIntent().getStringExtra("clean_content");
		}
		// Created before the branches, so an unknown key still gets a fragment with default
		// settings and no list bound; two of the branches replace it with a new instance before
		// configuring it.
		CleanWxContentFragment cleanWxContentFragment = new CleanWxContentFragment();
		// Each branch binds one WxCleanManager list with its labels and unit; only the picture and
		// video categories turn on the copy button, and all four show the delete dialog.
		if ("拍摄及保存的图片".equals(contentKey)) {
			trackCode = "wxzqsdqlpsjbcdtp";
			cleanWxContentFragment.setFragmentList(WxCleanManager.cameraAndSavePicData);
			categoryId = 9;
			cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
			cleanWxContentFragment.setSubTitle("拍摄及保存的图片");
			cleanWxContentFragment.setHeadTitle("拍摄及保存的图片");
			cleanWxContentFragment.setTypeUnit("张");
			cleanWxContentFragment.setShowDeleteDialog(true);
			cleanWxContentFragment.setShowCopyButton(true);
			cleanWxContentFragment.setVisible(true);
		}else if ("拍摄及保存的视频".equals(contentKey)) {
			trackCode = "wxzqsdqlpsjbcdsp";
			categoryId = 11;
			cleanWxContentFragment.setFragmentList(WxCleanManager.cameraAndSaveMp4Data);
			cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
			cleanWxContentFragment.setSubTitle("拍摄及保存的视频");
			cleanWxContentFragment.setHeadTitle("拍摄及保存的视频");
			cleanWxContentFragment.setTypeString("视频");
			cleanWxContentFragment.setTypeUnit("个");
			cleanWxContentFragment.setShowDeleteDialog(true);
			cleanWxContentFragment.setShowCopyButton(true);
			cleanWxContentFragment.setVisible(true);
		} else if ("接收的文件".equals(contentKey)) {
			trackCode = "wxzqsdqljsdwj";
			categoryId = 10;
			cleanWxContentFragment = new CleanWxContentFragment();
			cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
			cleanWxContentFragment.setFragmentList(WxCleanManager.receiveFileData);
			cleanWxContentFragment.setSubTitle("接收的文件");
			cleanWxContentFragment.setHeadTitle("接收的文件");
			cleanWxContentFragment.setTypeString("文件");
			cleanWxContentFragment.setTypeUnit("个");
			cleanWxContentFragment.setShowDeleteDialog(true);
			cleanWxContentFragment.setVisible(true);
			cleanWxContentFragment.setShowCopyButton(false);
		} else if ("收藏的表情".equals(contentKey)) {
			trackCode = "wxzqsdqlsjdbq";
			categoryId = 7;
			cleanWxContentFragment = new CleanWxContentFragment();
			cleanWxContentFragment.setFragmentList(WxCleanManager.collectData);
			cleanWxContentFragment.setShenCeFun("CleanWxContentFragment");
			cleanWxContentFragment.setSubTitle("收藏的表情");
			cleanWxContentFragment.setHeadTitle("收藏的表情");
			cleanWxContentFragment.setTypeString("表情");
			cleanWxContentFragment.setTypeUnit("张");
			cleanWxContentFragment.setShowDeleteDialog(true);
			cleanWxContentFragment.setShowCopyButton(false);
			cleanWxContentFragment.setVisible(true);
		}
		// commitAllowingStateLoss lets the replace go through even after the activity state has
		// been saved, at the cost of the change not being kept on restore.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, cleanWxContentFragment).commitAllowingStateLoss();
	}

    @Override
    protected void onResume() {
        super.onResume();
    }

	@Override
	public void finish() {
		// The broadcast goes out before super.finish and carries the category id (9, 11, 10 or 7,
		// else 0); it is sent through the application instance.
		CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.REFRESH_ACTION).putExtra("clean_data", categoryId));
		super.finish();
	}

}
