package com.seldeno.adlibrary.test;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 调试用：在页面上浮出各广告位的请求统计（AdLibConfig.showAdStat 打开时由页面创建）
 */
public class AdStatView {
    private final Activity activity;
    private final TextView textView;

    public AdStatView(Activity activity) {
        this.activity = activity;
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        textView.setTextSize(10);
    }

    public void show() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(textView, params);
        loadData();
    }

    /** 全部广告位的统计 */
    public void loadData() {
        textView.setText(AdRequestStats.summary());
    }

    /** 只列本页广告code和推荐位广告id的统计 */
    public void loadData(List<String> adsCodes, String adsId) {
        StringBuilder sb = new StringBuilder();
        synchronized (AdRequestStats.STATS) {
            for (Map.Entry<String, int[]> entry : AdRequestStats.STATS.entrySet()) {
                String key = entry.getKey();
                boolean match = adsId != null && key.endsWith("_" + adsId);
                if (adsCodes != null) {
                    for (String code : adsCodes) {
                        match |= key.startsWith(code + "_");
                    }
                }
                if (match) {
                    int[] s = entry.getValue();
                    sb.append(key).append(" 请求").append(s[0]).append(" 返回").append(s[1]).append(" 失败").append(s[2]).append('\n');
                }
            }
        }
        textView.setText(sb.toString());
    }

    public void onDestroy() {
        if (textView.getParent() != null) {
            ((ViewGroup) textView.getParent()).removeView(textView);
        }
    }
}
