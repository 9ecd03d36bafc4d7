package com.syrolia.market.hot.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldeno.next.common.commonutils.PrefsUtil;
import com.syrolia.market.R;
import com.syrolia.market.hot.model.HotNewSwitchValueModel;

/** The headline tab as a web page: the page the headline switch names. */
public class WebViewFragment extends Fragment {
    private WebView webView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.market_hot_web_fragment, container, false);
        webView = (WebView) view.findViewById(R.id.hot_web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = PrefsUtil.getInstance().getString(HotNewSwitchValueModel.HOT_NEW_URL_KEY);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
