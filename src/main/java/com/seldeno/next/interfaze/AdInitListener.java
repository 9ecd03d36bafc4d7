package com.seldeno.next.interfaze;

/** Passed by a host that wants to hear about the ad setup of AggHomeApplication. */
public interface AdInitListener {
}
