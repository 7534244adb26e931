package game.happy.sdk;

/**
 * How one reward ad that SDKHelper asked for ended.
 */
public interface RewardListener {
    /**
     * Success when the reward was earned, failed otherwise.
     */
    void success();
    void failed();
}
