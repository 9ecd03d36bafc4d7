package com.eldatix.clean.adclosedcyclehelper;

/**
 * Half-screen finish page in the single-function (半全屏+单个功能推荐) style: the half-screen ad page, started with the same
 * extras.
 */
public class AdStyleFuncFinishDoneActivity extends HurryFinishDoneActivity {
}
