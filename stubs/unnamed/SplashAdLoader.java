// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

public class SplashAdLoader extends AdLoader {
    public SplashAdLoader(String developerId, String adId, String itemSpaceId, int mediumId, boolean isGame) {
        super(developerId, adId, itemSpaceId, mediumId, isGame);
    }
}
