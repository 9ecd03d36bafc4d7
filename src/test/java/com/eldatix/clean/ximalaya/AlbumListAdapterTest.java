package com.eldatix.clean.ximalaya;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldatix.clean.activity.CleanAppApplication;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.clean.ximalaya.entity.AlbumsBean;
import com.eldatix.toutiao.R;
import com.google.gson.Gson;
import com.seldeno.next.common.baseapp.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/** An album list from the audio server shows each album's title, intro and play count. */
@RunWith(RobolectricTestRunner.class)
public class AlbumListAdapterTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = CleanAppApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, app);
        BaseApplication.initApplication(app);
        PrefsCleanUtil.init();
    }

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
