package com.eldatix.clean.view;

import android.view.View;

import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;

import org.xutils.common.Callback$CancelledException;
import org.xutils.common.Callback$ProgressCallback;

final class BrowserUpdateDialog$3
  implements Callback$ProgressCallback
{
  final BrowserUpdateDialog dialog;

  BrowserUpdateDialog$3(BrowserUpdateDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onCancelled(Callback$CancelledException cex)
  {
  }

  @Override
  public final void onError(Throwable ex, boolean isOnCallback)
  {
    Logger.d("GGTag", "zy= onError  ");
  }

  @Override
  public final void onFinished()
  {
  }

  @Override
  public final void onLoading(long total, long current, boolean isDownloading)
  {
    Logger.d("GGTag", "zy= onLoading  ");

    this.dialog.mPb.setProgress((int) ((float) current / total * 100.0F));
    if (PrefsCleanUtil.getBoolean("update_if_success", false)) {
      this.dialog.yes.setText("下载中...");
    }
    this.dialog.yes.setClickable(false);
  }

  @Override
  public final void onStarted()
  {
  }

  @Override
  public final void onSuccess(Object result)
  {
    Logger.d("GGTag", "zy= onSuccess  ");

    if (PrefsCleanUtil.getBoolean("update_if_success", false)) {
      this.dialog.yes.setText("点击更新");
    }
    this.dialog.yes.setClickable(true);
    
    if(PrefsCleanUtil.getBoolean("update_if_success", false)){
    	PrefsCleanUtil.putBoolean("update_if_success", false);
    	//下载成功的这个结果，调用安装
    	this.dialog.mPb.setVisibility(View.GONE);
    	this.dialog.InstallApk();
    	this.dialog.dismiss();
    }
  }

  @Override
  public final void onWaiting()
  {
  }
}
