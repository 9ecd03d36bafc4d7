/*
 * Buffers loaded ad responses and hands them out in order. mRestoreAdInfo holds the latest batch
 * and consumedCount is the read index. prepareAdInfo serves one item at a time and asks the model
 * for a new batch as the last one is taken. prepareAllAdInfo drains what remains.
 * isAdDataPreparing blocks a second request until the model answers, and the answer is then
 * forwarded to onAdResponseCb.
 */
package com.seldeno.next.ad.presenter;

import com.seldeno.next.ad.contract.AdContract;
import com.seldeno.next.callback.AdLoadListener;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.a;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdPresenterImpl extends AdContract.Presenter implements AdLoadListener {

    /**
     * Copy-on-write list, so subList and get see a consistent snapshot while OnAdSuccess swaps the
     * contents.
     */
    private CopyOnWriteArrayList<NativeResponse> mRestoreAdInfo = new CopyOnWriteArrayList<>();
    /**
     * Number of buffered items already handed out; 0 to size, reset to 0 on each successful load.
     */
    private int consumedCount = 0;
    private boolean isAdDataPreparing = false;
    private AdLoadListener onAdResponseCb = null;

    public void setOnAdResponseCallback(AdLoadListener cb) {
        onAdResponseCb = cb;
    }

    @Override
    public NativeResponse prepareAdInfo(String slotId) {
        NativeResponse nr = null;
        // Buffer empty or used up: returns null and starts a refill, so a later call can succeed.
        if (consumedCount >= mRestoreAdInfo.size()) {
            restoreAdInfo(slotId);
            return nr;
        }
        consumedCount++;
        // The refill starts when the last item is taken, not after it. With 3 items and
        // consumedCount 2, the count becomes 3, a request is sent, and the item at index 2 is
        // still returned.
        if (consumedCount == mRestoreAdInfo.size())
            restoreAdInfo(slotId);
        nr = mRestoreAdInfo.get(consumedCount - 1);

        return nr;
    }

    @Override
    public List<NativeResponse> prepareAllAdInfo(String slotId) {
        List<NativeResponse> list = null;
        // Returns null rather than an empty list when nothing is left.
        if (consumedCount >= mRestoreAdInfo.size())
            return list;

        list = new ArrayList<>(mRestoreAdInfo.subList(consumedCount, mRestoreAdInfo.size()));
        // Marks every item consumed, so the next prepareAdInfo returns null and requests a new
        // batch.
        consumedCount = mRestoreAdInfo.size();

        return list;
    }

    @Override
    public void restoreAdInfo(String slotId) {

        // A request is already pending; the flag is cleared only in OnAdFailed or OnAdSuccess.
        if (isAdDataPreparing)
            return;

        if (consumedCount >= mRestoreAdInfo.size()) {
            isAdDataPreparing = true;
            // Registers this presenter before each request so the model's answer lands here and
            // updates the buffer.
            mModel.setOnAdLoadCallback(this);
            mModel.requestForAdInfo(mContext, slotId);
        }
    }

    @Override
    public a getBaiduNative() {
        return mModel.getBaiduNative();
    }

    @Override
    public void OnAdFailed() {
        isAdDataPreparing = false;
        if (onAdResponseCb != null)
            onAdResponseCb.OnAdFailed();

    }

    @Override
    public void OnAdSuccess(List<NativeResponse> adList) {
        isAdDataPreparing = false;
        // A new batch replaces the old one rather than being appended; with consumedCount at 0 the
        // first new item is served next.
        mRestoreAdInfo.clear();
        mRestoreAdInfo.addAll(adList);
        consumedCount = 0;
        if (onAdResponseCb != null)
            onAdResponseCb.OnAdSuccess(adList);
    }
}
