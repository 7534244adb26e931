/*
 * A small working replacement for the floating-menu library, which can't be had here: a button
 * laid over the activity's content on its left edge. A tap lists 客服 and the items that init
 * enables, and a chosen item calls its Listener method.
 */
package game.happy.afloat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class FloatBtn {

    private static FloatBtn floatBtn;

    public static synchronized FloatBtn getInstance() {
        if (floatBtn == null) {
            floatBtn = new FloatBtn();
        }
        return floatBtn;
    }

    private Button button;
    private float yPos = 0.3f;

    public void init(final Activity activity, boolean showUser, boolean showYinSi, boolean showMoreGame,
                     final Listener listener) {
        final List<String> items = new ArrayList<>();
        items.add("客服");
        if (showUser) {
            items.add("用户中心");
        }
        if (showYinSi) {
            items.add("隐私");
        }
        if (showMoreGame) {
            items.add("更多游戏");
        }
        button = new Button(activity);
        button.setText("菜单");
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(activity).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (items.get(which)) {
                            case "客服":
                                listener.onClickKeFu();
                                break;
                            case "用户中心":
                                listener.onClickBtnUser();
                                break;
                            case "隐私":
                                listener.onClickYinSi();
                                break;
                            default:
                                listener.onClickMoreGame();
                        }
                    }
                }).show();
            }
        });
        button.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                place();
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(button,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The button's height as a fraction of the screen: 0 top, 1 bottom.
     */
    public void setFloatViewPosition(float position) {
        yPos = position;
        if (button != null) {
            place();
        }
    }

    private void place() {
        button.setY(yPos * (((View) button.getParent()).getHeight() - button.getHeight()));
    }
}
