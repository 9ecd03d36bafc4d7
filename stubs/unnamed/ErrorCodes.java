// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

/**
 * 错误码的说明文字.
 */
public class ErrorCodes {
    public static String message(int code) {
        switch (code) {
            case 200000:
                return "200000: 没有可用的开屏广告";
            case 610002:
                return "610002: 视频播放出错";
            default:
                return code + ": 未知错误";
        }
    }
}
