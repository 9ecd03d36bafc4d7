package com.seldeno.next.common.callback;

/** Holds the screen it is attached to, as baseViewer; null once detached. */
public abstract class BasePresenter<V extends BaseViewer> implements BaseContract {
    protected V baseViewer;

    @Override
    @SuppressWarnings("unchecked")
    public void attachViewer(BaseViewer viewer) {
        baseViewer = (V) viewer;
    }

    @Override
    public void detachViewer() {
        baseViewer = null;
    }
}
