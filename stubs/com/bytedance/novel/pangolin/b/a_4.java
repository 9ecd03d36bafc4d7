// Stand-in for the Pangle novel SDK (com.bytedance.novel): the SDK's entry (obfuscated name b.a_4). Attaching succeeds; the novel page is a plain empty fragment,
// opening a novel shows nothing, there is no reading record and no recommendation (callbacks answer on the main thread;
// the feed answers null, the SDK's failed request).
package com.bytedance.novel.pangolin.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.bytedance.novel.pangolin.data.NovelInfo;
import com.bytedance.novel.pangolin.data.NovelRecommendInfoType;
import com.bytedance.novel.pangolin.data.NovelRecordInfo;
import com.bytedance.novel.pangolin.e;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class a_4 {
    private static e config;

    public static void attach(e docker, Context context) {
        config = docker;
        if (docker.getSettings().isInitInnerApplog()) {
            com.bytedance.applog.a_2.init(context);
        }
    }

    public static Fragment getNovelFragment() {
        return new Fragment();
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void getNovelRecord(final Function1<? super NovelRecordInfo, Unit> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(null);
            }
        });
    }

    public static void getRecommendNovel(NovelRecommendInfoType type, int limit, String name, String modelName,
                                         final Function1<? super List<NovelInfo>, Unit> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(new ArrayList<NovelInfo>());
            }
        });
    }

    /** No feed here: the request fails (null), as the callers expect of a failed one. */
    public static void getRecommendFeedNovel(int count, final Function1<? super ArrayList<NovelInfo>, Unit> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.invoke(null);
            }
        });
    }

    public static void openNovelReader(Context context, NovelInfo novelInfo) {
    }

    /** Reading reports go to the novel service, which is not here. */
    public static void reportRecentNovelShow(NovelInfo novelInfo) {
    }

    public static void reportRecentNovelClick(NovelInfo novelInfo) {
    }

    public static void reportRecommendNovelClick(NovelInfo novelInfo) {
    }
}
