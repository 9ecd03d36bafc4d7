package com.eldatix.clean.adclosedcyclehelper;

/**
 * Half-screen finish page in the red-packet (卡券) style: the half-screen ad page, started with the same
 * extras.
 */
public class AdStyleRedPacketFinishDoneActivity extends HurryFinishDoneActivity {
}
