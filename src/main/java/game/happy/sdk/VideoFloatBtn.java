/*
 * Keeps one shared button: init creates it and adds it to android.R.id.content at its natural
 * size, and place positions it whenever its layout changes or setFloatViewPosition moves it. The
 * fractions scale the free space, parent size minus button size, so any value from 0 to 1 keeps
 * the button fully inside.
 */
package game.happy.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * The button that asks for a reward video, laid over the activity's content. Its place is given
 * as fractions of the screen: x 0 left to 1 right, y 0 top to 1 bottom.
 */
public class VideoFloatBtn {

    private static VideoFloatBtn videoFloatBtn;

    public static synchronized VideoFloatBtn getInstance() {
        if (videoFloatBtn == null) {
            videoFloatBtn = new VideoFloatBtn();
        }
        return videoFloatBtn;
    }

    private Button button;
    /**
     * Default place: flush right and seventy percent of the way down.
     */
    private float xPos = 1;
    private float yPos = 0.7f;

    public void init(Activity activity, final Listener listener) {
        button = new Button(activity);
        button.setText("看视频");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        // Sizes are zero before the first layout, so placing again on every layout change is what
        // makes the fractions take effect.
        button.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                place();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setFloatViewPosition(float x, float y) {
        xPos = x;
        yPos = y;
        // Before init there is no button; the fractions are kept for the first place call.
        if (button != null) {
            place();
        }
    }

    private void place() {
        View parent = (View) button.getParent();
        // Example: parent 1080 wide, button 200 wide: x 1 gives 880, flush right, and x 0.5 gives
        // 440.
        button.setX(xPos * (parent.getWidth() - button.getWidth()));
        button.setY(yPos * (parent.getHeight() - button.getHeight()));
    }
}
