package com.eldatix.clean.controler;

/** Asked to delete the selected items of the given type. */
public interface DeleteCallback {
    void delete(int type);
}
