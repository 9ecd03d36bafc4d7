package com.eldatix.clean.appstore;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.download.DownloadManager;
import com.eldatix.clean.download.DownloadState;
import com.eldatix.clean.download.DownloadTaskInfo;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.toutiao.R;

import org.xutils.ex.DbException;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * App store: the recommended apps from the server in CleanAppStoreAdapter, each with its download
 * button (download, pause, resume, install or open, by the state of the app's download task); an
 * empty or failed load shows the empty text.
 */
public class CleanAppStoreActivity extends BaseActivity {

    private static final String CLASS_CODE = "CleanMaster_QLWC";
    private static final int PAGE_SIZE = 20;

    private final List<Object> items = new ArrayList<>();
    private CleanAppStoreAdapter adapter;
    private TextView emptyText;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_app_store;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_app_store_title);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyText = (TextView) findViewById(R.id.tv_app_store_empty);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_app_store);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanAppStoreAdapter(items);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.btn_down && items.get(position) instanceof CleanAppStoreItemInfo) {
                    download((CleanAppStoreItemInfo) items.get(position));
                    adapter.notifyItemChanged(position);
                }
            }
        });
        EventBus.getDefault().register(this);
        HttpClientController.getDownloadHotapp(getClassCode(), PAGE_SIZE, 1, new HttpClientController.RequestResultListener() {
            @Override
            public <T extends BaseResponseData> void onSuccess(T result) {
                CleanDownLoadHotAppInfo info = (CleanDownLoadHotAppInfo) result;
                if (info != null && info.getApkList() != null) {
                    for (CleanDownLoadHotAppInfo.HotAppData data : info.getApkList()) {
                        items.add(toItem(data));
                    }
                }
                showList();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showList();
            }
        });
    }

    /** The server's list the page shows. */
    protected String getClassCode() {
        return CLASS_CODE;
    }

    private CleanAppStoreItemInfo toItem(CleanDownLoadHotAppInfo.HotAppData data) {
        CleanAppStoreItemInfo item = new CleanAppStoreItemInfo();
        // the download's task and notification id: the server's id of the app, else one of its package's
        item.id = data.getId() != 0 || data.getPackName() == null ? data.getId() : data.getPackName().hashCode() & 0x7fffffff;
        item.appName = data.getAppName();
        item.packName = data.getPackName();
        item.icon = data.getIcon();
        item.downUrl = data.getDownUrl();
        item.verName = data.getVerName();
        item.verCode = String.valueOf(data.getVerCode());
        item.classCode = data.getClassCode();
        item.source = data.getSource();
        item.size = Math.round(data.getSize() * 10f / 1024 / 1024) / 10f;
        item.content = data.getContent();
        return item;
    }

    private void download(CleanAppStoreItemInfo item) {
        DownloadTaskInfo task = DownloadManager.getInstance().getTask(item.packName);
        int verCode = TextUtils.isEmpty(item.verCode) ? 0 : Integer.valueOf(item.verCode);
        DownloadState state = AppUtil.getSate(this, task, item.packName, verCode);
        try {
            if (state == DownloadState.SUCCESS) {
                AppUtil.installApk(this, task);
            } else if (state == DownloadState.LOADING || state == DownloadState.WAITING) {
                DownloadManager.getInstance().stopDownload(task);
            } else if (state == DownloadState.FAILURE || state == DownloadState.CANCEL) {
                DownloadManager.getInstance().resumeDownload(task);
            } else if (state == DownloadState.INSTALLED) {
                AppUtil.startApk(item.packName);
            } else {
                DownloadManager.getInstance().addNewDownload(item.downUrl, item.appName, item.packName, item.icon, item.verName,
                        verCode, item.classCode, item.source, item.size * 1024 * 1024, item.id, item.apkMd5, null, item.sourceName, item.id);
            }
        } catch (DbException e) {
        }
    }

    /** A download's progress or end: the rows show their tasks' states again. */
    public void onEventMainThread(DownloadTaskInfo downloadTaskInfo) {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
