package com.eldatix.clean.picrecycler;

import android.os.Handler;
import android.os.Looper;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.util.ThreadTaskUtil;
import com.seldeno.next.common.base.BasePresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds the recycler's pictures grouped by day, four to a row, works out what is checked, and
 * deletes or restores the checked pictures off the main thread.
 */
public class PictureRecyclerPresenter extends BasePresenter<PictureRecyclerContract.PicView, PictureRecyclerModel> {
    private final List<MultiItemEntity> dataList = new ArrayList<>();
    private final List<PicItem> previewList = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public List<MultiItemEntity> getDataList() {
        return dataList;
    }

    public List<PicItem> getPreviewList() {
        return previewList;
    }

    public void loadData() {
        ThreadTaskUtil.executeNormalTask("-picture-recycler-load-", new Runnable() {
            @Override
            public void run() {
                final List<PicHeadItem> heads = group(mModel.loadPics());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataList.clear();
                        for (PicHeadItem head : heads) {
                            dataList.add(head);
                            dataList.addAll(head.getSubItems());
                            head.setExpanded(true);
                        }
                        if (dataList.isEmpty()) {
                            mView.onEmpty();
                        } else {
                            mView.onLoadDatasComplete();
                        }
                    }
                });
            }
        });
    }

    private static List<PicHeadItem> group(List<PicItem> pics) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        List<PicHeadItem> heads = new ArrayList<>();
        PicHeadItem head = null;
        PicRowItem row = null;
        for (PicItem pic : pics) {
            String date = format.format(new Date(pic.time));
            if (head == null || !date.equals(head.date)) {
                head = new PicHeadItem();
                head.date = date;
                heads.add(head);
                row = null;
            }
            if (row == null || row.pics.size() == 4) {
                row = new PicRowItem();
                head.addSubItem(row);
            }
            row.pics.add(pic);
        }
        return heads;
    }

    private List<PicItem> allPics() {
        List<PicItem> pics = new ArrayList<>();
        for (MultiItemEntity entity : dataList) {
            if (entity instanceof PicRowItem) {
                pics.addAll(((PicRowItem) entity).pics);
            }
        }
        return pics;
    }

    public List<PicItem> getCheckedList() {
        List<PicItem> checked = new ArrayList<>();
        for (PicItem pic : allPics()) {
            if (pic.checked) {
                checked.add(pic);
            }
        }
        return checked;
    }

    /** Checks the whole day, or clears it when every picture of it is checked. */
    public void checkHead(int position) {
        PicHeadItem head = (PicHeadItem) dataList.get(position);
        head.checked = !head.checked;
        for (PicRowItem row : head.getSubItems()) {
            for (PicItem pic : row.pics) {
                pic.checked = head.checked;
            }
        }
        notifyChecked();
    }

    /** Flips one picture, from the list or (fromPreview) from the preview. */
    public void checkPic(PicItem item, boolean fromPreview) {
        item.checked = !item.checked;
        notifyChecked();
    }

    private void notifyChecked() {
        long size = 0;
        for (MultiItemEntity entity : dataList) {
            if (entity instanceof PicHeadItem) {
                PicHeadItem head = (PicHeadItem) entity;
                boolean all = true;
                for (PicRowItem row : head.getSubItems()) {
                    for (PicItem pic : row.pics) {
                        all &= pic.checked;
                        size += pic.checked ? pic.size : 0;
                    }
                }
                head.checked = all;
            }
        }
        mView.onCheckComplete(size);
    }

    public void openPicDetail(PicItem item) {
        previewList.clear();
        previewList.addAll(allPics());
        mView.toOpenPicDetail(previewList, previewList.indexOf(item));
    }

    /** Deletes the pictures checked in the preview. */
    public void deletePreviewPic() {
        List<PicItem> chosen = new ArrayList<>();
        for (PicItem pic : previewList) {
            if (pic.checked) {
                chosen.add(pic);
            }
        }
        previewList.removeAll(chosen);
        delete(chosen);
    }

    public void deleteChecked() {
        delete(getCheckedList());
    }

    private void delete(final List<PicItem> chosen) {
        ThreadTaskUtil.executeNormalTask("-picture-recycler-delete-", new Runnable() {
            @Override
            public void run() {
                for (PicItem pic : chosen) {
                    mModel.delete(pic);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onDeleteSuccess();
                        loadData();
                    }
                });
            }
        });
    }

    public void restoreChecked() {
        final List<PicItem> chosen = getCheckedList();
        ThreadTaskUtil.executeNormalTask("-picture-recycler-restore-", new Runnable() {
            @Override
            public void run() {
                for (PicItem pic : chosen) {
                    final File dest = mModel.restore(pic);
                    if (dest != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mView.onRestorePicItem(dest);
                            }
                        });
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.onRestoreSuccess();
                        loadData();
                    }
                });
            }
        });
    }
}
