package com.eldatix.clean.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.entity.PhotoUpImageItem;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The pictures of one album folder (extra "imagelist", a PhotoUpImageBucket from CleanPhotoActivity),
 * newest first under month headings; the checked ones are deleted and CleanPhotoActivity reloads.
 */
public class CleanPhotoMothListActivity extends BaseActivity implements View.OnClickListener {

    private final SimpleDateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private final List<PhotoUpImageItem> imageList = new ArrayList<>();
    private final Set<PhotoUpImageItem> checkedItems = new HashSet<>();
    private PhotoAdapter adapter;
    private Button deleteButton;

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_photo_month_list;
    }

    @Override
    public void initViewAndData() {
        PhotoUpImageBucket bucket = (PhotoUpImageBucket) getIntent().getSerializableExtra("imagelist");
        if (bucket != null && bucket.getImageList() != null) {
            imageList.addAll(bucket.getImageList());
        }
        Collections.sort(imageList, new Comparator<PhotoUpImageItem>() {
            @Override
            public int compare(PhotoUpImageItem lhs, PhotoUpImageItem rhs) {
                long l = lhs.getDate() == null ? 0 : lhs.getDate().getTime();
                long r = rhs.getDate() == null ? 0 : rhs.getDate().getTime();
                return l == r ? 0 : (l < r ? 1 : -1);
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText(bucket == null ? "" : bucket.bucketName);
        findViewById(R.id.back).setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btn_photo_month_delete);
        deleteButton.setOnClickListener(this);
        ListView listView = (ListView) findViewById(R.id.lv_photo_month);
        adapter = new PhotoAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(findViewById(R.id.tv_photo_month_empty));
        refresh();
    }

    private String monthOf(PhotoUpImageItem item) {
        return item.getDate() == null ? "" : monthFormat.format(item.getDate());
    }

    private void refresh() {
        long checkedSize = 0;
        for (PhotoUpImageItem item : checkedItems) {
            checkedSize += item.getSize();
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
            case R.id.btn_photo_month_delete:
                Iterator<PhotoUpImageItem> iterator = imageList.iterator();
                while (iterator.hasNext()) {
                    PhotoUpImageItem item = iterator.next();
                    if (checkedItems.contains(item) && item.getImagePath() != null && new File(item.getImagePath()).delete()) {
                        checkedItems.remove(item);
                        iterator.remove();
                        CleanBigGarbageFragment.dataChanged = true;
                    }
                }
                refresh();
                break;
        }
    }

    private class PhotoAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public PhotoUpImageItem getItem(int position) {
            return imageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.clean_item_photo_month, parent, false);
            }
            final PhotoUpImageItem item = getItem(position);
            String month = monthOf(item);
            TextView monthView = (TextView) convertView.findViewById(R.id.tv_photo_month);
            monthView.setText(month);
            monthView.setVisibility(position == 0 || !month.equals(monthOf(getItem(position - 1))) ? View.VISIBLE : View.GONE);
            String path = item.getImagePath() == null ? "" : item.getImagePath();
            Glide.with(CleanPhotoMothListActivity.this).load(new File(path)).into((ImageView) convertView.findViewById(R.id.iv_photo_month));
            ((TextView) convertView.findViewById(R.id.tv_photo_month_name)).setText(new File(path).getName());
            ((TextView) convertView.findViewById(R.id.tv_photo_month_size)).setText(AppUtil.formetFileSize(item.getSize(), false));
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo_month);
            checkBox.setChecked(checkedItems.contains(item));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkedItems.remove(item)) {
                        checkedItems.add(item);
                    }
                    refresh();
                }
            });
            return convertView;
        }
    }
}
