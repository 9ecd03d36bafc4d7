package com.eldatix.clean.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The photo folders of the big-photo cleaning screen: one row per folder with its name, image count and size.
 */
public class CleanPhotoFileListAdapter extends BasicAdapter<PhotoUpImageBucket> {

    public CleanPhotoFileListAdapter(Context context) {
        super(context, null);
    }

    public void setArrayList(List<PhotoUpImageBucket> arrayList) {
        mList = arrayList;
    }

    @Override
    protected View getContentView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_clean_photo_filelist, parent, false);
        }
        PhotoUpImageBucket bucket = mList.get(position);
        this.<TextView>getAdapterView(convertView, R.id.tv_photo_bucket_name).setText(bucket.bucketName);
        this.<TextView>getAdapterView(convertView, R.id.tv_photo_bucket_count).setText(String.valueOf(bucket.getImageList().size()));
        this.<TextView>getAdapterView(convertView, R.id.tv_photo_bucket_size).setText(AppUtil.formetFileSize(bucket.getSize(), false));
        return convertView;
    }
}
