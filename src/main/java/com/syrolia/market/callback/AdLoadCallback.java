package com.syrolia.market.callback;

import java.util.List;

/** Result of one ad load: the loaded ads of type T, or a failure. */
public interface AdLoadCallback<T> {
    void OnAdFailed();

    void OnAdSuccess(List<T> adList);
}
