// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

/**
 * 屏幕尺寸与下载目录, AppUtils.init 时填好.
 */
public class SdkConfig {
    public static int screenWidth;
    public static int screenHeight;
    public static String downloadDir;
}
