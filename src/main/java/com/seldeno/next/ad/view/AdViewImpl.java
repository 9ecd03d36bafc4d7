/*
 * Empty class that implements the ad contract's View interface.
 */
package com.seldeno.next.ad.view;

import com.seldeno.next.ad.contract.AdContract;

public class AdViewImpl implements AdContract.View {
}
