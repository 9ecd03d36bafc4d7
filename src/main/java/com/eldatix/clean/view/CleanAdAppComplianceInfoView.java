/*
 * An ad compliance strip: an advertiser icon and label on the left, a marquee with app name,
 * version and author in the centre, and on the right a text whose permission and privacy words are
 * clickable. Callers set the fields through the setters, or through initGDTComplianceInfoView, and
 * then initValue builds all three texts and the spans. For GDT ads the permission link fetches a
 * JSON permission map on a worker thread, caches it in permissionMap and shows the titles in a
 * dialog; the privacy link opens the privacy URL in a web dialog. On attach to an
 * AppCompatActivity, a headless LifeListenerFragment relays start and pause so the marquee is
 * restarted or stopped.
 */
package com.eldatix.clean.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.ToastUitl;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.api.ApiClient2;
import com.eldatix.clean.entity.GdtAdApkPermissionList;
import com.eldatix.clean.fragment.LifeListenerFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.webview.WebPageDialog;
import com.eldatix.clean.ximalaya.view.LoadingDialog2;
import com.eldatix.toutiao.R;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Response;

public class CleanAdAppComplianceInfoView extends LinearLayout {
    private static final String TAG = "CleanAdAppComplianceInfoView";
    /**
     * initValue locates this word in the right-hand text with indexOf; if it is absent the start
     * is -1 and setSpan throws IndexOutOfBoundsException.
     */
    private final String PERMI_CONTENT = "应用权限";
    /**
     * Same rule as the permission word: the right-hand text must contain it for the privacy span.
     */
    private final String YINSI_CONTENT = "隐私政策";
    private LinearLayout ll_txt_container;
    private ViewGroup fl_compliance_root;
    private MarqueeHorizView tv_appinfo_txt_center;
    private ImageView iv_appinfo_manu;
    private TextView tv_appinfo_txt_left;
    private TextView tv_appinfo_txt_right;
    /**
     * Advertiser label chosen in initValue; it stays as last set, initially empty, for an
     * unrecognised advertiser value.
     */
    private String advertiserS = "";
    private int advertiser = Advertiser.ADVERTISER_GDT;
    private String appVersion;
    private String appName;
    private String authorName;
    private String permissionsUrl;
    private String privacyAgreement;
    /**
     * Read only in initValue, so setVisiBackground must come before it; only false changes the
     * background.
     */
    private boolean isVisiBackground = true;
    /**
     * Stays null until the first successful fetch; after that the permission link reuses it
     * without another request.
     */
    private HashMap<String, GdtAdApkPermissionList> permissionMap;
    private LoadingDialog2 mLoadingDialog;
    private int txtLeftMargin = 0;
    private boolean isShowLeft = true;
    private int centerViewWidth;

    /**
     * Source retention: the annotation is dropped at compile time, and the constants are used as
     * plain ints.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Advertiser
    {
         int ADVERTISER_GDT = 0;
         int ADVERTISER_TT = 1;
         int ADVERTISER_BD = 2;
    }


    public CleanAdAppComplianceInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CleanAdAppComplianceInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index: 0 is the background flag and 1 the show-left flag, both
        // defaulting to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CleanAdAppComplianceInfoView);
        LayoutInflater.from(context).inflate(R.layout.view_app_compliance_info, this);
        isVisiBackground = typedArray.getBoolean(0, true);
        isShowLeft = typedArray.getBoolean(1, true);
        txtLeftMargin = context.getResources().getDimensionPixelOffset(R.dimen.compliance_view_txt_to_icon);
        ll_txt_container = findViewById(R.id.ll_txt_container);
        fl_compliance_root = findViewById(R.id.fl_compliance_root);
        tv_appinfo_txt_center = findViewById(R.id.tv_appinfo_txt_center);
        iv_appinfo_manu = findViewById(R.id.iv_appinfo_manu);
        tv_appinfo_txt_left = findViewById(R.id.tv_appinfo_txt_left);
        tv_appinfo_txt_right = findViewById(R.id.tv_appinfo_txt_right);
        // Hiding both the icon and its label leaves only the centre and right texts.
        if (!isShowLeft) {
            iv_appinfo_manu.setVisibility(GONE);
            tv_appinfo_txt_left.setVisibility(GONE);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /**
     * Collects the non-empty titles from the map's values, skipping null entries; the order
     * follows HashMap iteration and is not fixed.
     */
    private void toPermissionListActivityByMap() {
        ArrayList<CharSequence> arrayList = new ArrayList<>();
        for (String s : permissionMap.keySet()) {
            GdtAdApkPermissionList gdtAdApkPermissionList = permissionMap.get(s);
            if (gdtAdApkPermissionList != null && !TextUtils.isEmpty(gdtAdApkPermissionList.title)) {
                arrayList.add(gdtAdApkPermissionList.title);
            }
        }
        CleanAdPermissionListDialog cleanAdPermissionListDialog = new CleanAdPermissionListDialog(getContext(), arrayList);
        cleanAdPermissionListDialog.show();
    }

    /**
     * Posted to the main looper so it can be called from the worker thread that fetches
     * permissions.
     */
    private void showNetErrorToast() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUitl.showLong("网络异常，请稍候");
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public int getAdvertiser() {
        return advertiser;
    }

    public void setAdvertiser(int advertiser) {
        this.advertiser = advertiser;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    /**
     * Builds every text from the current fields, so all setters must run first. An advertiser
     * value outside the three constants sets image resource 0 and keeps the previous label.
     */
    public void initValue() {
        if (!isVisiBackground) {
            fl_compliance_root.setBackgroundColor(getContext().getResources().getColor(R.color.transparanet));
        }
        int icon = 0;
        if (advertiser == Advertiser.ADVERTISER_GDT) {
            icon = R.drawable.icon_ad_gdt;
            advertiserS = getContext().getString(R.string.advertiser_gdt);
        } else if (advertiser == Advertiser.ADVERTISER_TT) {
            icon = R.drawable.icon_ad_tt;
            advertiserS = getContext().getString(R.string.advertiser_tt);
        } else if (advertiser == Advertiser.ADVERTISER_BD) {
            icon = R.drawable.icon_ad_bd;
            advertiserS = getContext().getString(R.string.advertiser_bd);
        }
        iv_appinfo_manu.setImageResource(icon);
        StringBuffer tv_left = new StringBuffer();
        // Example: advertiser label, then the ad string, then " | ".
        tv_left.append(advertiserS).append(getContext().getString(R.string.ad)).append(" | ");
        tv_appinfo_txt_left.setText(tv_left.toString());
        StringBuffer tv_center = new StringBuffer();
        // Null fields are appended by StringBuffer as the text "null".
        tv_center.append(appName)
                .append(" | ")
                .append(appVersion)
                .append(" | ")
                .append(authorName);
        tv_appinfo_txt_center.setText(tv_center.toString());
        // The right-hand text is taken from the layout, so the span positions depend on that
        // resource's wording.
        String tvRightStr = tv_appinfo_txt_right.getText().toString();
        int start = tvRightStr.indexOf(PERMI_CONTENT);
        SpannableString spannableString = new SpannableString(tvRightStr);
        ClickableSpan permissionSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_color_808080));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                // A fast repeat click is still tracked but does nothing else.
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                // Only GDT ads have a permission flow; for other advertisers the click is just
                // tracked.
                if (advertiser == Advertiser.ADVERTISER_GDT) {
                    if (permissionMap != null) {
                        toPermissionListActivityByMap();
                    } else {
                        // Any earlier loading dialog is closed before a new one is shown, so only
                        // one is tracked at a time.
                        if (mLoadingDialog != null) {
                            mLoadingDialog.cancel();
                        }
                        mLoadingDialog = new LoadingDialog2(getContext(), null);
                        mLoadingDialog.show();
                        // synchronizedGet blocks, so the request runs on a worker task rather than
                        // the UI thread.
                        ThreadTaskUtil.executeNormalTask("CleanAdAppComplianceInfoView synchronizedGet", new Runnable() {
                            @Override
                            public void run() {
                                Response response = ApiClient2.getInstance().synchronizedGet(permissionsUrl, null);
                                // The dialog is closed as soon as the request returns, whatever
                                // its outcome.
                                mLoadingDialog.cancel();
                                if (response != null && response.code() == HttpURLConnection.HTTP_OK) {
                                    try {
                                        String body = response.body().string();
                                        Type apkPermissionType = new TypeToken<HashMap<String, GdtAdApkPermissionList>>() {
                                        }.getType();
                                        Gson gson = new Gson();
                                        // An empty body makes Gson return null, which is treated
                                        // like a network failure.
                                        permissionMap = gson.fromJson(body, apkPermissionType);
                                        if (permissionMap == null) {
                                            showNetErrorToast();
                                            return;
                                        }
                                        // Back on the main thread to show the dialog, skipped if
                                        // the hosting activity is finishing.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                Context context = getContext();
                                                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                                                    return;
                                                }
                                                toPermissionListActivityByMap();
                                            }
                                        });
                                    } catch (IOException | JsonParseException e) {
                                        e.printStackTrace();
                                        showNetErrorToast();
                                    } finally {
                                        // The response is closed on success as well as on parse or
                                        // read failure.
                                        response.close();
                                    }
                                } else {
                                    // A null response or any status other than 200 is closed and
                                    // reported with the same toast.
                                    if (response != null) {
                                        response.close();
                                    }
                                    showNetErrorToast();
                                }
                            }
                        });
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        };
        // Exclusive on both ends, so text inserted at the edges is not clickable.
        spannableString.setSpan(permissionSpan, start, start + PERMI_CONTENT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int yinsi_start = tvRightStr.indexOf(YINSI_CONTENT);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.common_color_808080));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                if (AppUtil.isFastClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);
                    return;
                }
                // Opens privacyAgreement, as set before initValue, in a web dialog titled with the
                // privacy word.
                new WebPageDialog(getContext(), "隐私政策", privacyAgreement).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, yinsi_start, yinsi_start + YINSI_CONTENT.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan gets clicks only with LinkMovementMethod; the transparent highlight stops
        // the tapped word from being tinted.
        tv_appinfo_txt_right.setHighlightColor(Color.TRANSPARENT);
        tv_appinfo_txt_right.setText(spannableString);
        tv_appinfo_txt_right.setMovementMethod(LinkMovementMethod.getInstance());
        invalidate();
        requestLayout();
        // Posted so the marquee is reset after the layout requested above has been queued.
        post(new Runnable() {
            @Override
            public void run() {
                resetAnim();
            }
        });

    }

    /**
     * Re-sets the centre text, then restarts the marquee and passes centerViewWidth as its width.
     */
    private void resetAnim() {
        StringBuffer tv_center = new StringBuffer();
        tv_center.append(appName)
                .append(" | ")
                .append(appVersion)
                .append(" | ")
                .append(authorName);
        tv_appinfo_txt_center.setText(tv_center.toString());
        tv_appinfo_txt_center.resetAnim();
        tv_appinfo_txt_center.resetTxtWidth(centerViewWidth);
        tv_appinfo_txt_center.invalidate();
        tv_appinfo_txt_center.requestLayout();
    }

    /**
     * Only hides: passing true does not bring back views hidden earlier.
     */
    public void setShowLeft(boolean f) {
        isShowLeft = f;
        if (!isShowLeft) {
            iv_appinfo_manu.setVisibility(GONE);
            tv_appinfo_txt_left.setVisibility(GONE);
        }
    }

    /**
     * Closes a loading dialog still open when the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
        }
    }

    /**
     * Main-looper handler used by worker-thread code to reach the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Only an AppCompatActivity context gets the lifecycle relay; with any other context the
     * marquee is not told about start or pause.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final Context context = getContext();
        if (context != null && context instanceof AppCompatActivity) {
            final AppCompatActivity appCompatActivity = (AppCompatActivity) context;
            addLifeListener(appCompatActivity);
        }

    }

    private void addLifeListener(AppCompatActivity appCompatActivity) {
        LifeListenerFragment tempFragment = getLifeListenerFragment(appCompatActivity);
        tempFragment.addLifeListener(mLifeListener);
    }

    /**
     * Relays only onStart, which restarts the marquee, and onPause, which stops it; the other
     * callbacks do nothing.
     */
    private LifeListener mLifeListener = new LifeListener() {

        @Override
        public void onCreate(Bundle savedInstanceState) {

        }

        @Override
        public void onStart() {
            Logger.exi("devuser", "CleanAdAppComplianceInfoView---onStart "+this);
            tv_appinfo_txt_center.resetAnim();
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void onPause() {
            Logger.exi("devuser", "CleanAdAppComplianceInfoView---onPause "+this);
            tv_appinfo_txt_center.stopAnim();
        }
    };


    private LifeListenerFragment getLifeListenerFragment(AppCompatActivity appCompatActivity) {
        FragmentManager smartWindowContentFragmentManager = appCompatActivity.getSupportFragmentManager();
        return getLifeListenerFragment(smartWindowContentFragmentManager);
    }


    /**
     * All instances in one activity share a fragment found by TAG. A new one is committed allowing
     * state loss so it does not throw after state is saved; if the commit still fails, the unadded
     * fragment is returned.
     */
    private LifeListenerFragment getLifeListenerFragment(FragmentManager manager) {
        manager.findFragmentByTag(TAG);

        LifeListenerFragment tempFragment = (LifeListenerFragment) manager.findFragmentByTag(TAG);
        if (tempFragment == null) {
            tempFragment = new LifeListenerFragment();
            try {
                manager.beginTransaction().add(tempFragment, TAG).commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tempFragment;
    }

    public void setVisiBackground(boolean visibility) {
        isVisiBackground = visibility;
    }

    /**
     * Colours the left, centre and right texts.
     */
    public void setTextColor(int color) {
        tv_appinfo_txt_left.setTextColor(color);
        tv_appinfo_txt_center.setTextColor(color);
        tv_appinfo_txt_right.setTextColor(color);
    }

    /**
     * Fills the strip from a GDT ad's app facts and shows it. Returns false, with the strip hidden,
     * when the ad brings no app facts or its app status is 1 (installed).
     */
    public boolean initGDTComplianceInfoView(NativeUnifiedADData adData, int textColor) {
        // A null ad is handled like one without app facts: the strip is hidden and false is
        // returned.
        NativeUnifiedADAppMiitInfo miitInfo = adData == null ? null : adData.getAppMiitInfo();
        if (miitInfo == null || adData.getAppStatus() == 1) {
            setVisibility(GONE);
            return false;
        }
        // The fields are set before initValue because it reads them all when building the texts.
        setVisibility(VISIBLE);
        setTextColor(textColor);
        setAppName(miitInfo.getAppName());
        setPrivacyAgreement(miitInfo.getPrivacyAgreement());
        setAuthorName(miitInfo.getAuthorName());
        setAppVersion(miitInfo.getVersionName());
        setPermissionsUrl(miitInfo.getPermissionsUrl());
        setAdvertiser(Advertiser.ADVERTISER_GDT);
        initValue();
        return true;
    }

    /**
     * A Pangle feed ad here carries no app facts (name, version, author, links), so the strip
     * stays hidden and the caller keeps its source icon.
     */
    public boolean initTTComplianceInfoView(TTNativeAd ad, int textColor) {
        setVisibility(GONE);
        return false;
    }

    public void fixTxtWidth() {
        // Intentionally does nothing.
    }
}
