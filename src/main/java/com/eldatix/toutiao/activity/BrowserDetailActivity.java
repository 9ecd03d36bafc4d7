/*
 * Shows the details of one app fetched from a URL passed in the intent, and drives a single action
 * button through download, pause, resume, install and open. initViewAndData registers for EventBus
 * and package add/remove broadcasts, records notification statistics, wires the views and asks
 * CleanDetailController to load detailUrl; handleMessage then fills the views and stores the
 * result in appInfo. The state field holds the last status computed by updateDownloadButton, and
 * the button's click handler dispatches on that same field, so the label and the action stay in
 * step. Download progress arrives through onEventMainThread, and onDestroy undoes both
 * registrations.
 */
package com.eldatix.toutiao.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.adapter.DetailAdapter;
import com.eldatix.clean.controler.CleanDetailController;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.AppDetailInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.umeng.UMengAgent;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NotifyPushDataUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import org.xutils.common.util.LogUtil;
import org.xutils.ex.DbException;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class BrowserDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

    private CleanCommenLoadingView loadingView;
    private TextView contentText;

    private Button actionButton;

    private GridView detailGrid;

    private DetailAdapter adapter;
    DownloadManager downloadManager;
    AppDetailInfo appInfo;
    /**
     * Task for the shown app's package; null when the download manager has none for it.
     */
    public DownloadTaskInfo downloadTask;


    /**
     * Last status from AppUtil.getSate; stays NOEXIST until updateDownloadButton first runs.
     */
    DownloadState state = DownloadState.NOEXIST;

	private CleanDetailController detailController;
	/**
	 * Read from the "detailUrl" extra in initViewAndData and passed to loadDetailData.
	 */
	private String detailUrl=null;

    @Override
    public void onPause() {
        super.onPause();
        UMengAgent.onPause(this);
    }

    private ImageButton backButton;
    private PackageChangeReceiver packageReceiver;

	@Override
	public int getContentViewId() {
		return R.layout.activity_app_detail;
	}
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Ignores results that arrive after the activity has started finishing, so views being
        // torn down are not touched.
        if(isFinishing()) return;

        switch (msg.what) {
            case 1:
                loadingView.showNoNetView();
                break;
            case 2:
                loadingView.showNoNetView();
                break;
            // Case 0 expects msg.obj to be an AppDetailInfo; cases 1 and 2 both show the
            // no-network view.
            case 0:
                loadingView.hide();
                ((ScrollView) findViewById(R.id.app_detail_root)).setVisibility(View.VISIBLE);
                AppDetailInfo result = (AppDetailInfo) msg.obj;
                ImageView logoView = (ImageView) findViewById(R.id.app_detail_logo_image);
                ImageHelper.displayImage(logoView, result.getIcon(),
                        R.drawable.ic_app_default_logo, this);
                TextView appNameText = (TextView) findViewById(R.id.app_detail_app_name);
                appNameText.setText(result.getAppName());

                Logger.d(this, "应用评分：" + result.getGrade());

                // A grade of 0 hides the label; otherwise "#.#" keeps at most one decimal, so 4.36
                // shows as "4.4" and 4.0 as "4".
                if(result.getGrade() != 0){
                    ((TextView)findViewById(R.id.app_detail_grade)).setVisibility(View.VISIBLE);
                    DecimalFormat df = new DecimalFormat("#.#");
                    String grade = df.format(result.getGrade());
                    ((TextView)findViewById(R.id.app_detail_grade)).setText(grade + getString(R.string.grade_summary));
                }else{
                    ((TextView)findViewById(R.id.app_detail_grade)).setVisibility(View.INVISIBLE);
                }

                TextView fileSizeText = (TextView) findViewById(R.id.app_detail_app_filesize);
                fileSizeText.setText(result.getSize() + "MB    V" + result.getVerName());
                if(TextUtils.isEmpty(result.getContent())) {
                    contentText.setVisibility(View.GONE);
                }else{
                    // Html.fromHtml turns the markup into plain text, and the two tabs indent the
                    // first line.
                    contentText.setText("\t\t"+ Html.fromHtml(result.getContent()).toString());
                }

                String detailUrls = result.getDetailUrls();
                if (TextUtils.isEmpty(detailUrls)) {
                    findViewById(R.id.detail_picture_claim).setVisibility(View.GONE);
                }else{
                    // The field is a comma-separated list of image URLs, one grid column per image
                    // so they sit in a single row.
                    List<String> list = Arrays.asList(detailUrls.split(","));
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float mDensity = dm.density;
                    LinearLayout.LayoutParams param = null;
                    //屏幕宽度为540、720、1080时列宽120dp，其余100dp
                    if(dm.widthPixels == 540 || dm.widthPixels == 720 || dm.widthPixels == 1080){
                        detailGrid.setColumnWidth((int) (120 * mDensity));
                         param = new LinearLayout.LayoutParams((int) (mDensity * 120) + (int) ((120 * mDensity) + 7) * (list.size()-1), LinearLayout.LayoutParams.WRAP_CONTENT);
                    }else{
                        detailGrid.setColumnWidth((int) (100 * mDensity));
                        param = new LinearLayout.LayoutParams((int) (mDensity * 100) + (int) ((100 * mDensity) + 7) * (list.size()-1), LinearLayout.LayoutParams.WRAP_CONTENT);
                    }

                    detailGrid.setLayoutParams(param);
                    detailGrid.setHorizontalSpacing(7);
                    detailGrid.setNumColumns(list.size());
                    // The string is split a second time here; the adapter receives the same URLs
                    // the column count was computed from.
                    adapter.addAll(Arrays.asList(detailUrls.split(",")));
                }


                appInfo = result;

                // Looks up any task already held for this package so a reopened page shows its
                // current progress or finished state.
                downloadTask = downloadManager.getDownloadTask(appInfo.getPackName());
                updateDownloadButton(appInfo.getPackName());

                break;
            default:
                break;
        }
    }


    @Override
    public void initViewAndData() {
        // Registration is paired with unregister in onDestroy; it lets onEventMainThread receive
        // DownloadTaskInfo events.
        EventBus.getDefault().register(this);
        packageReceiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        registerReceiver(packageReceiver, filter);
        detailController = new CleanDetailController(this);
        detailUrl=this.getIntent().getStringExtra("detailUrl");
        String source = getIntent().getStringExtra("source");
        String classCode = getIntent().getStringExtra("classCode");
        String title = getIntent().getStringExtra("title");
        String pkgName = getIntent().getStringExtra("pkgName");
        String notifyid = this.getIntent().getStringExtra("notifyid");
        // Only launches from a notification are counted; when pkgName is empty the title is sent
        // in its place.
        if (this.getIntent().getBooleanExtra("notification_flag", false)) {
            if (TextUtils.isEmpty(pkgName)) {
                HttpClientController.sendStatistics(null, title, title, classCode, 3, source, 0);
            } else {
                HttpClientController.sendStatistics(null, title, pkgName, classCode, 3, source, 0);
            }
            if (!TextUtils.isEmpty(notifyid)) {
                // notifyid must be a decimal integer string for Integer.valueOf to parse.
                NotifyPushDataUtil.cancelNotify(this, Integer.valueOf(notifyid));
            }
        }

        backButton = (ImageButton) findViewById(R.id.app_detail_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserDetailActivity.this.finish();
            };
        });
        this.contentText = (TextView) findViewById(R.id.app_detail_content);
        actionButton = (Button) findViewById(R.id.app_detail_action_btn);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the status last shown on the button, so the action always matches
                // its label.
                switch (state) {
                    case NOEXIST:
                    case NEEDUPDATE:
                        try {
                            // On DbException the trace is printed and downloadTask keeps its
                            // previous value.
                            downloadTask = downloadManager.addDownloadTask(appInfo);
                        } catch (DbException e) {
                            e.printStackTrace();
                        }

                        if (downloadTask != null)
                            updateDownloadButton(downloadTask.getPackageName());
                        break;
                    case WAITING:
                    case LOADING:
                        if (downloadTask != null)
                            downloadManager.stopDownload(downloadTask);
                        break;
                    case FAILURE:
                    case CANCEL:
                        try {
                            if (downloadTask != null)
                                downloadManager.resumeDownload(downloadTask);
                        } catch (DbException e) {
                            LogUtil.e(e.getMessage(), e);
                        }
                        updateDownloadButton(downloadTask.getPackageName());
                        break;
                    case SUCCESS:
                        AppUtil.installApk(BrowserDetailActivity.this,
                                downloadTask);
                        break;
                    case INSTALLED:
                        AppUtil.startApk(appInfo.getPackName());
                        break;
                    default:
                        break;
                }
            }
        });
        // The loading view stays up until handleMessage hides it or swaps it for the no-network
        // view.
        loadingView = (CleanCommenLoadingView) findViewById(R.id.detail_loading_view);
        this.detailGrid = (GridView) findViewById(R.id.detail_piture_grid_view);
        adapter = new DetailAdapter(this, null);
        this.detailGrid.setOnItemClickListener(this);
        this.detailGrid.setAdapter(adapter);
        loadingView.showLoadingView();
        loadingView.reloading(this);
        // Must be set before the click handler or handleMessage use it; both run only after this
        // method returns.
        downloadManager = DownloadManager.getInstance();

        try {
        	// Any exception from starting the load is printed and the loading view is left
        	// showing.
        	detailController.loadDetailData(detailUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    protected void onResume() {
        // Before the detail data arrives downloadTask or appInfo is null, so the refresh throws
        // and the empty catch ignores it.
        super.onResume();
        UMengAgent.onResume(this);
        try {
            updateDownloadButton(downloadTask.getPackageName());
        }catch(Exception e){
        }
    }


    /**
     * Called on the main thread for every download update. Only events for the shown app's
     * package replace downloadTask. The label only changes when the package matches the shown app.
     */
    public void onEventMainThread(DownloadTaskInfo e) {
        // Events for other packages, or any arriving before appInfo is set, are dropped without
        // touching downloadTask.
        if (appInfo == null || !appInfo.getPackName().equals(e.getPackageName())) return;
        this.downloadTask = e;
        try {
            updateDownloadButton(e.getPackageName());
        }catch (Exception ec){

        }
    }

    /**
     * Recomputes state from the task, installed package and version code, then sets label and
     * background; calls for other packages do nothing. Needs appInfo to be non-null.
     */
    public final void updateDownloadButton(String packName) {
        if (this.appInfo.getPackName().equals(packName)) {
            state = AppUtil.getSate(this, downloadTask,
                    appInfo.getPackName(), appInfo.getVerCode());
            switch (state) {

                case NOEXIST:
                    actionButton.setText(R.string.app_detail_dowanload);
                    actionButton.setBackgroundResource(R.drawable.blue_corner_no_shadow);
                    break;
                case WAITING:
                    actionButton.setText(R.string.waiting_down);
                    actionButton.setBackgroundResource(R.drawable.blue_corner_no_shadow);
                    break;
                case LOADING:
                    // Multiplying by 100L first keeps the integer division from truncating to 0:
                    // progress 512 of 2048 gives 51200 / 2048 = 25%. A zero or negative length
                    // shows 0%.
                    if (this.downloadTask.getFileLength() > 0) {
                        actionButton.setText(""
                                + this.downloadTask.getProgress() * 100L
                                / this.downloadTask.getFileLength() + "%");
                    } else
                        actionButton.setText("0%");
                    actionButton.setBackgroundResource(R.drawable.grey_corner_no_shadow);
                    break;
                case SUCCESS:
                    actionButton.setText(R.string.install);
                    actionButton.setBackgroundResource(R.drawable.blue_corner);
                    break;
                case FAILURE:
                    actionButton.setText(R.string.re_download);
                    actionButton.setBackgroundResource(R.drawable.blue_corner_no_shadow);
                    break;
                case CANCEL:
                    actionButton.setText(R.string.continu);
                    actionButton.setBackgroundResource(R.drawable.blue_corner);
                    break;
                case NEEDUPDATE:
                    actionButton.setText(R.string.update);
                    actionButton.setBackgroundResource(R.drawable.blue_corner_no_shadow);
                    break;
                case INSTALLED:
                    actionButton.setText(R.string.open);
                    actionButton.setBackgroundResource(R.drawable.blue_corner_no_shadow);
                    break;
                default:
                    break;
            }
        }
    }




    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and, once only, the package receiver; nulling the field keeps
        // a second pass from unregistering it again.
        EventBus.getDefault().unregister(this);
        if(packageReceiver!= null){
            unregisterReceiver(packageReceiver);
            packageReceiver = null;
        }
        finish();
        super.onDestroy();
    }

}
