package com.eldatix.clean.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.eldatix.clean.adapter.CleanFinishNewsListAdapter;
import com.eldatix.clean.entity.CleanMsgNewsInfo;
import com.eldatix.clean.file.ApiHosts;
import com.eldatix.clean.file.CleanApi;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A news topic: the title is the "keyword" extra and the list is the topic's first page of news.
 */
public class CleanSpecialSubjectActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.clean_activity_special_subject;
    }

    @Override
    public void initViewAndData() {
        String keyword = getIntent().getStringExtra("keyword");
        ((TextView) findViewById(R.id.special_subject_title)).setText(keyword);
        RecyclerView list = (RecyclerView) findViewById(R.id.special_subject_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final CleanFinishNewsListAdapter adapter = new CleanFinishNewsListAdapter(this, new ArrayList<CleanMsgNewsInfo.MsgListBean>(), 0);
        list.setAdapter(adapter);
        CleanApi.getDefault(ApiHosts.TYPE_CLEAN).getSpecialMsgList(CleanApi.getCacheControl(), keyword, "1", "1", null)
                .enqueue(new Callback<CleanMsgNewsInfo>() {
                    @Override
                    public void onResponse(Call<CleanMsgNewsInfo> call, Response<CleanMsgNewsInfo> response) {
                        if (!isFinishing() && response.body() != null && response.body().getData() != null) {
                            adapter.addAll(response.body().getData());
                        }
                    }

                    @Override
                    public void onFailure(Call<CleanMsgNewsInfo> call, Throwable t) {
                    }
                });
    }
}
