/*
 * Represents one image load, from the `Builder`'s fluent setters to delivery of the result. Each
 * `to(...)` call constructs a request seeded with a `DefaultStep` and submits it to the factory's
 * thread pool. On the pool thread, steps are taken from a FIFO queue and run one by one until the
 * queue is empty or the volatile `cancelled` flag is set; a step can chain work by calling
 * `addStep`. Outcomes go through `CallbackForwarder`. It sets the bitmap on the target `ImageView`
 * only if the view's tag still equals this request's key, and it delivers listener callbacks on
 * the main thread or directly, depending on `thread`. `ImageFactory.init` must have run before a
 * request is started.
 */
package com.bytedance.sdk.component.image.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.ImageBuilder;
import com.bytedance.sdk.component.image.ImageListener;
import com.bytedance.sdk.component.image.ImageResult;
import com.bytedance.sdk.component.image.ImageTask;
import com.bytedance.sdk.component.image.ImageThread;
import com.bytedance.sdk.component.image.RequestTracker;
import com.bytedance.sdk.component.image.ResultType;
import com.bytedance.sdk.component.image.net.HttpClient;
import com.bytedance.sdk.component.image.core.cache.CachePolicy;
import com.bytedance.sdk.component.image.step.DefaultStep;
import com.bytedance.sdk.component.image.step.FailureStep;
import com.bytedance.sdk.component.image.step.RequestStep;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 图片处理请求，可进行网络请求、从本地或者内部缓存加载图片，该类为图片任务主要处理类
 */
public class ImageRequest implements ImageTask {

    /**
     * 请求用于展示图片的 {@link ImageView}
     */
    private WeakReference<ImageView> targetView;

    /**
     * 请求处理过程中设置的 {@link HttpClient}
     */
    private HttpClient processor;

    /**
     * 本次图片请求的唯一标识
     */
    private String key;

    /**
     * 第二关键字
     */
    private String secondaryKey;

    /**
     * 图片的 URL，作为加载图片的关键字
     */
    private String url;

    /**
     * 图片处理结束之后的处理回调，回调所在线程由 {@link #thread} 决定
     */
    private ImageListener callbackForwarder;

    /**
     * 图片缓存策略
     */
    private CachePolicy cachePolicy;

    /**
     * {@link ImageView} 显示时设置的缩放类型
     */
    private ImageView.ScaleType scaleType;

    /**
     * 生成图片时 Bitmap.Config 的配置
     */
    private Bitmap.Config config;

    /**
     * 生成图片时的 Bitmap 的宽度
     */
    private int width;

    /**
     * 生成图片时的 Bitmap 的高度
     */
    private int height;

    /**
     * 请求结果 Bitmap 的保存类型，默认为 {@link ResultType#BITMAP}
     */
    private ResultType resultType;

    /**
     * 返回图片结束所在的线程，默认 {@link ImageThread#MAIN}
     */
    private ImageThread thread;

    /**
     * 请求中的每一步的监听
     */
    private RequestTracker tracker;

    /**
     * 是否开启本次请求
     */
    private boolean enabled = true;

    /**
     * 保存当前请求的链，依次执行其中的每一个步骤
     */
    private Queue<RequestStep> steps = new LinkedBlockingQueue<>();

    /**
     * 本次请求在线程池中的任务句柄，可主动取消任务
     */
    Future<?> task;

    /**
     * 线程切换辅助类，用于从非 UI 线程切换到 UI 线程进行回调
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 任务是否取消，每执行一个步骤前都会检查
     */
    private volatile boolean cancelled;

    /**
     * 是否使用请求头来请求
     */
    private boolean useHeaders;

    /**
     * 是否记录网络请求时间
     */
    private boolean recordRequestTime;

    /**
     * 构造方法，从 {@link Builder} 对象中读取处理图片的配置
     *
     * @param builder 图片请求生成器
     */
    private ImageRequest(Builder builder) {
        this.url = builder.url;
        // The listener is always wrapped, even when null, so success can still update the view;
        // the forwarder skips the delegate when it is null.
        this.callbackForwarder = new CallbackForwarder(builder.listener);
        // A weak reference lets the view be collected while the request runs; for listener-only
        // requests the builder's view is null and `get()` returns null.
        this.targetView = new WeakReference<>(builder.targetView);
        // Missing builder values fall back here: the default cache policy, `ResultType.BITMAP`,
        // and the main thread for callbacks.
        this.cachePolicy = builder.cachePolicy == null ? CachePolicy.getDefault() : builder.cachePolicy;
        this.scaleType = builder.scaleType;
        this.config = builder.config;
        this.width = builder.width;
        this.height = builder.height;
        this.resultType = builder.resultType == null ? ResultType.BITMAP : builder.resultType;
        this.thread = builder.thread != null ? builder.thread : ImageThread.MAIN;
        this.tracker = builder.tracker;
        // Only a non-empty key is applied, to both key fields and to the view's tag; otherwise
        // `key` stays null until `setKey` is called, and `isTagMatching` fails for such a request.
        if (!TextUtils.isEmpty(builder.key)) {
            setKey(builder.key);
            setSecondaryKey(builder.key);
        }
        this.useHeaders = builder.useHeaders;
        this.recordRequestTime = builder.recordRequestTime;
        // Seeds the queue with the first step; without it the run loop would find the queue empty
        // and finish without doing any work.
        steps.add(new DefaultStep());
    }

    /**
     * Getter 方法，返回类中的 URL 成员变量
     */
    public String getUrl() {
        return url;
    }

    /**
     * Getter 方法，返回这次请求的缓存策略
     *
     * @return 返回这次请求的缓存策略
     */
    public CachePolicy getCachePolicy() {
        return cachePolicy;
    }

    /**
     * Getter 方法，返回这次请求的 ImageListener 监听器
     *
     * @return 返回这次请求的 ImageListener 监听器
     */
    public ImageListener getListener() {
        return callbackForwarder;
    }

    /**
     * 获取第二唯一关键字
     *
     * @return 第二唯一关键字
     */
    public String getSecondaryKey() {
        return secondaryKey;
    }

    /**
     * 设置第二唯一关键字
     *
     * @param secondaryKey 第二唯一关键字
     */
    public void setSecondaryKey(String secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    /**
     * 获取本次请求的唯一关键字
     *
     * @return 本次请求的唯一关键字
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置本次请求的唯一关键字，同时作为 ImageView 的 tag，用于显示图片前校验
     *
     * @param key 本次请求的唯一关键字
     */
    public void setKey(String key) {
        if (this.targetView != null && this.targetView.get() != null) {
            // Writes the key under the same tag id that `isTagMatching` reads. A later request on
            // the same view overwrites the tag, so an older request's result no longer matches and
            // is not displayed.
            this.targetView.get().setTag(1094453505, key);
        }
        this.key = key;
    }

    /**
     * Getter 方法，获取 ImageView 的缩放类型
     *
     * @return ImageView 的缩放类型
     */
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * Getter 方法，获取生成的 Bitmap 的 Config
     *
     * @return 生成的 Bitmap 的 Config
     */
    public Bitmap.Config getConfig() {
        return config;
    }

    /**
     * Getter 方法，获取生成图片时的 Bitmap 的宽度
     *
     * @return 生成图片时的 Bitmap 的宽度
     */
    public int getWidth() {
        return width;
    }

    /**
     * Getter 方法，获取生成图片时的 Bitmap 的高度
     *
     * @return 生成图片时的 Bitmap 的高度
     */
    public int getHeight() {
        return height;
    }

    /**
     * Getter 方法，获取请求结果的保存类型
     *
     * @return 请求结果的保存类型
     */
    public ResultType getResultType() {
        return resultType;
    }

    /**
     * 获取是否使用请求头来请求
     */
    public boolean isUseHeaders() {
        return useHeaders;
    }

    /**
     * 获取是否记录网络请求时间
     */
    public boolean isRecordRequestTime() {
        return recordRequestTime;
    }

    /**
     * 设置是否开启本次请求
     *
     * @param enabled 是否开启本次请求
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 判断这次请求是否开启
     *
     * @return 是否开启本次请求
     */
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * 获取 {@link HttpClient}
     *
     * @return {@link HttpClient}
     */
    public HttpClient getProcessor() {
        return processor;
    }

    /**
     * 设置 {@link HttpClient}
     *
     * @param processor {@link HttpClient}
     */
    public void setProcessor(HttpClient processor) {
        this.processor = processor;
    }

    /**
     * 添加请求步骤，请求已取消时不再添加
     *
     * @param step 本次添加的请求步骤
     * @return 是否添加请求步骤成功
     */
    public boolean addStep(RequestStep step) {
        // Once cancelled, no more steps are queued; otherwise the step is added, and the unbounded
        // `LinkedBlockingQueue` accepts it.
        if (cancelled) {
            return false;
        }
        return steps.add(step);
    }

    /**
     * 将本次请求提交至线程池，依次执行请求链中的每一个步骤
     *
     * @return ImageTask 句柄，可以取消这次请求
     */
    private ImageTask start() {
        try {
            // Throws if the factory was never initialized; the catch below logs it and the request
            // is returned without being submitted.
            ExecutorService service = ImageFactory.getInstance().getThreadPool();
            if (service != null) {
                // The future is kept so that `cancelRequest` can interrupt the running task.
                task = service.submit(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The flag is checked before each step, so a cancel issued while a
                            // step is running takes effect only after that step returns.
                            while (!cancelled) {
                                RequestStep step = steps.poll();
                                // An empty queue is the normal end: the last step added no
                                // successor.
                                if (step == null) {
                                    break;
                                }
                                if (tracker != null) {
                                    tracker.onStepStart(step.getName(), ImageRequest.this);
                                }
                                // A step may call `addStep` on this request; new steps are queued
                                // behind any already waiting and picked up by later loop
                                // iterations.
                                step.process(ImageRequest.this);
                                if (tracker != null) {
                                    tracker.onStepEnd(step.getName(), ImageRequest.this);
                                }
                            }
                            // Reached after the loop ends by cancellation or by an empty queue;
                            // only cancellation reports failure, with code 1003 and message
                            // "canceled".
                            if (cancelled) {
                                fail(1003, "canceled", null);
                            }

                        } catch (Throwable throwable) {
                            // Any throwable from a step or the tracker becomes failure code 2000
                            // with the throwable's message, which may be null, and then the
                            // tracker is told that an "exception" step ended.
                            fail(2000, throwable.getMessage(), throwable);
                            if (tracker != null) {
                                tracker.onStepEnd("exception", ImageRequest.this);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Errors while getting the pool or submitting are logged to both Logcat and the
            // framework logger; `task` stays null and the request is still returned.
            Log.e("ImageRequest", e.getMessage());
            ImageLogger.logError(e.getMessage());
        }
        return this;
    }

    /**
     * 执行失败步骤，并清空剩余的请求步骤
     *
     * @param code      传递的错误码
     * @param message   错误信息
     * @param throwable 需要传递的 Throwable 对象
     */
    private void fail(int code, String message, Throwable throwable) {
        // The failure step runs synchronously on the current thread, and then the remaining steps
        // are cleared so nothing queued after the failure runs.
        new FailureStep(code, message, throwable).process(this);
        steps.clear();
    }

    /**
     * 取消本次请求
     *
     * @return 是否取消成功，任务尚未提交时返回 true
     */
    @Override
    public boolean cancelRequest() {
        // The flag is set before the future is cancelled, so the run loop stops at its next check
        // even if the future has already started.
        this.cancelled = true;
        Future<?> task = this.task;
        // `cancel(true)` interrupts the running thread. With no future (not yet submitted, or
        // submission failed) the method reports success.
        return task != null ? task.cancel(true) : true;
    }

    /**
     * 处理结束的回调类，这里做了 UI 线程同步
     */
    private class CallbackForwarder implements ImageListener {

        /**
         * 处理结束的回调类句柄
         */
        private ImageListener delegate;

        /**
         * 构造方法，设置回调句柄，可以从该句柄获取请求结果或者失败信息
         *
         * @param delegate 被转发的回调
         */
        public CallbackForwarder(ImageListener delegate) {
            this.delegate = delegate;
        }

        /**
         * 请求成功的回调方法，这里是显示图片的入口，会优先显示请求结果，再传给回调
         *
         * @param imageResult 请求的图片结果
         */
        @Override
        public void onSuccess(final ImageResult imageResult) {
            // Null if the view was collected or the request was built with a listener only.
            final ImageView view = targetView.get();
            // Only `BITMAP` results are cast and displayed, and only when the view's tag still
            // carries this request's key.
            if (view != null && resultType == ResultType.BITMAP && isTagMatching(view)) {
                final Bitmap bitmap = (Bitmap) imageResult.getResult();
                //切换到主线程设置图片
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread because `onSuccess` may be called from a pool
                        // thread, and views must be touched on the main thread.
                        view.setImageBitmap(bitmap);
                    }
                });

            }
            // With `MAIN`, this post is queued behind the bitmap post above on the same handler,
            // so the view is updated before the listener runs. Otherwise the listener runs
            // immediately on the calling thread, possibly before the view is updated.
            if (thread == ImageThread.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onSuccess(imageResult);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onSuccess(imageResult);
                }
            }
        }

        /**
         * 判断 tag 是否匹配
         */
        private boolean isTagMatching(ImageView imageView) {
            if (imageView != null) {
                Object tag = imageView.getTag(1094453505);
                if (tag != null) {
                    // With a null tag or a null key the result is false. For example, if a reused
                    // view was tagged "b" by a newer request, this request with key "a" does not
                    // match.
                    return tag.equals(key);
                }
            }
            return false;
        }

        /**
         * 请求失败的回调方法，将失败信息转发给回调
         *
         * @param code      失败的错误码
         * @param message   失败原因
         * @param throwable 请求过程中抛出的异常
         */
        @Override
        public void onFailed(final int code, final String message, final Throwable throwable) {
            // Failures follow the same thread rule as success, but never touch the view.
            if (thread == ImageThread.MAIN) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delegate != null) {
                            delegate.onFailed(code, message, throwable);
                        }
                    }
                });
            } else {
                if (delegate != null) {
                    delegate.onFailed(code, message, throwable);
                }
            }

        }

    }

    /**
     * 图片请求生成器
     */
    public static class Builder implements ImageBuilder {

        /**
         * 请求用于展示图片的 {@link ImageView}
         */
        private ImageView targetView;

        /**
         * 图片的 URL，作为加载图片的关键字
         */
        private String url;

        /**
         * 本次图片请求的唯一标识
         */
        private String key;

        /**
         * 图片缓存策略
         */
        private CachePolicy cachePolicy;

        /**
         * {@link ImageView} 显示时设置的缩放类型
         */
        private ImageView.ScaleType scaleType;

        /**
         * 生成图片时 Bitmap.Config 的配置
         */
        private Bitmap.Config config;

        /**
         * 生成图片时的 Bitmap 的宽度
         */
        private int width;

        /**
         * 生成图片时的 Bitmap 的高度
         */
        private int height;

        /**
         * 请求结果 Bitmap 的保存类型，默认为 {@link ResultType#BITMAP}
         */
        private ResultType resultType;

        /**
         * 图片处理结束之后的处理回调
         */
        private ImageListener listener;

        /**
         * 返回图片结束所在的线程，默认 {@link ImageThread#MAIN}
         */
        private ImageThread thread;

        /**
         * 请求中的每一步的监听
         */
        private RequestTracker tracker;

        /**
         * 是否使用请求头来请求
         */
        private boolean useHeaders;

        /**
         * 是否记录网络请求时间
         */
        private boolean recordRequestTime;

        @Override
        public ImageBuilder from(String url) {
            // The URL is stored as given; no validation or default is applied here.
            this.url = url;
            return this;
        }

        /**
         * 设置本次请求的关键字
         *
         * @param key 本次请求的关键字
         */
        @Override
        public ImageBuilder key(String key) {
            this.key = key;
            return this;
        }

        /**
         * 设置显示图片时的缩放类型，与 {@link ImageView.ScaleType} 一致
         *
         * @param scaleType 显示图片时的缩放类型
         */
        @Override
        public ImageBuilder scaleType(ImageView.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        /**
         * 设置生成图片时的 Bitmap 的格式
         *
         * @param config 生成图片时的 Bitmap 的格式
         */
        @Override
        public ImageBuilder config(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /**
         * 设置生成图片时的 Bitmap 的宽度
         *
         * @param width 生成图片时的 Bitmap 的宽度
         */
        @Override
        public ImageBuilder width(int width) {
            this.width = width;
            return this;
        }

        /**
         * 设置生成图片时的 Bitmap 的高度
         *
         * @param height 生成图片时的 Bitmap 的高度
         */
        @Override
        public ImageBuilder height(int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置请求结果 Bitmap 的保存类型，默认为 {@link ResultType#BITMAP}
         *
         * @param resultType 请求结果 Bitmap 的保存类型
         */
        @Override
        public ImageBuilder type(ResultType resultType) {
            this.resultType = resultType;
            return this;
        }

        /**
         * 添加请求中的每一步的监听
         *
         * @param requestTracker 请求过程中的监听接口
         */
        @Override
        public ImageBuilder track(RequestTracker requestTracker) {
            this.tracker = requestTracker;
            return this;
        }

        @Override
        public ImageBuilder headers(boolean useHeaders) {
            this.useHeaders = useHeaders;
            return this;
        }

        @Override
        public ImageBuilder requestTime(boolean recordRequestTime) {
            this.recordRequestTime = recordRequestTime;
            return this;
        }

        /**
         * 设置当前请求图片缓存策略
         *
         * @param cacheMemory 是否缓存该图片到内部缓存
         * @param cacheDisk   是否缓存该图片到硬盘缓存
         */
        @Override
        public ImageBuilder cache(boolean cacheMemory, boolean cacheDisk) {
            // The boolean-pair form lets both memory and disk caching be chosen.
            this.cachePolicy = new CachePolicy(cacheMemory, cacheDisk);
            return this;
        }

        /**
         * 设置当前请求图片缓存策略
         *
         * @param cacheMemory 是否缓存该图片到内部缓存
         */
        @Override
        public ImageBuilder cache(boolean cacheMemory) {
            // The single-argument form always keeps disk caching on.
            this.cachePolicy = new CachePolicy(cacheMemory, true);
            return this;
        }

        /**
         * 设置请求结束之后的回调接口以及该回调接口所在的线程
         *
         * @param listener 请求结束之后的回调接口
         * @param thread   返回图片结束所在的线程
         */
        @Override
        public ImageTask to(ImageListener listener, ImageThread thread) {
            // A null thread here becomes `ImageThread.MAIN` in the request constructor.
            this.thread = thread;
            return to(listener);
        }

        /**
         * 设置请求结束之后的回调接口
         *
         * @param listener 请求结束之后的回调接口
         */
        @Override
        public ImageTask to(ImageListener listener) {
            this.listener = listener;
            // Builds and starts a new request on every call, so calling `to` twice on one builder
            // starts two independent loads.
            return (new ImageRequest(this)).start();
        }

        /**
         * 设置 ImageView 以展示本次请求结果
         *
         * @param target 显示请求结果的 {@link ImageView}
         */
        @Override
        public ImageTask to(ImageView target) {
            this.targetView = target;
            // The listener is whatever was set earlier, null by default, in which case only the
            // view is updated.
            return (new ImageRequest(this)).start();
        }

    }

}
