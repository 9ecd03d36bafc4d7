package com.seldeno.next.ads.baidu.view;

/** View side of a Baidu ad cache: the ads are taken by the lists, so it shows nothing itself. */
public class BaiduAdViewModel {
}
