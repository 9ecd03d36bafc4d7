// Stand-in for the Pangle novel SDK (com.bytedance.novel): the SDK's entry (obfuscated name b.a_4). Attaching succeeds; the novel page is a plain empty fragment and
// opening a novel shows nothing. The calls answering through Kotlin callbacks are in a_4.java.with-kotlin, to take
// this file's place once kotlin-stdlib is on the class path.
package com.bytedance.novel.pangolin.b;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bytedance.novel.pangolin.data.NovelInfo;
import com.bytedance.novel.pangolin.e;

public class a_4 {
    private static e config;
    private static Fragment novelFragment;

    public static void attach(e docker, Context context) {
        config = docker;
        if (docker.getSettings().isInitInnerApplog()) {
            com.bytedance.applog.a_2.init(context);
        }
    }

    public static Fragment getNovelFragment() {
        if (novelFragment == null) {
            novelFragment = new Fragment();
        }
        return novelFragment;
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
