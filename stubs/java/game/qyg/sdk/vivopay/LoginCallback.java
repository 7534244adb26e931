/*
 * Part of the stand-in for the vivo login and pay service: how a login ends.
 */
package game.qyg.sdk.vivopay;

import android.app.Activity;

public interface LoginCallback {
    void onLogin(Activity activity);
    void onLoginCancel(Activity activity);
    void onLogout(Activity activity);
}
