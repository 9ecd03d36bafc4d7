/*
 * Declares a callback that receives a path when a download completes.
 */
package com.eldatix.clean.ads;

public interface DownAdListener {
    void downAdComplete(String path);
}
