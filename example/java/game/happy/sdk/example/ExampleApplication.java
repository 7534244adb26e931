/*
 * Supplies MainApplication with the example game's hooks: the activity to open as the game, a
 * fixed name, two images decoded from the app's assets, and a Params filled with example ids and a
 * label set name.
 */
package game.happy.sdk.example;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

import game.happy.sdk.MainApplication;
import game.happy.sdk.Params;

/**
 * The example game's application: its settings, name, icon and health notice.
 */
public class ExampleApplication extends MainApplication {

    /**
     * The launcher tests expect this class to be the one started once login and the splash are
     * done.
     */
    @Override
    protected Class<?> getGameActivity() {
        return ExampleGameActivity.class;
    }

    @Override
    public String getAppName() {
        return "示例游戏";
    }

    @Override
    public Drawable getAppIcon() {
        return asset("icon.png");
    }

    @Override
    public Drawable getJianKangZhongGao() {
        return asset("jiankang.png");
    }

    @Override
    public Params getParams_2() {
        Params params = new Params();
        // LabelUtil.init opens labelName + ".properties", so this picks the asset
        // example.properties.
        params.setLabelName("example");
        params.setVivoAppId("example-app");
        params.setVivoCpId("example-cp");
        params.setVivoAppPayKey("example-pay-key");
        params.setVivoAdMediaId("example-media");
        params.setVivoAdSplashId("example-splash");
        params.setVivoAdNormalBannerId("example-banner");
        params.setVivoAdNativeInterId("example-inter");
        params.setVivoAdRewardId("example-reward");
        params.setVivoAdFloatIconId("example-icon");
        params.setKeFuEmail("help@example.com");
        return params;
    }

    /**
     * Opens the asset, decodes it into a Drawable and closes the stream by try-with-resources; a
     * missing or unreadable asset throws IllegalStateException, so a bad image name fails at the
     * call and no null image is returned.
     */
    private Drawable asset(String name) {
        try (InputStream in = getAssets().open(name)) {
            return Drawable.createFromStream(in, name);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
