/*
 * List item wrapping one download record, with a slot for the subscription that tracks it; its
 * item type is always 0.
 */
package com.seldeno.next.download.item;

import com.seldeno.next.recycleview.MultiTypeItem;
import com.seldeno.next.rxdownload.entity.DownloadRecord;

import io.reactivex.disposables.Disposable;

public class DownloadItem implements MultiTypeItem {

    public DownloadRecord record;
    public Disposable disposable;

    @Override
    public int itemType() {
        return 0;
    }
}
