/*
 * Runs the membership screen. It fills the header, the price block and a fixed four-row feature
 * list from values cached in PrefsCleanUtil, refreshes the package and member info through
 * HttpClientController when online, and routes purchase and login through WxPayManager.
 * WxPayManager reports each step back through WxPayCallback.callWxPay with a scene number: one
 * branch posts a buy order into buyVipData, one hands that to MemberManager for payment, and one
 * checks the stored payIntent against the server. A paid order status sets orderPaid and reloads
 * member info, and MemberInfoListener then completes the purchase through sennOrderSuccessMess.
 * While the pay progress dialog is up, the paying flag blocks back navigation, and signoutPending
 * lets the screen skip the sign-out event it posts itself.
 */
package com.eldatix.clean.member;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldeno.next.common.commonutils.NetWorkUtils;
import com.seldeno.next.common.commonutils.ToastUitl;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;
import com.seldeno.next.common.commonwidget.LoadingStyleDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.entity.CleanSelfUserInfo;
import com.eldatix.clean.entity.WxUserInfo;
import com.eldatix.clean.http.HttpClientController;
import com.eldatix.clean.member.bean.BuyVipDataEntity;
import com.eldatix.clean.member.bean.BuyVipEntity;
import com.eldatix.clean.member.bean.MemPackageBean;
import com.eldatix.clean.member.bean.MemberInfo;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.clean.member.bean.OrderStatusBean;
import com.eldatix.clean.member.bean.OrderStatusDataBean;
import com.eldatix.clean.member.login.LoginCallback;
import com.eldatix.clean.member.pay.WxPayManager;
import com.eldatix.clean.member.pay.listener.WxPayListener;
import com.eldatix.clean.umeng.UmengAnalytics;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.CleanEventBusTag;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.view.VideoLoadMoreView;
import com.eldatix.clean.webview.WebActionUtil;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员专区首页
 */
public class MembershipSystemActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this activity in initViewAndData and used for dialogs, toasts and network checks.
     */
    private Context context;
    private RecyclerView recyclerView;
    private MemberInFunctionAdapter functionAdapter;
    /**
     * Backing list for the feature list; initFunctionList clears it and refills it with four
     * entries.
     */
    private List<MemberSystemEntity> functionEntities = new ArrayList();
    private WxPayManager wxPayManager;
    /**
     * Created only on the come_from_clean_finish success path; any earlier instance is dismissed
     * before a new one replaces it.
     */
    MemberSystemSuccessDialog successDialog;

    private MemPackageListener memPackageListener;//查询套餐
    private MemberInfoListener memberInfoListener;//查询会员信息
    /**
     * Read from the "member_system_package" cache entry. While it is null, the opening button
     * reloads data (project 3) instead of starting a purchase, and the reload view is shown.
     */
    private MemPackageBean packageBean;
    private WxUserInfo wxUserInfo;
    private MemberInfo memberInfo;

    private ImageView levelIcon;
    private ImageView headIcon;
    private TextView userNameText;
    private TextView expireDateText;
    private TextView priceText;
    private TextView originalPriceText;
    private TextView priceDiffText;
    private TextView openingButton;
    /**
     * Filled by the buy-order response in startBuyVip; scene 5 pays with it, and scene 6 takes its
     * order number for the status query.
     */
    BuyVipDataEntity buyVipData;
    private WxPayCallback wxPayCallback;
    private View mainLayout;
    private RelativeLayout errorSettingButton;
    private RelativeLayout errorRefreshButton;
    private ViewStub errorViewStub;
    private View openLayout;
    private RelativeLayout userLayout;
    private View packageReloadView;
    private TextView moneyTitleText;
    private CleanSelfUserInfo selfUserInfo;

    private LoadingStyleDialog loadingDialog;
    /**
     * Shared by the pay progress and the WeChat login wait in scene 2; dismissal acts on whichever
     * dialog was assigned last.
     */
    private ProgressDialog progressDialog;
    /**
     * Intent from the wx_pay_success event; scene 6 reads the int extra "key_pay_success" from it.
     */
    private Intent payIntent;
    private MemberManager memberManager;
    /**
     * 页面来源
     */
    private String comeFrom;
    /**
     * Posts dismissMessageWhat to close progressDialog, both delayed (scene 2) and immediately
     * (sign-out event).
     */
    private MessageHandler handler;
    private final int dismissMessageWhat = 1;
    /**
     * Set true only when the order status is 1. A later member-info success checks it to run
     * sennOrderSuccessMess, which clears it again.
     */
    private boolean orderPaid = false;
    /**
     * True from showPayProgress until dismissPayProgress; onBackPressed ignores back presses while
     * it is set.
     */
    boolean paying = false;
    /**
     * Starts true. MemberInfoListener clears it just before posting "clean_wx_login_signout", so
     * onEventMainThread skips that one event and sets the flag back to true.
     */
    boolean signoutPending = true;

    /**
     * Configures a transparent status bar with non-dark content as a side effect, then returns the
     * layout to inflate.
     */
    @Override
    public int getContentViewId() {
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_member_system;
    }

    /**
     * Registers the handler and EventBus first so later events have a receiver. It shows either
     * the offline error view or a loading dialog, binds the views and list, renders what the cache
     * holds, and fires the package and member requests whose listeners redraw the views.
     */
    @Override
    public void initViewAndData() {
        context = this;
        handler = new MessageHandler(this);
        View vStatusBar = findViewById(R.id.v_statusbar);
        ImmersionBar.with(this);
        ImmersionBar.setStatusBarView(this, vStatusBar);
        EventBus.getDefault().register(this);
        memberManager = MemberManager.getInstance();
        errorViewStub = (ViewStub) findViewById(R.id.stu_emptyview);
        mainLayout = findViewById(R.id.member_main_layout);
        loadingDialog = new LoadingStyleDialog(this);
        // Offline: the main layout is hidden and the ViewStub inflates the error view, whose
        // setting and refresh buttons are handled in onClick.
        if (!NetWorkUtils.hasNetwork(context)) {
            mainLayout.setVisibility(View.GONE);
            if (errorViewStub != null) {
                errorViewStub.inflate();
                errorSettingButton = (RelativeLayout) findViewById(R.id.bt_connect_error_setting);
                errorRefreshButton = (RelativeLayout) findViewById(R.id.bt_connect_error_refresh);
            }
            errorSettingButton.setOnClickListener(this);
            errorRefreshButton.setOnClickListener(this);
        } else {
            // The loading dialog stays up until updatePackageView finds a cached package;
            // cancelling it finishes the activity through CancelListener.
            loadingDialog.showDialogForLoading(this);
            loadingDialog.setOnCancelListener(new CancelListener());
        }
        findViewById(R.id.member_xieyi).setOnClickListener(this);

        // comeFrom comes from the "clean_comefrom" extra that start() writes. It selects the
        // analytics events and, after payment, whether a dialog is shown or the screen finishes.
        if (getIntent() != null) {
            comeFrom = getIntent().getStringExtra("clean_comefrom");
            trackComeFrom();
        }

        // Loaded now so that a tap on the opening button before the network reply already sees any
        // cached package.
        packageBean = PrefsCleanUtil.getInstance().getObject("member_system_package", MemPackageBean.class);
        userLayout = (RelativeLayout) findViewById(R.id.member_head_layout_user);
        userLayout.setOnClickListener(this);
        userNameText = (TextView) findViewById(R.id.member_head_user);
        levelIcon = (ImageView) findViewById(R.id.member_user_level);
        expireDateText = (TextView) findViewById(R.id.member_expire_date);
        headIcon = (ImageView) findViewById(R.id.member_head_icon);

        Logger.exi(Logger.ZYTAG, "MembershipSystemController initViewAndData ");
        priceText = (TextView) findViewById(R.id.member_money_conrate);
        priceDiffText = (TextView) findViewById(R.id.member_price_diff);
        originalPriceText = (TextView) findViewById(R.id.member_original_price);
        // Draws the original price struck through, with anti-aliasing kept on.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰

        openingButton = (TextView) findViewById(R.id.member_opening);
        openingButton.setOnClickListener(this);
        packageReloadView = findViewById(R.id.member_package_reload);
        openLayout = findViewById(R.id.member_money_layout_open);
        moneyTitleText = (TextView) findViewById(R.id.member_money_title);
        findViewById(R.id.back).setOnClickListener(this);
        initFunctionList();

        memPackageListener = new MemPackageListener();
        // Online, MemPackageListener caches the reply and calls updatePackageView; offline, the
        // view is drawn straight from the cache.
        if (NetWorkUtils.hasNetwork(this)) {
            HttpClientController.getMemPackage(memPackageListener);
        } else {
            updatePackageView();
        }
        wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        memberInfoListener = new MemberInfoListener();
        // Member info is requested only with a cached WeChat user and a network; otherwise the
        // header is drawn from cached values.
        if ((null != wxUserInfo) && NetWorkUtils.hasNetwork(this)) {
            HttpClientController.getMemInfo(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), memberInfoListener);
        } else {
            updateInfoView();
        }

        wxPayManager = WxPayManager.getInstance();
        wxPayCallback = new WxPayCallback();
        // Removed again in onDestroy so WxPayManager stops calling into a destroyed screen.
        wxPayManager.addListener(wxPayCallback);

        View headerBg = findViewById(R.id.v_header_bg);
        // Runs once, after the first layout pass, when the status bar view has a measured height.
        // It adds that height to the header background, e.g. 200px + 60px = 260px, then
        // unregisters itself so the height is not added again on later layouts.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ViewGroup.LayoutParams layoutParams = headerBg.getLayoutParams();
                        layoutParams.height += vStatusBar.getHeight();
                        headerBg.setLayoutParams(layoutParams);
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Closes the loading dialog and drops the EventBus and WxPayManager registrations made in
     * initViewAndData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismissDialogForLoading();
        EventBus.getDefault().unregister(this);
        if (wxPayManager != null) {
            wxPayManager.removeListener(wxPayCallback);
        }
    }

    /**
     * Reads the package from the cache again rather than taking an argument, so both listener
     * callbacks and offline paths draw the latest stored value. With a package it closes the
     * loading dialog and fills the price block. Without one it shows "?" as the discount and a
     * reload prompt.
     */
    private void updatePackageView() {
        Logger.exi(Logger.ZYTAG, "MembershipSystemController updatePackageView ");
        packageBean = PrefsCleanUtil.getInstance().getObject("member_system_package", MemPackageBean.class);
        if (packageBean != null) {
            loadingDialog.dismissDialogForLoading();
            packageReloadView.setVisibility(View.GONE);
            // The button wording depends on MemberManager.isMemberNewUser, the same rule used in
            // updateInfoView.
            if (memberManager.isMemberNewUser()) {
                if (openingButton != null) {
                    openingButton.setText(getString(R.string.member_opening_entrance_title));
                }
            } else {
                if (openingButton != null) {
                    openingButton.setText(getString(R.string.member_opening_entrance_title3));
                }
            }
            openLayout.setVisibility(View.VISIBLE);
            if (priceText != null) {
                priceText.setText(AppUtil.doubleToIntegerType(packageBean.getPrice()));
            }
            if (originalPriceText != null) {
                originalPriceText.setText("￥" + AppUtil.doubleToIntegerType2(packageBean.getOriginalPrice()));
            }
            if (originalPriceText != null) {
                priceDiffText.setText(getString(R.string.member_package_discount_head, AppUtil.doubleToIntegerType(packageBean.getDiscount())));
            }
        } else {
            // No package is cached: the price block is hidden and the reload view is shown in its
            // place.
            priceDiffText.setText(getString(R.string.member_package_discount_head, "?"));
            openingButton.setText(getString(R.string.member_opening_entrance_reload));
            packageReloadView.setVisibility(View.VISIBLE);
            openLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears paying even when no dialog was ever shown, so back navigation works again after any
     * failure path.
     */
    private void dismissPayProgress() {
        paying = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets paying and shows an indeterminate progress dialog, replacing the reference in
     * progressDialog.
     */
    private void showPayProgress() {
        paying = true;
        progressDialog = ProgressDialog.show(context, null, getString(R.string.member_pay_online), true);
    }

    /**
     * Calls checkMemberSystemState first, because the isMemberShip, isSevenMemberShip and
     * isMemberRemindExpired checks below read the state it computes. Then it reloads the cached
     * member info and user profile and redraws the header and price title.
     */
    private void updateInfoView() {
        memberManager.checkMemberSystemState();
        memberInfo = PrefsCleanUtil.getInstance().getObject("member_system_info", MemberInfo.class);
        selfUserInfo = PrefsCleanUtil.getInstance().getObject("self_userinfo_bean", CleanSelfUserInfo.class);

        // An ordinary-level user whose oldVip value is OLD_VIP_NEW_USER has that value saved under
        // "member_info_old_vip".
        if (memberInfo != null && MemberInfo.USER_LEVEL_ORDINARY == memberInfo.getUserLevel() && MemberInfo.OLD_VIP_NEW_USER == memberInfo.getOldVip()) {
            PrefsCleanUtil.getInstance().putInt("member_info_old_vip", MemberInfo.OLD_VIP_NEW_USER);
        }
        // Active members get the "on" badge, members inside the expired-reminder window get the
        // "off" badge, and everyone else gets no badge.
        if (memberManager.isMemberShip()) {
            levelIcon.setVisibility(View.VISIBLE);
            levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.member_vip_on));
        } else if (memberManager.isMemberRemindExpired()) {
            levelIcon.setVisibility(View.VISIBLE);
            levelIcon.setImageDrawable(getResources().getDrawable(R.drawable.member_vip_off));
        } else {
            levelIcon.setVisibility(View.GONE);
        }

        //头像、名称
        if (selfUserInfo != null && selfUserInfo.getDetail() != null) {
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getHeadImg())) {
                ImageHelper.displayImageCircle(headIcon, selfUserInfo.getDetail().getHeadImg(), R.drawable.clean_personnal_default_icon_skin, context);
            } else {
                headIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            }
            if (!TextUtils.isEmpty(selfUserInfo.getDetail().getNickName())) {
                userNameText.setText(selfUserInfo.getDetail().getNickName());
            } else {
                userNameText.setText(getString(R.string.modify_nick_name_hint));
            }
        } else {
            headIcon.setImageDrawable(CleanAppApplication.getInstance().getResources().getDrawable(R.drawable.clean_personnal_default_icon_skin));
            userNameText.setText(getString(R.string.clean_unlogin_name));
        }

        // When true and online, the day counts from the server (getVipRemainDays, getExpiredDays)
        // are shown. Otherwise the text is derived from expireDate through AppUtil.
        boolean memberSystemMode = PrefsCleanUtil.getInstance().getBoolean("member_system_mode", false);
        Logger.exi(Logger.ZYTAG, "MembershipSystemController updateInfoView memberSystemMode " + memberSystemMode);
        // Checked in this order: member outside the last-seven-days case, member within it,
        // recently expired, then the login prompt for anyone else.
        if (memberInfo != null) {
            String dateString = null;
            if (memberManager.isMemberShipNotSeven()) {
                // String.valueOf never returns an empty string, so this branch always formats the
                // expire date.
                String orignal = String.valueOf(memberInfo.getExpireDate());
                if (!TextUtils.isEmpty(orignal)) {
                    dateString = getString(R.string.member_system_expiredate, orignal);
                } else {
                    dateString = getString(R.string.clean_login_content) + "清理大师";
                }
            } else if (memberManager.isSevenMemberShip()) {//vip剩余天数
                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode) {
                    dateString = getString(R.string.member_system_expiredate_desc, memberInfo.getVipRemainDays() + "天");
                } else {
                    dateString = getString(R.string.member_system_expiredate_desc, AppUtil.memberExpireDateLow(String.valueOf(memberInfo.getExpireDate())));
                }
            } else if (memberManager.isMemberRemindExpired()) {

                if (NetWorkUtils.hasNetwork(context) && true == memberSystemMode) {
                    dateString = getString(R.string.member_system_expiredate_desc2, memberInfo.getExpiredDays() + "天");
                } else {
                    dateString = getString(R.string.member_system_expiredate_desc2, AppUtil.memberExpireDate(String.valueOf(memberInfo.getExpireDate())));
                }
            } else {
                dateString = getString(R.string.clean_login_content) + "清理大师";
            }
            expireDateText.setText(dateString);
        }

        // Redraws the button wording here as well, since member state may have changed after the
        // package view was drawn.
        if (memberManager.isMemberNewUser()) {
            if (openingButton != null) {
                openingButton.setText(getString(R.string.member_opening_entrance_title));
            }
        } else {
            if (openingButton != null) {
                openingButton.setText(getString(R.string.member_opening_entrance_title3));
            }
        }

        // Only OLD_VIP_CUSTOMERS get the old-user title; other values and a null member info both
        // get the new-user title.
        if (memberInfo != null) {
            if (MemberInfo.OLD_VIP_CUSTOMERS == memberInfo.getOldVip()) {
                moneyTitleText.setText(getString(R.string.member_package_oldvip, getText(R.string.member_package_old_user)));
            } else {
                moneyTitleText.setText(getString(R.string.member_package_oldvip, getText(R.string.member_package_new_user)));
            }
        } else {
            moneyTitleText.setText(getString(R.string.member_package_oldvip, getText(R.string.member_package_new_user)));
        }
    }

    /**
     * Builds a vertical list from four fixed entries (title, description, icon). The click
     * listeners only log, and load-more is switched off.
     */
    private void initFunctionList() {
        recyclerView = (RecyclerView) findViewById(R.id.member_in_function_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        functionAdapter = new MemberInFunctionAdapter(R.layout.member_in_function_item);
        // This empty listener is registered again further down with a logging one.
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // Inflated without a parent and shown by the adapter only when the data list is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.empty_clean_message, null, false);

        functionAdapter.setEmptyView(view);
        recyclerView.setAdapter(functionAdapter);

        MemberSystemEntity entity = new MemberSystemEntity();
        entity.setFunctionName(getString(R.string.mine_member_head_title1));
        entity.setInFunctionDesc(getString(R.string.mine_member_head_desc1));
        entity.setIconId(R.drawable.member_item_clear);

        MemberSystemEntity entity1 = new MemberSystemEntity();
        entity1.setFunctionName(getString(R.string.mine_member_head_title2));
        entity1.setInFunctionDesc(getString(R.string.mine_member_head_desc2));
        entity1.setIconId(R.drawable.member_item_speed);

        MemberSystemEntity entity2 = new MemberSystemEntity();
        entity2.setFunctionName(getString(R.string.mine_member_head_title3));
        entity2.setInFunctionDesc(getString(R.string.mine_member_head_desc3));
        entity2.setIconId(R.drawable.member_item_photo);

        MemberSystemEntity entity3 = new MemberSystemEntity();
        entity3.setFunctionName(getString(R.string.mine_member_head_title4));
        entity3.setInFunctionDesc(getString(R.string.mine_member_head_desc4));
        entity3.setIconId(R.drawable.member_item_ad);

        functionEntities.clear();
        functionEntities.add(entity);
        functionEntities.add(entity1);
        functionEntities.add(entity2);
        functionEntities.add(entity3);
        functionAdapter.openLoadAnimation(4);
        functionAdapter.setNewData(functionEntities);

        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController setOnItemClickListener " + (position + 1));
            }
        });

        functionAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController setOnItemLongClickListener " + (position + 1));
                return false;
            }
        });

        functionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController setOnItemChildClickListener " + (position + 1));
                if (view.getId() == R.id.item_myaccount_tv) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController setOnItemChildClickListener one " + (position + 1));
                } else if (view.getId() == R.id.tv_title) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController setOnItemChildClickListener two " + (position + 1));
                }
                // Fetches the content TextView of the tapped row so its text can be logged.
                TextView textView = (TextView) adapter.getViewByPosition(recyclerView, position, R.id.tv_mine_content);
                Logger.exi(Logger.ZYTAG, "MembershipSystemController setOnItemChildLongClickListener " + (position + 1) + " title " + textView.getText());
            }
        });

        functionAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController setOnItemChildLongClickListener " + (position + 1));
                return false;
            }
        });

        functionAdapter.openLoadAnimation(4);

        // Load-more is turned off, so the list keeps its four rows.
        functionAdapter.setEnableLoadMore(false);
        functionAdapter.setLoadMoreView(new VideoLoadMoreView());

    }

    /**
     * After a one-second delay, ends loading once functionEntities holds 10 or more entries;
     * otherwise appends a copy of the first feature's text and completes the load. Starting from 4
     * rows, the first request appends a fifth.
     */
    class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

        @Override
        public void onLoadMoreRequested() {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController onLoadMoreRequested  enter");
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (functionEntities != null && functionEntities.size() >= 10) {
                        functionAdapter.loadMoreEnd();
                    } else {
                        MemberSystemEntity entity = new MemberSystemEntity();
                        entity.setFunctionName(getString(R.string.mine_member_head_title1));
                        entity.setInFunctionDesc(getString(R.string.mine_member_head_desc1));
                        functionAdapter.addData(entity);
                        int data = functionAdapter.getData().size();
                        Logger.exi(Logger.ZYTAG, "MembershipSystemController loadMoreComplete " + data);
                        functionAdapter.loadMoreComplete();
                    }
                }
            }, 1000);
        }

    }

    /**
     * Caches a non-null package under "member_system_package", then redraws. On error the cached
     * package, if any, is drawn again, or the reload placeholder is shown.
     */
    class MemPackageListener implements HttpClientController.ReqResultListener {
        @Override
        public <T> void onSuccess(T t) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController getMemPackage onSuccess ");
            MemPackageBean packageBean = (MemPackageBean) t;
            if (packageBean != null) {
                PrefsCleanUtil.getInstance().putObject("member_system_package", packageBean);
            }
            updatePackageView();
        }

        @Override
        public void onError(Throwable throwable, boolean isNetworkError) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController getMemPackage onSuccess" + throwable.toString());
            updatePackageView();
        }
    }

    /**
     * Callback for the member-info request, fired both at startup and after scene 3.
     */
    class MemberInfoListener implements LoginCallback {

        //服务端会员信息  原始数据
        @Override
        public void requestSuccess(Object info) {
            // Any other type counts as a failure and only hides the pay progress.
            if (info instanceof MemberInfo) {
                wxPayManager.setBuildOrderState(true);
                updateInfoView();
                // Completes a purchase only when an order was confirmed paid and the screen is
                // still open.
                if (orderPaid && !isFinishing()) {
                    sennOrderSuccessMess();
                }
                // Cleared before the post so this screen's own onEventMainThread skips the
                // sign-out event.
                signoutPending = false;
                EventBus.getDefault().post(new CleanEventBusEntity("clean_wx_login_signout"));
            } else {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController MemberInfoListener error");
                dismissPayProgress();
            }
        }

        /**
         * Hides the pay progress and marks building the order as not allowed in WxPayManager.
         */
        @Override
        public void requestFail(String failInfo) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController MemberInfoListener requestFail");
            dismissPayProgress();
            wxPayManager.setBuildOrderState(false);
        }
    }


    /**
     * Final step after a paid order is confirmed: it refreshes member state, clears orderPaid and
     * hides the pay progress. Arrivals from the clean-finish screen get a success dialog here; any
     * other source gets a "member_orderstatus_success" event carrying comeFrom, and the activity
     * finishes.
     */
    public void sennOrderSuccessMess() {
        Logger.exi(Logger.ZYTAG, "MembershipSystemController MemberInfoListener success");
        MemberManager.getInstance().checkMemberSystemState();
        orderPaid = false;
        dismissPayProgress();
        if ("come_from_clean_finish".equals(comeFrom)) {
            if (successDialog != null) {
                successDialog.dismiss();
            }
            successDialog = new MemberSystemSuccessDialog(context);
            // Exceptions thrown by show() are caught and printed, so the flow does not crash here.
            try {
                successDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("clean_comefrom", comeFrom);
            EventBus.getDefault().post(new CleanEventBusEntity("member_orderstatus_success", intent));
            finish();
        }
    }

    /**
     * Attached to the loading dialog; cancelling it leaves the screen.
     */
    class CancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController Dialog onCancel ");
            finish();
        }
    }

    /**
     * Finishes the activity whenever the dialog it is attached to is dismissed.
     */
    class DismissListener implements DialogInterface.OnDismissListener {
        @Override
        public void onDismiss(DialogInterface dialog) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController Dialog onDismiss ");
            finish();
        }
    }

    /**
     * WxPayManager calls callWxPay with a scene number, and each branch handles one step of login
     * or payment.
     */
    class WxPayCallback implements WxPayListener {

        @Override
        public void callWxPay(int sceneType) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController callWxPay sceneType " + sceneType);
            // Scene 1 only shows a login-failure toast.
            if (1 == sceneType) {//微信
                ToastUitl.show(getString(R.string.clean_getwx_login_fail), 0);
            } else if (2 == sceneType) {//微信
                // Scene 2 calls AppUtil.send2wx and shows a waiting dialog that the handler closes
                // after 5 * 1000 = 5000 ms, unless a sign-out event closes it first.
                AppUtil.send2wx(context);
                progressDialog = ProgressDialog.show(context, null, getString(R.string.clean_getwx_login), true);
                handler.sendEmptyMessageDelayed(dismissMessageWhat, 5 * 1000);
            } else if (3 == sceneType) {//微信  信息查询
                // Scene 3 refreshes data. Online, it re-requests member info (only with a cached
                // user) and the package. Offline, it hides the pay progress, warns if an order was
                // already paid, and redraws from the cache.
                wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
                if (NetWorkUtils.hasNetwork(context)) {
                    if (null != wxUserInfo) {
                        HttpClientController.getMemInfo(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), memberInfoListener);
                    }
                    HttpClientController.getMemPackage(memPackageListener);
                } else {
                    dismissPayProgress();
                    if (orderPaid) {
                        ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
                    }
                    updateInfoView();
                    updatePackageView();
                }
            } else if (4 == sceneType) {//微信  订单号获取
                // Scene 4 records the pay click for the current source, then creates the order.
                trackPayClick();
                startBuyVip();
            } else if (5 == sceneType) {//微信  支付
                // Scene 5 pays with the order data stored by startBuyVip.
                MemberManager.getInstance();
                MemberManager.buyVipDataPlay(MembershipSystemActivity.this, buyVipData);
            } else if (6 == sceneType) {//微信  支付结果验证

                // Scene 6 needs both the pay-result intent and the order. An empty order number or
                // a non-zero "key_pay_success" code hides the progress at once, but the status
                // query is still sent, and OrderStatusListener reports the outcome.
                if (payIntent != null && buyVipData != null) {
                    int errCode = (int) payIntent.getExtras().get("key_pay_success");
                    if (TextUtils.isEmpty(buyVipData.getOrderNo()) || 0 != errCode) {
                        dismissPayProgress();
                    }
                    MemberManager.getInstance().queryPayResult(payIntent, buyVipData.getOrderNo(), new OrderStatusListener());
                } else {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController queryPayResult info error ");
                    dismissPayProgress();
                }
            }
        }
    }

    /**
     * Creates a buy order, but only for a cached WeChat user; without one nothing happens. It
     * shows the pay progress before the request. A BuyVipEntity reply stores its data and advances
     * WxPayManager; any other reply, or an error, hides the progress.
     */
    private void startBuyVip() {
        wxUserInfo = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
        if (wxUserInfo != null) {
            // Logs only whether the openid and unionid are null, not their values.
            Logger.exi(Logger.ZYTAG, "MembershipSystemController postMemBuyVip  enter start " + (wxUserInfo.getOpenid() == null) + "-- " +
                    (wxUserInfo.getUnionid() == null) + "-- ");
            showPayProgress();
            HttpClientController.postMemBuyVip(wxUserInfo.getOpenid(), wxUserInfo.getUnionid(), new HttpClientController.ReqResultListener() {

                @Override
                public <T> void onSuccess(T t) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController postMemBuyVip  enter");
                    if (t instanceof BuyVipEntity) {
                        BuyVipEntity wxPayEntity = (BuyVipEntity) t;
                        buyVipData = wxPayEntity.getData();
                        Logger.exi(Logger.ZYTAG, "MembershipSystemController postMemBuyVip  wxPayEntity " + (buyVipData.getOrderNo()));
                        wxPayManager.setWechatPayState(true);
                        wxPayManager.checkWxPayState(context);
                        wxPayManager.wxPayOperations();
                    } else {
                        dismissPayProgress();
                        ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean isNetworkError) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController postMemBuyVip  onError");
                    dismissPayProgress();
                    wxPayManager.setWechatPayState(false);
                }
            });
        }
    }

    /**
     * Back is ignored while a payment is in progress; the on-screen back button goes through here
     * too.
     */
    @Override
    public void onBackPressed() {
        if (!paying) {
            super.onBackPressed();
        }
    }

    /**
     * Every click, handled or not, is passed to the Sensors Data auto-track helper after the
     * switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            // The header starts the WeChat flow only when no user is cached; a logged-in user's
            // tap does nothing.
            case R.id.member_head_layout_user:
                WxUserInfo user = PrefsCleanUtil.getInstance().getObject("wx_userinfo_bean", WxUserInfo.class);
                if (null == user) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController login onlick enter ");
                    wxPayManager.checkWxPayState(context);
                    wxPayManager.wxPayOperations();
                }
                break;
            // Needs a network. Without a package it asks WxPayManager to reload data (project 3);
            // with one it checks the pay state and runs the next operation.
            case R.id.member_opening:
                if (NetWorkUtils.hasNetwork(context)) {
                    if (packageBean == null) {
                        wxPayManager.setProject(3);
                        wxPayManager.wxPayOperations();
                    } else {
                        Logger.exi(Logger.ZYTAG, "MembershipSystemController postMemBuyVip  enter start");
                        wxPayManager.checkWxPayState(context);
                        wxPayManager.wxPayOperations();
                    }
                } else {
                    ToastUitl.show(getString(R.string.fresh_no_net), 0);
                }
                break;

            case R.id.bt_connect_error_setting:
                NetworkUtil.enterNetWorkSetting(CleanAppApplication.getInstance());
                break;

            // Once online again, it shows the loading dialog, brings back the main layout, hides
            // the error stub and drops the reference to it, then restarts the WxPayManager flow.
            case R.id.bt_connect_error_refresh:
                Logger.exi(Logger.ZYTAG, "MembershipSystemController refresh start");
                if (NetWorkUtils.hasNetwork(context)) {
                    loadingDialog.showDialogForLoading(this);
                    loadingDialog.setOnCancelListener(new CancelListener());
                    mainLayout.setVisibility(View.VISIBLE);
                    errorViewStub.setVisibility(View.GONE);
                    errorViewStub = null;
                    wxPayManager.checkWxPayState(context);
                    wxPayManager.wxPayOperations();
                } else {
                    ToastUitl.show(getResources().getString(R.string.fresh_no_net), 0);
                }
                break;
            // Opens the agreement page in the in-app browser, titled with the
            // member_success_title2 string.
            case R.id.member_xieyi:
                String vipagreement_url = getString(R.string.member_success_title2);
                Logger.exi("devuser", "MembershipSystemActivity onclick " + vipagreement_url);
                Intent intent = new Intent();
                intent.putExtra("clean_browser_title", getString(R.string.member_success_title2));
                String agreementUrl = "https://agreement.cleaner.example/doc/clean/vipagreement.html";
                intent.putExtra("webView", agreementUrl);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                WebActionUtil.getInstance().openUrl(context, intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Received on the main thread through greenrobot EventBus, which picks the thread from the
     * onEventMainThread method name.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        // Stores the payment result intent for scene 6 and tells WxPayManager that the next step
        // is checking the order.
        if (CleanEventBusTag.wx_pay_success.equals(event.getKey())) {
            payIntent = event.getIntent();
            wxPayManager.setCheckOrderState(true);
            wxPayManager.checkWxPayState(context);
            wxPayManager.wxPayOperations();
        } else if ("clean_wx_login_signout".equals(event.getKey())) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController onEventMainThread  " + signoutPending);
            if (signoutPending) {
                handler.sendEmptyMessage(dismissMessageWhat);
                wxPayManager.setProject(3);
                wxPayManager.wxPayOperations();
            } else {
                signoutPending = true;
            }
        }
    }

    /**
     * Handles the order-status reply. Status 1 sets orderPaid; any other status reports failure.
     * Both cases run project 3, so member info reloads, and a paid order completes in
     * MemberInfoListener. A reply of another type, or an error, reports failure without reloading.
     */
    class OrderStatusListener implements HttpClientController.ReqResultListener {

        @Override
        public <T> void onSuccess(T t) {
            if (t instanceof OrderStatusBean) {
                OrderStatusBean orderBean = (OrderStatusBean) t;
                OrderStatusDataBean data = orderBean.getData();
                if (1 == data.getStatus()) {
                    orderPaid = true;
                } else {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController ReqResultListener onSuccess  status onError " + data.getStatus());
                    dismissPayProgress();
                    trackPayFailed();
                    ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
                }
                wxPayManager.setProject(3);
                wxPayManager.wxPayOperations();
            } else {
                Logger.exi(Logger.ZYTAG, "MembershipSystemController ReqResultListener onSuccess type onError ");
                dismissPayProgress();
                trackPayFailed();
                ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
            }
        }

        @Override
        public void onError(Throwable throwable, boolean isNetworkError) {
            Logger.exi(Logger.ZYTAG, "MembershipSystemController ReqResultListener onError ");
            dismissPayProgress();
            trackPayFailed();
            ToastUitl.show(CleanAppApplication.getInstance().getResources().getString(R.string.pay_error_reborn), 3);
        }

    }


    /**
     * Maps comeFrom to a screen-shown analytics event; any other value, including null, sends
     * nothing.
     */
    private void trackComeFrom() {
        if ("come_from_clean_finish".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_finish_to_openingmember_show");
        } else if ("come_from_pic_restore".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_xchf_membercard_openingmember");
        } else if ("come_from_me".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_me_enter_openingmember");
        }
    }


    /**
     * Same mapping as trackComeFrom, for pay-button clicks.
     */
    private void trackPayClick() {
        if ("come_from_clean_finish".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_finish_to_openingmember_pay_click");
        } else if ("come_from_pic_restore".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_xchf_membercard_pay_click");
        } else if ("come_from_me".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_me_openingmember_pay_click");
        }
    }

    /**
     * Same mapping as trackComeFrom, for failed payments.
     */
    private void trackPayFailed() {
        if ("come_from_clean_finish".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_finish_to_openingmember_payfiled");
        } else if ("come_from_pic_restore".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_xchf_membercard_payfiled");
        } else if ("come_from_me".equals(comeFrom)) {
            UmengAnalytics.onEvent("clean_me_openingmember_payfiled");
        }
    }

    /**
     * Launches this screen with the source stored under "clean_comefrom", which initViewAndData
     * reads back.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, MembershipSystemActivity.class);
        intent.putExtra("clean_comefrom", from);
        context.startActivity(intent);
    }

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a closed screen
     * alive; messages that arrive after the activity is collected are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<MembershipSystemActivity> activityRef;

        private MessageHandler(MembershipSystemActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null) {
                if (activityRef.get() != null) {
                    activityRef.get().onHandlerMessage(msg);
                }
            }
        }
    }

    /**
     * Only dismissMessageWhat is handled. Unlike dismissPayProgress, this closes progressDialog
     * without changing paying.
     */
    private void onHandlerMessage(Message message) {
        if (message.what == dismissMessageWhat) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
