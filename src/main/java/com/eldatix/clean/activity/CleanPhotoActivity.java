/*
 * Lists the device's external-storage images grouped by MediaStore bucket, with each bucket's
 * files and total byte size, largest bucket first. initViewAndData builds the list and starts a
 * background scan. getImagesBucketList queries thumbnails and then images, keeps files that still
 * exist on disk, and groups them in bucketMap. The background task sums the sizes, sorts, and
 * hands the list to scanHandler on the main thread, which swaps bucketList and the adapter data
 * together. Tapping a row opens CleanPhotoMothListActivity with that bucket, and onResume rescans
 * while CleanBigGarbageFragment.dataChanged is true.
 */
package com.eldatix.clean.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.provider.MediaStore.Images.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.eldatix.clean.adapter.CleanPhotoFileListAdapter;
import com.eldatix.clean.adhelper.AdManager;
import com.eldatix.clean.adhelper.AdViewCallback;
import com.eldatix.clean.analytics.AnalyticsHelper;
import com.eldatix.clean.entity.AdControllerInfo;
import com.eldatix.clean.entity.PhotoUpImageBucket;
import com.eldatix.clean.entity.PhotoUpImageItem;
import com.eldatix.clean.fragment.CleanBigGarbageFragment;
import com.eldatix.clean.util.Logger;
import com.eldatix.clean.util.NetworkUtil;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.clean.view.CleanCommenLoadingView;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CleanPhotoActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdViewCallback {

    private ListView listView;
    private CleanPhotoFileListAdapter adapter;
    /**
     * These are the rows currently shown, and onItemClick indexes them by list position. Replace
     * this list only together with the adapter's data, as scanHandler does.
     */
    private List<PhotoUpImageBucket> bucketList = new ArrayList<PhotoUpImageBucket>();
    private RelativeLayout emptyView;
    private CleanCommenLoadingView loadingView;
    ContentResolver resolver;
    /**
     * Set to true at the end of each completed loadImageBuckets.
     */
    boolean scanned = false;
    /**
     * Maps IMAGE_ID, held as a decimal string, to the mini-thumbnail file path; loadThumbnailPaths
     * fills it. Entries are added or overwritten here but never cleared.
     */
    HashMap<String, String> pathById = new HashMap<String, String>();
    /**
     * Holds buckets keyed by MediaStore BUCKET_ID, cleared and refilled by every loadImageBuckets.
     * Scans started from initViewAndData and onResume share this map, and getImagesBucketList's
     * lock runs them one at a time.
     */
    HashMap<String, PhotoUpImageBucket> bucketMap = new HashMap<String, PhotoUpImageBucket>();
    List<HashMap<String, String>> thumbnailList = new ArrayList<HashMap<String, String>>();
    private View adView;
    private ViewGroup adContainer;
    private ViewGroup bannerContainer;
    private View adCloseButton;

    @Override
    public int getContentViewId() {
        overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_to_left);
        return R.layout.activity_clean_photo;
    }

    @Override
    public void initViewAndData() {
        initViews();
        loadBucketsAsync();
        // The banner is built only when a network is available. Otherwise adView stays null and no
        // ad callbacks are registered.
        if (NetworkUtil.hasNetWork()) {
            showAdBanner();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.onPause(this);
    }

    @Override
    protected void onResume() {
        // dataChanged is a static flag on the fragment, and it is read but not reset here. Every
        // resume while it is true starts another full rescan.
        if (CleanBigGarbageFragment.dataChanged) {
            Logger.d(Logger.TAG, "kestrel", "CleanPhotoActivity onResume: 1111111111111");
            loadBucketsAsync();
        }
        AnalyticsHelper.onResume(this);
        super.onResume();
    }

    private void initViews() {
        setBackTitle(getString(R.string.big_photo_clean));
        emptyView = (RelativeLayout) findViewById(R.id.rl_big_empty);
        listView = (ListView) findViewById(R.id.lv_clean_photo_filelist);
        loadingView = (CleanCommenLoadingView) obtainView(R.id.clean_loading_view);
        // The loading view stays up until scanHandler hides it, which it does for both the found
        // and the empty outcome.
        loadingView.showLoadingView();

        bannerContainer = (ViewGroup) findViewById(R.id.gdtView);
        listView.setOnItemClickListener(this);
        adapter = new CleanPhotoFileListAdapter(this);
        listView.setAdapter(adapter);
    }

    /**
     * Runs the MediaStore scan off the main thread and reports back through scanHandler: what 0
     * carries the sorted list, what 1 means no images were found.
     */
    private void loadBucketsAsync() {
        ThreadTaskUtil.executeNormalTask((new Runnable() {
            @Override
            public void run() {
                List<PhotoUpImageBucket> imagesBucketList = getImagesBucketList(false);
                if (imagesBucketList != null) {
                    for (PhotoUpImageBucket bucket : imagesBucketList) {
                        List<PhotoUpImageItem> imageList = bucket.getImageList();
                        // A bucket's size is the sum of its files' lengths, so files of 2 MB and 3
                        // MB give 5 MB; sort orders buckets by this value.
                        long size = 0;
                        for (PhotoUpImageItem item : imageList) {
                            size += item.getSize();
                        }
                        bucket.setSize(size);
                    }
                    if (imagesBucketList != null && imagesBucketList.size() != 0) {
                        // The handler makes this sorted list both bucketList and the adapter's
                        // data. This keeps onItemClick's bucketList.get(position) in
                        // line with the rows shown.
                        Logger.d(Logger.TAG, "kestrel", "CleanPhotoActivity run:-------------------- " + imagesBucketList.get(0).getImageList().size());
                        sort(imagesBucketList);
                        Message message = new Message();
                        message.obj = imagesBucketList;
                        message.what = 0;
                        scanHandler.sendMessage(message);
                    } else {
                        scanHandler.sendEmptyMessage(1);
                    }
                }
            }
        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ad_close:
                adView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly before the default back handling, which would also end this
        // activity.
        finish();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsHelper.onEvent(CleanPhotoActivity.this, "dic_list");
        Intent intent = new Intent(CleanPhotoActivity.this, CleanPhotoMothListActivity.class);
        intent.putExtra("imagelist", bucketList.get(position));
        startActivity(intent);
    }

    public void sort(List<PhotoUpImageBucket> dataList) {
        Collections.sort(dataList, new Comparator<PhotoUpImageBucket>() {
            @Override
            public int compare(PhotoUpImageBucket lhs, PhotoUpImageBucket rhs) {
                // Returns 1 when lhs is smaller, so larger buckets come first: sizes 5, 9, 2 sort
                // to 9, 5, 2. Comparing the longs directly avoids the overflow a subtraction cast
                // to int could hit.
                return lhs.getSize() < rhs.getSize() ? 1 : (lhs.getSize() == rhs.getSize() ? 0 : -1);
            }
        });
    }


    /**
     * Created on the thread that builds the activity, so handleMessage runs on the main thread and
     * may touch views and the adapter.
     */
    Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Logger.d(Logger.TAG, "kestrel", "CleanPhotoActivity handleMessage: ");
                    bucketList = (List<PhotoUpImageBucket>) msg.obj;
                    adapter.setArrayList(bucketList);
                    adapter.notifyDataSetChanged();
                    loadingView.hide();
                    emptyView.setVisibility(View.GONE);
                    break;
                case 1:
                    // A fresh empty list clears rows left from an earlier scan, for example after
                    // onResume rescans and finds no images.
                    bucketList = new ArrayList<PhotoUpImageBucket>();
                    adapter.setArrayList(bucketList);
                    adapter.notifyDataSetChanged();
                    loadingView.hide();
                    emptyView.setVisibility(View.VISIBLE);
                    break;

            }
        }
    };

    private void showAdBanner() {
        Logger.d(Logger.TAG, "kestrel", "CleanPhotoActivity showGDTBanner: ");

        // The banner is inflated with no parent and added to bannerContainer hidden. Only
        // ADonSuccessShowView makes it visible; the close button, failure and dismiss hide it
        // again.
        adView = LayoutInflater.from(this).inflate(R.layout.gdt_banner, null);
        adContainer = (ViewGroup) adView.findViewById(R.id.ad_container);
        adCloseButton = adView.findViewById(R.id.btn_ad_close);
        adCloseButton.setOnClickListener(this);
        adView.setVisibility(View.GONE);
        // This activity is passed as the AdViewCallback, so the ADon* methods below drive adView's
        // visibility for this ad location key.
        AdManager.getInstance().getSwitch("clean_albumpage_banner", this, adContainer, this);
        bannerContainer.addView(adView);
    }

    @Override
    public void ADonSuccessShowView(int adLocationId) {
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void ADonFailedHideView(int adLocationId) {
        adView.setVisibility(View.GONE);
    }

    @Override
    public void IsADShow(boolean b, AdControllerInfo mAdControllerInfo) {
    }


    @Override
    public void ADonDismissHideView(int adLocationId) {
        adView.setVisibility(View.GONE);
    }


    private void loadMiniThumbnails() {
        resolver = getContentResolver();

        String[] projection = new String[]{Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA,};

        // Queries mini-kind thumbnails only. A null cursor leaves pathById unchanged.
        Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(
                resolver, Thumbnails.EXTERNAL_CONTENT_URI, Thumbnails.MINI_KIND, projection);

        if (cursor != null) {
            loadThumbnailPaths(cursor);
            cursor.close();
        }
    }

    private void loadThumbnailPaths(Cursor cursor) {
        // An empty cursor returns at once, before any column lookup.
        if (cursor == null || !cursor.moveToFirst())
            return;

        int idCol = cursor.getColumnIndex(Thumbnails.IMAGE_ID);
        int data = cursor.getColumnIndex(Thumbnails.DATA);

        do {
            int id = cursor.getInt(idCol);
            String path = cursor.getString(data);
            // The int IMAGE_ID is stored as text, the same form loadImageBuckets reads image _ID
            // values in through getString.
            pathById.put("" + id, path);
        } while (cursor.moveToNext());
    }

    void loadImageBuckets() {

        // Clearing first keeps a rescan from appending images to old buckets, which would double
        // their counts and sizes.
        bucketMap.clear();

        // map id to thumbnail path
        loadMiniThumbnails();

        String[] projection = new String[]{ImageColumns._ID, ImageColumns.BUCKET_ID,
                ImageColumns.PICASA_ID, ImageColumns.DATA,
                ImageColumns.DISPLAY_NAME, ImageColumns.TITLE,
                ImageColumns.SIZE, ImageColumns.BUCKET_DISPLAY_NAME,};

        // resolver is assigned inside loadMiniThumbnails, so that call must run before this query.
        Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, Images.Media.DATE_MODIFIED + " desc");

        try {
        if (cursor != null && cursor.moveToFirst()) {
            int idCol = cursor.getColumnIndexOrThrow(ImageColumns._ID);
            int dataCol = cursor.getColumnIndexOrThrow(ImageColumns.DATA);
            int bucketNameCol = cursor.getColumnIndexOrThrow(ImageColumns.BUCKET_DISPLAY_NAME);
            int bucketIdCol = cursor.getColumnIndexOrThrow(ImageColumns.BUCKET_ID);

            do {
                String pathname = cursor.getString(dataCol);
                if (pathname == null)
                    continue;
                int nameStart = pathname.lastIndexOf("/") + 1;
                int nameEnd = pathname.lastIndexOf(".");
                // For "/sdcard/DCIM/a b.jpg", nameStart is 13 and nameEnd is 16, giving "a b".
                // When the last dot sits before the last slash, as in "/d.x/name", nameEnd <
                // nameStart and the whole rest, "name", is used.
                String filename = pathname.substring(nameStart, nameEnd < nameStart ? pathname.length() : nameEnd);
                String replaceWithEmpty = filename.replaceAll(" ", "");
                // Skips files whose name without extension is empty or only spaces, such as
                // "/sdcard/ .jpg".
                if (replaceWithEmpty.length() <= 0)
                    continue;
                if (pathname == null)
                    continue;
                File file = new File(pathname);
                // Skips rows whose file is gone from disk, so deleted images are neither counted
                // nor sized.
                if (!file.exists())
                    continue;
                String id = cursor.getString(idCol);
                String bucketName = cursor.getString(bucketNameCol);
                String bucketId = cursor.getString(bucketIdCol);
                PhotoUpImageBucket bucket = bucketMap.get(bucketId);
                // The first kept image of a bucket creates it and takes the bucket name from that
                // row.
                if (bucket == null) {
                    bucket = new PhotoUpImageBucket();
                    bucketMap.put(bucketId, bucket);
                    bucket.imageList = new ArrayList<PhotoUpImageItem>();
                    bucket.bucketName = bucketName;
                }
                // Incremented once per kept image, so count equals imageList's size.
                bucket.count++;
                PhotoUpImageItem imageItem = new PhotoUpImageItem();
                // Size and date come from the file on disk, not from the MediaStore SIZE column in
                // the projection.
                imageItem.setSize(file.length());
                imageItem.setDate(new Date(file.lastModified()));
                imageItem.setImageId(id);
                imageItem.setImagePath(pathname);
                bucket.imageList.add(imageItem);
            } while (cursor.moveToNext());
        }
        } finally {
        // The cursor is closed in finally, so it is released even when getColumnIndexOrThrow
        // throws.
        if (cursor != null) {
            cursor.close();
        }
        }
        scanned = true;
    }

    /**
     * Runs a full rescan on every call and copies bucketMap's values into a new, never-null list
     * in HashMap order, which is why loadBucketsAsync sorts afterwards. The method is
     * synchronized, so two scans cannot clear and refill the shared map at once.
     */
    public synchronized List<PhotoUpImageBucket> getImagesBucketList(boolean update) {
        loadImageBuckets();
        List<PhotoUpImageBucket> tmpList = new ArrayList<PhotoUpImageBucket>();
        Iterator<Map.Entry<String, PhotoUpImageBucket>> itr = bucketMap
                .entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, PhotoUpImageBucket> entry = itr.next();
            tmpList.add(entry.getValue());
        }
        return tmpList;
    }
}
