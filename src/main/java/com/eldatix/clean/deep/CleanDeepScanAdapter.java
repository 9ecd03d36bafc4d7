/*
 * Adapter for a picture preview strip that shows at most four CleanPicCacheInfo thumbnails. Items
 * from index 4 on have their root view hidden, and the fourth cell carries a "+N" count when the
 * list is longer than four. Each image is loaded through ImageHelper at half of an 80dp size, and
 * the image is hidden if building the file or loading it throws.
 */
package com.eldatix.clean.deep;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.feature.piccache.CleanPicCacheInfo;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import com.eldatix.clean.util.DisplayUtil;

import java.io.File;
import java.util.List;

public class CleanDeepScanAdapter extends BaseQuickAdapter<CleanPicCacheInfo, BaseViewHolder> {


    public final int maxShowCount =4;
    public int thumbnailSize = 0;

    /**
     * 构造函数
     */
    public CleanDeepScanAdapter(@Nullable List<CleanPicCacheInfo> data) {
        super(R.layout.item_pic_cache, data);
        // The 80dp size is converted to pixels once here, and convert requests half of it in each
        // dimension.
        thumbnailSize = DisplayUtil.dp2px(CleanAppApplication.getInstance(), 80.0F);
    }

    @Override
    public void convert(BaseViewHolder helper, CleanPicCacheInfo item) {
        ImageView img = ((ImageView) helper.getView(R.id.iv_photo_mouth));
        try {
            File file = new File(item.getFilePath());
            Context context = getContext();
            ImageHelper.displayAlbumFileNoAnim(img, file, context, thumbnailSize / 2, thumbnailSize / 2);
            img.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            img.setVisibility(View.GONE);
        }
        // The position comes from indexOf, so with duplicate equal items a later copy gets the
        // index of the first one.
        int position = getData().indexOf(item);
        TextView moreNum = ((TextView) helper.getView(R.id.tv_wx_mine_num));
        if (position>=maxShowCount){
            helper.findView(com.seldeno.next.R.id.rl_root).setVisibility(View.GONE);
        }else {
            helper.findView(com.seldeno.next.R.id.rl_root).setVisibility(View.VISIBLE);
        }
        if (isLastMore(position)) {
            // Example: with 6 items, position 3 shows "+3", because 6 + 1 - 4 = 3.
            moreNum.setText("+" + (getData().size() + 1 - maxShowCount));
            moreNum.setVisibility(View.VISIBLE);
        } else {
            moreNum.setVisibility(View.GONE);
        }


    }
    public boolean isLastMore(int position) {
        // The literal 3 is the last visible index when maxShowCount is 4. With exactly four items
        // this is false, so no count is shown.
        return 3 == position && getData().size() > maxShowCount;
    }

}
