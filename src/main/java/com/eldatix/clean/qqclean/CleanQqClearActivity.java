package com.eldatix.clean.qqclean;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldatix.clean.activity.BaseFragmentActivity;
import com.eldatix.clean.activity.CleanNoGarbageAnimActivity;
import com.eldatix.clean.cleaning.CleaningGarbageActivity;
import com.eldatix.clean.adapter.FragmentPagerAdapter;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.fragment.CleanQqContentFragment;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The QQ clean: scans QQ's folders, shows each category in a CleanQqContentFragment tab and keeps the tabs'
 * choices. "Clean" deletes what is chosen in the quick-clean categories and hands on to the cleaning animation
 * with the size freed; when nothing was found it goes to the no-junk page instead.
 */
public class CleanQqClearActivity extends BaseFragmentActivity implements View.OnClickListener {
    private final SparseArray<List<CleanWxClearInfo>> tempLists = new SparseArray<>();
    private final SparseArray<Long> selectNum = new SparseArray<>();
    private final SparseArray<Long> selectSize = new SparseArray<>();
    private final SparseArray<Long> totalSize = new SparseArray<>();
    private volatile boolean scanned;
    private String comeFrom;
    private TextView tvTotal;
    private Button btnClean;
    private ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /** The categories shown as tabs, in order. */
    protected int[] getShownTypes() {
        int[] all = new int[QqCleanManager.EASY_TYPES.length + QqCleanManager.DEEP_TYPES.length];
        System.arraycopy(QqCleanManager.EASY_TYPES, 0, all, 0, QqCleanManager.EASY_TYPES.length);
        System.arraycopy(QqCleanManager.DEEP_TYPES, 0, all, QqCleanManager.EASY_TYPES.length, QqCleanManager.DEEP_TYPES.length);
        return all;
    }

    /** The quick-clean categories among the shown ones: what "Clean" deletes. */
    private int[] getShownEasyTypes() {
        int[] easy = new int[QqCleanManager.EASY_TYPES.length];
        int n = 0;
        for (int type : getShownTypes()) {
            if (QqCleanManager.isEasy(type)) {
                easy[n++] = type;
            }
        }
        return java.util.Arrays.copyOf(easy, n);
    }

    @Override
    public void doSomeThingBeforeSetContentView() {
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_qq_clear;
    }

    @Override
    public void initView() {
        tvTotal = obtainView(R.id.tv_qq_total_size);
        btnClean = obtainView(R.id.btn_qq_clean);
        btnClean.setOnClickListener(this);
        btnClean.setEnabled(false);
        viewPager = obtainView(R.id.vp_qq_clear);
        obtainView(R.id.rl_back).setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
        }
        tvTotal.setText(R.string.clean_qq_scanning);
        ThreadTaskUtil.executeNormalTask("QQ clean scan", new Runnable() {
            @Override
            public void run() {
                QqCleanManager.getInstance().scan();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            onScanFinished();
                        }
                    }
                });
            }
        });
    }

    void onScanFinished() {
        scanned = true;
        long total = 0;
        for (int type : getShownTypes()) {
            long size = 0, chosenSize = 0, chosenNum = 0;
            for (CleanWxClearInfo info : getChirdFragmentList(type)) {
                size += info.getSize();
                if (info.isChecked()) {
                    chosenNum++;
                    chosenSize += info.getSize();
                }
            }
            totalSize.put(type, size);
            selectNum.put(type, chosenNum);
            selectSize.put(type, chosenSize);
            total += size;
        }
        tvTotal.setText(Formatter.formatFileSize(this, total));
        btnClean.setEnabled(true);
        List<Fragment> fragments = new ArrayList<>();
        String[] titles = getResources().getStringArray(R.array.clean_qq_type_titles);
        int[] all = {QqCleanManager.TYPE_GARBAGE, QqCleanManager.TYPE_CACHE, QqCleanManager.TYPE_CHAT_PIC,
                QqCleanManager.TYPE_CHAT_VIDEO, QqCleanManager.TYPE_RECEIVE_FILE, QqCleanManager.TYPE_VOICE,
                QqCleanManager.TYPE_HEAD, QqCleanManager.TYPE_SAVE_PIC};
        for (int type : getShownTypes()) {
            CleanQqContentFragment fragment = new CleanQqContentFragment();
            fragment.setFragmentTag(type);
            fragment.setAdapterType(1);
            fragment.setShowDeleteDialog(!QqCleanManager.isEasy(type));
            for (int i = 0; i < all.length; i++) {
                if (all[i] == type) {
                    fragment.setTypeString(titles[i]);
                }
            }
            fragments.add(fragment);
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_qq_clean) {
            long found = 0;
            for (int type : getShownTypes()) {
                found += getChirdFragmentTotalSize(type);
            }
            Intent intent;
            if (found == 0) {
                intent = new Intent(this, CleanNoGarbageAnimActivity.class);
            } else {
                long freed = QqCleanManager.getInstance().deleteChecked(getShownEasyTypes());
                intent = new Intent(this, CleaningGarbageActivity.class).putExtra("garbageSize", freed);
            }
            intent.putExtra("clean_comefrom", comeFrom);
            intent.putExtra("clean_content", "clean_content_qqClean");
            startActivity(intent);
        }
        finish();
    }

    public List<CleanWxClearInfo> getChirdFragmentList(int type) {
        return QqCleanManager.getInstance().getList(type);
    }

    public List<CleanWxClearInfo> getChirdFragmentListTemp(int type) {
        List<CleanWxClearInfo> list = tempLists.get(type);
        if (list == null) {
            list = new ArrayList<>();
            tempLists.put(type, list);
        }
        return list;
    }

    public boolean getScanState(int type) {
        return scanned;
    }

    public long getChirdFragmentSelectNum(int type) {
        return selectNum.get(type, 0L);
    }

    public void setChirdFragmentSelectNum(int type, long num) {
        selectNum.put(type, num);
    }

    public long getChirdFragmentSelectSize(int type) {
        return selectSize.get(type, 0L);
    }

    public void setChirdFragmentSelectSize(int type, long size) {
        selectSize.put(type, size);
    }

    public long getChirdFragmentTotalSize(int type) {
        return totalSize.get(type, 0L);
    }

    public void setChirdFragmentTotalSize(int type, long size) {
        totalSize.put(type, size);
    }
}
