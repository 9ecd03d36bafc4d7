/*
 * Shows browsing history in an expandable list split into today, yesterday and earlier groups, and
 * lets the user open, copy, share or delete an entry or clear everything. initData reads all
 * history, buckets each entry by comparing its day value with TimeUtil's current day, and fills
 * the parallel groupTitles and groupedHistory lists before building a fresh adapter. Clear-all and
 * single delete both change storage and then call initData again to rebuild the groups, the
 * adapter and the empty view. Child taps and the open menu item go through openUrl, which hands
 * the URL to WebActivity and closes this screen.
 */
package cn.hi321.browser.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.hi321.browser.AppConfig;
import cn.hi321.browser.utils.ApplicationUtils;

import com.example.zxwk888.R;
import com.eldatix.clean.util.TimeUtil;
import com.eldatix.toutiao.pojo.CollectInfo;
import com.eldatix.toutiao.pojo.HistoryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HistoryListActivity extends BrowserBaseActivity {
    /**
     * 历史View
     */
    private ExpandableListView historyList;
    HistoryExpandableAdapter adapter;

    private TextView clearAllView;
    private RelativeLayout emptyView;

    //子Item
    private List<HistoryInfo> allHistory;
    /**
     * Buckets rebuilt on each initData call. An entry goes to today when its day value equals
     * TimeUtil.getTimeByDay(), to yesterday when it equals that value minus one, and to earlier
     * otherwise.
     */
    List<HistoryInfo> todayHistory;
    List<HistoryInfo> yesterdayHistory;
    List<HistoryInfo> earlierHistory;
    List<CollectInfo> collections;
    /**
     * Kept parallel with groupedHistory by addGroup: index i here is the title of the list at
     * index i there.
     */
    List<String> groupTitles;
    List<List<HistoryInfo>> groupedHistory;

    /**
     * Sends an empty detailName and finishes this activity, so leaving the page does not return to
     * the history list.
     */
    final void openUrl(String url) {
        Intent intent = new Intent(HistoryListActivity.this, WebActivity.class);
        intent.putExtra("detailUrl", url);
        intent.putExtra("detailName", "");
        startActivity(intent);
        finish();
    }

    private void addGroup(String dateName, List<HistoryInfo> historyInfos) {
        groupTitles.add(dateName);
        // The group holds its own copy of the bucket, so later changes to the bucket lists do not
        // reach the shown groups.
        List<HistoryInfo> historyInfoNew = new ArrayList<HistoryInfo>();
        for (int i = 0; i < historyInfos.size(); i++) {
            historyInfoNew.add(historyInfos.get(i));
        }
        groupedHistory.add(historyInfoNew);
    }

    @Override
    public int getContentViewId() {
        return com.example.zxwk888.R.layout.activity_browser_history;
    }

    @Override
    public void initData() {
        allHistory = AppConfig.getInstance().HistoryGetAll();

        /**
         * 获取各个时间的历史数据
         */
        todayHistory = new ArrayList<HistoryInfo>();
        yesterdayHistory = new ArrayList<HistoryInfo>();
        earlierHistory = new ArrayList<HistoryInfo>();
        // With no stored history the method stops here, leaving the groups, the adapter and the
        // empty view as an earlier call set them.
        if (allHistory == null) {
            return;
        }
        for (int i = 0; i < allHistory.size(); i++) {
            if ((allHistory.get(i).getData() == TimeUtil.getTimeByDay())) {
                todayHistory.add(allHistory.get(i));
            } else if (allHistory.get(i).getData() == (TimeUtil.getTimeByDay() - 1)) {
                yesterdayHistory.add(allHistory.get(i));
            } else {
                earlierHistory.add(allHistory.get(i));
            }
        }
        // Each bucket is reversed in place, so entries show in the opposite of the order
        // HistoryGetAll returned them.
        Collections.reverse(todayHistory);
        Collections.reverse(yesterdayHistory);
        Collections.reverse(earlierHistory);

        /**
         * 设置历史的Adapter
         */
        groupTitles = new ArrayList<String>();
        groupedHistory = new ArrayList<List<HistoryInfo>>();

        // Groups are added down to the oldest non-empty bucket, and newer buckets are added even
        // when empty. With 0 today, 2 yesterday and 0 earlier entries, the list shows an empty
        // today group and a yesterday group with two children.
        if (earlierHistory != null && earlierHistory.size() > 0) {
            addGroup("今天", todayHistory);
            addGroup("昨天", yesterdayHistory);
            addGroup("更多", earlierHistory);
        } else if (yesterdayHistory != null && yesterdayHistory.size() > 0) {
            addGroup("今天", todayHistory);
            addGroup("昨天", yesterdayHistory);
        } else if (todayHistory != null && todayHistory.size() > 0) {
            addGroup("今天", todayHistory);
        }
        // A new adapter is made on every call, so a rebuild after a delete replaces the old
        // adapter rather than updating it.
        adapter = new HistoryExpandableAdapter(this);
        historyList.setAdapter(adapter);

        //展开第一个分组
        if (todayHistory != null && todayHistory.size() > 0) {
            historyList.expandGroup(0);
        }

        /**
         * 加载EmptyView
         */
        if ((earlierHistory != null && earlierHistory.size() != 0)
                || (yesterdayHistory != null && yesterdayHistory.size() != 0)
                || (todayHistory != null && todayHistory.size() != 0)) {
            // The clear button is styled and made clickable only when some bucket has entries;
            // otherwise the empty view is shown and the button is disabled.
            emptyView.setVisibility(View.GONE);
            clearAllView.setBackgroundResource(R.drawable.btn_ok_bg_white);
            clearAllView.setClickable(true);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            clearAllView.setBackgroundResource(R.drawable.edit_address_search_bar_bg);
            clearAllView.setClickable(false);
        }
    }

    @Override
    public void initListener() {
        clearAllView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HistoryListActivity.this);
                builder.setTitle("提示");
                builder.setMessage("\n确定删除全部历史记录吗？\n");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing storage and then rerunning initData refreshes the list in place
                        // without restarting the activity.
                        AppConfig.getInstance().HistoryDeleteAll();
                        initData();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });
        // setOnClickListener makes the view clickable, so the enabled state chosen in initData is
        // applied again here from the empty view's visibility.
        if (emptyView.getVisibility() == View.GONE) {
            clearAllView.setClickable(true);
        } else {
            clearAllView.setClickable(false);
        }

        /**
         * 子Item点击事件
         */
        historyList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                HistoryInfo history = (HistoryInfo) adapter.getChild(groupPosition, childPosition);
                openUrl(history.getUrl());
                // Returning false leaves the click unconsumed; openUrl has already started
                // WebActivity and finished this screen.
                return false;
            }
        });
    }

    @Override
    public void initOnCreate() {
        getOutUrl();
        setTitle(R.string.title_browser_history);
    }

    @Override
    public void initView() {
        clearAllView = (TextView) findViewById(R.id.history_clear_btn);

        collections = AppConfig.getInstance().CollectGetAll();
        historyList = (ExpandableListView) findViewById(R.id.history_list);
        emptyView = (RelativeLayout) findViewById(R.id.history_empty);

        registerForContextMenu(historyList);
        historyList.setGroupIndicator(null);
        historyList.setCacheColorHint(2131165238);
    }

    /**
     * 上下文菜单
     * long click on the history list
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        // Packed position type 1 is ExpandableListView's child type, so a long press on a group
        // header does nothing here. Ids 11 to 14 match the items added in onCreateContextMenu.
        if (ExpandableListView.getPackedPositionType(info.packedPosition) == 1) {
            final int group = ExpandableListView.getPackedPositionGroup(info.packedPosition);
            final int child = ExpandableListView.getPackedPositionChild(info.packedPosition);
            HistoryInfo history = (HistoryInfo) adapter.getChild(group, child);
            switch (item.getItemId()) {
                case 11: // open
                    openUrl(history.getUrl());
                    break;
                case 12: // copy
                    ApplicationUtils.copyTextToClipboard(HistoryListActivity.this, history.getUrl(), getString(R.string.copy_toast_msg));
                    break;
                //分享
                case 13:
                    ApplicationUtils.sharePage(HistoryListActivity.this, history.getTitle(), history.getUrl());
                    break;
                case 14: // del
                    // After removing the entry, initData rebuilds every group, so group and child
                    // positions match storage again.
                    AppConfig.getInstance().HistoryDeleteOne(history);
                    initData();
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        //获取listView对应的上下文菜单的信息
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
        int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);
        //根据长按的列表项位置来设置上下文菜单的标题
        if (type == 1) {
            HistoryInfo data = (HistoryInfo) (adapter.getChild(groupPos, childPos));
            menu.setHeaderTitle(data.getTitle());
            menu.add(0, 11, 0, R.string.open);
            menu.add(0, 12, 0, R.string.copy);
            menu.add(0, 13, 0, R.string.share);
            menu.add(0, 14, 0, R.string.delete);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
