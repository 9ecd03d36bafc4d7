package com.eldatix.clean.activity;

import android.view.View;

import com.eldatix.clean.entity.BrowserDataInfo;
import com.eldatix.clean.util.Constants;
import com.eldatix.toutiao.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Asks where to share a web page ("clean_data", a BrowserDataInfo): to a WeChat chat or to the
 * WeChat moments. The page's URL, share title and share text go to WeChat; any choice closes it.
 */
public class CleanWxShareChooseActivity extends BaseActivity implements View.OnClickListener {

    private BrowserDataInfo browserData;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_wx_share_choose;
    }

    @Override
    public void initViewAndData() {
        browserData = (BrowserDataInfo) getIntent().getSerializableExtra("clean_data");
        findViewById(R.id.share_wx_friend).setOnClickListener(this);
        findViewById(R.id.share_wx_circle).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.share_wx_friend) {
            share(SendMessageToWX.Req.WXSceneSession);
        } else if (v.getId() == R.id.share_wx_circle) {
            share(SendMessageToWX.Req.WXSceneTimeline);
        }
        finish();
    }

    private void share(int scene) {
        if (browserData == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = browserData.getUrl();
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = browserData.getShareTitle();
        message.description = browserData.getShareDesc();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId, true);
        api.sendReq(req);
    }
}
