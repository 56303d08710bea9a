/*
 * Manages one float ball kept in a static field. show removes any existing ball, then builds a new
 * ImageView whose id and image are looked up by name. It wires the tap and the long press and adds
 * the ball to the activity's decor view at the left edge, centred vertically. hide detaches the
 * ball and clears the field, and the field is all that isShowing checks.
 */
package com.mellevia.sdk.moduel.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mellevia.sdk.utils.ViewUtil;

/**
 * The float ball on the game's activity: a tap opens the float menu, a long press offers to hide
 * the ball.
 */
public class FloatMgr {

    private static ImageView ball;

    public static boolean isShowing() {
        return ball != null;
    }

    public static void show(final Activity activity) {
        // Removing the old ball first keeps at most one ball on screen, even when show is called
        // for another activity.
        hide();
        ball = new ImageView(activity);
        ball.setId(ViewUtil.getIdRs(activity, "fjd_float_ball"));
        ball.setImageResource(ViewUtil.getDrawableRs(activity, "fjd_float_ball"));
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FloatDialogBox2(activity).show();
            }
        });
        ball.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                new FloatHideDialog(activity, new Runnable() {
                    @Override
                    public void run() {
                        // On confirmation this hides whatever ball is current, which may be newer
                        // than the one that was pressed.
                        hide();
                    }
                }).showDialog();
                // Returning true consumes the long press, so the tap listener does not fire as
                // well.
                return true;
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(ball, params);
    }

    public static void hide() {
        if (ball != null) {
            ViewGroup parent = (ViewGroup) ball.getParent();
            if (parent != null) {
                parent.removeView(ball);
            }
            ball = null;
        }
    }

    /**
     * Places the ball again on the activity as it now stands.
     */
    public static void orientationChanged(Activity activity) {
        show(activity);
    }
}
