/*
 * Introduces four membership privileges as a swipeable BannerView with a matching TabLayout. Tab
 * and page positions share one index, and currentPage holds the last index synced, so each
 * listener acts only on a real change. The open button's text and visibility come from
 * MemberManager's login and membership checks, and the button leads to MembershipSystemActivity.
 * The activity registers with EventBus in initViewAndData, unregisters in onDestroy, and closes
 * itself when an order succeeds for a purchase tagged come_from_me.
 */
package com.eldatix.clean.member;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kelin.banner.transformer.GalleryTransformer;
import com.kelin.banner.view.BannerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.entity.CleanEventBusEntity;
import com.eldatix.clean.member.banner.PrivilegeBannerItem;
import com.eldatix.clean.member.bean.MemberSystemEntity;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeIntroduceActivity extends BaseActivity implements View.OnClickListener{

    private Context context;
    /**
     * -1 matches no index, so the first change from either view is always acted on.
     */
    private int currentPage = -1;
    /**
     * Index shown first by both the banner and the tabs.
     */
    private int defaultPage = 0;
    private BannerView banner;
    private TabLayout tabLayout;
    /**
     * Filled by initTabs. Its order must match createBannerItems, since tab i and page i share an
     * index.
     */
    List<MemberSystemEntity> memberEntries = new ArrayList<>();

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                onBackPressed();
                break;
            case R.id.privilege_banner_open:
                MembershipSystemActivity.start(context, "come_from_me");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * EventBus calls methods named onEventMainThread on the main thread. Only a successful order
     * status whose Intent has clean_comefrom equal to come_from_me closes the screen; that is the
     * same tag this screen passes when it opens MembershipSystemActivity.
     */
    public void onEventMainThread(CleanEventBusEntity event) {
        if (event != null && "member_orderstatus_success".equals(event.getKey())
                && "come_from_me".equals(event.getIntent().getStringExtra("clean_comefrom"))) {
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        // Configures the status bar as a side effect before returning the layout id.
        setCommonStatueBar(true);
        setStatusBarColor(R.color.transparanet);
        setStatusBarDark(false);
        return R.layout.activity_privilege_introduce;
    }

    @Override
    public void initViewAndData() {
        EventBus.getDefault().register(this);
        context = this;
        findViewById(R.id.back).setOnClickListener(this);
        //  会员适用性
        TextView openOperation = (TextView) findViewById(R.id.privilege_banner_open);
        openOperation.setOnClickListener(this);
        MemberManager memberManager = MemberManager.getInstance();
        // A logged-in member gets the third entrance title, and the button shows only when the
        // clean_member_entrance flag is set. Anyone else always sees the button, with the default
        // open title.
        if (memberManager.isLoginAndShip()){
            openOperation.setText(R.string.member_opening_entrance_title3);
            if (!memberManager.isCleanMemberEntrance()){
                openOperation.setVisibility(View.INVISIBLE);
            }else{
                openOperation.setVisibility(View.VISIBLE);
            }
        }else{
            openOperation.setVisibility(View.VISIBLE);
            openOperation.setText(R.string.member_opening_entrance_title);
        }
        //  滚动图片
        banner = (BannerView) findViewById(R.id.privilege_banner);
        // The gallery transformer is passed only from Lollipop on; older versions get the side
        // pages without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            banner.setShowLeftAndRightPage(32, true, new GalleryTransformer());
        } else {
            banner.setShowLeftAndRightPage(32);
        }
        banner.setEntries(createBannerItems());
        banner.selectCenterPage(defaultPage);
        tabLayout = (TabLayout) findViewById(R.id.privilege_banner_tab);
        // initTabs must run before getTabAt(defaultPage), which would otherwise return null.
        initTabs();
        tabLayout.getTabAt(defaultPage).select();
        tabLayout.setScrollPosition(0,0f,true);
        // Added after the initial selection, so that selection does not run these callbacks; the
        // default tab's look comes from getTabView instead.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (currentPage != tab.getPosition()) {
                    Logger.exi(Logger.ZYTAG, "MembershipSystemController onTabSelected position "+tab.getPosition() );
                    // Tabs built in initTabs already carry a custom view; this inflate covers any
                    // tab without one.
                    if (tab.getCustomView() == null) {
                        tab.setCustomView(R.layout.privilege_tab_item);
                    }
                    TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.privilege_tab_title);
                    tabText.setTextAppearance(context, R.style.TabLayoutTextSelected);
                    View indicatorLine = (View) tab.getCustomView().findViewById(R.id.tab_item_indicator);
                    indicatorLine.setBackgroundColor(getResources().getColor(R.color.privilege_introduce_tab_title_yes));
                    indicatorLine.setVisibility(View.VISIBLE);
                    // Moves the banner to the same index, then records that index in currentPage.
                    banner.selectCenterPage(tab.getPosition());
                    currentPage = tab.getPosition();
                }
                SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.privilege_tab_item);
                }
                TextView tabText = (TextView) tab.getCustomView().findViewById(R.id.privilege_tab_title);
                tabText.setTextAppearance(context, R.style.TabLayoutTextUnSelected);
                View indicatorLine = (View) tab.getCustomView().findViewById(R.id.tab_item_indicator);
                indicatorLine.setBackgroundColor(getResources().getColor(R.color.privilege_introduce_tab_title_yes));
                // An unselected tab keeps its indicator but hides it and switches to the
                // unselected text style.
                indicatorLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        banner.setOnPageClickListener(getPageClickListener());
        banner.setOnPageChangedListener(getPageChangedListener());
    }

    /**
     * Builds the four entries in the order clear, speed, photo, ad, then adds one tab per entry,
     * each with a custom view from getTabView.
     */
    private void initTabs() {
        Logger.exi(Logger.ZYTAG, "MembershipSystemController initDataPrivilegeIntroduce ");
        MemberSystemEntity memberEntryClear = new MemberSystemEntity();
        memberEntryClear.setFunctionName(getString(R.string.mine_member_head_title1));
        memberEntryClear.setIconId(R.drawable.member_item_clear);
        MemberSystemEntity memberEntrySpeed = new MemberSystemEntity();
        memberEntrySpeed.setFunctionName(getString(R.string.mine_member_head_title2));
        memberEntrySpeed.setIconId(R.drawable.member_item_speed);
        MemberSystemEntity memberEntryPhoto = new MemberSystemEntity();
        memberEntryPhoto.setFunctionName(getString(R.string.mine_member_head_title3));
        memberEntryPhoto.setIconId(R.drawable.member_item_photo);
        MemberSystemEntity memberEntryAd = new MemberSystemEntity();
        memberEntryAd.setFunctionName(getString(R.string.mine_member_head_title4));
        memberEntryAd.setIconId(R.drawable.member_item_ad);
        // Clearing first keeps the list at exactly these four entries.
        memberEntries.clear();
        memberEntries.add(memberEntryClear);
        memberEntries.add(memberEntrySpeed);
        memberEntries.add(memberEntryPhoto);
        memberEntries.add(memberEntryAd);
        for (int i = 0; i < memberEntries.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(memberEntries.get(i).getFunctionName()));
            // getTabView reads memberEntries by index, so the list must be filled before this
            // loop.
            tabLayout.getTabAt(i).setCustomView(getTabView(i));
        }
    }

    public View getTabView(int position) {
        // Inflated without a parent; setCustomView attaches it to the tab.
        View v = LayoutInflater.from(context).inflate(R.layout.privilege_tab_item, null);
        ImageView icon = v.findViewById(R.id.privilege_tab_icon);
        TextView title = v.findViewById(R.id.privilege_tab_title);
        icon.setImageResource(memberEntries.get(position).getIconId());
        title.setText(memberEntries.get(position).getFunctionName());
        View indicatorLine = v.findViewById(R.id.tab_item_indicator);
        // Only the default tab starts with a visible indicator, because the selection listener is
        // not attached yet when the tabs are created.
        if (defaultPage == position){
            indicatorLine.setBackgroundColor(getResources().getColor(R.color.privilege_introduce_tab_title_yes));
            indicatorLine.setVisibility(View.VISIBLE);
        }else{
            indicatorLine.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wrapped so that an EventBus exception during teardown is printed instead of thrown.
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
      创建viewpager数据
     */
    private List<PrivilegeBannerItem> createBannerItems() {
        List<PrivilegeBannerItem> entries = new ArrayList<>();
        // Page order is clear, speed, photo, ad, matching initTabs. The first constructor argument
        // is null for every page.
        entries.add(new PrivilegeBannerItem(null, getString(R.string.privilege_introduce_desc_clear), R.drawable.privilege_introduce_clear));
        entries.add(new PrivilegeBannerItem(null, getString(R.string.privilege_introduce_desc_speed), R.drawable.privilege_introduce_speed));
        entries.add(new PrivilegeBannerItem(null, getString(R.string.privilege_introduce_desc_photo), R.drawable.privilege_introduce_photo));
        entries.add(new PrivilegeBannerItem(null, getString(R.string.privilege_introduce_desc_ad), R.drawable.privilege_introduce_ad));
        return entries;
    }

    private BannerView.a pageChangedListener;
    private BannerView.c pageClickListener;

    /**
     * Created once and cached, so repeated calls return the same listener.
     */
    private BannerView.a getPageChangedListener() {
        if (pageChangedListener == null) {
            pageChangedListener = new BannerView.a() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(com.kelin.banner.a entry, int index) {
                    // Syncs the banner to the tab: selecting the tab also fires onTabSelected,
                    // which compares against currentPage before moving the banner.
                    if ((entry instanceof PrivilegeBannerItem)) {
                        if (currentPage != index) {
                            Logger.exi(Logger.ZYTAG, "MembershipSystemController onPageSelected index  "+ index);
                            tabLayout.getTabAt(index).select();
                            currentPage = index;
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }

            };
        }
        return pageChangedListener;
    }

    private BannerView.c getPageClickListener() {
        if (pageClickListener == null) {
            pageClickListener = new BannerView.c() {
                @Override
                public void onPageClick(com.kelin.banner.a entry, int index) {
                    if ((entry instanceof PrivilegeBannerItem)) {
                        if (currentPage != index) {
                            // The log shows the index one-based; the tab is selected with the
                            // zero-based index.
                            Logger.exi(Logger.ZYTAG, "MembershipSystemController onPageClick index  "+ (index + 1));
                            tabLayout.getTabAt(index).select();
                            currentPage = index;
                        }
                    }
                }
            };
        }
        return pageClickListener;
    }

}
