/*
 * Outcome events an ad helper reports back for one ad request.
 */
package com.eldatix.clean.adhelper;

public interface AdListener {
    void ADonSuccess(int value);
    void ADonFailed(int value);
    void ADonClosed(int value);
}
