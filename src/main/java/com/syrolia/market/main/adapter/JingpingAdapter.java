/*
 * Supplies rows for a list of ApkListBean entries. An entry whose type is -999 becomes a
 * two-banner JingpingAdHolder; every other entry, including a null one, becomes a
 * SubAppListViewHolder. getItemViewType and onCreateItemHolder must agree on the codes 0 and 1.
 */
package com.syrolia.market.main.adapter;

import android.view.ViewGroup;

import com.seldeno.next.common.commonutils.LogUtils;
import com.syrolia.market.recycleview.AbstractAdapter;
import com.syrolia.market.recycleview.AbstractViewHolder;
import com.syrolia.market.sublist.adapter.SubAppListViewHolder;
import com.syrolia.market.sublist.bean.ApkListData;

public class JingpingAdapter extends AbstractAdapter<ApkListData.ApkListBean, AbstractViewHolder> {
    @Override
    protected AbstractViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        AbstractViewHolder holder = null;
        LogUtils.logd("viewType = " + viewType);
        switch (viewType) {
            case 0:
                holder = new JingpingAdHolder(parent);
                break;
            default:
                holder = new SubAppListViewHolder(parent);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindItemHolder(AbstractViewHolder holder, int position) {
        // Because the holder type is raw, each holder receives its bean unchecked; both holder
        // kinds take ApkListBean.
        holder.setData(get(position));
    }

    @Override
    public int getItemViewType(int position) {
        ApkListData.ApkListBean apkListBean = get(position);
        // Example: type -999 gives 0, the banner row; type 3 or a null entry gives 1, the app row.
        if (apkListBean != null && -999 == apkListBean.getType()) {
            return 0;
        }
        return 1;
    }
}
