package com.eldatix.clean.similarpic;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The similar groups found for one source (type 1 the phone's photos, type 2 WeChat's). items is the list
 * the screen's adapter shows: groups, each followed by its pictures while expanded. Every writer locks items.
 * While a screen listens, new groups are handed to it to insert; otherwise they are added here directly.
 */
public class SimilarPicDataWrapper {

    public interface SimilarPicResetListener {
        void onReset();
    }

    public interface SimilarPicLoadListener {
        /** Insert list (a group and its pictures) at position; past the end means append. */
        void loadSome(int position, List<MultiItemEntity> list);

        void loadComplete();
    }

    public final int type;
    public final List<MultiItemEntity> items = new ArrayList<>();
    /** Every group found by the scan, whether or not a screen has shown it yet. */
    private final List<SimilarPicGroupEntity> groups = new ArrayList<>();
    public volatile boolean loaded;
    public boolean allChecked = true;
    public long totalSize;
    public long totalCount;
    public long selectedSize;
    public long selectedCount;
    /** Items handed to listeners that they have not inserted yet, so the next chunk goes after them. */
    private int queuedCount;

    private final List<SimilarPicLoadListener> loadListeners = new ArrayList<>();
    private final List<SimilarPicResetListener> resetListeners = new ArrayList<>();

    public SimilarPicDataWrapper(int type) {
        this.type = type;
    }

    public void addOnLoadDataListener(SimilarPicLoadListener listener) {
        synchronized (items) {
            loadListeners.add(listener);
            queuedCount = 0;
        }
    }

    public void removeOnLoadDataListener(SimilarPicLoadListener listener) {
        synchronized (items) {
            loadListeners.remove(listener);
            queuedCount = 0;
        }
    }

    public void addOnResetListener(SimilarPicResetListener listener) {
        synchronized (items) {
            resetListeners.add(listener);
        }
    }

    public void removeResetListener(SimilarPicResetListener listener) {
        synchronized (items) {
            resetListeners.remove(listener);
        }
    }

    /**
     * Adds a group found by the scan, with the smart selection applied: every picture but the optimal one
     * checked.
     */
    void addGroup(SimilarPicGroupEntity group) {
        List<SimilarPicLoadListener> listeners;
        int position;
        List<MultiItemEntity> chunk = new ArrayList<>();
        synchronized (items) {
            groups.add(group);
            for (CleanSimilarPicItemInfo info : group.getSubItems()) {
                info.setChecked(allChecked && !info.isOptimal());
                totalSize += info.getSize();
                totalCount++;
                if (info.isChecked()) {
                    selectedSize += info.getSize();
                    selectedCount++;
                }
            }
            listeners = new ArrayList<>(loadListeners);
            if (listeners.isEmpty()) {
                group.setExpanded(false);
                items.add(group);
                return;
            }
            group.setExpanded(true);
            chunk.add(group);
            chunk.addAll(group.getSubItems());
            position = items.size() + queuedCount;
            queuedCount += chunk.size();
        }
        for (SimilarPicLoadListener listener : listeners) {
            listener.loadSome(position, chunk);
        }
    }

    void loadComplete() {
        List<SimilarPicLoadListener> listeners;
        synchronized (items) {
            loaded = true;
            listeners = new ArrayList<>(loadListeners);
        }
        for (SimilarPicLoadListener listener : listeners) {
            listener.loadComplete();
        }
    }

    /** Drops the last result before a new scan. Runs on the main thread, as the listeners touch views. */
    void reset() {
        List<SimilarPicResetListener> listeners;
        synchronized (items) {
            items.clear();
            groups.clear();
            loaded = false;
            totalSize = 0;
            totalCount = 0;
            selectedSize = 0;
            selectedCount = 0;
            queuedCount = 0;
            listeners = new ArrayList<>(resetListeners);
        }
        for (SimilarPicResetListener listener : listeners) {
            listener.onReset();
        }
    }

    /**
     * Called when a screen closes: items goes back to the collapsed groups that still hold pictures, so the
     * next screen expands them afresh, including groups a closing screen never inserted.
     */
    public void removeChildGroup() {
        synchronized (items) {
            items.clear();
            for (int i = 0; i < groups.size(); i++) {
                SimilarPicGroupEntity group = groups.get(i);
                if (group.getSubItems().isEmpty()) {
                    groups.remove(i);
                    i--;
                    continue;
                }
                group.setExpanded(false);
                items.add(group);
            }
            queuedCount = 0;
        }
    }
}
