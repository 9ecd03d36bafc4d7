/*
 * Builds and holds the image loader's shared components behind one process-wide instance that
 * `init` installs and `getInstance` returns. Each component (memory cache, raw cache, disk cache,
 * HTTP client, key generator, thread pool) is created lazily on the first getter call. It uses the
 * object supplied in `FactoryConfig` when there is one, and otherwise a library default sized from
 * `CacheSettings`. The default disk cache pulls in the thread pool through `getThreadPool`, so
 * both use the same executor. The factory also holds the key-to-requests map and turns a request's
 * display settings into decode options.
 */
package com.bytedance.sdk.component.image.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.component.image.CacheSettings;
import com.bytedance.sdk.component.image.DiskCache;
import com.bytedance.sdk.component.image.FactoryConfig;
import com.bytedance.sdk.component.image.ImageProcessor;
import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.image.MemoryCache;
import com.bytedance.sdk.component.image.RawCache;
import com.bytedance.sdk.component.image.util.KeyGenerators;
import com.bytedance.sdk.component.image.util.ThreadPoolFactory;
import com.bytedance.sdk.component.image.net.HttpClients;
import com.bytedance.sdk.component.image.core.cache.disk.FileDiskCache;
import com.bytedance.sdk.component.image.core.cache.memory.LruRawCaches;
import com.bytedance.sdk.component.image.core.cache.memory.MemoryCaches;
import com.bytedance.sdk.component.image.core.decode.DecodeOptions;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * 图片加载框架的工厂类
 */
public class ImageFactory {

    /**
     * 工厂类，单例模式
     */
    private static volatile ImageFactory instance;

    /**
     * 初始化配置，只读，一般在初始化时设置
     */
    private final FactoryConfig options;

    /**
     * 线程池，负责并发请求管理
     */
    private ExecutorService threadPool;

    /**
     * 内部缓存
     */
    private MemoryCache memoryCache;

    /**
     * 原始结果缓存
     */
    private RawCache rawCache;

    /**
     * 磁盘缓存
     */
    private DiskCache diskCache;

    /**
     * 缓存配置
     */
    private CacheSettings cacheConfig;

    /**
     * 网络请求器
     */
    private ImageProcessor httpClient;

    /**
     * 缓存 KEY 的生成方法
     */
    private KeyGenerator keyGenerator;

    /**
     * 缓存所有的任务，以 KEY 排列
     */
    private Map<String, List<ImageRequest>> requestsByKey;

    /**
     * 获取工厂类单例
     *
     * @return 工厂类单例
     */
    public static ImageFactory getInstance() {
        // Callers such as `ImageRequest.start` reach the factory here, so `init` must have run
        // first; until then `instance` is null and the precondition check receives that null
        // together with the message.
        return Preconditions.checkNotNull(instance, "ImageFactory was not initialized!");
    }

    /**
     * 依据全局配置，初始化工厂类，并设置日志
     *
     * @param context 上下文，一般来自于 application
     * @param options 工厂配置类
     */
    public synchronized static void init(Context context, FactoryConfig options) {
        // Each call replaces the previous instance, so components lazily built by an earlier
        // instance are not carried over.
        instance = new ImageFactory(context, options);
        // The logger is read from the same options after construction, so the constructor's null
        // check on `options` runs before `getLog` is called.
        ImageLogger.setLogger(options.getLog());
    }

    /**
     * 构造方法，初始化请求图片队列，读取全局配置
     *
     * @param context 上下文，一般来自于 application
     * @param options 工厂配置
     */
    public ImageFactory(Context context, FactoryConfig options) {
        // A concurrent map, because requests that share a key are looked up and updated from
        // thread-pool threads as well as the caller's thread.
        requestsByKey = new ConcurrentHashMap<>();
        this.options = Preconditions.checkNotNull(options);
        this.cacheConfig = options.getCacheConfig();
        // The context is used only for this fallback: when the config has no cache settings,
        // default sizes and directory are derived from the context.
        if (cacheConfig == null) {
            cacheConfig = CacheSettings.getDefault(context);
        }
    }

    /**
     * 获取内部缓存，会依据配置初始化
     *
     * @return 内部缓存
     */
    public MemoryCache getMemoryCache() {
        if (memoryCache == null) {
            memoryCache = createMemoryCache();
        }
        return memoryCache;
    }

    /**
     * 创建内部缓存，如果初始化配置里面有自行配置，则使用自行配置
     */
    private MemoryCache createMemoryCache() {
        MemoryCache memoryCache = options.getMemoryCache();
        if (memoryCache != null) {
            // A caller-supplied memory cache is wrapped before use, whereas a supplied raw cache,
            // disk cache, client, key generator or pool is returned as is.
            return MemoryCaches.wrap(memoryCache);
        }
        return MemoryCaches.create(cacheConfig.getMemoryCacheSize());
    }

    /**
     * 获取原始结果缓存，会依据配置初始化
     *
     * @return 原始结果缓存
     */
    public RawCache getRawCache() {
        if (rawCache == null) {
            rawCache = createRawCache();
        }
        return rawCache;
    }

    /**
     * 创建原始结果缓存
     */
    private RawCache createRawCache() {
        RawCache rawCache = options.getRawCache();
        if (rawCache != null) {
            return rawCache;
        }
        // The default raw LRU is sized with the same memory-cache size as the default memory
        // cache, so the two budgets are configured together.
        return LruRawCaches.create(cacheConfig.getMemoryCacheSize());
    }

    /**
     * 获取硬盘缓存，会依据配置初始化
     *
     * @return 硬盘缓存
     */
    public DiskCache getDiskCache() {
        if (diskCache == null) {
            diskCache = createDiskCache();
        }
        return diskCache;
    }

    /**
     * 创建硬盘缓存
     */
    private DiskCache createDiskCache() {
        DiskCache diskCache = options.getDiskCache();
        if (diskCache != null) {
            return diskCache;
        }
        // The default disk cache gets its executor from `getThreadPool`, which creates the pool
        // here if no request has done so yet.
        return new FileDiskCache(cacheConfig.getCacheDir(), cacheConfig.getFileCacheSize(),
                getThreadPool());
    }

    /**
     * 获取网络请求器
     *
     * @return 网络请求器
     */
    public ImageProcessor getHttpClient() {
        if (httpClient == null) {
            httpClient = createHttpClient();
        }
        return httpClient;
    }

    /**
     * 创建网络请求器
     *
     * @return 网络请求器
     */
    private ImageProcessor createHttpClient() {
        ImageProcessor httpClient = options.getHttpClient();
        // Falls back to the shared default client whenever the config leaves the HTTP client null.
        return httpClient != null ? httpClient : HttpClients.getDefault();
    }

    /**
     * 获取 KEY 生成器
     *
     * @return KEY 生成器
     */
    public KeyGenerator getKeyGenerator() {
        if (keyGenerator == null) {
            keyGenerator = createKeyGenerator();
        }
        return keyGenerator;
    }

    /**
     * 创建 KEY 生成器
     *
     * @return KEY 生成器
     */
    private KeyGenerator createKeyGenerator() {
        KeyGenerator keyGenerator = options.getKeyGenerator();
        if (keyGenerator != null) {
            return keyGenerator;
        }
        return KeyGenerators.getDefault();
    }

    /**
     * 获取线程池
     *
     * @return 线程池
     */
    public ExecutorService getThreadPool() {
        if (threadPool == null) {
            threadPool = createThreadPool();
        }
        return threadPool;
    }

    /**
     * 创建线程池
     *
     * @return 线程池
     */
    private ExecutorService createThreadPool() {
        ExecutorService threadPool = options.getThreadPool();
        if (threadPool != null) {
            return threadPool;
        }
        return ThreadPoolFactory.getDefault();
    }

    /**
     * 获取所有请求的集合，以 KEY 为关键字组织
     *
     * @return 所有请求的集合，以 KEY 为关键字组织
     */
    public Map<String, List<ImageRequest>> getRequestsByKey() {
        return requestsByKey;
    }

    /**
     * 依据缩放类型、宽度、高度以及 Bitmap 配置取得图片解析参数
     *
     * @param request 需要读取配置的请求
     */
    public DecodeOptions resolveOptions(ImageRequest request) {
        ImageView.ScaleType scaleType = request.getScaleType();
        if (scaleType == null) {
            scaleType = DecodeOptions.DEFAULT_SCALE_TYPE;
        }

        Bitmap.Config bitmapConfig = request.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = DecodeOptions.DEFAULT_CONFIG;
        }

        // Width and height pass through unchanged, including 0; only null scale type or config are
        // replaced, e.g. a request with no scale type and `ARGB_8888` yields `DEFAULT_SCALE_TYPE`
        // with `ARGB_8888`.
        return new DecodeOptions(request.getWidth(), request.getHeight(), scaleType, bitmapConfig);
    }
}
