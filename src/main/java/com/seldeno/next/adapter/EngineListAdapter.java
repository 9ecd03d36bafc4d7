/*
 * Lists search engines in a popup, one layout per row. Each row shows an icon, a name and a
 * checkbox that is checked when its sort value equals the selected engine's sort. Tapping another
 * row moves the check with an animation, records the choice in EngineRegistry and asks the popup
 * manager to close after 600 ms. selectedEngine must not be null, because every bind and tap
 * compares against its sort.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.view.View;

import com.seldeno.next.R;
import com.seldeno.next.bean.EngineListBean;
import com.seldeno.next.common.commonwidget.SmoothCheckBox;
import com.seldeno.next.irecyclerview.universaladapter.ViewHolderHelper;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemRecycleViewAdapter;
import com.seldeno.next.irecyclerview.universaladapter.recyclerview.MultiItemTypeSupport;
import com.seldeno.next.search.searcher.server.engine.config.EngineRegistry;
import com.seldeno.next.search.searcher.server.engine.popup.EnginePopupManager;

import java.util.List;

/**
 * 引擎列表适配器
 */
public class EngineListAdapter extends MultiItemRecycleViewAdapter<EngineListBean.EngineBean> {
    /**
     * The engine currently chosen; compared by sort value rather than by identity.
     */
    private EngineListBean.EngineBean selectedEngine = null;
    /**
     * Holder that shows the selected engine right now, or null when that row is off screen; used
     * to uncheck it on change.
     */
    private ViewHolderHelper selectedHolder = null;
    private EnginePopupManager popListener = null;

    public EngineListAdapter(Context context, List<EngineListBean.EngineBean> datum, EngineListBean.EngineBean engine, EnginePopupManager popListener) {
        super(context, datum, new MultiItemTypeSupport<EngineListBean.EngineBean>() {

            @Override
            public int getLayoutId(int itemType) {
                return R.layout.pop_engine_item;
            }

            @Override
            public int getItemViewType(int position, EngineListBean.EngineBean engineBean) {
                // Every row has type 0, so one layout serves the whole list.
                return 0;
            }
        });
        this.popListener = popListener;
        this.selectedEngine = engine;
    }

    @Override
    public void convert(final ViewHolderHelper helper, final EngineListBean.EngineBean bean) {
        bindItem(helper, bean);
    }

    private void bindItem(final ViewHolderHelper helper, final EngineListBean.EngineBean bean) {
        // The two drawables differ: a plain gray rectangle and a rounded one.
        helper.setImageUrl(R.id.item_engine_icon, bean.getIcoUrl(),
                R.drawable.default_gray_rectangle, R.drawable.default_corner_gray_rectangle);
        helper.setText(R.id.item_engine_title, bean.getName());
        ((SmoothCheckBox) helper.getView(R.id.item_engine_checkbox)).setChecked(bean.getSort() == selectedEngine.getSort(), false);

        // A bound holder is claimed when it shows the selected engine. It is released when a
        // recycled, tracked holder now shows another engine, so a later uncheck cannot hit the
        // wrong row.
        if (bean.getSort() == selectedEngine.getSort()) {
            selectedHolder = helper;
        } else if (selectedHolder == helper) {
            selectedHolder = null;
        }

        helper.setOnClickListener(R.id.item_engine_root, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onEngineChanged(helper, bean);
                // The close request runs even when the tapped row was already selected, because
                // onEngineChanged's early return does not stop it.
                if (popListener != null)
                    popListener.closePopDelay(600);
            }
        });
    }

    /**
     * 选择改变
     */
    public void onEngineChanged(ViewHolderHelper helper, EngineListBean.EngineBean engineBean) {
        // Nothing changes when the tapped row is already selected. In that case EngineRegistry is
        // not updated.
        if (engineBean.getSort() == selectedEngine.getSort())
            return;

        ((SmoothCheckBox) helper.getView(R.id.item_engine_checkbox)).setChecked(true, true);
        // When the old row is off screen, only the new row animates; its checkbox is set unchecked
        // on its next bind.
        if (selectedHolder != null)
            ((SmoothCheckBox) selectedHolder.getView(R.id.item_engine_checkbox)).setChecked(false, true);
        selectedHolder = helper;
        // The new selection is stored before the registry call, so later binds compare against it.
        selectedEngine = engineBean;
        EngineRegistry.setSelectedEngineData(selectedEngine, true);
    }
}
