package com.eldatix.clean.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldatix.clean.db.bean.AntivirusExtEntity;
import com.eldatix.toutiao.R;

import java.util.List;

/**
 * The risky apps the antivirus scan found: icon, name, package and whether the user chose it for uninstalling.
 */
public class AntivirusAdapter extends BaseQuickAdapter<AntivirusExtEntity, BaseViewHolder> {

    public AntivirusAdapter(int layoutResId, List<AntivirusExtEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AntivirusExtEntity item) {
        helper.setImageDrawable(R.id.iv_antivirus_icon, item.getDrawable())
                .setText(R.id.tv_antivirus_name, item.getProdName())
                .setText(R.id.tv_antivirus_package, item.getProdPackageName())
                .setChecked(R.id.cb_antivirus_check, item.isSelected());
    }
}
