package game.happy.sdk;

/**
 * The game's own ads. Each method returns true when the game shows that ad itself instead of the
 * SDK. After its interstitial the game calls InterCallback.showNextInter.
 */
public interface AdAdapter {
    /**
     * True keeps the SDK's own banner or interstitial from showing.
     */
    boolean showBannerAd();
    boolean showInterAd(InterCallback callback);
}
