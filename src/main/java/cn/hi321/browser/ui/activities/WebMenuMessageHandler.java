package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.ui.components.CustomWebView;
import cn.hi321.browser.utils.ApplicationUtils;
import cn.hi321.browser.utils.IOUtils;
import cn.hi321.browser.view.AddNewPagePopWindow;

import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * Dispatches menu actions by the msg.what code. Codes with no case are ignored. The no-arg Handler
 * binds to the looper of the thread that builds it.
 */
final class WebMenuMessageHandler extends Handler {

	final WebActivity activity;

	WebMenuMessageHandler(WebActivity activity) {
		super();
		this.activity = activity;
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 30:
			// 新窗口打开网页
			activity.addTab(true);
			activity.setAddNewPageSize();
			break;

		case 37:
			// 关闭当前窗口
			activity.removeCurrentTabView();
			// The UI is refreshed after the removal so it reflects whichever tab is current now.
			activity.updateUI();
			break;
		
		case 17:
			// 下载列表
			activity.openDownloadsList();
			break;
		case 27:
			// 切换到选中的窗口
			int position = (Integer) msg.obj;
			// The selected index is stored even when it is out of range.
			WebActivity.selectePosition = position;
			// The range check uses the current flipper's child count, before the flipper and list
			// from AddNewPagePopWindow replace them.
			if (activity.mViewFlipper.getChildCount() > position) {
				activity.mWebViews = AddNewPagePopWindow.webViews;
				activity.mViewFlipper = AddNewPagePopWindow.viewFlipper;
				activity.mCurrentWebView = (CustomWebView) activity.mWebViews
						.get(position);
				activity.mViewFlipper.getChildAt(position);
				activity.mViewFlipper.setDisplayedChild(position);
			}
			activity.updateUI();
			activity.setAddNewPageSize();
			break;
			//分享
		case 14:
			if(activity.mCurrentWebView!=null&&activity.mCurrentWebView.getUrl().equals("about:start")){
				ApplicationUtils.sharePage(activity, "我正在使用安狗狗头条，推荐你也来使用：", "http://file.30.net/official/apk/angougoutoutiao.apk");
			}else if(activity.mCurrentWebView!=null){
				ApplicationUtils.sharePage(activity, activity.mCurrentWebView.getTitle(), activity.mCurrentWebView.getUrl());
			}
			break;
			//意见反馈
		case 25:
			MobclickAgent.onEvent(activity, "w_return");
			Intent intentfea=new Intent(activity, CleanFeedBackActivity.class);
			activity.startActivity(intentfea);
			break;
			//检测更新
		case 24:
			activity.checkUpDate();
			MobclickAgent.onEvent(activity, "w_update");
			break;
			//关闭应用
		case 19:
			BrowserApp.getApp().exitApp();
			break;
			
			//关于
		case 11:
			MobclickAgent.onEvent(activity, "w_about");
			Intent intentab=new Intent(activity,CleanAboutActivity.class);
			activity.startActivity(intentab);
			break;
			//添加书签
		case 16:
			activity.openAddBookmarkDialog();
			break;

		case 23:
			// 截图保存
			View view = activity.getWindow().getDecorView();
			view.setDrawingCacheEnabled(true);
			// The cache is enabled and built first so getDrawingCache has a bitmap to return.
			view.buildDrawingCache();
			Bitmap bitmap = view.getDrawingCache();
			// Saving is attempted only while external storage is mounted. Otherwise a toast
			// reports that there is no sdcard.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				
				IOUtils.SaveImage(bitmap);
				Toast.makeText(activity, "保存成功", Toast.LENGTH_LONG).show();
			}else{
				Toast.makeText(activity,"没有sdcard", Toast.LENGTH_LONG).show();
			}
			break;
		case 15:
			// 选择复制文字
			activity.swithToSelectAndCopyTextMode();
			break;
		case 13:
			// 页内查找
			activity.startShowFindDialogRunnable();
			break;

		case 20:
			// 刷新或停止加载
			if(activity.mCurrentWebView!=null&&!activity.mCurrentWebView.isLoading()){
				activity.mCurrentWebView.reload();
			}else if(activity.mCurrentWebView!=null){
				activity.mCurrentWebView.stopLoading();
			}
			break;
		case 21:
			// 全屏切换
			activity.fullScreenChange();
			break;
		case 22:
			// 日间/夜间模式切换
			if(Boolean.valueOf(PrefsCleanUtil.getInstance().getBoolean("day_night_model", true))){
				activity.toNightModel();
				PrefsCleanUtil.getInstance().putBoolean("day_night_model", false);
			}else{
				activity.toDayModel();
				PrefsCleanUtil.getInstance().putBoolean("day_night_model", true);
			}
			break;
		case 18:
			// 设置
			activity.openPreferences();
			break;
		case 12:
			// 收藏夹
			activity.openBookmarksHistoryActivity();
			break;
		case 26:
			//标签管理
			activity.setSelecteLabelPage();
			break;
		}
	}
}
