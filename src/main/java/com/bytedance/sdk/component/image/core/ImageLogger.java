package com.bytedance.sdk.component.image.core;

import com.bytedance.sdk.component.image.Logger2;

/**
 * 图片框架的日志输出代理实现
 */
public class ImageLogger {

    /**
     * 单实例的对外接口
     */
    private static Logger2 logger;

    /**
     * 配置对外接口的方法
     *
     * @param innerLogger 需要设置的对外接口
     */
    public static void setLogger(Logger2 innerLogger) {
        // A null logger turns all logging off; every log method checks for it.
        logger = innerLogger;
    }

    /**
     * 输出警告信息
     *
     * @param message 需要输出的警告信息
     */
    public static void logWarning(String message) {
        // Copying the field into a local keeps a concurrent setLogger(null) from slipping in
        // between the check and the call.
        Logger2 logger = ImageLogger.logger;
        if (logger != null) {
            logger.w(message);
        }
    }

    /**
     * 输出警告信息，同时需要指定关键字
     *
     * @param key     日志关键字
     * @param warning 需要输出的警告信息
     */
    public static void logWarning(String key, String warning) {
        Logger2 logger = ImageLogger.logger;
        if (logger != null) {
            logger.w(key, warning);
        }
    }

    /**
     * 输出错误信息
     *
     * @param message 需要输出的错误信息
     */
    public static void logError(String message) {
        Logger2 logger = ImageLogger.logger;
        if (logger != null) {
            logger.e(message);
        }
    }

    /**
     * 输出错误信息，同时需要指定关键字
     *
     * @param key   指定的错误日志关键字
     * @param error 需要输出的错误信息
     */
    public static void logError(String key, String error) {
        Logger2 logger = ImageLogger.logger;
        if (logger != null) {
            logger.e(key, error);
        }
    }

}
