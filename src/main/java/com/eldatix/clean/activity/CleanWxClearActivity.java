/*
 * Scans for garbage files through CleanWxScanUtil, groups them into nine summary rows, lets the
 * user check or uncheck them, and deletes the checked files. startScan runs a preparation step and
 * then two scans as parallel background tasks. Each scan posts a message to the main-thread
 * handler, which joins them, sorts the results into per-category lists held in allGarbageLists,
 * and refreshes the rows. showDataText recomputes the per-row totals and the checked total from
 * those lists. The bottom button reads its own label to decide whether to ignore a click, rescan,
 * clean or leave; cleaning removes checked items from the lists, deletes their files in the
 * background and animates the running total down.
 */
package com.eldatix.clean.activity;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.adapter.CleanWxClearAdapter;
import com.eldatix.clean.analytics.EventAnalytics;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.CleanWxClearMainInfo;
import com.eldatix.clean.entity.PhotoEventBusInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanWxScanUtil;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanWxChatListDialog;
import com.eldatix.clean.view.CleanWxChatPicListDialog;
import com.eldatix.toutiao.R;
import com.syrolia.market.sort.view.MarketSortTopListActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Nine CleanWxClearMainInfo rows in mainInfoList are shown in a one-column RecyclerView. The click
 * positions, the slots of showDataText's arrays and initView's add order all use the same row
 * order, so adding or moving a row means changing all three places.
 */
public class CleanWxClearActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so every instance shares it. finish sets it to false, MSG_ALL_SCAN_DONE skips
     * classification while it is false, and initViewAndData sets it back to true.
     */
    public static boolean isActive =true;
    /**
     * Running byte total shown in the big number. It grows through scanListener during a scan and
     * shrinks through deleteFiles and the clean animation.
     */
    private long totalSize = 0L;
    private TextView tvClearNumber,tvContent,tvSizeUnit;
    /**
     * Message codes handled by handler, so view updates from scan tasks and the listener run on
     * the thread that created the handler.
     */
    public final int MSG_REFRESH=2;
    public final int MSG_SCAN_INCREASE=4;//扫描
    public final int MSG_FIRST_SCAN_DONE=5;//完成第一列表扫描
    public final int MSG_SECOND_SCAN_DONE=6;//完成第二列表扫描
    public final int MSG_ALL_SCAN_DONE=7;//完成所有列表扫描
    public final int MSG_DELETED=8;//删除
    public final int MSG_FAST_CLEAN=9;
    public final int MSG_SCAN_FINISHED=99;
    /**
     * Join flags for the two parallel scans. Each flag is set by its own done message, and
     * whichever message arrives second triggers MSG_ALL_SCAN_DONE.
     */
    private boolean firstScanDone= false,secondScanDone=false;
    /**
     * After classification this holds every category list: chatPicList first when it has items,
     * then the cache, small video, small app, chat face, chat talk, saved picture and download
     * lists. showDataText, the clean button and deleteFiles all walk it, and finish sets it to
     * null.
     */
    List<List<CleanWxClearInfo>> allGarbageLists = new ArrayList<>(); //所有集合
    private Typeface typeface;
    /**
     * Text of the big number, set by changeSize2String.
     */
    private String totalSizeText="";
    private DecimalFormat twoDecimalFormat,oneDecimalFormat;
    private RelativeLayout  rlBack;
    private LinearLayout llCleanWxBack,llWxNumber;
    private String comeFrom;
    /**
     * Sum of checked item sizes. showDataText recomputes it as row 0's checked bytes plus row 1's
     * checked bytes, and the button label and the clean step both read it.
     */
    private long checkedSize = 0L;
    private RelativeLayout rlBottomButton;
    private RecyclerView recyclerView;
    List<CleanWxClearMainInfo> mainInfoList = new ArrayList<>();
    List<CleanWxClearInfo> cacheList = new ArrayList<>();
    List<CleanWxClearInfo> smallVideoList = new ArrayList<>();
    List<CleanWxClearInfo> smallAppList = new ArrayList<>();
    List<CleanWxClearInfo> chatFaceList = new ArrayList<>();
    List<CleanWxClearInfo> chatTalkList = new ArrayList<>();
    List<CleanWxClearInfo> savePicList = new ArrayList<>();
    List<CleanWxClearInfo> downloadFileList = new ArrayList<>();
    /**
     * Row 0. Its checked flag drives the header checkbox, which toggles every item in cacheList.
     */
    CleanWxClearMainInfo cacheInfo = new CleanWxClearMainInfo(1, 1);
    /**
     * Row 1. In showDataText it holds the sum of rows 2 to 8.
     */
    CleanWxClearMainInfo fileManagerInfo = new CleanWxClearMainInfo(2, 1);
    CleanWxClearMainInfo chatPicInfo = new CleanWxClearMainInfo(3, 1);
    CleanWxClearMainInfo smallVideoInfo = new CleanWxClearMainInfo(3, 1);
    CleanWxClearMainInfo smallAppInfo = new CleanWxClearMainInfo(3, 1);
    CleanWxClearMainInfo chatFaceInfo = new CleanWxClearMainInfo(3, 1);
    CleanWxClearMainInfo chatTalkInfo = new CleanWxClearMainInfo(3, 1);
    CleanWxClearMainInfo savePicInfo = new CleanWxClearMainInfo(3, 1);
    CleanWxClearMainInfo downloadFileInfo = new CleanWxClearMainInfo(3, 1);
    /**
     * mixedGarbageList comes from the second scan and is split by type in classifyGarbage.
     * chatPicList comes from the first scan and is added to allGarbageLists whole.
     */
    private List<CleanWxClearInfo> mixedGarbageList,chatPicList;
    private CleanWxClearAdapter adapter;
    /**
     * Set after a clean or an empty scan. While it is true, MSG_REFRESH shows the finish label and
     * the button closes the screen.
     */
    private boolean scanFinished= false;
    private TextView tvBtnText;
    /**
     * Total at the previous refreshSizeView call. It is compared with totalSize to choose the
     * colour transition.
     */
    private long lastTotalSize=0;
    private Button btnFastClean;
    /**
     * Byte count from the launching Intent, shown on row 0 when the results of an earlier clean
     * are displayed.
     */
    private long cleanedFileSize;
    /**
     * Only its presence and size are used, to pick the after-clean view in initData.
     */
    private List<CleanWxClearInfo> deletedGarbageList;
    /**
     * Hidden when scanning ends and when after-clean results are shown.
     */
    private View breakClickView;
    /**
     * decreaseStep and targetTotalSize drive startCleanAnimation: each tick lowers totalSize by
     * decreaseStep until it reaches targetTotalSize.
     */
    private long decreaseStep;
    private long targetTotalSize;
    /**
     * Every message is handled on the thread that created this handler, so the scan flags, the
     * order in which lists are added and all view updates are sequenced here.
     */
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_SCAN_INCREASE:
                    refreshSizeView();
                    break;
                // The two done messages are handled on the same thread, so only the second one to
                // arrive sees the other flag set, and MSG_ALL_SCAN_DONE is sent once.
                case MSG_FIRST_SCAN_DONE:
                    firstScanDone=true;
                    if (secondScanDone){
                        handler.sendEmptyMessage(MSG_ALL_SCAN_DONE);
                    }
                    break;
                case MSG_SECOND_SCAN_DONE:
                    secondScanDone=true;
                    if (firstScanDone) {
                        handler.sendEmptyMessage(MSG_ALL_SCAN_DONE);
                    }
                    break;
                // Classification runs on a background task. chatPicList is appended before
                // classifyGarbage adds its seven lists, so when present it sits at index 0.
                case MSG_ALL_SCAN_DONE:
                    breakClickView.setVisibility(View.GONE);
                    tvContent.setText(getString(R.string.clean_wx_chat_fast));
                    if (isActive){
                        ThreadTaskUtil.executeNormalTask(new Runnable() {
                            @Override
                            public void run() {
                                // The fields are read once into locals for the checks below. If
                                // the lists have been set to null by finish, the task ends with
                                // MSG_SCAN_FINISHED.
                                final List<List<CleanWxClearInfo>> lists=allGarbageLists;
                                final List<CleanWxClearInfo> pics=chatPicList;
                                if (lists!=null&&pics!=null&&pics.size()>0){
                                    lists.add(pics);
                                }
                                classifyGarbage(mixedGarbageList);
                                cacheInfo.setChecked(true);
                                // An empty result means both scans found nothing: classifyGarbage
                                // adds its lists only when mixedGarbageList is non-empty, and
                                // chatPicList is added only when it has items.
                                if (lists==null||lists.size()==0){
                                    handler.sendEmptyMessage(MSG_SCAN_FINISHED);
                                }else {
                                    handler.sendEmptyMessage(MSG_REFRESH);
                                }
                            }
                        });
                    }
                    break;
                // Row sizes and checkedSize are recomputed before the button label is chosen.
                // After a clean the label is finish; when checkedSize is 0 it formats as the
                // not-found string and a fallback label is used; otherwise the checked size is
                // formatted into the label. Example: a checkedSize of 3,145,728 puts "3.00MB" in
                // the label.
                case MSG_REFRESH:
                    refreshSizeView();
                    showDataText();
                    adapter.notifyDataSetChanged();
                    String sizeText=  changeSize2StringXX(checkedSize);
                    if (scanFinished){
                        tvBtnText.setText(getString(R.string.finish));
                    }else if (getString(R.string.clean_notfound).equals(sizeText)){
                        tvBtnText.setText(getString(R.string.clean_music_video));
                    }else {
                        tvBtnText.setText(String.format(getString(R.string.clean_garbage_wx_clean), sizeText));
                    }

                    break;
                case MSG_DELETED:

                    break;
                case MSG_FAST_CLEAN:

                    break;
                // Reached when the preparation step fails or nothing was found. Setting
                // scanFinished makes the next button press leave the screen.
                case MSG_SCAN_FINISHED:
                    breakClickView.setVisibility(View.GONE);
                    showDataText();
                    adapter.notifyDataSetChanged();
                    tvBtnText.setText(getString(R.string.finish));
                    tvContent.setText(getString(R.string.clean_wx_chat_fast));
                    scanFinished=true;
                    break;
            }
        }
    };

    /**
     * Sets the entry transition as well as returning the layout id.
     */
    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_right,R.anim.slide_out_to_left);
        return R.layout.activity_wx_clear;
    }
    @Override
    public void initViewAndData() {

        // Reset here because finish sets this shared static to false.
        isActive =true;
        initView();
        initData();
    }

    private void initView() {

        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        llCleanWxBack = (LinearLayout) findViewById(R.id.ll_clean_wx_back);
        llWxNumber = (LinearLayout) findViewById(R.id.rl_wx_number);

        tvContent = (TextView) findViewById(R.id.tv_wxclean_content);
        tvClearNumber = (TextView) findViewById(R.id.tv_wx_clear_number);
        tvSizeUnit = (TextView) findViewById(R.id.tv_wx_clear_size);
        // The thin font is applied only to the big number.
        typeface = Typeface.createFromAsset(CleanAppApplication.getInstance().getAssets(), "fonts/HelveticaLT-Thin.ttf");
        tvClearNumber.setTypeface(typeface);
        tvClearNumber.setText("0");
        recyclerView = (RecyclerView) findViewById(R.id.rv_photo_dialog);

        rlBottomButton = (RelativeLayout) findViewById(R.id.rl_buttom_button);
        btnFastClean = (Button) findViewById(R.id.btn_fastclean);

        tvBtnText = (TextView) findViewById(R.id.tv_btn_text);
        breakClickView=findViewById(R.id.v_break_click);
        // This label doubles as state: onClick ignores the button while it shows the scanning
        // text.
        tvBtnText.setText(getString(R.string.clean_sacning_garbage));
        tvContent.setText(getString(R.string.clean_scaning));

        rlBack.setOnClickListener(this);
        btnFastClean.setOnClickListener(this);
        // Only row 0 gets a view state here. Later it gets state 2 or 3 after a clean, or state 4
        // when nothing is found.
        cacheInfo.setViewState(1);
        cacheInfo.setResId(R.drawable.clean_wechat_cache);
        fileManagerInfo.setTitle(getString(R.string.clean_file_manager));
        chatPicInfo.setResId(R.drawable.clean_wechat_chatpic);
        chatPicInfo.setTitle(getString(R.string.clean_chat_pic));
        smallVideoInfo.setResId(R.drawable.clean_wechat_smallvideo);
        smallVideoInfo.setTitle(getString(R.string.clean_wx_small_video));
        smallAppInfo.setResId(R.drawable.clean_wechat_smallapp);
        smallAppInfo.setTitle(getString(R.string.clean_wx_small_app));
        chatFaceInfo.setResId(R.drawable.clean_wechat_chatface);
        chatFaceInfo.setTitle(getString(R.string.clean_chat_face));
        chatTalkInfo.setResId(R.drawable.clean_wechat_chattalk);
        chatTalkInfo.setTitle(getString(R.string.clean_chat_talk));
        savePicInfo.setResId(R.drawable.clean_wechat_savepic);
        savePicInfo.setTitle(getString(R.string.clean_save_pic));
        downloadFileInfo.setResId(R.drawable.clean_wechat_download);
        downloadFileInfo.setTitle(getString(R.string.clean_download_file));
        mainInfoList.add(cacheInfo);
        mainInfoList.add(fileManagerInfo);
        mainInfoList.add(chatPicInfo);
        mainInfoList.add(smallVideoInfo);
        mainInfoList.add(smallAppInfo);
        mainInfoList.add(chatFaceInfo);
        mainInfoList.add(chatTalkInfo);
        mainInfoList.add(savePicInfo);
        mainInfoList.add(downloadFileInfo);
        // Every row starts with its progress bar shown; showDataText turns the bars off once sizes
        // are known.
        Iterator<CleanWxClearMainInfo> iterator=mainInfoList.iterator();
        while (iterator.hasNext()){
            CleanWxClearMainInfo s=iterator.next();
            s.setShowProgressBar(true);
        }
        GridLayoutManager manager = new GridLayoutManager(this,1);
        adapter=new CleanWxClearAdapter(this,mainInfoList);
        recyclerView.setLayoutManager(manager);
        // One column with a span of 1, so each row fills the width.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
            return 1;
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Positions follow mainInfoList order, and rows 0 and 1 open nothing. Rows 3, 6 and 8 open
        // the list dialog with literal title and prompt strings and codes 1001 to 1003; the other
        // rows open the picture dialog. A category with no items shows a toast instead.
        switch (i){
        case 0:
            break;
        case 1:
            break;
        case 2:
            if (chatPicList!=null&&chatPicList.size()>0){
                new CleanWxChatPicListDialog(CleanWxClearActivity.this).show(chatPicList,getString(R.string.clean_chat_pic),getString(R.string.clean_wx_chat_pic_prompt));
            }else {
                Toast.makeText(CleanWxClearActivity.this,getString(R.string.clean_wx_item_isclear), Toast.LENGTH_SHORT).show();
            }
            break;
        case 3:
            if (smallVideoList!=null&&smallVideoList.size()>0){
                new CleanWxChatListDialog(CleanWxClearActivity.this).show(smallVideoList,"微信小视频","聊天中产生的视频，建议慎重清理",1001);
            }else {
                Toast.makeText(CleanWxClearActivity.this,getString(R.string.clean_wx_item_isclear), Toast.LENGTH_SHORT).show();
            }
            break;
        case 4:
            if (smallAppList!=null&&smallAppList.size()>0){
                new CleanWxChatPicListDialog(CleanWxClearActivity.this).show(smallAppList,getString(R.string.clean_wx_small_app),getString(R.string.clean_wx_small_app_attention));
            }else {
                Toast.makeText(CleanWxClearActivity.this,getString(R.string.clean_wx_item_isclear), Toast.LENGTH_SHORT).show();
            }
            break;
        case 5:
            if (chatFaceList!=null&&chatFaceList.size()>0){
                new CleanWxChatPicListDialog(CleanWxClearActivity.this).show(chatFaceList,getString(R.string.clean_chat_face),getString(R.string.clean_wx_chatpic_attention));
            }else {
                Toast.makeText(CleanWxClearActivity.this,getString(R.string.clean_wx_item_isclear), Toast.LENGTH_SHORT).show();
            }
            break;
        case 6 :
            if (chatTalkList!=null&&chatTalkList.size()>0){
                new CleanWxChatListDialog(CleanWxClearActivity.this).show(chatTalkList,"聊天语音","聊天中产生的语音，建议慎重清理",1002);
            }else {
                Toast.makeText(CleanWxClearActivity.this,getString(R.string.clean_wx_item_isclear), Toast.LENGTH_SHORT).show();
            }
            break;
        case 7:
            if (savePicList!=null&&savePicList.size()>0){
                new CleanWxChatPicListDialog(CleanWxClearActivity.this).show(savePicList,getString(R.string.clean_save_pic),getString(R.string.clean_save_pic_attention));
            }else {
                Toast.makeText(CleanWxClearActivity.this,getString(R.string.clean_wx_item_isclear), Toast.LENGTH_SHORT).show();
            }
            break;
        case 8:
            if (downloadFileList!=null&&downloadFileList.size()>0){
                new CleanWxChatListDialog(CleanWxClearActivity.this).show(downloadFileList,"下载文件","使用微信时下载的文件，建议慎重清理",1003);
            }else {
                Toast.makeText(CleanWxClearActivity.this,getString(R.string.clean_wx_item_isclear), Toast.LENGTH_SHORT).show();
            }

            break;
    }

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // All three header views toggle row 0.
                switch (view.getId()){
                    case R.id.rlt_big_header_checkbxoarea:
                    case R.id.cb_big_app_header_check:
                    case R.id.rl_head_item:
                        // Each item takes the opposite of the row's current flag before the row
                        // flips, so items and row end in the same state. Swapping these two steps
                        // would leave them opposite.
                        for (CleanWxClearInfo c: cacheList) {
                            c.setChecked(!cacheInfo.isChecked());
                        }
                        cacheInfo.setChecked(cacheInfo.isChecked()?false:true);
                        // MSG_REFRESH recomputes checkedSize from the item flags.
                        handler.sendEmptyMessage(MSG_REFRESH);
                        break;
                    case R.id.tv_wx_clear_cache_lookout:
                        EventAnalytics.onEvent(CleanWxClearActivity.this,"click_cleanfinishrecommendapp");
                        Intent intent=null;
                        // API 17 or higher opens MarketSortTopListActivity; older devices open
                        // CleanAppMarketActivity.
                        if (Build.VERSION.SDK_INT>=17){
                            intent=new Intent(CleanWxClearActivity.this, MarketSortTopListActivity.class);
                        }else {
                            intent=new Intent(CleanWxClearActivity.this, CleanAppMarketActivity.class);
                        }
                        startActivity(intent);

                        break;
                }
                adapter.notifyDataSetChanged();
            }
        });

    }
    /**
     * A non-empty deleteWeChatGarbageList extra shows the result of an earlier clean and skips
     * scanning. Otherwise a scan starts.
     */
    private void initData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("comefrom");
            deletedGarbageList=  (List<CleanWxClearInfo>) getIntent().getSerializableExtra("deleteWeChatGarbageList");
            cleanedFileSize=getIntent().getLongExtra("cleanDeleteWeChatFileSize",0L);
            if (deletedGarbageList!=null&&deletedGarbageList.size()>0){
               // A size of -1 makes changeSize2StringXX return its not-scanned text for these
               // rows.
               for (CleanWxClearMainInfo s: mainInfoList) {
                   s.setShowProgressBar(false);
                   s.setSize(-1L);
               }
                // Row 0 gets state 3 only when the market preference is on and a network is
                // present; otherwise it gets state 2.
                if (PrefsCleanUtil.getInstance().getBoolean("clean_wx_cleaned_goto_900_market",false)){
                    if (NetworkUtil.hasNetWork()){
                        mainInfoList.get(0).setViewState(3);
                    }else {
                        mainInfoList.get(0).setViewState(2);
                    }
                }else {
                    mainInfoList.get(0).setViewState(2);
                }
                mainInfoList.get(0).setSize(0L);
                // Row 0 shows the size cleaned earlier, taken from the cleanDeleteWeChatFileSize
                // extra, which defaults to 0.
                mainInfoList.get(0).setCleanedSize(cleanedFileSize);
                tvBtnText.setText(getString(R.string.clean_deep_clean));
                breakClickView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                tvContent.setText(getString(R.string.clean_wx_chat_fast));
            }else {
                startScan();
            }
        }
    }
    private void startScan() {
        // Both formatters exist only once startScan has run, and the decimal branches of
        // changeSize2String and changeSize2StringXX rely on them.
        twoDecimalFormat = new DecimalFormat("0.00");
        oneDecimalFormat = new DecimalFormat("0.0");
        // Stores scanListener in a static field of the scanner, which then reports the bytes it
        // finds through increaseSize.
        CleanWxScanUtil.mListener=scanListener;
    ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                // The two list scans run only if this step returns true; otherwise the screen goes
                // straight to MSG_SCAN_FINISHED.
                if (CleanWxScanUtil.getInstance().dealDbAndChangeFilePath()) {
                    // The two scans run as separate tasks and each posts its own done message,
                    // which the handler then joins.
                    ThreadTaskUtil.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            chatPicList= CleanWxScanUtil.getInstance().getWxGarbage1();//设置第一列表扫描完毕
                            handler.sendEmptyMessage(MSG_FIRST_SCAN_DONE);
                        }
                    });
                    ThreadTaskUtil.executeNormalTask(new Runnable() {
                        @Override
                        public void run() {
                            mixedGarbageList=CleanWxScanUtil.getInstance().getWxGarbage2();//设置第二列表扫描完毕
                            handler.sendEmptyMessage(MSG_SECOND_SCAN_DONE);
                        }
                    });
                }else {
                    handler.sendEmptyMessage(MSG_SCAN_FINISHED);
                }
            }
        });

    }
   /**
    * Splits the second scan's list by type. Types up to 6 go to cacheList and are pre-checked; 9
    * and 10 go to small video, 11 to small app, 13 to chat face, 15 to chat talk, 16 to saved
    * pictures and 18 to downloads. Any other type is dropped. Example: an item of type 10 lands in
    * smallVideoList unchecked. A null or empty input changes nothing.
    */
   private void classifyGarbage(List<CleanWxClearInfo> cleanWxClearInfos) {
        if (cleanWxClearInfos != null && cleanWxClearInfos.size() > 0) {
            Iterator<CleanWxClearInfo> fileInfos = cleanWxClearInfos.iterator();
            while (fileInfos.hasNext()) {
                CleanWxClearInfo fileInfo = fileInfos.next();
                if (fileInfo.getType()<=6){
                    fileInfo.setChecked(true);
                    cacheList.add(fileInfo);
                }else if (fileInfo.getType()==9||fileInfo.getType()==10){
                    smallVideoList.add(fileInfo);
                }else if (fileInfo.getType()==11){
                    smallAppList.add(fileInfo);
                }else if (fileInfo.getType()==13){
                    chatFaceList.add(fileInfo);
                }else if (fileInfo.getType()==15){
                    chatTalkList.add(fileInfo);
                }else if (fileInfo.getType()==16){
                    savePicList.add(fileInfo);
                }else if (fileInfo.getType()==18){
                    downloadFileList.add(fileInfo);
                }
            }
            // Row 0 gets state 4 when no cache items were found.
            if (cacheList!=null&&cacheList.size()==0){
                cacheInfo.setViewState(4);
            }
            // allGarbageLists is null after finish, and the lists are then not registered.
            // Otherwise the seven lists are added in a fixed order after any chatPicList entry.
            List<List<CleanWxClearInfo>> lists=allGarbageLists;
            if (lists==null){
                return;
            }
            lists.add(cacheList);
            lists.add(smallVideoList);
            lists.add(smallAppList);
            lists.add(chatFaceList);
            lists.add(chatTalkList);
            lists.add(savePicList);
            lists.add(downloadFileList);
        }
    }
    /**
     * Adds each reported byte count to totalSize and asks the handler to redraw the number.
     */
    CleanWxScanUtil.wxScanListener scanListener = new CleanWxScanUtil.wxScanListener() {
        @Override
        public void increaseSize(long size) {
            totalSize += size;
            handler.sendEmptyMessage(MSG_SCAN_INCREASE);
        }
    };
    /**
     * Compares the new total with the previous one. Growth goes to AppUtil.viewColorChange. A drop
     * across the 600 MB or 300 MB marks (sizes shifted right by 20 bits) runs two-second ARGB
     * animations on both header views.
     */
    private void refreshSizeView() {
        if (totalSize - lastTotalSize > 0) {
            AppUtil.viewColorChange(this, lastTotalSize, totalSize, llCleanWxBack);
            AppUtil.viewColorChange(this, lastTotalSize, totalSize, llWxNumber);
        }
        if (totalSize - lastTotalSize < 0) {
            // Example: falling from 700 MB to 250 MB takes the first inner branch, and falling
            // from 700 MB to 450 MB takes the second. Falling from 450 MB to 250 MB takes the
            // outer else-if. A drop that stays inside one band runs no animation.
            if (lastTotalSize >> 20 > 600) {
                if (totalSize >> 20 <= 300) {
                    ValueAnimator colorAnim = ObjectAnimator.ofInt(this, "backgroundColor",
                            new int[]{0xFFD54801, 0xFF00A73C});
                    colorAnim.setDuration(2000);
                    colorAnim.setEvaluator(new ArgbEvaluator());
                    colorAnim.setRepeatMode(ValueAnimator.REVERSE);
                    colorAnim.setTarget(llCleanWxBack);
                    colorAnim.start();
                    ValueAnimator colorAnim1 = ObjectAnimator.ofInt(this, "backgroundColor",
                            new int[]{0xFFD54801, 0xFF00A73C});
                    colorAnim1.setDuration(2000);
                    colorAnim1.setEvaluator(new ArgbEvaluator());
                    colorAnim1.setRepeatMode(ValueAnimator.REVERSE);
                    colorAnim1.setTarget(llWxNumber);
                    colorAnim1.start();
                } else if (totalSize >> 20 <= 600) {

                    ValueAnimator colorAnim = ObjectAnimator.ofInt(this, "backgroundColor",
                            new int[]{0xFFD54801, 0xFFFC9643});
                    colorAnim.setDuration(2000);
                    colorAnim.setEvaluator(new ArgbEvaluator());
                    colorAnim.setRepeatMode(ValueAnimator.REVERSE);
                    colorAnim.setTarget(llCleanWxBack);
                    colorAnim.start();
                    ValueAnimator colorAnim1 = ObjectAnimator.ofInt(this, "backgroundColor",
                            new int[]{0xFFD54801, 0xFFFC9643});
                    colorAnim1.setDuration(2000);
                    colorAnim1.setEvaluator(new ArgbEvaluator());
                    colorAnim1.setRepeatMode(ValueAnimator.REVERSE);
                    colorAnim1.setTarget(llWxNumber);
                    colorAnim1.start();
                }
            } else if (lastTotalSize >> 20 > 300 && totalSize >> 20 <= 300) {
                ValueAnimator colorAnim = ObjectAnimator.ofInt(this, "backgroundColor",
                        new int[]{0xFFFC9643, 0xFF00A73C});
                colorAnim.setDuration(2000);
                colorAnim.setEvaluator(new ArgbEvaluator());
                colorAnim.setRepeatMode(ValueAnimator.REVERSE);
                colorAnim.setTarget(llCleanWxBack);
                colorAnim.start();
                ValueAnimator colorAnim1 = ObjectAnimator.ofInt(this, "backgroundColor",
                        new int[]{0xFFFC9643, 0xFF00A73C});
                colorAnim1.setDuration(2000);
                colorAnim1.setEvaluator(new ArgbEvaluator());
                colorAnim1.setRepeatMode(ValueAnimator.REVERSE);
                colorAnim1.setTarget(llWxNumber);
                colorAnim1.start();
            }
        }
        // Stored before formatting, so the next call compares against this total.
        lastTotalSize=totalSize;
        changeSize2String();
        tvClearNumber.setText(totalSizeText);
    }
	@Override
	protected void onResume() {
		super.onResume();
		EventAnalytics.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventAnalytics.onPause(this);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
	public void onClick(View v) {
		switch (v.getId()){
            case R.id.rl_back:
                // Both exit paths first open FragmentViewPagerMainActivity when comeFrom is float,
                // tuisong or CleanRemindWXGarbageActivity.
                if ("float".equals(comeFrom)||"tuisong".equals(comeFrom)||"CleanRemindWXGarbageActivity".equals(comeFrom)){
                    startActivity(new Intent(CleanWxClearActivity.this,FragmentViewPagerMainActivity.class));
                }
                this.finish();
                break;
            case R.id.btn_fastclean:
                // The button's state is read from its label: the scanning text ignores the click,
                // scanFinished leaves the screen, the deep-clean label restarts the scan, and any
                // other label cleans the checked items.
                if (!tvBtnText.getText().equals(getString(R.string.clean_sacning_garbage))){
                    if(tvBtnText.getText().equals(getString(R.string.clean_deep_clean))){
                        EventAnalytics.onEvent(this,"click_wechatdeepscan");
                    }


                    if (scanFinished){
                        tvContent.setText(getString(R.string.clean_wx_chat_fast));
                        if ("float".equals(comeFrom)||"tuisong".equals(comeFrom)||"CleanRemindWXGarbageActivity".equals(comeFrom)){
                            startActivity(new Intent(CleanWxClearActivity.this, FragmentViewPagerMainActivity.class));
                        }
                        this.finish();
                    }else {
                        // Deep clean starts a fresh scan on this screen. The labels are reset
                        // first, so the button is ignored while that scan runs.
                        if (getString(R.string.clean_deep_clean).equals(tvBtnText.getText())){
                            tvBtnText.setText(getString(R.string.clean_sacning_garbage));
                            tvContent.setText(getString(R.string.clean_scaning));
                            startScan();
                        }else {
                            EventAnalytics.onEvent(this,"click_wechatpagecleanbottom");
                            // Nothing is cleaned while checkedSize is 0; a toast asks the user to
                            // check cache items instead.
                            if (checkedSize>0){
                                List<CleanWxClearInfo> list=new ArrayList<>();
                                for (List<CleanWxClearInfo> s:allGarbageLists) {
                                    // The index steps back after each removal so that the item
                                    // shifted into slot i is checked too. Example: with checked
                                    // items at 0 and 1, removing item 0 moves the second one to 0,
                                    // and i-- makes the loop look at 0 again. Only the path is
                                    // copied into the new object passed to deleteCheckedFiles.
                                    for (int i = 0; i <s.size() ; i++) {
                                        if (s.get(i).isChecked()){
                                            CleanWxClearInfo tt=new CleanWxClearInfo();
                                            tt.setFilePath(s.get(i).getFilePath());
                                            list.add(tt);
                                            s.remove(i);
                                            i--;
                                        }
                                    }
                                }
                                deleteCheckedFiles(list);
                                // With the new-card preference on and a network present, the
                                // screen hands off to CleaningGarbageActivity with the checked
                                // size and finishes. Without a network, or with the preference
                                // off, row 0 is marked cleaned with checkedSize as its cleaned
                                // size and the button shows finish.
                                if (PrefsCleanUtil.getInstance().getBoolean("clean_wechat_to_newcardfinish_key",false)){

                                    if (NetworkUtil.hasNetWork()){
                                        Intent intent=new Intent(CleanWxClearActivity.this, CleaningGarbageActivity.class);
                                        intent.putExtra("isNotify",true);
                                        intent.putExtra("garbageSize",checkedSize);
                                        intent.putExtra("comefrom","float");

                                        CleanWxClearActivity.this.startActivity(intent);
                                        finish();
                                    }else {
                                        cacheInfo.setViewState(2);
                                        cacheInfo.setCleanedSize(checkedSize);
                                        handler.sendEmptyMessage(MSG_REFRESH);
                                        tvBtnText.setText(getString(R.string.finish));
                                    }
                                }else if (PrefsCleanUtil.getInstance().getBoolean("clean_wx_cleaned_goto_900_market",false)){
                                    // Under the market preference, row 0 is unchecked and gets
                                    // state 3 with a network or state 2 without one.
                                    if (cacheInfo.isChecked()){
                                        cacheInfo.setChecked(false);
                                    }
                                    if (!NetworkUtil.hasNetWork()){
                                        cacheInfo.setViewState(2);
                                    }else {
                                        cacheInfo.setViewState(3);
                                    }
                                    cacheInfo.setCleanedSize(checkedSize);
                                    handler.sendEmptyMessage(MSG_REFRESH);
                                    tvBtnText.setText(getString(R.string.finish));
                                    scanFinished=true;
                                }else {
                                    if (cacheInfo.isChecked()){
                                        cacheInfo.setChecked(false);
                                    }
                                    cacheInfo.setViewState(2);
                                    cacheInfo.setCleanedSize(checkedSize);
                                    handler.sendEmptyMessage(MSG_REFRESH);
                                    tvBtnText.setText(getString(R.string.finish));
                                    scanFinished=true;
                                }
                                // Runs while checkedSize still holds the pre-clean total, because
                                // any MSG_REFRESH queued above is handled only after this click
                                // returns. startCleanAnimation then sets checkedSize to 0.
                                startCleanAnimation();
                                tvContent.setText(getString(R.string.clean_cleaning));
                            }else {
                                Toast.makeText(this,getString(R.string.clean_please_check_cache_garbage), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
                break;
		}
	}
    /**
     * On a background task, deletes each listed path that exists, then posts MSG_DELETED, whose
     * handler case takes no action. The caller has already removed the items from the lists.
     */
    private void deleteCheckedFiles(final List<CleanWxClearInfo> list) {
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run(){
                for (CleanWxClearInfo l:list) {
                    File file=new File(l.getFilePath());
                    if (file.exists()){
                        file.delete();
                    }
                }
                handler.sendEmptyMessage(MSG_DELETED);
            }
        });
    }
    /**
     * Pressing back when comeFrom is float, tuisong or CleanRemindWXGarbageActivity opens the main
     * screen and consumes the event. For any other source the default back handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK){
            if ("float".equals(comeFrom)||"tuisong".equals(comeFrom)||"CleanRemindWXGarbageActivity".equals(comeFrom)){
                startActivity(new Intent(CleanWxClearActivity.this,FragmentViewPagerMainActivity.class));
                this.finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
	@Override
	public void finish() {
        isActive =false;
        allGarbageLists=null;
        chatPicList=null;
        mixedGarbageList=null;
		super.finish();
	}

    /**
     *
     * 单位转化
     */
    public void changeSize2String() {
        // Picks the unit by fixed limits and shifts the value to KB (>>10) or MB (>>20); for GB it
        // divides MB by 1024 and shows two decimals. Example: 5,242,880 bytes shows 5 MB, and
        // 2,147,483,648 bytes gives 2048/1024 and shows 2.00 GB.
        if (totalSize < 1000) {
            totalSizeText = String.valueOf(totalSize);
            tvSizeUnit.setText("B");
        } else if (totalSize < 1024000) {
            totalSizeText = String.valueOf(totalSize >> 10);
            tvSizeUnit.setText("KB");
        } else if (totalSize < 1024000000) {
            tvSizeUnit.setText("MB");
            totalSizeText = String.valueOf(totalSize >> 20);
        } else {
            tvSizeUnit.setText("GB");
            totalSizeText = twoDecimalFormat.format((totalSize >> 20) / 1024f);
        }
    }
    /**
     * -1 returns the not-scanned text, and 0 returns the not-found string that MSG_REFRESH
     * compares against to choose a label. Example: 1,536 bytes gives 1536/1024, shown as "1.5kB";
     * 3,145,728 bytes shifts to 3072 KB, and dividing by 1024 gives "3.00MB".
     */
    public String changeSize2StringXX(long size) {
        if (size == -1L) {
            return "未扫描";
        }else if (size==0L){
            return getString(R.string.clean_notfound);
        }
        else if (size <= 1024L) {
            return size + "B";}
            else if (size <= 1024000L) {
                return oneDecimalFormat.format(size/1024f) + "kB";}
            else if (size <= 1024000000L) {
                return  twoDecimalFormat.format((size>>10)/1024f)+ "MB";}
             else {
                return twoDecimalFormat.format((size>>20)/1024f) + "GB";}
    }
    /**
     * Sums item sizes by type into nine slots that match mainInfoList. Type 7 goes to slot 2, the
     * chat picture row, and a type outside the listed ones is counted nowhere.
     */
    public void showDataText() {
        long[] totalSizes = new long[9];
        long[] checkedSizes=new long[9];
        if (allGarbageLists!=null&&allGarbageLists.size()>0) {
            int groupCount = allGarbageLists.size();
            for (int i = 0; i < groupCount; i++) {
                if (allGarbageLists.get(i)!=null){
                    int itemCount = allGarbageLists.get(i).size();
                    for (int k = 0; k < itemCount; k++) {
                        if (allGarbageLists.get(i).get(k)!=null){
                            CleanWxClearInfo info = allGarbageLists.get(i).get(k);
                            if (info.getType()<=6){
                                totalSizes[0] += info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[0] +=info.getSize();
                                }
                            }else if (info.getType()==7){
                                totalSizes[2] +=info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[2] +=info.getSize();
                                }
                            }else if (info.getType()==9||info.getType()==10){
                                totalSizes[3] +=info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[3] +=info.getSize();
                                }
                            }else if (info.getType()==11){
                                totalSizes[4] += info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[4] +=info.getSize();
                                }
                            }else if (info.getType()==13){
                                totalSizes[5] +=info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[5] +=info.getSize();
                                }
                            }else if (info.getType()==15){
                                totalSizes[6] += info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[6] +=info.getSize();
                                }
                            }else if (info.getType()==16){
                                totalSizes[7] += info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[7] +=info.getSize();
                                }
                            }else if(info.getType()==18){
                                totalSizes[8] += info.getSize();
                                if (info.isChecked()){
                                    checkedSizes[8] +=info.getSize();
                                }
                            }
                        }
                    }
                }
            }
            // Slot 1 becomes the sum of slots 2 to 8, so checkedSize, slot 0 plus slot 1, counts
            // each byte once. Example: 2 MB of checked cache and 1 MB of checked downloads give a
            // checkedSize of 3 MB.
            for (int h = 2; h < checkedSizes.length; h++) {
                checkedSizes[1] += checkedSizes[h];
            }
            checkedSize=checkedSizes[0]+checkedSizes[1];
            for (int h = 2; h < totalSizes.length; h++) {
                totalSizes[1] += totalSizes[h];
            }
            // A row with checked bytes shows that amount highlighted; a row without shows its
            // total unhighlighted. Example: a cache row with 5 MB in total and 2 MB checked shows
            // 2 MB.
            for (int h = 0; h < checkedSizes.length; h++) {
                mainInfoList.get(h).setShowProgressBar(false);
                if (checkedSizes[h]>0){
                    mainInfoList.get(h).setTextColor(true);
                    mainInfoList.get(h).setSize(checkedSizes[h]);
                }else {
                    mainInfoList.get(h).setTextColor(false);
                    mainInfoList.get(h).setSize(totalSizes[h]);
                }
            }

        }else {
            // When there are no lists, the progress bars stop and row 0 is unchecked and given
            // state 4.
            for (CleanWxClearMainInfo s: mainInfoList) {
                s.setShowProgressBar(false);
            }
            mainInfoList.get(0).setChecked(false);
            mainInfoList.get(0).setViewState(4);
        }
    }
    /**
     * When the event asks for a view update, only a refresh is queued. Otherwise a change is
     * posted: in each list, the first item with the event's path is removed or given the event's
     * checked flag. The break leaves only the inner loop, so every list is searched, and this
     * branch queues no refresh itself.
     */
    public void changeDataState(final PhotoEventBusInfo s){
        if (s.isUpDateView()){
            if (adapter!=null){
                handler.sendEmptyMessage(MSG_REFRESH);
            }
        }else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final String path=s.getPath();
                    if (allGarbageLists!=null){
                        Iterator<List<CleanWxClearInfo>> iterator=allGarbageLists.iterator();
                        while (iterator.hasNext()){
                            final  List<CleanWxClearInfo> list=iterator.next();
                            if (list!=null&&list.size()>0) {
                                for (int i = 0; i <list.size() ; i++) {
                                    if (list.get(i)!=null&&list.get(i).getFilePath().equals(path)){
                                        if (s.isDelete()){
                                            list.remove(i);
                                        }else {
                                            list.get(i).setChecked(s.isChecked());
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                    }
                }
            });

            }

        }
    /**
     * Public entry point that only queues MSG_REFRESH.
     */
    public void reData(){
        handler.sendEmptyMessage(MSG_REFRESH);
    } public void deleteFiles(final List<CleanWxClearInfo> list){
        // A null or empty input does nothing.
        if (list==null||list.size()==0){
            return;
        }
        // On the handler's thread, every list item whose path matches an input path is removed and
        // its size subtracted from totalSize. No files on disk are touched here, and MSG_REFRESH
        // then redraws the rows and the total.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (allGarbageLists!=null){
                    for (int i = 0; i <list.size() ; i++) {
                        for (int j1=0;j1<allGarbageLists.size();j1++){
                            for (int j2=0;j2<allGarbageLists.get(j1).size();j2++){
                                    if (allGarbageLists.get(j1).get(j2).getFilePath().equals(list.get(i).getFilePath())){
                                                totalSize -= allGarbageLists.get(j1).get(j2).getSize();
                                        allGarbageLists.get(j1).remove(j2);
                                    }
                            }
                        }

                    }
                    if (adapter!=null){
                        handler.sendEmptyMessage(MSG_REFRESH);
                    }

                }
            }
        });
    }
    /**
     * Sets the end value to totalSize minus checkedSize. The step is 5 MiB when more than 500 MB
     * is checked and 3 MiB otherwise, and checkedSize is then cleared.
     */
    private void startCleanAnimation() {
        decreaseStep=0;
        targetTotalSize=0;
        targetTotalSize=totalSize-checkedSize;
        if ((checkedSize>>20)>500){
            decreaseStep=5*1024*1024;
        }else {
            decreaseStep=3*1024*1024;
        }
        checkedSize=0;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each run lowers totalSize by one step and reposts itself with a 1 ms delay until
                // the remaining gap is one step or less, then snaps to the target. Example: 600 MB
                // checked gives a 5 MiB step and about 120 runs.
                if (totalSize>targetTotalSize+decreaseStep) {
                    totalSize -= decreaseStep;
                    refreshSizeView();
                    handler.postDelayed(this, 1);
                }else{
                    totalSize=targetTotalSize;
                    refreshSizeView();
                    tvContent.setText(getString(R.string.clean_wx_chat_fast));
                }
            }
        }, 0);
    }



}
