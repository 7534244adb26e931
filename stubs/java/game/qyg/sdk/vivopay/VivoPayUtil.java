/*
 * Stand-in for the vivo login and pay service, which can't be had here. It logs each call under
 * the tag VivoPayUtil, and a login at once answers onLogin.
 */
package game.qyg.sdk.vivopay;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class VivoPayUtil {

    private static VivoPayUtil vivoPayUtil;

    public static synchronized VivoPayUtil getInstance() {
        if (vivoPayUtil == null) {
            vivoPayUtil = new VivoPayUtil();
        }
        return vivoPayUtil;
    }

    public void onApplication(Application application, String appId, String cpId, String appPayKey, boolean debug) {
        Log.i("VivoPayUtil", "onApplication " + appId);
    }

    public void login(Activity activity, LoginCallback callback) {
        Log.i("VivoPayUtil", "login");
        callback.onLogin(activity);
    }
}
