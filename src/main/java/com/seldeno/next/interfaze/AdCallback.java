package com.seldeno.next.interfaze;

import java.util.List;

/** Result of an ad request: the ads returned, or the failure. */
public interface AdCallback<T> {
    void OnAdFailed();

    void OnAdSuccess(List<T> adList);
}
