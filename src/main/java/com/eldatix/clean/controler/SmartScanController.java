/*
 * Estimates how many bytes could be freed in several cleaning categories and picks which category
 * to prompt the user about next. initScanInfos builds one SmartScanInfo per category from stored
 * last-clean times, keeping only the categories named in the rule's scope, and getTargetScanInfo
 * chooses among them by age. The scan methods run on background tasks and add byte counts into the
 * totalSize of garbageInfo, wxInfo or shortVideoInfo, so initScanInfos must run before any scan.
 * startSdk30Scan puts the package folders into one shared deque that threadCount workers drain in
 * parallel, and the volatile cancelled flag stops every scan loop.
 */
package com.eldatix.clean.controler;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import c9.WxGarbageManager;

import com.seldeno.next.common.basebean.CleanCompatFile;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.IntelligentRule;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.entity.SmartScanInfo;
import com.eldatix.clean.entity.WxAndQqScanPathInfo;
import com.eldatix.clean.model.CleanVideoforEvenBusInfo;
import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import util.LogTags;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Pattern;


/**
 * Holds per-category scan state that background tasks write to and the caller reads, so the
 * SmartScanInfo fields and scanInfoList are shared across threads.
 */
public class SmartScanController {
    /**
     * Sets both how many workers startSdk30Scan starts and the finish count onPackageScanned waits
     * for.
     */
    public int threadCount = 2;
    /**
     * Replaced with a new object on each initScanInfos call, so totals gathered before that call
     * are dropped.
     */
    public SmartScanInfo garbageInfo;//文件垃圾的
    public SmartScanInfo memoryInfo;//内存垃圾的
    public SmartScanInfo wxInfo;//微信的垃圾
    public SmartScanInfo qqInfo;//qq的垃圾
    public SmartScanInfo shortVideoInfo;//短视频的垃圾
    public SmartScanInfo galleryInfo;//相册的垃圾
    public MusicLoader musicLoader;
    public QueryFileUtil queryFileUtil;
    /**
     * Volatile so a setCancel call from the UI thread is seen by the worker loops, which check it
     * between paths, accounts and packages.
     */
    public volatile boolean cancelled = false;

    /**
     * Rebuilt by initScanInfos and iterated by getTargetScanInfo; the copy-on-write list lets it
     * be read while another thread rebuilds it.
     */
    public CopyOnWriteArrayList<SmartScanInfo> scanInfoList = new CopyOnWriteArrayList<>();


    /**
     * The context is ignored and musicLoader is not assigned here, so it must be set before
     * scanShortVideo runs or that task throws.
     */
    public SmartScanController(Context context) {

    }

    /**
     * Treats only folder names of 30 or more characters as per-account folders, so short shared
     * folders such as "sns" or "xlog" are dropped. A null array yields an empty list, but each
     * element must be non-null.
     */
    public static List<String> getReplaceNameList(CleanCompatFile[] wxIdFiles) {
        List<String> wxIdList = new ArrayList<>();
        if (wxIdFiles != null) {
            for (int i = 0; i < wxIdFiles.length; i++) {
                if (wxIdFiles[i].getName().length() >= 30) {
                    wxIdList.add(wxIdFiles[i].getName());
                }
            }
        }
        return wxIdList;
    }

    /**
     * Each entry pairs a type code with a path relative to external storage. "ssssss" marks the
     * per-account folder level. Each path stands under one type only, so no file is counted or
     * deleted in two categories.
     */
    public static List<WxAndQqScanPathInfo> getWxScanPaths() {
        // Builds a new list on each call, so callers may add to or remove from it freely.
        // scanWechat counts only types 1, 2, 4 and 12, so the type 3, 5, 6, 7, 8 and 10 entries
        // are not counted there.
        List<WxAndQqScanPathInfo> singlePaths = new ArrayList<>();//单路径
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/wallet"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/MicroMsg/ssssss/bizimg"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/openapi"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/favorite"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/avatar"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/cache/ssssss/openapi_cache"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/cache/ssssss/webcanvascache"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/finder/tmp"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/finder/avatar"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/recbiz"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/scanner"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/textstatus/icon"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/music"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/openim"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/mapsdk"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/checkresupdate"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/xlog"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/card"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/vusericon"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/.tmp"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/recovery"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/MicroMsg/game/ONE_MONTH/message"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/MicroMsg/game/ONE_WEEK/message"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/MicroMsg/wagamefiles/gamead"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/MicroMsg/crash"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/cache/ssssss/finder/tmp"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/cache/ssssss/finder/image"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/cache/ssssss/finder/avatar"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/files/tbslog"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/files/onelog"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/files/Tencent/tbs_common_log"));
        singlePaths.add(new WxAndQqScanPathInfo(1, "/Android/data/com.tencent.mm/files/Tencent/tbs_live_log"));

        singlePaths.add(new WxAndQqScanPathInfo(1, "/android/data/com.tencent.mm/MicroMsg/ssssss/brandicon"));

//      单路径图片
        singlePaths.add(new WxAndQqScanPathInfo(3, "/android/data/com.tencent.mm/MicroMsg/ssssss/image"));
//      小程序下的图片
        singlePaths.add(new WxAndQqScanPathInfo(3, "/android/data/com.tencent.mm/MicroMsg/wxanewfiles"));
//      小程序下的图片
        singlePaths.add(new WxAndQqScanPathInfo(3, "/android/data/com.tencent.mm/MicroMsg/wxacache"));
        singlePaths.add(new WxAndQqScanPathInfo(3, "/android/data/com.tencent.mm/MicroMsg/ssssss/record"));
//      小程序安装包
        singlePaths.add(new WxAndQqScanPathInfo(3, "/Android/data/com.tencent.mm/MicroMsg/wxafiles"));
        singlePaths.add(new WxAndQqScanPathInfo(3, "/Android/data/com.tencent.mm/cache/wxacache"));

        singlePaths.add(new WxAndQqScanPathInfo(3, "/Android/data/com.tencent.mm/MicroMsg/hbstoryvideo"));
        singlePaths.add(new WxAndQqScanPathInfo(3, "/Android/data/com.tencent.mm/MicroMsg/ssssss/multitask/coverimg"));
        singlePaths.add(new WxAndQqScanPathInfo(3, "/Android/data/com.tencent.mm/MicroMsg/ssssss/taskbar/coverimg"));
        singlePaths.add(new WxAndQqScanPathInfo(3, "/Android/data/com.tencent.mm/MicroMsg/ssssss/textstatus/thumb"));

//      朋友圈图片
        singlePaths.add(new WxAndQqScanPathInfo(4, "/android/data/com.tencent.mm/MicroMsg/ssssss/sns"));
        singlePaths.add(new WxAndQqScanPathInfo(4, "/android/data/com.tencent.mm/cache/ssssss/sns"));
        singlePaths.add(new WxAndQqScanPathInfo(4, "/Android/data/com.tencent.mm/cache/sns_ad_landingpages"));

//      单路径的视频
        singlePaths.add(new WxAndQqScanPathInfo(6, "/Android/data/com.tencent.mm/files/VideoCache"));
        singlePaths.add(new WxAndQqScanPathInfo(6, "/android/data/com.tencent.mm/MicroMsg/ssssss/video"));
        singlePaths.add(new WxAndQqScanPathInfo(6, "/Android/data/com.tencent.mm/MicroMsg/video"));

//      表情下载和表情收藏
        singlePaths.add(new WxAndQqScanPathInfo(5, "/android/data/com.tencent.mm/MicroMsg/ssssss/image2"));
        singlePaths.add(new WxAndQqScanPathInfo(5, "/android/data/com.tencent.mm/MicroMsg/ssssss/package"));

//      语音文件
        singlePaths.add(new WxAndQqScanPathInfo(8, "/android/data/com.tencent.mm/MicroMsg/ssssss/voice2"));

//      表情
        singlePaths.add(new WxAndQqScanPathInfo(7, "/android/data/com.tencent.mm/MicroMsg/ssssss/emoji"));

//      文件
        singlePaths.add(new WxAndQqScanPathInfo(10, "/android/data/com.tencent.mm/MicroMsg/Download"));
        singlePaths.add(new WxAndQqScanPathInfo(10, "/android/data/com.tencent.mm/MicroMsg/game"));
        singlePaths.add(new WxAndQqScanPathInfo(10, "/android/data/com.tencent.mm/MicroMsg/music"));
        singlePaths.add(new WxAndQqScanPathInfo(10, "/android/data/com.tencent.mm/MicroMsg/ssssss/attachment"));

        //视频号视频
        singlePaths.add(new WxAndQqScanPathInfo(12, "/android/data/com.tencent.mm/cache/ssssss/finder/video"));
        singlePaths.add(new WxAndQqScanPathInfo(12, "/android/data/com.tencent.mm/MicroMsg/ssssss/finder/video"));
        singlePaths.add(new WxAndQqScanPathInfo(12, "/Android/data/com.tencent.mm/MicroMsg/ssssss/finder/image"));

        return singlePaths;
    }


    /**
     * Called once by each worker when it finishes. When the count reaches threadCount, every
     * worker started in startSdk30Scan is done, so threadCount must not change while a scan runs,
     * and the callback's onFinish is called. The sizes are in garbageInfo; no file list is kept.
     */
    private void onPackageScanned(AtomicInteger atomicInteger, long startTime, int position, QueryFileUtil.ScanAndroidDataSDK30Callback callback) {
        String tag = LogTags.TAG;
        // incrementAndGet is atomic, so two workers finishing at once get different counts and
        // only one reaches threadCount. With threadCount 2, the first caller gets 1 and the second
        // gets 2, which fires onFinish once.
        int finished = atomicInteger.incrementAndGet();
        if (finished == threadCount) {
            tag = LogTags.TAG;
            long endTime = System.currentTimeMillis();
            // Passes an empty list on purpose, since the results are byte totals in garbageInfo
            // rather than file lists.
            callback.onFinish(new ArrayList<CleanCompatFile>());
        }

    }

    public SmartScanInfo getTargetScanInfo(IntelligentRule intelligentRule) {
        // With no rule, returns a fixed local memory-clean prompt with type "0" and time 0 instead
        // of looking at any category.
        if (intelligentRule == null) {
            SmartScanInfo outsideScanInfo = new SmartScanInfo("0", 0L);
            outsideScanInfo.deepLink = "clean_content_memoryClean";
            outsideScanInfo.descText = "手机内存不足，请及时清理";
            outsideScanInfo.btnText = "一键加速";
            outsideScanInfo.isLocalBottom = true;
            String tag = LogTags.TAG;
            return outsideScanInfo;
        }
        SmartScanInfo targetScanInfo = null;
        // Rebuilds scanInfoList from the rule's scope and fresh stored times, so every call
        // reflects the latest clean times.
        initScanInfos(intelligentRule);

        String tag1;
        List<SmartScanInfo> targetList = new ArrayList<>();
        tag1 = LogTags.TAG;
        tag1 = LogTags.TAG;
        for (SmartScanInfo item : scanInfoList) {
            tag1 = LogTags.TAG;
        }

        tag1 = LogTags.TAG;
        for (SmartScanInfo item : scanInfoList) {
            // minTimeInterval is in minutes and is turned into milliseconds. For example, 30 gives
            // 1,800,000 ms, so a category last cleaned 40 minutes ago qualifies and one cleaned 10
            // minutes ago does not.
            if ((System.currentTimeMillis() - item.lastUseTime) > intelligentRule.minTimeInterval * 60 * 1000) {
                targetList.add(item);
                tag1 = LogTags.TAG;
            }
        }
        if (targetList.size() == 1) {
            targetScanInfo = targetList.get(0);
            tag1 = LogTags.TAG;
        } else if (targetList.size() > 1) {
            // 最久未使用的排在前面，时间相同时按类型排序
            Collections.sort(targetList, new Comparator<SmartScanInfo>() {
                @Override
                public int compare(SmartScanInfo o1, SmartScanInfo o2) {
                    try {
                        long time1 = o1.lastUseTime;
                        long time2 = o2.lastUseTime;
                        if (time1 != time2) {
                            return time1 > time2 ? 1 : -1;
                        }
                        int type1 = Integer.parseInt(o1.type);
                        int type2 = Integer.parseInt(o2.type);
                        return type1 - type2;
                    } catch (NumberFormatException e) {
                        return o1.toString().compareTo(o2.toString());
                    }
                }
            });
            tag1 = LogTags.TAG;
            for (SmartScanInfo info : targetList) {
                tag1 = LogTags.TAG;
            }
            targetScanInfo = targetList.get(0);
        } else {
            // When no category is old enough, returns a type "0" entry whose jump target and texts
            // all come from the rule's outside fields, with isLocalBottom false to tell it apart
            // from the null-rule prompt.
            targetScanInfo = new SmartScanInfo("0", 0L);
            targetScanInfo.jumpMode = intelligentRule.outsideJumpMode;
            targetScanInfo.deepLink = intelligentRule.outsideDeepLink;
            targetScanInfo.activityAction = intelligentRule.outsideActivity;
            targetScanInfo.descText = intelligentRule.outsidePrompt;
            targetScanInfo.btnText = intelligentRule.outsideButtonText;
            targetScanInfo.isLocalBottom = false;
            tag1 = LogTags.TAG;
        }
        tag1 = LogTags.TAG;
        return targetScanInfo;
    }

    public final void initScanInfos(IntelligentRule intelligentRule) {
        // functionScope must be non-null and comma-separated with no spaces, for example "1,3,5".
        // split does not trim, so an entry " 3" would not match "3".
        String[] functionScopeArr = intelligentRule.functionScope.split(",");
        // binarySearch 要求数组有序
        Arrays.sort(functionScopeArr);
        // Type codes used in the scope: "1" garbage, "2" memory, "3" wx, "6" qq, "4" short video,
        // "5" gallery, each paired with its stored last-clean time.
        garbageInfo = new SmartScanInfo("1", PrefsCleanUtil.getInstance().getLong("clean_last_cleaning_garbage"));
        memoryInfo = new SmartScanInfo("2", PrefsCleanUtil.getInstance().getLong("clean_memory_clean_last"));
        wxInfo = new SmartScanInfo("3", PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_wx_time"));
        qqInfo = new SmartScanInfo("6", PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_tencent_qq_time"));
        shortVideoInfo = new SmartScanInfo("4", PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_short_video_time"));
        galleryInfo = new SmartScanInfo("5", PrefsCleanUtil.getInstance().getLong("clean_last_click_clean_gallery_time"));
        // Cleared first so repeated calls do not leave duplicate or stale entries in the list.
        scanInfoList.clear();
        if (Arrays.binarySearch(functionScopeArr, "1") >= 0) {
            scanInfoList.add(garbageInfo);
        }
        if (Arrays.binarySearch(functionScopeArr, "2") >= 0) {
            scanInfoList.add(memoryInfo);
        }
        // The wx and qq categories are offered only when their scope code is present and the
        // matching package is installed.
        boolean isWxInstalled = AppUtil.hasInstalled("com.tencent.mm");
        String tag2 = LogTags.TAG;
        if (Arrays.binarySearch(functionScopeArr, "3") >= 0) {
            if (isWxInstalled) {
                scanInfoList.add(wxInfo);
            }
        }

        boolean isTencentQQInstalled = AppUtil.hasInstalled("com.tencent.mobileqq");
        String tag3 = LogTags.TAG;
        if (Arrays.binarySearch(functionScopeArr, "6") >= 0) {
            if (isTencentQQInstalled) {
                scanInfoList.add(qqInfo);
            }
        }
        if (Arrays.binarySearch(functionScopeArr, "4") >= 0) {
            scanInfoList.add(shortVideoInfo);
        }
        if (Arrays.binarySearch(functionScopeArr, "5") >= 0) {
            scanInfoList.add(galleryInfo);
        }

    }


    public void startScan() {
    }

    public void scanDeep() {
    }

    public final void startGarbageScan() {
        // Runs the whole package scan off the calling thread; the sizes build up in garbageInfo,
        // and the callback gets the empty list from onPackageScanned.
        ThreadTaskUtil.executeScanTask("-GarbageScanNewControler-run-239-- ", new Runnable() {
            @Override
            public void run() {
                startSdk30Scan(new QueryFileUtil.ScanAndroidDataSDK30Callback() {
                    @Override
                    public void onFinish(List<CleanCompatFile> wxGarbageList) {
                      handleList(wxGarbageList);
                    }

                    private void handleList(List<CleanCompatFile> wxGarbageList) {
                    }
                });
            }
        });

    }


    public final void scanMemoryClean() {

    }

    /**
     * Registers a listener under this class's simple name; each video reported through
     * onLoadVideoInfo adds its size to shortVideoInfo atomically, since the callback may run on
     * another thread.
     */
    public final void scanShortVideo() {
        ThreadTaskUtil.executeNormalTask("SmartScanController--shortVideoScan--musicLoader", new Runnable() {
            @Override
            public void run() {
                musicLoader.setMusicLoaderLinstener(SmartScanController.this.getClass().getSimpleName(), new MusicLoader.MusicLoaderLinstener() {
                    @Override
                    public void onLoadVideoInfo(CleanVideoforEvenBusInfo videoforEvenBusInfo) {
                        shortVideoInfo.totalSize.addAndGet(videoforEvenBusInfo.getVideoSize());

                    }
                });

            }
        });


    }

    /**
     * Finds per-account folders under MicroMsg and adds the size of each matching path to
     * wxInfo.totalSize. If the MicroMsg folder does not exist, nothing is added.
     */
    public void scanWechat() {
        ThreadTaskUtil.executeNormalTask("-CleaningGarbageActivity-onFinish-261--", new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm/MicroMsg";
                CleanCompatFile microMsgFile = new CleanCompatFile(path);
                if (microMsgFile.exists()) {
                    CleanCompatFile[] wxIdfiles = microMsgFile.listFiles();
                    List<String> wxIdList = SmartScanController.getReplaceNameList(wxIdfiles);
                    List<WxAndQqScanPathInfo> wxAndQqScanPathInfoList = SmartScanController.getWxScanPaths();
                    CleanCompatFile targetFile;
                    for (int i = 0; i < wxAndQqScanPathInfoList.size(); i++) {
                        if (cancelled) {
                            return;
                        }
                        WxAndQqScanPathInfo item = wxAndQqScanPathInfoList.get(i);

                        // Types 1, 4, 2 and 12 all add to the same total; the separate branches do
                        // not split the sum by type.
                        if (item.getType() == 1 || item.getType() == 4 || item.getType() == 2 || item.getType() == 12) {
                            String filePath = item.getFilePath();
                            if (!TextUtils.isEmpty(filePath)) {
                                // A template such as ".../MicroMsg/ssssss/avatar" with two account
                                // folders gives two real paths, one per account. A template with
                                // no accounts found falls to the else branch and is looked up as
                                // the literal path.
                                if (filePath.contains("ssssss") && wxIdList.size() > 0) {
                                    for (String id : wxIdList) {
                                        if (cancelled) {
                                            return;
                                        }
                                        String realPath = filePath.replace("ssssss", id);
                                        targetFile = new CleanCompatFile(Environment.getExternalStorageDirectory() + realPath);
                                        if (targetFile.exists()) {
                                            // listFiles2 walks the folder and returns a
                                            // SecondlevelGarbageInfo, whose garbage size is the
                                            // number added to the total.
                                            long targetFileSize = FileUtils.listFiles2(targetFile).getGarbageSize();
                                            if (item.getType() == 1) {

                                                wxInfo.totalSize.addAndGet(targetFileSize);
                                            } else if (item.getType() == 4) {

                                                wxInfo.totalSize.addAndGet(targetFileSize);

                                            } else if (item.getType() == 2) {

                                                wxInfo.totalSize.addAndGet(targetFileSize);

                                            } else if (item.getType() == 12) {

                                                wxInfo.totalSize.addAndGet(targetFileSize);

                                            }
                                        }
                                    }
                                } else {
                                    targetFile = new CleanCompatFile(Environment.getExternalStorageDirectory() + filePath);
                                    if (targetFile.exists()) {
                                        long targetFileSize = FileUtils.listFiles2(targetFile).getGarbageSize();
                                        if (item.getType() == 1) {

                                            wxInfo.totalSize.addAndGet(targetFileSize);

                                        } else if (item.getType() == 4) {
                                            wxInfo.totalSize.addAndGet(targetFileSize);


                                        } else if (item.getType() == 2) {
                                            wxInfo.totalSize.addAndGet(targetFileSize);

                                        } else if (item.getType() == 12) {

                                            wxInfo.totalSize.addAndGet(targetFileSize);

                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        });


    }

    /**
     * Collects account folders whose names are 5 to 16 digits. The all-digit pattern with
     * matches() rejects any letter, and the length check rules out an empty name. For example,
     * "123456789" is kept and "abc12" is dropped.
     */
    public void scanQQ() {
        ThreadTaskUtil.executeNormalTask("SmartScanController--scanQQ", new Runnable() {
            @Override
            public void run() {
                String path = Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/tencent/MobileQQ";
                CleanCompatFile qqFile = new CleanCompatFile(path);
                if (qqFile.exists()) {
                    CleanCompatFile[] qqNameFiles = qqFile.listFiles();
                    List<String> qqNameList = new ArrayList<>();
                    Pattern pattern = Pattern.compile("[0-9]*");

                    if (qqNameFiles != null) {
                        for (int i = 0; i < qqNameFiles.length; i++) {
                            if (!TextUtils.isEmpty(qqNameFiles[i].getName()) && qqNameFiles[i].getName().length() >= 5 && qqNameFiles[i].getName().length() <= 16) {
                                if (pattern.matcher(qqNameFiles[i].getName()).matches()) {
                                    qqNameList.add(qqNameFiles[i].getName());
                                }
                            }
                        }
                    }


                    List<WxAndQqScanPathInfo> wxAndQqScanPathInfoList = WxGarbageManager.scanFilePathDb();
                    // Expanded entries are appended to the end of the same list and the template
                    // is removed. The i-- keeps the loop from skipping the entry that shifts into
                    // slot i, and appended paths hold digits in place of the placeholder, so they
                    // are not expanded again. With no accounts found, templates are left as they
                    // are.
                    for (int i = 0; i < wxAndQqScanPathInfoList.size(); i++) {
                        if (wxAndQqScanPathInfoList.get(i).getFilePath().contains("ssssss") && qqNameList.size() > 0) {
                            for (String name : qqNameList) {
                                String realPath = wxAndQqScanPathInfoList.get(i).getFilePath().replace("ssssss", name);
                                wxAndQqScanPathInfoList.add(new WxAndQqScanPathInfo(wxAndQqScanPathInfoList.get(i).getType(), realPath));
                            }
                            wxAndQqScanPathInfoList.remove(i);
                            i--;
                        }
                    }

                }
            }
        });
    }

    public void setCancel(boolean cancel) {
        cancelled = cancel;

    }

    /**
     * Each worker pops package names from the deque it shares with the other workers until the
     * deque is empty or the scan is cancelled. pop on an empty LinkedBlockingDeque throws, and
     * that is caught: on the first pop packageName stays null and the loop is skipped, later it
     * breaks. Either way scanFinish runs exactly once with this worker's position.
     */
    public final void scanAppDataThread(QueryFileUtil.ScanPackages scanAndroidData, AtomicLong totalGarbageSize, QueryFileUtil.ScanThreadCallback callback) {
        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String path = rootPath + "/android/data/";
        ThreadTaskUtil.executeScanTask("-scanAndroidDataBySubThread-", new Runnable() {
            @Override
            public void run() {
                String cacheDir = AppUtil.getString(R.string.cache);
                String packageName = null;
                String cacheDir1 = "cache";
                try {
                    packageName = scanAndroidData.getPackages().pop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                while (packageName != null && !cancelled) {

                    // Two places are checked per package: the cache folder, counted whole, and the
                    // files folder, which is searched by folder name.
                    CleanCompatFile cacheFile = new CleanCompatFile(path + packageName + "/" + cacheDir1);
                    CleanCompatFile dataFile = new CleanCompatFile(path + packageName + "/files");


                    OnelevelGarbageInfo onelevelGarbageInfo = new OnelevelGarbageInfo();
                    onelevelGarbageInfo.setAllchecked(true);
                    onelevelGarbageInfo.setGarbagetype(GarbageType.TYPE_CACHE);
                    onelevelGarbageInfo.setPackageName(packageName);
                    String appName;
                    // If the app name lookup throws, for example for a package that is no longer
                    // installed, a fixed placeholder name is used so the scan goes on.
                    try {
                        appName = AppUtil.getAppName(CleanAppApplication.getInstance(), packageName);
                    } catch (Exception e) {
                        appName = "未知应用";
                    }
                    onelevelGarbageInfo.setAppName(appName);

                    long cacheStartTime = System.currentTimeMillis();
                    if (cacheFile.exists()) {

                        // Packages whose name contains this string skip the cache folder count,
                        // but their files folder is still traversed below.
                        if (!packageName.toLowerCase().contains("com.smile.gifmaker")) {

                            SecondlevelGarbageInfo secondlevelGarbageInfo = FileUtils.listFiles2(cacheFile);
                            // Only folders with at least one file and a positive size add to the
                            // total.
                            if (secondlevelGarbageInfo.getFilesCount() > 0 && secondlevelGarbageInfo.getGarbageSize() > 0) {
                                garbageInfo.totalSize.addAndGet(secondlevelGarbageInfo.getGarbageSize());


                            }
                        }
                    }
                    long dataStartTime = System.currentTimeMillis();
                    if (dataFile.exists()) {

                        traverseAppCache(dataFile, onelevelGarbageInfo, appName, packageName);

                    }


                    try {
                        packageName = scanAndroidData.getPackages().pop();
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }

                callback.scanFinish(scanAndroidData.getPosition());
            }
        });
    }

    /**
     * Walks directories recursively and ignores plain files at every level. A folder whose
     * lowercased name equals "awcn_strategy", "baidu" or "ad", or contains "log", "cache",
     * ".cloud", "update" or "apps", is counted whole; any other folder is recursed into. For
     * example, files/okhttp_cache is counted, while files/data is entered and its logs child is
     * then counted.
     */
    public final void traverseAppCache(CleanCompatFile path, OnelevelGarbageInfo onelevelGarbageInfo, String appName1, String packageName1) {
        path.listFilesAndTraverse(new CleanCompatFile.ListFilesAndTraverseCallback() {
            @Override
            public void onItem(CleanCompatFile item) {
                if (item.isDirectory()) {
                    String name = item.getName();
                    if (name != null) {
                        name = name.toLowerCase();
                        if (name.equals("awcn_strategy") || name.equals("baidu") || name.toLowerCase().equals("ad") || name.toLowerCase().contains("log") ||
                                name.toLowerCase().contains("cache") || name.toLowerCase().contains(".cloud") || name.toLowerCase().contains("update") || name.toLowerCase().contains("apps")) {


                            SecondlevelGarbageInfo secondlevelGarbageInfo = FileUtils.listFiles2(item);
                            if (secondlevelGarbageInfo.getFilesCount() > 0 && secondlevelGarbageInfo.getGarbageSize() > 0) {

                                garbageInfo.totalSize.addAndGet(secondlevelGarbageInfo.getGarbageSize());

                            }


                        } else {
                            traverseAppCache(item, onelevelGarbageInfo, appName1, packageName1);
                        }
                    }
                }
            }

            @Override
            public boolean isIntteruptTraverse() {
                // Returning cancelled lets setCancel stop a listing in progress, not only between
                // packages.
                return cancelled;
            }

            @Override
            public void onNullList() {

            }

            @Override
            public void onTraverseFinish() {

            }
        });


    }

    /**
     * Lists the package folders under android/data. If the listing is null or empty, the method
     * returns without calling the callback, so onFinish never fires in that case.
     */
    public final void startSdk30Scan(final QueryFileUtil.ScanAndroidDataSDK30Callback scanAndroidDataSDK30Callback) {
        String sdcardRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
        String androidDataPath = sdcardRoot + "/android/data/";
        List<String> packageNameList = new ArrayList<>();
        AtomicLong totalGarbageSize = new AtomicLong(0);
//遍历 Android/data 获取所有包名
        CleanCompatFile androidData = new CleanCompatFile(androidDataPath);
        CleanCompatFile[] files = androidData.listFiles();
        if (files == null) {
            return;
        }
        for (CleanCompatFile f : files) {
            packageNameList.add(f.getName());
        }
        if (packageNameList.size() == 0) {
            return;
        }
        LinkedBlockingDeque<String> packedges = new LinkedBlockingDeque<>();
        for (String pack : packageNameList) {
            // Excludes the wx and qq packages, any name containing "gallery", and the media
            // provider, so those folders are never counted in garbageInfo.
            if (!TextUtils.isEmpty(pack) && !"com.tencent.mm".equals(pack) && !"com.tencent.mobileqq".equals(pack) && !pack.toLowerCase().contains("gallery") && !"com.android.providers.media".equals(pack)) {

                packedges.add(pack);
            }
        }
        packedges.size();
        AtomicInteger threadCounter = new AtomicInteger(0);
        long startScanTime = System.currentTimeMillis();


        // Every worker gets the same deque and its own index; because LinkedBlockingDeque is
        // thread-safe, each package is popped by exactly one worker. If the deque is empty, all
        // workers finish at once and onFinish still fires.
        for (int i = 0; i < threadCount; i++) {
            QueryFileUtil.ScanPackages scanAndroidData = new QueryFileUtil.ScanPackages(packedges, i);

            scanAppDataThread(scanAndroidData, totalGarbageSize, (position) -> onPackageScanned(threadCounter, startScanTime, position, scanAndroidDataSDK30Callback));
        }


    }
}
