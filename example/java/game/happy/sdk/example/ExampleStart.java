package game.happy.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import game.happy.sdk.FirstActivity;

/**
 * The example's start: Robolectric, as the host, launches FirstActivity as Android would, starts
 * each activity that the one on top asks for, runs the clock and prints the log and the activity
 * on top. It does the host's part only: nothing is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleStart {

    /**
     * Runs the start test from a plain main method through JUnit.
     */
    public static void main(String[] args) {
        JUnitCore.main(ExampleStart.class.getName());
    }

    @Test
    public void start() throws Exception {
        Activity top = Robolectric.setupActivity(FirstActivity.class);
        // Ten one-second steps cover the launch: login at 2 s, the splash at 3 s and its
        // five-second give-way at 8 s.
        for (int second = 0; second < 10; second++) {
            top = follow(top);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // One more follow catches an activity started during the last second.
        top = follow(top);
        System.out.println("On top: " + top.getClass().getName());
    }

    /**
     * Starts the activity that the one on top asked for, as Android would, or else keeps the top one.
     */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity top) throws Exception {
        // This takes the next started intent off the queue, so each intent is followed once; null
        // means nothing was started.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return top;
        }
        // Only intents that name their class can be followed here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        // setup runs create, start and resume with the intent, as a device would.
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
