package com.eldatix.clean.ximalaya;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.toutiao.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** An album list from the audio server shows each album's title, intro and play count. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListAdapterTest {

    @Test
    public void albumRowShowsTitleIntroAndFormattedPlayCount() {
        AlbumsBean album = new Gson().fromJson(
                "{\"id\":7,\"album_title\":\"Night Stories\",\"album_intro\":\"Short tales\",\"play_count\":123456}",
                AlbumsBean.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AlbumListAdapter adapter = new AlbumListAdapter(0, new ArrayList<>(Arrays.asList(album)));
        adapter.setContext(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        View row = list.getChildAt(0);
        assertEquals("Night Stories", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Short tales", ((TextView) row.findViewById(R.id.tv_recm)).getText().toString());
        assertEquals("12.3万", ((TextView) row.findViewById(R.id.tv_play_num)).getText().toString());
    }
}
