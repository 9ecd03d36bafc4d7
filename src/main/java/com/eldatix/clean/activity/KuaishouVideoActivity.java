/*
 * Shows a Kuaishou SDK content page inside this activity, with a black status bar and a back
 * button that leaves the screen. The scene id comes from the "enter_kuaishou_ad" ad config when
 * that config is complete, has resource 20 and has a non-empty ads id; otherwise a built-in
 * default id is used. The id is built into a KsScene, the SDK loads the content page for it, and
 * the page's fragment replaces the ks_video_layout container.
 */
package com.eldatix.clean.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.LogUtils;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.adhelper.AdController;
import com.zentetix.bidding.bean.AdConfigBaseInfo;
import com.eldatix.clean.util.TextUtil;

public class KuaishouVideoActivity extends BaseActivity implements View.OnClickListener {
    public final static String kuaishouVideoName = "kuaishouVideo";

    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.black);
        setStatusBarDark(false);
        return com.eldatix.toutiao.R.layout.activity_kuaishou_video;
    }

    @Override
    public void initViewAndData() {
        View status_bar_view = findViewById(com.eldatix.toutiao.R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, status_bar_view);

        RelativeLayout backIv = obtainView(com.eldatix.toutiao.R.id.back);
        backIv.setOnClickListener(this);

        AdConfigBaseInfo entice_data = AdController.getInstance().getAdConfigBaseInfoList("enter_kuaishou_ad");
        // Default scene id, used when the config is missing or incomplete, or when its ads id
        // fails to parse.
        long mStid = 5374000052L;
        // resource 20: the ad source that supplies the Kuaishou content id
        if (null != entice_data && null != entice_data.getDetail() && null != entice_data.getDetail().getCommonSwitch()
                && entice_data.getDetail().getCommonSwitch().size() > 0 && entice_data.getDetail().getResource() == 20 && !TextUtil.isEmpty(entice_data.getDetail().getAdsId())) {
            try {
                // A non-numeric ads id throws NumberFormatException, which is caught. mStid then
                // keeps the default, and the log line below prints that default.
                mStid = Long.parseLong(entice_data.getDetail().getAdsId());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            LogUtils.i("CleanAd", "KuaishouVideoActivity initData KS getAdsId " + mStid);
        }

        KsScene scene = new KsScene.Builder(mStid).build();
        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved. The cost is that the transaction may be lost if the state is restored.
        getSupportFragmentManager().beginTransaction().replace(com.eldatix.toutiao.R.id.ks_video_layout, contentPage.getFragment()).commitAllowingStateLoss();
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case com.eldatix.toutiao.R.id.back:
                onBackPressed();
                break;
            default:
                break;
        }
        // Runs for every clicked view, not only the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
