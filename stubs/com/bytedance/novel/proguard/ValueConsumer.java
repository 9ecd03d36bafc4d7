// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): ValueConsumer, takes an AsyncValue's value.
package com.bytedance.novel.proguard;

public interface ValueConsumer<T> {
    void accept(T value) throws Exception;
}
