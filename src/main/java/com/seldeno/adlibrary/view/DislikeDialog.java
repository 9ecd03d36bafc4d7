package com.seldeno.adlibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.FilterWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条广告的“不感兴趣”弹窗：列出广告给出的屏蔽理由，选中一条后交给页面关闭广告
 */
public class DislikeDialog extends Dialog {
    private final List<FilterWord> words;
    private OnDislikeItemClickListener listener;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words == null ? new ArrayList<FilterWord>() : words;
        List<String> names = new ArrayList<>();
        for (FilterWord word : this.words) {
            names.add(word.getName());
        }
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(DislikeDialog.this.words.get(position));
                }
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setOnDislikeItemClick(OnDislikeItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnDislikeItemClickListener {
        void onItemClick(FilterWord filterWord);
    }

    /** The same callback under the name one page uses. */
    public interface DislikeItemClickListener extends OnDislikeItemClickListener {
    }
}
