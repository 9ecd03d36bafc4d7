package com.seldeno.next.search.searcher.client.history.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.search.searcher.client.history.contract.SearchHistoryContract;

import java.util.ArrayList;
import java.util.List;

/** The history as a JSON list in the module's preferences. */
public class SearchHistoryModelImpl implements SearchHistoryContract.Model {
    private static final String KEY = "search_history_list";

    @Override
    public List<String> loadHistory() {
        String json = PrefsUtil.getInstance().getString(KEY, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<String>() : list;
    }

    @Override
    public void saveHistory(List<String> history) {
        PrefsUtil.getInstance().putString(KEY, new Gson().toJson(history));
    }
}
