/*
 * Binds each CleanWxClearInfo item to a row of the item_list_apptrash_wechat layout through
 * BaseQuickAdapter. Each row shows an icon or a colored file-extension badge, the file name, a
 * formatted date, the size and a checkbox. convert picks the icon path: a fixed audio icon for two
 * types, the APK's own icon for .apk files, or a Glide thumbnail while isPicLoadFaile is true. Any
 * other file goes to glideLoadFailed, which swaps the icon for the extension badge. Checking a row
 * writes the state back into the item object, rebinds that row and reports the position to the
 * CheckChangeListener.
 */
package com.eldatix.clean.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.controler.CheckChangeListener;
import com.eldatix.clean.controler.DismissListener;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Constants;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CleanWxpicListExpandableItemListAdapter extends BaseQuickAdapter<CleanWxClearInfo, BaseViewHolder> {

    List<CleanWxClearInfo> listData;
    private Context mContext;
    DismissListener iDismiss;
    int who;

    /**
     * Receives the layout position after each checkbox toggle; when null, a toggle only updates
     * the item and rebinds the row.
     */
    CheckChangeListener iClick;

    public CleanWxpicListExpandableItemListAdapter(Context context,
                                           List<CleanWxClearInfo> list, int who, CheckChangeListener iClick,DismissListener iDismiss) {
        super(R.layout.item_list_apptrash_wechat, list);
        mContext = context;
        listData = list;
        this.who = who;
        this.iClick = iClick;
        this.iDismiss = iDismiss;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CleanWxClearInfo info) {
        // types 15 and 111 always show the audio icon
        if (info.getType() == 15||info.getType() == 111){
            // BaseViewHolder.setGone(id, true) makes the view visible and false hides it, so the
            // icon is shown and the extension badge hidden here; glideLoadFailed does the reverse.
            holder.setGone(R.id.iv_trash_appicon, true).setGone(R.id.tv_file_extension, false);
            holder.setImageResource(R.id.iv_trash_appicon, R.drawable.clean_wechat_audio_icon);
        }else {
            holder.setGone(R.id.iv_trash_appicon, true).setGone(R.id.tv_file_extension, false);
            if (info.getFilePath().endsWith(".apk")) {
                ImageView view = holder.getView(R.id.iv_trash_appicon);
                view.setImageDrawable(FileUtils.getAppIcon(mContext, info.getFilePath()));
            } else if (info.isPicLoadFaile()) {
                // When Glide reports a failed load, the flag is cleared, so later binds of the
                // same item skip Glide and go straight to the extension badge instead of trying
                // the file again.
                try {
                    Glide.with(mContext).load("file://" + info.getFilePath()).dontAnimate().into(new GlideDrawableImageViewTarget((ImageView) holder.getView(R.id.iv_trash_appicon)) {
                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            info.setPicLoadFaile(false);
                            glideLoadFailed(holder, info);
                        }
                    });
                } catch (Exception e) {

                }
            }else {
                glideLoadFailed(holder, info);}
        }
        // The row date comes from getDate, while the debug long-press toast below formats getTime.
        holder.setText(R.id.tv_appname, info.getFileName())
                .setText(R.id.tv_desc, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(info.getDate()))
                .setTextColor(R.id.tv_trash_size, info.isChecked() ? mContext.getResources().getColor(R.color.clean_theme_color) : mContext.getResources().getColor(R.color.clean_color_666666))
                .setText(R.id.tv_trash_size, AppUtil.formetFileSize(info.getSize(), false))
                .setChecked(R.id.cb_app_check, info.isChecked());

        // Tapping anywhere in the checkbox area forwards to the checkbox, which toggles itself and
        // then runs its own listener, so both taps share one update route.
        holder.getView(R.id.rlt_checkbxoarea).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getView(R.id.cb_app_check).performClick();

            }
        });

        // Listeners are set again on every bind because holders are recycled and each closure must
        // capture the item bound now. When onClick runs the CheckBox has already toggled, so
        // isChecked returns the new state.
        holder.getView(R.id.cb_app_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean check = ((CheckBox) holder.getView(R.id.cb_app_check)).isChecked();
                info.setChecked(check);
                notifyItemChanged(holder.getLayoutPosition());
                if (iClick != null) {
                    iClick.click(holder.getLayoutPosition());
                }
            }
        });

        // The long press is registered only when Constants.PRIVATE_LOG_CONTROLER is true; it
        // toasts the full path and creation time and returns false so the press is not consumed.
        if (Constants.PRIVATE_LOG_CONTROLER){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    String st1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(info.getTime()));
                    Toast.makeText(mContext, info.getFilePath()+"  创建时间  "+st1,Toast.LENGTH_SHORT).show();
                    return false;
                }
            });
        }
    }

    /**
     * Hides the icon, shows the extension badge and colors the badge background by extension:
     * first the audio and video list, then doc, pdf, ppt, xls and txt, else a default color with
     * "?". Matching uses contains, so the first group that matches wins; "report.docx" yields
     * "docx" and the doc color. The badge background must be a GradientDrawable for the cast to
     * succeed.
     */
    private void glideLoadFailed(BaseViewHolder holder, CleanWxClearInfo info) {
        holder.setGone(R.id.iv_trash_appicon, false).setGone(R.id.tv_file_extension, true);
        GradientDrawable fileMark = (GradientDrawable) holder.getView(R.id.tv_file_extension).getBackground();
        // A file name without any dot gets the "?" badge in the default color.
        if (!info.getFileName().contains(".") || info.getFileName().length() <= info.getFileName().lastIndexOf(".")) {
            holder.setText(R.id.tv_file_extension, "?");
            fileMark.setColor(mContext.getResources().getColor(R.color.color_default));
        } else {
            // Takes the text after the last dot, e.g. "a.b.pdf" gives "pdf"; a name ending in a
            // dot gives an empty string, which the next check turns into "?".
            String extension = info.getFileName().substring(info.getFileName().lastIndexOf(".") + 1, info.getFileName().length());
            if (!TextUtils.isEmpty(extension)) {
                holder.setText(R.id.tv_file_extension, extension);
                if (extension.contains("mp3") || extension.contains("ape") || extension.contains("flac")
                        || extension.contains("wav") || extension.contains("wma") || extension.contains("amr")
                        || extension.contains("rm") || extension.contains("rmvb") || extension.contains("mwv")
                        || extension.contains("avi") || extension.contains("3gp")
                        || extension.contains("flv") || extension.contains("mp4") || extension.contains("mov")
                        || extension.contains("amv")) {
                    fileMark.setColor(mContext.getResources().getColor(R.color.color_music));
                } else if (extension.contains("doc")) {
                    fileMark.setColor(mContext.getResources().getColor(R.color.clean_doc));
                } else if (extension.contains("pdf")) {
                    fileMark.setColor(mContext.getResources().getColor(R.color.clean_pdf));
                } else if (extension.contains("ppt")) {
                    fileMark.setColor(mContext.getResources().getColor(R.color.clean_ppt));
                } else if (extension.contains("xls")) {
                    fileMark.setColor(mContext.getResources().getColor(R.color.clean_xls));
                } else if (extension.contains("txt")) {
                    fileMark.setColor(mContext.getResources().getColor(R.color.clean_txt));
                } else {
                    // The extension text set above is replaced by "?" when no color group matches,
                    // e.g. "html".
                    holder.setText(R.id.tv_file_extension, "?");
                    fileMark.setColor(mContext.getResources().getColor(R.color.color_default));
                }
            } else {
                holder.setText(R.id.tv_file_extension, "?");
                fileMark.setColor(mContext.getResources().getColor(R.color.color_default));
            }
        }
    }


}
