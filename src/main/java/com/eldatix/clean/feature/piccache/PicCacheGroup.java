package com.eldatix.clean.feature.piccache;

import java.util.ArrayList;
import java.util.List;

/**
 * One kind of cached pictures (without a file extension, or in known cache folders): the pictures
 * found, those the scan is still buffering, the ones shown under the chosen age filter (all, this
 * week, this month, older than a month) and those picked for deletion.
 */
public class PicCacheGroup {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final int FILTER_ALL = 0, FILTER_WEEK = 1, FILTER_MONTH = 2, FILTER_OLDER = 3;

    private final boolean noExtension;
    private final List<CleanPicCacheInfo> picList = new ArrayList<>();
    private final List<CleanPicCacheInfo> bufferList = new ArrayList<>();
    private final List<CleanPicCacheInfo> filterList = new ArrayList<>();
    private final List<CleanPicCacheInfo> removedList = new ArrayList<>();
    private int filterMode = FILTER_ALL;
    private int selectedNum;

    public PicCacheGroup(boolean noExtension, boolean debugable) {
        this.noExtension = noExtension;
    }

    /** Pictures in known cache folders are picked by default; pictures without an extension are not. */
    public boolean getDefaultChecked() {
        return !noExtension;
    }

    public synchronized void addNewBufferPicCacheData(CleanPicCacheInfo info) {
        bufferList.add(info);
    }

    public synchronized void addBufferDataToRealData() {
        for (CleanPicCacheInfo info : bufferList) {
            picList.add(info);
            if (matches(info)) {
                filterList.add(info);
            }
        }
        bufferList.clear();
        reCountSelectNum();
    }

    public synchronized List<CleanPicCacheInfo> getPicList() {
        return picList;
    }

    public synchronized int getSelectedNum() {
        return selectedNum;
    }

    public synchronized long getSelectedSize() {
        long size = 0;
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                size += info.getSize();
            }
        }
        return size;
    }

    public synchronized long getTotalSize() {
        long size = 0;
        for (CleanPicCacheInfo info : picList) {
            size += info.getSize();
        }
        return size;
    }

    /** Takes the picked pictures out of the group and returns them for deletion. */
    public synchronized List<CleanPicCacheInfo> removeSelectedPicCacheList(int type) {
        List<CleanPicCacheInfo> removed = new ArrayList<>();
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                removed.add(info);
            }
        }
        picList.removeAll(removed);
        filterList.removeAll(removed);
        reCountSelectNum();
        return removed;
    }

    public synchronized void clearData() {
        picList.clear();
        bufferList.clear();
        filterList.clear();
        removedList.clear();
        selectedNum = 0;
    }

    public synchronized void checkAllDatas(boolean checked) {
        for (CleanPicCacheInfo info : picList) {
            info.setChecked(checked);
        }
        reCountSelectNum();
    }

    /** The pictures under the current filter; rebuild filters them again from all pictures. */
    public synchronized List<CleanPicCacheInfo> getPicFilterList(boolean rebuild) {
        if (rebuild) {
            applyFilter();
        }
        return filterList;
    }

    public synchronized void checkOneFilterPicByPosition(int position) {
        if (position >= 0 && position < filterList.size()) {
            CleanPicCacheInfo info = filterList.get(position);
            info.setChecked(!info.isChecked());
            reCountSelectNum();
        }
    }

    /** Takes the picked pictures of the filter out of the group; deleteCheckedFilterDatasFake deletes them. */
    public synchronized void removeSelectedFilterList() {
        for (CleanPicCacheInfo info : filterList) {
            if (info.isChecked()) {
                removedList.add(info);
            }
        }
        filterList.removeAll(removedList);
        picList.removeAll(removedList);
        reCountSelectNum();
    }

    /** Hands each picture taken out by removeSelectedFilterList to the listener, which deletes its file. */
    public void deleteCheckedFilterDatasFake(OnDeleteListener listener) {
        List<CleanPicCacheInfo> removed;
        synchronized (this) {
            removed = new ArrayList<>(removedList);
            removedList.clear();
        }
        for (CleanPicCacheInfo info : removed) {
            listener.onDeleteOne(info);
        }
    }

    public synchronized void reCountSelectNum() {
        int num = 0;
        for (CleanPicCacheInfo info : picList) {
            if (info.isChecked()) {
                num++;
            }
        }
        selectedNum = num;
    }

    public synchronized void clearCheckedFilterDatas() {
        for (CleanPicCacheInfo info : filterList) {
            info.setChecked(false);
        }
        reCountSelectNum();
    }

    public synchronized void releasePicFilterData() {
        filterList.clear();
    }

    public synchronized boolean isAllFilterChecked() {
        for (CleanPicCacheInfo info : filterList) {
            if (!info.isChecked()) {
                return false;
            }
        }
        return !filterList.isEmpty();
    }

    public synchronized void checkFilterAllDatas(boolean checked) {
        for (CleanPicCacheInfo info : filterList) {
            info.setChecked(checked);
        }
        reCountSelectNum();
    }

    public synchronized List<CleanPicCacheInfo> getCheckedList() {
        List<CleanPicCacheInfo> checked = new ArrayList<>();
        for (CleanPicCacheInfo info : filterList) {
            if (info.isChecked()) {
                checked.add(info);
            }
        }
        return checked;
    }

    public synchronized void filterAll() {
        filterMode = FILTER_ALL;
        applyFilter();
    }

    public synchronized void filterOneWeekInner() {
        filterMode = FILTER_WEEK;
        applyFilter();
    }

    public synchronized void filterOneMonthInner() {
        filterMode = FILTER_MONTH;
        applyFilter();
    }

    public synchronized void filterOneMonthOutter() {
        filterMode = FILTER_OLDER;
        applyFilter();
    }

    private void applyFilter() {
        filterList.clear();
        for (CleanPicCacheInfo info : picList) {
            if (matches(info)) {
                filterList.add(info);
            }
        }
    }

    private boolean matches(CleanPicCacheInfo info) {
        long age = System.currentTimeMillis() - info.getTime();
        switch (filterMode) {
            case FILTER_WEEK:
                return age <= 7 * DAY;
            case FILTER_MONTH:
                return age <= 30 * DAY;
            case FILTER_OLDER:
                return age > 30 * DAY;
            default:
                return true;
        }
    }

    public interface OnDeleteListener {
        void onDeleteOne(CleanPicCacheInfo info);
    }
}
