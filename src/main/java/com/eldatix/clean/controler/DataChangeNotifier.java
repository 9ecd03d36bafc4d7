package com.eldatix.clean.controler;

/** Told that the data at the given level (head, list or grid) changed. */
public interface DataChangeNotifier {
    void notify(int level);
}
