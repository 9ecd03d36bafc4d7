package com.eldatix.clean.umeng.umengtags;

import android.text.TextUtils;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.util.List;

/**
 * The user's push tags: fetched from the push service and kept under "clean_umeng_tag_key", which
 * ApiClient.getUserTag sends with the requests.
 */
public class UmengTagConfig {

    public static void requesUmengTag() {
        PushAgent.getInstance(CleanAppApplication.getInstance()).getTagManager().getTags(new TagManager.TagListCallBack() {
            @Override
            public void onMessage(boolean success, List<String> tags) {
                if (success && tags != null) {
                    PrefsCleanUtil.getInstance().putString("clean_umeng_tag_key", TextUtils.join(",", tags));
                }
            }
        });
    }
}
