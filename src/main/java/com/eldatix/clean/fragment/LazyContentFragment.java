package com.eldatix.clean.fragment;

/**
 * A main-screen tab whose content loads lazily, the first time the tab is shown.
 */
public interface LazyContentFragment {

    /** Whether the tab's content has been loaded. */
    boolean isLoadFragment();
}
