package com.eldatix.clean.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.eldatix.clean.entity.UrlAdInfo;
import com.eldatix.toutiao.R;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The finish screen's card list binds each recycled icon row to the item it now shows. */
@RunWith(RobolectricTestRunner.class)
public class CleanFinishNewCardAppListAdapterTest {

    @Test
    public void aRecycledIconRowTakesTheClicksOfItsNewItem() {
        List<String> bound = new ArrayList<>();
        List<UrlAdInfo.ApkListBean> items = new ArrayList<>();
        items.add(gdtItem("first ad", bound));
        items.add(new UrlAdInfo.ApkListBean());
        items.add(gdtItem("second ad", bound));
        CleanFinishNewCardAppListAdapter adapter =
                new CleanFinishNewCardAppListAdapter(RuntimeEnvironment.getApplication(), items);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        View row = adapter.getView(0, null, parent);
        row = adapter.getView(1, row, parent);
        assertTrue(row.findViewById(R.id.rl_clean_finish_item).hasOnClickListeners());
        adapter.getView(2, row, parent);

        assertEquals("[first ad, second ad]", bound.toString());
    }

    private static UrlAdInfo.ApkListBean gdtItem(final String title, final List<String> bound) {
        UrlAdInfo.ApkListBean item = new UrlAdInfo.ApkListBean();
        item.setAdType(8);
        item.setmGDTAd((NativeUnifiedADData) Proxy.newProxyInstance(NativeUnifiedADData.class.getClassLoader(),
                new Class<?>[]{NativeUnifiedADData.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindAdToView")) {
                        bound.add(title);
                    }
                    return null;
                }));
        return item;
    }
}
