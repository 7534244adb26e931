/*
 * Exercises SDKHelper on game and plain activities: the float menu, the video button, the float
 * icon ad, the banner, timed interstitials, rewards armed by touch, an AdAdapter that takes over,
 * and showVideoAd. Each test starts from a fresh SDKHelper and freshly loaded labels, moves the
 * clock with seconds, and reads ad requests in order from the VivoAdUtil log. viewer returns the
 * callback of the latest request, so a test answers whichever ad was asked for last.
 */
package game.happy.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qyg.vivoad.AdCallback;
import com.qyg.vivoad.VivoAdUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import game.happy.sdk.example.ExampleGameActivity;
import game.happy.sdk.example.ExampleStart;

@RunWith(RobolectricTestRunner.class)
public class SDKHelperTest {

    private SDKHelper helper;

    /** A new helper for each test, with the labels loaded as the launcher loads them. */
    @Before
    public void newHelper() throws Exception {
        // Clearing the private static sdkHelper makes getInstance build a new helper, so no flag
        // or timer set by an earlier test carries over.
        Field instance = SDKHelper.class.getDeclaredField("sdkHelper");
        instance.setAccessible(true);
        instance.set(null, null);
        helper = SDKHelper.getInstance();
        // LabelUtil is a singleton that is not reset, so without this it keeps whatever set an
        // earlier test loaded, such as off.
        MainApplication.application.initSDK();
    }

    private static Activity game() {
        // ExampleGameActivity starts SDKHelper in game form in its own onCreate.
        return Robolectric.setupActivity(ExampleGameActivity.class);
    }

    /**
     * A bare Activity with no SDK setup, for tests that call initSDKHelper themselves.
     */
    private static Activity plain() {
        return Robolectric.setupActivity(Activity.class);
    }

    private static void seconds(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }

    private static List<String> ads() {
        List<String> ads = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VivoAdUtil")) {
            ads.add(item.msg);
        }
        return ads;
    }

    private static String lastAd() {
        List<String> ads = ads();
        return ads.get(ads.size() - 1);
    }

    private static AdCallback viewer() {
        return VivoAdUtil.getInstance().lastCallback;
    }

    private static void touch(Activity activity) {
        // One ACTION_DOWN at 10,10 through dispatchTouchEvent, so a game activity hands it to
        // SDKHelper first.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static View button(Activity activity, String word) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Looks only at direct children of the content view and matches by text; null means the
        // button was not added.
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child instanceof TextView && word.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static ShadowAlertDialog openMenu(Activity activity) {
        button(activity, "菜单").performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void initStartsTheButtonsAndTheFormWithAnAdapterTheFloatIcon() {
        Activity game = game();
        // Game form: both buttons show and the activity ads are set up, but 5 s later there is
        // still no float icon ad.
        assertEquals(View.VISIBLE, button(game, "菜单").getVisibility());
        assertNotNull(button(game, "看视频"));
        assertTrue(ads().contains("initOnActivity"));
        seconds(5);
        assertFalse(lastAd().startsWith("showFloatIconAd"));
        Activity other = plain();
        // A plain activity with false and no adapter gets no video button, and 5 s later the float
        // icon ad is asked for.
        helper.initSDKHelper(other, false, null);
        assertNull(button(other, "看视频"));
        seconds(5);
        assertEquals("showFloatIconAd example-icon", lastAd());
    }

    @Test
    public void floatMenuShowsSupportAndPrivacy() throws Exception {
        Activity game = game();
        ShadowAlertDialog menu = openMenu(game);
        // Order matters: item 0 opens the support dialog and item 1 the privacy screen.
        assertArrayEquals(new CharSequence[] {"客服", "隐私", "更多游戏"}, menu.getItems());
        menu.clickOnItem(0);
        assertEquals("客服邮箱：help@example.com", dialogMessage());
        openMenu(game).clickOnItem(1);
        // The privacy item asks for PrivacyPolicyOnlyActivity, which follow starts.
        Activity policy = ExampleStart.follow(game);
        assertEquals(PrivacyPolicyOnlyActivity.class, policy.getClass());
        assertEquals(View.GONE, policy.findViewById(com.qyg.vivosdkhelper.R.id.btn_agree).getVisibility());
        policy.findViewById(com.qyg.vivosdkhelper.R.id.btn_close).performClick();
        assertTrue(policy.isFinishing());
    }

    @Test
    public void supportTextWithoutAnAtIsShownAsGiven() {
        // Without an at sign the text is expected as given, with no prefix.
        MainApplication.application.params.setKeFuEmail("QQ 12345");
        openMenu(game()).clickOnItem(0);
        assertEquals("QQ 12345", dialogMessage());
    }

    @Test
    public void theFloatButtonAndItsPrivacyItemCanBeLeftOut() {
        // Drops the privacy item from the menu; setCanShowFloatIcon(false) later drops the menu
        // button and the float icon ad for the next init.
        helper.setCanShowYinSi(false);
        assertArrayEquals(new CharSequence[] {"客服", "更多游戏"}, openMenu(game()).getItems());
        helper.setCanShowFloatIcon(false);
        Activity other = plain();
        helper.initSDKHelper(other, false, null);
        assertNull(button(other, "菜单"));
        seconds(5);
        assertFalse(lastAd().startsWith("showFloatIconAd"));
    }

    @Test
    public void videoButtonAsksForARewardAndToastsWhenThereIsNone() {
        button(game(), "看视频").performClick();
        assertEquals("showRewardAd example-reward", lastAd());
        // A failed reward is expected to end in the no-ad toast.
        viewer().showFailed("no ad");
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapWhileARewardShowsToastsThatThereIsNone() {
        Activity game = game();
        button(game, "看视频").performClick();
        // Cleared so the toast checked next comes from the second tap; the count then shows that
        // tap asked for no second reward.
        ShadowToast.reset();
        button(game, "看视频").performClick();
        assertEquals("暂无广告", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Collections.frequency(ads(), "showRewardAd example-reward"));
    }

    @Test
    public void videoButtonPositionFallsBackToTheDefaults() {
        Activity game = game();
        // Negative fractions are expected to fall back to the defaults x 1 and y 0.7, traced
        // through place: x equals content width minus button width.
        helper.setFloatVideoBtnPos(-1, -1);
        View button = button(game, "看视频");
        View content = game.findViewById(android.R.id.content);
        assertEquals(content.getWidth() - button.getWidth(), button.getX(), 0.5f);
        assertEquals(0.7f * (content.getHeight() - button.getHeight()), button.getY(), 0.5f);
    }

    @Test
    public void bannerAndCloseSizesComeFromTheLabels() {
        game();
        // Both the close size call and the banner request are logged at game start with values
        // from the example labels.
        assertTrue(ads().contains("setCloseSize 30 -1"));
        assertEquals("showBanner example-banner", lastAd());
    }

    @Test
    public void interstitialsComeOnTheirTimer() {
        game();
        // Still only the banner at 29 s; the first interstitial comes at 30 s.
        seconds(29);
        assertEquals("showBanner example-banner", lastAd());
        seconds(1);
        assertEquals("showNativeExpressInter example-inter", lastAd());
        viewer().close();
        // Closing it asks for the banner again, and the next interstitial comes 60 s later, at 90
        // s.
        assertEquals("showBanner example-banner", lastAd());
        seconds(59);
        assertEquals("showBanner example-banner", lastAd());
        seconds(1);
        assertEquals("showNativeExpressInter example-inter", lastAd());
    }

    @Test
    public void aRewardTickArmsTheNextTouchAndAClosedRewardBringsAnInterstitial() {
        Activity game = game();
        // The first interstitial shows at 30 s; a touch right after its close asks for nothing.
        seconds(30);
        viewer().close();
        touch(game);
        assertEquals("showBanner example-banner", lastAd());
        // At 45 s the reward timer has ticked, so the next touch asks for a reward, and closing
        // that reward brings an interstitial.
        seconds(15);
        touch(game);
        assertEquals("showRewardAd example-reward", lastAd());
        viewer().close();
        assertEquals("showNativeExpressInter example-inter", lastAd());
    }

    @Test
    public void aRewardWatchedToTheEndAndClosedLeavesOneTickOfEachTimer() {
        Activity game = game();
        seconds(30);
        viewer().close();
        seconds(15);
        touch(game);
        AdCallback reward = viewer();
        // Rewarded and closed at 45 s, followed by the interstitial it brings, also closed at 45
        // s.
        reward.videoReward();
        reward.close();
        viewer().close();
        // At 90 s the banner is still last; the next interstitial comes at 105 s, 60 s after the
        // close.
        seconds(45);
        assertEquals("showBanner example-banner", lastAd());
        seconds(15);
        assertEquals("showNativeExpressInter example-inter", lastAd());
        viewer().close();
        seconds(30);
        // No touch follows, so the reward is asked for only once up to 135 s.
        assertEquals(1, Collections.frequency(ads(), "showRewardAd example-reward"));
    }

    @Test
    public void aRewardWaitsBehindAShowingInterstitial() {
        Activity game = game();
        // At 45 s the interstitial from 30 s is still open, so the touch asks for no reward yet.
        seconds(45);
        touch(game);
        assertEquals("showNativeExpressInter example-inter", lastAd());
        viewer().close();
        // The reward waits and is asked for only once the interstitial closes.
        assertEquals("showRewardAd example-reward", lastAd());
    }

    @Test
    public void labelsOffEndTheirCycles() {
        // Loaded before the game starts; after a touch and 200 s the last call is still the close
        // size from startup, so no banner, interstitial or reward was asked for.
        LabelUtil.getInstance().init(MainApplication.application, "off");
        touch(game());
        seconds(200);
        assertEquals("setCloseSize 30 30", lastAd());
    }

    @Test
    public void anAdapterThatAnswersTrueTakesOverBannerAndInterstitials() {
        final List<String> shown = new ArrayList<>();
        final List<InterCallback> inters = new ArrayList<>();
        // Each method returns true, the result of List.add, so the adapter claims every banner and
        // interstitial.
        helper.initSDKHelper(plain(), false, new AdAdapter() {
            @Override
            public boolean showBannerAd() {
                return shown.add("banner");
            }

            @Override
            public boolean showInterAd(InterCallback callback) {
                inters.add(callback);
                return shown.add("inter");
            }
        });
        // By 150 s only one banner and one interstitial have been shown: the next interstitial
        // waits for showNextInter.
        seconds(150);
        assertEquals(List.of("banner", "inter"), shown);
        inters.get(0).showNextInter();
        // After showNextInter, 60 s bring the banner and an interstitial again, while the SDK
        // banner is never logged.
        seconds(60);
        assertEquals(List.of("banner", "inter", "banner", "inter"), shown);
        assertFalse(ads().contains("showBanner example-banner"));
    }

    @Test
    public void floatIconAdAtItsPlaceOnItsRefreshTime() {
        // With a 10 s refresh and the place 10,20, the icon is asked for twice within 15 s, each
        // time with that place.
        helper.setFloatIconRefreshTime(10);
        helper.initSDKHelper(plain(), false, null, 10, 20);
        seconds(15);
        assertEquals(2, Collections.frequency(ads(), "showFloatIconAd example-icon 10 20"));
    }

    @Test
    public void showVideoAdReportsSuccessFailureAndAMissingId() {
        game();
        final List<String> results = new ArrayList<>();
        RewardAdCallback callback = new RewardAdCallback() {
            @Override
            public void onRewardSuccess() {
                results.add("success");
            }

            @Override
            public void onRewardFailed() {
                results.add("failed");
            }
        };
        // showVideoAd logs rewardAd, not the showRewardAd logged by the video button.
        helper.showVideoAd(callback);
        assertEquals("rewardAd example-reward", lastAd());
        // videoReward followed by close reports success, and showFailed reports failure.
        viewer().videoReward();
        viewer().close();
        helper.showVideoAd(callback);
        viewer().showFailed("no ad");
        MainApplication.application.params.setVivoAdRewardId(null);
        // With a null id the toast text ends in "null" and neither callback runs, so the results
        // stay at two.
        helper.showVideoAd(callback);
        assertEquals("暂无广告null", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("success", "failed"), results);
    }
}
