/*
 * Attaches a touch listener that fades a view to half opacity over 100 ms on press and back on
 * release or cancel, using AlphaAnimation before Honeycomb and the view's property animator after.
 * The listener returns false for every event, so the view still gets its own touch handling such
 * as clicks.
 */
package vn.com.cyretro.android_cukcuklite.util;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class ViewFadeUtils {
    public static void setFadeOnTouch(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new FadeTouchListener(view));
    }

    private static class FadeTouchListener implements View.OnTouchListener {
        final float alphaNormal = 1.0f;
        final float alphaPressed = 0.5f;
        final int duration = 100;
        float currentAlpha = alphaNormal;

        /**
         * Remembers the view's alpha at attach time so release restores it instead of full
         * opacity; before Honeycomb it stays 1.0.
         */
        public FadeTouchListener(View view) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                currentAlpha = view.getAlpha();
            }
        }

        @Override
        public boolean onTouch(final View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        AlphaAnimation alpha = new AlphaAnimation(alphaNormal, alphaPressed);
                        alpha.setDuration(duration);
                        alpha.setFillAfter(true); // Tell it to persist after the animation ends
                        view.startAnimation(alpha);
                    } else {
                        // Animates the real alpha property, so the value persists without
                        // fill-after.
                        view.animate()
                                .setDuration(duration)
                                .alpha(alphaPressed);
                    }
                    return false;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Revert the animation started by ACTION_DOWN
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        AlphaAnimation alpha = new AlphaAnimation(alphaPressed, alphaNormal);
                        alpha.setDuration(duration);
                        alpha.setFillAfter(true); // Tell it to persist after the animation ends
                        view.startAnimation(alpha);
                    } else {
                        // Returns to the alpha captured in the constructor.
                        view.animate()
                                .setDuration(duration)
                                .alpha(currentAlpha);
                    }
                    return false;
            }
            return false;
        }

    }
}
