package com.seldeno.next.ads.gdt.view;

/** View side of a GDT ad cache: the ads are taken by the lists, so it shows nothing itself. */
public class AdViewModelImpl {
}
