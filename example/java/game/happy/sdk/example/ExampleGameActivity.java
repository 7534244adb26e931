/*
 * A minimal game screen: a text view as its content, SDKHelper started on it in game form, and
 * every touch offered to SDKHelper before the activity sees it.
 */
package game.happy.sdk.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import game.happy.sdk.SDKHelper;

/**
 * The example game's screen, which the launcher opens.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView game = new TextView(this);
        game.setText("游戏");
        setContentView(game);
        SDKHelper.getInstance().initSDKHelper(this, true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The || short-circuits, so when SDKHelper returns true the activity's own dispatch never
        // runs.
        return SDKHelper.getInstance().dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }
}
