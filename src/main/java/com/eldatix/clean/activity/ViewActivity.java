/*
 * Fills a RecyclerView with 100 numbered demo items through a two-type adapter. The item type
 * comes from the index: some rows use a layout whose compliance info view is filled with fixed
 * sample values, and the rest use the app-ad layout with nothing bound.
 */
package com.eldatix.clean.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.view.CleanAdAppComplianceInfoView;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class ViewActivity extends BaseActivity {

    ViewAdapter adapter;


    public class DemoItem implements MultiItemEntity {


        public int index = 0;

        public DemoItem(int index) {
            this.index = index;
        }

        @Override
        public int getItemType() {
            // Indices 1, 5, 9 and so on up to 97 get type 1, which is 25 of the 100 items. Index 0
            // fails the index > 0 test, so it gets type 0 even though 0 % 4 is 0.
            if (index > 0 && index % 4 == 1) {
                return 1;
            }
            return 0;
        }
    }


    public class ViewAdapter extends BaseMultiItemQuickAdapter<DemoItem, BaseViewHolder> {


        public ViewAdapter(List<DemoItem> data) {
            super(data);
            // The type ids here must match the values getItemType returns.
            addItemType(0, R.layout.item_app_ad);
            addItemType(1, R.layout.item_view);
        }

        @Override
        protected void convert(BaseViewHolder helper, DemoItem item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, DemoItem item) {
            // Type 0 rows keep the layout's own content, since nothing is bound for them.
            if (item.getItemType() == 1) {
                CleanAdAppComplianceInfoView appComplianceInfoView = (CleanAdAppComplianceInfoView) helper.getView(R.id.infoView);
                appComplianceInfoView.setAdvertiser(0);
                appComplianceInfoView.setAppName("京东");
                // The index is prepended by string concatenation; for example, index 5 gives a
                // version of 5V18.22.3.
                appComplianceInfoView.setAppVersion(item.index + "V18.22.3");
                appComplianceInfoView.setAuthorName(item.index + "示例开发者");
                appComplianceInfoView.setPermissionsUrl("https://appinfo.gdt.qq.com/permissions?app_id=YOUR_APP_ID");
                appComplianceInfoView.setPrivacyAgreement("https://union.gdtimg.com/img/screenshotPic/5f43ba26a059dae949836220af1dfd29.png");
                appComplianceInfoView.initValue();
            }
        }
    }


    @Override
    public void initViewAndData() {
        RecyclerView listView = (RecyclerView) findViewById(R.id.list_view);
        listView.setLayoutManager(new LinearLayoutManager(this));
        List<DemoItem> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add(new DemoItem(i));
        }
        listView.setAdapter(new ViewAdapter(list));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_view;
    }
}
