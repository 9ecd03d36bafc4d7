/*
 * Base fragment that inflates its layout in onCreateView and calls loadData at most once. The load
 * happens when the view exists and the fragment has been marked visible to the user, whichever
 * comes last.
 */
package cn.hi321.browser.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class LazyFragment extends Fragment {
    protected boolean dataLoaded;
    protected View rootView;

    protected boolean visibleToUser;

    public abstract int getContentViewId();

    /**
     * Returns null when the class cannot be instantiated; the cast to T is unchecked.
     */
    public static <T> T createFragment(Class<? extends LazyFragment> c) {
        T fragment = null;
        try {
            fragment = (T) c.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(int id) {
        return (T) rootView.findViewById(id);
    }

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(getContentViewId(), null);
        initView();
        loadDataIfNeeded();
        return rootView;
    }

    protected abstract void loadData();

    private void loadDataIfNeeded() {
        if (rootView != null && visibleToUser && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
            // A visible hint that arrives before onCreateView cannot load yet, because rootView is
            // still null; onCreateView performs the load instead.
            loadDataIfNeeded();
        } else {
            visibleToUser = false;
        }
    }
}
