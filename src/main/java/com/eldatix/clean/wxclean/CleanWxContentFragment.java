package com.eldatix.clean.wxclean;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.controler.DismissCallback;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxFourItemInfo;
import com.eldatix.clean.entity.CleanWxHeadInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.fragment.BaseFragment;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the files of one WeChat category by day, four to a row, with a check box on each file and each day. The
 * bottom bar shows what is chosen and deletes it (after a confirm dialog when asked to), or copies the chosen
 * pictures and videos to the photo album. After a delete the category's totals are updated and the host is told.
 */
public class CleanWxContentFragment extends BaseFragment implements View.OnClickListener {
    private CleanWxEasyInfo info;
    private String subTitle = "";
    private String headTitle = "";
    private String typeString = "";
    private String typeUnit = "";
    private String shenCeFun = "";
    private boolean showDeleteDialog;
    private boolean showCopyButton;
    private boolean videoEnable;
    private boolean visible;
    private DismissCallback totalNumChangedListener;
    private final List<Object> rows = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView tvSelected;
    private Button btnDelete;

    public void setFragmentList(CleanWxEasyInfo info) {
        this.info = info;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setHeadTitle(String headTitle) {
        this.headTitle = headTitle;
    }

    public void setTypeString(String typeString) {
        this.typeString = typeString;
    }

    public void setTypeUnit(String typeUnit) {
        this.typeUnit = typeUnit;
    }

    /** The page name sent with this list's analytics. */
    public void setShenCeFun(String shenCeFun) {
        this.shenCeFun = shenCeFun;
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void setShowCopyButton(boolean showCopyButton) {
        this.showCopyButton = showCopyButton;
    }

    /** With true a tap on a file opens it in a player. */
    public void setVideoEnable(boolean videoEnable) {
        this.videoEnable = videoEnable;
    }

    /** Whether this list is the page shown; only a shown page refreshes when it resumes. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTotalNumChangedListener(DismissCallback listener) {
        this.totalNumChangedListener = listener;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_wx_content_list;
    }

    @Override
    public void initView() {
        TextView tvHead = obtainView(R.id.tv_wx_content_head);
        tvHead.setText(headTitle.isEmpty() ? subTitle : headTitle);
        tvSelected = obtainView(R.id.tv_wx_content_selected);
        btnDelete = obtainView(R.id.btn_wx_content_delete);
        btnDelete.setOnClickListener(this);
        Button btnCopy = obtainView(R.id.btn_wx_content_copy);
        btnCopy.setVisibility(showCopyButton ? View.VISIBLE : View.GONE);
        btnCopy.setOnClickListener(this);
        RecyclerView recyclerView = obtainView(R.id.rv_wx_content);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return rows.get(position) instanceof CleanWxHeadInfo ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        adapter = new ContentAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (visible && adapter != null) {
            refresh();
        }
    }

    @Override
    protected void lazyLoad() {
        if (adapter != null) {
            refresh();
        }
    }

    @Override
    public void refresh() {
        rows.clear();
        if (info != null) {
            for (MultiItemEntity entity : info.getList()) {
                if (entity instanceof CleanWxHeadInfo) {
                    rows.add(entity);
                    for (CleanWxFourItemInfo row : ((CleanWxHeadInfo) entity).getSubItems()) {
                        rows.addAll(row.getFourItem());
                    }
                }
            }
        }
        adapter.notifyDataSetChanged();
        showSelection();
    }

    private List<CleanWxItemInfo> checkedItems() {
        return info == null ? new ArrayList<CleanWxItemInfo>() : new WxEasyCleanHelper().checkDeleteList(info);
    }

    private void showSelection() {
        long size = 0;
        List<CleanWxItemInfo> checked = checkedItems();
        for (CleanWxItemInfo item : checked) {
            size += item.getFileSize();
        }
        tvSelected.setText(checked.size() + typeUnit + typeString + "  " + Formatter.formatFileSize(getActivity(), size));
        btnDelete.setEnabled(!checked.isEmpty());
        if (info != null) {
            info.setSelectNum(checked.size());
            info.setSelectSize(size);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_wx_content_delete) {
            if (showDeleteDialog) {
                CleanWxDeleteDialog dialog = new CleanWxDeleteDialog(getActivity(), new CleanWxDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        deleteChecked();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.setDialogTitle(getString(R.string.clean_delete) + subTitle);
                dialog.setDialogContent(tvSelected.getText());
                dialog.show();
            } else {
                deleteChecked();
            }
        } else if (v.getId() == R.id.btn_wx_content_copy) {
            copyChecked();
        }
    }

    /** Deletes the chosen files and drops them, and any emptied day, from the category; the open WeChat screens redraw their counts. */
    void deleteChecked() {
        for (CleanWxItemInfo item : checkedItems()) {
            WxEasyCleanHelper.deleteFileWithTemp(item, shenCeFun);
        }
        int totalNum = 0;
        long totalSize = 0;
        Iterator<MultiItemEntity> heads = info.getList().iterator();
        while (heads.hasNext()) {
            MultiItemEntity entity = heads.next();
            if (!(entity instanceof CleanWxHeadInfo)) {
                continue;
            }
            List<CleanWxItemInfo> kept = new ArrayList<>();
            for (CleanWxFourItemInfo row : ((CleanWxHeadInfo) entity).getSubItems()) {
                for (CleanWxItemInfo item : row.getFourItem()) {
                    if (!item.isChecked()) {
                        kept.add(item);
                    }
                }
            }
            List<CleanWxFourItemInfo> rowsOfDay = ((CleanWxHeadInfo) entity).getSubItems();
            rowsOfDay.clear();
            for (int i = 0; i < kept.size(); i += 4) {
                CleanWxFourItemInfo row = new CleanWxFourItemInfo();
                row.getFourItem().addAll(kept.subList(i, Math.min(kept.size(), i + 4)));
                rowsOfDay.add(row);
            }
            if (kept.isEmpty()) {
                heads.remove();
            }
            totalNum += kept.size();
            for (CleanWxItemInfo item : kept) {
                totalSize += item.getFileSize();
            }
        }
        info.setTotalNum(totalNum);
        info.setTotalSize(totalSize);
        refresh();
        CleanAppApplication.getInstance().sendBroadcast(new Intent().setAction(WxNotifyRefrshReceiver.REFRESH_ACTION));
        if (totalNumChangedListener != null) {
            totalNumChangedListener.dismiss(-1);
        }
    }

    /** Copies the chosen files into the photo album folder. */
    private void copyChecked() {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "WeiXinExport");
        album.mkdirs();
        for (CleanWxItemInfo item : checkedItems()) {
            File from = new File(item.getFilePath());
            File to = new File(album, from.getName());
            boolean opened = false;
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                opened = true;
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (opened) {
                    to.delete();
                }
                Toast.makeText(getActivity(), "导出失败：" + from.getName(), Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }

    private class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof CleanWxHeadInfo ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.item_wx_content_head : R.layout.item_wx_content_file, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Object row = rows.get(position);
            final CheckBox cb = (CheckBox) holder.itemView.findViewById(R.id.cb_wx_content_check);
            if (row instanceof CleanWxHeadInfo) {
                final CleanWxHeadInfo head = (CleanWxHeadInfo) row;
                int n = 0;
                for (CleanWxFourItemInfo r : head.getSubItems()) {
                    n += r.getFourItem().size();
                }
                ((TextView) holder.itemView.findViewById(R.id.tv_wx_content_day)).setText(n + typeUnit);
                cb.setChecked(head.isChecked());
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        head.setChecked(cb.isChecked());
                        for (CleanWxFourItemInfo r : head.getSubItems()) {
                            for (CleanWxItemInfo item : r.getFourItem()) {
                                item.setChecked(cb.isChecked());
                            }
                        }
                        notifyDataSetChanged();
                        showSelection();
                    }
                });
            } else {
                final CleanWxItemInfo item = (CleanWxItemInfo) row;
                ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv_wx_content_file);
                Glide.with(iv.getContext()).load(new File(item.getFilePath())).placeholder(R.drawable.clean_wxclean_default).into(iv);
                cb.setChecked(item.isChecked());
                cb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setChecked(cb.isChecked());
                        WxEasyCleanHelper.mergFilter2Main(info);
                        notifyDataSetChanged();
                        showSelection();
                    }
                });
            }
        }
    }
}
