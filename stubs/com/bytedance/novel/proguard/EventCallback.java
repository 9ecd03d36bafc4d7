// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): EventCallback, a listener for one event type on the reader's event bus.
package com.bytedance.novel.proguard;

public interface EventCallback<T> {
    void onEvent(T event);
}
