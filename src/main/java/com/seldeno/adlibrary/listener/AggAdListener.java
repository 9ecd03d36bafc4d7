package com.seldeno.adlibrary.listener;

/**
 * The same show/click/fail/close callbacks as AdEventListener, under the name some pages use.
 */
public interface AggAdListener extends AdEventListener {
}
