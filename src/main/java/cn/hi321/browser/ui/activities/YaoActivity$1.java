package cn.hi321.browser.ui.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.hi321.browser.BrowserApp;
import cn.hi321.browser.utils.ApplicationUtils;
import cn.hi321.browser.utils.IOUtils;

import com.eldatix.clean.activity.CleanAboutActivity;
import com.eldatix.clean.activity.CleanFeedBackActivity;
import com.eldatix.clean.util.PrefsCleanUtil;

/**
 * Handles the codes sent by the pop-up menu; unknown codes are ignored.
 */
final class YaoActivity$1 extends Handler {
	final YaoActivity activity;

	YaoActivity$1(YaoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every case must end in break, or the next action would run as well.
			switch (msg.what) {
				/** 退出应用*/
				case 19:{
					BrowserApp.getApp().exitApp();
				}
				break;
			/** 反馈与帮助*/
			case 25:{
				com.umeng.a.b_2.b(activity, "w_return");
				Intent  intent_pihe = new Intent(activity, CleanFeedBackActivity.class); 
				activity.startActivity(intent_pihe);
				}
				break;
				/** 版本更新 */
				case 24: {
					com.umeng.a.b_2.b(activity, "w_update");
					activity.showUpdateDialog();
				}
				break;
				/** 关于我们*/
				case 11:{
					com.umeng.a.b_2.b(activity, "w_about");
					Intent  intentabout = new Intent(activity, CleanAboutActivity.class); 
					activity.startActivity(intentabout);
				}
				break;
				/** 夜间模式*/
				case 22:
				{
					// The default of true means day mode when nothing is stored; each tap switches
					// the mode and stores the opposite.
					if(Boolean.valueOf(PrefsCleanUtil.getInstance().getBoolean("day_night_model", true))){
						activity.toNightModel();
						PrefsCleanUtil.getInstance().putBoolean("day_night_model", false);
					}else{
						activity.toDayModel();
						PrefsCleanUtil.getInstance().putBoolean("day_night_model", true);
					}
					break;
				}
				/** 截图*/
				case 23:
				{                
			        View dView = activity.getWindow().getDecorView();
			        // The cache must be enabled and built before getDrawingCache, or the bitmap
			        // may be empty or stale.
			        dView.setDrawingCacheEnabled(true);
			        dView.buildDrawingCache();
			        Bitmap bmp = dView.getDrawingCache();
			        String state = Environment.getExternalStorageState();
			        // The image is saved only when external storage is mounted; duration 1 is
			        // Toast.LENGTH_LONG.
			        if (state.equals(Environment.MEDIA_MOUNTED)) {
			        	IOUtils.SaveImage(bmp);
			        	 Toast.makeText(activity, "保存成功", 1).show();
			        } else {
			        	Toast.makeText(activity, "没有sdcard", 1).show();
			        }                                                                         
					break;
				}
				/** 书签 历史*/
				case 12:{
					YaoActivity.openBookmarksHistory(activity);
				}
				break;
				/** 下载管理*/
				case 17:{
					YaoActivity.openDownloads(activity);
				}
				break;
				/** 设置*/
				case 18:{
					YaoActivity.openPreferences(activity);
				}
				break;
				/** 分享应用*/
				case 14:{
					ApplicationUtils.sharePage(activity, "我正在使用安狗狗头条，推荐你也来使用：", 
							"http://files.example/official/apk/angougoutoutiao.apk");
				}
				break;
				/** 添加首页*/
				case 16:{
					YaoActivity.openAddBookmark(activity);
				}
				break;
			}
		}
}
