package com.eldatix.clean.activity;

import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.eldatix.clean.entity.CleanPhotoMonthHeadInfo;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.fragment.CleanDiskScanPhotoFragmentNew;
import com.eldatix.clean.fragment.CleanPhotoSuggestFragment;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo cleaning screen: scans the device's images from MediaStore into cacheList (images under
 * cache/thumbnail folders; the cache pictures' grid lists it as photoList), groups screenshots and
 * old photos for the suggestion list, and hosts the photo fragments, which read and change these
 * fields directly.
 */
public class CleanPhotoActivityNew extends BaseActivity {

    /** Set by CleanPhotoContentFragment when it deletes from the similar-pictures suggestion. */
    public static boolean similarPicsDeleted;

    public ArrayList<CleanWxClearInfo> cacheList = new ArrayList<>();
    public int cacheSelectNum;
    public long cacheSelectSize;
    public long cacheTotalSize;
    public volatile boolean isScanFinished;

    /** The cache pictures' grid (CleanDiskScanPhotoFragmentNew) lists and deletes the row's own pictures. */
    public List<CleanWxClearInfo> photoList = cacheList;
    public List<CleanWxClearInfo> filteredOutList = new ArrayList<>();
    public int checkedCount;
    public long checkedSize;
    public long totalSize;
    public volatile boolean isDataReady;

    private final Map<String, ArrayList<CleanPhotoSuggestInfo>> listByInfoTag = new HashMap<>();
    private final Map<String, CleanPhotoSuggestInfo> contentByInfoTag = new HashMap<>();
    private CleanPhotoSuggestFragment suggestFragment;

    @Override
    public int getContentViewId() {
        return R.layout.activity_clean_photo_new;
    }

    @Override
    public void initViewAndData() {
        suggestFragment = new CleanPhotoSuggestFragment();
        suggestFragment.setParentActivity(this);
        suggestFragment.setFragmentTag("suggest");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_photo_fragment_container, suggestFragment, "suggest").commit();
        // The grid and the row count the same pictures: the grid recounts its ticks as it opens, and
        // the row recounts what is left (with what the grid's filter set aside) as the list shows again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment grid = getSupportFragmentManager().findFragmentByTag("all_scan");
                if (grid != null) {
                    ((CleanDiskScanPhotoFragmentNew) grid).dismiss(0);
                    return;
                }
                cacheList.addAll(filteredOutList);
                filteredOutList.clear();
                cacheTotalSize = 0;
                cacheSelectSize = 0;
                cacheSelectNum = 0;
                for (CleanWxClearInfo info : cacheList) {
                    cacheTotalSize += info.getSize();
                    if (info.isChecked()) {
                        cacheSelectNum++;
                        cacheSelectSize += info.getSize();
                    }
                }
                suggestFragment.changePageShowInfo();
            }
        });
        ThreadTaskUtil.executeNormalTask(new Runnable() {
            @Override
            public void run() {
                final List<CleanWxClearInfo> photos = new ArrayList<>();
                final List<CleanWxClearInfo> caches = new ArrayList<>();
                scanPhotos(photos, caches);
                final ArrayList<CleanPhotoSuggestInfo> groups = suggestGroups(photos);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listByInfoTag.put("suggest", groups);
                        cacheList.addAll(caches);
                        for (CleanWxClearInfo info : caches) {
                            cacheTotalSize += info.getSize();
                        }
                        totalSize = cacheTotalSize;
                        isDataReady = true;
                        isScanFinished = true;
                        if (!isFinishing()) {
                            suggestFragment.setAdapterData(CleanPhotoActivityNew.this);
                            suggestFragment.changePageShowInfo();
                        }
                    }
                });
            }
        });
    }

    /** Reads every image row still on disk, newest first; those in a cache folder also go to caches. */
    private void scanPhotos(List<CleanWxClearInfo> photos, List<CleanWxClearInfo> caches) {
        String[] projection = new String[]{ImageColumns.DATA};
        Cursor cursor = getContentResolver().query(Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, Images.Media.DATE_MODIFIED + " desc");
        if (cursor == null) {
            return;
        }
        int dataCol = cursor.getColumnIndexOrThrow(ImageColumns.DATA);
        while (cursor.moveToNext()) {
            String path = cursor.getString(dataCol);
            if (path == null) {
                continue;
            }
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            CleanWxClearInfo info = new CleanWxClearInfo();
            info.setFilePath(path);
            info.setFileName(file.getName());
            info.setSize(file.length());
            info.setTime(file.lastModified());
            info.setDate(new Date(file.lastModified()));
            photos.add(info);
            String lower = path.toLowerCase();
            if (lower.contains("/cache/") || lower.contains("/.thumbnails/")) {
                CleanWxClearInfo cache = new CleanWxClearInfo();
                cache.setFilePath(path);
                cache.setFileName(file.getName());
                cache.setSize(file.length());
                cache.setTime(file.lastModified());
                cache.setDate(new Date(file.lastModified()));
                caches.add(cache);
            }
        }
        cursor.close();
    }

    /**
     * The suggestion fragment's groups: the screenshots, and the other photos taken over a year ago, each by
     * month (newest first, as the photos come), none checked.
     */
    private ArrayList<CleanPhotoSuggestInfo> suggestGroups(List<CleanWxClearInfo> photos) {
        long yearAgo = System.currentTimeMillis() - 365L * 24 * 60 * 60 * 1000;
        List<CleanWxClearInfo> screenshots = new ArrayList<>();
        List<CleanWxClearInfo> old = new ArrayList<>();
        for (CleanWxClearInfo photo : photos) {
            if (photo.getFilePath().toLowerCase().contains("/screenshots/")) {
                screenshots.add(copyOf(photo));
            } else if (photo.getTime() < yearAgo) {
                old.add(copyOf(photo));
            }
        }
        ArrayList<CleanPhotoSuggestInfo> groups = new ArrayList<>();
        groups.add(suggestGroup(getString(R.string.phone_jt), null, screenshots));
        groups.add(suggestGroup(getString(R.string.old_sg), getString(R.string.clean_photo_old_time_desc), old));
        return groups;
    }

    /** A group; its real name, which opens it and titles its page, is its title. */
    private static CleanPhotoSuggestInfo suggestGroup(String title, String desc, List<CleanWxClearInfo> photos) {
        CleanPhotoSuggestInfo group = new CleanPhotoSuggestInfo();
        group.setRealName(title);
        group.setTitle(title);
        group.setDesc(desc);
        CleanPhotoMonthHeadInfo month = null;
        long size = 0;
        for (CleanWxClearInfo photo : photos) {
            Date date = photo.getDate();
            if (month == null || month.getYear() != date.getYear() || month.getMonth() != date.getMonth()) {
                month = new CleanPhotoMonthHeadInfo();
                month.setYear(date.getYear());
                month.setMonth(date.getMonth());
                group.getList().add(month);
            }
            month.addSubItem(photo);
            size += photo.getSize();
        }
        group.setTotalNum(photos.size());
        group.setTotalSize(size);
        return group;
    }

    private static CleanWxClearInfo copyOf(CleanWxClearInfo photo) {
        CleanWxClearInfo copy = new CleanWxClearInfo();
        copy.setFilePath(photo.getFilePath());
        copy.setFileName(photo.getFileName());
        copy.setSize(photo.getSize());
        copy.setTime(photo.getTime());
        copy.setDate(photo.getDate());
        return copy;
    }

    /** The suggestion groups shown under a fragment tag; empty when none were made. */
    public ArrayList<CleanPhotoSuggestInfo> getListByInfoTag(String tag) {
        ArrayList<CleanPhotoSuggestInfo> list = listByInfoTag.get(tag);
        if (list == null) {
            list = new ArrayList<>();
            listByInfoTag.put(tag, list);
        }
        return list;
    }

    /** The group named by a real name (info tag), as opened from a suggestion row. */
    public CleanPhotoSuggestInfo getContentListByInfoTag(String tag) {
        CleanPhotoSuggestInfo info = contentByInfoTag.get(tag);
        if (info == null) {
            for (ArrayList<CleanPhotoSuggestInfo> list : listByInfoTag.values()) {
                for (CleanPhotoSuggestInfo item : list) {
                    if (tag != null && tag.equals(item.getRealName())) {
                        return item;
                    }
                }
            }
            info = new CleanPhotoSuggestInfo();
            contentByInfoTag.put(tag, info);
        }
        return info;
    }

    /** Shows a fragment over the current one; back returns to the previous page. */
    public void addFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_photo_fragment_container, fragment, tag)
                .addToBackStack(tag).commitAllowingStateLoss();
    }

    /** Removes a fragment that addFragment showed. */
    public void closeFragment(Fragment fragment) {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }
}
