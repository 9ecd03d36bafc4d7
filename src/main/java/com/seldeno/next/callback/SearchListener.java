/*
 * Callbacks for searching a keyword or a URL on the web with extra Bundle data, and for showing a
 * word in the search bar.
 */
package com.seldeno.next.callback;

import android.os.Bundle;

public interface SearchListener {

    void searchKeyWordWithWeb(String keyWord, Bundle bundle, boolean needToDeeplink);

    void showWordInSearchBar(String word);

    void searchUrlWithWeb(String url, Bundle bundle);

}
