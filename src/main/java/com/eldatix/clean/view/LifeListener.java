package com.eldatix.clean.view;

import android.os.Bundle;

/**
 * Hears the lifecycle of the fragment a view is attached to (LifeListenerFragment).
 */
public interface LifeListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
