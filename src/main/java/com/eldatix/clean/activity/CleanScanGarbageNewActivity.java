package com.eldatix.clean.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.controler.GarbageScanControler;
import com.eldatix.clean.controler.IGarbageScanCallBack;
import com.eldatix.clean.entity.OnelevelGarbageInfo;
import com.eldatix.toutiao.R;

import java.io.Serializable;

/**
 * The scan page the home tab opens when the server turns on the second-page scan: copies the
 * garbage database, scans, then shows the result list (CleanScanResultListActivity) and finishes.
 */
public class CleanScanGarbageNewActivity extends BaseActivity implements IGarbageScanCallBack {

    private GarbageScanControler scanControler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_simple_page;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_scan_garbage_title);
        ((TextView) findViewById(R.id.tv_page_content)).setText(R.string.clean_scaning);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        scanControler = new GarbageScanControler(this, this);
        scanControler.copyDbFile();
    }

    @Override
    public void copyDbFileComplete() {
        scanControler.doingTask();
    }

    @Override
    public void scanOver() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                long total = 0;
                for (OnelevelGarbageInfo info : scanControler.garbageList) {
                    total += info.getTotalSize();
                }
                Intent intent = new Intent(CleanScanGarbageNewActivity.this, CleanScanResultListActivity.class);
                intent.putExtra("garbageList", (Serializable) scanControler.garbageList);
                intent.putExtra("cleanGarbage", total);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void showTotalStorage(long total) {
    }

    @Override
    public void countUseStorage(long use) {
    }

    @Override
    public void showTotalMemory(long total) {
    }

    @Override
    public void cleanOver() {
    }

    @Override
    public void interuptClean(Long size) {
    }

    @Override
    public void countRunningMemory(long use) {
    }
}
