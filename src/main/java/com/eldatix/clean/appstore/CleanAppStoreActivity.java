package com.eldatix.clean.appstore;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.entity.CleanDownLoadHotAppInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.toutiao.pojo.BaseResponseData;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App store: the recommended apps from the server in CleanAppStoreAdapter, each with its download
 * button; an empty or failed load shows the empty text.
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
        item.appName = data.getAppName();
        item.packName = data.getPackName();
        item.icon = data.getIcon();
        item.downUrl = data.getDownUrl();
        item.verName = data.getVerName();
        item.verCode = String.valueOf(data.getVerCode());
        item.classCode = data.getClassCode();
        item.source = data.getSource();
        item.size = Math.round(data.getSize() * 10f / 1024 / 1024) / 10f;
        return item;
    }

    private void showList() {
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
