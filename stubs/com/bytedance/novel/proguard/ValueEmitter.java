// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ValueEmitter, hands a value on to the AsyncValue's consumer.
package com.bytedance.novel.proguard;

public interface ValueEmitter<T> {
    void emit(T value);
}
