package com.eldatix.clean.picrecycler;

import com.seldeno.next.common.base.BaseView;

import java.io.File;
import java.util.List;

/** What the picture recycler's presenter tells its screen. */
public interface PictureRecyclerContract {

    interface PicView extends BaseView {
        void onLoadDatasComplete();

        void onCheckComplete(long totalSize);

        void onRestorePicItem(File destFile);

        void onEmpty();

        void onDeleteSuccess();

        void onRestoreSuccess();

        void toOpenPicDetail(List<PicItem> picList, int index);
    }
}
