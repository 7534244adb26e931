package game.happy.sdk;

/**
 * Handed to AdAdapter.showInterAd: the game calls it when its own interstitial has ended.
 */
public interface InterCallback {
    /**
     * The next interstitial waits for this call, however long that takes.
     */
    void showNextInter();
}
