package game.happy.sdk;

/**
 * Tapped on the video button.
 */
public interface Listener {
    /**
     * Called on each tap of the video button.
     */
    void onClicked();
}
