// Stand-in for Tencent XG push (com.tencent.android.tpush): XGPushClickedResult (none arrives through this stand-in).
package com.tencent.android.tpush;

public class XGPushClickedResult extends XGPushMessage {
}
