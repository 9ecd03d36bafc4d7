package com.syrolia.market;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.syrolia.market.search.bean.HotkeyList;
import com.syrolia.market.search.contract.SearchContract;
import com.syrolia.market.search.ui.HotSearchActivity;
import com.syrolia.market.sublist.bean.ApkListData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;
import io.reactivex.processors.PublishProcessor;

/** Search: the typed keyword is searched, its results listed, and a next page adds only new apps. */
@RunWith(RobolectricTestRunner.class)
public class HotSearchTest {

    private static List<ApkListData.ApkListBean> page(String json) {
        return new Gson().fromJson(json, ApkListData.class).getApkList();
    }

    @Test
    public void searchListsTheResultsAndAppendsOnlyNewApps() {
        MarketTestSupport.offlineApp();
        final String[] asked = new String[2];
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        MarketTestSupport.idle();
        activity.mPresenter.setVM(activity, new SearchContract.Model() {
            @Override
            public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
                return Flowable.empty();
            }

            @Override
            public Flowable<List<ApkListData.ApkListBean>> getHotAppListData() {
                return Flowable.empty();
            }

            @Override
            public Flowable<List<ApkListData.ApkListBean>> getSearchResultListData(String keyWord, int page) {
                asked[page - 1] = keyWord;
                return Flowable.just(page == 1
                        ? page("{\"apkList\":[{\"appName\":\"Notes\",\"packName\":\"a.notes\",\"downUrl\":\"http://127.0.0.1/a.notes.apk\"},{\"appName\":\"Notes Pro\",\"packName\":\"a.pro\",\"downUrl\":\"http://127.0.0.1/a.pro.apk\"}]}")
                        : page("{\"apkList\":[{\"appName\":\"Notes Pro\",\"packName\":\"a.pro\",\"downUrl\":\"http://127.0.0.1/a.pro.apk\"},{\"appName\":\"Notes Lite\",\"packName\":\"a.lite\",\"downUrl\":\"http://127.0.0.1/a.lite.apk\"}]}"));
            }
        });
        ((EditText) activity.findViewById(R.id.et_key)).setText("notes");
        activity.findViewById(R.id.btn_search).performClick();
        MarketTestSupport.idle();
        activity.onLoadMore();
        MarketTestSupport.idle();

        assertEquals("notes", asked[0]);
        assertEquals("notes", asked[1]);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.irv_app_list).getVisibility());
        assertEquals(Arrays.asList("Notes", "Notes Pro", "Notes Lite"),
                MarketTestSupport.texts(activity.findViewById(R.id.irv_app_list), R.id.tv_app_list_item_name));
    }

    @Test
    public void anOlderQuerysLateAnswerIsNotAddedToTheNewOne() {
        MarketTestSupport.offlineApp();
        final Map<String, PublishProcessor<List<ApkListData.ApkListBean>>> answers = new HashMap<>();
        HotSearchActivity activity = Robolectric.buildActivity(HotSearchActivity.class).setup().get();
        MarketTestSupport.idle();
        activity.mPresenter.setVM(activity, new SearchContract.Model() {
            @Override
            public Flowable<List<HotkeyList.HotkeyInfo>> getHotkeyListData() {
                return Flowable.empty();
            }

            @Override
            public Flowable<List<ApkListData.ApkListBean>> getHotAppListData() {
                return Flowable.empty();
            }

            @Override
            public Flowable<List<ApkListData.ApkListBean>> getSearchResultListData(String keyWord, int page) {
                PublishProcessor<List<ApkListData.ApkListBean>> answer = PublishProcessor.create();
                answers.put(keyWord, answer);
                return answer;
            }
        });
        EditText field = activity.findViewById(R.id.et_key);
        field.setText("no");
        activity.findViewById(R.id.btn_search).performClick();
        field.setText("notes");
        activity.findViewById(R.id.btn_search).performClick();
        answers.get("notes").onNext(page("{\"apkList\":[{\"appName\":\"Notes\",\"packName\":\"a.notes\",\"downUrl\":\"http://127.0.0.1/a.notes.apk\"}]}"));
        answers.get("no").onNext(page("{\"apkList\":[{\"appName\":\"Nova\",\"packName\":\"a.nova\",\"downUrl\":\"http://127.0.0.1/a.nova.apk\"}]}"));
        MarketTestSupport.idle();

        assertEquals(Arrays.asList("Notes"),
                MarketTestSupport.texts(activity.findViewById(R.id.irv_app_list), R.id.tv_app_list_item_name));
    }
}
