package com.eldatix.clean.view;

import android.content.Context;

import com.eldatix.clean.controler.DeleteListener;
import com.eldatix.clean.controler.DismissListener;

/**
 * The big-photo viewer of the WeChat and QQ lists: the photo viewer, reporting deletes and closing with the list's
 * tag.
 */
public class CleanWxBigPhotoDialog extends CleanPhotoBigPhotoDialog {

    public CleanWxBigPhotoDialog(Context context, DeleteListener deleteListener, int tag, DismissListener dismissListener) {
        super(context, deleteListener, dismissListener);
        setComeFrom(tag);
    }

    public void refreshAdapter(int tag) {
        refreshAdapter();
    }
}
