package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.CleanWxPicHeadInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.ImageHelper;
import com.eldatix.clean.view.CleanWxChatListDialog;
import com.eldatix.toutiao.R;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Lists WeChat files (videos 1001, voice 1002, downloads 1003) as rows under age-group headers.
 * A header's check state follows its children, and every change is handed to the dialog to
 * recount.
 */
public class CleanWxListExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_FILE = 0;
    public static final int TYPE_HEAD = 1;
    private final Context mContext;
    private final List<MultiItemEntity> listData;
    private final CleanWxChatListDialog dialog;
    private final int showType;

    public CleanWxListExpandableItemAdapter(Context context, List<MultiItemEntity> data, CleanWxChatListDialog dialog, int showType) {
        super(data);
        mContext = context;
        listData = data;
        this.dialog = dialog;
        this.showType = showType;
        addItemType(TYPE_HEAD, R.layout.clean_wx_pic_header);
        addItemType(TYPE_FILE, R.layout.item_list_apptrash_wechat);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        if (helper.getItemViewType() == TYPE_FILE) {
            final CleanWxClearInfo info = (CleanWxClearInfo) item;
            helper.setGone(R.id.iv_trash_appicon, true).setGone(R.id.tv_file_extension, false);
            if (showType == 1002) {
                helper.setImageResource(R.id.iv_trash_appicon, R.drawable.clean_wechat_audio_icon);
            } else {
                ImageHelper.displayImage((ImageView) helper.getView(R.id.iv_trash_appicon), "file://" + info.getFilePath(),
                        R.drawable.clean_pic_isnot_show, mContext);
            }
            helper.setText(R.id.tv_appname, info.getFileName())
                    .setText(R.id.tv_desc, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(info.getTime()))
                    .setTextColor(R.id.tv_trash_size, info.isChecked() ? mContext.getResources().getColor(R.color.clean_theme_color) : mContext.getResources().getColor(R.color.clean_color_666666))
                    .setText(R.id.tv_trash_size, AppUtil.formetFileSize(info.getSize(), false))
                    .setChecked(R.id.cb_app_check, info.isChecked());
            helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.getView(R.id.cb_app_check).performClick();
                }
            });
            helper.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.setChecked(!info.isChecked());
                    CleanWxPicHeadInfo head = (CleanWxPicHeadInfo) listData.get(getParentPosition(info));
                    boolean allChecked = true;
                    for (CleanWxClearInfo sub : head.getSubItems()) {
                        allChecked &= sub.isChecked();
                    }
                    head.setChecked(allChecked);
                    dialog.setHeadSizeChange();
                    notifyDataSetChanged();
                }
            });
        } else {
            final CleanWxPicHeadInfo head = (CleanWxPicHeadInfo) item;
            helper.setText(R.id.tv_header_name, head.getTitle());
            helper.setImageResource(R.id.iv_wx_pic_expand, head.isExpanded() ? R.drawable.cleanapp_icon_close : R.drawable.cleanapp_icon_expand);
            helper.setChecked(R.id.cb_app_header_check, head.isChecked());
            if (head.getTextColor()) {
                helper.setTextColor(R.id.tv_trash_header_size, Color.parseColor("#00a73c"));
                helper.setText(R.id.tv_trash_header_size, mContext.getString(R.string.clean_music_select) + AppUtil.formetFileSize(head.getSize(), false));
            } else {
                helper.setTextColor(R.id.tv_trash_header_size, Color.parseColor("#999999"));
                helper.setText(R.id.tv_trash_header_size, AppUtil.formetFileSize(head.getSize(), false));
            }
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = helper.getAdapterPosition();
                    if (head.isExpanded()) {
                        collapse(pos);
                    } else {
                        expand(pos);
                    }
                }
            });
            helper.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.getView(R.id.cb_app_header_check).performClick();
                }
            });
            helper.getView(R.id.cb_app_header_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    head.setChecked(!head.isChecked());
                    if (head.getSubItems() != null) {
                        for (CleanWxClearInfo sub : head.getSubItems()) {
                            sub.setChecked(head.isChecked());
                        }
                    }
                    dialog.setHeadSizeChange();
                    notifyDataSetChanged();
                }
            });
        }
    }
}
