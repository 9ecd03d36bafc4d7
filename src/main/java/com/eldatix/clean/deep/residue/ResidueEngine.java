package com.eldatix.clean.deep.residue;

import com.eldatix.clean.residue.CleanResidueInfo;
import com.eldatix.clean.residue.ResidueLoadEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The deep clean's uninstall-residue scan: ResidueLoadEngine's scan, with what it finds turned
 * into ResidueGroups. The per-app groups go to ImportantFileHelper.groups, media and documents to
 * the import group.
 */
public class ResidueEngine {
    private final ResidueLoadEngine loader = new ResidueLoadEngine();
    private final List<CleanResidueInfo> found = Collections.synchronizedList(new ArrayList<CleanResidueInfo>());
    private ResidueGroup importResidueInfo = new ResidueGroup();
    private volatile boolean loading;
    private volatile boolean finished;

    /** onProgress runs as data comes in, onEnd once the scan has ended; both on the scan thread. */
    public void startLoad(final Runnable onProgress, final Runnable onEnd) {
        loading = true;
        loader.setOnLoadListener(new ResidueLoadEngine.LoadListener() {
            @Override
            public void onLoadError() {
                // The loader still goes on and reports onLoadFinish.
            }

            @Override
            public void onLoadSomeDataSuccess() {
                onProgress.run();
            }

            @Override
            public void onLoadFinish() {
                collect();
                onEnd.run();
            }

            @Override
            public void onAddItem(CleanResidueInfo residueInfo) {
                found.add(residueInfo);
            }

            @Override
            public void onLoadItemChild(CleanResidueInfo residueInfo) {
            }

            @Override
            public void onNotifyFirstItem() {
            }
        });
        loader.startLoad();
    }

    /** Stops the scan and keeps what was found so far. */
    public void stopScanner() {
        if (loading) {
            loader.setCancel(true);
            loader.stopScanner();
            collect();
        }
    }

    private synchronized void collect() {
        if (finished) {
            return;
        }
        List<ResidueGroup> groups = new ArrayList<>();
        long total = 0;
        long selected = 0;
        synchronized (found) {
            for (CleanResidueInfo info : found) {
                ResidueGroup group = toGroup(info);
                groups.add(group);
                total += group.totalSize;
                selected += group.selectedSize;
            }
        }
        ImportantFileHelper.groups = groups;
        ImportantFileHelper.residueTotalSize = total;
        ImportantFileHelper.residueSelectedSize = selected;
        CleanResidueInfo imports = loader.getImportResidueInfo();
        importResidueInfo = toGroup(imports);
        importResidueInfo.imageCount = imports.imageCount;
        importResidueInfo.videoCount = imports.videoCount;
        importResidueInfo.audioCount = imports.audioCount;
        importResidueInfo.docCount = imports.documentCount;
        finished = true;
        loading = false;
    }

    private static ResidueGroup toGroup(CleanResidueInfo info) {
        ResidueGroup group = new ResidueGroup();
        group.packageName = info.packageName;
        group.title = info.title;
        group.type = info.type;
        group.status = CleanResidueInfo.STATE_DONE;
        for (com.eldatix.clean.residue.CleanResidueChildInfo file : new ArrayList<>(info.children)) {
            CleanResidueChildInfo child = new CleanResidueChildInfo(file.path, file.checked, file.size);
            child.source = file.source;
            group.children.add(child);
            group.totalSize += file.size;
            if (file.checked) {
                group.selectedCount++;
                group.selectedSize += file.size;
            }
        }
        return group;
    }

    public List<ResidueGroup> getDatas() {
        return ImportantFileHelper.groups;
    }

    public ResidueGroup getImportResidueInfo() {
        return importResidueInfo;
    }

    public long getNotImportantTotalSize() {
        long size = 0;
        for (ResidueGroup group : new ArrayList<>(ImportantFileHelper.groups)) {
            size += group.totalSize;
        }
        return size;
    }

    public long getNotImportantSelectSize() {
        long size = 0;
        for (ResidueGroup group : new ArrayList<>(ImportantFileHelper.groups)) {
            size += group.selectedSize;
        }
        return size;
    }

    public boolean isFinish() {
        return finished;
    }

    public boolean isLoading() {
        return loading;
    }
}
