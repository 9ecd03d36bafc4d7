/*
 * Binds one short-video entry as a grid cell in a node-based RecyclerView adapter. It loads a
 * thumbnail, shows the checked state and the formatted size, and opens the video in an external
 * player on tap. Tapping the box area forwards to the checkbox, whose handler flips the entry and
 * sets the head's checked state from whether every sibling is checked. The same handler moves the
 * head's selected-size total up or down by the entry's size, then notifies the listener and
 * redraws the adapter. All selection state lives in the shared video and head entities, not in the
 * views.
 */
package com.eldatix.clean.adapter.shortvideo;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.entity.CleanShortVideoInfo;
import com.eldatix.clean.entity.CleanVideoHeadInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.toutiao.R;

import util.AndroidDataPermissionChecker;
import com.eldatix.clean.util.DisplayUtil;
import com.seldeno.next.common.commonutils.ToastUitl;

import java.io.File;

public class CleanVideoGridViewItemProvider extends BaseNodeProvider {
    /**
     * Pixel value of 80dp, set in the constructor; convert passes half of it as both decode width
     * and height, so if 80dp is 240px the thumbnail is requested at 120x120.
     */
    public int imageHeight = 0;

    /**
     * Receives checkNotify after each selection change; it may be null and is checked before use.
     */
    public CleanGridViewExpandableItemAdapter.VideoListEventListener childListEventListener;

    public CleanVideoGridViewItemProvider(CleanGridViewExpandableItemAdapter.VideoListEventListener listener) {
        childListEventListener = listener;
        imageHeight = DisplayUtil.dp2px(CleanAppApplication.getInstance(), 80.0F);
    }

    @Override
    public int getItemViewType() {
        // Type 2 must equal the type the owning adapter reports for video nodes, since the node
        // adapter picks providers by this value.
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_clean_video_pic;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BaseNode o) {
        // The cast relies on the adapter routing only video entries to view type 2.
        CleanShortVideoInfo videoInfo = (CleanShortVideoInfo) o;

        if (videoInfo != null && videoInfo.getUrl() != null) {
            if (AndroidDataPermissionChecker.isPathSAF_Uri(videoInfo.getUrl())) {
            	AndroidDataPermissionChecker.loadImageFile(getContext(), Uri.parse(videoInfo.getUrl()), R.drawable.clean_wxclean_default,R.drawable.clean_wxclean_default, (ImageView)holder.getView(R.id.iv_photo_mouth));
            } else {
                ImageHelper.displayAlbumFileNoAnim((ImageView) holder.getView(R.id.iv_photo_mouth), "file://" + videoInfo.getUrl(), getContext(), imageHeight / 2, imageHeight / 2);
            }
        }
        CheckBox cb_item_check = holder.getView(R.id.cb_item_check);
        // setChecked does not fire the click listener, so restoring a recycled view's state here
        // does not toggle selection.
        cb_item_check.setChecked(videoInfo.isChecked());
        holder.setVisible(R.id.v_item_video_bg, true)
                .setVisible(R.id.rl_wx_video_text, true)
                .setText(R.id.tv_wx_video_text, AppUtil.formetFileSize(videoInfo.getSize(), false));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri uri = AndroidDataPermissionChecker.isPathSAF_Uri(videoInfo.getUrl())
                            ? Uri.parse(videoInfo.getUrl()) : Uri.fromFile(new File(videoInfo.getUrl()));
                    intent.setDataAndType(uri, "video/*");
                    // The read grant lets the receiving player open a content uri it could not
                    // otherwise access.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getContext(), "无法播放该视频", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returning false from the long-click handler leaves the event unconsumed.
        if (Constants.PRIVATE_LOG_CONTROLER) {//日志开关打开时 显示文件路径
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ToastUitl.show(videoInfo.getUrl(), 111);
                    return false;
                }
            });
        }
        // Forwarding a tap to the checkbox makes both the box area and the checkbox run the same
        // toggle handler.
        holder.getView(R.id.rl_item_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.getView(R.id.cb_item_check).performClick();
            }
        });
        holder.getView(R.id.cb_item_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickItemStatusChange(videoInfo, videoInfo.getHeadInfo());
            }
        });
    }

    /**
     * Example: a head at selectSize 500 with a 200-byte entry becomes 700 when the entry is
     * checked, and back to 500 when it is unchecked. The head is dereferenced directly, so every
     * entry must carry a non-null head.
     */
    private void clickItemStatusChange(CleanShortVideoInfo itemInfo, CleanVideoHeadInfo headInfo) {
        itemInfo.setChecked(!itemInfo.isChecked());
        //判断子项是否全部勾选，同步父项勾选
        if (headInfo.getChildNode() != null) {
            boolean allSelect = true;
            for (BaseNode baseNode : headInfo.getChildNode()) {
                // Every child of the head must be a CleanShortVideoInfo, or the cast throws.
                CleanShortVideoInfo appItemDataEntity = (CleanShortVideoInfo) baseNode;
                if (!appItemDataEntity.isChecked()) {
                    allSelect = false;
                    break;
                }
            }
            headInfo.setChecked(allSelect);

            if (itemInfo.isChecked()) {
                headInfo.setSelectSize(headInfo.getSelectSize() + itemInfo.getSize());
            } else {
                headInfo.setSelectSize(headInfo.getSelectSize() - itemInfo.getSize());
            }
            headInfo.setSelectSize(headInfo.getSelectSize());
        }

        if (childListEventListener != null) {
            childListEventListener.checkNotify();
        }
        // A full redraw is used so the head row and the sibling cells all pick up the changed
        // checked state.
        getAdapter().notifyDataSetChanged();
    }
}
