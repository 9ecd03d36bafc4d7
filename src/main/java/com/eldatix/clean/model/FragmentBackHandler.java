package com.eldatix.clean.model;

/** 想先处理返回键的 Fragment; 处理了返回 true. */
public interface FragmentBackHandler {

    boolean onBackPressed();
}
