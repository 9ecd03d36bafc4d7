package com.eldatix.clean.adclosedcyclehelper;

/**
 * Half-screen finish page in the beach (海滩) style: the half-screen ad page, started with the same
 * extras.
 */
public class AdStyleBeachFinishDoneActivity extends HurryFinishDoneActivity {
}
