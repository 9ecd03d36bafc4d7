// Stand-in for Tencent XG push (com.tencent.android.tpush): XGPushShowedResult (none arrives through this stand-in).
package com.tencent.android.tpush;

public class XGPushShowedResult extends XGPushMessage {
}
