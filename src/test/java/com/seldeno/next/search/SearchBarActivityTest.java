package com.seldeno.next.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.seldeno.next.R;
import com.seldeno.next.common.commonutils.PrefsUtil;
import com.seldeno.next.search.searcher.ui.SearchBarActivity;
import com.seldeno.next.search.web.ui.WebSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A typed search opens the web page of the engine's search for it and is kept in the history. */
@RunWith(RobolectricTestRunner.class)
public class SearchBarActivityTest {

    @Test
    public void typedSearchOpensTheEnginePageAndIsKeptInTheHistory() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        SearchBarActivity activity = Robolectric.buildActivity(SearchBarActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.search_using_edittext);
        input.setText("weather");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(WebSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("weather", next.getStringExtra("searchWord"));
        assertTrue(next.getStringExtra("webUrl"), next.getStringExtra("webUrl").endsWith("weather"));
        assertTrue(PrefsUtil.getInstance().getString("search_history_list", "").contains("weather"));
    }
}
