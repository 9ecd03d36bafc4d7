/*
 * Acts as a process-wide event bus over one serialized PublishProcessor, created lazily through
 * the Holder class. post delivers an object only to subscribers present at that moment, and
 * toFlowable(Class) narrows the stream by type.
 */
package com.seldeno.next.common.baserx;

import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

/**
 * 基于PublishProcessor实现可以在收发双方之间传递消息
 * 和RxBus很像，只是PublishProcessor支持背压(backpressure)
 */

public class ProcessorBus {

    private final FlowableProcessor<Object> processor;

    private ProcessorBus() {
        // Serializing lets post be called from several threads without breaking the order of
        // signals.
        processor = PublishProcessor.create().toSerialized();
    }

    public static ProcessorBus get() {
        return Holder.BUS;
    }

    public static class Holder {
        private static final ProcessorBus BUS = new ProcessorBus();

        private Holder() {
        }
    }

    public boolean hasSubscribers() {
        return processor.hasSubscribers();
    }

    public void post(Object object) {
        processor.onNext(object);
    }

    public Flowable<Object> toFlowable() {
        return processor;
    }

    public <T> Flowable<T> toFlowable(Class<T> tClass) {
        // Drops objects that are not instances of tClass.
        return processor.ofType(tClass);
    }

}
