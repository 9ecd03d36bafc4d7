package com.eldatix.clean.view;

import com.eldatix.clean.entity.AppUpdateData;
import com.eldatix.toutiao.pojo.UpdateInfo;
import com.eldatix.clean.util.GjsonUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;

import org.xutils.common.Callback$CancelledException;
import org.xutils.common.Callback$CommonCallback;

final class BrowserUpdateDialog$4
  implements Callback$CommonCallback
{
  private int verCode;
  final BrowserUpdateDialog dialog;

  BrowserUpdateDialog$4(BrowserUpdateDialog dialog)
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
  }

  @Override
  public final void onFinished()
  {
  }

  @Override
  public final void onSuccess(Object result)
  {
    AppUpdateData appUpdateData = GjsonUtil.json2Object((String) result, AppUpdateData.class);
    if ((appUpdateData != null) && (appUpdateData.getStatus() == 200) && (appUpdateData.getApkList() != null) && (!appUpdateData.getApkList().isEmpty()))
    {
      this.verCode = ((UpdateInfo)appUpdateData.getApkList().get(0)).getVerCode();
      int isForce = ((UpdateInfo)appUpdateData.getApkList().get(0)).getIsForce();
      int isRepeat = ((UpdateInfo)appUpdateData.getApkList().get(0)).getIsRepeat();
      PrefsCleanUtil.putInt(this.verCode + "isForce", isForce);
      PrefsCleanUtil.putInt(this.verCode + "isRepeat", isRepeat);
      PrefsCleanUtil.putInt("has_big_version", this.verCode);
      PrefsCleanUtil.putString("updateDownloadUrl", ((UpdateInfo)appUpdateData.getApkList().get(0)).getUrl());
      PrefsCleanUtil.putString("updateDesc", ((UpdateInfo)appUpdateData.getApkList().get(0)).getContent());
      // 有新版本且处于WiFi时预先下载，已下载的旧安装包则删除
      if ((!dialog.mFile.exists()) && (this.verCode > dialog.mVerCode) && (!((UpdateInfo)appUpdateData.getApkList().get(0)).getUrl().isEmpty()) && (NetworkUtil.isWifi()))
        dialog.downloadUpdateApk(((UpdateInfo)appUpdateData.getApkList().get(0)).getUrl());
      else if ((dialog.mFile.exists()) && (this.verCode <= dialog.mVerCode))
        dialog.mFile.delete();
      dialog.message1.setText(((UpdateInfo)appUpdateData.getApkList().get(0)).getContent());
      dialog.yes.setText("立即更新");
      dialog.yes.setClickable(true);
    }
    else
    {
      PrefsCleanUtil.putInt("has_big_version", 0);
      PrefsCleanUtil.putInt(this.verCode + "isForce", 0);
      PrefsCleanUtil.putInt(this.verCode + "isRepeat", 0);
      PrefsCleanUtil.putString("updateDownloadUrl", "");
      PrefsCleanUtil.putString("updateDesc", "版本已是最新");
    }
  }
}
