/*
 * Full-screen dialog that shows a caller-supplied list of file entries grouped by age, lets the
 * user pick entries, and hands the chosen ones off for deletion. show(...) must be used to open
 * it: it stores the arguments, builds the views, sorts existing files into six age headers in
 * picLists and sets header sizes before showing. The clean button counts checked entries and opens
 * a confirm dialog whose sure callback gathers them into deleteLists and shows DialogWxDelete.
 * When that dialog cancels, mHandler runs reData to drop entries whose files are gone and
 * recompute the headers. On dismiss, deleteLists or a refresh request goes to the host
 * CleanWxClearActivity, and both lists are then set to null.
 */
package com.eldatix.clean.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.activity.CleanWxClearActivity;
import com.eldatix.clean.adapter.CleanWxListExpandableItemAdapter;
import com.eldatix.clean.analytics.EventAnalytics;
import com.eldatix.clean.entity.CleanWxClearInfo;
import com.eldatix.clean.entity.CleanWxPicHeadInfo;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.Logger;
import com.eldatix.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CleanWxChatListDialog extends Dialog implements View.OnClickListener {
    private RecyclerView mRv_wx;
    /**
     * The caller's entries, stored by show and read once by initData.
     */
    List<CleanWxClearInfo> InnerImages;
    /**
     * Top-level rows for the adapter. initData adds only CleanWxPicHeadInfo headers here, each
     * holding its child entries; reData and the sure callback walk this list, and dismiss sets it
     * to null.
     */
    ArrayList<MultiItemEntity> picLists = new ArrayList<>();
    /**
     * Entries confirmed for deletion, filled by the confirm dialog and handed to the host activity
     * in dismiss.
     */
    List<CleanWxClearInfo> deleteLists = new ArrayList<>();
    private Context mContext;
    private Button mBtn_fastclean;
    private RelativeLayout mRl_empty;
    private CleanWxListExpandableItemAdapter mAdapter;
    /**
     * Scratch File reused by reData for existence checks.
     */
    File file;
    private DialogWithTitle mDialog;
    /**
     * Passed unchanged to the adapter.
     */
    private int showType = 0;
    String titleName;
    String attentionText;

    /**
     * The layout is inflated here so initView can find its views when show(...) runs.
     */
    public CleanWxChatListDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.clean_wx_chat_pic_dialog);
        setCanceledOnTouchOutside(false);
        mContext = context;
    }

    /**
     * The fields are set before initView because it writes titleName and attentionText into the
     * views. initData must run before setHeadSizeChange, which reads the picLists that initData
     * fills.
     */
    public void show(List<CleanWxClearInfo> images, String titleName, String attentionText, int showType) {
        InnerImages = images;
        this.titleName = titleName;
        this.attentionText = attentionText;
        this.showType = showType;
        initView();
        initData();
        setHeadSizeChange();
        show();
    }

    private void initView() {
        TextView textView = (TextView) findViewById(com.seldeno.next.R.id.tv_title);
        textView.setText(titleName);
        ((TextView) findViewById(R.id.tv_wx_attention)).setText(attentionText);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rl_back);
        relativeLayout.setOnClickListener(this);
        mRv_wx = (RecyclerView) findViewById(R.id.rv_wx);
        mBtn_fastclean = (Button) findViewById(R.id.btn_fastclean);
        ((TextView)findViewById(R.id.tv_btn_text)).setText(mContext.getString(R.string.clean_finish_clean));
        mBtn_fastclean.setOnClickListener(this);
        mRl_empty = (RelativeLayout) findViewById(R.id.rl_big_empty);

    }

    private void initData() {

        // Six age headers, filled below and added to picLists only if non-empty.
        CleanWxPicHeadInfo week = new CleanWxPicHeadInfo(CleanAppApplication.getInstance().getString(R.string.clean_wechat_week));
        CleanWxPicHeadInfo month = new CleanWxPicHeadInfo(CleanAppApplication.getInstance().getString(R.string.clean_wechat_whtin_month));
        CleanWxPicHeadInfo threeMonth = new CleanWxPicHeadInfo(CleanAppApplication.getInstance().getString(R.string.clean_wechat_three_month));
        CleanWxPicHeadInfo sixMonth = new CleanWxPicHeadInfo(CleanAppApplication.getInstance().getString(R.string.clean_wechat_six_month));
        CleanWxPicHeadInfo oneYear = new CleanWxPicHeadInfo(CleanAppApplication.getInstance().getString(R.string.clean_wechat_one_year));
        CleanWxPicHeadInfo more = new CleanWxPicHeadInfo(CleanAppApplication.getInstance().getString(R.string.clean_wechat_more_than_year));
        long now = System.currentTimeMillis();
        long weekSize = 0;
        long monthSize = 0;
        long threeSize = 0;
        long sixSize = 0;
        long oneSize = 0;
        long moreSize = 0;
        // A header starts checked and becomes unchecked as soon as one of its children is
        // unchecked.
        boolean weekChecked = true;
        boolean monthChecked = true;
        boolean threeChecked = true;
        boolean sixChecked = true;
        boolean oneChecked = true;
        boolean moreChecked = true;

        // group existing files by their age
        for (CleanWxClearInfo path : InnerImages) {
            // Null entries, and entries whose file no longer exists, are left out of every group.
            if (path == null) {
                continue;
            }

            File file1 = new File(path.getFilePath());
            if (!file1.exists()) {
                continue;
            }

            // Buckets are tested newest first, with strict upper bounds of 7, 30, 90, 180 and 360
            // days. Example: a file 10 days old has an age of 864,000,000 ms, not below
            // 604,800,000 (7 days) but below 2,592,000,000 (30 days), so it joins month. A future
            // timestamp gives a negative age and lands in week. The L suffix keeps the products in
            // long: 360 days is 31,104,000,000 ms, beyond int's 2,147,483,647.
            if (now - path.getTime() < 7L * 24 * 60 * 60 * 1000) {
                if (!path.isChecked()) {
                    weekChecked = false;
                }
                weekSize = weekSize + path.getSize();
                week.addSubItem(path);
            } else if (now - path.getTime() < 30L * 24 * 60 * 60 * 1000) {
                if (!path.isChecked()) {
                    monthChecked = false;
                }
                monthSize = monthSize + path.getSize();
                month.addSubItem(path);
            } else if (now - path.getTime() < 90L * 24 * 60 * 60 * 1000) {
                if (!path.isChecked()) {
                    threeChecked = false;
                }
                threeSize = threeSize + path.getSize();
                threeMonth.addSubItem(path);

            } else if (now - path.getTime() < 180L * 24 * 60 * 60 * 1000) {
                if (!path.isChecked()) {
                    sixChecked = false;
                }
                sixSize = sixSize + path.getSize();
                sixMonth.addSubItem(path);

            } else if (now - path.getTime() < 360L * 24 * 60 * 60 * 1000) {
                if (!path.isChecked()) {
                    oneChecked = false;
                }
                oneSize = oneSize + path.getSize();
                oneYear.addSubItem(path);
            } else {
                if (!path.isChecked()) {
                    moreChecked = false;
                }
                moreSize = moreSize + path.getSize();
                more.addSubItem(path);
            }
        }

        // These totals count every child, checked or not. setHeadSizeChange later replaces them
        // with the checked total when any child is checked.
        week.setSize(weekSize);
        week.setChecked(weekChecked);
        month.setSize(monthSize);
        month.setChecked(monthChecked);
        threeMonth.setSize(threeSize);
        threeMonth.setChecked(threeChecked);
        sixMonth.setSize(sixSize);
        sixMonth.setChecked(sixChecked);
        oneYear.setSize(oneSize);
        oneYear.setChecked(oneChecked);
        more.setSize(moreSize);
        more.setChecked(moreChecked);


        // Empty headers are dropped, so picLists holds zero to six headers, newest group first.
        if (week.getSubItems() != null && week.getSubItems().size() > 0) {
            picLists.add(week);
        }

        if (month.getSubItems() != null && month.getSubItems().size() > 0) {
            picLists.add(month);
        }
        if (threeMonth.getSubItems() != null && threeMonth.getSubItems().size() > 0) {
            picLists.add(threeMonth);
        }
        if (sixMonth.getSubItems() != null && sixMonth.getSubItems().size() > 0) {
            picLists.add(sixMonth);
        }
        if (oneYear.getSubItems() != null && oneYear.getSubItems().size() > 0) {
            picLists.add(oneYear);
        }

        if (more.getSubItems() != null && more.getSubItems().size() > 0) {
            picLists.add(more);
        }

        // The adapter receives the picLists field itself and this dialog.
        mAdapter = new CleanWxListExpandableItemAdapter(mContext, picLists, this, showType);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1);
        // With a span count of 1 every row already fills the width; type 1 (header) rows are given
        // the full span count explicitly and all others 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                int type = mAdapter.getItemViewType(position);
                if (type == 1) {
                    spanCount = gridLayoutManager.getSpanCount();
                } else {
                    spanCount = 1;
                }
                return spanCount;
            }
        });

        mRv_wx.setAdapter(mAdapter);
        mRv_wx.setLayoutManager(gridLayoutManager);
        // Expands the first row's group so its children appear when the dialog shows.
        mAdapter.expand(0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                dismiss();
                break;
            case R.id.btn_fastclean:
                // The analytics event is chosen by matching the title text; any other title sends
                // no event.
                if ("微信小视频".equals(titleName)) {
                    EventAnalytics.onEvent(mContext, "click_chatvideo");
                } else if ("聊天语音".equals(titleName)) {
                    EventAnalytics.onEvent(mContext, "click_chatvoice");
                } else if ("下载文件".equals(titleName)) {
                    EventAnalytics.onEvent(mContext, "click_downloadfile");
                }
                // Counts checked children across all headers; the count goes into the confirm
                // dialog's text.
                int number=0;
                for (MultiItemEntity info : picLists) {
                    if (info instanceof CleanWxPicHeadInfo) {
                        CleanWxPicHeadInfo headInfo = (CleanWxPicHeadInfo) info;
                        if (headInfo.getSubItems() != null) {
                            for (CleanWxClearInfo childNode : headInfo.getSubItems()) {
                                if(childNode.isChecked()){
                                    number++;
                                }
                            }
                        }
                    }
                }
                // With nothing checked, a toast asks the user to choose and names the title.
                if(number>0){
                    showDeleteDialog(number);
                }else{
                    Toast.makeText(mContext, mContext.getString(R.string.choose_needs_clean)+titleName, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void dismiss() {
        // Results go back only when the context resolves to CleanWxClearActivity: the confirmed
        // deletions if there are any, otherwise a request to reload its data.
        if (AppUtil.getActivity(mContext) instanceof CleanWxClearActivity) {
            if (deleteLists != null && deleteLists.size() > 0) {
                ((CleanWxClearActivity) mContext).deleteFiles(deleteLists);
            } else {

                ((CleanWxClearActivity) mContext).reData();

            }
        }

        // The lists are set to null after being handed off, so reData and setHeadSizeChange treat
        // the dialog as empty from here on.
        picLists = null;

        deleteLists = null;

        super.dismiss();
    }

    /**
     * The confirm dialog is built once and reused. Later calls only rewrite its content with the
     * new count and keep the title and button text from the first call.
     */
    private void showDeleteDialog(int number) {
        if (mDialog == null) {
            mDialog = new DialogWithTitle(mContext, new DialogWithTitle.DialogListener() {

                // Collects the checked children of every header row into deleteLists and passes
                // that list to DialogWxDelete.
                @Override
                public void sure() {
                    Logger.i(Logger.TAG, "devlog", "CleanWxChatPicDialog---sure  000");
                    for (int i = 0; i < picLists.size(); i++) {
                        if (picLists.get(i).getItemType() == 1) {
                            CleanWxPicHeadInfo item = (CleanWxPicHeadInfo) picLists.get(i);
                            if (item.getSubItems() != null) {
                                for (int j = 0; j < item.getSubItems().size(); j++) {
                                    if (item.getSubItems().get(j).isChecked()) {
                                        deleteLists.add(item.getSubItems().get(j));
                                    }
                                }
                            }
                        }
                    }
                    new DialogWxDelete(mContext, new DialogWxDelete.DialogListener() {
                        @Override
                        public void cancel() {
                            // Handled by mHandler as message 2, which prunes the rows with reData
                            // and then refreshes the adapter.
                            mHandler.sendEmptyMessage(2);
                        }

                    }).show(deleteLists);
                }

                // Declining leaves the selection unchanged.
                @Override
                public void cancel() {

                }
            });
            mDialog.setDialogTitle(mContext.getString(R.string.clean_delete)+titleName);
            // Example: with 3 checked entries, the content is delete_item_content formatted with
            // "3", followed by the title, then delete_item_content_last.
            mDialog.setDialogContent(String.format(mContext.getString(R.string.delete_item_content),number+"")+titleName+ mContext.getString(R.string.delete_item_content_last));
            mDialog.setBtnSureText(mContext.getString(R.string.clean_delete));
            mDialog.setCanceledOnTouchOutside(true);
        }else {
            mDialog.setDialogContent(String.format(mContext.getString(R.string.delete_item_content),number+"")+titleName+ mContext.getString(R.string.delete_item_content_last));
        }
        mDialog.show();

    }

    /**
     * Created during construction, so it binds to the constructing thread's looper and messages
     * run there. Message 1 only refreshes the adapter; message 2 prunes with reData first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    reData();
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * Prunes rows whose files were removed and recomputes each remaining header's checked state
     * and displayed size.
     */
    public void reData() {
        // A null or empty list only reveals the empty view.
        if (picLists == null || picLists.size() == 0) {
            mRl_empty.setVisibility(View.VISIBLE);
            return;
        }


        // After each removal the index steps back one, so the element shifted into that slot is
        // not skipped; the same applies to j below.
        for (int i = 0; i < picLists.size(); i++) {
            if (picLists.get(i).getItemType() == 1) {
                CleanWxPicHeadInfo item = (CleanWxPicHeadInfo) picLists.get(i);
                if (item == null || item.getSubItems() == null || item.getSubItems().size() <= 0) {
                    picLists.remove(i);
                    mAdapter.notifyItemRemoved(i);
                    i--;
                } else {
                    long childSize = 0;
                    boolean childChecked = true;
                    long childCheckedSize = 0;
                    for (int j = 0; j < item.getSubItems().size(); j++) {
                        file = new File(item.getSubItems().get(j).getFilePath());
                        if (!file.exists()) {
                            item.getSubItems().remove(j);
                            --j;
                        } else {
                            childSize += item.getSubItems().get(j).getSize();

                            if (!item.getSubItems().get(j).isChecked()) {
                                childChecked = false;
                            } else {
                                childCheckedSize += item.getSubItems().get(j).getSize();
                            }
                        }
                    }

                    {
                        // A header whose children were all deleted is removed together with its
                        // row.
                        if (item.getSubItems().size() == 0) {
                            picLists.remove(i);
                            mAdapter.notifyItemRemoved(i);


                            i--;
                        } else {
                            // Set to checked only if every remaining child is checked.
                            item.setChecked(childChecked);
                            // When anything is checked, the header shows the checked total in its
                            // highlighted color; otherwise it shows the total of all remaining
                            // children. Example: children of 3 MB checked and 2 MB unchecked give
                            // size 3 MB, color flag true and checked false.
                            if (childCheckedSize > 0) {
                                if (childChecked) {
                                    item.setChecked(true);
                                }
                                item.setSize(childCheckedSize);
                                item.setTextColor(true);
                            } else {
                                item.setSize(childSize);
                                item.setTextColor(false);
                            }
                        }
                    }
                }

            } else if (picLists.get(i).getItemType() == 0) {
                CleanWxClearInfo child = (CleanWxClearInfo) picLists.get(i);
                file = new File(child.getFilePath());
                if (!file.exists()) {
                    picLists.remove(i);
                    mAdapter.notifyItemRemoved(i);

                    i--;
                }

            }
        }
        // A full refresh follows the per-row removal notices so that changed header sizes and
        // checks are redrawn.
        mAdapter.notifyDataSetChanged();

        // Checked again because pruning can empty the list.
        if (picLists == null || picLists.size() == 0) {
            mRl_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Uses the same size and color rule as reData, but without checking that the files exist. It
     * can only set a header checked, never clear it, so an unchecked state set by initData stays.
     */
    public void setHeadSizeChange() {
        if (picLists == null || picLists.size() == 0) {
            mRl_empty.setVisibility(View.VISIBLE);
            return;
        }

        for (MultiItemEntity node : picLists) {
            // Only header rows are recomputed.
            if (node.getItemType() == 1) {
                CleanWxPicHeadInfo headerNode = (CleanWxPicHeadInfo) node;
                long childCheckedSize = 0;
                long childSize = 0;
                boolean childChecked = true;
                if (headerNode.getSubItems() != null) {
                    for (CleanWxClearInfo childNode : headerNode.getSubItems()) {
                        childSize += childNode.getSize();
                        if (childNode.isChecked()) {
                            childCheckedSize += childNode.getSize();
                        } else {
                            childChecked = false;
                        }
                    }
                    if (childCheckedSize > 0) {
                        if (childChecked) {
                            headerNode.setChecked(true);
                        }
                        headerNode.setSize(childCheckedSize);
                        headerNode.setTextColor(true);
                    } else {
                        headerNode.setSize(childSize);
                        headerNode.setTextColor(false);
                    }
                }
            }
        }
    }
}
