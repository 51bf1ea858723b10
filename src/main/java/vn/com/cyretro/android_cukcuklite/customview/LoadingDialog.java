/*
 * Keeps one shared, non-cancelable progress dialog in a static field. Showing again while it is
 * open only replaces its message, and dismissing clears the field so the next show builds a new
 * dialog with the given context.
 */
package vn.com.cyretro.android_cukcuklite.customview;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void showDialog(Context context, String message) {
        if (dialog != null) {
            updateMessage(message);
            return;
        }

        dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void updateMessage(String message) {
        if (dialog != null) {
            dialog.setMessage(message);
        }
    }

    public static void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
