/*
 * Binds each residue file entry to a list row: the file name and formatted size, then either the
 * file's last-modified time or the app it came from, the check state, and an icon chosen from the
 * file. Taps on the checkbox frame are registered as child clicks, so selection changes are left
 * to whoever listens to the adapter.
 */
package com.eldatix.clean.residue;


import android.widget.CheckBox;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.util.AppUtil;
import com.eldatix.clean.util.FileUtils;
import com.eldatix.toutiao.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

public class CleanResidueDetailAdapter extends BaseQuickAdapter<CleanResidueChildInfo, BaseViewHolder> {

    /**
     * Read on every bind, so changing it after construction takes effect on the next refresh; true
     * puts the modification time in the source slot, false puts the owning app.
     */
    public boolean showModifiedDate;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public CleanResidueDetailAdapter(List<CleanResidueChildInfo> data, boolean showModifiedDate) {
        super(R.layout.item_residue_detail, data);
        this.showModifiedDate = showModifiedDate;
    }



    /**
     * Lets a caller supply its own row layout, which must still hold every view id bindInfo looks
     * up, including the icon id from the other R class.
     */
    public CleanResidueDetailAdapter(int layoutResId, List< CleanResidueChildInfo> data,boolean showModifiedDate) {
        super(layoutResId, data);
        this.showModifiedDate = showModifiedDate;
    }

    @Override
    protected void convert(BaseViewHolder helper, CleanResidueChildInfo item) {
        // All binding lives in bindInfo, so a subclass changes the row by overriding that method.
        bindInfo(helper, item);
    }

    protected void bindInfo(BaseViewHolder helper, CleanResidueChildInfo item) {
        // A null item leaves the recycled row showing whatever it was last bound to.
        if (item != null) {
            File f = new File(item.path);

            helper.setText(R.id.tv_file_name, f.getName())
                    .setText(R.id.tv_size, AppUtil.formetSizeThreeNumber(item.size));
            if (showModifiedDate) {
                // lastModified returns 0 for a missing file, so the row shows the epoch in the
                // device time zone rather than failing.
                helper.setText(R.id.tv_source, dateFormat.format(f.lastModified()));
            } else {
                helper.setText(R.id.tv_source, "来自" + item.source);
            }
            ((CheckBox) helper.getView(R.id.cb_item_check_1)).setChecked(item.checked);
            // The checkbox is only set from item.checked; toggling it means changing the item in
            // the child-click handler and rebinding the row.
            helper.addOnClickListener(R.id.fl_checkbox);
            // This icon id comes from the com.seldeno.next R class, not the app's own R.
            FileUtils.showIconByFile((ImageView) helper.getView(com.seldeno.next.R.id.icon), f);
        }
    }
}
