package com.eldatix.clean.adclosedcyclehelper;

/**
 * Half-screen finish page in the sea (海洋) style: the half-screen ad page, started with the same
 * extras.
 */
public class AdStyleSeaFinishDoneActivity extends HurryFinishDoneActivity {
}
