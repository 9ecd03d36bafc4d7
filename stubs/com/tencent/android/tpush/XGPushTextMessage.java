// Stand-in for Tencent XG push (com.tencent.android.tpush): XGPushTextMessage (none arrives through this stand-in).
package com.tencent.android.tpush;

public class XGPushTextMessage extends XGPushMessage {
}
