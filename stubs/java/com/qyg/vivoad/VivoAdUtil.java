/*
 * Stand-in for the vivo ad service, which can't be had here. It logs each request under the tag
 * VivoAdUtil and shows no ad. It answers nothing by itself: it keeps the callback of the last
 * request, so that a test can answer as the viewer would.
 */
package com.qyg.vivoad;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class VivoAdUtil {

    private static VivoAdUtil vivoAdUtil;

    public static synchronized VivoAdUtil getInstance() {
        if (vivoAdUtil == null) {
            vivoAdUtil = new VivoAdUtil();
        }
        return vivoAdUtil;
    }

    public AdCallback lastCallback;
    public SplashListener lastSplashListener;

    public void initOnApplication(Application application, String mediaId, boolean debug) {
        Log.i("VivoAdUtil", "initOnApplication " + mediaId);
    }

    public void initOnActivity(Activity activity) {
        Log.i("VivoAdUtil", "initOnActivity");
    }

    public void setCloseSize(int interCloseSize, int bannerCloseSize) {
        Log.i("VivoAdUtil", "setCloseSize " + interCloseSize + " " + bannerCloseSize);
    }

    public void showSplash(Activity activity, String id, SplashListener listener) {
        lastSplashListener = listener;
        Log.i("VivoAdUtil", "showSplash " + id);
    }

    public void showBanner(int position, Activity activity, String id, AdCallback callback) {
        request("showBanner " + id, callback);
    }

    public void showNativeExpressInter(Activity activity, String id, AdCallback callback) {
        request("showNativeExpressInter " + id, callback);
    }

    public void showRewardAd(Activity activity, String id, AdCallback callback) {
        request("showRewardAd " + id, callback);
    }

    public void rewardAd(Activity activity, String id, AdCallback callback) {
        request("rewardAd " + id, callback);
    }

    public void showFloatIconAd(Activity activity, String id, AdCallback callback) {
        request("showFloatIconAd " + id, callback);
    }

    public void showFloatIconAd(Activity activity, String id, AdCallback callback, int x, int y) {
        request("showFloatIconAd " + id + " " + x + " " + y, callback);
    }

    private void request(String what, AdCallback callback) {
        lastCallback = callback;
        Log.i("VivoAdUtil", what);
    }
}
