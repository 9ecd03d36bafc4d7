package com.tellatix.videoad;

/**
 * 调用网页 JS 方法后的返回值.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
