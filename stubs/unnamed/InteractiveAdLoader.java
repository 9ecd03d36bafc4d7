// Stand-in for the tellatix video-ad SDK internals (obfuscated package "unnamed"), written from its callers.
package unnamed;

public class InteractiveAdLoader extends AdLoader {
    public InteractiveAdLoader(String developerId, String adId, String itemSpaceId, int mediumId, boolean isGame) {
        super(developerId, adId, itemSpaceId, mediumId, isGame);
    }
}
