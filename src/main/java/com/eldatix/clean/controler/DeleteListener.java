package com.eldatix.clean.controler;

/** Asked to delete the checked items; layer says from which level. */
public interface DeleteListener {
    void delete(int layer);
}
