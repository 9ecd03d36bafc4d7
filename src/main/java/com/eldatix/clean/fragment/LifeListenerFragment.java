/*
 * Fragment without its own view logic that forwards its start, stop, resume, pause and destroy
 * callbacks to one LifeListener, and reports resume, hidden, view-created and visibility changes
 * to SensorsData tracking.
 */
package com.eldatix.clean.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.eldatix.clean.view.LifeListener;

/**
 * 自定义的占位fragment
 */
public class LifeListenerFragment extends Fragment {
	/**
	 * Holds a single listener; addLifeListener replaces any earlier one and removeLifeListener
	 * clears it, after which the callbacks skip it.
	 */
	private LifeListener listener;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public void addLifeListener(LifeListener l) {
		listener = l;
	}
	
	
	public void removeLifeListener() {
		listener = null;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each forward runs after the matching super call and is skipped when no listener is set.
		if (listener != null) {
			listener.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (listener != null) {
			listener.onStop();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (listener != null) {
			listener.onResume();
		}

		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (listener != null) {
			listener.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The listener still hears onDestroy unless removeLifeListener ran first.
		if (listener != null) {
			listener.onDestroy();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);

		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
