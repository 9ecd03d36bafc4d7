package com.eldatix.clean.controler;

/** Told when a dialog or list page goes away; layer says from which level. */
public interface DismissListener {
    void dismiss(int layer);
}
