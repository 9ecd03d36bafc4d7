// Stand-in for the Pangle novel SDK's reader internals (com.bytedance.novel.proguard): AsyncValue, a value made later by its source and handed to each subscriber.
package com.bytedance.novel.proguard;

public final class AsyncValue<T> {
    private final ValueSource<T> source;

    private AsyncValue(ValueSource<T> source) {
        this.source = source;
    }

    public static <T> AsyncValue<T> create(ValueSource<T> source) {
        return new AsyncValue<>(source);
    }

    public void subscribe(final ValueConsumer<T> consumer) {
        try {
            source.subscribe(new ValueEmitter<T>() {
                @Override
                public void emit(T value) {
                    try {
                        consumer.accept(value);
                    } catch (Exception e) {
                        ReaderLog.info("value consumer failed: %s", e);
                    }
                }
            });
        } catch (Exception e) {
            ReaderLog.info("value source failed: %s", e);
        }
    }
}
