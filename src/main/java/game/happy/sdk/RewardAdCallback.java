package game.happy.sdk;

/**
 * The game's answer for SDKHelper.showVideoAd: a reward earned, or none.
 */
public interface RewardAdCallback {
    /**
     * Success only for a reward watched to the end; a failed showing gives failed.
     */
    void onRewardSuccess();
    void onRewardFailed();
}
