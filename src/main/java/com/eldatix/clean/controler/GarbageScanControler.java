/*
 * Scans for junk, measures memory and storage, and cleans what the user selected. Each job is a
 * Runnable handed to ThreadTaskUtil.executeNormalTask, and results go back only through
 * IGarbageScanCallBack, called from inside the running task. Scanning fills the shared garbageList
 * from QueryFileUtil, and the one-key clean walks that same list, so scanOver must arrive before
 * onkeyCleanALl has anything to clean. This class never clears garbageList, so a second scan
 * appends to what the first one found.
 */
package com.eldatix.clean.controler;

import android.content.Context;

import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.TextUtil;
import com.eldatix.clean.util.ThreadTaskUtil;

import java.util.ArrayList;
import java.util.List;
import com.eldatix.clean.util.FileUtils;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.os.Build;
import com.eldatix.clean.activity.CleanAppApplication;
import android.os.Environment;
import android.os.StatFs;
import com.eldatix.clean.util.AppUtil;
import java.io.File;
import com.eldatix.clean.activity.MainActivity;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import java.io.IOException;
import java.util.Iterator;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class GarbageScanControler {

   private QueryFileUtil queryFileUtil;

   /**
    * The callback must be non-null, because every task except the media cleanup calls it without a
    * check.
    */
   public GarbageScanControler(Context mContext,IGarbageScanCallBack callBack){
      this.mCallBack = callBack;
      this.queryFileUtil = new QueryFileUtil(mContext);
   	  this.mContext = mContext;
   }

   public Context mContext;
   /**
    * Filled by scanGarbage and iterated by OneKeyCleanTask with no locking between them, so a
    * clean should only start after scanOver.
    */
   public List<OnelevelGarbageInfo> garbageList = new ArrayList<OnelevelGarbageInfo>();
   IGarbageScanCallBack mCallBack;

   /**
    * 执行扫描流程任务
    */
   public void doingTask(){

      // Completion is signalled only by scanOver, not by this method returning.
      ThreadTaskUtil.executeNormalTask(new ScanTask(this));
   }

   /**
    * 复制数据库
    */
   public void copyDbFile() {
	   ThreadTaskUtil.executeNormalTask(new CopyDatabaseTask(this));
   }


   /**
    * 获取内存可用总量
    */
   public void getMemoryInfo(){
      ThreadTaskUtil.executeNormalTask(new MemoryInfoTask(this));
   }


   /**
    * 获取存储空间大小
    */
   public void getstorageInfo(){
      ThreadTaskUtil.executeNormalTask(new StorageInfoTask(this));
   }


   /**
    * 扫描垃圾
    */
   public void scanGarbage() {
      // Only the cache and ad query is wrapped in try. An exception there is logged and the scan
      // goes on with APK, running and system junk, but an exception from a later query escapes
      // before scanOver is sent.
      try {
         List<OnelevelGarbageInfo> appCacheAndAdGarbage = queryFileUtil.getAppCacheAndAdGarbage();
         // Each source's list is appended only if TextUtil.isEmpty does not reject it. The order
         // is cache/ad, APK, running, then system, and the one-key clean later visits entries in
         // that same order.
         if(!TextUtil.isEmpty(appCacheAndAdGarbage)){
            garbageList.addAll(appCacheAndAdGarbage);
         }
      } catch (Exception e) {
         Logger.d(this,"获取数据库出错："+e.toString());
         e.printStackTrace();
      }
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
      // scanOver carries no data, so results can only be read from the public garbageList.
      mCallBack.scanOver();
   }




   /**
    * 一键清理
    */
   public void onkeyCleanALl(){
      ThreadTaskUtil.executeNormalTask(new OneKeyCleanTask(this));
   }

	/**
	 * 删除系统缩略图以及临时文件等
	 */
	public void cleanSystemOtherGarbage(final OnelevelGarbageInfo info) {
		// MediaCacheCleanTask picks its files with its own MediaStore query rather than from the
		// given entry.
		ThreadTaskUtil.executeNormalTask(new MediaCacheCleanTask(this));
	}

	private static final class ScanTask implements Runnable {
		final GarbageScanControler controller;

		ScanTask(GarbageScanControler controller) {
			this.controller = controller;
		}

		@Override
		public final void run() {
			this.controller.scanGarbage();
		}
	}

	private static final class CopyDatabaseTask implements Runnable {
		final GarbageScanControler controller;

		CopyDatabaseTask(GarbageScanControler controller) {
			this.controller = controller;
		}

		@Override
		public final void run() {
			boolean flag = FileUtils.copyDatabase(this.controller.mContext, System.currentTimeMillis());
			// Only a successful copy is reported; after a failed copy the callback hears nothing.
			if (flag)
				this.controller.mCallBack.copyDbFileComplete();
		}
	}

	private static final class MemoryInfoTask implements Runnable {
		final GarbageScanControler controller;

		MemoryInfoTask(GarbageScanControler controller) {
			this.controller = controller;
		}

		@Override
		@SuppressLint("NewApi")
		public final void run() {
			ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
			((ActivityManager) CleanAppApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE))
					.getMemoryInfo(memoryInfo);

			// On SDK 19 and later the total comes from the MemoryInfo itself; below that,
			// FileUtils.getTotalMemory supplies it. In both cases the used figure is total minus
			// availMem. For example, a total of 2,000,000,000 with 600,000,000 available reports
			// 1,400,000,000.
			if (Build.VERSION.SDK_INT >= 19) {
				this.controller.mCallBack.showTotalMemory(memoryInfo.totalMem);
				this.controller.mCallBack.countRunningMemory(memoryInfo.totalMem - memoryInfo.availMem);
			} else {
				long total = FileUtils.getTotalMemory();
				this.controller.mCallBack.showTotalMemory(total);
				this.controller.mCallBack.countRunningMemory(total - memoryInfo.availMem);
			}
		}
	}

	private static final class StorageInfoTask implements Runnable {
		final GarbageScanControler controller;

		StorageInfoTask(GarbageScanControler controller) {
			this.controller = controller;
		}

		@Override
		public final void run() {
			File file;

			// Without an SD card, the internal data partition is measured instead of external
			// storage.
			if (!AppUtil.haveSDCard())
				file = Environment.getDataDirectory();
			else {
				file = Environment.getExternalStorageDirectory();
			}

			StatFs statFs = new StatFs(file.getPath());
			// The int getters are widened to long before multiplying, so large volumes do not
			// overflow. For example, 4096-byte blocks with 1,000,000 total and 250,000 available
			// give 4,096,000,000 total and 1,024,000,000 free.
			long blocksize = statFs.getBlockSize();
			long totalblock = statFs.getBlockCount();
			long freeblock = statFs.getAvailableBlocks();
			long total = totalblock * blocksize;
			long free = freeblock * blocksize;
			Logger.d(this, "存储空间大小：" + AppUtil.formetFileSize(total, false) + ",可用："
					+ AppUtil.formetFileSize(free, false));
			this.controller.mCallBack.showTotalStorage(total);
			// countUseStorage is given the available byte count computed above.
			this.controller.mCallBack.countUseStorage(free);
		}
	}

	private static final class OneKeyCleanTask implements Runnable {
		final GarbageScanControler controller;
		/**
		 * Maps each GarbageType ordinal to a case number for the switch in run; it is built on
		 * first use and then kept in this static.
		 */
		private static int[] typeCodes;

		OneKeyCleanTask(GarbageScanControler controller) {
			this.controller = controller;
		}

		/**
		 * Fills the table as CACHE 1, AD 2, OTHER 3, MEMORY 4 and APK 5. Any constant not listed
		 * stays 0, matches no case, and its entries are skipped. Each slot is guarded against
		 * NoSuchFieldError, so a missing constant leaves its slot 0 instead of aborting the build.
		 */
		private static int[] lazyTypeCodes() {
			int[] typeCodes = OneKeyCleanTask.typeCodes;
			if (typeCodes == null) {
				typeCodes = new int[GarbageType.values().length];
				try {
					typeCodes[GarbageType.TYPE_AD.ordinal()] = 2;
				} catch (NoSuchFieldError e) {
				}
				try {
					typeCodes[GarbageType.TYPE_APK.ordinal()] = 5;
				} catch (NoSuchFieldError e) {
				}
				try {
					typeCodes[GarbageType.TYPE_CACHE.ordinal()] = 1;
				} catch (NoSuchFieldError e) {
				}
				try {
					typeCodes[GarbageType.TYPE_MEMORY.ordinal()] = 4;
				} catch (NoSuchFieldError e) {
				}
				try {
					typeCodes[GarbageType.TYPE_OTHER.ordinal()] = 3;
				} catch (NoSuchFieldError e) {
				}
				OneKeyCleanTask.typeCodes = typeCodes;
			}
			return typeCodes;
		}

		@Override
		public final void run() {
			// Counts the bytes of entries actually handled, so the total can be reported if the
			// clean is interrupted.
			long sumsize = 0L;
			Iterator<OnelevelGarbageInfo> iterator = this.controller.garbageList.iterator();
			while (iterator.hasNext()) {
				OnelevelGarbageInfo info = iterator.next();
				// The interrupt flag is read before each item; on interrupt the loop stops, the size
				// counted so far is reported after it and cleanOver is not sent.
				if (MainActivity.isInterruptClean) {
					break;
				}

				// Each entry's type must be non-null, since ordinal() is called on it. For
				// example, a TYPE_APK entry looks up 5 and has its single file deleted.
				switch (lazyTypeCodes()[info.getGarbagetype().ordinal()]) {
				// Cache and ad entries are cleaned one checked subfolder at a time. The parent's
				// whole getTotalSize is added once, at the first checked subfolder, even if only
				// some subfolders are checked. If none are checked, nothing is added or deleted.
				case 1:
				case 2:
					Iterator<SecondlevelGarbageInfo> subIterator = info.getSubGarbages().iterator();
					boolean counted = false;
					while (subIterator.hasNext()) {
						SecondlevelGarbageInfo subInfo = subIterator.next();
						if (subInfo.isChecked()) {
							// This break only leaves the subfolder loop; the interrupt is reported
							// after the outer loop.
							if (MainActivity.isInterruptClean) {
								break;
							}
							if (!counted) {
								sumsize += info.getTotalSize();
								counted = true;
							}
							try {
								// An IOException from one subfolder is logged and the loop goes on
								// with the next.
								FileUtils.cleanDirectory(new File(subInfo.getFilecatalog()));

							} catch (IOException e) {
								Logger.d(this, "清理出错：" + e.toString());
								e.printStackTrace();
							}
						}
					}
					break;
				// Other-type entries count only when fully checked. Their cleaning is submitted as
				// a separate task and is not waited on here before cleanOver.
				case 3:
					if (info.isAllchecked()) {
						sumsize += info.getTotalSize();
						this.controller.cleanSystemOtherGarbage(info);
					}
					break;
				// When the entry is fully checked, its package name is passed to
				// AppUtil.killProcess.
				case 4:
					if (info.isAllchecked()) {
						sumsize += info.getTotalSize();
						AppUtil.killProcess(info.getAppPackageName());
					}
					break;
				// The size is added before the delete and stays counted whatever File.delete
				// returns.
				case 5:
					if (info.isAllchecked()) {
						sumsize += info.getTotalSize();
						File file = new File(info.getGarbageCatalog());
						file.delete();
					}
					break;
				}
			}
			// The flag is read again here, so an interrupt raised after the last item still ends
			// in interuptClean rather than cleanOver.
			if (!MainActivity.isInterruptClean) {
				this.controller.mCallBack.cleanOver();
			} else {
				this.controller.mCallBack.interuptClean(Long.valueOf(sumsize));
			}
		}
	}

	private static final class MediaCacheCleanTask implements Runnable {
		final GarbageScanControler controller;

		MediaCacheCleanTask(GarbageScanControler controller) {
			this.controller = controller;
		}

		@Override
		@SuppressLint("NewApi")
		public final void run() {
			// Looks in the external MediaStore files table for paths containing cache or
			// .thumbnails. For each row it removes the MediaStore record, then empties the path if
			// it is a directory or deletes it if it is a file.
			Uri uri = MediaStore.Files.getContentUri("external");
			ContentResolver contentResolver = CleanAppApplication.getInstance().getContentResolver();
			Cursor cursor = contentResolver.query(
					uri, 
					new String[] { "_data", "_size" },
					"_data like '%cache%' or _data like '%.thumbnails%' or _data == 0 ", null, null);
			// A null cursor or an empty result ends the task with nothing deleted, and a non-null
			// cursor is still closed.
			if ((cursor == null) || (!cursor.moveToFirst())) {
				if (cursor != null) {
					cursor.close();
				}
				return;
			}
			do {
				// Column 0 is _data, the file path, following the projection order.
				String path = cursor.getString(0);
				File file = new File(path);
				// The MediaStore row is removed by exact path before the file itself is touched.
				contentResolver.delete(uri, "_data=?", new String[] { path });
				if (file.isDirectory()) {
					try {
						FileUtils.cleanDirectory(file);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					file.delete();
				}
			} while (cursor.moveToNext());
			cursor.close();
		}
	}
}
