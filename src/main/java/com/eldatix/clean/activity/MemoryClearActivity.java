/*
 * Shows the memory items (running apps) that can be cleaned, lets the user pick which ones to
 * clean, and starts the cleaning. It takes the memory items passed in the starting Intent. If they
 * add up to a size above zero, it plays a fake 50-step count-up to that total. Otherwise it runs a
 * real background scan, and a static listener feeds it growing sizes along the way. The background
 * work reports to `scanHandler` through message codes 1–4, and the handler fills the adapter list,
 * sums the checked sizes into `selectedSize`, and updates the header and button. The clean button
 * passes `selectedSize` to `CleaningGarbageActivity` and kills the checked apps' processes on a
 * worker thread, while a header ad can be hidden for 12 hours after it is closed.
 */
package com.eldatix.clean.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.clean.adapter.CleanMemoryAdapter;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanAdInfo;
import com.eldatix.clean.entity.GarbageType;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.QueryFileUtil;
import com.eldatix.clean.util.StatisticsManager;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.BaiduLoadingView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class MemoryClearActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    private View headerView;
    private TextView sizeNumber;
    /**
     * Running total of memory item sizes. It is summed from the Intent items, or grown by
     * `scanListener` during a real scan, and it is the target value of the count-up.
     * `onScanFinished` overwrites it with the checked total.
     */
    private long totalSize=0;
    private Button cleanButton;
    private RelativeLayout headLayout;
    private RelativeLayout backgroundLayout;
    private RelativeLayout backLayout;
    private RelativeLayout loadingBackground;
    /**
     * Sum of `getTotalSize()` over the checked items, kept up to date by `onScanFinished` and
     * `onItemClick`; a value of zero blocks the clean button.
     */
    private long selectedSize=0;
    private QueryFileUtil queryUtil;
    private ListView memoryListView;
    private Typeface typeface;
    private ImageView backImage;
    private TextView sizeUnit;
    private BaiduLoadingView loadingView;
    private TextView cleanButtonText;
    private ImageView adImage;
    private RelativeLayout adLayout;
    private ImageView adCloseImage;
    private RelativeLayout bottomLayout;

    @Override
    public int getContentViewId() {
        // Sets the slide-in transition as a side effect before handing back the layout id.
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        return R.layout.activity_clean_memoryclear;
    }
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void initViews() {
        headerView = View.inflate(this, R.layout.v_clean_memoryclear_head, null);
        adImage =(ImageView)headerView.findViewById(R.id.iv_memory_ad_pic);
        headLayout = (RelativeLayout)headerView.findViewById(R.id.rl_memory_head);
        adLayout = (RelativeLayout)headerView.findViewById(R.id.rl_memory_clean_ad);
        adCloseImage = (ImageView)headerView.findViewById(R.id.iv_memory_ad_close);
        sizeNumber = (TextView)headerView.findViewById(R.id.tv_memory_clear_number);
        sizeUnit =(TextView) headerView.findViewById(R.id.tv_memory_clear_size);
        backLayout = (RelativeLayout)findViewById(R.id.rl_back);
        memoryListView = (ListView)findViewById(R.id.lv_clean_memory_list);
        cleanButtonText = (TextView)findViewById(R.id.tv_btn_text);
        cleanButtonText.setText(this.getString(R.string.clean_btn_clean_name));
        backLayout.setOnClickListener(this);
        memoryListView.setOnItemClickListener(this);
        // The header takes list position 0, which is why `onItemClick` skips position 0 and
        // indexes `garbageList` with `position-1`. It is added before `setAdapter`, which older
        // ListView versions require.
        memoryListView.addHeaderView(headerView);
        memoryListView.setAdapter(adapter);
        // The thin font is applied only to the big size number in the header.
        typeface = Typeface.createFromAsset(CleanAppApplication.getInstance().getAssets(), "fonts/HelveticaLT-Thin.ttf");
        loadingView =(BaiduLoadingView)findViewById(R.id.memory_clean_loading);
        loadingBackground =(RelativeLayout) findViewById(R.id.rl_loadingblackground);
        backImage = (ImageView)findViewById(R.id.iv_memory_clear_back);
        sizeNumber.setTypeface(typeface);
        sizeNumber.setText("0");
        backgroundLayout =(RelativeLayout) findViewById(R.id.rl_clean_memoryclear_back);
        bottomLayout =(RelativeLayout) findViewById(R.id.rl_buttom_button);
        cleanButton =(Button)findViewById(R.id.btn_fastclean);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(MemoryClearActivity.this,"c_speedbutton");
                // Nothing checked means nothing to clean, so the user only gets a hint and stays
                // on this screen.
                if (selectedSize == 0) {
                    Toast.makeText(MemoryClearActivity.this, R.string.chose_your_app_clean, Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MemoryClearActivity.this, CleaningGarbageActivity.class);
                    intent.putExtra("garbageSize", selectedSize);
                    intent.putExtra("comefrom", "MemoryClearActivity");
                    MemoryClearActivity.this.startActivity(intent);
                    cleanButton.setEnabled(false);
                    cleanButtonText.setText(MemoryClearActivity.this.getString(R.string.clean_plane_text));
                    // Killing the processes runs on a worker thread and reads the checked flags
                    // from `garbageList`. `finish()` below does not wait for it.
                    ThreadTaskUtil.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            if (garbageList != null) {
                                for (OnelevelGarbageInfo onelevelGarbageInfo : garbageList) {
                                    if (onelevelGarbageInfo.isAllchecked()) {
                                        AppUtil.killProcess(onelevelGarbageInfo.getAppPackageName());
                                    }
                                }
                            }
                        }
                    });
                    finish();
                }
            }
        });
        adCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the close time. `showAd` keeps the ad hidden until 12 hours (43,200,000
                // ms) have passed since this moment.
                PrefsCleanUtil.getInstance().putLong("clean_memory_ad_time",System.currentTimeMillis());
                adLayout.setVisibility(View.GONE);
                adCloseImage.setEnabled(false);
                AnalyticsHelper.onEvent(MemoryClearActivity.this, "c_speedclosead");
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(MemoryClearActivity.this, "c_speedreturn");
                MemoryClearActivity.this.finish();
            }
        });
    }

    /**
     * 开始扫描
     */
    private void startScan() {
        // A total of zero means the Intent gave no sized memory items, so a real scan runs. Any
        // positive total skips the scan and only animates the header up to the known value.
        if(totalSize<=0){
            // Registered statically so the scanner can report sizes while it runs. `onDestroy`
            // unregisters it.
            QueryFileUtil.scanMemoryListener=scanListener;
            queryUtil =new QueryFileUtil(this);
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // The scan result replaces `garbageList` and is also sent as the message
                    // object, so the adapter list and `garbageList` hold the same items in the
                    // same order.
                    garbageList=queryUtil.getRunningGarbage(1);
                    Message message = scanHandler.obtainMessage();
                    message.what=2;
                    message.obj=garbageList;
                    scanHandler.sendMessage(message);
                }
            });
        }else{
            ThreadTaskUtil.executeNormalTask(new Runnable() {
                @Override
                public void run() {
                    // Fifty steps of 30 ms take about 1.5 s. On step i the handler shows
                    // i*totalSize/50; for example, with a total of 100 MB, step 25 shows 50 MB.
                    // After step 50, message 3 finishes the flow with the Intent items.
                    for(int i=1;i<=50;i++){
                        SystemClock.sleep(30);
                        Message message =scanHandler.obtainMessage();
                        message.what=1;
                        message.obj=i;
                        scanHandler.sendMessage(message);
                        if(i==50){
                            scanHandler.sendEmptyMessage(3);
                        }
                    }
                }
            });
        }
        startColorAnimation();
    }

    /**
     * 获取广告
     */
    private void showAd(){
        // The ad config is read from preferences under the key "mobilespeed"; only the first entry
        // of its apk list is ever shown or acted on.
        final CleanAdInfo adInfo= PrefsCleanUtil.getInstance().getObject("mobilespeed", CleanAdInfo.class);
        long savedTime=PrefsCleanUtil.getInstance().getLong("clean_memory_ad_time");
        // The ad shows only when at least 12 hours have passed since the saved close time and the
        // config has a non-empty apk list. Otherwise the ad layout is hidden.
        if((savedTime+43200000L<System.currentTimeMillis()) && adInfo!=null && adInfo.getApkList()!=null && adInfo.getApkList().size()>0){
            Logger.d(Logger.TAG, "jdoe", "广告3显示 ");
            adLayout.setVisibility(View.VISIBLE);
            ImageHelper.displayImageAD2(adImage,adInfo.getApkList().get(0).getImgUrl(),R.drawable.clean_ad_ktt,CleanAppApplication.getInstance());
            // A display is reported with code 7, and a click (below) is reported with code 5.
            StatisticsManager.getInstance().statisticsAD(adInfo,"mobilespeed",7);
        }else {
            adLayout.setVisibility(View.GONE);
        }
        // The listener is attached even when the ad is hidden, and it captures the `adInfo` that
        // was read above.
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsHelper.onEvent(MemoryClearActivity.this,"c_speedad");
                handleAdClick(adInfo);
                StatisticsManager.getInstance().statisticsAD(adInfo, "mobilespeed", 5);
            }
        });
    }


    private void handleAdClick(CleanAdInfo info) {
        if (info!=null||info.getApkList()!=null||info.getApkList().get(0)!=null||info.getApkList().get(0).getImgUrl()!=null){
            // The first entry's type picks the action: 0 opens a detail page with its url, 1 and 2
            // both open the in-app browser with the url, and 3 runs the download/install flow.
            switch (info.getApkList().get(0).getType()){
                case 0:
                    Logger.d(Logger.TAG, "jdoe", "应用详情 ");
                    Intent intent=new Intent(this,CleanDetailActivity.class);
                    intent.putExtra("detailUrl",info.getApkList().get(0).getUrl());
                    startActivity(intent);
                    break;
                case 1:
                    Logger.d(Logger.TAG, "jdoe", "h5");
                    Intent intent2=new Intent(this,CleanBrowserActivity.class);
                    intent2.putExtra("webView",info.getApkList().get(0).getUrl());
                    startActivity(intent2);
                    break;
                case 2:
                    Logger.d(Logger.TAG, "jdoe", "h5");
                    Intent intent3=new Intent(this,CleanBrowserActivity.class);
                    intent3.putExtra("webView",info.getApkList().get(0).getUrl());
                    startActivity(intent3);

                    break;
                case 3:
                    Logger.d(Logger.TAG, "jdoe", "应用下载");
                    // For a download ad, an installed package is simply launched. Otherwise the
                    // current download state is worked out, and that state decides the next step.
                    DownloadTaskInfo downloadInfo =info.getApkList().get(0).getDownDetail();
                    if (!AppUtil.hasInstalled(this, downloadInfo.getPackName())) {
                        DownloadTaskInfo mDownloadInfo = DownloadManager.getInstance().getDownloadTask(downloadInfo.getPackName());
                        // If `DownloadManager` already tracks this package, its task and state are
                        // used from here on. Stop, resume and install then act on the manager's
                        // own instance rather than on the ad's copy.
                        if (mDownloadInfo != null) {
                            downloadInfo.setVersionName(downloadInfo.getVerName());
                            downloadInfo.setPackageName(downloadInfo.getPackName());
                            downloadState = mDownloadInfo.getState();
                            downloadInfo = mDownloadInfo;
                        } else {
                           // Without a tracked task, the state comes from `AppUtil.getSate`, using
                           // the package name and the version code as an integer.
                           downloadState = AppUtil.getSate(this, downloadInfo, downloadInfo.getPackName(), Integer.valueOf(downloadInfo.getVerCode()));
                        }

                        // Success installs the file, waiting stops the download, failure or cancel
                        // resumes it, and loading only shows a toast. Any other state starts a new
                        // download, including the initial NOEXIST.
                        if (downloadState == DownloadState.SUCCESS) {
                            AppUtil.installApk(CleanAppApplication.getInstance(), downloadInfo);
                            Logger.d(Logger.TAG, "jdoe", "SUCCESS");
                        } else if (downloadState == DownloadState.WAITING) {
                            DownloadManager.getInstance().stopDownload(downloadInfo);
                        } else if (downloadState == DownloadState.FAILURE || downloadState == DownloadState.CANCEL) {
                            try {
                                DownloadManager.getInstance().resumeDownload(downloadInfo);
                            } catch (DbException e) {
                                e.printStackTrace();
                                Toast.makeText(this,info.getApkList().get(0).getDownDetail().getAppName()+"下载失败",Toast.LENGTH_SHORT).show();
                            }
                        } else if (downloadState == DownloadState.INSTALLED || downloadState == DownloadState.STARTED) {
                            //已安装或已开始时不做处理
                        }else if(downloadState == DownloadState.LOADING){
                            Toast.makeText(this,info.getApkList().get(0).getDownDetail().getAppName()+"正在下载中",Toast.LENGTH_SHORT).show();
                        }   else {

                            try {
                                DownloadManager.getInstance().addNewDownload(downloadInfo);
                                Toast.makeText(this,"开始下载"+info.getApkList().get(0).getDownDetail().getAppName(),Toast.LENGTH_SHORT).show();
                            } catch (DbException e) {
                                e.printStackTrace();
                                Toast.makeText(this,info.getApkList().get(0).getDownDetail().getAppName()+"下载失败",Toast.LENGTH_SHORT).show();
                            }

                        }
                    }else {
                        Logger.d(Logger.TAG, "jdoe", "jd=AdClick startApk "+downloadInfo.getPackageName());
                        // Copies the version, file and package names into the fields
                        // `AppUtil.startApk` reads before launching the installed app.
                        downloadInfo.setVersionName(downloadInfo.getVerName());
                        downloadInfo.setFileName(downloadInfo.getAppName());
                        downloadInfo.setPackageName(downloadInfo.getPackName());
                        AppUtil.startApk(downloadInfo);
                    }

                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Keeps the last download state between ad clicks; each type-3 click overwrites it before
     * using it.
     */
    DownloadState downloadState = DownloadState.NOEXIST;

    /**
     * 显示文件大小
     * @param totalSize
     */
    private void showSize(long totalSize) {
        /**
         * 处理显示样式
         */
        String garbageSize =AppUtil.formetFileSize(totalSize, false);
        // The formatted string is split so that its last two characters go to the unit view and
        // the rest to the number view. For example, "12.5MB" shows "12.5" and "MB". A string of
        // two characters or fewer leaves both views unchanged.
        if(garbageSize.length()>2){
            String result =garbageSize.substring(0,garbageSize.length()-2);
            String size =garbageSize.substring(garbageSize.length()-2);
            sizeNumber.setText(result);
            sizeUnit.setText(size);
        }
    }

    /**
     * 当扫描结束之后更新数据
     * @param msg
     */
    private void onScanFinished(Object msg) {

        memoryListView.setFocusable(false);
        // A stored switch controls the ad, and it defaults to shown when nothing was saved.
        final boolean ad_memory_net_switch = PrefsCleanUtil.getInstance().getBoolean("ad_memory_net_switch", true);
        if (ad_memory_net_switch){
            showAd();
        }
        loadingBackground.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        if(msg!=null){
            // Items are appended to `garbageItems`, the adapter's backing list, so the list must
            // be changed in place and then followed by `notifyDataSetChanged`.
            garbageItems.addAll((List<OnelevelGarbageInfo>)msg);
        }
        adapter.notifyDataSetChanged();
        // The checked sizes are added to `selectedSize` without resetting it first, so this is
        // expected to run once per screen. `totalSize` then becomes the checked total.
        if (garbageList!=null){
            for(OnelevelGarbageInfo onelevelGarbageInfo:garbageList){
                if (onelevelGarbageInfo.isAllchecked()){
                    selectedSize+=onelevelGarbageInfo.getTotalSize();
                }
            }
            totalSize=selectedSize;
        }
        // With nothing selected, the button shows only the plain label. Otherwise the formatted
        // selected size is appended to it.
        if (totalSize==0){
            cleanButtonText.setText(this.getResources().getString(R.string.clean_dialog_clean));
        }else{
            cleanButtonText.setText(this.getResources().getString(R.string.clean_dialog_clean)+" "+AppUtil.formetFileSize(selectedSize,false));
        }
    }

    /**
     * Created in a field initializer on the main thread, so all four message codes run there and
     * may touch views: 1 is a count-up step, 2 is a finished real scan, 3 is the end of the
     * count-up, and 4 is a live size during a scan.
     */
    private Handler scanHandler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    int progress =(int)msg.obj;
                    // `totalSize` is a long, so the product is computed in long arithmetic before
                    // dividing by 50.
                    long progressSize=progress*totalSize/50;
                    showSize(progressSize);
                    break;
                case 2:
                    // A real scan that found nothing goes straight to the cleaned screen and
                    // finishes. `onScanFinished` is still called afterwards on this instance.
                    if(totalSize== 0){
                        Intent intent =new Intent(MemoryClearActivity.this, MemoryCleanedActivity.class);
                        intent.putExtra("comefrom", "MemoryClearActivity");
                        intent.putExtra("garbageSize", totalSize);
                        MemoryClearActivity.this.startActivity(intent);
                        finish();
                    }
                    Object memoryObject =msg.obj;
                    onScanFinished(memoryObject);
                    break;
                case 3:
                    List<OnelevelGarbageInfo> memoryList=garbageList;
                    onScanFinished(memoryList);
                    break;
                case 4:
                    // The object is the boxed long that `scanListener.increaseSize` put in, so the
                    // cast unboxes it.
                    long garbageSize=(long)msg.obj;
                    showSize(garbageSize);
                    break;
            }
        }
    };
    @Override
    public void initViewAndData() {
        if (getIntent() != null) {
           // Only entries of type `GarbageType.TYPE_MEMORY` are kept, and their sizes are summed
           // into `totalSize`. After a removal, `i` steps back so the element shifted into slot i
           // is checked too. For example, for [A-memory, B-other, C-memory], B is removed and C is
           // checked at index 1.
           garbageList=(List<OnelevelGarbageInfo>)getIntent().getSerializableExtra("garbageList");
            if(garbageList!=null){
                for(int i=0;i<garbageList.size();i++){
                    if(!garbageList.get(i).getGarbagetype().equals(GarbageType.TYPE_MEMORY)){
                        garbageList.remove(i);
                        i--;
                    }else{
                        totalSize+= garbageList.get(i).getTotalSize();
                    }
                }
            }
        }
        // Views must exist before `startScan`, because its handler messages write to them.
        initViews();
        startScan();
        startColorAnimation();
    }

    public final  int modeOne   =1;
    public final  int modeTwo   =2;
    public final  int modeThree =3;
    public final  int modeFour  =4;
    public final  int modeFive  =5;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping an item flips its checked flag and moves its size in or out of `selectedSize`,
        // then refreshes the button label and the list. Position 0 is the header and is ignored.
        if( position !=0 ){
            if(garbageList.get(position-1).isAllchecked()){
                // The size is subtracted while the item is still checked, so `selectedSize` stays
                // equal to the sum over the checked items.
                selectedSize-=garbageList.get(position-1).getTotalSize();
                garbageList.get(position-1).setAllchecked(false);
            }else{
                garbageList.get(position-1).setAllchecked(true);
                selectedSize+=garbageList.get(position-1).getTotalSize();
            }
            if (selectedSize==0){
                cleanButtonText.setText(this.getString(R.string.clean_dialog_clean));
            }else{
                cleanButtonText.setText(this.getString(R.string.clean_dialog_clean)+" "+AppUtil.formetFileSize(selectedSize,false));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 接受数据源
     */
    private List<OnelevelGarbageInfo> garbageItems =new ArrayList<OnelevelGarbageInfo>();
    /**
     * This field initializer runs before `initViews`, so the adapter exists by the time it is set
     * on the list.
     */
    private CleanMemoryAdapter adapter =new CleanMemoryAdapter(this,garbageItems);

    @SuppressLint("NewApi")
    protected void startColorAnimation() {
        // The animator is created against this Activity and then moved to `headLayout`, so the
        // view's `backgroundColor` property is animated. `ArgbEvaluator` blends each color channel
        // over 1000 ms. No repeat count is set, so each animator plays once.
        ValueAnimator colorAnim = (ValueAnimator) ObjectAnimator.ofInt(this, "backgroundColor",
                0xff4bc500, 0xffff9e35);
        colorAnim.setDuration(1000);
        colorAnim.setEvaluator(new ArgbEvaluator());
        colorAnim.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim.setTarget(headLayout);
        colorAnim.start();

        // The second animator runs the same color change on the full-screen background layout in
        // step with the header.
        ValueAnimator colorAnim2 = (ValueAnimator) ObjectAnimator.ofInt(this, "backgroundColor",
                0xff4bc500, 0xffff9e35);
        colorAnim2.setDuration(1000);
        colorAnim2.setEvaluator(new ArgbEvaluator());
        colorAnim2.setRepeatMode(ValueAnimator.REVERSE);
        colorAnim2.setTarget(backgroundLayout);
        colorAnim2.start();
    }
    /**
     * The scanner calls this for each size it finds. The running total is sent to the handler as
     * message 4 so that the header is redrawn on the main thread.
     */
    QueryFileUtil.ScanMemoryListener scanListener = new QueryFileUtil.ScanMemoryListener() {

        @Override
        public void increaseSize(long size) {
            totalSize+=size;
            Message message =scanHandler.obtainMessage();
            message.what=4;
            message.obj=totalSize;
            scanHandler.sendMessage(message);
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The static slot is cleared only if it still holds this instance's listener, so a newer
        // screen's listener is not wiped out.
        if (QueryFileUtil.scanMemoryListener == scanListener) {
            QueryFileUtil.scanMemoryListener = null;
        }
        super.onDestroy();
    }
    /**
     * Starts empty, is replaced by the Intent extra or the scan result, and is the list that the
     * item clicks and the process killing read.
     */
    List<OnelevelGarbageInfo> garbageList =new ArrayList<OnelevelGarbageInfo>();
    @Override
    public void onClick(View v) {
        // Only the back layout is wired to this listener in `initViews`, so every other view id
        // falls through without effect.
        switch (v.getId()){
            case R.id.rl_back:
                AnalyticsHelper.onEvent(this, "c_speedreturn");
                finish();
                break;
        }
    }
}
