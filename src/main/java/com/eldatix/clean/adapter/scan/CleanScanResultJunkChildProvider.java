/*
 * Binds second-level scan rows (view type 2), showing the item's name, its formatted size and an
 * app icon or a fallback icon.
 */
package com.eldatix.clean.adapter.scan;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.entity.SecondlevelGarbageInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

public class CleanScanResultJunkChildProvider extends BaseNodeProvider {

    @Override
    public void convert(@NonNull BaseViewHolder helper, BaseNode item) {
        if(item instanceof SecondlevelGarbageInfo){
            SecondlevelGarbageInfo secondlevelGarbageInfo = (SecondlevelGarbageInfo) item;
            helper.setText(R.id.tv_garbname, secondlevelGarbageInfo.getGarbageName());
            helper.setText(R.id.tv_garb_size, AppUtil.formetFileSize(secondlevelGarbageInfo.getGarbageSize(),false));
            ImageView iv_garbageicon = helper.getView(R.id.iv_garbageicon);
            // With a package name, the app's icon is shown when FileUtils.getAppIcon returns one.
            // An empty or null name, or no icon, falls back to cleanapp_icon_delete, so every
            // branch sets an image and a recycled row never keeps an earlier icon.
            if (!TextUtils.isEmpty(secondlevelGarbageInfo.getPackageName())) {
                Drawable aDefault = FileUtils.getAppIcon(getContext(), secondlevelGarbageInfo.getPackageName());
                if (aDefault != null) {
                    iv_garbageicon.setImageDrawable(aDefault);
                }else{
                    iv_garbageicon.setImageResource(R.drawable.cleanapp_icon_delete);

                }

            } else {
                iv_garbageicon.setImageResource(R.drawable.cleanapp_icon_delete);
            }
        }

    }
    @Override
    public void onClick(@NonNull BaseViewHolder helper, @NonNull View view, BaseNode data, int position) {
        super.onClick(helper, view, data, position);
    }
    @Override
    public int getItemViewType() {
        // Type 2 matches CleanScanResultListAdapter.getItemType for SecondlevelGarbageInfo.
        return 2;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_list_apptrash_child;
    }
}
