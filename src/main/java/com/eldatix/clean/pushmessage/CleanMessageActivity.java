package com.eldatix.clean.pushmessage;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The message page of the mine tab: the pushed messages, which count as read once shown.
 */
public class CleanMessageActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_message;
    }

    @Override
    public void initViewAndData() {
        setBackTitle(getString(R.string.clean_message_title));
        ListView listView = (ListView) findViewById(R.id.lv_clean_message);
        listView.setEmptyView(findViewById(R.id.tv_clean_message_empty));
        List<String> rows = new ArrayList<>();
        List<CleanMessageDao.CleanMessage> messages = CleanMessageDao.getSingleton().findAllAndMarkRead();
        if (messages != null) {
            for (CleanMessageDao.CleanMessage message : messages) {
                rows.add(message.title + "\n" + message.content);
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
