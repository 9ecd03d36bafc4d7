/*
 * Callbacks for scan progress (refreshNum) and for the end of each named scan or of the whole
 * scan.
 */
package com.eldatix.clean.piccache;

public interface ScanStateListener {
    public void refreshNum();

    public void scanEnd();
    public void itemScanEnd(String name);
}
