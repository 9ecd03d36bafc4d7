// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ValueSource, produces an AsyncValue's value.
package com.bytedance.novel.proguard;

public interface ValueSource<T> {
    void subscribe(ValueEmitter<T> emitter) throws Exception;
}
