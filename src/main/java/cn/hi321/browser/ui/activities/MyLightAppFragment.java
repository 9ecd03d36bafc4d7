/*
 * Shows the user's light apps from AppConfig in a ListView and opens a tapped item's detail page
 * through the host activity. initView wires the list and its click handler, and loadData later
 * fills it, so updateColumnItem has no effect before loadData has run.
 */
package cn.hi321.browser.ui.activities;

import cn.hi321.browser.R;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.hi321.browser.AppConfig;
import cn.hi321.browser.adapter.LightAppAdapter;
import cn.hi321.browser.utils.NoFastClickUtil;

import com.eldatix.toutiao.pojo.ColumnItem;

import java.util.List;

public class MyLightAppFragment extends LazyFragment {
    private LightAppAdapter adapter;
    private ListView listView;
    private List<ColumnItem> myLightApps;
    @Override
    public final int getContentViewId() {
        return R.layout.fragment_my_light_app;
    }
    
    /**
     * 根据ColumnItem更新item
     * @param item
     */
    public final void updateColumnItem(ColumnItem item) {
        // adapter is still null until loadData runs, so an update that arrives earlier is dropped,
        // not kept for later.
        if(adapter != null) {
            adapter.updateItem(item);
        }
    }
    
    @Override
    public final void initView() {
        listView = (ListView) findView(R.id.my_light_app_lv);
        
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Quick repeat taps are ignored; the cast requires the host activity to be a
                // BorwserBaseFragmentActivity, or a ClassCastException is thrown.
                if (!NoFastClickUtil.isFastDoubleClick()) {
                    ((BorwserBaseFragmentActivity)getActivity()).openDetailPage((ColumnItem) parent.getItemAtPosition(position));
                }
            }
        });
    }
    
    @Override
    protected final void loadData() {
        myLightApps = AppConfig.getInstance().getMyLightApp();
        adapter = new LightAppAdapter(getActivity(), myLightApps, 2);
        listView.setAdapter(adapter);
    }
}
