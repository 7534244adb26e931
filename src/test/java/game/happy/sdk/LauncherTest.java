/*
 * Drives the launch under Robolectric: application start, the consent screen, the age notice, SDK
 * start, login, the splash and the hand-off to ExampleGameActivity. Time moves only when seconds
 * idles the main looper, so each check sits at a known tick. started takes the next start request
 * the app made, so each request is seen once. The VivoPayUtil and VivoAdUtil log tags show which
 * SDK calls ran, in order.
 */
package game.happy.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qyg.vivoad.VivoAdUtil;
import com.qyg.vivosdkhelper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import game.happy.sdk.example.ExampleGameActivity;
import game.happy.sdk.example.ExampleStart;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private SharedPreferences consent() {
        return app.getSharedPreferences("agree", Context.MODE_PRIVATE);
    }

    private FirstActivity launchWithConsent() {
        // commit writes synchronously, so the flag is stored before setupActivity runs
        // FirstActivity.
        consent().edit().putBoolean("isagree", true).commit();
        return Robolectric.setupActivity(FirstActivity.class);
    }

    private Class<?> started() throws Exception {
        // getNextStartedActivity removes the intent it returns, so the next call sees a later
        // request or null.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    private static void seconds(int seconds) {
        // Runs the main looper's tasks due within this span and moves the clock forward by it.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        // Takes the newest entry for the tag; with no entries, get(-1) throws.
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void applicationStartInstallsMultiDexAndReadsTheGamesParams() {
        // The test expects the Robolectric application itself to be the static instance, with its
        // params and MultiDex step done at start.
        assertSame(app, MainApplication.application);
        assertEquals("example", MainApplication.application.params.getLabelName());
        assertFalse(ShadowLog.getLogsForTag("MultiDex").isEmpty());
    }

    @Test
    public void withoutConsentThePolicyIsShownAndAgreeStoresItAndRelaunches() throws Exception {
        FirstActivity first = Robolectric.setupActivity(FirstActivity.class);
        // Without the flag, FirstActivity finishes at once and asks for the policy screen, which
        // follow then starts.
        assertTrue(first.isFinishing());
        Activity policy = ExampleStart.follow(first);
        assertEquals(PrivacyPolicyActivity.class, policy.getClass());
        assertEquals("示例游戏", ((TextView) policy.findViewById(R.id.tv_name)).getText().toString());
        assertTrue(((ImageView) policy.findViewById(R.id.iv_icon)).getDrawable() instanceof BitmapDrawable);
        policy.findViewById(R.id.btn_agree).performClick();
        assertTrue(consent().getBoolean("isagree", false));
        assertTrue(policy.isFinishing());
        // The relaunched FirstActivity, now with consent, stays open.
        assertFalse(ExampleStart.follow(policy).isFinishing());
    }

    @Test
    public void disagreeLeavesWithoutConsent() throws Exception {
        Activity policy = ExampleStart.follow(Robolectric.setupActivity(FirstActivity.class));
        policy.findViewById(R.id.btn_disagree).performClick();
        assertTrue(policy.isFinishing());
        // contains, not getBoolean, so even a stored false would fail this check.
        assertFalse(consent().contains("isagree"));
        assertNull(started());
    }

    @Test
    public void healthNoticeShowsItsImageAndTheAgeNotice() {
        FirstActivity first = launchWithConsent();
        BitmapDrawable image = (BitmapDrawable) ((ImageView) first.findViewById(R.id.iv_jk)).getDrawable();
        // Reads real pixels, so the check fails unless the drawable was decoded from the example's
        // image.
        assertEquals(0xFF43A047, image.getBitmap().getPixel(0, 0));
        View notice = first.findViewById(R.id.layout_notice);
        assertEquals(View.GONE, notice.getVisibility());
        first.findViewById(R.id.btn_age).performClick();
        assertEquals(View.VISIBLE, notice.getVisibility());
        first.findViewById(R.id.btn_closeNotice).performClick();
        assertEquals(View.GONE, notice.getVisibility());
    }

    @Test
    public void anOpenAgeNoticeHoldsTheGameBackUntilItCloses() throws Exception {
        FirstActivity first = launchWithConsent();
        first.findViewById(R.id.btn_age).performClick();
        // Ten seconds with the notice open: login has been called, but no activity is started and
        // the splash is not yet asked for.
        seconds(10);
        assertEquals("login", lastLog("VivoPayUtil"));
        assertNull(started());
        first.findViewById(R.id.btn_closeNotice).performClick();
        // One second after the notice closes, the splash is asked for with the example id.
        seconds(1);
        assertEquals("showSplash example-splash", lastLog("VivoAdUtil"));
    }

    @Test
    public void sdkStartInitsLabelsLoginAndAds() {
        launchWithConsent();
        // bannerqy reads false, which the default true would not give, so a label set was loaded
        // at launch.
        assertFalse(LabelUtil.getInstance().labelValue(app, "bannerqy"));
        assertEquals("onApplication example-app", lastLog("VivoPayUtil"));
        assertEquals("initOnApplication example-media", lastLog("VivoAdUtil"));
    }

    @Test
    public void sdkStartLeavesOutWhatHasNoId() {
        // A new Params leaves every id null, and initSDK is then expected to log no pay or ad
        // call.
        MainApplication.application.params = new Params();
        MainApplication.application.initSDK();
        assertTrue(ShadowLog.getLogsForTag("VivoPayUtil").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("VivoAdUtil").isEmpty());
    }

    @Test
    public void loginThenSplashThenTheGame() throws Exception {
        FirstActivity first = launchWithConsent();
        // Login comes at 2 s and the splash request at 3 s.
        seconds(2);
        assertEquals("login", lastLog("VivoPayUtil"));
        seconds(1);
        assertEquals("showSplash example-splash", lastLog("VivoAdUtil"));
        VivoAdUtil.getInstance().lastSplashListener.showSuccess();
        // After showSuccess even 10 more seconds start nothing, so only toNextActivity opens the
        // game.
        seconds(10);
        assertNull(started());
        VivoAdUtil.getInstance().lastSplashListener.toNextActivity();
        assertEquals(ExampleGameActivity.class, started());
        assertTrue(first.isFinishing());
    }

    @Test
    public void withoutASplashIdTheGameOpensAtLogin() throws Exception {
        // Set before launch because the launch reads the params; with the empty id, the login at 2
        // s is expected to toast and start the game.
        MainApplication.application.params.setVivoAdSplashId("");
        launchWithConsent();
        seconds(2);
        assertEquals("没有参数", ShadowToast.getTextOfLatestToast());
        assertEquals(ExampleGameActivity.class, started());
    }

    @Test
    public void aSplashThatNeverAnswersGivesWayAfterFiveSeconds() throws Exception {
        FirstActivity first = launchWithConsent();
        // With no answer from the splash, nothing is started at 7 s and the game is started by 8
        // s: the request at 3 s plus 5 s.
        seconds(7);
        assertNull(started());
        seconds(1);
        assertEquals(ExampleGameActivity.class, started());
        assertTrue(first.isFinishing());
    }
}
