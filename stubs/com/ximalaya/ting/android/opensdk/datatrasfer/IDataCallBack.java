// Stand-in for the Ximalaya open SDK (com.ximalaya.ting): datatrasfer.IDataCallBack, the answer to a catalogue request.
package com.ximalaya.ting.android.opensdk.datatrasfer;

public interface IDataCallBack<T> {
    void onSuccess(T object);

    void onError(int code, String message);
}
