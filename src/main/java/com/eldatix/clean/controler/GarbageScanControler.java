package com.eldatix.clean.controler;

import android.content.Context;

import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands scan, clean and storage queries to ThreadTaskUtil and reports each result through
 * IGarbageScanCallBack.
 */
public class GarbageScanControler {

   private QueryFileUtil queryFileUtil;

   public GarbageScanControler(Context mContext,IGarbageScanCallBack callBack){
      this.mCallBack = callBack;
      this.queryFileUtil = new QueryFileUtil(mContext);
   	  this.mContext = mContext;
   }

   public Context mContext;
   /**
    * Filled by scanGarbage and walked by onkeyCleanALl; it is never cleared here, so a second scan
    * appends to the first results.
    */
   public List<OnelevelGarbageInfo> garbageList = new ArrayList<OnelevelGarbageInfo>();
   IGarbageScanCallBack mCallBack;

   /**
    * 执行扫描流程任务
    */
   public void doingTask(){

      ThreadTaskUtil.executeNormalTask(new GarbageScanControler$1(this));
   }

   /**
    * 复制数据库
    */
   public void copyDbFile() {
	   ThreadTaskUtil.executeNormalTask(new GarbageScanControler$2(this));
   }


   /**
    * 获取内存可用总量
    */
   public void getMemoryInfo(){
      ThreadTaskUtil.executeNormalTask(new GarbageScanControler$3(this));
   }


   /**
    * 获取存储空间大小
    */
   public void getstorageInfo(){
      ThreadTaskUtil.executeNormalTask(new GarbageScanControler$4(this));
   }


   /**
    * 扫描垃圾
    */
   public void scanGarbage() {
      // Only the cache and ad lookup is guarded; if it fails, that group is skipped and the scan
      // goes on.
      try {
         List<OnelevelGarbageInfo> appCacheAndAdGarbage = queryFileUtil.getAppCacheAndAdGarbage();
         if(!TextUtil.isEmpty(appCacheAndAdGarbage)){
            garbageList.addAll(appCacheAndAdGarbage);
         }
      } catch (Exception e) {
         Logger.d(this,"获取数据库出错："+e.toString());
         e.printStackTrace();
      }
      // Empty results are skipped, so each group adds entries only when it found some.
      List<OnelevelGarbageInfo> apkFileList = queryFileUtil.QueryAPkFile();
      if(!TextUtil.isEmpty(apkFileList)){
          garbageList.addAll(apkFileList);
      }
      List<OnelevelGarbageInfo> runningGarbage = queryFileUtil.getRunningGarbage();
      if(!TextUtil.isEmpty(runningGarbage)){
    	   garbageList.addAll(runningGarbage);
      }
      List<OnelevelGarbageInfo> systemGarbage = queryFileUtil.getSystemGarbage();
      if(!TextUtil.isEmpty(systemGarbage)){
   	   	  garbageList.addAll(systemGarbage);
      }
      // scanOver is reported once, after all four groups were added in this order.
      mCallBack.scanOver();
   }




   /**
    * 一键清理
    */
   public void onkeyCleanALl(){
      ThreadTaskUtil.executeNormalTask(new GarbageScanControler$5(this));
   }

	/**
	 * 删除系统缩略图以及临时文件等
	 */
	public void cleanSystemOtherGarbage(final OnelevelGarbageInfo info) {
		ThreadTaskUtil.executeNormalTask(new GarbageScanControler$6(this));
	}

}
