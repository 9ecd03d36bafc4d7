package com.eldatix.clean.controler;

/** Told when the checked items of a list change; layer says which level was clicked. */
public interface CheckChangeListener {
    void click(int layer);
}
