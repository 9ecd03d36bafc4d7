package com.eldatix.clean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.eldatix.clean.model.MusicLoader;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Music clean (phone slimming, big garbage): the audio files of the media store with their
 * sizes; the checked ones are deleted.
 */
public class CleanMusicActivity extends BaseActivity implements View.OnClickListener {

    private final List<MusicLoader.MusicInfo> musicList = new ArrayList<>();
    private MusicAdapter adapter;
    private Button deleteButton;
    private TextView emptyText;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_music;
    }

    @Override
    public void initViewAndData() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.clean_music_title);
        findViewById(R.id.back).setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_music_delete);
        deleteButton.setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.tv_music_empty);
        ListView listView = (ListView) findViewById(R.id.lv_music);
        adapter = new MusicAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyText);
        ThreadTaskUtil.executeNormalTask("CleanMusicActivity load", new Runnable() {
            @Override
            public void run() {
                final List<MusicLoader.MusicInfo> list = new MusicLoader().getMusicOrVideoList(true, true, 0, getContentResolver());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        musicList.addAll(list);
                        refresh();
                    }
                });
            }
        });
    }

    private void refresh() {
        long checkedSize = 0;
        for (MusicLoader.MusicInfo info : musicList) {
            if (info.isChecked()) {
                checkedSize += info.getSize();
            }
        }
        deleteButton.setEnabled(checkedSize > 0);
        deleteButton.setText(getString(R.string.clean_music_delete, AppUtil.formetFileSize(checkedSize, false)));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_music_delete:
                Iterator<MusicLoader.MusicInfo> iterator = musicList.iterator();
                while (iterator.hasNext()) {
                    MusicLoader.MusicInfo info = iterator.next();
                    if (info.isChecked() && new File(info.getUrl()).delete()) {
                        iterator.remove();
                    }
                }
                refresh();
                break;
        }
    }

    private class MusicAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return musicList.size();
        }

        @Override
        public MusicLoader.MusicInfo getItem(int position) {
            return musicList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.clean_item_music, parent, false);
            }
            final MusicLoader.MusicInfo info = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_music_name)).setText(info.getTitle());
            ((TextView) convertView.findViewById(R.id.tv_music_size)).setText(AppUtil.formetFileSize(info.getSize(), false));
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_music);
            checkBox.setChecked(info.isChecked());
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(!info.isChecked());
                    refresh();
                }
            });
            return convertView;
        }
    }
}
