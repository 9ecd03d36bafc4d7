/*
 * Binds the hot search list, one row per HotSearchBean, and routes each row tap by the bean's
 * type. convert fills the row through bindItem and then attaches the click handler through
 * setClickListener. The handler first sends a per-position event, then opens a topic page, runs a
 * web search through the SearchListener or opens an app detail page. It ends by passing the bean's
 * type and title to ReportHelper.hotWordReport. Row numbers shown to the user come from
 * getItemIndex, so the displayed index and the reported position always match.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.seldeno.next.R;
import com.seldeno.next.callback.SearchListener;
import com.seldeno.next.bean.HotSearchBean;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.seldeno.next.search.other.ui.AppDetailActivity;
import com.seldeno.next.search.searcher.server.newstopics.ui.NewsTopicsActivity;
import com.seldeno.next.util.ReportHelper;
import com.seldeno.next.util.AppContextHolder;
import com.seldeno.next.util.EventReporter;

/**
 * 热搜榜的适配器
 */
public class HotSearchListAdapter extends MultiItemRecycleViewAdapter<HotSearchBean> {

    /**
     * Receives web searches for rows of type 3 and for unlisted types; it may be null, in which
     * case those taps only report.
     */
    private SearchListener searchCallback;

    public HotSearchListAdapter(Context context, SearchListener searchCallback) {
        // Every row uses the same layout and view type 0, so the multi-type support exists only to
        // satisfy the base adapter.
        super(context, new MultiItemTypeSupport<HotSearchBean>() {
            @Override
            public int getLayoutId(int viewType) {
                return R.layout.item_hot_search;
            }

            @Override
            public int getItemViewType(int position, HotSearchBean hotSearchBean) {
                return 0;
            }
        });

        this.searchCallback = searchCallback;
    }

    @Override
    public void convert(ViewHolderHelper helper, final HotSearchBean bean) {

        bindItem(helper, bean);

        setClickListener(helper, bean);
    }

    private void bindItem(ViewHolderHelper helper, final HotSearchBean bean) {
        // The number shown is the adapter position minus one; for example, adapter position 2 is
        // shown as "1.".
        helper.setText(R.id.hot_search_item_index, getItemIndex(helper) + ".");
        helper.setText(R.id.hot_search_item_title, bean.getTitle());
        // Only rows numbered 3 or lower get the tips colour here; no other colour is set for later
        // rows.
        if (getItemIndex(helper) <= 3) {
            helper.setTextColor(R.id.hot_search_item_index, AppContextHolder.getColor(R.color.tips_title_color));
        }

        helper.setText(R.id.hot_search_item_des, bean.getDescription());

        // The icon is made visible before the switch so a row that hid it earlier shows it again;
        // unknown icon types hide it in the default branch.
        helper.setVisible(R.id.hot_search_item_icon, true);
        switch (bean.getIcoType()) {
            case 1:
                helper.setImageResource(R.id.hot_search_item_icon, R.mipmap.icon_new);
                break;
            case 2:
                helper.setImageResource(R.id.hot_search_item_icon, R.mipmap.icon_hot);
                break;
            case 3:
                helper.setImageResource(R.id.hot_search_item_icon, R.mipmap.icon_recommend);
                break;
            default:
                helper.setVisible(R.id.hot_search_item_icon, false);
                break;
        }
    }

    public void setClickListener(final ViewHolderHelper helper, final HotSearchBean bean) {

        helper.setOnClickListener(R.id.hot_search_item_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上报
                reportItemClick(helper);

                // Types 0 and 2 open the topic page, type 3 searches, type 4 opens an app page,
                // and every other type, 1 included, falls to a keyword search.
                switch (bean.getType()) {
                    case 0:
                    case 2: {
                        //启动话题页面
                        Bundle bundle = new Bundle();
                        // The topic page receives only the title, under the key "NewsTopicsKey".
                        bundle.putString("NewsTopicsKey", bean.getTitle());
                        Intent intent = new Intent();
                        intent.setClass(mContext, NewsTopicsActivity.class);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                        break;
                    }
                    case 3: {
                        if (searchCallback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("FromHotWords", true);
                            // An empty url makes the title a search keyword; otherwise the url is
                            // opened directly. Both calls carry the "FromHotWords" flag.
                            if (TextUtils.isEmpty(bean.getUrl())) {
                                searchCallback.searchKeyWordWithWeb(bean.getTitle(), bundle, false);
                            } else {
                                searchCallback.searchUrlWithWeb(bean.getUrl(), bundle);
                            }
                        }
                        break;
                    }
                    case 4: {

                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            // The url holds semicolon-separated parts, and at least four are
                            // needed. For "x;pkg;src;cls", part 0 is ignored and pkg, src and cls
                            // become packageName, source and classCode.
                            String[] appStrArray = bean.getUrl().split(";");
                            if (appStrArray == null || appStrArray.length < 4) {
                                // This break leaves only the switch, so hotWordReport below still
                                // runs for a malformed type 4 url.
                                break;
                            }
                            Intent intent = new Intent(mContext, AppDetailActivity.class);
                            intent.putExtra("packageName", appStrArray[1]);
                            intent.putExtra("source", appStrArray[2]);
                            intent.putExtra("classCode", appStrArray[3]);

                            mContext.startActivity(intent);
                        }

                        break;
                    }
                    default: {
                        if (searchCallback != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("FromHotWords", true);
                            searchCallback.searchKeyWordWithWeb(bean.getTitle(), bundle, false);
                        }
                        break;
                    }
                }
                ReportHelper.hotWordReport(bean.getType(), bean.getTitle());
            }
        });
    }

    /**
     * 上报点击条目
     */
    private void reportItemClick(ViewHolderHelper helper) {
        // Only rows numbered 1 through 8 send an event; any other number sends nothing.
        switch (getItemIndex(helper)) {
            case 1:
                EventReporter.onEvent(mContext, "um_hot_pos_1_click_1070");
                break;
            case 2:
                EventReporter.onEvent(mContext, "um_hot_pos_2_click_1070");
                break;
            case 3:
                EventReporter.onEvent(mContext, "um_hot_pos_3_click_1070");
                break;
            case 4:
                EventReporter.onEvent(mContext, "um_hot_pos_4_click_1070");
                break;
            case 5:
                EventReporter.onEvent(mContext, "um_hot_pos_5_click_1070");
                break;
            case 6:
                EventReporter.onEvent(mContext, "um_hot_pos_6_click_1070");
                break;
            case 7:
                EventReporter.onEvent(mContext, "um_hot_pos_7_click_1070");
                break;
            case 8:
                EventReporter.onEvent(mContext, "um_hot_pos_8_click_1070");
                break;
        }
    }

    /**
     * 获取索引
     */
    private int getItemIndex(ViewHolderHelper helper) {
        // Equals the adapter position minus one; for example, position 3 gives index 2, and
        // position 1 gives 0, which matches no reporting case.
        return getPosition(helper) - 2 + 1;
    }
}
