package com.eldatix.clean.controler;

/** Told when a page or dialog over a cleaning page closes. */
public interface CleanPageListener {
    void dismiss(int from);
}
