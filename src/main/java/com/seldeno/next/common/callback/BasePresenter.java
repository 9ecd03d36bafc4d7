package com.seldeno.next.common.callback;

/** Holds the screen it is attached to, as baseViewer; null once detached. */
public abstract class BasePresenter<V extends BaseViewer> implements BaseContract {
    protected V baseViewer;
    /** Log tag of the presenter: its class name. */
    protected final String TAG = getClass().getSimpleName();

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
