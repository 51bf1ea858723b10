/*
 * Hides or shows the soft keyboard through InputMethodManager, either at once or after 200 ms. The
 * delayed variants post the same call through a Handler created on the calling thread, so that
 * thread needs a Looper.
 */
package vn.com.cyretro.android_cukcuklite.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboardDelayed(final Activity activity) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hideKeyboard(activity);
            }
        }, 200);
    }

    public static void hideKeyboard(Activity activity) {
        // Takes the window token from the activity's focused view; when nothing has focus,
        // hideSoftInput returns without acting.
        hideSoftInput(activity, activity.getCurrentFocus());
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested before asking the input method to show, because the keyboard is shown
        // for the focused view.
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    public static void showSoftInputDelayed(final Context context,
                                            final View view) {
        // The context and view are captured here and used 200 ms later; if the view is null by
        // then, showSoftInput does nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(context, view);
            }
        }, 200);
    }
}
