package com.eldatix.clean.controler;

import com.eldatix.clean.activity.MainActivity;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.Logger;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

final class GarbageScanControler$5 implements Runnable {
	final GarbageScanControler controller;
	/**
	 * Cached map from GarbageType ordinal to a local case code: cache 1, ad 2, other 3, memory 4,
	 * apk 5. Unmapped types stay 0 and match no case.
	 */
	private static int[] typeCodes;

	GarbageScanControler$5(GarbageScanControler controller) {
		this.controller = controller;
	}

	/**
	 * NoSuchFieldError is caught per entry, so a missing enum constant leaves its slot at 0
	 * instead of failing the whole lookup.
	 */
	private static int[] lazyTypeCodes() {
		int[] typeCodes = GarbageScanControler$5.typeCodes;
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
			GarbageScanControler$5.typeCodes = typeCodes;
		}
		return typeCodes;
	}

	@Override
	public final void run() {
		long sumsize = 0L;
		Iterator<OnelevelGarbageInfo> iterator = this.controller.garbageList.iterator();
		while (iterator.hasNext()) {
			OnelevelGarbageInfo info = iterator.next();
			// The interrupt flag is read before each item; on interrupt the loop stops, the size
			// counted so far is reported after it and cleanOver is not sent.
			if (MainActivity.isInterruptClean) {
				break;
			}

			switch (lazyTypeCodes()[info.getGarbagetype().ordinal()]) {
			case 1:
			case 2:
				// Cache and ad groups are cleaned per checked subfolder; an IO error on one folder
				// is logged and the rest continue.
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
							FileUtils.cleanDirectory(new File(subInfo.getFilecatalog()));

						} catch (IOException e) {
							Logger.d(this, "清理出错：" + e.toString());
							e.printStackTrace();
						}
					}
				}
				break;
			case 3:
				// The other groups act only when the whole group is checked.
				if (info.isAllchecked()) {
					sumsize += info.getTotalSize();
					// System leftovers are handed to another task via cleanSystemOtherGarbage.
					this.controller.cleanSystemOtherGarbage(info);
				}
				break;
			case 4:
				if (info.isAllchecked()) {
					sumsize += info.getTotalSize();
					AppUtil.killProcess(info.getAppPackageName());
				}
				break;
			case 5:
				if (info.isAllchecked()) {
					sumsize += info.getTotalSize();
					File file = new File(info.getGarbageCatalog());
					// A failed delete is ignored, and its size stays counted.
					file.delete();
				}
				break;
			}
		}
		if (!MainActivity.isInterruptClean) {
			this.controller.mCallBack.cleanOver();
		} else {
			this.controller.mCallBack.interuptClean(Long.valueOf(sumsize));
		}
	}
}
