package com.eldatix.clean.controler;

/** Told when a view of the given type is dismissed. */
public interface DismissCallback {
    void dismiss(int type);
}
