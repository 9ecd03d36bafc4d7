// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): datatrasfer.XimalayaResponse, base of the catalogue's answers.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public class XimalayaResponse {
}
