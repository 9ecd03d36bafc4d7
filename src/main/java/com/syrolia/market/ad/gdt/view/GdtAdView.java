package com.syrolia.market.ad.gdt.view;

import com.syrolia.market.ad.gdt.contract.MarketGdtAdContract;

/** The view side of a GDT ad presenter whose ads are handed on through its response callback. */
public class GdtAdView implements MarketGdtAdContract.View {
}
