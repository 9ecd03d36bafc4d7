package com.eldatix.clean.activity;

import android.app.Notification;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.toutiao.R;
import com.eldatix.toutiao.wxapi.NotifyCleanService;

/**
 * Notification clean: lists the notifications NotifyCleanService took from the status bar, and
 * "clean" clears them all and goes on to the cleaning animation and its finish page.
 */
public class CleanNotifyCleanActivity extends BaseActivity implements View.OnClickListener {

    private String comeFrom;
    private TextView emptyText;
    private NotifyListAdapter adapter;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_notify_clean;
    }

    @Override
    public void initViewAndData() {
        comeFrom = getIntent().getStringExtra("clean_comefrom");
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_notify_clean_title);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.btn_notify_clean).setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.tv_notify_empty);
        adapter = new NotifyListAdapter();
        ListView listView = (ListView) findViewById(R.id.lv_notify_list);
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyText);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_notify_clean:
                NotifyCleanService.cleanedNotifyList.addAll(NotifyCleanService.notifyList);
                NotifyCleanService.cleanedNotifyCount += NotifyCleanService.notifyList.size();
                NotifyCleanService.notifyList.clear();
                NotifyCleanService.notifyCount = 0;
                Intent intent = new Intent(this, CleaningGarbageActivity.class);
                intent.putExtra("clean_comefrom", comeFrom == null ? "clean_comefrom_main" : comeFrom);
                intent.putExtra("clean_content", "clean_content_notifyClean");
                intent.putExtra("clean_action", "notifyManagerClean");
                intent.putExtra("garbageSize", NotifyCleanService.garbageSize);
                NotifyCleanService.garbageSize = 0;
                startActivity(intent);
                finish();
                break;
        }
    }

    private class NotifyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return NotifyCleanService.notifyList.size();
        }

        @Override
        public StatusBarNotification getItem(int position) {
            return NotifyCleanService.notifyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.clean_item_notify_clean, parent, false);
            }
            Notification notification = getItem(position).getNotification();
            CharSequence title = notification.extras.getCharSequence(Notification.EXTRA_TITLE);
            CharSequence text = notification.extras.getCharSequence(Notification.EXTRA_TEXT);
            ((TextView) convertView.findViewById(R.id.tv_notify_title)).setText(title == null ? getItem(position).getPackageName() : title);
            ((TextView) convertView.findViewById(R.id.tv_notify_text)).setText(text);
            return convertView;
        }
    }
}
